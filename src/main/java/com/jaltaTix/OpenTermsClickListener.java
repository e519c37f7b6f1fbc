/*
 * Click listener of an ActionPopUp that opens PersonalZonePopUpActivity in its web browser view,
 * with the terms-of-use and personal-zone flags set.
 */
package com.jaltaTix;

import android.app.ActivityOptions;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import com.paptap.pt257911.R;

class OpenTermsClickListener implements View.OnClickListener {

    final ActionPopUp popUp;
    OpenTermsClickListener(ActionPopUp popUp) {
        this.popUp = popUp;
    }

    //Opens the terms of use in a web browser pop-up
    @Override
    public void onClick(View view) {
        Intent intent = new Intent(this.popUp, PersonalZonePopUpActivity.class);

        // The options travel as one bundle under the intent key "extras", so the receiving
        // activity reads that bundle rather than the intent's own extras.
        Bundle extras = new Bundle();
        extras.putString("ms_view_type", "WebBrowser");

        extras.putString("biz_mod_mod_name", this.popUp.getString(R.string.menu_label_121));

        extras.putString("imageName", "mod35.svg");

        extras.putBoolean("termsOfUse", true);

        extras.putBoolean("fromPersonalZone", true);

        intent.putExtra("extras", extras);

        // From Lollipop on, the activity opens with a scene transition; older systems slide it up
        // while the pop-up stays in place.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            this.popUp.startActivity(intent,
                    ActivityOptions.makeSceneTransitionAnimation(this.popUp).toBundle());
        else {
            this.popUp.startActivity(intent);
            this.popUp.overridePendingTransition(R.anim.slide_in_up, R.anim.stay);
        }
    }
}
