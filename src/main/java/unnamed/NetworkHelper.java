package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public final class NetworkHelper {

    private static NetworkHelper instance;
    private Context context = null;

    /**
     * Constructor
     *
     * @param c
     *         the app context
     */
    private NetworkHelper(Context c) {
        super();
        this.context = c;
    }

    /**
     * Get singleton for this class
     *
     * @param c
     *         the app context
     */
    public static NetworkHelper getInstance(Context c) {
        // The first context passed is kept for the process lifetime, and later arguments are
        // ignored.
        if (instance == null) {
            instance = new NetworkHelper(c);
        }
        return instance;
    }

    /**
     * Find whether internet is available
     *
     * @return boolean
     */
    public boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // No active network yields null, which is reported as offline.
        if (activeNetworkInfo != null) {
            return activeNetworkInfo.isAvailable() && activeNetworkInfo.isConnected();
        }
        return false;
    }
}
