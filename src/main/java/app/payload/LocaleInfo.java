/*
 * Snapshots the default locale's language code, country code and full display name when
 * constructed and writes them out as JSON.
 */
package app.payload;

import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class LocaleInfo {
    public String language;
    public String region;
    public String country;

    public LocaleInfo() {
        language = Locale.getDefault().getLanguage();
        // Holds the display name, such as "English (United States)" for en_US, not a region code.
        region = Locale.getDefault().getDisplayName();
        country = Locale.getDefault().getCountry();
    }

    public JSONObject toJson() {
        JSONObject result = new JSONObject();
        try {
            result.put("language", language);
            result.put("region", region);
            result.put("country", country);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }
}
