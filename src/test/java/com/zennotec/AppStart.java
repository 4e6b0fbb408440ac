package com.zennotec;

import android.app.Activity;

import com.zennotec.activities.ChooseCourse;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * Not part of the suite: the README's start command. Starts the app at its launcher under
 * Robolectric, against the stub server, and prints what the screen shows.
 */
public class AppStart extends AppTest {

    @Test
    public void start() {
        Activity chooseCourse = Robolectric.buildActivity(ChooseCourse.class).setup().get();
        waitShows(chooseCourse, "Next");
        waitUntil("the class list", () -> texts(chooseCourse).size() > 1);
        System.out.println("ChooseCourse shows: " + texts(chooseCourse));
    }
}
