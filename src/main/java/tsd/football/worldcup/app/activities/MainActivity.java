/*
 * Runs the app's main screen: a drawer lists leagues, and the league picked decides which pager
 * adapter fills the shared ViewPager and tab strip. A pick may first show an ad, and the pager is
 * then built from the ad's close callback, using the code left in pendingAdTarget or
 * interstitialMode. onCreate sets up the ad objects, applies the stored language and wires the
 * views. It then fills the drawer from AppState and starts on the untabbed pager. onResume fetches
 * leagues when AppState holds none, and a "matchId" extra in any launch intent is forwarded to
 * MatchDetailActivity.
 */
package tsd.football.worldcup.app.activities;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.ads.d;
import com.facebook.ads.e;
import com.facebook.ads.g;
import com.facebook.ads.h;
import com.facebook.ads.l;
import com.gxz.PagerSlidingTabStrip;
import com.startapp.android.publish.ads.banner.Banner;

import java.util.ArrayList;
import java.util.List;

import tsd.football.worldcup.app.Nesha_Ads.Ads_FirstActivity;
import tsd.football.worldcup.app.R;

import unnamed.AdListener;
import unnamed.AdManager;
import unnamed.AdRequest;
import unnamed.AdSize;
import unnamed.AdView;
import unnamed.AppConfig;
import unnamed.AppState;
import unnamed.CompatActivity;
import unnamed.JsonParser;
import unnamed.LeagueAdapter;
import unnamed.LeagueApi;
import unnamed.LocalizedName;
import unnamed.LinkOpener;
import unnamed.MainPagerAdapter;
import unnamed.AltMainPagerAdapter;
import unnamed.ScheduleSettingsPagerAdapter;
import unnamed.ResponseCallback;
import unnamed.NetworkHelper;
import unnamed.PrefsManager;
import unnamed.UntabbedPagerAdapter;

@SuppressLint( { "WrongConstant", "ResourceType", "NewApi" })
public class MainActivity extends CompatActivity {
    private PagerSlidingTabStrip tabStrip;
    public ViewPager viewPager;
    private TextView titleLabel;
    private ImageView menuButton;
    private DrawerLayout drawerLayout;
    private ListView leagueListView;
    private LeagueAdapter leagueAdapter;
    private ArrayList<LocalizedName> leagueItems;
    private Banner startAppBanner;

    private com.facebook.ads.j interstitialAd;
    private AdManager startAppAd;

    // Pager code for the startAppAd close callback. The click handler sets it before each
    // startAppAd.show(), and it is read only when that ad closes; it starts at 0.
    private int pendingAdTarget;
    // Pager code for interstitialAd's listener: 0 or 1, set in the click handler before
    // interstitialAd.c() may be called, and read in the listener's e method.
    private int interstitialMode;
    // The last drawer item picked. For any type other than "0", its id and code are also copied
    // into AppState.
    private LocalizedName selectedLeague;

    // menuButton is assigned in bindViews, so this must run after bindViews, as onCreate does;
    // otherwise the click listener is set on a null view.
    private void setupViews() {
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_league);
        leagueListView = (ListView) findViewById(R.id.lv_league);
        titleLabel = (TextView) findViewById(R.id.lblTiTle);

