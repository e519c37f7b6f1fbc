/*
 * Handles a tap on a level toggle in the composer. It clears the popup text, shows the OK button,
 * tints the OK and close buttons, wires OK to a ToggleClickListener for the tapped view, and
 * selects the level.
 */
package com.lormeDex;

import android.view.View;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.biz.dataManagement.PTBizLevelData;
import com.paptap.pt257911.R;

class OkPopupClickListener implements View.OnClickListener {
    final Composer composer;

    OkPopupClickListener(Composer composer) {
        this.composer = composer;
    }

    @Override
    public void onClick(View view) {
        // The tapped view's tag must hold a PTBizLevelData, or this cast throws
        // ClassCastException.
        PTBizLevelData toggle = (PTBizLevelData) view.getTag();
        composer.setPopupText("");
        ImageView btnOkPopup = composer.findViewById(R.id.btnOkPopUp);
        btnOkPopup.setVisibility(View.VISIBLE);
        devTools.AppUtils.tintImage(btnOkPopup, ContextCompat.getColor(composer, R.color.adminBlueDark));
        devTools.AppUtils.tintImage((ImageView) composer.findViewById(R.id.btnClosePopUp), ContextCompat.getColor(composer, R.color.adminBlueDark));
        btnOkPopup.setOnClickListener(new ToggleClickListener(this, view));
        composer.levelHandler.selectLevel(toggle);
    }
}
