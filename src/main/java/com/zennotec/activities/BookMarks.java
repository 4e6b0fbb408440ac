/*
 * Shows a two-tab bookmarks screen in which a TabLayout drives a ViewPager. onCreate adds the
 * tabs, builds a Pager sized to the tab count, and registers the activity as the tab listener, so
 * selecting a tab moves the pager to the page with the same index. The Pager builds a new fragment
 * for each of its two positions.
 */
package com.zennotec.activities;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;

import com.zennotec.R;
import com.zennotec.fragments.book_mark;
import com.zennotec.fragments.subject_bookmark;

public class BookMarks extends AppCompatActivity implements TabLayout.OnTabSelectedListener {

    TabLayout tabLayout;
    ViewPager viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_book_marks);

        tabLayout = findViewById(R.id.tabLayout);
        tabLayout.addTab(tabLayout.newTab().setText("Subjects"));
        tabLayout.addTab(tabLayout.newTab().setText("Notebooks"));
        tabLayout.setTabTextColors(ContextCompat.getColorStateList(getApplicationContext(), R.color.White));
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);

        viewPager = findViewById(R.id.pager);

//Creating our pager adapter
        Pager adapter = new Pager(getSupportFragmentManager(), tabLayout.getTabCount());

//Adding adapter to pager
        viewPager.setAdapter(adapter);
        // Registered after the adapter is set, so a selected tab's index always has a page to move
        // to; tab 0 maps to page 0 and tab 1 to page 1.
        tabLayout.setOnTabSelectedListener(this);
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        viewPager.setCurrentItem(tab.getPosition());
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    /**
     * The page count comes from the constructor, so it has to match the number of tabs added in
     * onCreate. getItem only knows positions 0 and 1 and returns null for any other position.
     */
    public class Pager extends FragmentStatePagerAdapter {

        int tabCount;

        //Constructor to the class
        public Pager(FragmentManager fm, int tabCount) {
            super(fm);
            //Initializing tab count
            this.tabCount = tabCount;
        }

        @Override
        public Fragment getItem(int position) {
            // Position 0, under the first tab, gets a book_mark fragment and position 1 a
            // subject_bookmark fragment, each newly constructed whenever the adapter asks for that
            // page.
            switch (position) {
                case 0:
                    book_mark bookmark = new book_mark();
                    return bookmark;
                case 1:
                    subject_bookmark subjectBookmark = new subject_bookmark();
                    return subjectBookmark;
                default:
                    return null;
            }
        }

        @Override
        public int getCount() {
            return tabCount;
        }

    }
}
