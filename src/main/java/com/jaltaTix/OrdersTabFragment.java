/*
 * Fragment for an orders tab that shows one themed card per order, or an empty-state view when
 * there are none. onCreateView loads stored orders through BizAdminApi.queryUnpaidOrders. For a
 * logged-in user with no stored orders, or when fromPush is "1", it instead asks the server for
 * them under request code 1004. The reply reaches onResult directly as an HttpRequestTask listener
 * or through onMessage from the WebSocketManager; there it replaces the list, is saved on a
 * background thread and is bound by bindViews. onResume rebuilds the cards when HomeActivity's
 * personalZoneRequestCode is 1.
 */
package com.jaltaTix;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import app.forms.BadgeHelper;
import app.forms.BizAdminApi;

import com.biz.dataManagement.BizDataManager;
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

public class OrdersTabFragment extends BaseFragment3 implements HttpRequestTask.HttpResponseListener, WebSocketManager.MessageListener
{
    RecyclerView recyclerView;
    ImageLoader ordersHelper;
    /**
     * Result of BizDataManager.indexOfMod("9"), recomputed on every bindViews call; -1 selects the
     * paths for a business without that module.
     */
    int shopId;
    /**
     * Backing list for the cards; the index passed to each OrderClickListener is a position in
     * this list.
     */
    ArrayList<PTOrderObject> orders = new ArrayList<>();
    app.ui.MeetingListAdapter callback = null;
    int selectedIndex = -1;

    public OrdersTabFragment() {

    }

    final int pageCount = 2;

