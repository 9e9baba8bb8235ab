package unnamed;

import android.app.Activity;

/**
 * A single page with no tabs: the close matches of all leagues, or one league's matches.
 */
public class UntabbedPagerAdapter extends FragmentTabsAdapter {

    private Activity activity;
    private String leagueId;

    public UntabbedPagerAdapter(Activity activity, PageFragmentManager fm, String leagueId) {
        super(fm);
        this.activity = activity;
        this.leagueId = leagueId;
    }

    @Override
    public int getCount() {
        // Always one page, so no tabs are needed.
        return 1;
    }

    @Override
    public BaseFragment getItem(int position) {
        // A null league id selects the dashboard. Any other id shows that league's matches.
        if (leagueId == null) {
            return DashboardFragment.newInstance(activity);
        }
        return MatchListFragment.newInstance(activity, leagueId);
    }
}
