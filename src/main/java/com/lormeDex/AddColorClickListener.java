/*
 * Adds one new option row to the attribute editor each time it is clicked. onClick inflates a row
 * and tags both the row and its delete icon with the owner's current defaultTabIndex. It then adds
 * the row to optionsContainer, scrolls toward the end and increments defaultTabIndex, so each row
 * gets its own index. For items of type "21", the row's swatch opens the colour picker at once and
 * again on every later tap through ColorSelectListener; for other types the swatch border is
 * hidden.
 */
package com.lormeDex;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.core.content.ContextCompat;

import com.biz.dataManagement.ValueObject;
import com.biz.dataManagement.DataCategory;
import com.paptap.pt257911.R;

import devTools.AppUtils;

class AddColorClickListener implements View.OnClickListener {
    final AttributeEditorFragment owner;
    final LayoutInflater inflater;
    final DataCategory item;

    AddColorClickListener(final AttributeEditorFragment owner, final LayoutInflater inflater, final DataCategory item) {
        this.owner = owner;
        this.inflater = inflater;
        this.item = item;
    }

    public void onClick(final View view) {
        final ValueObject valueObject = new ValueObject();
        // Inflated with attachToRoot false, so the row is added to the container only once, by the
        // addView call further down.
        final RelativeLayout relativeLayout = (RelativeLayout) this.inflater.inflate(R.layout.admin_propert_color_element, this.owner.optionsContainer, false);
        relativeLayout.setTag(String.format("property_%s", this.owner.defaultTabIndex));
        final ImageView imageView = relativeLayout.findViewById(R.id.deleteProperty);
        // The delete icon carries a two-element string tag, "1" and the row index, and that icon
        // is the view handed to onDeletePropertyClicked.
        imageView.setTag(new String[]{"1", String.valueOf(this.owner.defaultTabIndex)});
        AppUtils.tintImage(imageView, ContextCompat.getColor(this.owner.getContext(), R.color.red));
        final AttributeEditorFragment owner = this.owner;
        imageView.setOnClickListener(v -> owner.onDeletePropertyClicked(v));
        final LinearLayout linearLayout = relativeLayout.findViewById(R.id.color);
        linearLayout.setTag(valueObject.getValData());
        if (this.item.getType().equals("21")) {
            this.owner.showColorPicker(valueObject, linearLayout);
            linearLayout.setOnClickListener(new ColorSelectListener(this, valueObject, linearLayout));
        } else {
            relativeLayout.findViewById(R.id.border).setVisibility(View.GONE);
        }
        this.owner.optionsContainer.addView(relativeLayout);
        final ScrollView attributeScroll = this.owner.attributeScroll;
        // The target is the scroll view's bottom edge plus 100 dp; ScrollView clamps it to its
        // scrollable range, so it scrolls as far down as it can.
        attributeScroll.smoothScrollTo(0, attributeScroll.getBottom() + AppUtils.dpToPx(100));
        // Incremented only after the tags are set, so a row tagged property_3 leaves the counter
        // at 4 for the next row.
        this.owner.defaultTabIndex++;
    }
}
