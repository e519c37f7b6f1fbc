package devTools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.Cursor;

import AppConfig.JsonUtils;

import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import testing.AppRunner;

/** The shared utilities' own rules: the request signature, the date formats, shared settings. */
@RunWith(AppRunner.class)
public class SharedRulesTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void everyRequestIsSignedForThisDeviceAndInput() throws Exception {
        String signed = JsonUtils.buildSignature("1001", context);
        Map<String, String> q = new HashMap<>();
        for (String pair : signed.split("&")) q.put(pair.split("=")[0], pair.split("=", 2)[1]);
        assertEquals(JsonUtils.getClientId(), q.get("deviceID"));
        assertEquals("android", q.get("deviceType"));
        byte[] hash = MessageDigest.getInstance("SHA-256").digest(
                (context.getPackageName() + "|" + q.get("deviceID") + "|1001|" + q.get("time")).getBytes("UTF-8"));
        StringBuilder hex = new StringBuilder();
        for (byte b : hash) hex.append(String.format("%02x", b));
        assertEquals(hex.toString(), q.get("signature"));
    }

    @Test
    public void datesShowDayFirstAndTimesFollowTheClockSetting() {
        assertEquals("05/03/2024", AppUtils.formatDate("2024-03-05 14:30:00"));
        JsonUtils.timeFormat = "0";
        assertEquals("14:30", AppUtils.formatTime("2024-03-05 14:30:00"));
        JsonUtils.timeFormat = "1";
        assertEquals("02:30 PM", AppUtils.formatTime("2024-03-05 14:30:00"));
        JsonUtils.timeFormat = "0";
        assertEquals("", AppUtils.formatDate(""));
    }

    @Test
    public void marketSettingsAndPreferencesShareTheSettingsTable() {
        DbHelper db = new DbHelper(context);
        // the market's settings screen writes the table with its own statement ...
        db.execSql("update tbl_settings set USR_COUNTRY_ID='3'");
        // ... and the start reads it as a preference
        assertEquals("3", AppUtils.getPreference("USR_COUNTRY_ID"));

        // a preference saved by the start is what the near-me screen reads from the table
        AppUtils.savePreference("USR_DISTANCE", "7");
        Cursor settings = db.queryCursor("select * from tbl_settings");
        assertTrue(settings.moveToFirst());
        assertEquals("7", settings.getString(settings.getColumnIndex("USR_DISTANCE")));
        settings.close();
    }
}
