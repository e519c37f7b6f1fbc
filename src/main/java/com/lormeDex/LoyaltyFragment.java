/*
 * Lists loyalty rewards and makes the header add item open a new reward. Cards already held are
 * reused unless MyApp.dataChanged is set; otherwise LoyaltyRewardsManager loads them and reports
 * to onResult under loyaltyRequestCode. showData parses the reply into cards, products and
 * services and builds a fresh adapter, and updateEmptyState shows the no-results text when the
 * card list is empty.
 */
package com.lormeDex;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.LoyaltyAdapter;
import app.forms.ApiClient;
import app.forms.BizAdminApi;
import app.forms.LoyaltyRewardsManager;
import com.biz.dataManagement.EmployeeListData;
import com.biz.dataManagement.PTLoyaltyObject;
import com.biz.dataManagement.PTProductObject;
import com.paptap.pt257911.R;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class LoyaltyFragment extends AbstractFormFragment implements View.OnClickListener, LoyaltyRewardsManager.ResultCallback {

    /**
     * Only results carrying this code are handled in onResult.
     */
    static int loyaltyRequestCode=1;
    RecyclerView recyclerView;
    /**
     * Lives as long as the fragment instance, which lets onCreateView skip the request when the
     * view is rebuilt and nothing has changed.
     */
    ArrayList<PTLoyaltyObject> loyaltyCards;
    ArrayList<PTProductObject> products;
    ArrayList<EmployeeListData> services;
    LoyaltyAdapter adapter = null;

    @Override
    public void onDetach() {
        super.onDetach();
        ((MyApp) getActivity()).resetHeader();
        ((MyApp) getActivity()).resetHeader();
        ((MyApp) getActivity()).adminAddItem.setVisible(false);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.admin_preview_list_fragment, container, false);
        super.onCreateView(inflater, container, savedInstanceState);

        ((MyApp) getActivity()).setHeaderMode(false, true);
        ((MyApp) getActivity()).setTitle(getResources().getString(R.string.loyatlty_cards));

        ((MyApp) getActivity()).showHeader();
        ((MyApp) getActivity()).showHeader();

        ((MyApp) getActivity()).hideAdminItems();

        ((MyApp) getActivity()).adminAddItem.setVisible(true);
        Drawable icon = ((MyApp) getActivity()).adminAddItem.getIcon();
        if (icon != null) {
            // Create a mutable copy to avoid modifying the shared drawable
            icon = icon.mutate();
            // MULTIPLY combines the icon's pixels with the admin blue, tinting it.
            icon.setColorFilter(
                    androidx.core.content.ContextCompat.getColor(getActivity(), R.color.adminBlueDark),
                    PorterDuff.Mode.MULTIPLY
            );
            ((MyApp) getActivity()).adminAddItem.setIcon(icon);
        }
        ((MyApp) getActivity()).adminAddItem.setOnMenuItemClickListener(new AddRewardMenuClickListener(this));

        recyclerView = (RecyclerView) rootView.findViewById(R.id.listBtnList);

        // showData(null) rebuilds the list from the held fields without parsing anything.
        if (loyaltyCards != null && !((MyApp) getActivity()).dataChanged)
            showData(null); //no request
        else {
            ((MyApp) getActivity()).showProgress("");

            LoyaltyRewardsManager rewardsManager = new LoyaltyRewardsManager(getActivity(), this);
            // The result returns in onResult with loyaltyRequestCode.
            rewardsManager.loadRewards();
        }

        return rootView;
    }


    @Override
    public void onResult(int argument, Object result) {
        ((MyApp) getActivity()).hideProgress();

        // Progress is hidden for every code, but only loyaltyRequestCode is processed.
        if (argument == LoyaltyFragment.loyaltyRequestCode) {
            try {
                JSONObject data = new JSONObject(result.toString());
                showData(data);
            } catch (JSONException e) {
                e.printStackTrace();
                // On a bad reply the list is made non-null so showData and updateEmptyState can
                // show the empty state.
                if (loyaltyCards == null)
                    loyaltyCards = new ArrayList<>();
                showData(null);
                devTools.AppUtils.showToast(getActivity(), (ViewGroup) rootView.findViewById(R.id.custom_toast_layout_id), getResources().getString(R.string.comunication_error), "error", false);
            }
        }
    }

    private void showData(final JSONObject data)
    {
        if (data != null) {
            // Parsing runs in the order data, products, services, and a missing or malformed array
            // stops the rest; a reply without products, for example, updates the cards but leaves
            // products and services as they were.
            try {
                loyaltyCards = LoyaltyRewardsManager.parseRewards(data.getJSONArray("data"));
                products = BizAdminApi.parseProducts(data.getJSONArray("products"));
                services = ApiClient.parseServices(data.getJSONArray("services"));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // A new adapter is built on every call, over whatever loyaltyCards now holds.
        adapter = new LoyaltyAdapter(getActivity(), loyaltyCards, R.layout.rewards_admin_selector, new RewardCallback(this));
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new ScrollVisibilityListener(this));

        updateEmptyState();
        ((MyApp) getActivity()).hideProgress();
    }

    /**
     * Any exception, such as a missing noSearchResult view or a null list, is ignored and leaves
     * the view as it was.
     */
    final void updateEmptyState() {
        try {
            if (loyaltyCards.size() == 0) {
                getActivity().findViewById(R.id.noSearchResult).setVisibility(View.VISIBLE);
                ((TextView) getActivity().findViewById(R.id.noSearchResult)).setText(getResources().getString(R.string.noloyaltyyet));
            } else
                getActivity().findViewById(R.id.noSearchResult).setVisibility(View.GONE);
        } catch (Exception e) {
        }
    }


}
