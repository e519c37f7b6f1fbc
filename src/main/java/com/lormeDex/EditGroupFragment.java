/*
 * Form screen for editing one customer group: onCreateView inflates the shared form layout, reads
 * the group from the "group_data" argument, sets the toolbar title from "title", hides the
 * add-item action, clears the activity's formEdited flag and requests the editGroup section with
 * that group. Scrolling toggles the header shade, hidden at the very top and shown at any other
 * offset.
 */
package com.lormeDex;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.biz.dataManagement.CustomerGroup;
import com.global.ScrollListener;
import com.paptap.pt257911.R;
import ui.objects.ScrollViewExt;

public class EditGroupFragment extends AbstractFormFragment implements View.OnClickListener, ScrollListener {

    CustomerGroup group;

    /**
     * Logs every scroll offset; only y 0, the top, hides the shade, while y 1 already shows it.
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
        group = (CustomerGroup) arguments.getSerializable("group_data");

        // setup toolbar
        ((MyApp) getActivity()).setHeaderMode(false, true);
        ((MyApp) getActivity()).setTitle(arguments.getString("title"));

        applySpaceFromSettings();

        ((MyApp) getActivity()).adminAddItem.setVisible(false);

        ScrollViewExt sv = (ScrollViewExt) rootView.findViewById(R.id.mainScroll);
        sv.setScrollViewListener(this);

        ((MyApp) getActivity()).formEdited=false;

        // request data
        requestSection("editGroup", "editGroup", true,group);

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
