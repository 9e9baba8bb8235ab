/*
 * Shows the table figures and profile of the club held in the static clubData, together with a
 * detail button that opens the club's link in another app. clubData must be assigned before the
 * activity is created, because bindViews and bindClubData read it during onCreate. When
 * AppConfig.showAds is set, ads are tried in a fallback chain. First, facebookNativeAd's a()
 * callback adds a p view to native_ad_container. Its a(d) callback calls loadNativeAds, and a load
 * failure there calls loadFreeAppAd. Each later stage starts only from the previous stage's
 * failure callback.
 */
package tsd.football.worldcup.app.activities;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.ads.d;
import com.facebook.ads.o;
import com.facebook.ads.p;
import com.facebook.ads.q;
import com.facebook.ads.s;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.NativeAppInstallAdView;
import com.google.android.gms.ads.formats.NativeContentAdView;
import com.startapp.android.publish.ads.nativead.NativeAdDetails;
import com.startapp.android.publish.ads.nativead.NativeAdPreferences;
import com.startapp.android.publish.ads.nativead.StartAppNativeAd;
import com.startapp.android.publish.adsCommon.Ad;
import com.startapp.android.publish.adsCommon.adListeners.AdEventListener;

import java.util.ArrayList;
import java.util.List;

import tsd.football.worldcup.app.R;

import unnamed.AdListener;
import unnamed.AdLoader;
import unnamed.AdRequest;
import unnamed.AppConfig;
import unnamed.CompatActivity;
import unnamed.ImageCacheManager;
import unnamed.MatchDetails;
import unnamed.NativeAd;
import unnamed.NativeAdOptions;
import unnamed.NativeAppInstallAd;
import unnamed.NativeContentAd;
import unnamed.VideoController;
import unnamed.VideoOptions;

public class ClubDetailActivity extends CompatActivity {

    /**
     * Must be assigned before this activity is created; being static, it is shared by every
     * instance and keeps its value after the activity finishes.
     */
    public static MatchDetails clubData;
    /**
     * Created in onCreate before bindClubData, which uses it to load the club logo into
     * clubImageView.
     */
    private ImageCacheManager clubInfoLoader;
    private String clubInfoUrl = "";
    /**
     * Filled from clubData.getLink() in bindClubData and read only when the detail button is
     * clicked, so assigning it after the listener is attached is enough.
     */
    private String detailPageUrl = "";
    private ImageView clubImageView;
    private TextView drawView;
    private TextView goalDifferenceView;
    private TextView loseView;
    private TextView playedView;
    private TextView pointView;
    private TextView winView;
    private TextView establishedView;
    private TextView managerView;
    private TextView nickNameView;
    private TextView stadiumView;
    private Button detailButton;
    private TextView titleView;
    private ImageView menuImageView;
    /**
     * Built when the activity object is constructed, with the activity as its context;
     * loadFreeAppAd requests ads through it and adListener reads them back.
     */
    private StartAppNativeAd startAppNativeAd = new StartAppNativeAd(this);
    /**
     * First ad from the last non-empty StartApp batch; it stays null until an ad arrives, which
     * freeAppClick and adListener check.
     */
    private NativeAdDetails nativeAdDetails = null;
    /**
     * Bound by loadFreeAppAd just before it requests ads, so these views stay null unless the
     * earlier ad stages failed; adListener checks them before filling them.
     */
    private ImageView adImageView = null;
    private TextView adTitleView = null;
    private s facebookNativeAd;
    /**
     * Last view added to native_ad_container, kept so that a repeated a() callback can remove it
     * before adding a new one.
     */
    private p facebookAdView;
    private AdEventListener adListener = new AdEventListener() {
        @Override
        public void onReceiveAd(Ad ad) {
            ArrayList<NativeAdDetails> ads =
                    startAppNativeAd.getNativeAds();
            // An empty batch leaves nativeAdDetails at its previous value, so an earlier ad is
            // shown and reported again.
            if (ads.size() > 0) {
                nativeAdDetails = ads.get(0);
            }
            if (nativeAdDetails != null) {
                // Reports the impression first, then enables and fills the image and title views
                // once loadFreeAppAd has bound them.
                nativeAdDetails.sendImpression(ClubDetailActivity.this);
                if (adImageView != null && adTitleView != null) {
                    adImageView.setEnabled(true);
                    adTitleView.setEnabled(true);
                    adImageView.setImageBitmap(nativeAdDetails.getImageBitmap());
                    adTitleView.setText(nativeAdDetails.getTitle());
                }
            }
        }

        @Override
        public void onFailedToReceiveAd(Ad ad) {
            // Only the title shows the error; the image view keeps whatever it held.
            if (adTitleView != null) {
                adTitleView.setText("Error while loading Native Ad");
            }

        }
    };

