// Stand-in for the ad SDK's marker annotation on AdWebViewFactory; it carries nothing.
package unnamed;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
public @interface AdsMarker {
}
