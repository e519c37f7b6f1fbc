/*
 * Focus listener holding an AttributeEditorFragment; its onFocusChange callback does nothing when
 * focus is gained or lost.
 */
package com.lormeDex;

import android.view.View;

class FocusChangeHandler implements android.view.View.OnFocusChangeListener {

    final AttributeEditorFragment fragment;

    public void onFocusChange(View view, boolean hasFocus) {
    }

    FocusChangeHandler(AttributeEditorFragment attributeeditorfragment) {
        fragment = attributeeditorfragment;
    }
}
