/*
 * Keeps an ObjectBox copy of the customer's wish list in step with the server, and converts stored
 * entries into PTBizLevelData. Entries are matched on business id (parsed from its string form to
 * an int), module id and row id. Parsing a server list replaces the whole box with the result.
 * Adding runs AddWishListRunnable on a new thread, while removing deletes the local row at once
 * and tells the server on a new thread. Both server calls happen only when the network is
 * available, and both show a progress dialog that the runnable hides.
 */
package app.forms;

import com.biz.dataManagement.PTBizLevelData;
import com.biz.dataManagement.WishListEntityInfo;
import com.biz.dataManagement.WishListObject;
import com.jaltaTix.HomeActivity;
import com.global.PaptapApplication;

import devTools.AppUtils;
import devTools.HttpRequestTask;
import devTools.ImageLoader;

import io.objectbox.Box;
import io.objectbox.BoxStore;
import io.objectbox.query.Query;
import io.objectbox.query.QueryBuilder;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WishListUtils implements HttpRequestTask.HttpResponseListener{

    /**
     * Returns true when one or more stored rows match all three ids; for example, ("12", 3, 45)
     * matches a row stored with bizId 12, modId 3 and rowId 45. A non-numeric bizId throws
     * NumberFormatException.
     */
    public static boolean isInWishList(String bizId, int modId, int rowId) {
        BoxStore boxStore = PaptapApplication.getBoxStore();
        Box<WishListObject> box = boxStore.boxFor(WishListObject.class);
        QueryBuilder<WishListObject> builder = box.query();
        builder.equal(WishListEntityInfo.bizIdProperty, Integer.valueOf(bizId));
        builder.equal(WishListEntityInfo.modIdProperty, modId);
        builder.equal(WishListEntityInfo.rowIdProperty, rowId);
        Query<WishListObject> query = builder.build();

        List<WishListObject> result = query.find();

        return result.size() > 0;
    }

    /**
     * The box ends holding exactly these items, and an empty list clears it.
     */
    public static void saveAllWishListItems(ArrayList<WishListObject> items) {
        BoxStore boxStore = PaptapApplication.getBoxStore();
        Box<WishListObject> box = boxStore.boxFor(WishListObject.class);
        box.removeAll();
        box.put(items);
    }

    /**
     * Sends the request, then the stored wish list is read back into the local box (see
     * AddWishListRunnable). Offline, the call does nothing, not even a message.
     */
    public static void addWishList(
            String bizId, int modId, int rowId, int level, HomeActivity owner) {
        if (AppUtils.isNetworkAvailable(PaptapApplication.getAppContext())) {
            owner.showProgressDialog("");
            new Thread(new AddWishListRunnable(bizId, modId, rowId, level, owner)).start();
        }
    }

    /**
     * Maps a stored entry into level data for a product row. The type, next view and item type are
     * fixed values, and every other field is copied.
     */
    public static PTBizLevelData toBizLevelData(WishListObject wishListObject) {
        PTBizLevelData levelData = new PTBizLevelData();
        levelData.setMdReviewScore(wishListObject.getReviewScore());
        levelData.setLdModId(wishListObject.getModId());
        levelData.setLdRowId(wishListObject.getRowId());
        levelData.setLdBizId(wishListObject.getBizId());
        levelData.setLdLevelNo(wishListObject.getLevel());
        levelData.setLdHeader(wishListObject.getTitle());
        levelData.setLdIcon(wishListObject.getImg());
        levelData.setLdType("shop_product");
        levelData.setLdNextViewType("info");
        levelData.setLdItemType(2);
        levelData.setLdCurrency(wishListObject.getProductCurrency());
        levelData.setLdPrice(wishListObject.getProductPrice());
        levelData.setLdOldPrice(wishListObject.getProductOriginalPrice());
        levelData.setLabelKey(wishListObject.getLabel());
        return levelData;
    }

    /**
     * The local row is removed whether or not the network is available; only the server call
     * depends on it.
     */
    public static void removeWishList(
            String bizId, int modId, int rowId, HomeActivity owner) {
        BoxStore boxStore = PaptapApplication.getBoxStore();
        Box<WishListObject> box = boxStore.boxFor(WishListObject.class);
        QueryBuilder<WishListObject> builder = box.query();
        builder.equal(WishListEntityInfo.bizIdProperty, Integer.valueOf(bizId));
        builder.equal(WishListEntityInfo.modIdProperty, modId);
        builder.equal(WishListEntityInfo.rowIdProperty, rowId);
        Query<WishListObject> query = builder.build();

        // At least one stored row must match, since get(0) is read. If several match, only the
        // first is removed.
        List<WishListObject> result = query.find();
        box.remove(result.get(0));
        if (AppUtils.isNetworkAvailable(PaptapApplication.getAppContext())) {
            owner.showProgressDialog("");
            new Thread(new RemoveWishListRunnable(bizId, modId, rowId, owner)).start();
        }
    }

    /**
     * Parses on the calling thread, then queues the box replacement on the executor and returns
     * without waiting. The same list is both stored and returned, so changing it before the task
     * runs changes what is saved. With a null executor, nothing is saved.
     */
    public static ArrayList<WishListObject> parseWishListAsync(
            JSONArray jsonStructure, ExecutorService executorService) {
        ArrayList<WishListObject> items = new ArrayList<>();
        ImageLoader imageLoader = new ImageLoader(PaptapApplication.getAppContext());
        try {
            for (int i = 0; i < jsonStructure.length(); i++) {
                JSONObject jObject = jsonStructure.getJSONObject(i);
                WishListObject item = parseWishListItem(jObject, imageLoader);
                items.add(item);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (executorService != null) {
            executorService.submit(() -> saveAllWishListItems(items));
        }

        return items;
    }

    /**
     * Works like parseWishListAsync, but replaces the box on the calling thread before returning.
     * After a JSONException, the items parsed so far still replace the whole box.
     */
    public static ArrayList<WishListObject> parseWishList(JSONArray jsonStructure) {
        ArrayList<WishListObject> items = new ArrayList<>();
        // One loader is shared by every item parsed in this call.
        ImageLoader imageLoader = new ImageLoader(PaptapApplication.getAppContext());
        try {
            for (int i = 0; i < jsonStructure.length(); i++) {
                JSONObject jObject = jsonStructure.getJSONObject(i);
                WishListObject item = parseWishListItem(jObject, imageLoader);
                items.add(item);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        saveAllWishListItems(items);

        return items;
    }

    /**
     * A missing required key stops filling at that point and returns the partly filled item, which
     * callers still add to their list. A non-numeric id instead throws NumberFormatException out
     * of this method.
     */
    public static WishListObject parseWishListItem(JSONObject jObject, ImageLoader imageLoader) {
        WishListObject item = new WishListObject();
        try {
            item.setBizId(Integer.valueOf(jObject.getString("wl_biz_id")));
            item.setModId(Integer.valueOf(jObject.getString("wl_mod_id")));
            item.setRowId(Integer.valueOf(jObject.getString("wl_row_id")));
            item.setLevel(Integer.valueOf(jObject.getString("wl_level_id")));
            // Single quotes are doubled, so "Joe's" becomes "Joe''s".
            item.setTitle(jObject.getString("title").replace("'", "''"));
            item.setImg(jObject.getString("img").replace("'", "''"));
            // Images go under "bizImages/" plus the business id, for example bizImages/12. A
            // download failure is caught here so the remaining fields are still read.
            try {
                imageLoader.downloadImage(item.getImg(), "bizImages/" + item.getBizId(), false);
            } catch (Exception en) {
                en.printStackTrace();
            }
            item.setLabel(jObject.getString("label").replace("'", "''"));
            // Optional keys default to "" for text and 0 for flags, except ext_id, which defaults
            // to "0".
            item.setReviewScore(jObject.has("md_review_score") ? jObject.getString("md_review_score") : "");
            item.setProductPrice(jObject.has("price") ? jObject.getString("price") : "");
            item.setProductCurrency(jObject.has("currency") ? jObject.getString("currency") : "");
            item.setModAllowReview(
                    jObject.has("allow_reviews")
                            ? Integer.valueOf(jObject.getString("allow_reviews"))
                            : 0);
            item.setProductOriginalPrice(jObject.has("orig_price") ? jObject.getString("orig_price") : "");
            item.setProductNeedsShipping(
                    jObject.has("needs_shipping")
                            ? Integer.valueOf(jObject.getString("needs_shipping"))
                            : 0);
            item.setExternalType(jObject.has("ext_type") ? jObject.getString("ext_type") : "");
            item.setExternalId(jObject.has("ext_id") ? jObject.getString("ext_id") : "0");
            item.setHasExternalButton(
                    jObject.has("has_ext_action")
                            ? Integer.valueOf(jObject.getString("has_ext_action"))
                            : 0);
            item.setExternalActionTitle(jObject.has("ext_action_title") ? jObject.getString("ext_action_title") : "");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return item;
    }

    /**
     * Builds only the fields needed for syncing. An empty external id becomes 0; otherwise it is
     * parsed, so "17" becomes 17.
     */
    public static PTBizLevelData toLevelDataForSync(WishListObject wishListObject) {
        PTBizLevelData levelData = new PTBizLevelData();
        levelData.setLdPrice(wishListObject.getProductPrice());
        levelData.setExternalType(wishListObject.getExternalType());
        if (!wishListObject.getExternalId().equals("")) {
            levelData.setExternalId(Integer.valueOf(wishListObject.getExternalId()));
        } else {
            levelData.setExternalId(0);
        }
        levelData.setLdLevelNo(wishListObject.getLevel());
        levelData.setMdReviewScore(wishListObject.getReviewScore());
        // The external-button flag is stored as text, so 1 becomes "1".
        levelData.setLdBigInfo1(String.valueOf(wishListObject.getHasExternalButton()));
        return levelData;
    }

    /**
     * Replies are ignored.
     */
    @Override
    public void onResult(int connectionId, String result) {}
}
