/*
 * Checks the Downloads screen: its Videos and Tests tabs, the video list built from files in the
 * zennoTec folder, playback of a tapped file, and the dashboard's Syllabus entry.
 */
package com.zennotec;

import android.app.Activity;
import android.os.Environment;
import android.widget.ListView;

import com.zennotec.activities.Syllabus;
import com.zennotec.activities.Video_player_new;
import com.zennotec.videoPlayer.MyJzvdStd;

import org.junit.Test;

import java.io.File;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class DownloadsTest extends AppTest {

    private static ListView downloadsList() {
        Activity dashboard = registerNewStudent("10");
        tap(dashboard, "Downloads");
        Activity downloads = next();
        waitShows(downloads, "Videos");
        waitShows(downloads, "Tests");
        return downloads.findViewById(R.id.lv_videos);
    }

    @Test
    public void listsTheDownloadedVideosAndPlaysTheTappedOne() throws Exception {
        File folder = new File(Environment.getExternalStorageDirectory(), "zennoTec");
        folder.mkdirs();
        // The files are written before the screen opens, because the list reads the folder only
        // once, when its view is created.
        Files.write(new File(folder, "motion_part_1").toPath(), "video".getBytes());
        Files.write(new File(folder, "force_laws").toPath(), "video".getBytes());

        ListView list = downloadsList();
        assertEquals(2, list.getCount());
        // listFiles has no fixed order, so the row holding force_laws is looked up first.
        int force = "force_laws".equals(list.getItemAtPosition(0)) ? 0 : 1;
        // performItemClick reaches the list's item listener directly; tap looks for a click
        // listener, which an item listener is not. The fragment ignores the view argument, so null
        // does no harm.
        list.performItemClick(null, force, force);

        Activity player = next();
        assertTrue(player instanceof Video_player_new);
        MyJzvdStd jzvd = player.findViewById(R.id.jz_video);
        assertEquals(new File(folder, "force_laws").getAbsolutePath(), jzvd.jzDataSource.getCurrentUrl().toString());
    }

    @Test
    public void withoutDownloadsTheListIsEmpty() {
        assertEquals(0, downloadsList().getCount());
    }

    @Test
    public void dashboardOpensSyllabus() {
        tap(registerNewStudent("10"), "Syllabus");
        assertTrue(next() instanceof Syllabus);
    }
}
