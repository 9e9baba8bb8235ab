/*
 * Shows one match: team names and logos, date with stadium, a status-dependent time label, the
 * score, and a tabbed pager. A WebView live tracker can be swapped in for that content. The match
 * arrives either as a parcel under "matchObj" or is fetched by "matchId" and parsed in
 * MatchLoadCallback; when an id is present, the fetch wins. setupTabs builds the pager, and
 * populateMatch fills the header and decides whether the tracker or the content shows first, which
 * the toggle button can then flip.
 */
package tsd.football.worldcup.app.activities;

import com.squareup.picasso.Picasso;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;

import pl.droidsonroids.gif.GifImageView;

import tsd.football.worldcup.app.R;

import unnamed.CompatActivity;
import unnamed.JsonParser;
import unnamed.LeagueApi;
import unnamed.CacheManager;
import unnamed.MatchDetailPagerAdapter;
import unnamed.Match;
import unnamed.ResponseCallback;
import unnamed.DateFormatter;
import unnamed.ViewAnimations;

@SuppressLint( { "WrongConstant", "ResourceType", "NewApi" })
public class MatchDetailActivity extends CompatActivity {
    private CollapsingToolbarLayout collapsingToolbar;
    private CoordinatorLayout contentLayout;
    private WebView liveTrackerWebView;
    private ImageView homeClubImage;
    private ImageView awayClubImage;
    public ViewPager viewPager;
    private TextView scoreLabel;
    private TextView homeTeamLabel;
    private TextView awayTeamLabel;
    private TextView dateLabel;
    private TextView timeLabel;
    private TextView titleLabel;
    private ImageView menuButton;
    private ImageView liveToggleButton;
    private GifImageView liveGifView;
    private TabLayout tabLayout;
    // Set from the intent parcel or from a parsed fetch result; it may still be null while a fetch
    // is pending.
    private Match match;
    private MatchDetailPagerAdapter pagerAdapter;
    // Whether the tracker is the visible view. populateMatch recomputes it, and LiveToggleListener
    // flips it.
    private boolean showingLive = true;
    // The empty string means no id; any other value leads to a fetch.
    private String matchId = "";

