/*
 * Follows a new class 10 student from the dashboard's subjects to teachers, then to a teacher's
 * topics in Course_details. It covers empty answers, an unreachable server, an unpaid student's
 * package offer and a paid student's topic counts.
 */
package com.zennotec;

import android.app.Activity;
import android.widget.TextView;

import com.zennotec.activities.Chapters_detail;
import com.zennotec.activities.Course_details;
import com.zennotec.activities.Teachers_list;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.net.ServerSocket;

import cn.pedant.SweetAlert.SweetAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class SubjectsPathTest extends AppTest {

    @Test
    public void dashboardListsTheClassSubjectsAndOpensTheirTeachers() {
        Activity dashboard = registerNewStudent("10");
        waitShows(dashboard, "Chemistry");
        tap(dashboard, "Physics");

        Activity teachers = next();
        assertTrue(teachers instanceof Teachers_list);
        waitShows(teachers, "Ravi Kumar");
        waitShows(teachers, "Exp. : 5 years");
    }

    @Test
    public void subjectWithoutTeacherSaysSo() {
        Activity dashboard = registerNewStudent("10");
        tap(dashboard, "Chemistry");
        next();

        dialog("Sorry,No teacher listed for this subject");
    }

    @Test
    public void teachersThatCannotBeLoadedSaySo() throws Exception {
        // The student registers before the port switch, while the proxy still reaches StubServer.
        Activity dashboard = registerNewStudent("10");
        String stubPort = System.getProperty("https.proxyPort");
        // Port 0 lets the system pick a free port; closing the socket at once leaves nothing
        // listening there, so the next connection through the proxy fails.
        try (ServerSocket closed = new ServerSocket(0)) {
            System.setProperty("https.proxyPort", String.valueOf(closed.getLocalPort()));
        }
        try {
            tap(dashboard, "Physics");
            next();
            dialog("Sorry,Could not load the teachers. Please try again");
        } finally {
            // Restored in finally so later tests, which share this JVM's properties, reach
            // StubServer again.
            System.setProperty("https.proxyPort", stubPort);
        }
    }

    @Test
    public void teacherWithoutTopicsSaysSo() {
        Activity dashboard = registerNewStudent("10");
        tap(dashboard, "Physics");
        tap(next(), "Anita Rao");
        next();

        dialog("Sorry,No topic found by this teacher");
    }

    @Test
    public void unpaidStudentIsOfferedPackagesAndBuyingOneStaysUnpaid() {
        Activity dashboard = registerNewStudent("10");
        tap(dashboard, "Physics");
        tap(next(), "Ravi Kumar");
        Activity details = next();
        assertTrue(details instanceof Course_details);

        // StubServer's topics answer has status "2" when the student has no paid order for this
        // course; confirming the dialog leads on to the packages.
        SweetAlertDialog notSubscribed = dialog("You have not Subscribed this package");
        notSubscribed.findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        waitShows(details, "Yearly");
        tap(details, "Buy Now");
        dialog("Payment not received: the package stays locked until it is paid");

        // A fresh Course_details asks again and still hears "not subscribed", since buying left
        // the order unpaid.
        Robolectric.buildActivity(Course_details.class).setup();
        dialog("You have not Subscribed this package");
    }

    @Test
    public void paidStudentSeesTheTopicsAndOpensOne() {
        Activity dashboard = registerNewStudent("10");
        stub.markPaid(userId(), "2");
        tap(dashboard, "Physics");
        tap(next(), "Ravi Kumar");
        Activity details = next();

        waitShows(details, "2 Videos 2 Stories 4 Concepts");
        // The count is StubServer's "count", the number of topics in the course: here Motion and
        // Force.
        assertEquals("2", ((TextView) details.findViewById(R.id.tv_chapters_count)).getText().toString());
        tap(details, "Force");

        Activity chaptersDetail = next();
        assertTrue(chaptersDetail instanceof Chapters_detail);
        // Each count belongs to the topic: videos are counted by its topic id, and stories and
        // concepts are copied from its seed entry.
        assertEquals("(1)", ((TextView) chaptersDetail.findViewById(R.id.tv_video_count)).getText().toString());
        assertEquals("(1)", ((TextView) chaptersDetail.findViewById(R.id.tv_stories_count)).getText().toString());
        assertEquals("(3)", ((TextView) chaptersDetail.findViewById(R.id.tv_concepts_count)).getText().toString());
    }
}
