/*
 * Fragment listing the items that can be bought with loyalty points. onCreateView either fetches
 * the items through PointsShopDialog.fetchShop or rebuilds the list from the products already
 * held. Server replies arrive in onMessage, which forwards successful ones to onResult on the UI
 * thread; request 603 there replaces products and rebuilds the list. onResume adds a sticky header
 * showing the customer's points, and onComplete with request 604 refreshes that label.
 */
package com.jaltaTix;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.forms.PointsShopDialog;
import app.ui.DealsAdapter;

import com.biz.dataManagement.BizDataManager;
import com.biz.dataManagement.ItemState;
import com.biz.dataManagement.MembershipObject;
import com.paptap.pt257911.R;

import devTools.AppUtils;
import devTools.DbHelper;
import devTools.HttpRequestTask;
import devTools.ImageLoader;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fragment listing the items a customer can get in exchange for collected points.
 * The items are loaded from the server whenever the list is still empty.
 */
public class PointsShopFragment extends BaseFragment3 implements HttpRequestTask.HttpResponseListener, PointsShopDialog.ResultCallback {
    /**
     * Kept on the fragment instance, so a recreated view reuses the loaded items instead of
     * fetching again.
     */
    ArrayList<ItemState> products = new ArrayList<>();
    DealsAdapter productAdapter;
    /**
     * Set in onCreate and read again in onCreateView; the fragment must be created with arguments
     * or both calls throw.
     */
    Bundle arguments;
    int selectedIndex;
    boolean fromPersonalZone;
    String modName2 = "";
    /**
     * Customer points as read at the last updateHeaderTheme call.
     */
    int pointsBalance;

    /**
     * Needs menuHeader already inflated, which onResume does right before calling it.
     */
    private void updateHeaderTheme() {
        /* Header menu UI setup */

        LinearLayout submenu = (LinearLayout)menuHeader.findViewById(R.id.subMenu);
        // Theme color2 gets the alpha byte CC, about 80 percent opacity, for the submenu
        // background.
        submenu.setBackgroundColor(AppUtils.getColorWithAlpha(
                BizDataManager.currentBiz.getThemeObject().getTarget().getColor2(), "CC"));

        //Menu indicator/header text
        TextView currentMenuIndicator = (TextView)menuHeader.findViewById(R.id.textLabel);
        updatePointsLabel();
        currentMenuIndicator.setTextColor(Color.parseColor(
                BizDataManager.currentBiz.getThemeObject().getTarget().getColor2()));

        pointsBalance = ((MembershipObject)BizDataManager.currentCustomer.getMembership().getTarget()).getCurrentPoints();
    }

    private void updatePointsLabel() {
        TextView currentMenuIndicator = (TextView)menuHeader.findViewById(R.id.textLabel);

        // Writes the resource label, a space, then the current points, so a balance of 120 shows
        // the label followed by "120".
        currentMenuIndicator.setText(
                String.format("%s %s", getResources().getString(R.string.points_balance),
                        ((MembershipObject)BizDataManager.currentCustomer.getMembership().getTarget()).getCurrentPoints()));
    }

    /**
     * Hides the empty message and shows the list first, then switches back when there is nothing
     * to show.
     */
    public void buildCategories() {
        TextView mMessage = (TextView)rootView.findViewById(R.id.nothing_here);
        RecyclerView grid = (RecyclerView) rootView.findViewById(R.id.gridview);

        mMessage.setVisibility(View.GONE);
        grid.setVisibility(View.VISIBLE);

        if (products != null && products.size() > 0) {

            /* creating all the necessary grid components */
            productAdapter = new DealsAdapter(getActivity(),
                    products, R.layout.layout_points_shop,
                    new ProductFragmentTask(this),
                    new TransactionCallbackAdapter(this));
            // A vertical linear layout, so items show as a single column even though the view is
            // named gridview.
            grid.setLayoutManager(new LinearLayoutManager(getContext()));

            grid.setAdapter(productAdapter);

        } else {
            // A null or empty product list shows the menu_label_267 message in theme color2 and
            // hides the list.
            mMessage.setText(getResources().getString(R.string.menu_label_267));
            mMessage.setTextColor(Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor2()));

            mMessage.setVisibility(View.VISIBLE);
            grid.setVisibility(View.GONE);
        }