    // For example, an intent with both "matchId" and "matchObj" takes the fetch path, and the
    // parcel's match is replaced on success. An intent with neither shows the no-data toast and
    // calls onBackPressed.
    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_match_detail);

        readIntentExtras(getIntent());
        bindViews();

        if (!matchId.equals("")) {
            loadMatchById();
        } else if (match != null) {
            setupTabs();
            populateMatch();
        } else {
            Toast.makeText(this, getString(R.string.no_data), Toast.LENGTH_SHORT).show();
            onBackPressed();
        }
    }

    @Override protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The id of an earlier intent is dropped, so a new matchObj alone is not replaced by it.
        matchId = "";
        readIntentExtras(intent);

        // An id reloads the screen; a new matchObj alone is shown at once.
        if (!matchId.equals("")) {
            loadMatchById();
        } else if (match != null) {
            populateMatch();
        }
    }

    // The toggle button starts visible, and populateMatch may hide it later. The menu button here
    // finishes the screen instead of opening a drawer.
    private void bindViews() {
        collapsingToolbar = (CollapsingToolbarLayout) findViewById(R.id.main_collapsing);
        contentLayout = (CoordinatorLayout) findViewById(R.id.layoutMainContent);
        liveTrackerWebView = (WebView) findViewById(R.id.webviewLiveTracker);
        liveTrackerWebView.setBackgroundColor(Color.TRANSPARENT);
        homeClubImage = (ImageView) findViewById(R.id.img_homeclub_timeline);
        awayClubImage = (ImageView) findViewById(R.id.img_awayclub_timeline);
        scoreLabel = (TextView) findViewById(R.id.lbl_scores_timeline);
        homeTeamLabel = (TextView) findViewById(R.id.lbl_name_team1);
        homeTeamLabel.setSelected(true);
        awayTeamLabel = (TextView) findViewById(R.id.lbl_name_team2);
        awayTeamLabel.setSelected(true);
        dateLabel = (TextView) findViewById(R.id.lbl_date_timeline);
        timeLabel = (TextView) findViewById(R.id.lbl_time_timeline);
        liveGifView = (GifImageView) findViewById(R.id.gif_live);
        titleLabel = (TextView) findViewById(R.id.lblTiTle);
        menuButton = (ImageView) findViewById(R.id.img_menu);
        liveToggleButton = (ImageView) findViewById(R.id.img_right);
        liveToggleButton.setVisibility(View.VISIBLE);
        titleLabel.setText(getString(R.string.app_name));

        menuButton.setOnClickListener(new CloseClickListener());
        liveToggleButton.setOnClickListener(new LiveToggleListener());

        setupWebView();
    }

    // animate is false when populateMatch sets the first state and true when the user toggles. The
    // title switches between "Live Tracker" and the app name to match.
    private void showLiveTracker(boolean show, boolean animate) {
        if (show) {
            if (animate) {
                ViewAnimations.slideIn(liveTrackerWebView);
                ViewAnimations.fadeSlideOut(contentLayout);
            } else {
                liveTrackerWebView.setVisibility(View.VISIBLE);
                contentLayout.setVisibility(View.GONE);
            }
            titleLabel.setText("Live Tracker");
        } else {
            if (animate) {
                ViewAnimations.slideIn(contentLayout);
                ViewAnimations.fadeSlideOut(liveTrackerWebView);
            } else {
                liveTrackerWebView.setVisibility(View.GONE);
                contentLayout.setVisibility(View.VISIBLE);
            }
            titleLabel.setText(getString(R.string.app_name));
        }
    }

    // A plain WebViewClient keeps page loads inside this WebView rather than handing them to
    // another app. Pinch zoom works without the on-screen zoom buttons.
    private void setupWebView() {
        liveTrackerWebView.getSettings().setJavaScriptEnabled(true);
        liveTrackerWebView.getSettings().setBuiltInZoomControls(true);
        liveTrackerWebView.getSettings().setDisplayZoomControls(false);
        liveTrackerWebView.setWebViewClient(new WebViewClient());
    }

    private void populateMatch() {
        homeTeamLabel.setText(match.getHomeName());
        loadTeamLogo(match.getHomeImage(), homeClubImage);
        awayTeamLabel.setText(match.getAwayName());
        loadTeamLogo(match.getAwayImage(), awayClubImage);
        // With a non-empty stadium, the date is followed by a grey dash and the stadium name,
        // rendered through Html.fromHtml.
        String dateSimple = DateFormatter.formatTimestamp(match.getTime(), "EEE, MMM dd, yyyy");
        if (match.getStadium().isEmpty()) {
            dateLabel.setText(dateSimple);
        } else {
            dateLabel.setText(Html.fromHtml(dateSimple + "<span style=\"color:#b8b8b8;\"> - </span>" + match.getStadium()));
        }
        // Status "0" shows the kickoff time as HH:mm and hides the tracker toggle. Status "1"
        // shows the running minute, and "2" shows the final label in red. Any other status leaves
        // the time label and toggle as they were; the colours start black for every status.
        timeLabel.setTextColor(getResources().getColor(R.color.black));
        scoreLabel.setTextColor(getResources().getColor(R.color.black));
        if (match.getStatus().equals("0")) {
            timeLabel.setText(DateFormatter.formatTimestamp(match.getTime(), "HH:mm"));
            liveToggleButton.setVisibility(View.GONE);
        } else if (match.getStatus().equals("1")) {
            try {
                // For example, "93" becomes "90+3'" and "45" becomes "45'". A value that does not
                // parse as an int is shown unchanged, with no apostrophe.
                int minute = Integer.parseInt(match.getMinute());
                String str = minute + "";
                if (minute > 90) {
                    minute = minute - 90;
                    str = "90+" + minute;
                }
                timeLabel.setText(str + "'");
            } catch(Exception e) {
                timeLabel.setText(match.getMinute());
            }
            liveToggleButton.setVisibility(View.VISIBLE);
        } else if (match.getStatus().equals("2")) {
            timeLabel.setText(getString(R.string.final_text));
            timeLabel.setTextColor(getResources().getColor(R.color.red));
            scoreLabel.setTextColor(getResources().getColor(R.color.red));
            liveToggleButton.setVisibility(View.VISIBLE);
        }
        // For example, scores 2 and 1 show as "2 : 1".
        scoreLabel.setText(match.getHomeScore() + " : " + match.getAwayScore());
        liveTrackerWebView.loadUrl(match.getTrackerLink());

    // Only status "1" starts with the tracker shown and the live gif visible. A null or empty
    // tracker link then forces the content view and hides the toggle, whatever the status.
    if (match.getStatus().equals("1")) {
            liveGifView.setVisibility(View.VISIBLE);
            showingLive = true;
        } else {
            liveGifView.setVisibility(View.GONE);
            showingLive = false;
        }
    if (match.getTrackerLink()==null || match.getTrackerLink().isEmpty()) {
            liveToggleButton.setVisibility(View.GONE);
            showingLive = false;
        }
        showLiveTracker(showingLive, false);
    }

    // Builds a new adapter on each call. It runs from onCreate for a parcelled match and from
    // every fetch success, even when parsing returns null.
    private void setupTabs() {
        tabLayout = (TabLayout) findViewById(R.id.tab_layout);
        viewPager = (ViewPager) findViewById(R.id.pager);
        pagerAdapter = new MatchDetailPagerAdapter(getSupportFragmentManager(), this);
        viewPager.setOffscreenPageLimit(2);
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
    }

    // Keys that are absent leave matchId and match at their earlier values.
    private void readIntentExtras(Intent intent) {
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            if (bundle.containsKey("matchId")) {
                matchId = bundle.getString("matchId");
            }
            if (bundle.containsKey("matchObj")) {
                match = bundle.getParcelable("matchObj");
            }
        }
    }

    // The result arrives in MatchLoadCallback. If onEmpty is called instead, the header keeps the
    // texts set in bindViews.
    private void loadMatchById() {
        LeagueApi.getMatchDetail(this, matchId, true, new MatchLoadCallback());
    }

    // Returns the current match, which is null before a fetch completes or when parsing returns
    // null.
    public Match getMatch() {
        return match;
    }

    // A cached file, when CacheManager finds one, is loaded without placeholder images. Otherwise
    // the URL is loaded with teamdefaut as both the placeholder and the error image.
    private void loadTeamLogo(String url, ImageView imageView) {
        File cached = CacheManager.getCachedFile(this, url);
        if (cached == null) {
            Picasso.with(this).load(url).placeholder(R.drawable.teamdefaut).error(R.drawable.teamdefaut).into(imageView);
        } else {
            Picasso.with(this).load(cached).into(imageView);
        }
    }

    class LiveToggleListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            showingLive = !showingLive;
            showLiveTracker(showingLive, true);
        }
    }

    class CloseClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            finish();
        }
    }

    // The pager is built before the null check, so a failed parse still gets tabs, but its header
    // is left unfilled.
    class MatchLoadCallback implements ResponseCallback {
        @Override public void onSuccess(Object data) {
            String json = (String) data;
            match = JsonParser.parseMatch(json);
            setupTabs();
            if (match != null) {
                populateMatch();
            }
        }

        @Override public void onEmpty() {
        }
    }
}
