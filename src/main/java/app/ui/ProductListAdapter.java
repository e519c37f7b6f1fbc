/*
 * Shows a list of products in a RecyclerView, with a spinner row wherever the list holds null.
 * Each product row is filled by ProductViewHolder.bind, which attaches click listeners that carry
 * the holder, product and position. Results of API requests come back through onResult: id 4
 * removes the selected row, while ids 2 and 3 flip the selected product's visible or featured flag
 * and update a marker view and a menu title. Before such a request, selectedPosition,
 * selectedProduct, hideableView and menuItem must be set, because every handled branch reads them.
 * An EndlessScrollListener is attached to the RecyclerView in the constructor.
 */
package app.ui;

import android.annotation.SuppressLint;
import android.graphics.Paint;
import android.app.Activity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.forms.BizAdminApi;

import com.lormeDex.MyApp;
import com.biz.dataManagement.PTProductObject;
import com.paptap.pt257911.R;

import devTools.AppUtils;
import devTools.ImageLoader;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint({"ParserError", "ParserError"})
public class ProductListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements BizAdminApi.ResultCallback {
    // Index into products of the row a pending request concerns; onResult removes or toggles the
    // entry at this index.
    int selectedPosition;
    PTProductObject selectedProduct;
    Activity activity;
    OnLoadMoreListener loadMoreListener;
    LinearLayoutManager layoutManager;
    private ArrayList<PTProductObject> products = new ArrayList();
    private ImageLoader imageLoader;
    private int layoutResId;
    private final OnProductActionListener actionListener;
    // Marker view whose visibility onResult sets after a visibility or featured toggle; it must be
    // assigned before such a result arrives.
    View hideableView;
    // Menu entry whose title onResult switches so that it offers the opposite action after a
    // toggle.
    MenuItem menuItem;
    LayoutInflater inflater;
    int lastVisibleItem;
    int totalItemCount;
    public boolean loading;
    public boolean hasMore = false;
    int loadThreshold = 2;
    RecyclerView recyclerView;

    // The list is kept by reference rather than copied, so changes the caller makes later appear
    // after a notify call.
    public ProductListAdapter(Activity activity, ArrayList<PTProductObject> products,  final int layoutResId, OnProductActionListener actionListener, RecyclerView recyclerView, final OnLoadMoreListener loadMoreListener) {
        this.activity = activity;
        this.products = products;
        this.layoutResId = layoutResId;
        this.actionListener = actionListener;
        this.imageLoader = new ImageLoader(this.activity);
        this.loadMoreListener = loadMoreListener;
        this.recyclerView = recyclerView;
        // The RecyclerView must be non-null, or registering the scroll listener throws.
        this.recyclerView.addOnScrollListener(new EndlessScrollListener(this));
    }

    @Override
    public int getItemCount() {
        return this.products.size();
    }

    @Override
    public int getItemViewType(int position) {
        // A null entry marks the loading row. For example, [p1, p2, null] gives types 0, 0, 1,
        // which is two product rows and then one spinner.
        return this.products.get(position) == null ? 1 : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Only product rows read their list entry, so the null behind a loading row is never
        // dereferenced.
        if (holder instanceof ProductViewHolder) {
            PTProductObject product = this.products.get(position);
            ((ProductViewHolder)holder).bind(product, this.actionListener, position);
        } else if (holder instanceof LoadingViewHolder) {
            ((LoadingViewHolder)holder).progressBar.setIndeterminate(true);
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 0) {
            this.inflater = LayoutInflater.from(this.activity);
            // attachToRoot is false because the RecyclerView attaches the row view itself.
            View itemView = this.inflater.inflate(this.layoutResId, parent, false);
            return new ProductViewHolder(itemView);
        } else {
            View view = LayoutInflater.from(this.activity).inflate(R.layout.layout_loading_item, parent, false);
            return new LoadingViewHolder(view);
        }
    }

