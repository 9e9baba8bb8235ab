/*
 * Builds the main five-tab pager: titles come from string resources read once in the constructor,
 * and each page's fragment is created on demand by position. getCount, getPageTitle and getItem
 * share the same 0–4 order, so the title and the fragment at each index must stay in step.
 * Position 0 is RankFragment.
 */
package unnamed;

import android.app.Activity;

import tsd.football.worldcup.app.R;

public class MainPagerAdapter extends FragmentTabsAdapter {

    private Activity activity;

    private String[] tabTitles = new String[5];

    public MainPagerAdapter(PageFragmentManager fm, Activity activity) {
        super(fm);
        this.activity = activity;
        tabTitles[0] = this.activity.getResources().getString(R.string.text_rank);
        tabTitles[1] = this.activity.getResources().getString(R.string.text_schedule);

        tabTitles[2] = this.activity.getResources().getString(R.string.text_top_scorers);
        tabTitles[3] = this.activity.getResources().getString(R.string.text_news);

        tabTitles[4] = this.activity.getResources().getString(R.string.text_settings);
    }

    @Override
    public int getCount() {
        // Must equal the length of tabTitles and the number of cases in getItem, or getPageTitle
        // goes out of bounds.
        return 5;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return tabTitles[position];
    }

    @Override
    public BaseFragment getItem(int position) {
        switch (position) {
            case 0:
                return RankFragment.newInstance(activity);
            case 1:
                return ScheduleFragment.newInstance(activity);
            case 2:
                return TopScorersFragment.newInstance(activity);
            case 3:
                return NewsFragment.newInstance(activity);
            case 4:
                return SettingsFragment.newInstance(activity);
        }
        // Reached only for positions outside 0–4, because every valid case returns.
        throw new IllegalArgumentException("The item position should be less: " + getCount());
    }
}
