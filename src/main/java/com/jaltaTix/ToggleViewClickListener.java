/*
 * Swaps the popup's card section on click: ccLayout is shown and haveCCLayout is removed from
 * layout, with no way back inside this listener.
 */
package com.jaltaTix;

import android.view.View;

class ToggleViewClickListener implements View.OnClickListener {
    
    final ActionPopUp popUp;
    
    ToggleViewClickListener(final ActionPopUp popUp) {
        this.popUp = popUp;
    }
    
    @Override
    public void onClick(final View view) {
        this.popUp.ccLayout.setVisibility(View.VISIBLE);
        this.popUp.haveCCLayout.setVisibility(View.GONE);
    }
}
