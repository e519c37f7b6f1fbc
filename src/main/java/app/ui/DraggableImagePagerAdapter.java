/*
 * Backs a ViewPager of BizRecord image pages that can be reordered by drag and drop, deleted with
 * an animation, or handed to a change listener. Every page and its buttons carry their position as
 * a tag, and the drag code reads these tags to learn where a drag started and which page it is
 * over. A drag starts from a long press on the page or a touch on its handle. The drop moves the
 * item in the list and reports it through DragCallback.onItemMoved. draggedView, hoverView,
 * dragging and draggedPosition hold the state of the one drag in progress, shared by all pages.
 */
package app.ui;

import android.animation.Animator;
import android.content.ClipData;
import android.content.ClipDescription;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.view.DragEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.biz.dataManagement.BizRecord;
import com.global.ColorDragShadowBuilder;
import com.global.PaptapApplication;
import com.paptap.pt257911.R;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.io.File;
import java.util.ArrayList;

import devTools.AppUtils;

public class DraggableImagePagerAdapter extends PagerAdapter implements View.OnClickListener, View.OnLongClickListener, View.OnDragListener, View.OnTouchListener {

    private LayoutInflater inflater;
    /**
     * Kept by reference; moveItem, addItem and insertItem change this list in place.
     */
    ArrayList<BizRecord> items;
    Handler handler = new Handler();
    private View draggedView;
    private View hoverView;
    private OnChangeClickListener changeListener;
    private Animator.AnimatorListener animatorListener;
    private boolean dragging = false;
    /**
     * When set, hovering no longer updates draggedPosition, calls the callback or fades pages, but
     * drop and end handling still run.
     */
    boolean dragDisabled = false;
    private int draggedPosition;
    DragCallback callback;
    private Context context;

    public DraggableImagePagerAdapter(ArrayList<BizRecord> itms, LayoutInflater i, Context c, DragCallback dragCallback) {
        items = itms;
        inflater = i;
        this.context = c;
        callback = dragCallback;
        // One listener shared by every hover fade animation.
        animatorListener = new ItemAnimatorListener(this);
    }

