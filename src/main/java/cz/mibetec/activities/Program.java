/*
 * Shows the program as tabbed pages in a ViewPager fed by a PagerAdapter, and stores the selected
 * page in AppCSM.programPosition so that a later visit reopens the same page. The static first
 * flag makes a fresh visit land on the tab from AppCSM.getCurrentDayTab(). Leaving with back or up
 * resets the flag, so the next fresh visit again starts on the current day. The menu's other item
 * opens ProgramOther.
 */
package cz.mibetec.activities;

import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import cz.mibetec.AppCSM;
import cz.mibetec.R;
import cz.mibetec.helpers.PagerAdapter;

public class Program extends AppCompatActivity {

    Toolbar toolbar;

    TabLayout tabLayout;
    ViewPager viewPager;
    PagerAdapter pagerAdapter;
    /**
     * Being static, the flag outlives this activity instance, so returning from ProgramOther or a
     * recreated screen keeps the last page instead of jumping to today.
     */
    static boolean first = true;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // initialize views
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_page_viewer);

        pagerAdapter = new PagerAdapter(getSupportFragmentManager(), getApplicationContext());

        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.program);
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.getNavigationIcon().setColorFilter(getColor(R.color.white), PorterDuff.Mode.SRC_ATOP);

        tabLayout = findViewById(R.id.tab_layout);
        viewPager = findViewById(R.id.view_pager);

        viewPager.setAdapter(pagerAdapter);
        tabLayout.setTabsFromPagerAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager);

        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        // Every page change is written to AppCSM.programPosition; this is the value the final
        // setCurrentItem restores.
        viewPager.addOnPageChangeListener(
                new ViewPager.SimpleOnPageChangeListener() {
                    @Override
                    public void onPageSelected(int position) {
                        super.onPageSelected(position);
                        AppCSM.programPosition = position;
                    }
                }
        );

        // The listener added above records this jump in AppCSM.programPosition, so the restore
        // call at the end of onCreate keeps the day tab.
        if (first) {
            viewPager.setCurrentItem(AppCSM.getCurrentDayTab());
            first = false;
            Log.d("TABFIRST", "FALSE");
        }

        // On visits after the first, this reopens the last page the user selected.
        viewPager.setCurrentItem(AppCSM.programPosition);


    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.other, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onBackPressed() {
        // Resetting the flag on back makes the next visit open on the current day again.
        first = true;
        super.onBackPressed();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem)
    {
        int id = menuItem.getItemId();
        if (id == android.R.id.home) {
            // The up button resets the flag the same way as back does.
            first = true;
            finish();
        }
        if (id == R.id.other) {
            startActivity(new Intent(Program.this, ProgramOther.class));
        }

        return super.onOptionsItemSelected(menuItem);
    }
}
