/*
 * When the popup's animation ends, this hides the host activity's popup and resets its buttons,
 * background, header margin, label and data rows for the next use, then may show the fab. The
 * action string given at construction then picks a follow-up: both purchase actions show a
 * thank-you toast and update the stored purchase state, and afterChangeTheme returns a
 * theme-change result and closes the screen. Only onAnimationEnd does any work.
 */
package com.lormeDex;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.paptap.pt257911.R;

import devTools.AppUtils;

class PopupAnimationListener implements Animation.AnimationListener {

    final ActivityResultCodes fragment;
    final String action;

    PopupAnimationListener(ActivityResultCodes ctx, String actionUsed) {
        fragment = ctx;
        action = actionUsed;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        fragment.popupView.findViewById(R.id.btnClosePopUp).setVisibility(View.VISIBLE);
        fragment.popupView.findViewById(R.id.btnOkPopUp).setVisibility(View.VISIBLE);

        // The shared animating flag is cleared here, before the popup is hidden and reset.
        fragment.animating = false;
        fragment.popupView.setVisibility(View.GONE);
        // The rounded white card background is put back, replacing whatever background the popup
        // had while it was shown.
        devTools.AppUtils.setViewBackground(fragment.popupView.findViewById(R.id.roundedLayout), ContextCompat.getDrawable(fragment, R.drawable.rounded_white_card));


        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        );
        // The new params keep the header's current left, right and bottom margins and take the top
        // margin from headerTopMargin; the cast needs the header's params to be
        // MarginLayoutParams.
        ViewGroup.MarginLayoutParams llpf = (ViewGroup.MarginLayoutParams) ((RelativeLayout) fragment.popupView.findViewById(R.id.popupHeader)).getLayoutParams();
        lp.setMargins(
                llpf.leftMargin,
                fragment.headerTopMargin,
                llpf.rightMargin,
                llpf.bottomMargin
        );
        fragment.popupView.findViewById(R.id.popupHeader).setLayoutParams(lp);


        fragment.popupView.findViewById(R.id.btnOkPopUp).setVisibility(View.GONE);

        ((TextView) fragment.popupView.findViewById(R.id.popupLabel)).setText("");
        ((TextView) fragment.popupView.findViewById(R.id.popupLabel)).setTextColor(ContextCompat.getColor(fragment, R.color.adminFormBorder));

        ((LinearLayout) fragment.popupView.findViewById(R.id.popupData)).removeAllViews();
       
        //... enable fab
        if (fragment.fabReady) {
            // The fab comes back only when fabReady is already true and the user has neither the
            // userActionsButton nor the users permission; a first pass with fabReady false only
            // sets the flag.
            if (!app.forms.BizDataParser.hasPermission("userActionsButton") && !app.forms.BizDataParser.hasPermission("users"))
                fragment.findViewById(R.id.fab).setVisibility(View.VISIBLE);
        } else {
            fragment.fabReady = true;
        }

        //... do something when popup closed
        if (action.equals("afterPurchase")) {
            AppUtils.showToast(fragment,
                    (ViewGroup) fragment.findViewById(R.id.custom_toast_layout_id),
                    fragment.getResources().getString(R.string.thx_for_purchase),
                    "error",
                    false);
            // A purchase state of "0" becomes "1", and only a MyApp host has its stack cleared and
            // ManageFragment opened; any other state just closes the screen.
            if (fragment.userPrefs.getPurchaseState().equals("0")) {
                fragment.userPrefs.setPurchaseState("1");
                if(fragment instanceof MyApp){
                    fragment.clearStack();
                    ((MyApp)fragment).openFragment("ManageFragment",false);
                }
            } else {
                fragment.closeScreen();
            }
        }

        if (action.equals("afterPurchaseNew")) {
            AppUtils.showToast(fragment,
                    (ViewGroup) fragment.findViewById(R.id.custom_toast_layout_id),
                    fragment.getResources().getString(R.string.thx_for_purchase_and_fill),
                    "error",
                    false);
            if (fragment.userPrefs.getPurchaseState().equals("0")) {
                fragment.userPrefs.setPurchaseState("1");
                if(fragment instanceof MyApp){
                    fragment.clearStack();
                    ((MyApp)fragment).openFragment("ManageFragment",false);
                }

            } else {
                fragment.closeScreen();
            }
            // Unlike afterPurchase, SubmissionFragment is opened after either branch, if the host
            // is MyApp.
            if(fragment instanceof MyApp){
                ((MyApp)fragment).openFragment("SubmissionFragment",true);
            }
        }

        if (action.equals("afterChangeTheme")) {
            // RESULT_CHANGE_THEME goes back to the starting screen with no data Intent before
            // closeScreen runs.
            fragment.setResult(ActivityResultCodes.RESULT_CHANGE_THEME, null);
            fragment.closeScreen();
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

}
