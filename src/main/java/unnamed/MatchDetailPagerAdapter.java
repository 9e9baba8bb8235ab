/*
 * Two-tab pager for a match: the timeline and lineups titles come from resources, and getItem
 * builds a new fragment for each position. It keeps no Activity reference and creates its
 * fragments with plain constructors.
 */
package unnamed;

import android.app.Activity;

import tsd.football.worldcup.app.R;

public class MatchDetailPagerAdapter extends FragmentTabsAdapter {

    private String[] tabTitles = new String[2];

    public MatchDetailPagerAdapter(PageFragmentManager fm, Activity activity) {
        super(fm);

        tabTitles[0] = activity.getResources().getString(R.string.text_timeline);
        tabTitles[1] = activity.getResources().getString(R.string.text_lineups);
    }

    @Override
    public int getCount() {
        return 2;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return tabTitles[position];
    }

    @Override
    public BaseFragment getItem(int position) {
        switch (position) {
            case 0:
                return new TimelineFragment();
            case 1:
                return new LineupsFragment();
        }
        // Reached only for positions other than 0 and 1.
        throw new IllegalArgumentException("The item position should be less: " + getCount());
    }
}