    /**
     * Appends to tabOrdersContent without clearing it, so onResume removes the old views before
     * calling it again. It reads orders, shopId and the theme colors of BizDataManager.currentBiz.
     */
    private void bindViews(){

        LinearLayout tabContent = rootView.findViewById(R.id.tabOrdersContent);
        shopId = BizDataManager.indexOfMod("9");

        LinearLayout wrapper = rootView.findViewById(R.id.showAllShopWrapper);
        TextView showAll = rootView.findViewById(R.id.btn_show_all_Shop);
        showAll.setText(getResources().getString(R.string.menu_label_383));
        showAll.setTextColor(Color.parseColor(AppUtils.normalizeColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor4())));
        // The show-all button takes its text color from color4 and its fill from color3; the cast
        // requires its background to be a GradientDrawable.
        GradientDrawable background = (GradientDrawable)showAll.getBackground();
        background.setColor(Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor3()));

        // The show-all wrapper's visibility is set only for a logged-in user; when logged out it
        // keeps the layout's own setting.
        if(AppUtils.isLoggedIn()){
            if(shopId == -1){
                wrapper.setVisibility(View.GONE);
            }else{
                wrapper.setVisibility(View.VISIBLE);
                showAll.setOnClickListener(new ClosePersonalZoneClickListener(this));
            }
        }

        // Without the module, an empty list shows the missing layout and its enroll button, which
        // is wired to ShowLoadingClickListener. The message has #bizname# replaced by the business
        // short name. Stored orders, if any, are still listed as cards.
        if(shopId == -1) {
            View empty = activity.getLayoutInflater().inflate(getResources().getLayout(R.layout.personal_zone_missing_layout), null);
            if(orders.size() == 0) {

                TextView title = (TextView) empty.findViewById(R.id.textEmptyMessage);
                title.setText(getResources().getString(R.string.menu_label_298).replace("#bizname#", BizDataManager.currentBiz.getBizShortName()));
                title.setTextColor(AppUtils.parseColorSafe(BizDataManager.currentBiz.getThemeObject().getTarget().getColor2()));
                TextView enroll = (TextView) empty.findViewById(R.id.notifyMissing);
                enroll.setText(getResources().getString(R.string.menu_label_301));
                enroll.setTextColor(Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor4()));
                background = (GradientDrawable)enroll.getBackground();
                // Unlike the show-all button, the enroll background is null-checked before it is
                // recolored.
                if (background != null)
                    background.setColor(Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor3()));
                enroll.setOnClickListener(new ShowLoadingClickListener(this, enroll, title));
                tabContent.addView(empty);
            }else{
                for (int i = 0; i < orders.size(); i++)
                    addOrderItem(tabContent, i);
            }

        }else{
            // With the module present, an empty list shows the empty layout and gives the show-all
            // button a different label.
            if(orders.size() == 0){
                View empty = activity.getLayoutInflater().inflate(getResources().getLayout(R.layout.personal_zone_empty_layout), null);
                showAll.setText(getResources().getString(R.string.menu_label_294));
                TextView title = (TextView)empty.findViewById(R.id.textEmptyMessage);
                title.setText(getResources().getString(R.string.menu_label_376));
                title.setTextColor(Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor2()));
                tabContent.addView(empty);
            }else{
                for (int i = 0; i < orders.size(); i++)
                    addOrderItem(tabContent, i);
            }
        }

        (((HomeActivity)getActivity())).hideProgressDialog();

    }

    /**
     * Starts the server fetch, whose reply returns to onResult under request code 1004. Each of
     * the three last-id parameters is sent as "0".
     */
    void requestOrders(){
        openHostPage("");
        HashMap<String, String> parameters = new HashMap<>();
        parameters.put("lastmessageid", "0");
        parameters.put("lastpushid", "0");
        parameters.put("lastreminderid", "0");
        BadgeHelper.sendRequest(this, "orders", parameters, 1004, false, OrdersTabFragment.class.getSimpleName());
    }

    /**
     * Inflates one card for orders.get(index) and adds it to container. With a null container the
     * card is built but never shown.
     */
    private void addOrderItem(LinearLayout container, int index){
        View item = activity.getLayoutInflater().inflate(getResources().getLayout(R.layout.personal_zone_order_layout), null);
        TextView status = item.findViewById(R.id.txtStatus);
        TextView label = item.findViewById(R.id.txtStatusLabel);
        label.setText(String.format("%s: ", getResources().getString(R.string.menu_label_360)));
        TextView date = item.findViewById(R.id.txtDate);
        TextView dateLabel = item.findViewById(R.id.txtDateLabel);
        TextView id = item.findViewById(R.id.txtID);
        TextView idLabel = item.findViewById(R.id.txtIDLabel);
        TextView total = item.findViewById(R.id.txtTotal);
        TextView totalLabel = item.findViewById(R.id.txtTotalLabel);
        TextView btnDetails = item.findViewById(R.id.btn_details);
        CardView order = item.findViewById(R.id.card_view);
        String colorValue = BizDataManager.currentBiz.getThemeObject().getTarget().getColor4();
        order.setBackgroundColor(Color.parseColor(colorValue));
        order.setOnClickListener(new OrderClickListener(this, index));
        btnDetails.setText(getResources().getString(R.string.menu_label_397));
        btnDetails.setTextColor(Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor3()));

        // A null date leaves the date field as inflated. If formatting throws, the exception is
        // dropped and the date text and color may stay unset.
        if(orders.get(index).getOrderDate() != null){
            String dateString = orders.get(index).getOrderDate().trim();
            try {
                date.setText(String.format("%s %s", AppUtils.formatDate(dateString), AppUtils.formatTime(dateString)));
                date.setTextColor(Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor2()));
            }catch (Exception e){}
        }

        dateLabel.setText(getResources().getString(R.string.menu_label_358));
        dateLabel.setTextColor(AppUtils.parseColorSafe(BizDataManager.currentBiz.getThemeObject().getTarget().getColor2()));
        id.setText(orders.get(index).getOrderID());

        id.setTextColor(Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor2()));
        idLabel.setText(getResources().getString(R.string.menu_label_359));
        idLabel.setTextColor(AppUtils.parseColorSafe(BizDataManager.currentBiz.getThemeObject().getTarget().getColor2()));
        // Currency and total are joined with a space before formatPrice sees them; for example,
        // "USD" and "12.50" become "USD 12.50".
        total.setText(AppUtils.formatPrice(String.format("%s %s", orders.get(index).getCurrency(), orders.get(index).getTotal())));
        total.setTextColor(Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor2()));
        totalLabel.setText(String.format("%s: ", getResources().getString(R.string.menu_label_243)));
        totalLabel.setTextColor(AppUtils.parseColorSafe(BizDataManager.currentBiz.getThemeObject().getTarget().getColor2()));

        status.setText(orders.get(index).getOrderStatus());
        status.setTextColor(Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor2()));
        label.setTextColor(AppUtils.parseColorSafe(BizDataManager.currentBiz.getThemeObject().getTarget().getColor2()));

        if(container != null)
            container.addView(item);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
        // rootView, activity, layoutInflater and helper are set before applyTheme and bindViews,
        // which use them.
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.tab_orders, container, false);
        rootView = view;// setting current view
        activity = (Activity)view.getContext();
        layoutInflater = inflater;
        helper = new DbHelper(activity);
        ordersHelper = new ImageLoader(activity);
        this.pendingLabel = AppConfig.JsonUtils.pendingLabel;
        applyTheme(false);
        recyclerView = (RecyclerView)rootView.findViewById(R.id.listBtnList);

        // When logged in, readArguments runs before fromPush is checked. Stored orders are bound
        // unless the list is empty or fromPush is "1"; in that case requestOrders fetches them and
        // binding waits for onResult.
        if(AppUtils.isLoggedIn()){
            readArguments();
            orders = BizAdminApi.queryUnpaidOrders("");
            if(orders.size() == 0 || (this.fromPush != null && this.fromPush.equals("1")))
                requestOrders();
            else
                bindViews();
        }else{
            // When logged out, the stored orders are bound with no server request.
            orders = BizAdminApi.queryUnpaidOrders("");
            bindViews();

        }

        return view;
    }

    @Override
    public void onDestroy(){
        super.onDestroy();
    }

    @Override
    public void onDetach(){
        super.onDetach();
    }

    @Override
    public void onResume(){
        super.onResume();
        // Code 1 requests one rebuild, and resetting it to 0 keeps the next resume from rebuilding
        // again unless it is set once more.
        if(((HomeActivity)getActivity()).personalZoneRequestCode == 1){
            ((LinearLayout)rootView.findViewById(R.id.tabOrdersContent)).removeAllViews();
            bindViews();
            ((HomeActivity)getActivity()).personalZoneRequestCode = 0;
        }
    }

    /**
     * Expects {"responseData": {"orders": [...]}}. Parsed orders replace the list and are
     * saved on a background thread. The list is bound without waiting for the save. On bad JSON
     * only reloadHost runs.
     */
    @Override
    public void onResult(int requestCode, String result) {
        switch (requestCode){
            case 1004:

                try {
                    JSONObject response = new JSONObject(result);
                    JSONObject data = response.getJSONObject("responseData");
                    JSONArray items = data.getJSONArray("orders");
                    // Clearing first keeps a repeated response from appending duplicates; request
                    // codes other than 1004 are ignored.
                    orders.clear();
                    for (int i = 0; i < items.length(); i++){
                        JSONObject order = items.getJSONObject(i);
                        PTOrderObject orderObject = BizAdminApi.parseOrder(order, false);
                        orders.add(orderObject);
                    }
                    new Thread(() -> {
                        BizAdminApi.replaceUnpaidOrders(orders);
                    }).start();
                    bindViews();
                    // reloadHost runs after a successful bind as well as in the error path.
                    reloadHost();

                } catch (JSONException e) {
                    e.printStackTrace();
                    reloadHost();
                }

                break;
        }
    }

    @Override
    public void onMessage(JSONObject message) {
        try {
            String type = message.getString("type");
            if (type.equals("serverRequest")) {
                if(message.getJSONObject("server_data").getInt("responseCode") == 1) {
                    activity.runOnUiThread(() -> {
                        try {
                            onResult(message.getJSONObject("caller").getInt("requestCode"), message.getString("server_data"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    });
                }else {
                    activity.runOnUiThread(() -> AppUtils.showToast(activity, (ViewGroup) activity.findViewById(R.id.custom_toast_layout_id),
                            getResources().getString(R.string.comunication_error), "error"));
                }
            }
        } catch (JSONException e) {
            // A message without type, server_data or responseCode ends up here. After the toast,
            // the progress dialog is hidden and HomeActivity.goBack(true) runs, and any exception
            // from those two calls is swallowed.
            activity.runOnUiThread(() -> {
                AppUtils.showToast(activity, rootView.findViewById(R.id.custom_toast_layout_id),
                        getResources().getString(R.string.comunication_error), "error");
                try{
                    (((HomeActivity) getActivity())).hideProgressDialog();
                    (((HomeActivity) getActivity())).goBack(true);
                }catch (Exception e1){}
            });

            e.printStackTrace();
        }
    }
}
