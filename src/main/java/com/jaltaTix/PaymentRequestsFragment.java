/*
 * Lists the user's payment requests as themed card rows built from PTOrderObject entries.
 * onCreateView first reads the stored list from BizAdminApi.getPaidOrders. When online, it asks
 * the server through BadgeHelper with request code 1005 if that list is empty, a reload is pending
 * or the screen came from a push. The reply arrives at onResult, the HttpResponseListener
 * callback, which onMessage also calls after unwrapping socket messages on the UI thread. onResult
 * replaces requests, saves it on a background thread, redraws the rows and reloads the host page.
 * showRequests rebuilds every row from requests on each call.
 */
package com.jaltaTix;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import app.forms.BadgeHelper;
import app.forms.BizAdminApi;

import com.biz.dataManagement.PTOrderObject;
import com.paptap.pt257911.R;

import devTools.AppUtils;
import devTools.DbHelper;
import devTools.HttpRequestTask;
import devTools.ImageLoader;
import devTools.WebSocketManager;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import AppConfig.JsonUtils;

public class PaymentRequestsFragment extends BaseFragment3 implements HttpRequestTask.HttpResponseListener, WebSocketManager.MessageListener {

    /**
     * The current rows, which onCreateView and onResult replace wholesale and never merge.
     */
    ArrayList<PTOrderObject> requests = new ArrayList<>();
    /**
     * When true, the next online onCreateView fetches from the server even if stored rows exist,
     * and then clears the flag.
     */
    public boolean reloadPending;
    int selectedIndex = -1;
    ImageLoader requestHelper;
    RecyclerView requestList;
    final int spanCount = 2;


    /**
     * Rows replace whatever tabRequestsContent already holds. Existing views are removed first, so
     * each call shows a single set of rows.
     */
    private void showRequests() {

        LinearLayout content = rootView.findViewById(R.id.tabRequestsContent);
        content.removeAllViews();

        // An empty list shows a single message row in the faded second theme colour instead of
        // cards.
        if (requests.size() == 0) {

            View row = activity.getLayoutInflater().inflate(getResources().getLayout(R.layout.personal_zone_empty_layout), null);

            TextView text = row.findViewById(R.id.textEmptyMessage);

            text.setText(getResources().getString(R.string.no_payment_requests));
            text.setTextColor(AppUtils.getFadedColor(com.biz.dataManagement.BizDataManager.currentBiz.getThemeObject().getTarget().getColor2()));

            content.addView(row);
        } else {
            for (int i = 0; i < requests.size(); i++) {
                // Rows are added in list order, and the index is what each row's click listener
                // receives.
                addRequestRow(content, i, false);
            }
        }

        ((HomeActivity) getActivity()).hideProgressDialog();
    }

    /**
     * openHostPage("") runs before the request, and onResult calls reloadHost after both a
     * successful parse and a parse failure. All three last-id values are sent as "0", and onResult
     * checks for 1005 to recognise the reply.
     */
    private void fetchRequests() {

        openHostPage("");

        HashMap<String, String> params = new HashMap<>();

        params.put("lastmessageid", "0");
        params.put("lastpushid", "0");
        params.put("lastreminderid", "0");

        BadgeHelper.sendRequest(this, "requests", params, 1005, false, PaymentRequestsFragment.class.getSimpleName());
    }

