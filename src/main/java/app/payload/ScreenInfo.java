/*
 * Measures the default display through the context's resources and emits the values as JSON;
 * everything is read once in the constructor.
 */
package app.payload;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;


import org.json.JSONException;
import org.json.JSONObject;

public class ScreenInfo {
    public double dotsPerInch;
    public int heightInPixel;
    public int widthInPixel;
    public double heightInInches;
    public double widthInInches;
    public int layoutSize;

    public ScreenInfo(Context _context) {
        Resources res = _context.getResources();
        android.util.DisplayMetrics metrics = res.getDisplayMetrics();
        // The density bucket, such as 480, stored as a double; the inch sizes below do not use it.
        dotsPerInch = metrics.densityDpi;
        heightInPixel = metrics.heightPixels;
        widthInPixel = metrics.widthPixels;
        // Pixels divided by the physical dots per inch on that axis give float inches, e.g. 1920 /
        // 480.0 = 4.0.
        heightInInches = heightInPixel / metrics.ydpi;
        widthInInches = widthInPixel / metrics.xdpi;
        layoutSize = analytics.core.DeviceInfo.getScreenSizeCategory(_context);
    }

    public JSONObject toJson() {
        JSONObject result = new JSONObject();
        try {
            result.put("dotsPerInch", dotsPerInch);
            result.put("heightInPixel", heightInPixel);
            result.put("widthInPixel", widthInPixel);
            result.put("heightInInches", heightInInches);
            result.put("widthInInches", widthInInches);
            result.put("layoutSize", layoutSize);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

}
