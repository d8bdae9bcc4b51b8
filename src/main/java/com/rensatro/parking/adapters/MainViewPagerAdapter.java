/*
 * Supplies the staff home pager with a fixed three fragments, choosing the class by page position.
 * A new instance is created whenever the pager asks for a page it does not hold.
 */
package com.rensatro.parking.adapters;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.rensatro.parking.fragments.adm.MainMenuFragment1;
import com.rensatro.parking.fragments.adm.MainMenuFragment2;
import com.rensatro.parking.fragments.adm.MainMenuFragment3;

/**
 * The three pages of the staff home: password change, menu grid, menu list.
 */
public class MainViewPagerAdapter extends FragmentPagerAdapter {

    public MainViewPagerAdapter(@NonNull FragmentManager fm, int behavior) {
        super(fm, behavior);
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        // Only positions 0 and 2 are named. Position 1, and any value outside 0–2, falls to the
        // default branch. getCount of 3 keeps the pager within 0–2.
        switch (position) {
            case 0:
                return MainMenuFragment1.newInstance();
            case 2:
                return MainMenuFragment3.newInstance();
            default:
                return MainMenuFragment2.newInstance();
        }
    }

    @Override
    public int getCount() {
        return 3;
    }
}
