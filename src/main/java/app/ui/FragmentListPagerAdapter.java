/*
 * Serves a fixed, caller-supplied list of fragments to a ViewPager, one page per element.
 */
package app.ui;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.List;

public class FragmentListPagerAdapter extends FragmentStatePagerAdapter {

    private List fragments;

    public FragmentListPagerAdapter(FragmentManager fm, List fragments)
    {
        // With this behavior, only the page on screen is moved to the resumed state; the others
        // stay started.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.fragments = fragments;
    }

    @Override
    public int getCount()
    {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int position)
    {
        // The list is raw, so any element that is not a Fragment fails here with a
        // ClassCastException.
        return (Fragment)fragments.get(position);
    }
}
