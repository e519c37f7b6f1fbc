/*
 * Loyalty list screen. onCreateView inflates the layout, fills the base fragment's fields, reads
 * arguments and requests the current business's loyalty levels, possibly showing a loading dialog.
 * The response arrives in onResult, which parses the rows into PTLoyaltyObject items, builds the
 * RecyclerView adapter and hides the dialog. On a JSON error it shows a communication error toast
 * and the home activity goes back. The host must be a HomeActivity.
 */
package com.jaltaTix;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.forms.LoyaltyParser;
import app.ui.LoyaltyAdapter2;

import com.biz.dataManagement.BizDataManager;
import com.biz.dataManagement.PTLoyaltyObject;
import com.paptap.pt257911.R;

import devTools.AppUtils;
import devTools.DbHelper;
import devTools.HttpRequestTask;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LoyaltyFragment extends BaseFragment3 implements HttpRequestTask.HttpResponseListener {
    RecyclerView loyaltyList;
    /**
     * Replaced, not appended to, by each successfully parsed response.
     */
    ArrayList<PTLoyaltyObject> loyalties = new ArrayList<>();
    LoyaltyAdapter2 loyaltyAdapter = null;

    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResult(int requestCode, String responseData) {
        // Responses carrying any other request code are ignored.
        if (requestCode == 653) {
            try {
                // Expects the items at responseData.rows inside the body; a missing key or
                // malformed text throws JSONException and takes the error path.
                JSONArray loyaltiesJson = new JSONObject(responseData).getJSONObject("responseData").getJSONArray("rows");
                loyalties = LoyaltyParser.parseLoyaltyObjects(loyaltiesJson);
                setupRecyclerView();
            } catch (JSONException e) {
                e.printStackTrace();
                AppUtils.showToast(activity, (ViewGroup) activity.findViewById(R.id.custom_toast_layout_id), getString(R.string.comunication_error), "error");
                ((HomeActivity) getActivity()).hideProgressDialog();
                ((HomeActivity) getActivity()).goBack(true);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        super.onCreateView(layoutInflater, viewGroup, savedInstanceState);
        View view = layoutInflater.inflate(R.layout.frame_loyalty, viewGroup, false);
        this.rootView = view;
        this.activity = (Activity) view.getContext();
        this.layoutInflater = layoutInflater;
        this.helper = new DbHelper(this.activity);
        applyTheme(false);
        this.loyaltyList = (RecyclerView) this.rootView.findViewById(R.id.listLoyalty);
        // Arguments are read before loadContent(), which uses modName as the header title.
        readArguments();
        loadContent();
        return view;
    }

    private void loadContent() {
        setHeaderTitle(modName);
        fetchLoyalties();
    }

    private void fetchLoyalties() {
        // A new loading dialog is shown only when one already exists and is hidden; when
        // loadingDialog is null, no dialog is shown here.
        if (((HomeActivity) getActivity()).loadingDialog != null && !((HomeActivity) getActivity()).loadingDialog.isShowing()) {
            Activity activity2 = getActivity();
            ((HomeActivity) getActivity()).loadingDialog = ProgressDialog.show(activity2, "", getResources().getString(R.string.menu_label_26), true, false);
        }
        // This fragment, an HttpResponseListener, is passed to the parser along with the current
        // business id.
        LoyaltyParser.fetchLevelData(this, BizDataManager.currentBiz.getBizid());
    }

    private void setupRecyclerView() {
        // A fresh adapter over the parsed list is built on every response, with two callbacks
        // wrapping this fragment; the progress dialog is hidden only after the adapter is
        // attached.
        this.loyaltyAdapter = new LoyaltyAdapter2(this.activity, this.loyalties, new LoyaltyInfoCallback(this), new LoyaltyObjectCallback(this));
        this.loyaltyList.setLayoutManager(new LinearLayoutManager(getContext()));
        this.loyaltyList.setAdapter(this.loyaltyAdapter);
        ((HomeActivity) getActivity()).hideProgressDialog();
    }
}
