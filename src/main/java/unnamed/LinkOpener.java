package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.Uri;

import java.util.Locale;

/**
 * Small helpers of the screens: the time since a match's kick-off, opening a link, the app's
 * language.
 */
public class LinkOpener {

    /**
     * Seconds since the match kicked off; negative before kick-off.
     */
    public static long getTimeSinceStart(Match match) {
        // Match time must be whole seconds as decimal text; parseLong throws on empty or
        // non-numeric text. Example: kick-off 1000 and now 1600 gives 600.
        return TimeUtils.getCurrentTimestamp("second") - Long.parseLong(match.getTime());
    }

    public static void openLink(Activity activity, String url) {
        // Throws ActivityNotFoundException when no installed app can handle the link.
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    /**
     * Sets the app's locale to the language code.
     */
    public static void applyLanguage(Context context, String code) {
        Locale locale = new Locale(code);
        // This changes the default locale for the whole process, not only this context.
        Locale.setDefault(locale);
        Resources resources = context.getResources();
        Configuration config = resources.getConfiguration();
        config.setLocale(locale);
        resources.updateConfiguration(config, resources.getDisplayMetrics());
    }
}
