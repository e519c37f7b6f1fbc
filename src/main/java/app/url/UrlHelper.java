/*
 * Offers two static helpers. One opens a URL in whatever activity can view it, showing a toast and
 * returning false when none can. The other reverses two parts, scatters random symbols through
 * them and frames the result with a marker.
 */
package app.url;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.widget.Toast;

import java.security.SecureRandom;
import java.util.List;

public class UrlHelper {

    public static boolean openUrl(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri uri = Uri.parse(url);
        intent.setData(uri);

        PackageManager pm = context.getPackageManager();
        // Resolving first avoids the ActivityNotFoundException that startActivity would throw when
        // nothing handles the URL.
        List<ResolveInfo> activitiesCanHandleUrl = pm.queryIntentActivities(intent, PackageManager.MATCH_ALL);
        if (activitiesCanHandleUrl == null || activitiesCanHandleUrl.isEmpty()) {
            Toast.makeText(context, "Cannot resolve the given URL", Toast.LENGTH_LONG).show();
            return false;
        }

        context.startActivity(intent);
        return true;
    }

    // Reverses both parts, scatters one random symbol per character of the first part
    // through them and wraps the result in the marker string on both ends.
    public static String obfuscate(String randomPart1, String apiKey, String encChar) {
        randomPart1 = new StringBuilder(randomPart1).reverse().toString();
        apiKey = new StringBuilder(apiKey).reverse().toString();

        // The capacity covers both parts, one symbol per first-part character and the marker
        // twice.
        StringBuilder stringBuilder = new StringBuilder(randomPart1.length() + apiKey.length() + randomPart1.length() + encChar.length() * 2);
        stringBuilder.append(randomPart1);
        stringBuilder.append(apiKey);

        final String symbols = "[]{}@%$#^!";
        SecureRandom secureRandom = null;
        for (int i=1; i <= randomPart1.length(); i++) {
            secureRandom = new SecureRandom();
            char c = symbols.charAt(secureRandom.nextInt(symbols.length()));
            // Positions run from 0 to length minus one, so a symbol never lands after the last
            // character; for example, parts of 3 and 2 characters grow from 5 to 8 before the
            // marker is added.
            stringBuilder = stringBuilder.insert(secureRandom.nextInt(stringBuilder.length()), c);
        }

        stringBuilder.insert(0, encChar);
        stringBuilder.append(encChar);
        String encoded = stringBuilder.toString();

        return encoded;
    }

}
