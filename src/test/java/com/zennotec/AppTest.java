/*
 * Base for the Robolectric tests. A static StubServer is started before the first test class, and
 * helpers drive the real activities by the text they show. Every helper waits through waitUntil,
 * which runs the main looper in steps so network answers get delivered. next and nextIntent take
 * the app's started intents in order, and tap clicks the clickable ancestor of shown text.
 */
package com.zennotec;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zennotec.activities.ChooseCourse;

import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import cn.pedant.SweetAlert.SweetAlertDialog;
import server.StubServer;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app's screens under Robolectric against the stub server, which the JVM's proxy
 * settings (set by Maven) point every request at.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected static StubServer stub;

    @BeforeClass
    public static void startStub() {
        if (stub == null) {
            // Both system properties must be set. An unset https.proxyPort makes
            // Integer.getInteger return null, which fails on unboxing, and stub.seed gives the
            // seed path.
            stub = StubServer.start(Integer.getInteger("https.proxyPort"), Paths.get(System.getProperty("stub.seed")));
        }
    }

    /** Starts the app at its launcher and registers a new student in the class with this label. */
    protected static Activity registerNewStudent(String classLabel) {
        Activity chooseCourse = Robolectric.buildActivity(ChooseCourse.class).setup().get();
        tap(chooseCourse, classLabel);
        return next();
    }

    /** A new class 10 student who paid for Physics with Ravi Kumar opens this topic from Course_details. */
    protected static Activity paidTopic(String topic) {
        Activity dashboard = registerNewStudent("10");
        // Package "2" is marked paid before Physics is tapped, so the server already counts the
        // student as paid when the later screens ask for topics.
        stub.markPaid(userId(), "2");
        tap(dashboard, "Physics");
        tap(next(), "Ravi Kumar");
        tap(next(), topic);
        return next();
    }

    protected static String userId() {
        // Empty when no student has registered in this test's application.
        return RuntimeEnvironment.getApplication().getSharedPreferences("user_detail", Context.MODE_PRIVATE).getString("user_id", "");
    }

    /** The SweetAlertDialog showing this text, once it shows. */
    protected static SweetAlertDialog dialog(String contentText) {
        // Only the latest dialog is checked, so an earlier one with this text no longer counts
        // once another has opened.
        waitUntil("a dialog saying \"" + contentText + "\"", () -> ShadowDialog.getLatestDialog() instanceof SweetAlertDialog
                && contentText.equals(((SweetAlertDialog) ShadowDialog.getLatestDialog()).getContentText()));
        return (SweetAlertDialog) ShadowDialog.getLatestDialog();
    }

    /** Opens the activity that the app last started, as Android would. */
    @SuppressWarnings("unchecked")
    protected static Activity next() {
        waitUntil("an activity to start", () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        // getNextStartedActivity removes the intent from the queue, so each started activity is
        // opened once, in start order.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        try {
            // Needs an explicit component; an implicit intent such as a PDF viewer's has none and
            // would fail here, so those go through nextIntent.
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(cls, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    protected static Intent nextIntent() {
        waitUntil("an activity to start", () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Runs the main looper until the condition holds, while the network answers. */
    protected static void waitUntil(String what, BooleanSupplier condition) {
        // The 20 s limit is wall-clock time, while idleFor advances Robolectric's clock, so tasks
        // posted with delays inside each 50 ms step also run.
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            // The check comes after an idle step, so the looper always runs at least once, even
            // when the condition already holds.
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            try {
                // The short real sleep gives network threads time to post their answers to the
                // looper.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    protected static List<String> texts(Activity activity) {
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        // isShown needs the view and every ancestor visible, so text in hidden views is skipped;
        // Buttons count, being TextViews.
        if (view instanceof TextView && view.isShown()) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    protected static void waitShows(Activity activity, String text) {
        waitUntil("\"" + text + "\" on " + activity.getLocalClassName(), () -> texts(activity).contains(text));
    }

    /** Clicks the shown text's nearest clickable view, as a finger on it would. */
    protected static void tap(Activity activity, String text) {
        waitShows(activity, text);
        View view = find(activity.getWindow().getDecorView(), text);
        // The matched text's own view often has no listener, a label inside a row for example, so
        // the walk climbs to the row or button that has one. If no ancestor has one, the walk runs
        // past the root and throws.
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    private static View find(View view, String text) {
        // With duplicate texts, the first match in depth-first order is the one clicked.
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().toString().equals(text)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
