/*
 * Builds a menu screen from the frame_buttonsmenu4 layout. It sets the base fragment's rootView,
 * activity and inflater before setupActionsList() runs, so that call can use them. Unlike
 * ButtonsMenu3Fragment, it adds nothing to a navigation stack.
 */
package com.jaltaTix;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.paptap.pt257911.R;

public class ButtonsMenu4Fragment extends MenuFragment {
    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        View view = layoutInflater.inflate(R.layout.frame_buttonsmenu4, viewGroup, false);
        this.rootView = view;
        this.activity = (Activity) view.getContext();
        this.inflater = layoutInflater;
        setupActionsList();
        return view;
    }
}
