/*
 * Hands a click to the owning AttributeEditorFragment, opening its colour picker for the value and
 * wrapper layout fixed when the listener was created.
 */
package com.lormeDex;

import android.view.View;
import android.widget.LinearLayout;

import com.biz.dataManagement.ValueObject;

class ButtonClickListener implements View.OnClickListener {

    final AttributeEditorFragment owner;
    final ValueObject value;
    final LinearLayout layout;

    ButtonClickListener(AttributeEditorFragment owner, ValueObject value, LinearLayout wrapper){
        this.owner = owner;
        this.value = value;
        this.layout = wrapper;
    }

    @Override
    public void onClick(View v) {
        owner.showColorPicker(value, layout);
    }
}
