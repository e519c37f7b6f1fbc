/*
 * Click handler for one color swatch that reports that swatch's color to the adapter's listener.
 */
package com.global.burhanrashid52.imageeditor;

import android.view.View;

class ColorClickListener implements View.OnClickListener {
    final ColorPickerAdapter.ColorViewHolder holder;

    final ColorPickerAdapter adapter;

    ColorClickListener(ColorPickerAdapter.ColorViewHolder holder, ColorPickerAdapter adapter) {
        this.holder = holder;
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        if(adapter.listener != null) {
            int position = holder.getAdapterPosition();
            // A negative position means the holder is no longer bound, for example during removal,
            // and colors.get would throw.
            if (position < 0) {
                return;
            }
            adapter.listener.onColorSelected(adapter.colors.get(position));
        }

    }
}
