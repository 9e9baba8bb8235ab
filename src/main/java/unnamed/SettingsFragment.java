/*
 * Shows the settings screen and keeps its controls in step with stored preferences: auto-refresh
 * and its interval in minutes, caching, notifications with a favourite-team list, and the app
 * language. onCreate prepares two ad objects and the stored language. onCreateView inflates the
 * layout and calls bindViews, which wires listeners through setListeners and then fills the
 * controls through loadSettings. Favourite teams come from a device-setting request and are merged
 * with the club list in AppState into the shared favTeams list; a dialog edits that list and
 * saveFavTeams sends it back. adAction and shareAction record which action a click started, so the
 * ad listeners can finish that action once an ad closes.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

import tsd.football.worldcup.app.R;
import tsd.football.worldcup.app.activities.AboutUsActivity;
import tsd.football.worldcup.app.activities.MainActivity;

@SuppressLint({"WrongConstant", "ResourceType", "NewApi"})
public class SettingsFragment extends BaseFragment {

    private View rootView;
    // Set by newInstance or, if still null, taken from the hosting activity in onCreate and
    // onCreateView. Several handlers cast it to Activity, so it must be one.
    private Context context;

    private CheckBox cachingCheck;
    private CheckBox autoRefreshCheck, notificationCheck;

    private SeekBar refreshSeekBar;

    private TextView clearCacheLabel, favTeamsLabel;
    private Button moreAppsButton, aboutUsButton, shareAppButton, languageButton, privacyButton;
    private TagGroup favTeamsData;
    // One Setting per AppState club, flagged true when the team is a favourite. It is created in
    // loadSettings and shared by loadFavourites, the dialog adapter and saveFavTeams.
    private ArrayList<Setting> favTeams;
    // Holds "1" or "0" and is written only by NotificationCheckListener. saveFavTeams sends it as
    // it is, so it is null if the notification box has not changed since the fragment was created.
    private String favTeamsFlag;

    //facebook ads
    private com.facebook.ads.j interstitialAd;
    // Set to 0 by ClearCacheClickListener before the interstitialAd call, so the listener's e
    // callback can tell which action to run.
    private int adAction;
    //google ads
    private AdManager shareAd;
    // Holds 0 to share the app or 1 to show the clear-cache confirmation. The shareAd onAdClosed
    // listener reads it after the ad is dismissed.
    private int shareAction;
    // The code chosen in the language dialog. It can differ from the stored preference until
    // applyLanguage saves it or the dialog's dismiss listener resets it.
    private String language;

    // The context goes into a field rather than the arguments bundle. When the system recreates
    // the fragment, the field is therefore null, and onCreate falls back to getActivity().
    public static SettingsFragment newInstance(Context context) {
        SettingsFragment fragment = new SettingsFragment();
        fragment.context = context;
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must run before anything below, because PrefsManager, the ad objects and the
        // dialogs all take this context.
        if (context == null) {
            context = getActivity();
        }
        // Turning on the options menu lets onPrepareOptionsMenu hide the filter and refresh items.
        setHasOptionsMenu(true);

        //init facebook ads
        interstitialAd = new com.facebook.ads.j(getContext(), AppConfig.facebookAdId);

        // The listener is attached only when AppConfig.adsEnabled is true. Otherwise the object is
        // still built, but nothing here reacts to its events.
        if (AppConfig.adsEnabled) {
            interstitialAd.a();
            try {
                interstitialAd.a(new com.facebook.ads.l() {
                    @Override
                    public void e(com.facebook.ads.b ad) {
                        // Only the value 0, set by ClearCacheClickListener, leads to the
                        // clear-cache confirmation.
                        if (adAction == 0) {
                            //clear cache data
                            DialogHelper.showConfirmDialog(context, "Clear data", "Do you want to clear Cache Data?", getString(R.string.text_btn_ok), getString(R.string.text_btn_cancel), new DialogHelper.ConfirmListener() {
                                @Override
                                public void onConfirm() {

                                }

                                @Override
                                public void onCancel() {
                                    CacheManager.clearCache(context);
                                }
                            });
                        } else if (adAction == 1) {

                        } else if (adAction == 2) {

                        } else if (adAction == 3) {

                        }
                        interstitialAd.a();
                    }

                    @Override
                    public void d(com.facebook.ads.b ad) {

                    }

                    @Override
                    public void a(com.facebook.ads.b ad) {

                    }

                    @Override
                    public void a(com.facebook.ads.b ad, com.facebook.ads.d error) {

                    }

                    @Override
                    public void b(com.facebook.ads.b ad) {

                    }

                    @Override
                    public void c(com.facebook.ads.b ad) {

                    }
                });
            } catch (Exception e) {

            }
        }
        //request new ad for share app
        shareAd = new AdManager(getContext());
        if (AppConfig.adsEnabled) {
            try {
                shareAd.setAdUnitId(AppConfig.googleAdId);
                shareAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdClosed() {
                        // Picks the deferred action to run once the ad closes. The value 0 comes
                        // from ShareAppListener and sends a plain-text share intent; the value 1
                        // comes from ClearCacheClickListener and opens the clear-cache
                        // confirmation.
                        if (shareAction == 0) {
                            //share app
                            Intent sharingIntent = new Intent();
                            sharingIntent.setAction(Intent.ACTION_SEND);
                            sharingIntent.putExtra(Intent.EXTRA_TEXT, "Hey check out my app at: https://play.google.com/store/apps/details?id=" + "YOUR_APP_ID");
                            sharingIntent.setType("text/plain");
                            startActivity(sharingIntent);
                        } else if (shareAction == 1) {
                            //clear cache data
                            DialogHelper.showConfirmDialog(context, "Clear data", "Do you want to clear Cache Data?", getString(R.string.text_btn_ok), getString(R.string.text_btn_cancel), new DialogHelper.ConfirmListener() {
                                @Override
                                public void onConfirm() {

                                }

                                @Override
                                public void onCancel() {
                                    CacheManager.clearCache(context);
                                }
                            });
                        } else if (shareAction == 2) {

                        } else if (shareAction == 3) {

                        }
                        // A new request is sent after each close, so the next share or clear click
                        // can find a loaded ad.
                        loadShareAd();
                    }

                    @Override
                    public void onAdOpened() {
                    }
                });
                loadShareAd();
            } catch (Exception e) {

            }
        }

        //set language
        if (PrefsManager.getInstance().getString(context, "language").isEmpty())
            PrefsManager.getInstance().putString(context, "language", "en");
        // This read happens after an empty stored value has been replaced with "en". The field
        // therefore starts from a stored code that showLanguageDialog and applyLanguage compare
        // against.
        language = PrefsManager.getInstance().getString(context, "language");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        if (context == null) {
            context = getActivity();
        }
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_settings, container, false);
        // bindViews needs rootView to be assigned first, because it looks up every control in it
        // and then loads saved values into them.
        bindViews();

        return rootView;
    }


    // Builds a request with a test-device entry and passes it to shareAd. It is called once in
    // onCreate and again from onAdClosed after each close.
    private void loadShareAd() {

        final AdRequest request = new AdRequest.Builder()
                .addTestDevice("SEE_YOUR_LOGCAT_TO_GET_YOUR_DEVICE_ID")
                .build();

        shareAd.loadAd(request);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // Requires both items to exist in the activity's menu, because the result of findItem is
        // used directly.
        menu.findItem(R.id.action_filter).setVisible(false);
        menu.findItem(R.id.action_refresh).setVisible(false);
    }

    // All views are looked up before setListeners and loadSettings run, because both use these
    // fields. Listeners are attached before loadSettings sets any values. So when a restored value
    // differs from the layout default, the check listeners fire and update the seek bar, the
    // labels and favTeamsFlag to match.
    private void bindViews() {
        refreshSeekBar = (SeekBar) rootView.findViewById(R.id.skbar_minute_refresh);
        autoRefreshCheck = (CheckBox) rootView.findViewById(R.id.chk_auto_refresh);
        notificationCheck = (CheckBox) rootView.findViewById(R.id.chk_getNotification);
        favTeamsLabel = (TextView) rootView.findViewById(R.id.lbl_fav_teams);
        moreAppsButton = (Button) rootView.findViewById(R.id.btn_more_apps);
        aboutUsButton = (Button) rootView.findViewById(R.id.btn_about_us);
        shareAppButton = (Button) rootView.findViewById(R.id.btnShareApp);
        languageButton = (Button) rootView.findViewById(R.id.btn_language);
        privacyButton = (Button) rootView.findViewById(R.id.btn_privacy_policy);

        cachingCheck = (CheckBox) rootView.findViewById(R.id.chkCaching);
        clearCacheLabel = (TextView) rootView.findViewById(R.id.btnClearCache);
        setListeners();

        loadSettings();
    }

    private void setListeners() {
        autoRefreshCheck.setOnCheckedChangeListener(new AutoRefreshListener());
        refreshSeekBar.setOnSeekBarChangeListener(new RefreshSeekBarListener());
        notificationCheck.setOnCheckedChangeListener(new NotificationCheckListener());
        // The notification box has two listeners. The change listener only toggles the
        // favourite-teams label and favTeamsFlag; the click listener sends the setting. A tap
        // toggles the box before the click listener runs, so saveFavTeams sees the new flag.
        // setChecked called from code fires only the change listener, so loading the setting does
        // not resend it.
        notificationCheck.setOnClickListener(new NotificationClickListener());
        cachingCheck.setOnCheckedChangeListener(new CachingCheckListener());
        clearCacheLabel.setOnClickListener(new ClearCacheClickListener());
        favTeamsLabel.setOnClickListener(new FavTeamsClickListener());
        aboutUsButton.setOnClickListener(new AboutUsClickListener());
        shareAppButton.setOnClickListener(new ShareAppListener());
        moreAppsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Casts context to Activity for LinkOpener; the link comes from a string resource.
                LinkOpener.openLink((Activity) context, context.getResources().getString(R.string.link_more_app));
            }
        });

        languageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showLanguageDialog();
            }
        });

        privacyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showPrivacyDialog();
            }
        });
    }

    // Opens a dialog with six radio buttons. Each button's listener only writes its code into the
    // language field, so nothing is stored until OK calls applyLanguage.
    private void showLanguageDialog() {
        final Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.dialog_language);
        dialog.setTitle(getString(R.string.text_btn_language));

        RadioButton rad_english = (RadioButton) dialog.findViewById(R.id.rad_english);
        RadioButton rad_chinese = (RadioButton) dialog.findViewById(R.id.rad_chinese);
        RadioButton rad_german = (RadioButton) dialog.findViewById(R.id.rad_german);
        RadioButton rad_spanish = (RadioButton) dialog.findViewById(R.id.rad_spanish);
        RadioButton rad_french = (RadioButton) dialog.findViewById(R.id.rad_french);
        RadioButton rad_italian = (RadioButton) dialog.findViewById(R.id.rad_italian);

        Button btnOk = (Button) dialog.findViewById(R.id.btn_ok);

        // The stored code is re-read for each comparison. An unknown code leaves all six buttons
        // unchecked.
        if (PrefsManager.getInstance().getString(context, "language").equals("en"))
            rad_english.setChecked(true);
        else if (PrefsManager.getInstance().getString(context, "language").equals("zh"))
            rad_chinese.setChecked(true);
        else if (PrefsManager.getInstance().getString(context, "language").equals("de"))
            rad_german.setChecked(true);
        else if (PrefsManager.getInstance().getString(context, "language").equals("es"))
            rad_spanish.setChecked(true);
        else if (PrefsManager.getInstance().getString(context, "language").equals("fr"))
            rad_french.setChecked(true);
        else if (PrefsManager.getInstance().getString(context, "language").equals("it"))
            rad_italian.setChecked(true);

        rad_english.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {

                // Only the button that becomes checked writes its code. The unchecked event from
                // the previously selected button is ignored, so the order of the two events does
                // not matter.
                if (b)
                    language = "en";
            }
        });

        rad_chinese.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b)
                    language = "zh";
            }
        });

        rad_german.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b)
                    language = "de";
            }
        });

        rad_spanish.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b)
                    language = "es";
            }
        });

        rad_french.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b)
                    language = "fr";
            }
        });

        rad_italian.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b)
                    language = "it";
            }
        });

        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dialog delivers its dismiss listener later through its own handler, so
                // applyLanguage still sees the unsaved choice. After applyLanguage has saved it,
                // the listener finds the two values equal and changes nothing.
                dialog.dismiss();
                applyLanguage();
            }
        });

        // Closing the dialog without OK, for example with back or a touch outside, puts language
        // back to the stored code. A later applyLanguage therefore does not save an abandoned
        // choice.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (!language.equals(PrefsManager.getInstance().getString(context, "language"))) {
                    language = PrefsManager.getInstance().getString(context, "language");
                }
            }
        });
        dialog.show();
    }

    // Opens a dialog whose WebView loads the policy page with JavaScript turned on. The accept
    // button only closes the dialog and records nothing.
    private void showPrivacyDialog() {
        final Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.privacy_policy);
        dialog.setTitle(R.string.text_btn_privacy_policy);

        WebView webView = (WebView) dialog.findViewById(R.id.web_privacy_policy);
        Button btn_accept = (Button) dialog.findViewById(R.id.btn_acpect);


        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadUrl("http://policy.example/leagues/Privacy_Policy.html");

        btn_accept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    // Does nothing when the chosen code equals the stored one. Otherwise it saves the code,
    // finishes the hosting activity and starts MainActivity, so the screen is rebuilt from
    // MainActivity after a language change.
    private void applyLanguage() {
        if (!language.equals(PrefsManager.getInstance().getString(context, "language"))) {
            PrefsManager.getInstance().putString(context, "language", language);
            ((Activity) context).finish();
            context.startActivity(new Intent(context, MainActivity.class));
        }
    }

    // The clear-cache label's visibility is set here directly, because setChecked fires
    // CachingCheckListener only when the state changes. favTeams is created on the first call and
    // cleared on later ones before the asynchronous load refills it.
    private void loadSettings() {
        autoRefreshCheck.setChecked(PrefsManager.getInstance().getBoolean(context, "autoRefresh"));
        // progressValue holds minutes. AutoRefreshListener and RefreshSeekBarListener replace a 0
        // with 1 when they store it.
        refreshSeekBar.setProgress(PrefsManager.getInstance().getInt(context, "progressValue"));
        cachingCheck.setChecked(CacheManager.isCacheEnabled(context));
        clearCacheLabel.setVisibility(CacheManager.isCacheEnabled(context) ? View.VISIBLE : View.GONE);

        if (favTeams == null)
            favTeams = new ArrayList<>();
        else
            favTeams.clear();
        loadFavouriteTeams();
    }

    // Requests the device setting. Only the success path continues, handing loadFavourites the
    // result cast to a String; onEmpty leaves favTeams unchanged.
    private void loadFavouriteTeams() {

        LeagueApi.getDeviceSetting(context, new ResponseCallback() {
            @Override
            public void onSuccess(Object result) {

                final String data = (String) result;
                loadFavourites(data);
            }

            @Override
            public void onEmpty() {
            }
        });
    }

    // The first check runs one second after the call. While AppState has no clubs, the check
    // reposts itself each second with no limit. Once clubs exist, it parses data, rebuilds
    // favTeams with one entry per club and sets the notification box from the parsed flag. A null
    // parse result leaves both favTeams and the box unchanged.
    private void loadFavourites(final String data) {
        try {
            final Handler myhandler = new Handler();
            final Runnable r = new Runnable() {
                public void run() {
                    // the team list may still be loading, so retry every second until it is filled
                    if (AppState.getInstance().getClubs().size() != 0) {
                        favTeamsData = JsonParser.parseDeviceSetting(data);
                        if (favTeamsData != null) {
                            favTeams.clear();
                            for (int i = 0; i < AppState.getInstance().getClubs().size(); i++) {
                                // check starts true, so if the parsed setting has no team list,
                                // every club counts as a favourite. With a list, only clubs whose
                                // id equals an entry are flagged. Example: clubs A, B and C with a
                                // team list of [B] give the flags false, true, false.
                                boolean check = true;
                                if (favTeamsData.getTeams() != null) {
                                    check = false;
                                    for (int j = 0; j < favTeamsData.getTeams().size(); j++) {
                                        if (favTeamsData.getTeams().get(j).equals(AppState.getInstance().getClubs().get(i).getId())) {
                                            check = true;
                                            break;
                                        }
                                    }
                                }
                                // Each entry pairs a team id with its name and a flag. The
                                // adapter in showFavTeamsDialog and the loop in saveFavTeams both
                                // read this list.
                                favTeams.add(new Setting(AppState.getInstance().getClubs().get(i).getId(),
                                        AppState.getInstance().getClubs().get(i).getName(), check));
                            }
                            // "1" checks the box and any other value clears it. This fires only
                            // the change listener, which updates favTeamsFlag and the label.
                            notificationCheck.setChecked(favTeamsData.getNotificationFlag().equals("1"));
                        }

                    } else {
                        myhandler.postDelayed(this, 1000);
                    }

                }
            };
            myhandler.postDelayed(r, 1000);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Lets the user edit favTeams in a dialog. The select-all handler changes the entries of
    // favTeams directly, so those flags stay changed even if the dialog closes without OK. Only OK
    // sends them through saveFavTeams.
    private void showFavTeamsDialog() {
        final Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.dialog_favourite_teams);
        dialog.setTitle(getString(R.string.select_fav_teams));

        final CheckBox allCheck = (CheckBox) dialog.findViewById(R.id.chk_all);
        final RecyclerView recyclerView = (RecyclerView) dialog.findViewById(R.id.rcl_team);
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);

        Button btnOk = (Button) dialog.findViewById(R.id.btn_ok);

        // The adapter receives favTeams itself along with allCheck, so the rows and the select-all
        // loops act on the same list.
        final RecyclerView.Adapter adapter = new FavouriteTeamAdapter((Activity) context, favTeams, allCheck);
        recyclerView.setAdapter(adapter);

        // Only switches the box text between the deselect-all and all labels.
        allCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {

                if (b) {
                    allCheck.setText(getString(R.string.deselect_all));
                } else {
                    allCheck.setText(getString(R.string.text_all));
                }
            }
        });

        // The select-all action is on click, not on check change, so setting the box in code below
        // does not overwrite each team's flag.
        allCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (allCheck.isChecked()) {
                    for (int i = 0; i < favTeams.size(); i++) {
                        favTeams.get(i).setEnabled(true);
                    }
                } else {
                    for (int i = 0; i < favTeams.size(); i++) {
                        favTeams.get(i).setEnabled(false);
                    }
                }
                adapter.notifyDataSetChanged();
            }
        });

        // The box starts checked only if every team is flagged. An empty favTeams also counts as
        // all enabled.
        boolean allEnabled = true;
        for (int i = 0; i < favTeams.size(); i++) {
            if (!favTeams.get(i).isEnabled()) {
                allEnabled = false;
                break;
            }
        }
        allCheck.setChecked(allEnabled);

        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                saveFavTeams();
            }
        });


        dialog.show();
    }

    // Without a network it only shows a toast. Otherwise it joins the keys of the flagged teams
    // with commas and no spaces, in list order. For example, flagged keys 3, 7 and 9 give "3,7,9",
    // and with nothing flagged the list is empty.
    private void saveFavTeams() {

        if (NetworkHelper.getInstance(context).isNetworkAvailable()) {

            String list = "";
            int count = 0;
            for (int i = 0; i < favTeams.size(); i++) {

                try {
                    if (favTeams.get(i).isEnabled()) {
                        count++;
                        if (count == 1)
                            list += favTeams.get(i).getKey();
                        else
                            list += "," + favTeams.get(i).getKey();
                    }
                } catch (Exception e) {

                }
            }
            LeagueApi.updateDeviceSetting(context, favTeamsFlag, list, new ResponseCallback() {
                @Override
                public void onSuccess(Object result) {
                    String response = (String) result;
                    Log.e("SettingsFragment", "Update: " + response);
                    // The reply goes through loadFavourites, so after its one-second delay
                    // favTeams and the notification box reflect what the server returned.
                    loadFavourites(response);
                }

                @Override
                public void onEmpty() {

                }
            });
        } else {
            Toast.makeText(context, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
        }
    }

    // When checked, it shows the seek bar, stores 1 if progressValue is 0 and writes the interval
    // into the box label. When unchecked, it hides the bar and restores the plain label. The state
    // is stored under autoRefresh, which TimelineFragment reads in onResume.
    class AutoRefreshListener implements CompoundButton.OnCheckedChangeListener {

        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {

            if (isChecked) {
                refreshSeekBar.setVisibility(View.VISIBLE);

                if (PrefsManager.getInstance().getInt(context, "progressValue") == 0)
                    PrefsManager.getInstance().putInt(context, "progressValue", 1);

                autoRefreshCheck.setText(String.format(getString(R.string.text_auto_refresh_after_minute), "" + PrefsManager.getInstance().getInt(context, "progressValue")));
            } else {
                refreshSeekBar.setVisibility(View.GONE);
                autoRefreshCheck.setText(context.getResources().getString(R.string.text_auto_refresh));
            }
            PrefsManager.getInstance().putBoolean(context, "autoRefresh", isChecked);

        }
    }

    // The label shows progress 0 as 1 minute, and onStopTrackingTouch stores the same value, so
    // the saved interval matches the label. Only releasing a drag saves; setProgress from
    // loadSettings updates the label alone.
    class RefreshSeekBarListener implements SeekBar.OnSeekBarChangeListener {

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            if (progress == 0) {
                progress++;
            }
            autoRefreshCheck.setText(String.format(getString(R.string.text_auto_refresh_after_minute), "" + progress));
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {

            if (seekBar.getProgress() == 0) {
                PrefsManager.getInstance().putInt(context, "progressValue", 1);
            } else {
                PrefsManager.getInstance().putInt(context, "progressValue", seekBar.getProgress());
            }
        }
    }

    // Keeps the clear-cache label visible only while caching is on, and stores the setting through
    // CacheManager.
    class CachingCheckListener implements CompoundButton.OnCheckedChangeListener {

        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {

            clearCacheLabel.setVisibility(isChecked ? View.VISIBLE : View.GONE);
            //save cache setting
            CacheManager.setCacheEnabled(context, isChecked);
        }
    }

    // Tries the interstitialAd object first when its b() returns true, then shareAd with
    // shareAction 1. The clear-cache confirmation opens directly only when neither check passes;
    // each ad path opens the same confirmation from its own listener.
    class ClearCacheClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            adAction = 0;
            if (interstitialAd != null && interstitialAd.b()) {
                interstitialAd.c();
            } else {
                if (shareAd != null && shareAd.isLoaded()) {
                    shareAction = 1;
                    shareAd.show();
                } else {
                    //clear cache data
                    DialogHelper.showConfirmDialog(context, "Clear data", "Do you want to clear Cache Data?", getString(R.string.text_btn_ok), getString(R.string.text_btn_cancel), new ClearConfirmListener());
                }
            }
        }

        class ClearConfirmListener implements DialogHelper.ConfirmListener {

            @Override
            public void onConfirm() {
            }

            @Override
            public void onCancel() {
                //clear cache data
                CacheManager.clearCache(context);
            }
        }

    }

    class FavTeamsClickListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            showFavTeamsDialog();
        }
    }

    class AboutUsClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            startActivity(new Intent(context, AboutUsActivity.class));
            ((Activity) context).overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
        }
    }

    // Shows the favourite-teams label only while notifications are on, and sets the flag string
    // that saveFavTeams sends.
    class NotificationCheckListener implements CompoundButton.OnCheckedChangeListener {

        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
            if (b) {
                favTeamsLabel.setVisibility(View.VISIBLE);
                favTeamsFlag = "1";
            } else {
                favTeamsLabel.setVisibility(View.GONE);
                favTeamsFlag = "0";
            }
        }
    }

    class NotificationClickListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            saveFavTeams();
        }
    }

    // If shareAd is loaded, it shows the ad and leaves the share intent to onAdClosed through
    // shareAction 0. Otherwise it sends the same plain-text share intent at once.
    class ShareAppListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            shareAction = 0;
            if (shareAd != null && shareAd.isLoaded()) {
                shareAd.show();
            } else {
                //share app
                Intent sharingIntent = new Intent();
                sharingIntent.setAction(Intent.ACTION_SEND);
                sharingIntent.putExtra(Intent.EXTRA_TEXT, "Hey check out my app at: https://play.google.com/store/apps/details?id=" + "YOUR_APP_ID");
                sharingIntent.setType("text/plain");
                startActivity(sharingIntent);
            }
        }
    }
}
