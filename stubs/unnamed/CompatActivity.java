// Stand-in for the support library's AppCompatActivity, which cannot load here (android.arch.lifecycle
// is not served): a platform Activity that hands out its platform fragment manager as a
// PageFragmentManager.
package unnamed;

import android.app.Activity;

public class CompatActivity extends Activity {

    private PageFragmentManager pageFragmentManager;

    public PageFragmentManager getSupportFragmentManager() {
        if (pageFragmentManager == null) {
            pageFragmentManager = new PageFragmentManager(getFragmentManager());
        }
        return pageFragmentManager;
    }
}
