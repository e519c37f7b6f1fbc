/*
 * Holds fixed int constants under string-style names, as twenty entries followed by five with
 * underscore-style names. They are compile-time constants, so Java inlines their values into
 * calling classes.
 */
package analytics.core;

public final class StringResources {

    /**
     * Changing a value needs every class that reads it to be recompiled, because callers keep the
     * inlined number.
     */
    public static final int common_google_play_services_enable_button = 2131820925;
    public static final int common_google_play_services_enable_text = 2131820926;
    public static final int common_google_play_services_enable_title = 2131820927;
    public static final int common_google_play_services_install_button = 2131820928;
    public static final int common_google_play_services_install_text = 2131820929;
    public static final int common_google_play_services_install_title = 2131820930;
    public static final int common_google_play_services_notification_channel_name = 2131820931;
    public static final int common_google_play_services_notification_ticker = 2131820932;
    public static final int common_google_play_services_unknown_issue = 2131820933;
    public static final int common_google_play_services_unsupported_text = 2131820934;
    public static final int common_google_play_services_update_button = 2131820935;
    public static final int common_google_play_services_update_text = 2131820936;
    public static final int common_google_play_services_update_title = 2131820937;
    public static final int common_google_play_services_updating_text = 2131820938;
    public static final int common_google_play_services_wear_update_text = 2131820939;
    public static final int common_open_on_phone = 2131820940;
    public static final int common_signin_button_text = 2131820941;
    public static final int common_signin_button_text_long = 2131820942;
    public static final int fcm_fallback_notification_channel_label = 2131821157;
    public static final int status_bar_notification_info_overflow = 2131822371;
    /**
     * Names such as _inappmessages and _of_ are used exactly as written; callers refer to them by
     * these names.
     */
    public static final int _inappmessages = 2131820590;
    public static final int _of_ = 2131820591;
    public static final int showing_ = 2131822331;
    public static final int tab_new = 2131822391;
    public static final int tab_previous = 2131822392;
}
