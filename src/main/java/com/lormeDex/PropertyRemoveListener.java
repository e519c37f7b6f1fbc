/*
 * Dialog button handler that removes one property row from the attribute editor's options
 * container.
 */
package com.lormeDex;

import android.content.DialogInterface;
import android.view.View;

class PropertyRemoveListener implements DialogInterface.OnClickListener {
    final AttributeEditorFragment parent;
    final String[] keys;

    PropertyRemoveListener(AttributeEditorFragment parent, String[] keys) {
        this.parent = parent;
        this.keys = keys;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The row is found by the tag "property_<key>" built from keys[1], so keys needs at least
        // two entries.
        View deletedView = parent.optionsContainer.findViewWithTag(String.format("property_%s", keys[1]));
        parent.optionsContainer.removeView(deletedView);
    }
}
