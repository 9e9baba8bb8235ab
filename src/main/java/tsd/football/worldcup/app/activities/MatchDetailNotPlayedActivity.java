/*
 * Shows the details of a match that has not started yet, all read from the Match passed in the
 * starting intent. Both logos go through one ImageCacheManager, and the kick-off timestamp is
 * formatted twice, once as a date and once as a time. The back button only closes the screen.
 */
package tsd.football.worldcup.app.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import tsd.football.worldcup.app.R;

import unnamed.CompatActivity;
import unnamed.DateFormatter;
import unnamed.ImageCacheManager;
import unnamed.Match;

/**
 * A match not started yet: both teams with their logos, the kick-off date and time, the stadium.
 */
public class MatchDetailNotPlayedActivity extends CompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_match_not_played);

        // The caller must put a Match parcelable under "matchObj". Without it, this is null and
        // the getters below fail.
        Match match = getIntent().getParcelableExtra("matchObj");
        // One loader serves both logos, so they are resolved the same way.
        ImageCacheManager logoLoader = new ImageCacheManager(this);
        logoLoader.loadImage(match.getHomeImage(), (ImageView) findViewById(R.id.img_home_logo));
        logoLoader.loadImage(match.getAwayImage(), (ImageView) findViewById(R.id.img_away_logo));
        ((TextView) findViewById(R.id.lbl_home_name)).setText(match.getHomeName());
        ((TextView) findViewById(R.id.lbl_away_name)).setText(match.getAwayName());
        ((TextView) findViewById(R.id.lbl_kickoff_date)).setText(DateFormatter.formatTimestamp(match.getTime(), "EEE, MMM dd, yyyy"));
        ((TextView) findViewById(R.id.lbl_kickoff_time)).setText(DateFormatter.formatTimestamp(match.getTime(), "HH:mm"));
        ((TextView) findViewById(R.id.lbl_stadium)).setText(match.getStadium());

        findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishing returns to whichever screen started this one.
                finish();
            }
        });
    }
}
