/*
 * Builds one page per program day, each page a new ProgramFragment told its day index through the
 * "day" argument; the page count and titles both come from AppCSM.
 */
package cz.mibetec.helpers;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import cz.mibetec.AppCSM;
import cz.mibetec.fragments.ProgramFragment;

public class PagerAdapter extends FragmentStatePagerAdapter {
    Context context;
    Fragment fragment = null;

    public PagerAdapter(FragmentManager fm, Context context) {
        super(fm);
        this.context = context;
    }

    @Override

    public Fragment getItem(int position) {
        // A new fragment is made on every call, and the position becomes the day index, so page 0
        // shows day 0.
        fragment = new ProgramFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("day", position);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getCount() {
        return AppCSM.getProgramDaysCount();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return AppCSM.getPageTitle(position);
    }
}
