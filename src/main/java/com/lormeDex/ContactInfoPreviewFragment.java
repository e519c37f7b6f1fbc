/*
 * Shows the contact-info preview form. onCreateView inflates the layout, lets the superclass
 * finish setup, sets the host activity's header and title, attaches itself as scroll listener and
 * then requests the contact data. Scrolling toggles the header shade, and detaching resets the
 * header.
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

public class ContactInfoPreviewFragment extends AbstractFormFragment implements View.OnClickListener, ScrollListener {

    @Override
    public void onScrollChanged(ScrollViewExt v, int l, int t, int oldl, int oldt) {

        Log.i("Scroll view: ", String.format("%s, %s, %s, %s", l, t, oldl, oldt));

        // t is the new vertical offset, so the shade hides only at the very top (t = 0) and shows
        // at any other offset, such as t = 12.
        if (t == 0){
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

        // rootView is assigned before super.onCreateView runs, and it is what this method returns;
        // the view returned by the superclass call is ignored.
        rootView = inflater.inflate(R.layout.admin_preview_form_fragment, container, false);

        super.onCreateView(inflater, container, savedInstanceState);
        ((MyApp) getActivity()).setHeaderMode(false, true);
        ((MyApp) getActivity()).setTitle(getResources().getString(R.string.contact_info));
        ((MyApp) getActivity()).showHeader();

        applySpaceFromSettings();
        ScrollViewExt contentScrollView = rootView.findViewById(R.id.mainScroll);
        contentScrollView.setScrollViewListener(this);

        requestData(
                "contactInfo"
                ,"setContactDetails"
                ,true
        );

        return rootView;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        ((MyApp) getActivity()).resetHeader();
        ((MyApp) getActivity()).resetHeader();
    }
}
