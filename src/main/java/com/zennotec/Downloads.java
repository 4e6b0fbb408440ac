/*
 * Screen that shows swipeable pages under a tab strip: it inflates its layout, gives the pager an
 * adapter built on the support fragment manager, then binds the tabs to that pager.
 */
package com.zennotec;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;

import com.zennotec.adapters.Tablayout_adapter;

public class Downloads extends AppCompatActivity {


    TabLayout tabLayout;
    ViewPager viewPager;
    Tablayout_adapter tablayout_adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_downloads);

        viewPager=findViewById(R.id.pager);
        tablayout_adapter=new Tablayout_adapter(getSupportFragmentManager());
        viewPager.setAdapter(tablayout_adapter);

        // Binding after the adapter is set lets the tabs take their count and titles from that
        // adapter.
        tabLayout=findViewById(R.id.tab_layout1);
        tabLayout.setupWithViewPager(viewPager);
    }


}
