package app.config;

/** Upload settings that the verification reply gives: where and how recordings are uploaded. */
public class Config {
    public static boolean recordingEnabled;
    public static boolean wifiUploadAllowed = true;
    public static boolean mobileUploadAllowed;
    public static String uploadUrl;
    public static String acl;
    public static String successActionStatus = "200";
    public static String policy;
    public static String algorithm;
    public static String credential;
    public static String date;
    public static String expires;
    public static String signature;
}
