/*
 * Handles the result of a Facebook publish started from SocialFeedAdapter. A failure whose message
 * mentions a different Facebook user triggers a logout, which leads through LogoutListener to a
 * new login. A completed publish marks the liked item as self-liked and updates its like count on
 * screen.
 */
package app.ui;

import android.graphics.Color;
import android.util.Log;
import android.widget.TextView;

import com.biz.dataManagement.BizDataManager;
import com.sromku.simple.fb.SimpleFacebook;
import com.sromku.simple.fb.listeners.OnPublishListener;

import java.util.HashMap;

class PublishListener extends OnPublishListener {
    final SocialFeedAdapter owner;
    PublishListener(SocialFeedAdapter adapter) {
        owner = adapter;
    }
    @Override
    public void onException(Throwable throwable) {
        Log.i("onFail", throwable.getMessage());
    }

    @Override
    public void onFail(String s) {
        Log.i("onFail", s);
        if (s.contains("different Facebook user")) {
            LogoutListener logout = new LogoutListener(this);
            SimpleFacebook.getInstance(owner.activity).logout(logout);
        }
    }

    @Override
    public void onComplete(String s) {
        try {
            TextView tmpText = ((TextView) owner.likeView);
            // likeView and likePosition must refer to the same item. If selfLike is "no", a count
            // of 4 becomes 5, the text reads "5 Likes" in theme color3, and both values are
            // written back; if it is already "yes", nothing changes. Any exception is caught and
            // dropped.
            int likesCount = Integer.valueOf((String) ((HashMap<String, String>) owner.items.get(owner.likePosition)).get("likesCount"));
            if (((String) ((HashMap<String, String>) owner.items.get(owner.likePosition)).get("selfLike")).equals("no")) {
                ((HashMap<String, String>) owner.items.get(owner.likePosition)).put("selfLike", "yes");
                likesCount++;
                tmpText.setTextColor(Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor3()));
                tmpText.setText(String.format("%s Likes", likesCount));
                ((HashMap<String, String>) owner.items.get(owner.likePosition)).put("likesCount", String.valueOf(likesCount));
            }
        } catch (Exception e) {}
    }
}
