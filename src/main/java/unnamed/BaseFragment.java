package unnamed;

import android.app.Activity;
import android.app.Fragment;

/**
 * Base of the app's fragments: a platform Fragment that hands out its activity as the context.
 */
public class BaseFragment extends Fragment {

    public Activity getActivityContext() {
        // getActivity returns null while the fragment is not attached, so callers get null then
        // too.
        return getActivity();
    }
}
