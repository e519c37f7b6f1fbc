/*
 * Collects shared constants for the agent: two enums of result and message kinds, the separators
 * and screen key used in records, and limits for event count, session timeout and upload interval.
 */
package app.constants;

import java.util.Calendar;

public class AgentConstants {
    public static final Boolean enabled = true;


    public enum DeepLinkResult {
        PyzeDeepLinkNotProvided,
        PyzeDeepLinkCallSuccessfull,
        PyzeDeepLinkCallFailed;
    }

    public enum InAppMessageType {
        PyzeInAppTypeUnread,
        PyzeInAppTypeRead,
        PyzeInAppTypeAll;
    }
    public static String fieldSeparator = "$$";
    public static String recordSeparator = "~~";
    public static String screenKey = "screen";
    public static String timeUnitName = "seconds";
    public static int maxEvents = 101;
    /**
     * 2 * 60 * 60 = 7200 seconds, two hours.
     */
    public static int sessionTimeoutSeconds = 2 * 60 * 60;
    /**
     * 5 * 60 = 300 seconds, five minutes.
     */
    public static int uploadIntervalSeconds = 5 * 60;

    // Copyright line with the current year
    public  static final String copyright = "Acmelytics - Brilliant Mobile Outcomes | www.acmelytics.example | All rights reserved | 2013 - " + Calendar.getInstance().get(Calendar.YEAR);

}