    /**
     * Second stage of the ad chain, reached from facebookNativeAd's error callback. It prefers
     * googleNativeAdId2 and uses googleNativeAdId1 only when googleNativeAdId2 equals "". Either
     * an app install ad or a content ad may arrive. Each listener inflates its own layout and
     * replaces the contents of fl_adplaceholder, so only the latest ad is shown. A load failure
     * with any error code falls through to loadFreeAppAd.
     */
    private void loadNativeAds() {
        if (AppConfig.showAds) {
            AdLoader.Builder builder;
            if (!AppConfig.googleNativeAdId2.equals("")) {
                builder = new AdLoader.Builder(this, AppConfig.googleNativeAdId2);
            } else {
                builder = new AdLoader.Builder(this, AppConfig.googleNativeAdId1);
            }

            builder.forAppInstallAd(new NativeAppInstallAd.OnAppInstallAdLoadedListener() {
                @Override
                public void onAppInstallAdLoaded(NativeAppInstallAd appInstallAd) {
                    FrameLayout frameLayout =
                            (FrameLayout) findViewById(R.id.fl_adplaceholder);
                    NativeAppInstallAdView adView = (NativeAppInstallAdView) getLayoutInflater()
                            .inflate(R.layout.ad_app_install, null);
                    populateInstallAd(appInstallAd, adView);
                    frameLayout.removeAllViews();
                    frameLayout.addView(adView);
                }
            });

            builder.forContentAd(new NativeContentAd.OnContentAdLoadedListener() {
                @Override
                public void onContentAdLoaded(NativeContentAd contentAd) {
                    FrameLayout frameLayout =
                            (FrameLayout) findViewById(R.id.fl_adplaceholder);
                    NativeContentAdView adView = (NativeContentAdView) getLayoutInflater()
                            .inflate(R.layout.ad_content, null);
                    populateContentAd(contentAd, adView);
                    frameLayout.removeAllViews();
                    frameLayout.addView(adView);
                }
            });

            VideoOptions adOptions = new VideoOptions.Builder().build();
            builder.withNativeAdOptions(new NativeAdOptions.Builder().setVideoOptions(adOptions).build());
            AdListener adListener = new AdListener() {
                @Override
                public void onAdFailedToLoad(int errorCode) {
                    loadFreeAppAd();
                }
            };
            AdLoader adLoader = builder.withAdListener(adListener)
                    .build();

            adLoader.loadAd(new AdRequest.Builder().build());
        }
    }

    /**
     * Final stage of the ad chain. It binds the free-app image and title views, then asks StartApp
     * for three ads with automatic bitmap download; adListener receives the result, and
     * freeAppClick forwards clicks.
     */
    private void loadFreeAppAd() {
        adImageView = (ImageView)
                findViewById(R.id.imgFreeApp);
        adTitleView = (TextView)
                findViewById(R.id.txtFreeApp);
        startAppNativeAd.loadAd(new NativeAdPreferences().setAdsNumber(3)
                .setAutoBitmapDownload(true)
                .setPrimaryImageSize(3), adListener);
    }

    /**
     * Registers each asset view on adView before filling it, and calls setNativeAd only after
     * every view is registered, so the ad is attached to a fully populated view.
     */
    private void populateContentAd(NativeContentAd contentAd, NativeContentAdView adView) {
        // Some assets are guaranteed to be in every NativeContentAd.
        adView.setHeadlineView(adView.findViewById(R.id.contentad_headline));
        adView.setImageView(adView.findViewById(R.id.contentad_image));
        adView.setBodyView(adView.findViewById(R.id.contentad_body));
        adView.setCallToActionView(adView.findViewById(R.id.contentad_call_to_action));
        adView.setLogoView(adView.findViewById(R.id.contentad_logo));
        adView.setAdvertiserView(adView.findViewById(R.id.contentad_advertiser));

        TextView headlineView = (TextView) adView.getHeadlineView();
        headlineView.setText(contentAd.getHeadline());
        TextView bodyView = (TextView) adView.getBodyView();
        bodyView.setText(contentAd.getBody());
        TextView callToActionView = (TextView) adView.getCallToActionView();
        callToActionView.setText(contentAd.getCallToAction());
        TextView advertiserView = (TextView) adView.getAdvertiserView();
        advertiserView.setText(contentAd.getAdvertiser());

        // You may not have an image in every NativeContentAd.
        List<NativeAd.Image> images = contentAd.getImages();
        // With no images, the image view keeps whatever the inflated layout gave it.
        if (images.size() > 0) {
            ImageView imageView = (ImageView) adView.getImageView();
            imageView.setImageDrawable(images.get(0).getDrawable());
        }
        NativeAd.Image logo = contentAd.getLogo();
        if (logo == null) {
            // INVISIBLE rather than GONE keeps the logo's space in the layout, so the rest of the
            // ad does not shift.
            adView.getLogoView().setVisibility(View.INVISIBLE);
        } else {
            ((ImageView) adView.getLogoView()).setImageDrawable(logo.getDrawable());
            adView.getLogoView().setVisibility(View.VISIBLE);
        }

        // Assign native ad object to the native view.
        adView.setNativeAd(contentAd);
    }