        menuButton.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                drawerLayout.openDrawer(Gravity.START);
            }
        });

        leagueListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                leagueAdapter.setSelectedIndex(position);
                leagueAdapter.notifyDataSetChanged();
                drawerLayout.closeDrawers();
                // The position indexes leagueItems directly, because the adapter was built over
                // that same list in setLeagues.
                selectedLeague = leagueItems.get(position);
                titleLabel.setText(selectedLeague.localizedName(MainActivity.this));

                // Type "0" marks the entry that setLeagues inserts at index 0. Picking it always
                // leads to the untabbed pager, with or without an ad.
                if (selectedLeague.getType().equals("0")) {
                    pendingAdTarget = 0;
                    if (null != startAppAd && startAppAd.isLoaded()) {
                        startAppAd.show();
                    } else {
                        showUntabbedPager();
                    }
                } else {
                    // These shared values are written before any ad or pager is shown, so they are
                    // already in place when the pager is built, whether at once or from an ad
                    // callback.
                    AppState.leagueId = selectedLeague.getId() ;
                    AppState.leagueCode = selectedLeague.getCode() ;

                    if (selectedLeague.getType().equals("1")) {
                        interstitialMode = 0;
                        // pendingAdTarget is set only in the startAppAd fallback below. When
                        // interstitialAd.b() is true, the pager is chosen later from
                        // interstitialMode in the interstitial listener instead.
                        if (null != interstitialAd && interstitialAd.b()) {
                            interstitialAd.c();
                        } else if (null != startAppAd && startAppAd.isLoaded()) {
                            pendingAdTarget = 1;
                            startAppAd.show();
                        } else {
                            showMainPager();
                        }
                    } else if (selectedLeague.getCode().equals(AppState.secondLeagueId) || selectedLeague.getCode().equals(AppState.thirdLeagueId)) {
                        interstitialMode = 1;
                        if (null != interstitialAd && interstitialAd.b()) {
                            interstitialAd.c();
                        } else if (null != startAppAd && startAppAd.isLoaded()) {
                            pendingAdTarget = 3;
                            startAppAd.show();
                        } else {
                            showScheduleSettingsPager();
                        }
                    } else {
                        // This is set before show() so that onAdClosed can pick the pager: 2 leads
                        // to showAltMainPager.
                        pendingAdTarget = 2;
                        if (null != startAppAd && startAppAd.isLoaded()) {
                            startAppAd.show();
                        } else {
                            showAltMainPager();
                        }
                    }
                }
            }
        });
    }

    // Called from onCreate and onNewIntent. Without extras or without a "matchId" key it does
    // nothing; otherwise it opens the detail screen with the same id string, and this activity
    // stays underneath.
    private void handleIntent(Intent intent) {
        Bundle bundle = intent.getExtras();
        if (null == bundle) {
            return;
        }

        if (!bundle.containsKey("matchId")) {
            return;
        }

            Intent startIntent = new Intent(this, MatchDetailActivity.class);
            startIntent.putExtra("matchId", bundle.getString("matchId"));
            startActivity(startIntent);

    }

    private void loadLeagues() {
        fetchLeagues();
    }

    private void fetchLeagues() {
        // onSuccess treats the payload as a JSON string. It parses and stores the list in
        // AppState, then rebuilds the drawer from that stored list. onEmpty leaves the drawer as
        // it was, which may be only the fixed first entry.
        LeagueApi.getLeagueList(this, false, new ResponseCallback() {
            @Override public void onSuccess(Object data) {
                String json = (String) data;
                AppState.getInstance().setLeagues(JsonParser.parseLeagues(json));
                setLeagues(AppState.getInstance().getLeagues());
            }

            @Override public void onEmpty() {
            }
        });
    }

    // Each show method installs a new adapter instance. The offscreen limit of 2 keeps two pages
    // on each side alive, and the tab strip is rebound so its tabs match the new adapter.
    private void showAltMainPager() {
        tabStrip.setVisibility(View.VISIBLE);
        AltMainPagerAdapter viewAdapter = new AltMainPagerAdapter(getSupportFragmentManager(), this);
        viewPager.setAdapter(viewAdapter);
        viewPager.setOffscreenPageLimit(2);
        tabStrip.setViewPager(viewPager);
    }

    // The tab strip is hidden and not rebound here. The offscreen limit is left at whatever an
    // earlier pager set, since ViewPager keeps that setting across adapters.
    private void showUntabbedPager() {
        tabStrip.setVisibility(View.GONE);
        UntabbedPagerAdapter viewAdapter = new UntabbedPagerAdapter(this, getSupportFragmentManager(), null);
        viewPager.setAdapter(viewAdapter);
    }

    private void showScheduleSettingsPager() {
        tabStrip.setVisibility(View.VISIBLE);
        ScheduleSettingsPagerAdapter viewAdapter = new ScheduleSettingsPagerAdapter(getSupportFragmentManager(), this);
        viewPager.setAdapter(viewAdapter);
        viewPager.setOffscreenPageLimit(2);
        tabStrip.setViewPager(viewPager);
    }

    // Rebuilds the drawer list in place: the fixed entry goes first and the fetched leagues
    // follow. For example, three fetched leagues give four drawer rows, with the fixed entry at
    // index 0.
    private void setLeagues(List leagues) {
        if (leagueItems == null) {
            leagueItems = new ArrayList<LocalizedName>();
        }

        leagueItems.clear();
        // This is the fixed first entry: id and type "0", with every name field set to the same
        // string. Its "0" type routes picks to the untabbed pager.
        leagueItems.add(new LocalizedName("0", "0", getResources().getString(R.string.close_matches), getResources()
                .getString(R.string.close_matches), getResources().getString(R.string.close_matches), getResources().getString(R.string.close_matches),
                getResources().getString(R.string.close_matches), getResources().getString(R.string.close_matches), "", "0"));

        leagueItems.addAll(leagues);

        // The adapter is created only on the first call and holds the same list object, so later
        // calls just refill the list and notify. The selection is reset to 0 only that first time,
        // so a reload keeps the earlier highlighted index.
        if (leagueAdapter == null) {
            leagueAdapter = new LeagueAdapter(this, leagueItems);
            leagueListView.setAdapter(leagueAdapter);
            leagueAdapter.setSelectedIndex(0);
        }

        leagueAdapter.notifyDataSetChanged();
    }

    private void showMainPager() {
        tabStrip.setVisibility(View.VISIBLE);
        MainPagerAdapter viewAdapter = new MainPagerAdapter(getSupportFragmentManager(), this);
        viewPager.setAdapter(viewAdapter);
        viewPager.setOffscreenPageLimit(2);
        tabStrip.setViewPager(viewPager);
    }

    private void bindViews() {
        tabStrip = (PagerSlidingTabStrip) findViewById(R.id.tabs);
        viewPager = (ViewPager) findViewById(R.id.pager);
        menuButton = (ImageView) findViewById(R.id.img_menu);
    }

    // When AppConfig.adMode is "YES", back opens Ads_FirstActivity on top and this screen is not
    // finished. Otherwise the home screen is brought up and this activity finishes.
    @Override
    public void onBackPressed() {
        if (AppConfig.adMode.equals("YES")) {
            Intent info = new Intent(this, Ads_FirstActivity.class);
            startActivity(info);
        } else {
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addCategory(Intent.CATEGORY_HOME);
            startActivity(intent);
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // The matchId forward happens before any view or ad setup, so the detail screen is started
        // even though this screen keeps building.
        handleIntent(getIntent());
        startAppBanner =  (Banner)findViewById(R.id.startAppBanner1);

        if (AppConfig.adsEnabled) {
            h fbBanner = new h(this, AppConfig.bannerPlacementId, g.c);
            ((LinearLayout) findViewById(R.id.banner_container)).addView(fbBanner);
            // A second banner is added to the adView container only from the listener's
            // two-argument a callback. It hides the startAppBanner, and if that banner then fails
            // to load, startAppBanner is shown again.
            fbBanner.a();
            fbBanner.setAdListener(new e() {
                @Override
                public void a(com.facebook.ads.b ad) {
                }

                @Override
                public void a(com.facebook.ads.b ad, d adError
                ) {
                    if (AppConfig.adsEnabled) {

                        AdView gMobBanner = new AdView(MainActivity.this);
                        gMobBanner.setAdSize(AdSize.STANDARD_BANNER);
                        gMobBanner.setAdUnitId(AppConfig.bannerAdUnitId);
                        ((RelativeLayout) findViewById(R.id.adView)).addView(gMobBanner);
                        gMobBanner.loadAd(new AdRequest.Builder().build());
                        startAppBanner.hideBanner();
                        gMobBanner.setAdListener(new AdListener() {

                            @Override
                            public void onAdFailedToLoad(int errorCode) {
                                super.onAdFailedToLoad(errorCode);
                                startAppBanner.showBanner();
                            }
                        });
                    }
                }

                @Override
                public void b(com.facebook.ads.b ad) {
                }

                @Override
                public void c(com.facebook.ads.b ad) {
                }
            });
        }

        // The object is created even when ads are off, so the click handler's null check passes.
        // In that case only the b() result decides whether c() is called.
        interstitialAd = new com.facebook.ads.j(this, AppConfig.interstitialPlacementId);

        if (AppConfig.adsEnabled) {
            interstitialAd.a();

            try {
                interstitialAd.a(new l() {
                    @Override
                    public void a(com.facebook.ads.b ad) {
                    }

                    @Override
                    public void b(com.facebook.ads.b ad) {
                    }

                    @Override
                    public void c(com.facebook.ads.b ad) {
                    }

                    @Override
                    public void d(com.facebook.ads.b ad) {
                    }

                    @Override
                    public void e(com.facebook.ads.b ad) {
                        // Mode 0 leads to the main pager and mode 1 to the schedule one. The same
                        // codes are set in the click handler's type "1" and secondary-league branches.
                        if (interstitialMode == 0) {
                            showMainPager();
                        } else if (interstitialMode == 1) {
                            showScheduleSettingsPager();
                        }
                        // a() is called again after every e callback, as it was during setup.
                        interstitialAd.a();
                    }

                    @Override
                    public void a(com.facebook.ads.b ad, d adError
                    ) {
                    }
                });
            } catch (Exception e) {
            }
        }

        // Always created, but its listener and first request are set only when ads are enabled.
        // The click handler also checks isLoaded() before calling show().
        startAppAd = new AdManager(this);

        if (AppConfig.adsEnabled) {
            try {
                startAppAd.setAdUnitId(AppConfig.interstitialAdUnitId);
                startAppAd.setAdListener(new AdListener() {

                    @SuppressLint("NewApi")
                    @Override
                    public void onAdClosed() {
                        // The codes map to pagers as 0 → untabbed, 1 → main, 2 → alt main, 3 → schedule.
                        // Any other value shows nothing new. A fresh request then follows, so an
                        // ad can be ready for the next pick.
                        if (pendingAdTarget == 0) {
                            showUntabbedPager();
                        } else if (pendingAdTarget == 1) {
                            showMainPager();
                        } else if (pendingAdTarget == 2) {
                            showAltMainPager();
                        } else if (pendingAdTarget == 3) {
                            showScheduleSettingsPager();
                        }
                        loadAdRequest();
                    }

                    @Override
                    public void onAdLoaded() {
                    }
                });

                loadAdRequest();
            } catch (Exception e) {
            }
        }
        // The warning is only a toast. The screen still goes on to show whatever leagues AppState
        // already holds.
        if (!NetworkHelper.getInstance(MainActivity.this).isNetworkAvailable()) {
            Toast.makeText(MainActivity.this, getString(R.string.msg_using_offline_data), Toast.LENGTH_LONG).show();
        }
        // A stored non-empty language is applied on every create. When none is stored, "en" is
        // saved but LinkOpener.applyLanguage is not called in this run.
        if (!PrefsManager.getInstance().getString(this, "language").isEmpty()) {
            LinkOpener.applyLanguage(this, PrefsManager.getInstance().getString(this, "language"));
        } else {
            PrefsManager.getInstance().putString(this, "language", "en");
        }
        // Order matters here. setupViews needs menuButton from bindViews, setLeagues needs
        // leagueListView from setupViews, and the pager methods need tabStrip and viewPager.
        bindViews();

        setupViews();
        setLeagues(AppState.getInstance().getLeagues());
        showUntabbedPager();

        // Index 0 always exists here, because setLeagues adds the fixed entry just before this
        // runs.
        titleLabel.setText(leagueItems.get(0).localizedName(this).toUpperCase());
    }

    // Builds and sends a fresh request for startAppAd. It runs once at setup and again after each
    // close, so an ad can be ready for the next pick.
    private void loadAdRequest() {
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("SEE_YOUR_LOGCAT_TO_GET_YOUR_DEVICE_ID")

                .build();
        startAppAd.loadAd(adRequest);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The shared club list is dropped along with this screen.
        if (AppState.getInstance().getClubs() != null) {
            AppState.getInstance().setClubs(null);
        }
        drawerLayout.closeDrawers();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleIntent(intent);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A null or empty list triggers a fetch on each resume until one fills AppState. For
        // example, a first launch with no stored leagues shows only the fixed entry until
        // onSuccess adds the fetched rows.
        if (AppState.getInstance().getLeagues() == null || AppState.getInstance().getLeagues().size() == 0) {
            loadLeagues();
        }
    }
}
