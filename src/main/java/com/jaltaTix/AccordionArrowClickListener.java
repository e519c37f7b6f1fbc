package com.jaltaTix;

import android.view.View;
import android.widget.ImageView;

import com.paptap.pt257911.R;

import devTools.AppUtils;

class AccordionArrowClickListener implements View.OnClickListener {
    final ActionPopUp popUp;
    final ImageView arrowView;

    AccordionArrowClickListener(ActionPopUp p, ImageView v) {
        popUp = p; arrowView = v;
    }

    @Override
    public void onClick(View view) {
        // Toggles the shipping section based on its current visibility. The arrow icon is then
        // loaded from the theme folder at 16 by 16: accordeon_arrow when collapsing, arrow_up when
        // expanding. The casts require the popup to be a HomeActivity.
        if (popUp.shippingCollapseLayout.getVisibility() == View.VISIBLE) {
            AppUtils.collapse(popUp.shippingCollapseLayout);

            ((HomeActivity)popUp).imageLoader.loadSvg(String.format("%s/templates/%s/accordeon_arrow.svg", AppUtils.getPreference("themeUrl", (HomeActivity)popUp), popUp.themeName), "accordeon_arrow.svg", arrowView, String.format("theme/%s", popUp.themeName), popUp.getResources().getString(R.string.cartBlack), 16, 16);
        } else {
            AppUtils.expand(popUp.shippingCollapseLayout);

            ((HomeActivity)popUp).imageLoader.loadSvg(String.format("%s/templates/%s/arrow_up.svg", AppUtils.getPreference("themeUrl", (HomeActivity)popUp), popUp.themeName), "arrow_up.svg", arrowView, String.format("theme/%s", popUp.themeName), popUp.getResources().getString(R.string.cartBlack), 16, 16);
        }
    }
}