    /**
     * Builds one card for requests[index] in theme colours: color4 for the card, color2 for
     * values, a faded color2 for labels and color3 for the details link. The row is attached only
     * when panel is non-null.
     */
    private void addRequestRow(LinearLayout panel, int index, boolean load) {


        View row = activity.getLayoutInflater().inflate(getResources().getLayout(R.layout.personal_zone_request_layout), null);

        TextView title = row.findViewById(R.id.requestTitle);

        TextView date = row.findViewById(R.id.txtDate);
        TextView dateLabel = row.findViewById(R.id.txtDateLabel);

        TextView dueDate = row.findViewById(R.id.txtID);
        TextView dueDateLabel = row.findViewById(R.id.txtIDLabel);


        ImageView imgPaid = row.findViewById(R.id.paymentMethodIcon);
        TextView txtTotal = row.findViewById(R.id.txtTotal);
        TextView txtTotalLabel = row.findViewById(R.id.txtTotalLabel);
        TextView txtStatus = row.findViewById(R.id.txtStatus);
        TextView txtStatusLabel = row.findViewById(R.id.txtStatusLabel);

        TextView txtDetails = row.findViewById(R.id.btn_details);

        CardView card = row.findViewById(R.id.card_view);

        card.setBackgroundColor(Color.parseColor(com.biz.dataManagement.BizDataManager.currentBiz.getThemeObject().getTarget().getColor4()));

        // Both index arguments carry the same list position.
        card.setOnClickListener(new OrderClickListener2(this, index, index));

        title.setText(requests.get(index).getOrderTitle());
        title.setTextColor(Color.parseColor(com.biz.dataManagement.BizDataManager.currentBiz.getThemeObject().getTarget().getColor2()));

        // The date and due date are written only when present; otherwise those views keep their
        // layout text.
        if (requests.get(index).getOrderDate() != null) {
            String orderDate = requests.get(index).getOrderDate().trim();
            date.setText(String.format("%s %s", AppUtils.formatDate(orderDate), AppUtils.formatTime(orderDate)));
            date.setTextColor(Color.parseColor(com.biz.dataManagement.BizDataManager.currentBiz.getThemeObject().getTarget().getColor2()));
        }

        dateLabel.setText(String.format("%s ", getResources().getString(R.string.request_date)));
        dateLabel.setTextColor(AppUtils.getFadedColor(com.biz.dataManagement.BizDataManager.currentBiz.getThemeObject().getTarget().getColor2()));

        if (requests.get(index).getOrderDueDate() != null) {
            // A midnight time is appended before formatting, so a trimmed due date D is passed to
            // formatDate as "D 00:00:00".
            dueDate.setText(AppUtils.formatDate(String.format("%s 00:00:00", requests.get(index).getOrderDueDate().trim())));
            dueDate.setTextColor(Color.parseColor(com.biz.dataManagement.BizDataManager.currentBiz.getThemeObject().getTarget().getColor2()));
        }

        dueDateLabel.setText(String.format("%s ", getResources().getString(R.string.due_date)));
        dueDateLabel.setTextColor(AppUtils.getFadedColor(com.biz.dataManagement.BizDataManager.currentBiz.getThemeObject().getTarget().getColor2()));

        // Amount and currency are joined with a space before formatPrice; for example, total 25
        // and currency USD give "25 USD".
        txtTotal.setText(AppUtils.formatPrice(String.format("%s %s", requests.get(index).getTotal(), requests.get(index).getCurrency())));
        txtTotal.setTextColor(Color.parseColor(com.biz.dataManagement.BizDataManager.currentBiz.getThemeObject().getTarget().getColor2()));

        txtTotalLabel.setText(String.format("%s: ", getResources().getString(R.string.menu_label_243)));
        txtTotalLabel.setTextColor(AppUtils.getFadedColor(com.biz.dataManagement.BizDataManager.currentBiz.getThemeObject().getTarget().getColor2()));

        txtStatus.setText(requests.get(index).getPaymentStatus());
        txtStatus.setTextColor(Color.parseColor(com.biz.dataManagement.BizDataManager.currentBiz.getThemeObject().getTarget().getColor2()));

        txtStatusLabel.setText(String.format("%s: ", getResources().getString(R.string.menu_label_428)));
        txtStatusLabel.setTextColor(AppUtils.getFadedColor(com.biz.dataManagement.BizDataManager.currentBiz.getThemeObject().getTarget().getColor2()));

        txtDetails.setText(getResources().getString(R.string.menu_label_397));

        // Payment success mark
        if (requests.get(index).getPaymentStatusId().equals("1"))
            imgPaid.setBackgroundResource(R.drawable.v_icon_square);
        else
            imgPaid.setBackgroundResource(R.drawable.warning);

        txtDetails.setTextColor(Color.parseColor(com.biz.dataManagement.BizDataManager.currentBiz.getThemeObject().getTarget().getColor3()));

        if (panel != null)
            panel.addView(row);

    }


