/*
 * Shows the admin list of coupons together with the header add action. onCreateView sets up the
 * header and add item, then either rebuilds the list from the cached coupons or shows the progress
 * loader and asks CouponParser for coupons. The answer arrives in onResult, which passes it to
 * loadCoupons. loadCoupons builds a new CouponAdapter2 on each call, binds it to the recycler
 * view, toggles the empty-state text and hides the loader. onDetach resets the header and hides
 * the add item again.
 */
package com.lormeDex;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.forms.CouponParser;
import app.ui.CouponAdapter2;

import com.biz.dataManagement.PTCouponObject;
import com.paptap.pt257911.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

public class CouponListFragment extends AbstractFormFragment implements View.OnClickListener, CouponParser.ApiCallback {
    RecyclerView listView;
    CouponAdapter2 couponAdapter;
    ArrayList<PTCouponObject> coupons;

    {
        this.couponAdapter = null;
    }

    /**
     * Shows the no-results text, labelled with menu_label_111, when the list is empty and hides it
     * otherwise; any exception, such as one from a null coupon list or a missing activity, is
     * swallowed and leaves the view as it was.
     */
    final void showEmptyState() {
        try {
            if (this.coupons.size() == 0) {
                this.getActivity().findViewById(R.id.noSearchResult).setVisibility(View.VISIBLE);
                ((TextView) this.getActivity().findViewById(R.id.noSearchResult)).setText(this.getResources().getString(R.string.menu_label_111));
            } else {
                this.getActivity().findViewById(R.id.noSearchResult).setVisibility(View.GONE);
            }
        } catch (Exception ex) {
        }
    }

    public void onCreate(final Bundle bundle) {
        super.onCreate(bundle);
        this.getArguments();
    }

    public View onCreateView(final LayoutInflater inflater, final ViewGroup viewGroup, final Bundle bundle) {
        this.rootView = inflater.inflate(R.layout.admin_preview_list_fragment, viewGroup, false);
        super.onCreateView(inflater, viewGroup, bundle);
        ((MyApp) this.getActivity()).setHeaderMode(false, true);
        ((MyApp) this.getActivity()).setTitle(this.getResources().getString(R.string.coupons));
        ((MyApp) this.getActivity()).showHeader();
        ((MyApp) this.getActivity()).showHeader();
        this.applySpaceFromSettings();
        ((MyApp) this.getActivity()).adminAddItem.setVisible(true);
        // The icon is mutated before tinting, so the colour filter changes only this drawable
        // instance and not drawable state shared with other users of the same resource.
        final Drawable icon = ((MyApp) this.getActivity()).adminAddItem.getIcon();
        if (icon != null) {
            final Drawable mutate = icon.mutate();
            mutate.setColorFilter(ContextCompat.getColor(this.getActivity(), R.color.adminBlueDark), PorterDuff.Mode.MULTIPLY);
            ((MyApp) this.getActivity()).adminAddItem.setIcon(mutate);
        }
        ((MyApp) this.getActivity()).adminAddItem.setOnMenuItemClickListener(new CouponAddClickListener(this));
        this.listView = this.rootView.findViewById(R.id.listBtnList);
        // Cached coupons are reused unless dataChanged is set. Passing null keeps the existing
        // list.
        if (this.coupons != null && !((MyApp) this.getActivity()).dataChanged) {
            this.loadCoupons(null);
        } else {
            ((MyApp) this.getActivity()).showProgress("");
            new CouponParser(this.getActivity(), this).requestCoupons();
        }
        return this.rootView;
    }

    public void onDetach() {
        super.onDetach();
        ((MyApp) this.getActivity()).resetHeader();
        ((MyApp) this.getActivity()).resetHeader();
        ((MyApp) this.getActivity()).adminAddItem.setVisible(false);
    }

    public void onPause() {
        super.onPause();
    }

    /**
     * Reached from onCreateView with the cached list and from onResult with a parsed response;
     * each call creates a fresh adapter and layout manager for the same recycler view.
     */
    private void loadCoupons(JSONArray array) {
        if (array != null) {
            this.coupons = CouponParser.parseCoupons(array);
        }
        this.couponAdapter = new CouponAdapter2(this.getActivity(), this.coupons, R.layout.coupons_admin_selector, new CouponActionHandler(this));
        this.listView.setLayoutManager(new LinearLayoutManager(this.getContext()));
        this.listView.setNestedScrollingEnabled(false);
        this.listView.setAdapter(this.couponAdapter);
        this.listView.addOnScrollListener(new ScrollVisibilityListener2(this));
        this.showEmptyState();
        ((MyApp) this.getActivity()).hideProgress();
    }

    @Override
    public void onResult(final int requestCode, final Object result) {
        ((MyApp) this.getActivity()).hideProgress();
        // Only request code 71 is handled; for any other code the loader is just hidden. A
        // response that is not a valid JSON array is logged, and loadCoupons is not called, so no
        // adapter is set for it.
        if (requestCode == 71) {
            try {
                this.loadCoupons(new JSONArray(result.toString()));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
