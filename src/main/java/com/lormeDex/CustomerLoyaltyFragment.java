package com.lormeDex;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.forms.BizDataHelper;
import app.ui.LoyaltyAdapter3;
import com.biz.dataManagement.RecordItem;
import com.biz.dataManagement.PTLoyaltyObject;
import com.biz.dataManagement.ServerResponse;
import com.paptap.pt257911.R;
import devTools.AppUtils;
import devTools.ImageLoader;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows one customer's details and loyalty cards. The card list arrives with PUBLISH_REQUEST, and
 * punch replies arrive with LOGOUT_REQUEST.
 */
public class CustomerLoyaltyFragment extends AbstractFormFragment implements View.OnClickListener,
        BizDataHelper.CustomerLoadListener {

    LinearLayout rewardsLayout;
    private ArrayList<PTLoyaltyObject> rewards;
    LoyaltyAdapter3 adapter = null;
    ServerResponse rewardManager;
    PTLoyaltyObject punchCard;
    /**
     * Position of punchCard within rewards. Both must point at the same card before a punch reply
     * arrives, because the reply updates the list entry at this index.
     */
    int selectedIndex = 0;
    RecordItem customer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle extras = getArguments();
        // The customer is required; bindCustomer reads its name, email, picture and ids.
        customer = (RecordItem) extras.getSerializable("customer_data");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.admin_preview_cust_loyalty_fragment, container, false);
        super.onCreateView(inflater, container, savedInstanceState);
        bindCustomer();
        return rootView;
    }

    private void bindCustomer() {
        // Unescape backslash-escaped quotes
        String custName = customer.getCategory().trim();
        // The pattern matches a backslash followed by a quote, so O\'Brien becomes O'Brien. Double
        // quotes are handled the same way on the next line.
        custName = custName.replaceAll("\\\\'", "'");
        custName = custName.replaceAll("\\\\\"", "\"");
        ((TextView) rootView.findViewById(R.id.txtName)).setText(custName);
        TextView email = rootView.findViewById(R.id.txtEmail);
        // An empty email leaves the layout's default text in place.
        if (!AppUtils.isEmpty(customer.getImageUrl())) {
            String custEmail = customer.getImageUrl().trim();
            custEmail = custEmail.replaceAll("\\\\'", "'");
            custEmail = custEmail.replaceAll("\\\\\"", "\"");
            email.setText(custEmail);
        }
        ImageView imgView = rootView.findViewById(R.id.imgButton);
        try {
            // Builds <paptapUrl>/cust_pic/<customerId>/<picture>. Any failure here, such as a null
            // picture, is only logged and the image view keeps its current content.
            String imgName = AppUtils.resolveImageUrl(String.format("%s/cust_pic/%s/%s",
                    AppUtils.getPreference("paptapUrl",
                            getActivity()), customer.getCode(),
                    customer.getName().trim()), customer.getName().trim());
            new ImageLoader(getActivity()).loadImage(imgName, getActivity(), imgView,
                    String.format("customers/%s", customer.getCode()), 30, 30,
                    R.drawable.avatar);
        } catch (Exception e) {
            e.printStackTrace();
        }
        TextView moreInfo = rootView.findViewById(R.id.txtMore);
        moreInfo.setOnClickListener(new CustomerClickListener2(this));
        // The reply comes back through onResult as PUBLISH_REQUEST.
        new BizDataHelper(this).loadCustomerData(customer.getTitle(), customer.getCode());
    }

    private void loadRewards() {
        rewards = rewardManager.parseLoyaltyList();

        // With no cards, the list is hidden, the empty message is shown and adapter stays null.
        if (rewards.size() > 0) {
            adapter = new LoyaltyAdapter3(getActivity(), rewards,
                    R.layout.admin_preview_reward_element,
                    new LoyaltyPunchListener(this),
                    new LoyaltySelectListener(this));

            RecyclerView loyaltyList = rootView.findViewById(R.id.listRewardCards);
            loyaltyList.setLayoutManager(new LinearLayoutManager(getContext()));
            loyaltyList.setAdapter(adapter);
        } else {
            rootView.findViewById(R.id.listRewardCards).setVisibility(View.GONE);
            rootView.findViewById(R.id.noRewardCards).setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        ((MyApp) getActivity()).setScreenBackground(R.drawable.customer_actions_bg);
        ((MyApp) getActivity()).showHeader();
    }

    @Override
    public void onResult(int method, Object result) {
        ((MyApp) getActivity()).hideProgress();
        if (method == PUBLISH_REQUEST) {
            // This reply is a ServerResponse object, not JSON.
            rewardManager = (ServerResponse) result;
            loadRewards();
        }
        if (method == LOGOUT_REQUEST) {
            try {
                JSONObject response = new JSONObject(result.toString());
                // A result of "0" is a failure whose message names a string resource. Any other
                // result adds one stamp.
                if (!response.getString("result").equals("0")) {
                    // Stamps are kept as integer strings, for example "4" becomes "5". A
                    // non-numeric value is not caught by the JSONException handler.
                    int stamps = Integer.parseInt(punchCard.getStamps()) + 1;
                    if (response.getString("result").equals("2")) {
                        // Result "2" means the card is full, so it leaves the list. The indexes of
                        // later cards shift down by one.
                        rewards.remove(selectedIndex);
                        adapter.notifyDataSetChanged();
                        AppUtils.showSnackbar(rootView, getResources().getString(R.string.fully_punched));
                    } else if (response.getString("result").equals("3")) {
                        // Result "3" also returns the customer card id in "message". Both
                        // punchCard and the list entry are updated so the shown card matches.
                        punchCard.setStamps(String.valueOf(stamps));
                        rewards.get(selectedIndex).setStamps(String.valueOf(stamps));
                        punchCard.setCustomerCardId(response.getString("message"));
                        rewards.get(selectedIndex).setCustomerCardId(response.getString("message"));
                        adapter.notifyDataSetChanged();
                        AppUtils.showSnackbar(rootView, getResources().getString(R.string.punched_successfully));
                    } else {
                        punchCard.setStamps(String.valueOf(stamps));
                        rewards.get(selectedIndex).setStamps(String.valueOf(stamps));
                        adapter.notifyDataSetChanged();
                        AppUtils.showSnackbar(rootView, getResources().getString(R.string.punched_successfully));
                    }
                    ((MyApp) getActivity()).refreshData();
                } else {
                    int resId = getActivity().getResources().getIdentifier(
                            response.getString("message"), "string",
                            getActivity().getPackageName());
                    AppUtils.showToast(getActivity(), (ViewGroup) rootView.findViewById(
                            R.id.custom_toast_layout_id),
                            resId != 0 ? getResources().getString(resId)
                                    : response.getString("message"), "error", false);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
