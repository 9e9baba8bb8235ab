/*
 * Checks that LocalizedName.localizedName follows the language stored under "language" in
 * PrefsManager. It gives English before the loop stores any language, the Chinese, German and
 * Italian names for zh, de and it, and the English name for es, fr and pt.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LocalizedNameTest {

    @Test
    public void nameFollowsTheStoredLanguageWithFallbacks() {
        Context context = RuntimeEnvironment.getApplication();
        LocalizedName league = new LocalizedName("1", "PL", "Premier League", "英超", "Englische Liga", "", null, "Premier", "", "0");
        assertEquals("Premier League", league.localizedName(context));
        String[][] cases = {{"en", "Premier League"}, {"zh", "英超"}, {"de", "Englische Liga"},
                {"es", "Premier League"}, {"fr", "Premier League"}, {"it", "Premier"}, {"pt", "Premier League"}};
        for (String[] c : cases) {
            PrefsManager.getInstance().putString(context, "language", c[0]);
            // c[0] is the assertion message, so a failure names the language.
            assertEquals(c[0], c[1], league.localizedName(context));
        }
    }
}
