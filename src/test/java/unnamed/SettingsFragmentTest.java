/*
 * Drives the settings tab of the main screen under Robolectric and checks where each control's
 * result is stored. Favourite teams and the notification box go to the device setting, read back
 * through LeagueApi. The auto-refresh box and minutes bar, and the language, go to PrefsManager,
 * and the cache index and switch to CacheManager. The other buttons are checked through the
 * intents they start. setUp runs before each test, and settingsTab opens the tab only once the
 * league's clubs are in AppState, since the favourites checks compare against that list. Dialogs
 * are opened by their button and taken as the latest dialog shown.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import java.io.FileOutputStream;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import tsd.football.worldcup.app.R;
import tsd.football.worldcup.app.StartApp;
import tsd.football.worldcup.app.activities.AboutUsActivity;
import tsd.football.worldcup.app.activities.MainActivity;

/** The settings tab, reached as the user reaches it: drawer pick of the Premier League, last tab. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w400dp-h720dp-mdpi")
public class SettingsFragmentTest {

    /**
     * PrefsManager is a shared instance. Tests read stored values through it with the activity as
     * the context.
     */
    private static final PrefsManager PREFS = PrefsManager.getInstance();

    @Before
    public void setUp() {
        StandIn.start();
        // Clearing the shared clubs makes settingsTab's wait see this test's load, not a list left
        // by an earlier test.
        AppState.getInstance().setClubs(null);
    }

    /** MainActivity on the settings tab, once the league's clubs are in AppState. */
    private static MainActivity settingsTab() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        ListView leagues = main.findViewById(R.id.lv_league);
        // More than one row is needed so that row 1 exists.
        StandIn.await(() -> leagues.getCount() > 1);
        leagues.performItemClick(null, 1, 1);
        StandIn.pump(500);
        main.viewPager.setCurrentItem(4, false);
        StandIn.pump(300);
        StandIn.await(() -> AppState.getInstance().getClubs().size() > 0);
        return main;
    }

    private static Dialog open(MainActivity main, int button) {
        main.findViewById(button).performClick();
        StandIn.pump(300);
        // Robolectric's latest dialog, which is the one the click just showed.
        return ShadowDialog.getLatestDialog();
    }

    private static CheckBox team(Dialog dialog, int row) {
        // The row is a child index, so it counts only laid-out rows: row 0 is the first team
        // shown.
        return ((RecyclerView) dialog.findViewById(R.id.rcl_team)).getChildAt(row).findViewById(R.id.chk_team);
    }

    /** Clicks, then waits for the answer to updateDeviceSetting (logged "Update: …") and the rebuild a second later. */
    private static void clickAndAwaitUpdate(View view) {
        // The count is taken before the click, so the log line the answer adds pushes it past this
        // value.
        int before = ShadowLog.getLogsForTag("SettingsFragment").size();
        view.performClick();
        StandIn.await(() -> ShadowLog.getLogsForTag("SettingsFragment").size() > before);
        StandIn.pump(1100);
    }

    /**
     * Reads the setting back through LeagueApi rather than from the screen, so the asserts check
     * what the update sent.
     */
    private static TagGroup storedSetting(MainActivity main) {
        StandIn.Result result = new StandIn.Result();
        LeagueApi.getDeviceSetting(main, result);
        return JsonParser.parseDeviceSetting(result.await().body);
    }

    @Test
    public void favouritesSavedReachTheStandInAndComeBackChecked() throws Exception {
        MainActivity main = settingsTab();
        CheckBox notify = main.findViewById(R.id.chk_getNotification);
        // Notifications start off. Turning them on shows the favourite teams label.
        assertFalse(notify.isChecked());
        clickAndAwaitUpdate(notify);
        assertTrue(notify.isChecked());
        assertEquals(View.VISIBLE, main.findViewById(R.id.lbl_fav_teams).getVisibility());

        Dialog teams = open(main, R.id.lbl_fav_teams);
        // Checking the first row and pressing OK stores flag "1" and only the id of the club at
        // index 0 of the shared list.
        team(teams, 0).performClick();
        clickAndAwaitUpdate(teams.findViewById(R.id.btn_ok));
        String first = AppState.getInstance().getClubs().get(0).getId();
        assertEquals("1", storedSetting(main).getNotificationFlag());
        assertEquals(Arrays.asList(first), storedSetting(main).getTeams());

        // Reopening shows the saved choice, and the all box stays off when only one club is
        // picked.
        teams = open(main, R.id.lbl_fav_teams);
        assertTrue(team(teams, 0).isChecked());
        assertFalse(team(teams, 1).isChecked());
        assertFalse(((CheckBox) teams.findViewById(R.id.chk_all)).isChecked());

        // a new settings tab reads the setting back: box on, the team checked
        MainActivity again = settingsTab();
        CheckBox notifyAgain = again.findViewById(R.id.chk_getNotification);
        // The box turns on once the read-back answer arrives, so the test waits for it.
        StandIn.await(notifyAgain::isChecked);
        teams = open(again, R.id.lbl_fav_teams);
        assertTrue(team(teams, 0).isChecked());
        again.getWindow().getDecorView().jumpDrawablesToCurrentState();   // boxes drawn at rest, not mid-animation
        StartApp.save(again, "settings");
        save(teams, "settings-favourites");

        // The all box then stores every club, so the stored list is as long as the shared one.
        teams.findViewById(R.id.chk_all).performClick();
        clickAndAwaitUpdate(teams.findViewById(R.id.btn_ok));
        assertEquals(AppState.getInstance().getClubs().size(), storedSetting(main).getTeams().size());
    }

    private static void tap(SeekBar bar, float x) {
        long now = SystemClock.uptimeMillis();
        // Down and up come at the same x, 50 ms apart, halfway down the bar, so the progress jumps
        // to the value under x.
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, bar.getHeight() / 2f, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, bar.getHeight() / 2f, 0));
    }

    @Test
    public void autoRefreshBoxAndMinutesBarAreStoredNeverBelowOneMinute() throws Exception {
        MainActivity main = settingsTab();
        CheckBox box = main.findViewById(R.id.chk_auto_refresh);
        SeekBar bar = main.findViewById(R.id.skbar_minute_refresh);
        // Turning the box on stores true and a starting value of 1 minute.
        box.performClick();
        assertTrue(PREFS.getBoolean(main, "autoRefresh"));
        assertEquals(1, PREFS.getInt(main, "progressValue"));
        assertEquals("Auto refresh every 1 minute(s)", box.getText().toString());
        StartApp.save(main, "settings-auto-refresh");

        // A tap at the middle gives a progress above 1, which is stored as is and shown in the
        // box's text.
        tap(bar, bar.getWidth() / 2f);
        assertTrue(bar.getProgress() > 1);
        assertEquals(bar.getProgress(), PREFS.getInt(main, "progressValue"));
        assertEquals("Auto refresh every " + bar.getProgress() + " minute(s)", box.getText().toString());
        // A tap at the left edge sets the progress to 0, yet 1 is stored and shown.
        tap(bar, 0);
        assertEquals(0, bar.getProgress());
        assertEquals(1, PREFS.getInt(main, "progressValue"));
        assertEquals("Auto refresh every 1 minute(s)", box.getText().toString());

        // Turning the box off stores false, hides the bar and drops the minutes from the text.
        box.performClick();
        assertFalse(PREFS.getBoolean(main, "autoRefresh"));
        assertEquals(View.GONE, bar.getVisibility());
        assertEquals("Auto refresh", box.getText().toString());
    }

    @Test
    public void clearCacheAsksThenEmptiesTheIndexAndTheBoxTurnsCachingOnAndOff() {
        MainActivity main = settingsTab();
        String url = "http://api.example/logo.png";
        // One index entry is stored first, so the clearing can be seen.
        CacheManager.savePath(main, url, "/cacheFolder/logo.png");
        AlertDialog ask = (AlertDialog) open(main, R.id.btnClearCache);
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();   // "Cancel"
        StandIn.pump(100);
        assertEquals("/cacheFolder/logo.png", CacheManager.getSavedPath(main, url));
        ask = (AlertDialog) open(main, R.id.btnClearCache);
        assertEquals("OK", ask.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        // In this dialog the negative button is labelled OK and is the one that clears the entry.
        ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        StandIn.pump(100);
        assertEquals("", CacheManager.getSavedPath(main, url));

        // The box switches CacheManager's flag and shows or hides the clear button with it.
        CheckBox caching = main.findViewById(R.id.chkCaching);
        caching.performClick();
        assertFalse(CacheManager.isCacheEnabled(main));
        assertEquals(View.GONE, main.findViewById(R.id.btnClearCache).getVisibility());
        caching.performClick();
        assertTrue(CacheManager.isCacheEnabled(main));
        assertEquals(View.VISIBLE, main.findViewById(R.id.btnClearCache).getVisibility());
    }

    @Test
    public void languageChoiceIsStoredOnOkAndMainActivityRestartsInIt() {
        MainActivity main = settingsTab();
        Dialog languages = open(main, R.id.btn_language);
        // Picking German and then cancelling stores nothing: the language stays en and no restart
        // starts.
        languages.findViewById(R.id.rad_german).performClick();
        languages.cancel();
        StandIn.pump(100);
        assertEquals("en", PREFS.getString(main, "language"));
        assertNull(shadowOf(main).getNextStartedActivity());

        languages = open(main, R.id.btn_language);
        // Chinese with OK stores zh, finishes the activity and starts MainActivity again.
        languages.findViewById(R.id.rad_chinese).performClick();
        languages.findViewById(R.id.btn_ok).performClick();
        StandIn.pump(100);
        assertEquals("zh", PREFS.getString(main, "language"));
        assertTrue(main.isFinishing());
        Intent restart = shadowOf(main).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), restart.getComponent().getClassName());

        // The restarted activity shows drawer row 1 in Chinese.
        MainActivity again = Robolectric.buildActivity(MainActivity.class, restart).setup().get();
        ListView leagues = again.findViewById(R.id.lv_league);
        View premierLeague = leagues.getAdapter().getView(1, null, leagues);
        assertEquals("英超", ((TextView) premierLeague.findViewById(R.id.lbl_league)).getText().toString());
    }

    @Test
    public void privacyDialogMoreAppsShareAndAboutOpenTheirScreens() {
        MainActivity main = settingsTab();
        // The policy dialog's WebView loads the policy page, and the accept button closes the
        // dialog.
        Dialog policy = open(main, R.id.btn_privacy_policy);
        assertEquals("http://policy.example/leagues/Privacy_Policy.html",
                shadowOf((WebView) policy.findViewById(R.id.web_privacy_policy)).getLastLoadedUrl());
        policy.findViewById(R.id.btn_acpect).performClick();
        assertFalse(policy.isShowing());

        // More apps opens a view intent for the link_more_app string.
        main.findViewById(R.id.btn_more_apps).performClick();
        Intent more = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, more.getAction());
        assertEquals(main.getString(R.string.link_more_app), more.getDataString());

        // Share sends plain text that holds a details?id= link.
        main.findViewById(R.id.btnShareApp).performClick();
        Intent share = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("details?id="));

        main.findViewById(R.id.btn_about_us).performClick();
        assertEquals(AboutUsActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    /** Draws a dialog's window to target/screens/name.png, as StartApp.save draws a screen. */
    private static void save(Dialog dialog, String name) throws Exception {
        // The width is exactly 400 px and the height at most 720 px, the qualifier's screen at
        // mdpi, where 1 dp is 1 px. The bitmap then takes the measured height.
        View root = dialog.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.AT_MOST));
        root.layout(0, 0, 400, root.getMeasuredHeight());
        Bitmap bitmap = Bitmap.createBitmap(400, root.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // target/screens must already exist, since FileOutputStream does not create folders.
        try (FileOutputStream out = new FileOutputStream("target/screens/" + name + ".png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
