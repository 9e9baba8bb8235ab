package tsd.football.worldcup.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;

import standin.BackendServer;
import tsd.football.worldcup.app.Nesha_Ads.Ads_SplashActivity;
import unnamed.AppConfig;
import unnamed.StandIn;

/**
 * The start, not a test: starts the stand-in server, points the app at it, launches the launcher
 * activity as the host would, follows each activity the app starts, and saves a PNG of each screen
 * under target/screens/ with the texts it shows. Run it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w400dp-h720dp-mdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        BackendServer server = StandIn.start();
        AppConfig.baseUrl = "http://127.0.0.1:" + server.port() + "/ads/";
        // the splash's dots animate without end: frames are drawn here by hand
        ShadowChoreographer.setPaused(true);

        Activity activity = Robolectric.buildActivity(Ads_SplashActivity.class).setup().get();
        // Screens are numbered from 1. The loop ends once an activity starts nothing.
        for (int screen = 1; activity != null; screen++) {
            settle();
            save(activity, screen);
            Intent next = null;
            // Only an empty queue waits, for at most 60 pumps of 100. An intent without a
            // component is consumed and skipped at once.
            for (int i = 0; i < 60 && next == null; i++) {
                Intent started = shadowOf(activity).getNextStartedActivity();
                if (started != null && started.getComponent() != null) {
                    next = started;
                } else if (started == null) {
                    StandIn.pump(100);
                }
            }
            // The intent is passed on so the next activity sees its extras.
            activity = next == null ? null : (Activity) Robolectric.buildActivity(
                    Class.forName(next.getComponent().getClassName(), true, getClass().getClassLoader())
                            .asSubclass(Activity.class), next).setup().get();
        }
    }

    /** Lets the screen's requests answer. */
    static void settle() {
        // 30 pumps of 100 each give the screen's requests time to answer.
        for (int i = 0; i < 30; i++) {
            StandIn.pump(100);
        }
    }

    /** Saves what the activity shows as target/screens/NN-Name.png and prints its texts. */
    public static void save(Activity activity, Object name) throws IOException {
        View root = activity.getWindow().getDecorView();
        // 400 x 720 px matches the w400dp-h720dp-mdpi qualifiers, since 1 dp is 1 px at mdpi.
        root.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 400, 720);
        Bitmap bitmap = Bitmap.createBitmap(400, 720, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // Screen 2 showing MainActivity is saved as target/screens/2-MainActivity.png.
        File file = new File("target/screens", name + "-" + activity.getClass().getSimpleName() + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        List<String> texts = new ArrayList<>();
        collectTexts(root, texts);
        System.out.println("== " + file + "\n" + String.join(" | ", texts));
    }

    private static void collectTexts(View view, List<String> texts) {
        // Hidden views and all their children add no text.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty texts are left out of the printed list.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
