/*
 * Reads the video's URL, title and description from "DemoVideo_detail" and sets them on the player
 * and two text views. It also ties the player to the activity's lifecycle: Back goes to the player
 * first, and pausing the screen releases all videos.
 */
package com.zennotec.activities;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.zennotec.R;
import com.zennotec.videoPlayer.MyJzvdStd;

import cn.jzvd.Jzvd;

/**
 * Plays the video stored in "DemoVideo_detail" with its title and description.
 */
public class Video_player_new extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_player_new);

        SharedPreferences sp = getSharedPreferences("DemoVideo_detail", Context.MODE_PRIVATE);
        String title = sp.getString("demo_video_title", "");
        MyJzvdStd jzvdStd = findViewById(R.id.jz_video);
        jzvdStd.setUp(sp.getString("demo_video_url", ""), title);
        ((TextView) findViewById(R.id.tv_title)).setText(title);
        ((TextView) findViewById(R.id.tv_description)).setText(sp.getString("demo_video_desc", ""));
    }

    @Override
    public void onBackPressed() {
        // backPress returns true when the player has used the press; only otherwise does the
        // activity handle Back.
        if (Jzvd.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Releasing in onPause stops playback whenever the screen is hidden.
        Jzvd.releaseAllVideos();
    }
}
