/*
 * Shows the admin step that offers to connect a Facebook page or to skip it. onClick handles three
 * views. Back pops the fragment stack. The grab button starts a Facebook login whose outcome goes
 * to FacebookAuthCallback. Save skips straight to the creator. Setup tints the breadcrumbs so the
 * third step stands out, then fades content in after a delay. The root view is registered with
 * AppUtils only while the fragment is resumed, and a static handler reports errors as toasts.
 */
package com.lormeDex;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.global.FacebookManager;
import com.paptap.pt257911.R;
import com.sromku.simple.fb.SimpleFacebook;
import com.squareup.picasso.Picasso;

import devTools.AppUtils;

import java.lang.ref.WeakReference;

public class FacebookConnectFragment extends AbstractFormFragment implements View.OnClickListener {

    RelativeLayout fbWrapper;

    /**
     * The handler holds the fragment only through a WeakReference, so pending messages do not keep
     * a detached fragment in memory.
     */
    private ToastMessageHandler handler = new ToastMessageHandler(this);

    @Override
    public void onClick(View v) {
        // The keyboard is hidden before any action, so it does not stay open over the next screen.
        InputMethodManager mgr = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        mgr.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        if (v.getId() == R.id.adminBackArrow) {
            getActivity().getSupportFragmentManager().popBackStack();
        }
        if (v.getId() == R.id.adminGrabFBButton) {
            // open FB login
            lastRequestUrl = "trial";
            // The callback must be set before the login starts, so the result reaches
            // FacebookAuthCallback for this fragment.
            FacebookManager.setLoginCallback(new FacebookAuthCallback(this));
            FacebookManager.startLogin(getActivity(), true);
        } else if (v.getId() == R.id.btn_save_form) {
            isSaving = true;
            // skip the facebook connection and open the creator
            lastRequestUrl = "trial";
            AppUtils.trackEvent("skip_convert", "N/A", "User", "Click");
            ((AdminPreview) getActivity()).showFragmentWithAnimation("CreatorFragment", true, R.anim.slide_in_left_animation, R.anim.slide_out_right_animation,
                    R.anim.slide_in_right_animation, R.anim.slide_out_left_animation);
        }

        // The base class runs after the cases above for every click, including back and save.
        super.onClick(v);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.admin_preview_selector_fragment, container, false);

        super.onCreateView(inflater, container, savedInstanceState);

        // The returned instance is ignored. The call only prepares the Facebook environment before
        // a login can start.
        SimpleFacebook.getInstance(getActivity()); // just set up fb environment
        rootView.findViewById(R.id.adminBackArrow).setOnClickListener(this);
        rootView.findViewById(R.id.adminGrabFBButton).setOnClickListener(this);

        rootView.findViewById(R.id.btn_save_form).setOnClickListener(this);

        rootView.findViewById(R.id.btn_save_form).setBackgroundColor(ContextCompat.getColor(getContext(), R.color.adminBlueDark));

        AppUtils.tintImage(((ImageView) rootView.findViewById(R.id.adminBackArrow)), ContextCompat.getColor(getActivity(), R.color.adminBlueDark));

        fbWrapper = (RelativeLayout) rootView.findViewById(R.id.fbWrapper);

        AppUtils.tintImage(((ImageView) rootView.findViewById(R.id.crumb1)), ContextCompat.getColor(getContext(), R.color.market_light_gray_color));
        AppUtils.tintImage(((ImageView) rootView.findViewById(R.id.crumb2)), ContextCompat.getColor(getContext(), R.color.market_light_gray_color));
        // The first two crumbs are gray and the third is dark blue, marking the current step as
        // the third.
        AppUtils.tintImage(((ImageView) rootView.findViewById(R.id.crumb3)), ContextCompat.getColor(getContext(), R.color.adminBlueDark));

        Animation fadeIn = AnimationUtils.loadAnimation(getContext(), R.anim.fadein);
        // The Handler posts on the main thread after 400 ms, so the listener set on the next line
        // is in place before the runnable can start the fade-in.
        new Handler().postDelayed(new ShowCategoryRunnable(this, fadeIn), 400);
        fadeIn.setAnimationListener(new FadeInAnimationListener(this));

        Picasso.with(getContext()).load("file:///android_asset/graphics/admin_icon.png").into(((ImageView) rootView.findViewById(R.id.adminIcon)));
        ((TextView) rootView.findViewById(R.id.bobileText)).setTypeface(headerFont);

        return rootView;
    }


    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Unregisters the view registered in onResume, keeping the two calls paired.
        AppUtils.unregisterView(rootView);
    }

    @Override
    public void onResume() {
        super.onResume();
        AppUtils.registerView(rootView);
    }

    private static class ToastMessageHandler extends Handler {
        private final WeakReference<FacebookConnectFragment> mFb;

        public ToastMessageHandler(FacebookConnectFragment fb) {
            mFb = new WeakReference<FacebookConnectFragment>(fb);
        }

        @Override
        public void handleMessage(Message msg) {
            //get outer class instance
            FacebookConnectFragment am = mFb.get();
            // A cleared reference means the fragment is gone, and the message is dropped without
            // reaching the base handler.
            if (am != null) {
                if (msg.what == AbstractFormFragment.ERROR_REQUEST_CODE) {
                    ((AdminPreview) am.getActivity()).dismissProgress();
                    // On the error code the progress is dismissed and the fragment's tagName is
                    // shown as the toast text.
                    AppUtils.showToast(am.getActivity(), (ViewGroup) am.getActivity().findViewById(R.id.custom_toast_layout_id), am.tagName, "error");
                } else {
                    int loadDataRequest = AbstractFormFragment.LOAD_DATA_REQUEST;
                }

                super.handleMessage(msg);
            }
        }
    }

}
