/*
 * Checks the launcher screen: its class list grouped by category, registration when a class is
 * tapped, the prompt when Next is pressed with no class chosen, and a refused registration that
 * leaves no class stored.
 */
package com.zennotec;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.zennotec.activities.ChooseCourse;
import com.zennotec.activities.Dashboard;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class ChooseCourseTest extends AppTest {

    private static SharedPreferences userDetail() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("user_detail", Context.MODE_PRIVATE);
    }

    @Test
    public void listsClassesAndRegistersNewStudentInTheTappedClass() {
        Activity chooseCourse = Robolectric.buildActivity(ChooseCourse.class).setup().get();
        for (String shown : new String[]{"Secondary", "Senior Secondary", "9", "10", "11", "12"}) {
            waitShows(chooseCourse, shown);
        }

        tap(chooseCourse, "10");
        Activity dashboard = next();

        assertTrue(dashboard instanceof Dashboard);
        assertFalse(userDetail().getString("user_id", "").isEmpty());
        // The label "10" stands for class id "2" in the class list, and the id, not the label, is
        // what gets stored.
        assertEquals("2", userDetail().getString("class_id", ""));
    }

    @Test
    public void nextWithoutClassAsksForOne() {
        Activity chooseCourse = Robolectric.buildActivity(ChooseCourse.class).setup().get();
        tap(chooseCourse, "Next");

        dialog("Please Select Class to continue");
    }

    @Test
    public void refusedRegistrationShowsTheServersMessage() {
        // StubServer's register refuses a non-empty student_id it never issued, answering status
        // "0" with "No such student"; this stored id is such a one.
        userDetail().edit().putString("user_id", "no-such-student").commit();
        Activity chooseCourse = Robolectric.buildActivity(ChooseCourse.class).setup().get();
        tap(chooseCourse, "11");

        dialog("No such student");
        assertTrue(userDetail().getString("class_id", "").isEmpty());
    }
}
