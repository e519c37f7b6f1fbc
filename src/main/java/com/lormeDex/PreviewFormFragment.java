/*
 * Shows the brand editing form, sets up the header and hides admin items, then asks the base form
 * class to load brand data. Scrolling the main scroll view toggles the header shade: hidden at the
 * very top, shown anywhere below it.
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

/**
 * Admin form screen for editing the brand
 */
public class PreviewFormFragment extends  AbstractFormFragment implements View.OnClickListener, ScrollListener {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
        rootView = inflater.inflate(R.layout.admin_preview_form_fragment, container, false);
        super.onCreateView(inflater, container, savedInstanceState);

        ((MyApp) getActivity()).showHeader();
        ((MyApp) getActivity()).setHeaderMode(false, true);
        ((MyApp) getActivity()).setTitle(getResources().getString(R.string.edit_brand));
        ((MyApp) getActivity()).hideAdminItems();

        ScrollViewExt scrollView = rootView.findViewById(R.id.mainScroll);
        scrollView.setScrollViewListener(this);

        boolean disableLocal = true;
        requestData("brand", "setBrand", disableLocal);

        return rootView;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        ((MyApp) getActivity()).resetHeader();
        ((MyApp) getActivity()).resetHeader();
    }

    @Override
    public void onPause() {
        super.onPause();
        ((ActivityResultCodes) getActivity()).isFormActive = false;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
    }

    @Override
    public void onScrollChanged(ScrollViewExt scrollView, int x, int y, int oldX, int oldY) {
        Log.i("Scroll view: ", String.format("%s, %s, %s, %s", x, y, oldX, oldY));
        // Only y decides the shade; x and the old values are just logged.
        if(y == 0) hideHeaderShade();
        else showHeaderShade();
    }
}
