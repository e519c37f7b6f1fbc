package app.util;

import android.content.Context;
import android.content.pm.PackageManager;

/** The app's version and build, as the recorder reports them. */
public class Utils {
    public static String getAppVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static String getBuildIdentifier(Context context) {
        return context.getPackageName();
    }
}
