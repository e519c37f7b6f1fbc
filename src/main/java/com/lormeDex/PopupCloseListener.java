/*
 * Closes the attribute editor's popup: it shows the activity's popup header again and hides the
 * given popup. This matches ColorPickListener, except that no value is applied.
 */
package com.lormeDex;

import android.view.View;
import android.widget.RelativeLayout;

import com.paptap.pt257911.R;

class PopupCloseListener implements View.OnClickListener {
    final AttributeEditorFragment fragment;
    final RelativeLayout popup;

    PopupCloseListener(AttributeEditorFragment fragment, RelativeLayout popup) {
        this.fragment = fragment;
        this.popup = popup;
    }

    @Override
    public void onClick(View v) {
        fragment.getActivity()
            .findViewById(R.id.popupHeader)
            .setVisibility(View.VISIBLE);

        popup.setVisibility(View.GONE);
    }
}
