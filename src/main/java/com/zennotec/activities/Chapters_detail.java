/*
 * Shows a hub for one class. It reads the video, story and concept counts from the "Class_detail"
 * preferences, shows each in parentheses, and links its tiles to other screens. Tapping videos
 * opens Video_list, question sets opens Quiz, bookmarks opens the two-tab BookMarks screen, and
 * the back arrow finishes this activity.
 */
package com.zennotec.activities;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zennotec.R;

public class Chapters_detail extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // As in Chapters, FLAG_SECURE keeps the screen out of screenshots and off non-secure
        // displays.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.activity_chapters_detail);

        SharedPreferences sp = getSharedPreferences("Class_detail", Context.MODE_PRIVATE);
        // Each missing key defaults to an empty string, so a count that was never stored shows as
        // "()", while a stored "12" shows as "(12)".
        String St_videos_count = sp.getString("videos_count", "");
        String St_stories_count = sp.getString("stories_count", "");
        String St_concepts_count = sp.getString("concepts_count", "");

        TextView tv_video_count = findViewById(R.id.tv_video_count);
        TextView tv_stories_count = findViewById(R.id.tv_stories_count);
        TextView tv_concepts_count = findViewById(R.id.tv_concepts_count);

        tv_video_count.setText("(" + St_videos_count + ")");
        tv_stories_count.setText("(" + St_stories_count + ")");
        tv_concepts_count.setText("(" + St_concepts_count + ")");

        LinearLayout ll_videos = findViewById(R.id.ll_videos);
        ll_videos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The intent carries no extras; the new screen is started from the application
                // context.
                startActivity(new Intent(getApplicationContext(), Video_list.class));
            }
        });

        LinearLayout ll_question_sets = findViewById(R.id.ll_question_sets);
        ll_question_sets.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Opens Quiz with a plain intent and no extras, in the same way as the videos
                // tile.
                startActivity(new Intent(getApplicationContext(), Quiz.class));
            }
        });

        ImageView back = findViewById(R.id.iv_back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishing pops this activity, returning to the screen beneath it on the back
                // stack.
                finish();
            }
        });

        LinearLayout ll_concepts = findViewById(R.id.ll_concepts);
        ll_concepts.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });

        LinearLayout ll_chalenges = findViewById(R.id.ll_chalenges);
        ll_chalenges.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });

        LinearLayout ll_bookmarks = findViewById(R.id.ll_bookmarks);

        ll_bookmarks.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens BookMarks, whose two tabs page between the book_mark and subject_bookmark
                // fragments.
                startActivity(new Intent(getApplicationContext(), BookMarks.class));
            }
        });


    }
}
