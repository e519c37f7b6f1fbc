/*
 * Builds share text for a social feed post from its field map and opens the share dialog. The
 * title is the post name, replaced by its story when the story is not empty. The body joins the
 * non-empty caption, description and message. A long form adds the link and, for photos or added
 * videos, the media URL. A short form trims the message so message plus link fit in 140
 * characters.
 */
package app.ui;

import android.view.View;

import java.util.HashMap;

import devTools.AppUtils;

class ShareClickListener2 implements View.OnClickListener {
    final SocialFeedAdapter.SocialViewHolder owner;
    final HashMap data;

    ShareClickListener2(SocialFeedAdapter.SocialViewHolder owner, HashMap data) {
        this.owner = owner;
        this.data = data;
    }

    @Override
    public void onClick(View view) {
        // Every key read here must map to a String, or the cast or trim throws. The type-specific
        // keys are read only when their type check is reached.
        String name = ((String) this.data.get("name")).trim();
        name = String.format("%s", name.replaceAll("\\\\'", "'").replaceAll("\\\\\"", "\""));
        if (!((String) this.data.get("story")).equals("")) {
            name = String.format("%s", ((String) this.data.get("story")).trim().replaceAll("\\\\'", "'").replaceAll("\\\\\"", "\""));
        }
        String text = "";
        // Each non-empty part is joined by a newline only when text already holds something.
        // Caption "A", empty description and message "B" give "A\nB".
        if (!((String) this.data.get("caption")).trim().equals("")) {
            text = String.format("%s%s", "", ((String) this.data.get("caption")).trim());
        }
        if (!((String) this.data.get("description")).trim().equals("")) {
            text = String.format("%s%s%s", text, text.equals("") ? "" : "\n", ((String) this.data.get("description")).trim());
        }
        if (!((String) this.data.get("message")).trim().equals("")) {
            text = String.format("%s%s%s", text, text.equals("") ? "" : "\n", ((String) this.data.get("message")).trim());
        }
        String message = text.replaceAll("\\\\'", "'").replaceAll("\\\\\"", "\"").replaceAll("<br />", System.getProperty("line.separator"));
        // The link starts with a line separator, and shortLink counts that separator too. A
        // missing link prints as "null".
        String link = String.format("%s%s", System.getProperty("line.separator"), this.data.get("link"));
        int shortLink = link.length();
        // The long form starts from the raw text, so its unescaping happens later at the end.
        String link2 = String.format("%s%s%s%s", text, System.getProperty("line.separator"), link, System.getProperty("line.separator"));
        if (((String) this.data.get("type")).trim().equals("photo") && !((String) this.data.get("mediaUrlString")).trim().equals("")) {
            link2 = String.format("%s%s%s%s", link2, System.getProperty("line.separator"), ((String) this.data.get("mediaUrlString")).trim(), System.getProperty("line.separator"));
        }
        // Video sources are appended only for posts whose status_type is added_video.
        if (((String) this.data.get("type")).trim().equals("video") && ((String) this.data.get("status_type")).trim().equals("added_video") && !((String) this.data.get("videoSource")).trim().equals("")) {
            link2 = String.format("%s%s%s", link2, System.getProperty("line.separator"), ((String) this.data.get("videoSource")).trim());
        }
        link2 = link2.replaceAll("\\\\'", "'").replaceAll("\\\\\"", "\"").replaceAll("<br />", System.getProperty("line.separator"));
        // Short text is cut to fit 140 characters together with the link
        String shortText = message + link;
        // Example: a 130-character message and a 21-character link give 151, which is over 140.
        // substring(0, 118) plus the link gives 139 characters. If the link alone exceeds 139,
        // Math.max keeps none of the message.
        if (!message.equals("") && message.length() + shortLink > 140) {
            shortText = message.substring(0, Math.max(0, 139 - shortLink)) + link;
        }
        AppUtils.showShareDialog(this.owner.adapter.activity, name, link2, shortText, link);
    }
}