    /**
     * The fields are set before applyTheme and any row building, because showRequests and
     * addRequestRow read activity and rootView.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        View rootView = inflater.inflate(R.layout.tab_requests, container, false);

        this.rootView = rootView;
        activity = (Activity) rootView.getContext();
        layoutInflater = inflater;


        helper = new DbHelper(activity);


        requestHelper = new ImageLoader(activity);

        pendingLabel = JsonUtils.pendingLabel;

        applyTheme(false);

        requestList = rootView.findViewById(R.id.listBtnList);

        // Load requests
        if (AppUtils.isNetworkAvailable()) {

            readArguments();

            // Stored rows are read first. The server is asked only when none exist, reloadPending
            // is set or fromPush is "1", so a stored list of three rows with no reload and no push
            // is shown at once.
            requests = BizAdminApi.getPaidOrders("");

            if (requests.size() == 0 || reloadPending || (fromPush != null && fromPush.equals("1"))) {

                fetchRequests();

                // The flag is cleared right after the request is sent, so one setting forces only
                // one reload.
                reloadPending = false;
            } else
                showRequests();

        } else {

            // Without a network, the stored rows are shown, or the empty message if there are
            // none.
            requests = BizAdminApi.getPaidOrders("");
            showRequests();

        }


        return rootView;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * A personalZoneRequestCode of 1 asks for a redraw from the current list; resetting it to 0
     * makes the redraw happen once.
     */
    @Override
    public void onResume() {
        super.onResume();

        if (((HomeActivity) getActivity()).personalZoneRequestCode == 1) {

            showRequests();
            ((HomeActivity) getActivity()).personalZoneRequestCode = 0;
        }

    }

    /**
     * Only code 1005 is handled, and the response must hold responseData.requests, with each
     * element passed through BizAdminApi.parseOrder into a fresh list. A JSONException before that
     * list is created leaves the old rows in place. One after it leaves a partial or empty list
     * that is not drawn until the next showRequests. reloadHost runs in both outcomes.
     */
    @Override
    public void onResult(int requestCode, String response) {


        if (requestCode == 1005) {

            try {

                JSONObject reply = new JSONObject(response);
                JSONObject responseData = reply.getJSONObject("responseData");
                JSONArray ordersArray = responseData.getJSONArray("requests");

                requests = new ArrayList<>();

                for (int i = 0; i < ordersArray.length(); i++) {

                    JSONObject curOrder = ordersArray.getJSONObject(i);

                    PTOrderObject order = BizAdminApi.parseOrder(curOrder, true);

                    requests.add(order);


                }

                // The lambda reads the requests field when the thread runs, not when the thread is
                // created.
                new Thread(() -> BizAdminApi.saveCompletedOrders(requests)).start();

                showRequests();

                reloadHost();

            } catch (JSONException e) {

                e.printStackTrace();

                reloadHost();

            }
        }

    }

    /**
     * Handles only messages of type serverRequest. With server_data.responseCode 1, server_data is
     * passed to onResult as the response string together with the caller's requestCode, so
     * onResult reads server_data.responseData.requests. That call is posted to the UI thread
     * because it changes views. Any other response code shows a communication error toast.
     */
    @Override
    public void onMessage(JSONObject response) {

        try {

            if (response.getString("type").equals("serverRequest")) {

                if (response.getJSONObject("server_data").getInt("responseCode") == 1) {

                    activity.runOnUiThread(() -> {

                        try {
                            onResult(response.getJSONObject("caller").getInt("requestCode"), response.getString("server_data"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    });

                } else {

                    ViewGroup toastLayout = activity.findViewById(R.id.custom_toast_layout_id);

                    AppUtils.showToast(activity, toastLayout, getResources().getString(R.string.comunication_error), "error");
                }
            }

        } catch (JSONException e) {

            // A malformed message shows the error toast, then hides the progress dialog and leaves
            // the screen; failures in those last two steps are ignored.
            ViewGroup toastLayout = rootView.findViewById(R.id.custom_toast_layout_id);

            AppUtils.showToast(activity, toastLayout, getResources().getString(R.string.comunication_error), "error");

            try {

                ((HomeActivity) getActivity()).hideProgressDialog();
                ((HomeActivity) getActivity()).goBack(true);

            } catch (Exception ex) {

            }

            e.printStackTrace();
        }

    }    

}
