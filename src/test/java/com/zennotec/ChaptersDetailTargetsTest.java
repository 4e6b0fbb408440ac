/*
 * Follows a paid class 10 student from a topic's Chapters_detail screen to its targets: the video
 * list and player, the question sets and the PDF viewer intent they end in, and the bookmarks
 * screen.
 */
package com.zennotec;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.zennotec.activities.BookMarks;
import com.zennotec.activities.Video_player_new;
import com.zennotec.videoPlayer.MyJzvdStd;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class ChaptersDetailTargetsTest extends AppTest {

    @Test
    public void videosListTheTopicsVideosAndPlayTheTappedOne() {
        Activity chaptersDetail = paidTopic("Motion");
        tap(chaptersDetail, "Videos");
        Activity videoList = next();
        // Waiting for part 1 checks that the list holds both parts, not only the tapped one.
        waitShows(videoList, "Motion part 1");
        tap(videoList, "Motion part 2");

        Activity player = next();
        assertTrue(player instanceof Video_player_new);
        MyJzvdStd jzvd = player.findViewById(R.id.jz_video);
        assertEquals("https://media.example/app/uploads/videos/motion_part_2.mp4", jzvd.jzDataSource.getCurrentUrl().toString());
        assertEquals("Motion part 2", ((TextView) player.findViewById(R.id.tv_title)).getText().toString());
    }

    @Test
    public void questionSetsHandTheChosenPdfToTheViewer() {
        Activity chaptersDetail = paidTopic("Motion");
        tap(chaptersDetail, "Question sets");
        Activity quiz = next();
        waitShows(quiz, "Chemistry sample paper");
        tap(quiz, "Physics sample paper");
        // next() opens the activity the tap started. The ACTION_VIEW intent that follows it has no
        // component class to build, so it is read with nextIntent.
        next();

        Intent viewer = nextIntent();
        assertEquals(Intent.ACTION_VIEW, viewer.getAction());
        assertEquals("application/pdf", viewer.getType());
        assertEquals("https://app-server.example/app/uploads/cbse/Physics_sample_paper.pdf", viewer.getDataString());
    }

    @Test
    public void bookmarksOpenWithTheirTwoTabs() {
        Activity chaptersDetail = paidTopic("Force");
        tap(chaptersDetail, "Bookmarks");
        Activity bookMarks = next();

        assertTrue(bookMarks instanceof BookMarks);
        waitShows(bookMarks, "Subjects");
        waitShows(bookMarks, "Notebooks");
        // Both tab titles and the empty message must show, with no bookmark made beforehand.
        waitShows(bookMarks, "No bookmarks yet");
    }
}
