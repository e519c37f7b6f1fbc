/*
 * General settings form: onCreateView inflates the shared form layout, sets the settings title,
 * applies spacing, attaches the scroll listener and calls requestData with "getSettings" and
 * "setSettings". Unlike the group and service screens it reads no arguments and leaves the
 * add-item action alone. Scrolling hides the header shade only at the top.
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

public class SettingsFragment extends AbstractFormFragment implements View.OnClickListener, ScrollListener {

    @Override
    public void onScrollChanged(ScrollViewExt scrollView, int x, int y, int oldx, int oldy) {
        Log.i("Scroll view: ", String.format("%s, %s, %s, %s", x, y, oldx, oldy));
        if (y == 0) {
            hideHeaderShade();
        } else {
            showHeaderShade();
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.admin_preview_form_fragment, container, false);

        // call super
        super.onCreateView(inflater, container, savedInstanceState);

        // setup toolbar
        ((MyApp) getActivity()).setHeaderMode(false, true);
        ((MyApp) getActivity()).setTitle(getResources().getString(R.string.settings_general));

        applySpaceFromSettings();

        ScrollViewExt sv = (ScrollViewExt) rootView.findViewById(R.id.mainScroll);
        sv.setScrollViewListener(this);

        // request data
        requestData("getSettings", "setSettings");

        return rootView;
    }

    /**
     * Base detach runs first, then the bottom bar is hidden.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        ((MyApp) getActivity()).hideBottomBar();
    }
}
