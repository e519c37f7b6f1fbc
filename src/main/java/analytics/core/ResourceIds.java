/*
 * Holds fixed int constants under view-style names, such as buttons, text fields, images and
 * notification parts. As static final ints with literal values, they are compile-time constants
 * that Java inlines into each class that reads them.
 */
package analytics.core;

public final class ResourceIds {

    /**
     * Any value change takes effect only after every class that reads the constant is recompiled,
     * since callers store the number, not a reference to this field.
     */
    public static final int action0 = 2131361849;
    public static final int action_container = 2131361868;
    public static final int action_divider = 2131361870;
    public static final int action_image = 2131361871;
    public static final int action_text = 2131361878;
    public static final int actions = 2131361879;
    public static final int adjust_height = 2131361906;
    public static final int adjust_width = 2131361907;
    public static final int async = 2131361981;
    public static final int auto = 2131361992;
    public static final int blocking = 2131362071;
    public static final int chronometer = 2131362316;
    public static final int dark = 2131362530;
    public static final int end_padder = 2131362737;
    public static final int firstButton = 2131362839;
    public static final int forever = 2131362879;
    public static final int icon = 2131363013;
    public static final int icon_group = 2131363024;
    public static final int icon_only = 2131363026;
    public static final int info = 2131363144;
    public static final int italic = 2131363227;
    public static final int light = 2131363327;
    public static final int line1 = 2131363335;
    public static final int line3 = 2131363341;
    public static final int mainImage = 2131363419;
    public static final int media_actions = 2131363468;
    public static final int none = 2131363682;
    public static final int normal = 2131363683;
    public static final int notification_background = 2131363702;
    public static final int notification_main_column = 2131363703;
    public static final int notification_main_column_container = 2131363704;
    public static final int right_icon = 2131364086;
    public static final int right_side = 2131364087;
    public static final int status_bar_latest_event_content = 2131364400;
    public static final int text = 2131364534;
    public static final int text2 = 2131364536;
    public static final int time = 2131364624;
    public static final int title = 2131364629;
    public static final int topImageview = 2131364669;
    /**
     * The entries from here on are not in the alphabetical order of the block above, so search by
     * name rather than by position when adding or checking an entry.
     */
    public static final int in_app_image_download_progress = 2131363136;
    public static final int in_app_outer_space = 2131363137;
    public static final int in_app_scroll_view = 2131363138;
    public static final int counter_textview = 2131362433;
    public static final int headerTextview = 2131362971;
    public static final int headerTextview1 = 2131362972;
    public static final int msgTextview = 2131363590;
    public static final int secondButton = 2131364221;
    public static final int thirdButton = 2131364621;
    public static final int btn_container = 2131362136;
    public static final int btn_next = 2131362144;
    public static final int btn_previous = 2131362149;
    public static final int wide = 2131364909;
    public static final int standard = 2131364377;
    public static final int cancel_action = 2131362205;
    public static final int bottom_bar_container_0 = 2131362091;
}
