/*
 * Holds fixed int constants under layout-style names, in three blank-line-separated groups of six,
 * nine and two entries. Because they are static final ints with literal values, Java inlines them
 * into calling classes.
 */
package analytics.core;

public final class LayoutResources {

    /**
     * Changing any value here takes effect only after every class that reads the constant is
     * recompiled, because the old value is compiled into those classes.
     */
    public static final int notification_action = 2131559021;
    public static final int notification_action_tombstone = 2131559022;
    public static final int notification_template_custom_big = 2131559030;
    public static final int notification_template_icon_group = 2131559031;
    public static final int notification_template_part_chronometer = 2131559035;
    public static final int notification_template_part_time = 2131559036;

    public static final int notification_media_action = 2131559023;
    public static final int notification_media_cancel_action = 2131559024;
    public static final int notification_template_big_media_custom = 2131559027;
    public static final int notification_template_big_media_narrow_custom = 2131559029;
    public static final int notification_template_media_custom = 2131559034;
    public static final int notification_template_big_media = 2131559026;
    public static final int notification_template_big_media_narrow = 2131559028;
    public static final int notification_template_media = 2131559033;
    public static final int notification_template_lines_media = 2131559032;

    public static final int fragment_in_app_notification_layout = 2131558725;
    public static final int bottom_bar_layout = 2131558556;

}