    @Override
    public void onResult(int id, Object result) {
        if (id == 4) {
            ((MyApp)this.activity).hideProgress();

            try {
                JSONObject e = new JSONObject(result.toString());
                // A missing "result" or "message" key throws, and the listener is then told of
                // the failure.
                if (e.getString("result").equals("1")) {
                    // The row is removed only when the server's "result" is the string "1". The
                    // listener then gets action -1 with the product that was stored before the
                    // request.
                    this.products.remove(this.selectedPosition);
                    this.notifyDataSetChanged();
                    this.actionListener.onProductAction(this.selectedProduct, -1, "");
                } else {
                    // Any other result value reports -2 along with the server's "message".
                    this.actionListener.onProductAction(this.selectedProduct, -2, e.getString("message"));
                }
            } catch (JSONException ex) {
                ex.printStackTrace();
                // A parse failure also reports -2, but with a fixed error key in place of a server
                // message.
                this.actionListener.onProductAction(this.selectedProduct, -2, "comunication_error");
            }
        }

        if (id == 2) {
            ((MyApp)this.activity).hideProgress();
            // The response body is not read here: any id 2 result flips the stored flag.
            this.products.get(this.selectedPosition).setVisible(!this.products.get(this.selectedPosition).isVisible());
            if (this.products.get(this.selectedPosition).isVisible()) {
                // The marker view is shown only while the
                // product is hidden.
                this.hideableView.setVisibility(View.GONE);
                // Once the product is visible, the menu title offers the opposite action, which is
                // making it invisible.
                this.menuItem.setTitle(this.activity.getResources().getString(R.string.set_invisible));
            } else {
                this.hideableView.setVisibility(View.VISIBLE);
                this.menuItem.setTitle(this.activity.getResources().getString(R.string.set_visible));
            }

            // A full refresh rebinds every row, so invisibleLayout and featuredLayout pick up the
            // new flag.
            this.notifyDataSetChanged();
        }

        if (id == 3) {
            ((MyApp)this.activity).hideProgress();
            // Same pattern as id 2, applied to the featured flag. Here the marker view is hidden
            // when the product becomes featured.
            this.products.get(this.selectedPosition).setFeatured(!this.products.get(this.selectedPosition).isFeatured());
            if (this.products.get(this.selectedPosition).isFeatured()) {
                this.hideableView.setVisibility(View.GONE);
                this.menuItem.setTitle(this.activity.getResources().getString(R.string.remove_from_featured));
            } else {
                this.hideableView.setVisibility(View.VISIBLE);
                this.menuItem.setTitle(this.activity.getResources().getString(R.string.add_to_featured));
            }

            this.notifyDataSetChanged();
        }

    }

    // Replaces the list reference and redraws every row. Positions captured by earlier binds refer
    // to the old list.
    public void setProducts(ArrayList<PTProductObject> products) {
        this.products = products;
        this.notifyDataSetChanged();
    }

    private class LoadingViewHolder extends RecyclerView.ViewHolder {
        ProgressBar progressBar;

        LoadingViewHolder(View view) {
            super(view);
            this.progressBar = view.findViewById(R.id.progressBar1);
        }
    }

     // Not static, so it can reach the adapter's activity and imageLoader.
     class ProductViewHolder extends RecyclerView.ViewHolder {
        // The owning adapter, reachable from the listeners created for this holder
        final ProductListAdapter adapter = ProductListAdapter.this;
        ImageView productImage;
        TextView nameView;
        TextView priceView;
        TextView discountPriceView;
        TextView categoryView;
        ImageView optionsButton;
        ImageView invisibleIcon;
        LinearLayout invisibleLayout;
        RelativeLayout featuredLayout;
        ImageView connectIcon;
        ImageView editIcon;
        LinearLayout editButton;
        LinearLayout connectButton;

        ProductViewHolder(View view) {
            super(view);
            this.nameView = view.findViewById(R.id.productName);
            this.priceView =  view.findViewById(R.id.productPrice);
            this.categoryView = view.findViewById(R.id.connectedToCategory);
            this.discountPriceView = view.findViewById(R.id.productDiscountPrice);
            this.productImage = view.findViewById(R.id.prodImage);
            this.optionsButton = view.findViewById(R.id.textViewOptions);
            this.invisibleIcon = view.findViewById(R.id.invisibleIcon);
            this.connectIcon = view.findViewById(R.id.ic_connect);
            this.editIcon = view.findViewById(R.id.ic_pencil);
            this.editButton = view.findViewById(R.id.btnEditProduct);
            this.connectButton = view.findViewById(R.id.btnConnectCategory);
            this.invisibleLayout = view.findViewById(R.id.invisibleLayout);
            this.featuredLayout = view.findViewById(R.id.featuredWrapper);
        }

