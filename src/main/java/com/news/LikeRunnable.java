/*
 * Sends one like for a feed item and records it, letting only one such request run at a time
 * across all instances. A static busy flag guarded by likeLock blocks later runs until the current
 * one is released. On success it stores the returned likes text and writes the score to tbl_like,
 * then asks the handler to update the UI.
 */
package com.news;

import android.util.Log;

import devTools.ApiClient;

import java.util.HashMap;

class LikeRunnable implements Runnable {
    final LikeClickListener owner;
    final int position;
    private static final Object likeLock = new Object();
    private static boolean likeBusy;
    LikeRunnable(LikeClickListener owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void run() {
        try {
            // Waiting in a loop rechecks the flag after every wakeup; an interrupt while waiting
            // restores the interrupt flag and skips the like.
            synchronized (likeLock) {
                while (likeBusy) {
                    likeLock.wait();
                }
                likeBusy = true;
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return;
        }
        boolean posted = false;
        try {
            this.owner.owner.likesText = ApiClient.sendLike((String)((HashMap)this.owner.owner.items.get(position)).get("recordID"), this.owner.owner.likeState, this.owner.owner.activity);
            long recordId = Long.parseLong(((String)((HashMap)this.owner.owner.items.get(position)).get("recordID")).trim());
            this.owner.owner.database.execSql(String.format("REPLACE INTO tbl_like (like_record_id, like_score) VALUES (%s, %s)", new Object[]{Long.valueOf(recordId), this.owner.owner.likeState}));
            this.owner.owner.handler.sendEmptyMessage(1);
            // The release is queued behind message 1 on the same handler, so the next like reads
            // likeState only after the handler has flipped it.
            posted = this.owner.owner.handler.post(new Runnable() {
                @Override
                public void run() {
                    releaseLike();
                }
            });
        } catch (Exception e) {
            Log.e("set_tap_like Error", e.getMessage());
        } finally {
            // If the post was not queued or any step threw, the flag is released here so later
            // likes are not blocked forever.
            if (!posted) {
                releaseLike();
            }
        }

    }

    private static void releaseLike() {
        synchronized (likeLock) {
            likeBusy = false;
            likeLock.notifyAll();
        }
    }
}
