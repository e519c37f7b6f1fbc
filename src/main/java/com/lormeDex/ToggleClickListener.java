/*
 * On click, asks the composer's attributeEditListener whether targetView holds a valid value; if
 * so, marks the composer changed and refreshes its preview, otherwise nothing happens.
 */
package com.lormeDex;

import android.view.View;

class ToggleClickListener implements View.OnClickListener {
   final OkPopupClickListener owner;
   final View targetView;


   ToggleClickListener(OkPopupClickListener owner, View targetView) {
      this.owner = owner;
      this.targetView = targetView;
   }

   @Override
   public void onClick(View view) {
      if(this.owner.composer.attributeEditListener.isValid(this.targetView)) {
         Composer composer = this.owner.composer;
         composer.hasChanges = true;
         composer.updatePreview();
      }

   }
}
