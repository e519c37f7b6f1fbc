/*
 * Form screen for editing one service: onCreateView inflates the shared form layout, reads an
 * EmployeeListData from the "service_data" argument, titles the toolbar from "title", hides the
 * add-item action, clears formEdited and requests the editService section with that object.
 * Scrolling hides the header shade at the top and shows it anywhere else.
 */
package com.lormeDex;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.biz.dataManagement.EmployeeListData;
import com.global.ScrollListener;
import com.paptap.pt257911.R;
import ui.objects.ScrollViewExt;

public class ServiceFragment extends AbstractFormFragment implements View.OnClickListener, ScrollListener {

    EmployeeListData service;

    /**
     * Every offset is logged; only y 0, the very top, hides the shade.
     */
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

        Bundle arguments = getArguments();
        service = (EmployeeListData) arguments.getSerializable("service_data");

        // setup toolbar
        ((MyApp) getActivity()).setHeaderMode(false, true);
        ((MyApp) getActivity()).setTitle(arguments.getString("title"));

        applySpaceFromSettings();

        ((MyApp) getActivity()).adminAddItem.setVisible(false);

        ScrollViewExt sv = (ScrollViewExt) rootView.findViewById(R.id.mainScroll);
        sv.setScrollViewListener(this);

        ((MyApp) getActivity()).formEdited=false;

        // request data
        requestSection("editService", "editService", true,service);

        return rootView;
    }

    /**
     * The bottom bar is hidden after the base detach has run.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        ((MyApp) getActivity()).hideBottomBar();
    }
}
