/*
 * Shows the registration screen where the user types an app name. onCreateView inflates and styles
 * the layout, then posts a BackgroundLoadRunnable to run 400 ms later, built from this fragment
 * and a fade animation. FadeInListener shows and fades in the name field when that animation ends.
 * Save stores the trimmed name in the static savedAppName and slides to CategoryFragment; an empty
 * name only shows an error toast. The back arrow pops the back stack, or finishes the activity
 * when at most one entry is left. onFinished, from ActionCallback, makes the background image
 * visible again.
 */
package com.lormeDex;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.global.ActionCallback;
import com.paptap.pt257911.R;
import com.squareup.picasso.Picasso;
import devTools.AppUtils;

public class AppNameFragment extends AbstractFormFragment implements View.OnClickListener, ActionCallback {

    /**
     * Set in onCreateView. FadeInListener makes it visible and fades it in, and save reads its
     * trimmed text.
     */
    EditText appNameInput;

    @Override
    public void onFinished() {
        showBackground();
    }

    private void showBackground() {
        // Reads rootView, so this only works after onCreateView has run.
        rootView.findViewById(R.id.regBackgroundImage).setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View view) {

        if (view.getId() ==  R.id.adminBackArrow) {
            // Above 1, the background is shown again before popBackStack() is called. Otherwise the activity
            // finishes.
            if (getActivity().getSupportFragmentManager().getBackStackEntryCount() > 1) {
                showBackground();
                getActivity().getSupportFragmentManager().popBackStack();
            } else {
                getActivity().finish();
            }
        }

        if (view.getId() == R.id.btn_save_form) {
                // Set on every save press, before the empty-name check runs.
                isSaving = true;
                // The text is trimmed first, so whitespace-only input counts as empty: "   "
                // becomes "" and gets the required-fields toast.
                if (AppUtils.isEmpty(appNameInput.getText().toString().trim())) {
                    AppUtils.showToast(getActivity(), (ViewGroup) getActivity().findViewById(R.id.custom_toast_layout_id), getResources().getString(R.string.all_fields_reqwired), "error");
                } else {
                    // A static field on AbstractFormFragment, so the value is shared across
                    // instances rather than held by this fragment.
                    AbstractFormFragment.savedAppName = appNameInput.getText().toString().trim();
                    // The keyboard is hidden before the transition to the next screen.
                    AppUtils.hideKeyboard(getActivity().getSystemService(Context.INPUT_METHOD_SERVICE), rootView.getWindowToken());
                    AppUtils.trackEvent("appe_name_next", "N/A", "User", "Click");
                    ((AdminPreview)getActivity()).showFragmentWithAnimation("CategoryFragment", true, R.anim.slide_in_left_animation, R.anim.slide_out_right_animation, R.anim.slide_in_right_animation, R.anim.slide_out_left_animation);
                }
        }
        // The base handler runs after this class's own checks, for every view id, including the
        // two handled above.
        super.onClick(view);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        this.rootView = inflater.inflate(R.layout.admin_preview_reg_name_fragment, container, false);
        super.onCreateView(inflater, container, savedInstanceState);
        Animation fadeAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.fadein);
        Handler handler = new Handler();

        // The Handler posts to the main thread, so the runnable can only run after onCreateView
        // has returned, and no sooner than 400 ms.
        handler.postDelayed(new BackgroundLoadRunnable(this, fadeAnimation), 400);

        appNameInput = (EditText)rootView.findViewById(R.id.appName);

        // This is attached after the post, but the runnable cannot run before this method returns,
        // so the listener is in place before the animation can start.
        fadeAnimation.setAnimationListener(new FadeInListener(AppNameFragment.this));

        Picasso.with(getContext()).load("file:///android_asset/graphics/admin_icon.png").into((ImageView) rootView.findViewById(R.id.adminIcon));

        ((TextView)rootView.findViewById(R.id.bobileText)).setTypeface(headerFont);
        rootView.findViewById(R.id.adminBackArrow).setOnClickListener(this);
        rootView.findViewById(R.id.btn_save_form).setOnClickListener(this);
        rootView.findViewById(R.id.btn_save_form).setBackgroundColor(ContextCompat.getColor(getContext(), R.color.adminBlueDark));
        AppUtils.tintImage((ImageView) rootView.findViewById(R.id.bradCrumb1), ContextCompat.getColor(getActivity(), R.color.adminBlueDark));
        AppUtils.tintImage((ImageView) rootView.findViewById(R.id.adminBackArrow), ContextCompat.getColor(getActivity(), R.color.adminBlueDark));

        // Shift the background image up by the toolbar height
        ImageView regBack = (ImageView) rootView.findViewById(R.id.regBackgroundImage);
        int toolbarHeight = AppUtils.getToolbarHeight(getActivity());
        float currentBgImagePos = regBack.getY();
        // For example, a Y of 0 with a toolbar of 56 px gives -56.
        currentBgImagePos = currentBgImagePos - toolbarHeight;
        regBack.setY(currentBgImagePos);
        return this.rootView;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Paired with registerView in onResume.
        AppUtils.unregisterView(rootView);
    }

    @Override
    public void onResume() {
        super.onResume();
        AppUtils.registerView(rootView);
    }
}