    /**
     * Populates an app install ad layout with the provided content.
     */
    private void populateInstallAd(NativeAppInstallAd appInstallAd, NativeAppInstallAdView adView) {
        // The controller is fetched first because its hasVideoContent result below decides whether
        // the media view or the plain image view is registered.
        VideoController videoController = appInstallAd.getVideoController();

        videoController.setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks() {
            @Override
            public void onVideoEnd() {
                super.onVideoEnd();
            }
        });

        // Some assets are guaranteed to be in every NativeAppInstallAd.
        adView.setHeadlineView(adView.findViewById(R.id.appinstall_headline));
        adView.setBodyView(adView.findViewById(R.id.appinstall_body));
        adView.setCallToActionView(adView.findViewById(R.id.appinstall_call_to_action));
        adView.setIconView(adView.findViewById(R.id.appinstall_app_icon));
        adView.setPriceView(adView.findViewById(R.id.appinstall_price));
        adView.setStarRatingView(adView.findViewById(R.id.appinstall_stars));
        adView.setStoreView(adView.findViewById(R.id.appinstall_store));

        TextView headlineView = (TextView) adView.getHeadlineView();
        headlineView.setText(appInstallAd.getHeadline());
        TextView bodyView = (TextView) adView.getBodyView();
        bodyView.setText(appInstallAd.getBody());
        Button callToActionView = (Button) adView.getCallToActionView();
        callToActionView.setText(appInstallAd.getCallToAction());
        ImageView iconView = (ImageView) adView.getIconView();
        iconView.setImageDrawable(appInstallAd.getIcon().getDrawable());
        MediaView mediaView = (MediaView) adView.findViewById(R.id.appinstall_media);
        ImageView mainImageView = (ImageView) adView.findViewById(R.id.appinstall_image);

        // Apps can check the VideoController's hasVideoContent property to determine if
        // the ad contains a video asset.
        if (videoController.hasVideoContent()) {
            // With video, the media view is registered and the image view hidden; otherwise the
            // image view is registered, the media view hidden, and the first image shown.
            adView.setMediaView(mediaView);
            mainImageView.setVisibility(View.GONE);
        } else {
            adView.setImageView(mainImageView);
            mediaView.setVisibility(View.GONE);

            // At least one image is guaranteed.
            List<NativeAd.Image> images = appInstallAd.getImages();
            mainImageView.setImageDrawable(images.get(0).getDrawable());
        }

        // These assets aren't guaranteed to be in every NativeAppInstallAd, so it's important to
        // check before trying to display them.
        if (appInstallAd.getPrice() == null) {
            // A missing price, store or rating is hidden with INVISIBLE, so the layout keeps its
            // space for it.
            adView.getPriceView().setVisibility(View.INVISIBLE);
        } else {
            adView.getPriceView().setVisibility(View.VISIBLE);
            ((TextView) adView.getPriceView()).setText(appInstallAd.getPrice());
        }

        if (appInstallAd.getStore() == null) {
            adView.getStoreView().setVisibility(View.INVISIBLE);
        } else {
            adView.getStoreView().setVisibility(View.VISIBLE);
            ((TextView) adView.getStoreView()).setText(appInstallAd.getStore());
        }

        // getStarRating returns a Double, and its float value feeds the RatingBar.
        if (appInstallAd.getStarRating() == null) {
            adView.getStarRatingView().setVisibility(View.INVISIBLE);
        } else {
            ((RatingBar) adView.getStarRatingView()).setRating(appInstallAd.getStarRating().floatValue());
            adView.getStarRatingView().setVisibility(View.VISIBLE);
        }

