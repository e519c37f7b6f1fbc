/*
 * Shows a paged list of orders in a RecyclerView, where a null entry in the list stands for a
 * loading row with a spinner. getItemViewType maps each entry to type 0 (an order) or type 1
 * (loading), and the create and bind methods branch on that type or on the holder's class. The
 * constructor registers a LoadMoreScrollListener on the given RecyclerView. That listener reads
 * and writes the pagination fields here and calls loadMoreCallback when the user nears the end.
 */
package app.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.biz.dataManagement.PTOrderObject;
import com.paptap.pt257911.R;

import java.util.ArrayList;

@SuppressLint({"ParserError", "ParserError"})
public class OrderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public boolean hasHeader = false;
    public boolean hasFooter = false;

    // The constructor replaces this with the caller's list. Null entries are allowed and render as
    // loading rows.
    private ArrayList<PTOrderObject> orders = new ArrayList<>();
    Activity activity;
    private int layoutId;

    // Interfaces

    public interface OrderClickCallback {
        void onOrderClick(PTOrderObject give);
    }

    public interface OrderActionCallback {
        void onOrderAction(PTOrderObject order, int selectedIndex, String givenId);
    }

    public interface LoadMoreCallback {
        void onLoadMore();
    }

    // The OrderActionCallback goes to row taps and to the options button; the OrderClickCallback
    // goes to long presses.
    private final OrderActionCallback clickCallback;
    private final OrderClickCallback longClickCallback;

    // Pagination
    public boolean loadingMore;
    // LoadMoreScrollListener writes both fields on each scroll, and firstVisibleItem receives the
    // last visible position.
    int totalItemCount;
    int firstVisibleItem;
    // A load is requested once totalItemCount <= last visible position + 2. For example, with 20
    // items it fires when position 18 is visible. loadingMore then blocks further requests until
    // it is set back to false.
    int visibleThreshold = 2;
    LoadMoreCallback loadMoreCallback;

    public devTools.ImageLoader imageLoader;

    public OrderAdapter(Activity a,
                        ArrayList<PTOrderObject> d,
                        int layoutId,
                        OrderActionCallback clickCallback,
                        OrderClickCallback longClickCallback,
                        RecyclerView rv, LoadMoreCallback loadMoreCallback) {
        activity = a;
        this.orders = d;
        this.layoutId = layoutId;
        this.clickCallback = clickCallback;
        this.longClickCallback = longClickCallback;
        this.imageLoader = new devTools.ImageLoader(this.activity);

        this.loadMoreCallback = loadMoreCallback;

        // This must be assigned before the listener is added, because the listener reads
        // recyclerView.getLayoutManager() while layoutManager is still null.
        this.recyclerView = rv;
        recyclerView.addOnScrollListener(new LoadMoreScrollListener(this));
    }

    @Override
    public int getItemCount() {
        return orders.size();
    }

    @Override
    public int getItemViewType(int position) {
        // A null entry becomes view type 1, so inserting a null shows a spinner row in its place.
        return orders.get(position) == null ? 1 : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Loading rows only need their spinner set to indeterminate.
        if (holder instanceof OrderViewHolder) {
            OrderViewHolder viewHolder = (OrderViewHolder) holder;
            PTOrderObject associatedObject = orders.get(position);
            viewHolder.bind(associatedObject, clickCallback, longClickCallback, position);
        }
        else if (holder instanceof LoadingViewHolder) {
            LoadingViewHolder loadingViewHolder = (LoadingViewHolder) holder;
            loadingViewHolder.spinner.setIndeterminate(true);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any type other than 0 gets the loading layout.
        if (viewType == 0) {
            View view = LayoutInflater.from(activity).inflate(this.layoutId, parent, false);
            return new OrderViewHolder(view);
        }
        else {
            View messageViewGroup = LayoutInflater.from(activity).inflate(
                    R.layout.layout_loading_item, parent, false);
            return new LoadingViewHolder(messageViewGroup);
        }
    }

    class OrderViewHolder extends RecyclerView.ViewHolder {
        final OrderAdapter adapter = OrderAdapter.this;

        View itemRoot;
        TextView orderDate;
        TextView orderId;
        TextView orderTotal;
        TextView orderStatus;
        ImageView optionsButton, detailsIcon;
        TextView editOrder;

        OrderViewHolder(View itemView) {
            super(itemView);
            this.orderDate = (TextView) itemView.findViewById(R.id.orderDate);
            this.orderId = (TextView) itemView.findViewById(R.id.orderID);
            this.orderTotal = (TextView) itemView.findViewById(R.id.orderTotal);
            this.orderStatus = (TextView) itemView.findViewById(R.id.orderStatus);
            this.editOrder = (TextView) itemView.findViewById(R.id.editOrder);
            this.optionsButton = (ImageView) itemView.findViewById(R.id.textViewOptions);
            this.detailsIcon = (ImageView) itemView.findViewById(R.id.ic_details);

            this.itemRoot = itemView;
        }

        void bind(PTOrderObject order,
                  OrderActionCallback clickCallback,
                  OrderClickCallback longClickCallback,
                  int position) {

            // When hasFooter is set, padding is not touched here. Otherwise position 0 gets 50dp
            // at the top and every row gets 25dp at the bottom.
            if (!OrderAdapter.this.hasFooter) {
                if (position == 0) {
                    this.itemRoot.setPadding(0, devTools.AppUtils.dpToPx(50), 0, devTools.AppUtils.dpToPx(25));
                } else {
                    this.itemRoot.setPadding(0, 0, 0, devTools.AppUtils.dpToPx(25));
                }
            }

            // The order date is formatted once as a date and once as a time, and the two are
            // joined by a space.
            this.orderDate.setText(String.format("%s %s", devTools.AppUtils.formatDate(order.getOrderDate()), devTools.AppUtils.formatTime(order.getOrderDate())));

            this.orderId.setText(order.getOrderLongID());

            // formatPrice receives total and currency joined by a space, for example "12.50 USD".
            this.orderTotal.setText(devTools.AppUtils.formatPrice(String.format("%s %s", order.getTotal(), order.getCurrency())));

            this.orderStatus.setText(order.getOrderStatusName());

            // itemRoot is the same view as itemView, so both the tap and the long press cover the
            // whole row.
            this.itemRoot.setOnClickListener(new DetailsClickListener(
                    this,
                    clickCallback,
                    order,
                    position));

            this.itemView.setOnLongClickListener(new OrderLongClickListener(
                    this,
                    longClickCallback,
                    order));

            this.optionsButton.setOnClickListener(new OrderMenuOpener(
                    this,
                    clickCallback,
                    order,
                    position));

            devTools.AppUtils.tintImage(
                    this.detailsIcon,
                    androidx.core.content.ContextCompat.getColor(
                            activity,
                            R.color.adminBlueDark
                    )
            );
        }
    }

    private class LoadingViewHolder extends RecyclerView.ViewHolder {
        ProgressBar spinner;

        LoadingViewHolder(View view) {
            super(view);
            this.spinner = (ProgressBar) view.findViewById(R.id.progressBar1);
        }
    }

    // layoutManager starts as null. The first scroll event only stores the RecyclerView's manager
    // here, and the cast requires it to be a LinearLayoutManager; no load check runs on that
    // event.
    RecyclerView recyclerView;
    LinearLayoutManager layoutManager;
}
