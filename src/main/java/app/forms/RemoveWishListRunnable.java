/*
 * A worker-thread task that asks the server to drop one wish-list entry, discards the reply, then
 * hides the progress dialog on the main thread.
 */
package app.forms;

import com.jaltaTix.HomeActivity;

import devTools.AppUtils;
import devTools.HttpRequestTask;

final class RemoveWishListRunnable implements Runnable {

    final String bizId;
    final int modId;
    final int rowId;
    final HomeActivity owner;

    RemoveWishListRunnable(String bizId, int modId, int rowId, HomeActivity owner) {
        this.bizId = bizId;
        this.modId = modId;
        this.rowId = rowId;
        this.owner = owner;
    }

    @Override
    public void run() {
        // The reply is returned synchronously and ignored. WishListUtils.removeWishList has
        // already deleted the local row, so nothing is reloaded here.
        HttpRequestTask.fetchSignedUrl(
                String.format(
                        "%s/api%s/customer/unsetWishList?bizid=%s&mod_id=%s&row_id=%s",
                        AppUtils.getPreference("paptapUrl"),
                        AppUtils.getPreference("apiVer"),
                        bizId,
                        modId,
                        rowId));
        owner.runOnUiThread(() -> owner.hideProgressDialog());
    }
}
