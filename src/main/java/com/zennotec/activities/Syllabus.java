/*
 * Shows the static syllabus layout, with no data loading or listeners, so its content comes
 * entirely from activity_syllabus.
 */
package com.zennotec.activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.zennotec.R;

public class Syllabus extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_syllabus);
    }
}
