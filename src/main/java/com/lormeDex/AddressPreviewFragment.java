/*
 * Shows the business-address form in a scroll view and keeps the header shade in step with the
 * scroll position. onCreateView sets the layout and the header, hooks up the scroll listener, asks
 * for location permissions when either one is missing, and then requests the "address" data.
 * onResult parses each reply as JSON. For the "address" action with a response of "1", it centers
 * the form's map on the address. The saved instance state is shared with FormFieldBuilder through
 * its static savedState field.
 */
package com.lormeDex;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;

import app.forms.FormFieldBuilder;
import com.global.ScrollListener;
import com.paptap.pt257911.R;

import org.json.JSONException;
import org.json.JSONObject;

import ui.objects.ScrollViewExt;

public class AddressPreviewFragment extends AbstractFormFragment implements View.OnClickListener, ScrollListener {

    @Override
    public void onClick(View v) {
        super.onClick(v);
    }

    /**
     * The shade is hidden only when the vertical position is exactly 0. Any other value, such as y
     * = 15 after a small scroll, shows it. The horizontal values are only logged.
     */
    @Override
    public void onScrollChanged(ScrollViewExt scrollViewExt, int x, int y, int oldX, int oldY) {
        Log.i("Scroll view: ", String.format("%s, %s, %s, %s", x, y, oldX, oldY));
        if (y == 0) {
            hideHeaderShade();
        }else {
            showHeaderShade();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // rootView is assigned before super.onCreateView runs, so the super call already sees
        // this layout.
        rootView = inflater.inflate(R.layout.admin_preview_form_fragment, container, false);
        super.onCreateView(inflater, container, savedInstanceState);

        //Keep the saved state for the form fields:
        FormFieldBuilder.savedState = savedInstanceState;

        ((MyApp) getActivity()).setHeaderMode(false, true);
        ((MyApp) getActivity()).setTitle(getResources().getString(R.string.business_address_line));
        ((MyApp) getActivity()).showHeader();

        applySpaceFromSettings();

        ScrollViewExt scrollView = (ScrollViewExt) rootView.findViewById(com.paptap.pt257911.R.id.mainScroll);
        scrollView.setScrollViewListener(this);


        //Check location permissions:
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_COARSE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {

            // Both permissions are requested together when either check fails. The request does
            // not wait for the user's answer, so the data request below runs whether or not access
            // is granted.
            String[] permissions = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
            requestPermissions(permissions, ActivityResultCodes.LOCATION_PERMISSION_REQUEST);
        }

        requestData("address", "setAddress", true);

        return rootView;
    }

    @Override
    public void onDetach() {
        super.onDetach();

        ((MyApp) getActivity()).resetHeader();
        ((MyApp) getActivity()).resetHeader();
    }

    /**
     * super.onResult runs first, then the reply is parsed. A reply that is not valid JSON, or that
     * has no "response" string, raises JSONException. That exception is only printed, so nothing
     * on screen changes. Actions other than "address" are ignored.
     */
    @Override
    public void onResult(int reqCode, String result) {

        super.onResult(reqCode, result);

        JSONObject response;

        try {
            String currentAction = this.currentAction;
            response = new JSONObject(result);

            switch (currentAction) {
                case "address":
                    // Any response value other than "1" leaves the map where it is.
                    if (response.getString("response").equals("1")) {
                        FormFieldBuilder.centerMapOnAddress();
                    }
                    break;
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
