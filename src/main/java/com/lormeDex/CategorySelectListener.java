/*
 * Marks a tapped category row as the chosen one. It stores the row's name in
 * AbstractFormFragment's static savedCategory, clears the fragment's earlier highlight, then
 * paints the row dark blue with white text.
 */
package com.lormeDex;

import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.biz.dataManagement.NamedValue;
import com.paptap.pt257911.R;

class CategorySelectListener implements View.OnClickListener {

    final CategoryFragment cf;

    CategorySelectListener(CategoryFragment cf) {
        this.cf = cf;
    }

    @Override
    public void onClick(View view) {
        // Each category row must carry a NamedValue tag, or this cast throws.
        NamedValue cat = (NamedValue) view.getTag();

        AbstractFormFragment.savedCategory = cat.getName();
        // Clearing comes before painting, so only the tapped row ends up highlighted.
        cf.clearSelection();
        view.setBackgroundColor(ContextCompat.getColor(cf.getContext(),R.color.adminBlueDark));

        ((TextView) view.findViewById(R.id.categoryNameText)).setTextColor(ContextCompat.getColor(cf.getContext(),R.color.white));
    }

}
