/*
 * Shows the store submission form. onCreateView inflates the layout, sets the header mode and
 * title, and wires the scroll listener. It then asks for camera permission and requests
 * "storeListing" data with the "setStoreListing" handler name. Scrolling away from the top shows
 * the header shade, and detaching resets the header.
 */
package com.lormeDex;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.global.ScrollListener;
import com.paptap.pt257911.R;

import ui.objects.ScrollViewExt;

public class SubmissionFormFragment extends AbstractFormFragment
        implements View.OnClickListener, ScrollListener {

    @Override
    public void onScrollChanged(ScrollViewExt scrollView, int x, int y, int oldx, int oldy) {
        Log.i("Scroll view: ",String.format("%s, %s, %s, %s", x,y,oldx,oldy));
        if(y == 0) {
            hideHeaderShade();
        } else {
            showHeaderShade();
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        v.getId();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // rootView is set before super.onCreateView, so it already exists when the superclass
        // runs.
        rootView = inflater.inflate(R.layout.admin_preview_submission_fragment, container, false);

        super.onCreateView(inflater, container, savedInstanceState);

        // Hiding the menu and showing back button
        MyApp activity = (MyApp) getActivity();
        activity.setHeaderMode(false, true);
        activity.setTitle(getResources().getString(R.string.submission_form));
        applySpaceFromSettings();

        // Scroll view listener
        ScrollViewExt scroll = (ScrollViewExt) rootView.findViewById(R.id.mainScroll);
        scroll.setScrollViewListener(this);

        // The permission request comes before the data request, so the prompt can appear while the
        // listing loads.
        requestCameraPermission();

        // Requesting data for backoffice
        requestData("storeListing","setStoreListing");

        return rootView;
    }

    @Override
    public void onDetach() {
        ( (MyApp) getActivity()).resetHeader();
        // Here the header is reset before super.onDetach, while the other form fragments call
        // super first.
        super.onDetach();
    }
}
