/*
 * Toggles the popup's summary section open or closed on each click and swaps the arrow icon to
 * match. It reads and changes state held on the popup (its summary layout, image loader, theme
 * name and resources), while the icon always goes into the arrow view bound at construction.
 */
package com.jaltaTix;

import android.view.View;
import android.widget.ImageView;

import com.paptap.pt257911.R;

import devTools.AppUtils;

class AccordionToggleClickListener implements View.OnClickListener {
    final ActionPopUp popUp;
    final ImageView arrowView;

    AccordionToggleClickListener(ActionPopUp popUp, ImageView arrowView) {
        this.popUp = popUp;
        this.arrowView = arrowView;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        // An open summary collapses and shows accordeon_arrow.svg, and a closed
        // one expands and shows arrow_up.svg. Both icons are 16x16, tinted cartBlack and cached
        // under "theme/<themeName>".
        if (popUp.summaryCollapseLayout.getVisibility() == View.VISIBLE) {
            // Visibility is the only state read here, so there is no separate open flag to keep in
            // step; the return keeps the expand code below from also running.
            AppUtils.collapse(popUp.summaryCollapseLayout);
            popUp.imageLoader.loadSvg(String.format("%s/templates/%s/accordeon_arrow.svg", AppUtils.getPreference("themeUrl", popUp), popUp.themeName), "accordeon_arrow.svg", arrowView, String.format("theme/%s", popUp.themeName), popUp.getResources().getString(R.string.cartBlack), 16, 16);
            return;
        }
        // Reached for any visibility other than VISIBLE, so both GONE and INVISIBLE layouts
        // expand.
        AppUtils.expand(popUp.summaryCollapseLayout);
        popUp.imageLoader.loadSvg(String.format("%s/templates/%s/arrow_up.svg", AppUtils.getPreference("themeUrl", popUp), popUp.themeName), "arrow_up.svg", arrowView, String.format("theme/%s", popUp.themeName), popUp.getResources().getString(R.string.cartBlack), 16, 16);
    }
}
