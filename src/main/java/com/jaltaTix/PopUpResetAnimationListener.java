/*
 * Listens to the popup's closing animation. It sets popupAnimating while the animation plays. At
 * the end it marks the alert closed, hides popupLayout and restores it to a blank default look for
 * the next popup.
 */
package com.jaltaTix;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.paptap.pt257911.R;

import devTools.AppUtils;

class PopUpResetAnimationListener implements Animation.AnimationListener {
    final HomeActivity host;

    PopUpResetAnimationListener(HomeActivity d) { host = d; }

    @Override
    public void onAnimationStart(Animation animation) {
        host.popupAnimating = true;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        host.alertOpen = false;
        host.popupAnimating = false;
        host.popupLayout.setVisibility(View.GONE);

        // Restores the rounded white card background, replacing any background the previous popup
        // set.
        AppUtils.setViewBackground(
                (host.popupLayout.findViewById(R.id.roundedLayout)),
                ContextCompat.getDrawable(host, R.drawable.rounded_white_card));

        // New MATCH_PARENT by WRAP_CONTENT params copy the header's current left, right and bottom
        // margins but take host.popupTopMargin as the top margin. The cast assumes the header
        // already has margin-capable params.
        LinearLayout.LayoutParams headerParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);

        ViewGroup.MarginLayoutParams headerExisting =
                (ViewGroup.MarginLayoutParams) host.popupLayout
                        .findViewById(R.id.popupHeader)
                        .getLayoutParams();

        headerParams.setMargins(
                headerExisting.leftMargin,
                host.popupTopMargin,
                headerExisting.rightMargin,
                headerExisting.bottomMargin);

        host.popupLayout.findViewById(R.id.popupHeader).setLayoutParams(headerParams);
        // Hides the OK button, clears the label and removes every child of popupData, so the next
        // popup starts empty.
        host.popupLayout.findViewById(R.id.btnOkPopUp).setVisibility(View.GONE);

        ((TextView) host.popupLayout.findViewById(R.id.popupLabel)).setText("");
        ((LinearLayout) host.popupLayout.findViewById(R.id.popupData)).removeAllViews();

        // popupButtonsVisible ends true either way; the check only skips a redundant write.
        if (!host.popupButtonsVisible) {
            host.popupButtonsVisible = true;
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
