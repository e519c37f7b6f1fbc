package devTools;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.GridView;

/** A GridView that asks its listener for more items when the last one comes into view. */
public class myGridView extends GridView {

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    private OnLoadMoreListener onLoadMoreListener;

    public myGridView(Context context) {
        super(context);
        init();
    }

    public myGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public myGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        super.setOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (onLoadMoreListener != null && totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount) {
                    onLoadMoreListener.onLoadMore();
                }
            }
        });
    }

    public void setOnReachEndScrollListener(OnLoadMoreListener listener) {
        this.onLoadMoreListener = listener;
    }
}
