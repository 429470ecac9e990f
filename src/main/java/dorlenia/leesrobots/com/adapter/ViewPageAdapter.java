/*
 * Serves fragments to a ViewPager by position, with an optional title per page; addFragment
 * appends to both lists so their indexes stay paired.
 */
package dorlenia.leesrobots.com.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages of fragments with their tab titles. The lists handed over are kept, not copied, so
 * titles added to them later still show; call notifyDataSetChanged after changing them.
 */
public class ViewPageAdapter extends FragmentPagerAdapter {
    private List<Fragment> fragments;
    private List<String> titles;

    public ViewPageAdapter(FragmentManager fm) {
        this(fm, new ArrayList<Fragment>(), new ArrayList<String>());
    }

    public ViewPageAdapter(FragmentManager fm, List<Fragment> fragments, List<String> titles) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
    }

    public void addFragment(Fragment fragment, String title) {
        // Throws if a list handed to the constructor does not support add.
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
        // With fewer titles than fragments, the extra pages get null; for example, three fragments
        // and two titles leave page 2 untitled.
        return position < titles.size() ? titles.get(position) : null;
    }
}
