/*
 * Backs a ViewPager with a single page, a GenralFragment told its index. Each fragment's tag is
 * recorded as instantiateItem returns it, so getFragment can fetch the live fragment from the
 * FragmentManager. getItemPosition returns POSITION_NONE, so notifyDataSetChanged makes the pager
 * treat every page as stale.
 */
package marvel.media.bestringtone2018.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import java.util.HashMap;
import java.util.Map;

import marvel.media.bestringtone2018.fragments.GenralFragment;

public class TabsPagerAdapter extends FragmentPagerAdapter {

    private Map<Integer, String> mFragmentTags = new HashMap<>();
    private FragmentManager mFragmentManager;
    CharSequence Titles[];

    public TabsPagerAdapter(FragmentManager fm, CharSequence[] Titles) {
        super(fm);
        this.mFragmentManager = fm;
        this.Titles = Titles;
    }


    @Override
    public Fragment getItem(int position) {
        GenralFragment fragment = new GenralFragment();

        fragment.setIndex(position);
        return fragment;
    }

    @Override
    public int getCount() {
        // Only position 0 exists, so Titles needs at least one entry.
        return  1;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return Titles[position];
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The superclass either reuses the fragment already added under this position's tag or
        // calls getItem and adds a new one.
        Object obj = super.instantiateItem(container, position);
        if (obj instanceof Fragment) {
            // record the fragment tag here.
            Fragment f = (Fragment) obj;
            String tag = f.getTag();
            mFragmentTags.put(position, tag);
        }
        return obj;
    }

    public Fragment getFragment(int position) {
        String tag = mFragmentTags.get(position);
        // Null until the page at this position has been instantiated.
        if (tag == null)
            return null;
        return mFragmentManager.findFragmentByTag(tag);
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
