package unnamed;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

import standin.BackendServer;

/**
 * Test helper: the stand-in backend, reached through the JVM proxy setting as the app reaches it,
 * and a wait that runs the main looper until a callback has come.
 */
public final class StandIn {

    static BackendServer server;

    public static BackendServer start() {
        // Static, so one server serves every test in the JVM. Its port is read back, not fixed.
        if (server == null) {
            server = BackendServer.start(0);
        }
        proxyTo(server.port());
        return server;
    }

    static void proxyTo(int port) {
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port));
    }

    /** Takes the device's network away, as NetworkHelper sees it. */
    public static void offline() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
    }

    public static void await(BooleanSupplier done) {
        // A wall-clock limit of 15 s. Each round advances the looper 50 ms.
        long end = System.currentTimeMillis() + 15000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                // fail throws AssertionError, which ends the loop.
                fail("no answer in time");
            }
            pump(50);
        }
    }

    /** Runs the main looper over the given milliseconds, then gives other threads a moment. */
    public static void pump(long millis) {
        // Advances the paused main looper's clock and runs what falls due. The 20 ms real sleep
        // lets network threads move on.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(millis));
        try {
            Thread.sleep(20);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }

    /** Collects what a LeagueApi call hands its callback. */
    public static class Result implements ResponseCallback {
        public String body;
        boolean empty;

        @Override
        public void onSuccess(Object result) {
            // Assumes LeagueApi hands over the raw body as a String.
            body = (String) result;
        }

        @Override
        public void onEmpty() {
            empty = true;
        }

        public Result await() {
            // Also ends on onEmpty; body then stays null.
            StandIn.await(() -> body != null || empty);
            return this;
        }
    }
}
