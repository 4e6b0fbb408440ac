/*
 * Builds the downloads list. onCreateView reads the entries of the zennoTec folder once and shows
 * their names in a plain ListView. On a tap it saves the file's path and name to
 * "DemoVideo_detail" and starts Video_player_new, whose intent carries no extras.
 */
package com.zennotec.fragments;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.zennotec.R;
import com.zennotec.activities.Video_player_new;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Lists the videos that subjects_adapter downloaded into "zennoTec/" on external storage. Tapping
 * one plays it in Video_player_new.
 */
public class Videos_fragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_videos, container, false);

        File[] listed = new File(Environment.getExternalStorageDirectory() + File.separator + "zennoTec/").listFiles();
        // listFiles gives null when the folder is missing or unreadable, which shows an empty
        // list; otherwise entries keep the unsorted order listFiles returns.
        final List<File> files = listed == null ? new ArrayList<File>() : Arrays.asList(listed);
        List<String> names = new ArrayList<>();
        for (File file : files) {
            names.add(file.getName());
        }

        ListView lv_videos = view.findViewById(R.id.lv_videos);
        lv_videos.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, names));
        lv_videos.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // names was filled from files in the same order, so the row position picks the
                // matching File.
                File file = files.get(position);
                SharedPreferences.Editor editor = getContext().getSharedPreferences("DemoVideo_detail", Context.MODE_PRIVATE).edit();
                editor.putString("demo_video_url", file.getAbsolutePath());
                editor.putString("demo_video_title", file.getName());
                // The description is overwritten with "" so no earlier value stays under that key.
                // apply updates the in-memory preferences at once, so the activity started next
                // can read all three.
                editor.putString("demo_video_desc", "");
                editor.apply();
                startActivity(new Intent(getContext(), Video_player_new.class));
            }
        });
        return view;
    }
}
