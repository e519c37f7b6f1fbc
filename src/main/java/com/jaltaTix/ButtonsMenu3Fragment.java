/*
 * Builds a menu screen from the frame_buttonsmenu3 layout. It fills the MenuFragment base fields
 * (root view, activity, inflater) before setupSideMenu(0) runs, then records "0" on the home
 * activity's navigation stack.
 */
package com.jaltaTix;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.paptap.pt257911.R;

import java.util.Objects;

public class ButtonsMenu3Fragment extends MenuFragment {
    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        View view = layoutInflater.inflate(R.layout.frame_buttonsmenu3, viewGroup, false);
        this.rootView = view;
        this.activity = (Activity) view.getContext();
        this.inflater = layoutInflater;
        setupSideMenu(0);
        ((HomeActivity) Objects.requireNonNull(getActivity())).navigationStack.add("0");
        return view;
    }
}
