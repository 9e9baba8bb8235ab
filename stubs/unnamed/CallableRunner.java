// Stand-in for the ad SDK's runner of the web view build: run(first, callable) runs the callable
// at once on the calling thread and returns its result. The first argument (AdWebViewFactory
// passes null) is not used.
package unnamed;

import java.util.concurrent.Callable;

public final class CallableRunner {

    private CallableRunner() {
    }

    public static Object run(Object unused, Callable<?> callable) throws Exception {
        return callable.call();
    }
}
