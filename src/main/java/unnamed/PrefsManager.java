/*
 * Reads and writes typed values in one private SharedPreferences file, "LIVE_SCORES_PREFERENCES",
 * opened on each call from the Context passed in. Apart from a lazily created singleton the class
 * keeps no state, so any Context of the same app reaches the same values. Missing keys read as
 * false, 0 or "", unless getBooleanOrDefault supplies a default.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Manages preferences read/write/edit
 */
public class PrefsManager {

    private static PrefsManager instance;
    private String tag = getClass().getSimpleName();

    private PrefsManager() {
    }

    public static PrefsManager getInstance() {
        if (instance == null) {
            synchronized (PrefsManager.class) {
                instance = new PrefsManager();
            }
        }
        return instance;
    }

    public boolean getBoolean(Context c, String key) {
        String _prefs = "LIVE_SCORES_PREFERENCES";
        SharedPreferences sharedPrefs = c.getSharedPreferences(_prefs, Context.MODE_PRIVATE);
        // Reading a key stored under another type throws ClassCastException, for example getInt on
        // a key saved by putString.
        return sharedPrefs.getBoolean(key, false);
    }

    public boolean getBooleanOrDefault(Context c, String key, boolean defaultValue) {
        String _prefs = "LIVE_SCORES_PREFERENCES";
        SharedPreferences sharedPrefs = c.getSharedPreferences(_prefs, Context.MODE_PRIVATE);
        return sharedPrefs.getBoolean(key, defaultValue);
    }

    public int getInt(Context c, String key) {
        String _prefs = "LIVE_SCORES_PREFERENCES";
        SharedPreferences sharedPrefs = c.getSharedPreferences(_prefs, Context.MODE_PRIVATE);
        return sharedPrefs.getInt(key, 0);
    }

    public String getString(Context c, String key) {
        String _prefs = "LIVE_SCORES_PREFERENCES";
        SharedPreferences sharedPrefs = c.getSharedPreferences(_prefs, Context.MODE_PRIVATE);
        return sharedPrefs.getString(key, "");
    }

    /**
     * A null Boolean throws NullPointerException on unboxing before anything is written.
     */
    public void putBoolean(Context c, String key, Boolean bool) {
        String _prefs = "LIVE_SCORES_PREFERENCES";
        SharedPreferences.Editor editor = c.getSharedPreferences(_prefs, Context.MODE_PRIVATE).edit();
        editor.putBoolean(key, bool);
        // commit writes synchronously before returning, so a read right after sees the new value.
        editor.commit();
    }

    public void putInt(Context c, String key, int val) {
        String _prefs = "LIVE_SCORES_PREFERENCES";
        SharedPreferences.Editor editor = c.getSharedPreferences(_prefs, Context.MODE_PRIVATE).edit();
        editor.putInt(key, val);
        editor.commit();
    }

    public void putString(Context c, String key, String val) {
        String _prefs = "LIVE_SCORES_PREFERENCES";
        SharedPreferences.Editor editor = c.getSharedPreferences(_prefs, Context.MODE_PRIVATE).edit();
        editor.putString(key, val);
        editor.commit();
    }
}
