package session;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import server.AnalyticsServer;
import testing.AppRunner;
import testing.Wait;

/** Each recording the app uploads is kept under the key its multipart form names. */
@RunWith(AppRunner.class)
public class SessionUploadTest {
    @Test
    public void twoRecordingsAreKeptUnderTheirOwnKeys() {
        AnalyticsServer.uploads.clear();
        AnalyticsServer.appKeys.add("UPLOAD_KEY");
        SessionControl.startSession("UPLOAD_KEY");
        Wait.until(() -> Recorder.getInstance().getVerifyState() == 1);
        Robolectric.buildActivity(Activity.class).setup().pause().stop();
        Wait.until(() -> AnalyticsServer.uploads.values().stream().anyMatch(r -> r.contains("screen android.app.Activity")));
        Robolectric.buildActivity(Activity.class).setup().pause().stop();
        Wait.until(() -> AnalyticsServer.uploads.size() == 2);
        System.out.println("Uploads: " + AnalyticsServer.uploads.keySet());
        assertTrue(!AnalyticsServer.uploads.containsKey(""));
        assertEquals(2, AnalyticsServer.uploads.values().stream().filter(r -> r.contains("screen android.app.Activity")).count());
    }
}
