/*
 * Shows a splash screen with a progress animation while it posts the package name to a remote PHP
 * endpoint, copies the returned ad identifiers into AppConfig's static fields, and then opens
 * either Ads_FirstActivity or MainActivity. onCreate starts FetchAdDataTask and requests storage,
 * camera and audio permissions on Android M and later. It also starts UpdateDownloadTask to report
 * the install when the install preference was not yet set. Both tasks make their network calls on
 * AsyncTask background threads and ignore network and JSON errors. Navigation starts only from
 * FetchAdDataTask.onPostExecute, so it follows the fetch whether the server answered or the
 * request failed with a caught error.
 */
package tsd.football.worldcup.app.Nesha_Ads;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import com.zl.reik.dilatingdotsprogressbar.DilatingDotsProgressBar;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

import tsd.football.worldcup.app.R;
import tsd.football.worldcup.app.activities.MainActivity;

import unnamed.AppConfig;
import unnamed.CompatActivity;

@SuppressLint("NewApi")
public class Ads_SplashActivity extends CompatActivity {
    /**
     * Delay in milliseconds between the end of the fetch and the next screen opening; with 2000,
     * the splash stays about two seconds after the ad data arrives.
     */
    private static int splashDelayMs = 2000;
    /**
     * SharedPreferences key whose boolean records that the install has already been reported; an
     * absent key reads as false.
     */
    private static String installPrefKey = "install_pref_infius";
    String downloadResponse = "";
    private DilatingDotsProgressBar progressBar;
    /**
     * Holds the server's success flag; only the value 1 makes FetchAdDataTask copy the ad
     * identifiers.
     */
    private int adSuccess;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        setContentView(R.layout.ads_activity_splash);
        // Started before the permission request and the progress animation so the request runs
        // while they are shown; its completion is what drives navigation.
        new FetchAdDataTask().execute();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Navigation is driven only by FetchAdDataTask, so it does not wait for the user's
            // answer to this request.
            requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO}, 101);
        }
        progressBar = (DilatingDotsProgressBar) findViewById(R.id.progress);
        progressBar.showNow();
        // checkFirstRun returns false only while the key is unset, and it sets the key in the same
        // call, so the count is reported on the first launch and not on later launches while the
        // preference persists.
        if (!checkFirstRun()) {
            new UpdateDownloadTask().execute();
        }
    }

    /**
     * Reads the flag with a default of false and writes true when it was false, then returns the
     * value read before the write: the first call returns false and later calls return true.
     * commit() writes synchronously on the calling thread.
     */
    private boolean checkFirstRun() {
        SharedPreferences prefs = getSharedPreferences(getPackageName(), Context.MODE_PRIVATE);
        boolean isFirstRun = prefs.getBoolean(installPrefKey, false);
        if (!isFirstRun) {
            prefs.edit().putBoolean(installPrefKey, true).commit();
        }
        return isFirstRun;
    }

    /**
     * The Handler is created on the calling thread's looper; this method is called from
     * onPostExecute, so the runnable runs on the main thread. The comparison with "YES" is
     * case-sensitive and reads whatever FetchAdDataTask stored, or the value AppConfig already
     * held if the fetch did not reach that field. finish() removes the splash from the back stack.
     */
    public void startNextScreen() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (AppConfig.adScreenActive.equals("YES")) {
                    Intent mIntent = new Intent(Ads_SplashActivity.this, Ads_FirstActivity.class);
                    Ads_SplashActivity.this.startActivity(mIntent);
                    Ads_SplashActivity.this.finish();
                } else {
                    Intent mIntent = new Intent(Ads_SplashActivity.this, MainActivity.class);
                    Ads_SplashActivity.this.startActivity(mIntent);
                    Ads_SplashActivity.this.finish();
                }
            }
        }, splashDelayMs);
    }

    /**
     * Runs on UpdateDownloadTask's background thread. It POSTs the package name as the form field
     * packagename and keeps the response body in downloadResponse; on a network failure,
     * downloadResponse keeps its previous value.
     */
    private void updateDownloadCount() {
        String getAdIDUrl = AppConfig.baseUrl + "updatedownloadcount.php";
        HttpClient httpClient = new DefaultHttpClient();
        HttpPost post = new HttpPost(getAdIDUrl);
        try {
            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
            nameValuePairs.add(new BasicNameValuePair("packagename", getPackageName()));
            post.setEntity(new UrlEncodedFormEntity(nameValuePairs));
            HttpResponse httpResponse = httpClient.execute(post);
            HttpEntity entity = httpResponse.getEntity();
            downloadResponse = EntityUtils.toString(entity);
            Log.i("updateDownloadCounter: ", "" + getPackageName());
        } catch (ClientProtocolException e) {

        } catch (IOException e) {

        }
    }

    /**
     * Wraps updateDownloadCount so the blocking request stays off the main thread; it passes
     * nothing back to the activity.
     */
    class UpdateDownloadTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            updateDownloadCount();
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);

        }
    }

    public class FetchAdDataTask extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            // Form-encoded POST carrying only packagename. The reply must be a JSON object with an
            // integer success and, when success is 1, an ad_data object plus a top-level
            // is_ad_screen_active string.
            String getAdIDUrl = AppConfig.baseUrl + "getalladswithadid.php";
            HttpClient httpClient = new DefaultHttpClient();
            HttpPost post = new HttpPost(getAdIDUrl);
            try {
                List<NameValuePair> nameValuePairs = new ArrayList<>(3);
                nameValuePairs.add(new BasicNameValuePair("packagename", getPackageName()));
                post.setEntity(new UrlEncodedFormEntity(nameValuePairs));
                HttpResponse httpResponse = httpClient.execute(post);
                HttpEntity entity = httpResponse.getEntity();
                String sendAdResponse = EntityUtils.toString(entity);
                Log.i("getAdDataExit:", "" + getPackageName());
                Log.i("Response AdPopup: ", "" + sendAdResponse);
                JSONObject respJson = new JSONObject(sendAdResponse);
                adSuccess = respJson.getInt("success");
                // Any success value other than 1 leaves every AppConfig field unchanged. A missing
                // key throws JSONException, which is caught below, so fields assigned before that
                // key keep their new values while later ones keep their old ones.
                if (adSuccess == 1) {
                    JSONObject adData = respJson.getJSONObject("ad_data");
                    AppConfig.nativeAdId1 = adData.getString("f_native_ad_id1");
                    AppConfig.nativeAdId2 = adData.getString("f_native_ad_id2");
                    AppConfig.interstitialAdId1 = adData.getString("f_interstial_ad_id1");
                    AppConfig.interstitialAdId2 = adData.getString("f_interstial_ad_id2");
                    AppConfig.bannerAdId = adData.getString("f_banner_ad_id");
                    AppConfig.rewardAdId = adData.getString("g_reward_ad_id");
                    AppConfig.googleNativeAdId1 = adData.getString("g_native_ad_id1");
                    AppConfig.googleNativeAdId2 = adData.getString("g_native_ad_id2");
                    AppConfig.googleInterstitialAdId1 = adData.getString("g_interstial_ad_id1");
                    AppConfig.googleInterstitialAdId2 = adData.getString("g_interstial_ad_id2");
                    AppConfig.googleBannerAdId = adData.getString("g_banner_ad_id");
                    AppConfig.adScreenActive = respJson.getString("is_ad_screen_active");
                }
            } catch (ClientProtocolException e) {

            } catch (IOException | JSONException e) {

            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // Runs on the main thread after doInBackground returns, whether the request succeeded
            // or failed with a caught error, so the splash moves on in both cases.
            startNextScreen();
        }
    }

}