        ((HomeActivity)getActivity()).hideProgressDialog();
    }

    public void loadProducts() {
        if (AppUtils.isNetworkAvailable(getContext())) {
            // A new loading dialog is shown only when one exists and is not already showing; a
            // null loadingDialog means no dialog is created here.
            if (((HomeActivity)getActivity()).loadingDialog != null && !((HomeActivity)getActivity()).loadingDialog.isShowing())
                ((HomeActivity)getActivity()).loadingDialog = ProgressDialog.show(
                        getActivity(), "", getResources().getString(R.string.menu_label_26), true, false);
            // The reply comes back through onMessage; the class's simple name is passed along with
            // the business id.
            PointsShopDialog.fetchShop(
                    this, BizDataManager.currentBiz.getBizid(), false, PointsShopFragment.class.getSimpleName());
        } else {
            AppUtils.showToast(getActivity(),
                    (ViewGroup)getActivity().findViewById(R.id.custom_toast_layout_id),
                    getResources().getString(R.string.no_internet), "error");
        }
    }

    @Override
    public void onResult(int requestCode, String result) {
        ((HomeActivity)getActivity()).hideProgressDialog();
        JSONObject responseData;
        JSONArray objects = null;
        // Only request 603 is handled; on a parse failure, objects stays null and is still passed
        // to parseItems.
        if (requestCode == 603) {
            try {
                responseData = new JSONObject(result);
                objects = responseData.getJSONArray("responseData");
            } catch (JSONException jsx) {
                jsx.printStackTrace();
            }

            products = PointsShopDialog.parseItems(objects);

            buildCategories();
        }
    }

    @Override
    public void onComplete(int requestCode, Object result) {
        // Request 604 only refreshes the label text; pointsBalance is left unchanged.
        if (requestCode == 604)
            updatePointsLabel();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        activity = getActivity();
        helper = new DbHelper(activity);
        imageLoader = new ImageLoader(activity);

        readArguments();
        arguments = getArguments();
        // The header title comes from "biz_mod_mod_name".
        modName2 = this.arguments.getString("biz_mod_mod_name");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        rootView = inflater.inflate(R.layout.frame_shop_products, container, false);

        layoutInflater = inflater;
        fromPersonalZone = this.arguments.getBoolean("fromPersonalZone", false);
        // Opened from the personal zone, the fragment keeps the caller's header title and theme.
        if (!fromPersonalZone) {
            setHeaderTitle(modName2);
            applyTheme(false);
        }

        // An empty list triggers a fetch, so an earlier empty reply is fetched again on every new
        // view.
        if (products.size() == 0)
            loadProducts();
        else
            buildCategories();

        return rootView;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with the header added to crumbsLayout in onResume.
        clearCrumbs();
    }

    @Override
    public void onResume() {
        super.onResume();

        // The header is inflated again on each resume, without a parent, before it is added and
        // themed.
        menuHeader = layoutInflater.inflate(R.layout.layout_stiky_points, null);
        crumbsLayout.addView(menuHeader);

        updateHeaderTheme();
    }

    @Override
    public void onMessage(final JSONObject message) {
        try {
            String messageType = message.getString("type");
            // Only "serverRequest" messages are handled, and only a responseCode of 1 counts as
            // success.
            if (messageType.equals("serverRequest")) {
                JSONObject serverData = message.getJSONObject("server_data");
                int responseCode = serverData.getInt("responseCode");

                if (responseCode == 1) {
                    // onResult touches views, so it is posted to the UI thread; the request code
                    // comes from the message's "caller" object, and server_data is passed on as
                    // JSON text.
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                onResult(message.getJSONObject("caller").getInt("requestCode"),
                                        message.getString("server_data"));
                            }
                             catch (JSONException jsx) { jsx.printStackTrace(); }
                        }
                    });
                }
                else {
                    // Any other response code shows the communication-error toast.
                    AppUtils.showToast(activity,
                            (ViewGroup)activity.findViewById(R.id.custom_toast_layout_id),
                            getResources().getString(R.string.comunication_error), "error");
                }
            }
        }
         catch (JSONException jsx) { jsx.printStackTrace(); }
    }
}
