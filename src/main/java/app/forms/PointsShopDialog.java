/*
 * Lets a customer spend membership points on a points-shop item. showWithCallback checks the
 * balance and shows a confirmation dialog, claim sends the request, and onResult applies the
 * server's answer. The activity, balance, cost and callback stay in fields between these steps, so
 * calling show again before a result arrives replaces them. On success the new balance is saved
 * with the customer, passed to the optional callback and broadcast. Static helpers fetch the shop
 * list by HTTP or web socket and turn its JSON into ItemState objects.
 */
package app.forms;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.biz.dataManagement.BBCustomerObject;
import com.biz.dataManagement.BizDataManager;
import com.biz.dataManagement.ItemState;
import com.biz.dataManagement.MembershipObject;
import com.jaltaTix.HomeActivity;
import com.global.PaptapApplication;
import com.paptap.pt257911.R;

import devTools.AppUtils;
import devTools.HttpRequestTask;
import devTools.WebSocketManager;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PointsShopDialog implements HttpRequestTask.HttpResponseListener {
    Activity activity;
    /**
     * Points price of the item being claimed, read from the item's status value.
     */
    private int pointsCost;
    /**
     * Balance read when the dialog opened; it is lowered by pointsCost only after the server
     * confirms the claim.
     */
    private int pointsBalance;
    /**
     * Null when show was used instead of showWithCallback.
     */
    private ResultCallback resultListener;

    /**
     * Same as showWithCallback without a result callback.
     */
    public void show(Activity context, ItemState item) {
        showWithCallback(context, item, null);
    }

    public void showWithCallback(Activity context, ItemState item, ResultCallback callback) {
        activity = context;
        resultListener = callback;
        // ItemState's status holds the points cost, which parseItem fills from the "points" key.
        pointsCost = item.getStatus();
        BBCustomerObject customer = BizDataManager.currentCustomer;
        MembershipObject membership = (MembershipObject) customer.getMembership().getTarget();
        pointsBalance = membership.getCurrentPoints();

        // The balance must not go below zero after paying. With a balance of 100 and a cost of 100
        // the result is 0, so the claim is allowed.
        if ((pointsBalance - pointsCost) < 0) {
            // Not enough points: a toast is shown and no dialog opens.
            AppUtils.showToast(activity, activity.findViewById(R.id.custom_toast_layout_id), activity.getString(R.string.not_enough_points), "error", false);
        } else {
            LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            @SuppressLint("InflateParams")
            View dialogContent = inflater.inflate(R.layout.points_shop_get_alert, null, false);
            TextView textView = dialogContent.findViewById(R.id.itemText);
            textView.setText(item.getSubtitle());
            // An empty description hides its whole wrapper instead of leaving a blank area.
            if (item.getDescription().isEmpty())
                dialogContent.findViewById(R.id.descriptionWrapper).setVisibility(View.GONE);
            else {
                textView = dialogContent.findViewById(R.id.descriptionText);
                textView.setText(item.getDescription());
            }
            textView = dialogContent.findViewById(R.id.costText);
            // Shows the cost followed by the points string, such as "100" and then that word.
            textView.setText(String.format("%s %s", item.getStatus(), activity.getResources().getString(R.string.points)));
            // The positive button's listener is replaced after show through getButton, which stops
            // that button from closing the dialog by itself; the negative button keeps the default
            // dismiss.
            AlertDialog alertPoints = new AlertDialog.Builder(activity)
                    .setPositiveButton(activity.getResources().getString(R.string.menu_label_40), null)
                    .setNegativeButton(PaptapApplication.getAppContext().getResources().getString(R.string.menu_label_60), null)
                    .create();

            alertPoints.setView(dialogContent, 0, 0, 0, 0);
            alertPoints.show();
            // getButton returns the buttons only after show() has built them, so all button
            // styling must come after show.
            Button button = alertPoints.getButton(AlertDialog.BUTTON_POSITIVE);
            // The text color is the business theme's color3 string, parsed as a color.
            button.setTextColor(Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor3()));
            button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);

            // The listener receives this object, the item and the dialog.
            button.setOnClickListener(new ConfirmDeleteClickListener(this, item, alertPoints));

            button = alertPoints.getButton(AlertDialog.BUTTON_NEGATIVE);
            button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            button.setTextColor(Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor3()));
        }
    }

    /**
     * Sends the claim as task 604, so the reply reaches onResult on this object. The shop item id
     * is taken from the item's count, which parseItem fills from "id".
     */
    void claim(ItemState item) {
        new HttpRequestTask(604, this, activity).execute(String.format("%s/api%s/customer/claimFromPointsShop?bizid=%s&id=%s",
            AppUtils.getPreference("paptapUrl", activity), AppUtils.getPreference("apiVer"), BizDataManager.currentBiz.getBizid(), item.getCount()), BizDataManager.currentBiz.getBizid());
    }

    /**
     * Requests the business's points-shop list as task 603. When isRequestFromSocket is true it
     * goes through the web socket with custId and requestId; otherwise it goes through an HTTP
     * task. In both cases the handler receives the reply.
     */
    public static void fetchShop(HttpRequestTask.HttpResponseListener handler, String requestId, boolean isRequestFromSocket, String custId) {
        String reqUrl = String.format("%s/api%s/biz/getPointsShop?bizid=%s",
            AppUtils.getPreference("paptapUrl"), AppUtils.getPreference("apiVer"), BizDataManager.currentBiz.getBizid());
        if (isRequestFromSocket) {
            WebSocketManager.request(reqUrl, custId, 603, handler, requestId);
        } else {
            new HttpRequestTask(603, handler, PaptapApplication.getAppContext()).execute(reqUrl, BizDataManager.currentBiz.getBizid());
        }
    }


    /**
     * Builds one ItemState for each array element. A JSONException from an element that is not an
     * object stops the loop, and the items parsed so far are returned: a bad third element of five
     * gives two items.
     */
    public static ArrayList<ItemState> parseItems(JSONArray oList) {
        ArrayList<ItemState> itemList = new ArrayList<>();

        try {
            for (int i=0; i < oList.length(); i++) {
                JSONObject jItem = oList.getJSONObject(i);
                itemList.add(parseItem(jItem));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return itemList;
    }


    /**
     * Copies shop JSON into ItemState's general fields: id to count, external_id to position, type
     * to title, text to subtitle, description, img to imageUrl, points to status and date to code.
     * Absent keys leave the defaults. A value of the wrong type stops parsing at that key, and the
     * fields set before it are kept.
     */
    public static ItemState parseItem(JSONObject jItem) {
        ItemState item = new ItemState();

        try {
            if (jItem.has("id"))
                item.setCount(jItem.getInt("id"));
            if (jItem.has("external_id"))
                item.setPosition(jItem.getInt("external_id"));
            if (jItem.has("type"))
                item.setTitle(jItem.getString("type"));
            if (jItem.has("text"))
                item.setSubtitle(jItem.getString("text"));
            if (jItem.has("description"))
                item.setDescription(jItem.getString("description"));
            if (jItem.has("img"))
                item.setImageUrl(jItem.getString("img"));
            if (jItem.has("points"))
                item.setStatus(jItem.getInt("points"));
            if (jItem.has("date"))
                item.setCode(jItem.getString("date"));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return item;
    }

    /**
     * The progress dialog is dismissed for every task, but only the claim (604) is handled. The
     * activity must be a HomeActivity.
     */
    @Override
    public void onResult(int task, String result) {
        ((HomeActivity) activity).hideProgressDialog();
        if (task == 604) {
            try {
                JSONObject jResult = new JSONObject(result);
                // Only responseCode "1" is success; any other code shows the generic error toast.
                if (jResult.getString("responseCode").equals("1")) {
                    // The balance drops only now: 250 before and a cost of 100 leaves 150. That
                    // value is written to the membership, and the customer is saved in the object
                    // box.
                    pointsBalance -= pointsCost;
                    BBCustomerObject customer = BizDataManager.currentCustomer;
                    MembershipObject membership = (MembershipObject) customer.getMembership().getTarget();
                    membership.setCurrentPoints(pointsBalance);
                    PaptapApplication.getBoxStore().boxFor(BBCustomerObject.class).put(customer);

                    if(resultListener != null) {
                        resultListener.onComplete(task, result);
                    }
                    // Receivers registered for this action get the new balance as the string extra
                    // "points".
                    Intent intent = new Intent("com.paptap.POINTS");
                    intent.putExtra("points", "" + pointsBalance);
                    LocalBroadcastManager.getInstance(activity).sendBroadcast(intent);
                    AppUtils.showToast(activity, activity.findViewById(R.id.custom_toast_layout_id), activity.getString(R.string.benefit_yours), "error", false);
                } else {
                    AppUtils.showToast(activity, activity.findViewById(R.id.custom_toast_layout_id), activity.getString(R.string.something_went_wrong), "error", false);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Called after a successful claim with the task id and the raw response string.
     */
    public interface ResultCallback {
        void onComplete(int task, Object result);
    }
}
