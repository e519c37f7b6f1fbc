package app.ui;

import android.view.View;

import com.biz.dataManagement.PTProductObject;

class ProductLongClickHandler implements  View.OnLongClickListener {
    final ProductListAdapter2.ProductViewHolder holder;
    final ProductListAdapter2.ProductLongPressListener listener;
    final PTProductObject product;

    ProductLongClickHandler(ProductListAdapter2.ProductViewHolder holder, ProductListAdapter2.ProductLongPressListener listener, PTProductObject product) {
        this.holder = holder;
        this.listener = listener;
        this.product = product;
    }

    /**
     * Returning true consumes the long press, so the view's normal click handler does not also
     * run when the finger lifts.
     */
    public boolean onLongClick(View view) {
        this.listener.onLongPress(this.product);
        return true;
    }
}
