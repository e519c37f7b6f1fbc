package app.forms;

import com.jaltaTix.HomeActivity;

import devTools.AppUtils;
import devTools.HttpRequestTask;

/**
 * Started on a new thread by WishListUtils.addWishList, so the blocking request stays off the main
 * thread.
 */
final class AddWishListRunnable implements Runnable {

    final String bizId;
    final int modId;
    final int rowId;
    final int level;
    final HomeActivity owner;

    AddWishListRunnable(String bizId, int modId, int rowId, int level, HomeActivity owner) {
        this.bizId = bizId;
        this.modId = modId;
        this.rowId = rowId;
        this.level = level;
        this.owner = owner;
    }

    @Override
    public void run() {
        // apiVer follows "/api" directly, with no separator.
        HttpRequestTask.fetchSignedUrl(
                String.format(
                        "%s/api%s/customer/setWishList?bizid=%s&mod_id=%s&row_id=%s&level=%s",
                        AppUtils.getPreference("paptapUrl"),
                        AppUtils.getPreference("apiVer"),
                        bizId,
                        modId,
                        rowId,
                        level));
        // The reply is discarded; the customer's wish list is read back into the local box, which
        // the heart checks. The dialog is dismissed through runOnUiThread because views must
        // only be touched on the main thread.
        try {
            WishListUtils.parseWishList(new org.json.JSONObject(HttpRequestTask.fetchSignedUrl(String.format("%s/api%s/customer/getPersonalZoneData?bizid=%s&type=wishlist",
                    AppUtils.getPreference("paptapUrl"), AppUtils.getPreference("apiVer"), bizId))).getJSONObject("responseData").getJSONArray("wishlist"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        owner.runOnUiThread(owner::hideProgressDialog);
    }
}
