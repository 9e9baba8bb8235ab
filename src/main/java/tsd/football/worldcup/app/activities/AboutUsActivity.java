/*
 * Shows an about screen with a title, a fixed version label, and clickable home page and email
 * entries that hand off to other apps through intents. The back key and the home menu item close
 * the screen with a slide animation, while the top-left menu image closes it without one.
 */
package tsd.football.worldcup.app.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import tsd.football.worldcup.app.R;

import unnamed.CompatActivity;

public class AboutUsActivity extends CompatActivity {

    private TextView titleView;
    private ImageView menuImageView;
    private TextView emailView;
    private TextView versionView;
    private TextView homePageView;

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returns true without inflating a menu resource, so the options menu has no items.
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);

        //bind views
        titleView = (TextView) findViewById(R.id.lblTiTle);
        menuImageView = (ImageView) findViewById(R.id.img_menu);
        titleView.setText(getString(R.string.text_btn_about));
        menuImageView.setOnClickListener(new BackClickListener());

        //bind about us
        homePageView = (TextView) findViewById(R.id.lblHomePage);
        homePageView.setOnClickListener(new HomePageClickListener());

        emailView = (TextView) findViewById(R.id.lblEmail);
        emailView.setOnClickListener(new EmailClickListener());

        versionView = (TextView) findViewById(R.id.lblVersionCode);
        // Shows the literal text 4 rather than reading the installed package's version.
        versionView.setText("4");

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            closeActivity();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        closeActivity();
    }

    /**
     * overridePendingTransition is called right after finish so that the slide animation replaces
     * the default exit transition.
     */
    private void closeActivity() {
        this.finish();
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
    }

    class BackClickListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            // Finishes the activity without the slide transition that closeActivity applies.
            AboutUsActivity.this.finish();
        }
    }

    class HomePageClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Opens the link_homepage string resource with whichever app handles ACTION_VIEW for
            // that URI.
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(getResources().getString(R.string.link_homepage)));
            startActivity(intent);
        }
    }

    class EmailClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            Intent intent = new Intent(Intent.ACTION_SENDTO);
            // A bare mailto: URI with ACTION_SENDTO limits the choices to email apps; the
            // recipient is passed through EXTRA_EMAIL, which takes a String array.
            intent.setData(Uri.parse("mailto:"));
            intent.putExtra(Intent.EXTRA_EMAIL, new String[]{getResources().getString(R.string.link_email)});
            startActivity(Intent.createChooser(intent, "Email via..."));
        }
    }

}
