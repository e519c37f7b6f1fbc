package com.jaltaTix;

import android.view.View;
import android.widget.TextView;

import com.biz.dataManagement.PTProductObject;

/**
 * The plus and minus buttons of one cart product; the clicked button's tag holds the product index.
 */
class QuantityClickListener implements View.OnClickListener {

    final ActionPopUp popUp;
    final View productView;
    final TextView qtyLabel;
    final TextView totalUnitPriceView;
    final PTProductObject product;

    QuantityClickListener(ActionPopUp popUp, View productView, TextView qtyLabel, TextView totalUnitPriceView, PTProductObject product) {
        this.popUp = popUp;
        this.productView = productView;
        this.qtyLabel = qtyLabel;
        this.totalUnitPriceView = totalUnitPriceView;
        this.product = product;
    }

    @Override
    public void onClick(View view) {
        popUp.onQuantityClick(productView, qtyLabel, totalUnitPriceView, product, view);
    }
}
