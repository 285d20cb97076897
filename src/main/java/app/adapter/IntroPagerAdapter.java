/*
 * Keeps two parallel lists, fragments and titles, which addFragment fills in step, and serves the
 * pager from them by index.
 */
package app.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;

/**
 * Pages of a ViewPager (the intro's, and home's tabs, where it is imported as HomePagerAdapter), in
 * the order they were added, each with its title; a linked TabLayout takes its tabs from the titles.
 */
public class IntroPagerAdapter extends FragmentPagerAdapter {

    /**
     * Add entries only through addFragment. getItem and getPageTitle index both lists with the
     * same position, so a direct add to one list shifts every later title.
     */
    public final ArrayList<Fragment> fragments = new ArrayList<>();
    public final ArrayList<String> titles = new ArrayList<>();

    public IntroPagerAdapter(FragmentManager fragmentManager) {
        // With this behaviour only the page in view is resumed; the other pages are held at
        // STARTED.
        super(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    public void addFragment(Fragment fragment, String title) {
        fragments.add(fragment);
        titles.add(title);
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}
