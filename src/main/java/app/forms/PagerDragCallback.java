package app.forms;

import app.ui.DraggableImagePagerAdapter;
import ui.objects.FixScrollInScrollViewViewPager;

/**
 * Keeps the form's image pager in step with its drag-to-reorder adapter: the page under the
 * dragged image is shown, and the pages are rebuilt after a move, an add or a removal.
 */
class PagerDragCallback implements DraggableImagePagerAdapter.DragCallback {
    final FixScrollInScrollViewViewPager viewPager;

    PagerDragCallback(FixScrollInScrollViewViewPager viewPager) {
        this.viewPager = viewPager;
    }

    @Override
    public void onDragHover(int position) {
        viewPager.setCurrentItem(position);
    }

    @Override
    public void onItemMoved(DraggableImagePagerAdapter adapter, int position) {
        adapter.notifyDataSetChanged();
        viewPager.setCurrentItem(position);
    }

    @Override
    public void onItemDeleted(DraggableImagePagerAdapter adapter, int position) {
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onDragFinished() {
        viewPager.getAdapter().notifyDataSetChanged();
    }
}