        /**
         * Each bind replaces every listener on the row, so clicks always carry the product and
         * position from the latest bind.
         */
        void bind(PTProductObject product, OnProductActionListener listener, int position) {
            this.editButton.setOnClickListener(new ProductEditClickListener(this, listener, product, position));
            this.connectButton.setOnClickListener(new ProductCategoryClickListener(this, product));
            this.nameView.setText(product.getProductName());
            this.priceView.setText(String.format("%s %s", product.getCurrencySymbol(), product.getPrice()));
            // The singular word is used only when the count is exactly the string "1". For
            // example, count "3" gives "<in> 3 <menu_label_141 text>", all in lower case.
            String c = product.getCategoriesCount().equals("1") ? ProductListAdapter.this.activity.getResources().getString(R.string.category).toLowerCase() : ProductListAdapter.this.activity.getResources().getString(R.string.menu_label_141).toLowerCase();
            this.categoryView.setText(String.format("%s %s %s", ProductListAdapter.this.activity.getResources().getString(R.string.in), product.getCategoriesCount(), c));
            if (product.hasDiscount()) {
                // Unlike the main price, the original price has no space after the currency
                // symbol.
                this.discountPriceView.setText(String.format("%s%s", product.getCurrencySymbol(), product.getOriginalPrice()));
                // OR keeps the existing flags. The flag is
                // never cleared, but the view is hidden when there is no discount.
                this.discountPriceView.setPaintFlags(this.discountPriceView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                this.discountPriceView.setVisibility(View.VISIBLE);
            } else {
                this.discountPriceView.setVisibility(View.GONE);
            }

            try {
                // If anything in the image step throws, the catch only logs it, so the rest of
                // bind still runs.
                if (!product.getProductImageUrl().isEmpty()) {
                    this.productImage.setTag(product.getProductImageUrl());
                    // The row's ImageView is tagged with the same URL that is passed to the
                    // loader.
                    imageLoader.loadImage(product.getProductImageUrl(), ProductListAdapter.this.activity, this.productImage, 150, 100);
                } else {
                    this.productImage.setImageResource(R.drawable.gallery_placeholder);
                }
            } catch (Exception ex) {
                // The null check keeps Log.e from being called with a null message.
                if (ex.getMessage() != null) {
                    Log.e("error", ex.getMessage());
                }
            }

            AppUtils.tintImage(this.invisibleIcon, ContextCompat.getColor(ProductListAdapter.this.activity, R.color.adminPink));
            // The invisible marker shows only for products that are not visible, and the featured
            // wrapper only for featured products.
            if (product.isVisible()) {
                this.invisibleLayout.setVisibility(View.GONE);
            } else {
                this.invisibleLayout.setVisibility(View.VISIBLE);
            }

            if (product.isFeatured()) {
                this.featuredLayout.setVisibility(View.VISIBLE);
            } else {
                this.featuredLayout.setVisibility(View.GONE);
            }

            // The listener gets the holder, whose adapter field gives it access to this adapter's
            // state.
            this.optionsButton.setOnClickListener(new ProductOptionsClickListener(this, product, position));
            AppUtils.tintImage(this.editIcon, ContextCompat.getColor(ProductListAdapter.this.activity, R.color.adminBlueDark));
            AppUtils.tintImage(this.connectIcon, ContextCompat.getColor(ProductListAdapter.this.activity, R.color.adminBlueDark));
        }
    }

    // onResult reports -1 after a row has been removed and -2 with a message on failure. The other
    // action codes come from the row click listeners.
    public interface OnProductActionListener {
        void onProductAction(PTProductObject product, int action, String message);
    }

    public interface OnLoadMoreListener {
        void onLoadMore();
    }
}
