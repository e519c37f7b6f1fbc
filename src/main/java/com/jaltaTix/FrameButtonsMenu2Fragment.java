/*
 * Menu fragment that inflates frame_buttonsmenu2 and stores its root view, activity and inflater
 * in the inherited fields before calling setupCloseMenu(0). It then pushes "0" onto the host
 * HomeActivity's navigation stack. The host must be a HomeActivity or the cast throws.
 */
package com.jaltaTix;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.paptap.pt257911.R;

import java.util.Objects;

public class FrameButtonsMenu2Fragment extends MenuFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.frame_buttonsmenu2, container, false);
        activity = (Activity)rootView.getContext();
        this.inflater = inflater;

        setupCloseMenu(0);

        ((HomeActivity)Objects.requireNonNull(getActivity())).navigationStack.add("0");

        return rootView;
    }
}
