/*
 * Drives the course path from the dashboard. It covers Chapters for a course, its packages and Buy
 * Now, and a paid topic's Subject screen with its videos and a download. It also covers the Test
 * and Practice screens. Two more checks call the Retrofit client directly.
 */
package com.zennotec;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.zennotec.Retrofit.APIClientMain;
import com.zennotec.Retrofit.APIInterface;
import com.zennotec.activities.Chapters;
import com.zennotec.activities.Practice1;
import com.zennotec.activities.Subject;

import org.junit.Test;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;

import okhttp3.OkHttpClient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class CoursesPathTest extends AppTest {

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static Activity chapters(String course, boolean paid) {
        Activity dashboard = registerNewStudent("10");
        if (paid) {
            // Package "1" is marked paid before the course is tapped, so the topic requests that
            // follow already find a paid order.
            stub.markPaid(userId(), "1");
        }
        tap(dashboard, course);
        return next();
    }

    private static Activity paidSubject(String topic) {
        tap(chapters("Physics with Ravi Kumar", true), topic);
        return next();
    }

    @Test
    public void unpaidCourseOffersItsPackagesAndBuyingOneStaysUnpaid() {
        Activity chapters = chapters("Physics with Ravi Kumar", false);
        assertTrue(chapters instanceof Chapters);
        assertEquals("Physics with Ravi Kumar", text(chapters, R.id.tv_title));
        // StubServer's CourseList counts 2 topics for this course and sums their videos, 2 for
        // Motion plus 1 for Force, giving 3.
        assertEquals("2 chapters | 3 videos", text(chapters, R.id.tvChapterVideoCount));

        tap(chapters, "subscribe now");
        waitShows(chapters, "Yearly");
        tap(chapters, "Buy Now");
        // StubServer's buy records an unpaid order and always answers status "0" with this
        // message, so the package stays locked.
        dialog("Payment not received: the package stays locked until it is paid");
    }

    @Test
    public void courseWithoutTopicsSaysSo() {
        Activity chapters = chapters("Physics with Anita Rao", false);
        waitShows(chapters, "no topics available");
    }

    @Test
    public void paidTopicListsItsVideosAndDownloadsOne() throws Exception {
        Activity subject = paidSubject("Motion");
        assertTrue(subject instanceof Subject);
        waitShows(subject, "Motion | 2 Videos");
        waitShows(subject, "Motion part 2");

        RecyclerView videos = subject.findViewById(R.id.recyclerView);
        View download = videos.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.imDownload);
        download.performClick();
        // The icon turning GONE is taken as the sign that the download finished.
        waitUntil("the download to finish", () -> download.getVisibility() == View.GONE);

        File file = new File(Environment.getExternalStorageDirectory(), "zennoTec/motion_part_1");
        // StubServer's video body repeats "video:" plus the seed file name with its spaces, so the
        // first bytes show which video was saved.
        assertTrue(new String(Files.readAllBytes(file.toPath())).startsWith("video:motion part 1.mp4"));
    }

    @Test
    public void testAndPracticeListTheTopicsPapersAndOpenOne() {
        Activity subject = paidSubject("Force");
        tap(subject, "Test");
        Activity test1 = next();
        assertEquals("Force", text(test1, R.id.tvTopic));
        tap(test1, "Force test");

        Intent viewer = nextIntent();
        assertEquals(Intent.ACTION_VIEW, viewer.getAction());
        assertEquals("application/pdf", viewer.getType());
        // StubServer builds test links from its media prefix, "tests/" and the seed file name with
        // spaces turned into underscores.
        assertEquals("https://media.example/app/uploads/tests/force_test.pdf", viewer.getDataString());

        // The Subject activity is still live, so its Practice entry can be tapped after Test1
        // opened.
        tap(subject, "Practice");
        Activity practice = next();
        assertTrue(practice instanceof Practice1);
        waitShows(practice, "Force test");
    }

    @Test
    public void retrofitAsksForACoursesPackages() throws Exception {
        APIInterface api = APIClientMain.getPaytmClient().create(APIInterface.class);
        // isSuccessful checks only the HTTP code. StubServer answers 200 to every request whose
        // name its api switch knows, whatever the status field says, and 404 otherwise.
        assertTrue(api.getPackage(Collections.singletonMap("course_id", "1")).execute().isSuccessful());
    }

    @Test
    public void retrofitGivesUpOnAStalledServerAfterThirtySeconds() {
        OkHttpClient client = (OkHttpClient) APIClientMain.getPaytmClient().callFactory();
        // 30000 ms is thirty seconds, for each of connect, read and write.
        assertEquals(30000, client.connectTimeoutMillis());
        assertEquals(30000, client.readTimeoutMillis());
        assertEquals(30000, client.writeTimeoutMillis());
    }
}
