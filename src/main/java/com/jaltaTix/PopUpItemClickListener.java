/*
 * Switches the pop-up to the dish at the index fixed when this listener was created.
 */
package com.jaltaTix;

import android.view.View;

class PopUpItemClickListener implements View.OnClickListener {
    final int index;
    final ActionPopUp popUp;

    PopUpItemClickListener(ActionPopUp popUp, int index) {
        this.popUp = popUp;
        this.index = index;
    }

    public void onClick(View view) {
        this.popUp.changeDish(this.index);
    }
}
