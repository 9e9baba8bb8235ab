// Stand-in for the support library's FragmentManager, which cannot load here: holds the platform
// android.app.FragmentManager and passes on the calls FragmentTabsAdapter makes.
package unnamed;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;

public class PageFragmentManager {

    private final FragmentManager fragmentManager;

    public PageFragmentManager(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    public FragmentTransaction beginTransaction() {
        return fragmentManager.beginTransaction();
    }

    public Fragment findFragmentByTag(String tag) {
        return fragmentManager.findFragmentByTag(tag);
    }
}
