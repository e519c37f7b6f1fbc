/*
 * Closes the given AlertDialog when tapped; SearchFragment2 attaches it to the negative button of
 * its remove-favorite confirmation dialog.
 */
package com.elroZo;

import android.app.AlertDialog;
import android.view.View;

class DismissDialogClickListener implements View.OnClickListener {
   DismissDialogClickListener(SearchFragment2 fragment, AlertDialog dialog) {
    this.fragment = fragment;
    this.dialog = dialog;
  }

  final SearchFragment2 fragment;

  final AlertDialog dialog;

  @Override public void onClick(View v) {
    dialog.dismiss();
  }
}
