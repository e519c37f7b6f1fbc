/*
 * Handles the button that moves an ActionPopUp checkout from its shipping section to the finish
 * section. Meetings, coupons, subscriptions and punch passes go straight through; other orders
 * must first pass validateShippingForm. On success it decides whether the payment-type chooser
 * shows, collapses shipping, reveals the given container with an arrow icon, expands the finish
 * section and focuses the name field. On failure it recolors the tapped button orange with white
 * text and a different label.
 */
package com.jaltaTix;

import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.paptap.pt257911.R;

import devTools.AppUtils;

class ExpandSectionListener implements View.OnClickListener {

    private final ActionPopUp popup;
    private final ImageView arrowView;
    private final LinearLayout container;

    ExpandSectionListener(ActionPopUp pop, ImageView arrowView, LinearLayout container) {
        this.popup = pop;
        this.arrowView = arrowView;
        this.container = container;
    }

    @Override
    public void onClick(View view) {
        // The || short-circuits, so validateShippingForm runs only for orders that are none of the
        // three listed kinds.
        if (popup.isMeeting || popup.isCoupon ||
                popup.isSubscriptionOrPunchPass || popup.validateShippingForm()) {
            // no error, show all other form fields too

            if (popup.grandTotal == 0) {
                popup.findViewById(R.id.payTypeLayout).setVisibility(View.GONE);
            } else {
                int type = 0;
                if (popup.creditCardEnabled) {
                    type++;
                }
                if (popup.payPalEnabled) {
                    type++;
                }
                if (popup.cashEnabled) {
                    type++;
                }
                if (type > 1) {
                    popup.findViewById(R.id.payTypeLayout).setVisibility(View.VISIBLE);
                }
            }


            popup.paymentTypeButtonLayout.setVisibility(View.GONE);
            popup.findViewById(R.id.buttonLayout).setVisibility(View.VISIBLE);

            AppUtils.collapse(popup.shippingCollapseLayout);
            popup.imageLoader.loadSvg(
                    String.format("%s/templates/%s/accordeon_arrow.svg", AppUtils.getPreference("themeUrl", popup), popup.themeName),
                    "accordeon_arrow.svg",
                    arrowView,
                    String.format("theme/%s", popup.themeName),
                    popup.getResources().getString(R.string.cartBlack), 16, 16);
            container.setVisibility(View.VISIBLE);
            popup.shippingCollapseLayout.setVisibility(View.VISIBLE);
            AppUtils.expand(popup.finishCollapseLayout);
            popup.findViewById(R.id.nameEdit).requestFocus();
        } else {
            ((GradientDrawable) view.getBackground()).setColor(ContextCompat.getColor(popup, R.color.purchaceOrange));
            TextView v = (TextView) view;
            v.setTextColor(ContextCompat.getColor(popup, R.color.white));
            v.setText(popup.getResources().getString(R.string.menu_label_253));
        }
    }
}
