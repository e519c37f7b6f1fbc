/*
 * Turns the first map of a fetched pack into static settings that any screen can read without an
 * instance. setData stores the list, the pack id and the context, then applySettings copies each
 * field into PackSettings after unescaping quotes. Until that happens, every getter returns its
 * default: "0" for the pack id and empty for the rest.
 */
package com.pack;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;

public class PackConfig {

    ArrayList<HashMap<String, Object>> packData = new ArrayList<>();
    Context context;
    String packId;

    /**
     * The constructor keeps neither argument, so the fields are filled only by setData and packId
     * stays null until data arrives.
     */
    public PackConfig(String packId, Context context)
    {

    }
    /**
     * Only index 0 is read, so an empty list throws; a key missing from that map makes toString
     * throw, and LoadDataTask turns that into its communication error.
     */
    public void setData(ArrayList<HashMap<String, Object>> packData, Context _context) {

        this.packData = packData;
        this.packId = this.packData.get(0).get("pack_id" ).toString();
        this.context = _context;

        this.applySettings();
    }

    private void applySettings(){

        // Each pattern matches a backslash followed by a quote, so It\'s becomes It's and \"Hi\"
        // becomes "Hi"; other backslashes are kept.
        PackSettings.setPackId(this.packData.get(0).get("pack_id").toString().replaceAll("\\\\'", "'").replaceAll("\\\\\"", "\""));
        PackSettings.setLabel(this.packData.get(0).get("pack_label").toString().replaceAll("\\\\'", "'").replaceAll("\\\\\"", "\""));
        PackSettings.setLabelColor(this.packData.get(0).get("pack_label_color").toString().replaceAll("\\\\'", "'").replaceAll("\\\\\"", "\""));

        PackSettings.setIconTextColor(this.packData.get(0).get("pack_icon_text_color").toString().replaceAll("\\\\'", "'").replaceAll("\\\\\"", "\""));

        PackSettings.setMenu1(this.packData.get(0).get("pack_menu_1").toString().replaceAll("\\\\'", "'").replaceAll("\\\\\"", "\""));
        PackSettings.setMenu2(this.packData.get(0).get("pack_menu_2").toString().replaceAll("\\\\'", "'").replaceAll("\\\\\"", "\""));
        PackSettings.setMenu3(this.packData.get(0).get("pack_menu_3").toString().replaceAll("\\\\'", "'").replaceAll("\\\\\"", "\""));
        PackSettings.setMenu4(this.packData.get(0).get("pack_menu_4").toString().replaceAll("\\\\'", "'").replaceAll("\\\\\"", "\""));
        PackSettings.setMenu5(this.packData.get(0).get("pack_menu_5").toString().replaceAll("\\\\'", "'").replaceAll("\\\\\"", "\""));

        // The font value is a file name under the assets fonts folder, read by LoadDataTask and
        // PackGridAdapter.
        PackSettings.setFont(this.packData.get(0).get("pack_font").toString().replaceAll("\\\\'", "'").replaceAll("\\\\\"", "\""));

        PackSettings.setMailSubject(this.packData.get(0).get("pack_mail_subject").toString().replaceAll("\\\\'", "'").replaceAll("\\\\\"", "\""));
        PackSettings.setEmail(this.packData.get(0).get("pack_email").toString().replaceAll("\\\\'", "'").replaceAll("\\\\\"", "\""));

        PackSettings.setShareSubject(this.packData.get(0).get("pack_share_subject").toString().replaceAll("\\\\'", "'").replaceAll("\\\\\"", "\""));
        // Stored at full length; runMenuAction cuts the share text to 139 characters when the body
        // exceeds 140.
        PackSettings.setShareBody(this.packData.get(0).get("pack_share_body").toString().replaceAll("\\\\'", "'").replaceAll("\\\\\"", "\""));

        PackSettings.setAboutText(this.packData.get(0).get("pack_about_text").toString().replaceAll("\\\\'", "'").replaceAll("\\\\\"", "\""));
    }

    /**
     * Holds one set of values for the whole process, which each setData call overwrites, so the
     * last pack loaded supplies every screen.
     */
    public static class PackSettings {

        private static String packId = "0";
        private static String label = "";
        private static String labelColor = "";

        private static String iconTextColor = "";

        /**
         * menu2 to menu4 become the three menu rows, in that order, in PackMenuItems.
         */
        private static String menu1 = "";
        private static String menu2 = "";
        private static String menu3 = "";
        private static String menu4 = "";
        private static String menu5 = "";

        private static String font = "";

        private static String mailSubject = "";
        /**
         * The single recipient of the support e-mail built in runMenuAction.
         */
        private static String email = "";

        private static String shareSubject = "";
        /**
         * Subject and body go to the share dialog together with a shortened copy of the body.
         */
        private static String shareBody = "";

        private static String aboutText = "";

        public static String getEmail() {
            return email;
        }

        public static String getFont() {
            return font;
        }

        public static String getIconTextColor() {
            return iconTextColor;
        }

        public static String getLabel() {
            return PackSettings.label;
        }

        public static void setPackId(String _packId) { PackSettings.packId = _packId; }
        public static void setLabel(String _label) { PackSettings.label = _label; }
        public static void setLabelColor(String _labelColor) { PackSettings.labelColor = _labelColor; }

        public static String getMenu3() {
            return menu3;
        }

        public static void setMenu1(String _menu1) { PackSettings.menu1 = _menu1; }
        public static void setMenu2(String _menu2) { PackSettings.menu2 = _menu2; }
        public static void setMenu3(String _menu3) { PackSettings.menu3 = _menu3; }
        public static void setMenu4(String _menu4) { PackSettings.menu4= _menu4; }
        public static void setMenu5(String _menu5) { PackSettings.menu5= _menu5; }

        public static void setShareBody(String _shareBody) { PackSettings.shareBody = _shareBody; }
        public static void setShareSubject(String _shareSubject) { PackSettings.shareSubject = _shareSubject; }

        public static void setAboutText(String _aboutText) { PackSettings.aboutText = _aboutText; }

        public static void setEmail(String _email) { PackSettings.email = _email; }
        public static void setFont(String _font) { PackSettings.font = _font; }
        public static void setIconTextColor(String _iconTextColor) { PackSettings.iconTextColor = _iconTextColor; }

        /**
         * Passed to Color.parseColor for the header title, so it must be a colour string that
         * method accepts, such as #FF0000.
         */
        public static String getLabelColor() {
            return labelColor;
        }

        public static String getMailSubject() {
            return mailSubject;
        }

        public static String getMenu2() {
            return menu2;
        }

        public static void setMailSubject(String _mailSubject) { PackSettings.mailSubject = _mailSubject; }

        public static String getMenu4() {
            return menu4;
        }

        public static String getShareBody() {
            return shareBody;
        }

        public static String getShareSubject() {
            return shareSubject;
        }
    }
}
