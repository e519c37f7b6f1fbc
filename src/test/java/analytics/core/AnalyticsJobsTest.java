package analytics.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.widget.TextView;

import app.constants.AgentConstants;
import app.dialog.InAppDialogFragment;
import app.storage.PendingEventStore;

import com.pyze.android.inapp.dto.CustomMessage;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import server.AnalyticsServer;
import testing.AppRunner;
import testing.Wait;

/** The analytics agent, started with the app: events, the offline queue and in-app messages. */
@RunWith(AppRunner.class)
public class AnalyticsJobsTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        AnalyticsServer.messages.clear();
    }

    private static List<JSONObject> sent(String type) {
        return AnalyticsServer.messages.getOrDefault(type, List.of());
    }

    @Test
    public void appStartAndEventsReachTheServer() throws Exception {
        // the app's start installs the agent: the first launch is reported
        Wait.until(() -> !sent("i").isEmpty());
        HashMap<String, Object> attrs = new HashMap<>();
        attrs.put("item", "Latte");
        EventTracker.trackEvent("Purchase", attrs);
        Wait.until(() -> !sent("e").isEmpty());
        JSONObject event = sent("e").get(0);
        assertEquals("Purchase", event.getString("event"));
        assertEquals("Latte", event.getJSONObject("attributes").getString("item"));
    }

    private int pendingEvents() {
        return PendingEventStore.getStorageDir(app).list((dir, name) -> name.startsWith("e---")).length;
    }

    @Test
    public void offlineEventsWaitOnDiskUntilTheConnectionReturns() {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo online = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        EventTracker.trackEvent("Offline tap", null);
        Wait.until(() -> pendingEvents() > 0);
        assertTrue(sent("e").isEmpty());

        shadowOf(cm).setActiveNetworkInfo(online);
        new Tracker().onConnectivityChanged(true);
        Wait.until(() -> !sent("e").isEmpty() && pendingEvents() == 0);
        assertEquals("Offline tap", sent("e").get(0).optString("event"));
    }

    @Test
    public void anEventQueuedAfterOneThatIsNotJsonStillReachesTheServer() throws Exception {
        Wait.until(() -> Tracker.initialized);
        java.nio.file.Path dir = PendingEventStore.getStorageDir(app).toPath();
        java.nio.file.Files.writeString(dir.resolve("e---1000000000000---0"), "not json");
        java.nio.file.Files.writeString(dir.resolve("e---1000000000001---0"), "{\"event\":\"Queued tap\"}");
        Wait.until(() -> {
            boolean done = pendingEvents() == 0 && sent("e").stream().anyMatch(m -> "Queued tap".equals(m.optString("event")));
            if (!done) new Tracker().onConnectivityChanged(true);
            return done;
        });
    }

    @Test
    public void inAppMessagesShowPagedAndAButtonReportsTheAction() throws Exception {
        Wait.until(() -> Tracker.initialized);
        for (String id : new String[]{"m1", "m2"}) {
            AnalyticsServer.inAppMessages.add(new JSONObject().put("title", "Hello " + id).put("msg", "Text " + id)
                    .put("templateId", "p_temp_2").put("mid", id).put("cid", "c1")
                    .put("templateData", new JSONObject().put("titleColor", "#000000").put("msgColor", "#000000")
                            .put("canvas_bgColor", "#FFFFFF")
                            .put("buttons", new org.json.JSONArray().put(new org.json.JSONArray().put("Open").put("https://example.com/x").put("_self").put("#00ACC1"))).toString()));
        }
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AtomicReference<AnalyticsInitializer.ConfigEntry> action = new AtomicReference<>();
        CustomMessage look = new CustomMessage();
        look.color = "#1E88E5";
        Tracker.setInAppCallbacks(AgentConstants.InAppMessageType.PyzeInAppTypeAll, look, activity, action::set);
        Wait.until(() -> activity.getFragmentManager().findFragmentByTag("pyze_dialog") != null);
        InAppDialogFragment dialog = (InAppDialogFragment) activity.getFragmentManager().findFragmentByTag("pyze_dialog");
        Wait.until(() -> dialog.getDialog() != null && "Hello m1".equals(text(dialog, ResourceIds.headerTextview)));
        assertEquals("1/2", text(dialog, ResourceIds.counter_textview));

        dialog.getDialog().findViewById(ResourceIds.btn_next).performClick();
        Wait.until(() -> "Hello m2".equals(text(dialog, ResourceIds.headerTextview)));
        assertEquals("2/2", text(dialog, ResourceIds.counter_textview));

        dialog.getDialog().findViewById(ResourceIds.firstButton).performClick();
        Wait.until(() -> action.get() != null
                && sent("n").stream().anyMatch(m -> "Reach out action taken".equals(m.optString("event"))));
        assertEquals("m2", action.get().name);
        assertEquals(1, action.get().count);
    }

    private static String text(InAppDialogFragment dialog, int id) {
        return ((TextView) dialog.getDialog().findViewById(id)).getText().toString();
    }
}
