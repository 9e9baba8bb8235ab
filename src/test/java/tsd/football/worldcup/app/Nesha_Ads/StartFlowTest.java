package tsd.football.worldcup.app.Nesha_Ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;

import standin.BackendServer;
import tsd.football.worldcup.app.R;
import tsd.football.worldcup.app.activities.MainActivity;
import unnamed.AppConfig;
import unnamed.StandIn;

@RunWith(RobolectricTestRunner.class)
public class StartFlowTest {

    private BackendServer server;

    @Before
    public void setUp() {
        server = StandIn.start();
        // Every ad request of the app goes to the local server on its own port.
        AppConfig.baseUrl = "http://127.0.0.1:" + server.port() + "/ads/";
        // AppConfig fields are static and outlive a test, so the flag is reset before each one.
        AppConfig.adScreenActive = "NO";
    }

    @After
    public void tearDown() {
        // Clears the ad answer a test set, so the next test starts without ad data.
        BackendServer.setAdData(null, null);
    }

    /** The splash's dilating dots animate without end; frames are held so the looper can idle. */
    private static Ads_SplashActivity splash() {
        ShadowChoreographer.setPaused(true);
        return Robolectric.setupActivity(Ads_SplashActivity.class);
    }

    /** The next screen the activity starts, past the permission request's intent. */
    private static Intent nextScreen(Activity activity) {
        // A one-element array lets the lambda hand its result out.
        Intent[] next = new Intent[1];
        StandIn.await(() -> {
            next[0] = shadowOf(activity).getNextStartedActivity();
            // Intents with no component, such as the permission request, are skipped until an
            // explicit screen is started.
            return next[0] != null && next[0].getComponent() != null;
        });
        return next[0];
    }

    @Test
    public void splashOpensMainActivityWithoutAdDataAndPostsTheDownloadCountOnce() {
        // The count is read first, so the test checks growth and not an absolute number.
        int before = server.downloadCountPosts();
        Ads_SplashActivity splash = splash();
        assertEquals(MainActivity.class.getName(), nextScreen(splash).getComponent().getClassName());
        assertTrue(splash.isFinishing());
        StandIn.await(() -> server.downloadCountPosts() == before + 1);

        // A second splash run must not post again, so the count stays at before + 1.
        Ads_SplashActivity again = splash();
        nextScreen(again);
        assertEquals(before + 1, server.downloadCountPosts());
    }

    @Test
    public void splashOpensTheAdScreenWhenTheServerSaysSo() throws Exception {
        JSONObject ids = new JSONObject();
        // Each ad key gets its own value, so the asserts can tell the splash copied the right key
        // into the right field.
        for (String key : new String[]{"f_native_ad_id1", "f_native_ad_id2", "f_interstial_ad_id1", "f_interstial_ad_id2",
                "f_banner_ad_id", "g_reward_ad_id", "g_native_ad_id1", "g_native_ad_id2", "g_interstial_ad_id1",
                "g_interstial_ad_id2", "g_banner_ad_id"}) {
            ids.put(key, key + "-value");
        }
        // Gives the splash ad ids and adScreenActive "YES".
        BackendServer.setAdData(ids, "YES");
        Ads_SplashActivity splash = splash();
        assertEquals(Ads_FirstActivity.class.getName(), nextScreen(splash).getComponent().getClassName());
        assertEquals("f_native_ad_id1-value", AppConfig.nativeAdId1);
        assertEquals("g_banner_ad_id-value", AppConfig.googleBannerAdId);
        // Undoes the "YES" the splash copied into AppConfig.
        AppConfig.adScreenActive = "NO";
    }

    @Test
    public void adScreenStartsMainAndMainsBackReturnsToIt() {
        Ads_FirstActivity first = Robolectric.setupActivity(Ads_FirstActivity.class);
        first.findViewById(R.id.btn_start).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(first).getNextStartedActivity().getComponent().getClassName());

        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        // With adMode at its "YES" value, Back on the main screen opens the ad screen.
        main.onBackPressed();
        assertEquals(Ads_FirstActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
