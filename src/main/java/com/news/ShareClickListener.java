/*
 * Opens the share dialog for the tapped news item, built from its headline, its short story and a
 * link made from the base URL, the business id and the record id.
 */
package com.news;

import android.view.View;

import devTools.AppUtils;

import java.util.HashMap;

class ShareClickListener implements View.OnClickListener {
    final NewsFragment owner;
    ShareClickListener(NewsFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        int position = ((Integer)view.getTag()).intValue();
        // Backslash-escaped quotes in the stored text are restored before sharing.
        String subject = ((String)((HashMap)this.owner.items.get(position)).get("story_short")).replaceAll("\\\\'", "\'").replaceAll("\\\\\"", "\"");
        String url = String.format("%s/app/%s/n-%s", AppUtils.getPreference("paptapUrl", this.owner.activity), ((HashMap)this.owner.items.get(position)).get("bizID"), ((HashMap)this.owner.items.get(position)).get("recordID"));
        String title = ((String)((HashMap)this.owner.items.get(position)).get("headLine")).replaceAll("\\\\'", "\'").replaceAll("\\\\\"", "\"");
        String shortTitle = title;
        // A title over 140 characters is cut to its first 139 for the short title; e.g. a
        // 200-character headline keeps 139 characters.
        if(!title.equals("") && title.length() > 140) {
            shortTitle = title.substring(0, 139);
        }

        AppUtils.showShareDialog(this.owner.activity, title, subject, shortTitle, url);
    }
}
