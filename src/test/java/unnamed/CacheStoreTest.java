/*
 * Covers two local stores. One is ApiDao's records, read back through SqlHelper, where the test
 * checks insert, lookup and payload update and how an apostrophe is stored. The other is
 * CacheManager's url-to-body index, whose reads and saves follow the caching switch. A last test
 * checks that a logo fetch for an empty address ends with a "Download failed" log.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class CacheStoreTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void dashboardRecordIsInsertedFoundAndUpdated() {
        CacheRecord record = new CacheRecord();
        // The key contains an apostrophe, so the insert and lookup must handle quoting.
        record.setUrl("showDashboard?date=1&leagueID=it's");
        record.setPayload("[]");
        assertFalse(ApiDao.hasApi(context, record.getUrl()));
        assertTrue(ApiDao.insertApi(context, record));
        assertFalse("a second insert of the same key is ignored", ApiDao.insertApi(context, record));
        assertTrue(ApiDao.hasApi(context, record.getUrl()));

        assertTrue(ApiDao.updateResult(context, "{\"name\":\"O'Neil\"}", record.getUrl()));
        // The condition "1=1" selects all rows, and the test takes the first one as the record
        // written here.
        CacheRecord stored = (CacheRecord) new SqlHelper(context).select(ApiColumns.apiTable, "*", "1=1", new ApiRowMapper()).get(0);
        // The stored payload has its apostrophe replaced by "N´".
        assertEquals("{\"name\":\"ON´Neil\"}", stored.getPayload());
    }

    @Test
    public void cacheIndexFollowsTheCachingSwitch() {
        CacheManager.savePathIfEnabled(context, "url", "body");
        assertEquals("body", CacheManager.readSavedPath(context, "url"));

        CacheManager.setCacheEnabled(context, false);
        // With caching off, reads give "" and no cached file.
        assertEquals("", CacheManager.readSavedPath(context, "url"));
        assertTrue(CacheManager.getCachedFile(context, "url") == null);
        CacheManager.savePathIfEnabled(context, "url", "body");
        // A save made while caching is off is dropped.
        assertEquals("", CacheManager.readSavedPath(context, "url"));

        CacheManager.setCacheEnabled(context, true);
        CacheManager.savePathIfEnabled(context, "url", "again");
        // Once caching is back on, a new save replaces the body.
        assertEquals("again", CacheManager.readSavedPath(context, "url"));
    }

    @Test
    public void aLogoAddressThatIsNoUrlEndsItsDownloadAsFailed() {
        assertNull(CacheManager.getCachedFile(context, ""));        // starts the download of an empty address
        // The download runs asynchronously, so the test waits for its failure log.
        StandIn.await(() -> ShadowLog.getLogsForTag("DownloadUtil").stream().anyMatch(l -> l.msg.startsWith("Download failed")));
    }
}