    @Override
    public void destroyItem(ViewGroup collection, int position, Object view) {
        collection.removeView((View) view);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object instantiateItem(ViewGroup collection, final int position) {
        View view = inflater.inflate(R.layout.dragable_content_image, collection, false);
        // The first page is raised by 15 dp, only on Lollipop and later, where View.setElevation
        // exists.
        if (position == 0){
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                view.setElevation(AppUtils.dpToPx(15));
            }
        }

        // If pages are rebuilt during a drag, the new view at the dragged position is hidden and
        // replaces draggedView, so the drag keeps a live view. equals compares the old Integer tag
        // with the boxed position.
        if(draggedView != null){
            if(draggedView.getTag().equals(position) && dragging){
                view.setAlpha(0);
                draggedView = view;
            }
        }

        view.setTag(position);
        // Every page listens for drag events, since any page can be hovered or be the drop target.
        view.setOnDragListener(this::onDrag);
        BizRecord item = items.get(position);
        view.setTag(position);
        view.setOnLongClickListener(this);
        view.findViewById(R.id.dragImage).setOnTouchListener(this);

        final ImageView imageView = view.findViewById(R.id.itemContentImage);

        String filesPath = item.getValue();
        // These are substring checks: anything containing "http" is loaded as a URL through
        // AppUtils.toFullUrl, anything containing "file" that is not an absolute path as a URI
        // string, and everything else as a local file path.
        if (filesPath.contains("http")) {
            RequestCreator image = Picasso.with(context).load(AppUtils.toFullUrl(filesPath));
            image.fit();
            image.centerCrop();
            image.into(imageView);
        } else if (filesPath.contains("file") && !filesPath.startsWith("/")) {
            RequestCreator image = Picasso.with(context).load(filesPath);
            image.fit();
            image.centerCrop();
            image.into(imageView);
        } else {
            RequestCreator image = Picasso.with(context).load(new File(filesPath));
            image.fit();
            image.centerCrop();
            image.into(imageView);
        }
        TextView textView = view.findViewById(R.id.itemTextView);
        // The page caption is the item's type.
        textView.setText(item.getType());

        ImageView deleteImage = view.findViewById(R.id.deleteImage);
        // Both buttons carry the position so onClick knows which item they belong to.
        deleteImage.setTag(position);
        deleteImage.setOnClickListener(this);

        ImageView changeImage = view.findViewById(R.id.changeImage);
        changeImage.setTag(position);
        changeImage.setOnClickListener(this);

        collection.addView(view);

        return view;
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()){
            case R.id.changeImage:
                // With no change listener registered, the tap is ignored.
                if (changeListener == null)
                    return;

                int position = (Integer) v.getTag();
                changeListener.onChangeClick(items.get(position), position);
                break;

            case R.id.deleteImage:
                // The button's grandparent is taken as the page view, so the layout must keep the
                // button two levels below the page root.
                View itemView = (View) v.getParent().getParent();
                final int index = (Integer) v.getTag();

                final AnimationSet animation = new AnimationSet(true);

                Animation clockwise = AnimationUtils.loadAnimation(PaptapApplication.getAppContext(), R.anim.fadeout);
                animation.addAnimation(clockwise);

                Animation scale = AnimationUtils.loadAnimation(PaptapApplication.getAppContext(), R.anim.slide_out_up);
                animation.addAnimation(scale);

                // setDuration on the set applies to both child animations, so the fade and the
                // slide each last 500 ms. Changing the list is left to
                // RemoveItemAnimationListener, which receives this adapter and the index.
                animation.setDuration(500);
                animation.setAnimationListener(new RemoveItemAnimationListener(this, index));

                itemView.startAnimation(animation);
                break;
        }
    }

    @Override
    public boolean onDrag(View v, DragEvent event) {
        switch (event.getAction()) {
            // This event reaches every listening page, but only the page being dragged hides
            // itself and sets dragging.
            case DragEvent.ACTION_DRAG_STARTED:
                if(draggedView != v) {
                    break;
                }

                draggedView.setAlpha(0);
                draggedView.invalidate();
                dragging = true;
                break;

            // Both location and entered mark the page under the finger as the hover target, report
            // it to the callback and fade it to half opacity. Location fades the previous hover
            // page back only when it is a different page, so repeated events on one page leave it
            // dimmed.
            case DragEvent.ACTION_DRAG_LOCATION:
                if(!dragDisabled) {
                    draggedPosition = (int) v.getTag();
                    callback.onDragHover((int) v.getTag());
                    if (v != draggedView) {
                        if (hoverView != null) {
                            if (hoverView != v) {
                                hoverView.animate().alpha(1).setDuration(300).setListener(animatorListener);
                            }
                        }
                        hoverView = v;
                        hoverView.animate().alpha(0.5f).setDuration(300).setListener(animatorListener);
                    }
                }
                break;

            case DragEvent.ACTION_DRAG_ENTERED:
                if(!dragDisabled) {
                    draggedPosition = (int) v.getTag();
                    callback.onDragHover((int) v.getTag());
                    if (v != draggedView) {
                        if (hoverView != null) {
                            hoverView.animate().alpha(1).setDuration(300).setListener(animatorListener);
                        }
                        hoverView = v;
                        hoverView.animate().alpha(0.5f).setDuration(300).setListener(animatorListener);
                    }
                }
                break;

            // Leaving a page restores the hovered page and clears hoverView.
            case DragEvent.ACTION_DRAG_EXITED:
                if (hoverView != null) {
                    hoverView.animate().alpha(1).setDuration(200).setListener(animatorListener);
                    hoverView = null;
                }
                break;

            // The move uses tags: dragging page 0 onto page 2 calls moveItem(0, 2). draggedView
            // must have been set by onLongClick or onTouch before a drop or end arrives.
            case DragEvent.ACTION_DROP:
                draggedView.setAlpha(1);
                draggedView.invalidate();
                dragging = false;

                int fromPosition = (int)draggedView.getTag();
                int toPosition = (int)v.getTag();
                moveItem(fromPosition, toPosition);
                break;

            // This event reaches every page, so the dragged page becomes visible again and any
            // hovered page fades back, even when the drop landed outside all pages.
            case DragEvent.ACTION_DRAG_ENDED:
                draggedView.setAlpha(1);
                draggedView.invalidate();
                dragging = false;

                if (hoverView != null) {
                    hoverView.animate().alpha(1).setDuration(300).setListener(animatorListener);
                }
                break;
        }
        // Returning true, also for the started event, keeps each page receiving the rest of this
        // drag's events.
        return true;
    }

    @Override
    public boolean onLongClick(View v) {
        switch (v.getId()) {
            // Only a long press on the view with id layout starts a drag, with a centred shadow,
            // and returning true consumes the long press.
            case R.id.layout:
                draggedView = v;
                String tag = draggedView.getTag().toString();
                ClipData.Item item = new ClipData.Item(tag);
                ClipData data = new ClipData(tag, new String[]{ClipDescription.MIMETYPE_TEXT_PLAIN}, item);
                draggedPosition = (int) draggedView.getTag();

                ColorDragShadowBuilder shadowBuilder = new ColorDragShadowBuilder(draggedView, ColorDragShadowBuilder.SHADOW_CENTER);
                draggedView.startDrag(data, shadowBuilder, null, 0);

                return true;

            default:
                return false;
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (v.getId()) {
            case R.id.dragImage:

                //this prevents ViewPager to intercept the drag event
                v.getParent().requestDisallowInterceptTouchEvent(true);

                // The handle's grandparent is the page, which becomes the dragged view. Here the
                // shadow is anchored at the bottom instead of the centre.
                draggedView = (View) v.getParent().getParent();
                String tag = draggedView.getTag().toString();
                ClipData.Item item = new ClipData.Item(tag);
                ClipData data = new ClipData(tag, new String[]{ClipDescription.MIMETYPE_TEXT_PLAIN}, item);
                draggedPosition = (int) draggedView.getTag();

                ColorDragShadowBuilder shadowBuilder = new ColorDragShadowBuilder(draggedView, ColorDragShadowBuilder.SHADOW_BOTTOM);
                draggedView.startDrag(data, shadowBuilder, null, 0);

                // Returning false leaves the touch event unconsumed.
                return false;

            default:
                return false;
        }
    }

    public void setChangeListener(OnChangeClickListener listener){
        changeListener = listener;
    }

    /**
     * For example, moveItem(0, 2) on [A,B,C,D] gives [B,C,D] and then [B,C,A,D], so A lands at
     * index 2. Both positions must be valid indexes for their step.
     */
    public void moveItem(int fromPosition, int toPosition){
        BizRecord item = items.remove(fromPosition);
        items.add(toPosition, item);

        callback.onItemMoved(this, toPosition);
    }

    public void addItem(BizRecord data){
        items.add(data);
        // The callback gets the index of the new last item.
        callback.onItemMoved(this, items.size() -1);
    }

    // replaces the item at the given position
    public void insertItem(BizRecord data, int position){
        // The new item is added first and then position + 1 is removed. Inserting X at 1 in
        // [A,B,C] gives [A,X,B,C] and then [A,X,C]. position must be below the list size.
        items.add(position, data);
        items.remove(position + 1);
        callback.onItemMoved(this, position);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as its key.
        return view == object;
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager drop and recreate every page on notifyDataSetChanged, so
        // each page and button gets a fresh position tag after a move or delete.
        return POSITION_NONE;
    }

    public interface OnChangeClickListener{
        void onChangeClick(BizRecord item, int position);
    }

    public interface DragCallback{
        void onDragHover(int position);
        void onItemMoved(DraggableImagePagerAdapter adapter, int position);
        void onItemDeleted(DraggableImagePagerAdapter adapter, int position);
        void onDragFinished();
    }

}
