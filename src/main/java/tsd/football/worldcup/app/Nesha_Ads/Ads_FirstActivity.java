package tsd.football.worldcup.app.Nesha_Ads;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import tsd.football.worldcup.app.R;
import tsd.football.worldcup.app.activities.MainActivity;

import unnamed.CompatActivity;

/**
 * The ad screen between the splash and the main screen: its start button opens MainActivity, and
 * Back here leaves the app.
 */
public class Ads_FirstActivity extends CompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ads_activity_first);

        findViewById(R.id.btn_start).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // MainActivity starts without this screen being finished, so this screen stays in
                // the back stack beneath it.
                startActivity(new Intent(Ads_FirstActivity.this, MainActivity.class));
            }
        });
    }

    @Override
    public void onBackPressed() {
        // finishAffinity also closes the activities below this one in the task, so Back leaves the
        // app instead of showing an earlier screen.
        finishAffinity();
    }
}
