/*
 * RecyclerView adapter that shows one swatch per color int in colors. Each holder inflates
 * color_picker_item_list, paints color_picker_view on bind and attaches a ColorClickListener. That
 * listener reads colors and listener directly, which is why both fields are package-private.
 * Clicks are reported only while a listener is set.
 */
package com.global.burhanrashid52.imageeditor;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.paptap.pt257911.R;

import java.util.ArrayList;
import java.util.List;

public class ColorPickerAdapter extends RecyclerView.Adapter<ColorPickerAdapter.ColorViewHolder> {

    /**
     * Kept by reference, not copied; its order is the swatch order, and adapter positions index
     * into it.
     */
    List<Integer> colors;
    private Context context;
    private LayoutInflater inflater;
    OnColorSelectedListener listener;

    ColorPickerAdapter(Context context) {
        // Defaults to the twelve resource colors built by getDefaultColors.
        this(context, getDefaultColors(context));
    }

    ColorPickerAdapter(Context context, List<Integer> colors) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.colors = colors;

    }

    @Override
    public int getItemCount() {
        return colors.size();
    }

    @Override
    public void onBindViewHolder(ColorViewHolder holder, int position) {
        // Only the background changes on bind. The click listener attached at creation looks up
        // the current position on each click, so recycled holders report the right color.
        holder.colorView.setBackgroundColor(colors.get(position));
    }

    @Override
    public ColorViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.color_picker_item_list, parent, false);
        ColorViewHolder holder = new ColorViewHolder(view);
        return holder;
    }

    /**
     * Can be set or replaced at any time, since each click reads the field; null turns reporting
     * off.
     */
    public void setListener(OnColorSelectedListener listener) {
        this.listener = listener;
    }

    public interface OnColorSelectedListener {
        void onColorSelected(int colorCode);
    }

    class ColorViewHolder extends RecyclerView.ViewHolder {
        View colorView;

        public ColorViewHolder(View itemView) {
            super(itemView);
            colorView = itemView.findViewById(R.id.color_picker_view);
            itemView.setOnClickListener(new ColorClickListener(this, ColorPickerAdapter.this));
        }
    }

    /**
     * Returns list of colors for the color picker
     */
    public static List<Integer> getDefaultColors(Context context) {
        // Colors are resolved through ContextCompat.getColor with the given context. Index 0 is
        // blue_color_picker and index 11 is yellow_green_color_picker.
        List<Integer> colorPickerColors = new ArrayList<>();
        colorPickerColors.add(ContextCompat.getColor(context, R.color.blue_color_picker));
        colorPickerColors.add(ContextCompat.getColor(context, R.color.brown_color_picker));
        colorPickerColors.add(ContextCompat.getColor(context, R.color.green_color_picker));
        colorPickerColors.add(ContextCompat.getColor(context, R.color.orange_color_picker));
        colorPickerColors.add(ContextCompat.getColor(context, R.color.red_color_picker));
        colorPickerColors.add(ContextCompat.getColor(context, R.color.black));
        colorPickerColors.add(ContextCompat.getColor(context, R.color.red_orange_color_picker));
        colorPickerColors.add(ContextCompat.getColor(context, R.color.sky_blue_color_picker));
        colorPickerColors.add(ContextCompat.getColor(context, R.color.violet_color_picker));
        colorPickerColors.add(ContextCompat.getColor(context, R.color.white));
        colorPickerColors.add(ContextCompat.getColor(context, R.color.yellow_color_picker));
        colorPickerColors.add(ContextCompat.getColor(context, R.color.yellow_green_color_picker));
        return colorPickerColors;
    }
}
