/*
 * Restores a module's default icon. It loads the image for the module id from the storage URL
 * preference into the icon view and writes the same URL into form field 2.
 */
package com.lormeDex;

import android.view.View;
import android.widget.ImageView;

import app.forms.FormFieldBuilder;

import com.squareup.picasso.Picasso;

import devTools.AppUtils;

class RestoreClickListener implements View.OnClickListener {
    final AdminPreviewFormFragment fragment;
    final ImageView icon;

    RestoreClickListener(AdminPreviewFormFragment fragment, ImageView icon) {
        this.fragment = fragment;
        this.icon = icon;
    }

    @Override
    public void onClick(View v) {
        Picasso.with(fragment.getContext())
            .load(String.format("%s/images/mobile_modules/mod%s.png",
                AppUtils.getPreference("storageUrl", fragment.getContext()),
                fragment.modData.getBizModId()))
            .into(icon);

        // Saving the default icon url in the icon field
        FormFieldBuilder.fields.get(2).setText(String.format("%s/images/mobile_modules/mod%s.png",
                AppUtils.getPreference("storageUrl", fragment.getContext()),
                fragment.modData.getBizModId()));
    }
}
