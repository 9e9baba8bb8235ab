package unnamed;

import android.app.Activity;

import tsd.football.worldcup.app.R;

/**
 * Two tabs: a schedule tab backed by CupFragment, and settings.
 */
public class ScheduleSettingsPagerAdapter extends FragmentTabsAdapter {

    private Activity activity;

    private String[] tabTitles = new String[2];

    public ScheduleSettingsPagerAdapter(PageFragmentManager fm, Activity activity) {
        super(fm);
        this.activity = activity;
        tabTitles[0] = this.activity.getResources().getString(R.string.text_schedule);
        tabTitles[1] = this.activity.getResources().getString(R.string.text_settings);
    }

    @Override
    public int getCount() {
        return 2;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return tabTitles[position];
    }

    /**
     * A new fragment is created on each call; positions other than 0 or 1 throw.
     */
    @Override

    public BaseFragment getItem(int position) {
        switch (position) {
            case 0:
                return CupFragment.newInstance(activity);
            case 1:
                return SettingsFragment.newInstance(activity);
        }
        throw new IllegalArgumentException("The item position should be less: " + getCount());
    }
}
