/*
 * Lists products in a RecyclerView with a name, a thumbnail and a switch showing whether the
 * product is connected to the category. Each bind attaches fresh handlers for the switch's state
 * change and click, the row's tap and the row's long press, and the row handlers receive the
 * select and long-press listeners. One ImageLoader, made in the constructor, serves every row's
 * thumbnail.
 */
package app.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.biz.dataManagement.PTProductObject;
import com.paptap.pt257911.R;

import java.util.ArrayList;

import devTools.AppUtils;
import devTools.ImageLoader;

@SuppressLint({"ParserError", "ParserError"})
public class ProductListAdapter2 extends RecyclerView.Adapter<ProductListAdapter2.ProductViewHolder> {
    private final ProductLongPressListener longPressListener;
    private final ProductSelectListener selectListener;
    public ImageLoader imageLoader;
    public boolean selectionEnabled = false;
    ArrayList<PTProductObject> products = new ArrayList<>();
    private Activity activity;
    private int layoutId;

    public ProductListAdapter2(Activity activity, ArrayList<PTProductObject> products, int layoutId, ProductSelectListener selectListener, ProductLongPressListener longPressListener) {
        this.activity = activity;
        // The caller's list is stored, not copied.
        this.products = products;
        this.layoutId = layoutId;
        this.selectListener = selectListener;
        this.longPressListener = longPressListener;
        this.imageLoader = new ImageLoader(this.activity);
    }


    public int getItemCount() {
        return this.products.size();
    }


    public void onBindViewHolder(ProductViewHolder productViewHolder, int position) {
        productViewHolder.bind(this.products.get(position), this.selectListener, this.longPressListener, position);
    }


    public ProductViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {

        return new ProductViewHolder(LayoutInflater.from(this.activity).inflate(this.layoutId, viewGroup, false));

    }

    class ProductViewHolder extends RecyclerView.ViewHolder {
        final ProductListAdapter2 adapter = ProductListAdapter2.this;
        TextView nameView;
        ImageView thumbView;
        SwitchCompat activeSwitch;

        ProductViewHolder(View itemView) {
            super(itemView);
            this.nameView = (TextView) itemView.findViewById(R.id.txtName);
            this.thumbView = (ImageView) itemView.findViewById(R.id.imgButton);
            this.activeSwitch = (SwitchCompat) itemView.findViewById(R.id.isActive);
        }

        void bind(PTProductObject product, ProductSelectListener listener, ProductLongPressListener longPressListener, int position) {
            this.nameView.setText(AppUtils.decodeString(product.getProductName()));
            // An empty image URL shows the placeholder; otherwise the thumbnail is loaded at 150
            // by 100.
            if (!product.getProductImageUrl().isEmpty()) {
                ProductListAdapter2.this.imageLoader.loadImage(product.getProductImageUrl(), ProductListAdapter2.this.activity, this.thumbView, 150, 100);
            } else {
                this.thumbView.setImageResource(R.drawable.gallery_placeholder);
            }

            if (product.isConnectedToCat()) {
                // Checked switches use the appManagerColor preference: the track gets it directly
                // and the thumb a 0.1 shade of it, both multiplied over the drawable.
                this.activeSwitch.setChecked(true);
                // Color.parseColor throws IllegalArgumentException on a malformed value, so bind
                // fails for connected products in that case.
                this.activeSwitch.getThumbDrawable().setColorFilter(AppUtils.shadeColor(Color.parseColor(AppUtils.getPreference("appManagerColor")), 0.1f), PorterDuff.Mode.MULTIPLY);
                this.activeSwitch.getTrackDrawable().setColorFilter(Color.parseColor(AppUtils.getPreference("appManagerColor")), PorterDuff.Mode.MULTIPLY);
            } else {
                // Unchecked switches use fixed light and darker grey filters, so a recycled row
                // loses the brand tint.
                this.activeSwitch.setChecked(false);
                this.activeSwitch.getThumbDrawable().setColorFilter(Color.parseColor("#f1f1f1"), PorterDuff.Mode.MULTIPLY);
                this.activeSwitch.getTrackDrawable().setColorFilter(Color.parseColor("#b9b8b8"), PorterDuff.Mode.MULTIPLY);
            }
            // Attached after setChecked, so the state set above is not reported to this bind's
            // listener, though a listener from an earlier bind of the same holder is still
            // attached then.
            this.activeSwitch.setOnCheckedChangeListener(new SwitchColorListener(this));
            this.activeSwitch.setTag(Integer.valueOf(position));
            // Handlers are rebuilt on every bind so each captures this row's product.
            this.activeSwitch.setOnClickListener(new ProductSwitchListener(this, product));
            this.itemView.setOnClickListener(new app.ui.ProductClickHandler(this, listener, product));
            this.itemView.setOnLongClickListener(new ProductLongClickHandler(this, longPressListener, product));

        }

    }

    public interface ProductLongPressListener {
        void onLongPress(PTProductObject product);
    }

    public interface ProductSelectListener {
        void onSelect(PTProductObject product);
    }

}