        // Assign native ad object to the native view.
        adView.setNativeAd(appInstallAd);
    }


    /**
     * Forwards a click on the free-app views to StartApp; it does nothing until adListener has
     * stored an ad.
     */
    public void freeAppClick(View view) {
        if (nativeAdDetails != null) {
            nativeAdDetails.sendClick(this);
        }
    }

    @SuppressLint("NewApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_club_detail);

        // Must exist before bindClubData loads the logo through it; bindViews runs first so that
        // the views bindClubData fills are already bound.
        clubInfoLoader = new ImageCacheManager(getBaseContext());
        //bind user interface
        bindViews();
        //setup data
        bindClubData();

        // facebookNativeAd is built with nativeAdId2. Its a() callback replaces any earlier
        // facebookAdView in native_ad_container with a new p view, and its a(d) callback moves on
        // to loadNativeAds.
        if (AppConfig.showAds) {

            facebookNativeAd = new s(this, AppConfig.nativeAdId2, 5);

            facebookNativeAd.a(new s.a() {
                @Override
                public void a() {
                    // Removing the previous view first keeps a repeated callback from stacking
                    // several views in the container.
                    if (facebookAdView != null) {
                        LinearLayout adContainer = (LinearLayout) findViewById(R.id.native_ad_container);
                        adContainer.removeView(facebookAdView);
                    }

                    // Create native UI using the ad metadata.
                    facebookAdView = new p(ClubDetailActivity.this, facebookNativeAd, q.a.HEIGHT_120);

                    // Add the Native Ad View to your ad container.
                    LinearLayout adContainer = (LinearLayout) findViewById(R.id.native_ad_container);
                    adContainer.addView(facebookAdView);
                }

                @Override
                public void a(d adError) {
                    // The error value is not inspected; every error leads to the next ad stage.
                    loadNativeAds();
                }

            });
            facebookNativeAd.a(o.b.e);
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home item finishes the activity, and the event is still passed on to the superclass
        // afterwards.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Binds every view by id, sets the title from clubData, and wires the back image and detail
     * button. It must run after setContentView and before bindClubData.
     */
    private void bindViews() {
        clubImageView = (ImageView) findViewById(R.id.img_club_detail);
        drawView = (TextView) findViewById(R.id.lbl_value_draw);
        goalDifferenceView = (TextView) findViewById(R.id.lbl_value_goal_difference);
        loseView = (TextView) findViewById(R.id.lbl_value_lose);
        playedView = (TextView) findViewById(R.id.lbl_value_played);
        pointView = (TextView) findViewById(R.id.lbl_value_point);
        winView = (TextView) findViewById(R.id.lbl_value_win);
        establishedView = (TextView) findViewById(R.id.lbl_established);
        managerView = (TextView) findViewById(R.id.lbl_manager);
        nickNameView = (TextView) findViewById(R.id.lbl_nick_name);
        stadiumView = (TextView) findViewById(R.id.lbl_stadium);
        detailButton = (Button) findViewById(R.id.btn_view_club_detail);
        titleView = (TextView) findViewById(R.id.lblTiTle);
        menuImageView = (ImageView) findViewById(R.id.img_menu);
        // clubData must not be null here; the title shows its name.
        titleView.setText(clubData.getName());
        menuImageView.setOnClickListener(new ClubDetailActivity.BackClickListener());

        detailButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // When no installed app can view the URL, the resulting
                    // ActivityNotFoundException is turned into a short toast.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(detailPageUrl)));
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(ClubDetailActivity.this, "The page is not available!", Toast.LENGTH_SHORT).show();
                }
            }
        });

    }

    /**
     * Copies clubData's figures into the views as text. The four profile lines are built by
     * String.format from string resource templates, each filled with one value from clubData.
     */
    private void bindClubData() {
        clubInfoLoader.loadImage(clubData.getLogo(), clubImageView);
        drawView.setText(clubData.getDrawn());
        goalDifferenceView.setText(clubData.getGoalDifference());
        loseView.setText(clubData.getLost());
        playedView.setText(clubData.getPlayed());
        pointView.setText(clubData.getPoints());
        winView.setText(clubData.getWon());
        establishedView.setText(String.format(getString(R.string.text_established), clubData.getEstablished()));
        managerView.setText(String.format(getString(R.string.text_manager), clubData.getManager()));
        nickNameView.setText(String.format(getString(R.string.text_nickname), clubData.getNickname()));
        stadiumView.setText(String.format(getString(R.string.text_stadium), clubData.getStadium()));

        // The club's page, opened by the detail button.
        detailPageUrl = clubData.getLink();

    }

    class BackClickListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            // Finishes the activity, the same as the home menu item in onOptionsItemSelected.
            ClubDetailActivity.this.finish();
        }
    }

}
