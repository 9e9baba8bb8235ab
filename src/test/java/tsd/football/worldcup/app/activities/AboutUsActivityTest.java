/*
 * Checks that the about screen shows its title and version, that the home page link sends a view
 * intent, and that the email link sends a chooser.
 */
package tsd.football.worldcup.app.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import tsd.football.worldcup.app.R;

@RunWith(RobolectricTestRunner.class)
public class AboutUsActivityTest {

    @Test
    public void showsTitleAndVersionAndItsLinksSendIntents() {
        AboutUsActivity activity = Robolectric.setupActivity(AboutUsActivity.class);
        assertEquals(activity.getString(R.string.text_btn_about), ((TextView) activity.findViewById(R.id.lblTiTle)).getText().toString());
        // The version label is expected to read "4".
        assertEquals("4", ((TextView) activity.findViewById(R.id.lblVersionCode)).getText().toString());

        activity.findViewById(R.id.lblHomePage).performClick();
        // The home page click starts a view intent whose data is the link from resources.
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(activity.getString(R.string.link_homepage), view.getDataString());

        activity.findViewById(R.id.lblEmail).performClick();
        // The email click starts a chooser, and the actual send-to intent is inside it under
        // EXTRA_INTENT.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        Intent email = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, email.getAction());
        // The address is the first entry of the EXTRA_EMAIL array.
        assertEquals(activity.getString(R.string.link_email), email.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
    }
}
