/*
 * Keeps a map from URL to local file path in a private SharedPreferences store and uses it to
 * decide whether a remote file can be served from disk. getCachedFile returns the stored file when
 * caching is on and that file exists. Otherwise it hands the URL to FileDownloader with a fixed
 * cache folder and returns null, so the caller loads from the network instead. An enabled flag
 * held in PrefsManager gates lookups and the guarded save, and turning the flag off deletes the
 * folder and wipes the map.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.File;

public class CacheManager {

    /**
     * The folder that downloads are given and that clearCache deletes.
     */
    private static String buildCacheFolderPath() {
        return "data/data/"
                + "tsd.football.worldcup.app"
                + "/cacheFolder";
    }

    public static void downloadToCache(Context context, String url) {
        String cachePath = buildCacheFolderPath();
        // A new FileDownloader is made for each call, and nothing here checks whether the same URL
        // was requested before.
        FileDownloader fileDownloader = new FileDownloader(context, cachePath);
        fileDownloader.execute(url);
    }

    public static File getCachedFile(Context context, String url) {

        // With caching off, this returns null without starting a download, so callers fall back to
        // loading the URL directly.
        if (!isCacheEnabled(context)) {
            return null;
        }

        String file = getSavedPath(context, url);

        // An empty string is what getSavedPath returns for an unknown URL, so the first request
        // for a URL starts a download and returns null.
        if (file.isEmpty()) {
            downloadToCache(context, url);
            return null;
        } else {
            File imgFile = new File(file);
            if (imgFile.exists()) {
                return imgFile;
            } else {
                // The saved path points at a file that no longer exists, so a fresh download
                // starts. The old map entry stays until something overwrites it.
                downloadToCache(context, url);
                return null;
            }
        }
    }

    public static void clearCache(Context context) {
        deleteRecursively(new File(buildCacheFolderPath()));
        clearPreferences(context);
    }

    /**
     * Deletes the files, then their folders.
     */
    private static void deleteRecursively(File file) {
        if (file.isDirectory())
            for (File child : file.listFiles()) {
            	deleteRecursively(child);
            }

        // File.delete returns false instead of throwing, so a missing path or a file that cannot
        // be deleted is passed over without error.
        file.delete();
    }

    public static void  setCacheEnabled(Context context, boolean isCacheEnabled) {
        // The flag is written before any clearing, so isCacheEnabled already reports the new value
        // while clearCache runs.
        PrefsManager.getInstance().putBoolean(context, "CACHE_KEY", isCacheEnabled);
        if (!isCacheEnabled) {
            clearCache(context);
        }
    }

    public static boolean isCacheEnabled(Context context) {
        // Defaults to true, so caching stays on until setCacheEnabled(context, false) is called.
        return PrefsManager.getInstance().getBooleanOrDefault(context, "CACHE_KEY", true);
    }

    public static void savePath(Context context, String url, String path) {
        SharedPreferences.Editor editor = context
                .getSharedPreferences("SMART_CACHE_PREFERENCES", Context.MODE_PRIVATE)
                .edit();
        // Writes whatever the enabled flag says; savePathIfEnabled is the guarded version of this
        // write.
        editor.putString(url, path);
        editor.apply();
    }

    public static String getSavedPath(Context context, String url) {
        return context
                .getSharedPreferences("SMART_CACHE_PREFERENCES", Context.MODE_PRIVATE)
                .getString(url, "");
    }

    /**
     * The same write as savePath, but skipped while caching is off, so no new entry is recorded
     * then.
     */
    public static void savePathIfEnabled(Context context, String url, String path) {
        if (isCacheEnabled(context)) {
            SharedPreferences.Editor editor = context
            .getSharedPreferences("SMART_CACHE_PREFERENCES", Context.MODE_PRIVATE)
            .edit();
        	editor.putString(url, path);
        	editor.apply();
        }
    	
    }

    /**
     * The same lookup as getSavedPath; it also returns the empty string for an unknown URL.
     */
    public static String readSavedPath(Context context, String url) {
        return context
        .getSharedPreferences("SMART_CACHE_PREFERENCES", Context.MODE_PRIVATE)
        .getString(url, "");
    }

    private static void clearPreferences(Context context) {
        // Removes every URL entry in the store at once; apply commits the change asynchronously.
        context
                .getSharedPreferences("SMART_CACHE_PREFERENCES", Context.MODE_PRIVATE)
                .edit()
                .clear()
                .apply();
    }

}
