/*
 * Click handler that expands or collapses a text block. It flips the fragment's expanded flag,
 * animates the content's maxLines to 999 or 4 over 100 ms, and sets the toggle label from one of
 * two string resources.
 */
package com.jaltaTix;

import android.animation.ObjectAnimator;
import android.view.View;
import android.widget.TextView;

import com.paptap.pt257911.R;

class ToggleMaxLinesListener implements View.OnClickListener {
    final ClassDetailFragment fragment;
    final TextView content;
    final TextView toggleBtn;

    ToggleMaxLinesListener(ClassDetailFragment fragment, TextView content, TextView toggleBtn) {
        this.fragment = fragment;
        this.content = content;
        this.toggleBtn = toggleBtn;
    }

    @Override
    public void onClick(View view) {
        // The flag lives on the fragment, not this listener, so a rebuilt listener for the same
        // fragment continues from the current state.
        if (!this.fragment.expanded) {
            this.fragment.expanded = true;
            // With one target value, ObjectAnimator starts from the TextView's current maxLines
            // and steps it through setMaxLines up to 999.
            ObjectAnimator.ofInt(this.content, "maxLines", new int[]{999}).setDuration(100).start();
            this.toggleBtn.setText(this.fragment.getResources().getString(R.string.menu_label_380));
            return;
        }
        this.fragment.expanded = false;
        ObjectAnimator.ofInt(this.content, "maxLines", new int[]{4}).setDuration(100).start();
        this.toggleBtn.setText(this.fragment.getResources().getString(R.string.menu_label_325));
    }
}
