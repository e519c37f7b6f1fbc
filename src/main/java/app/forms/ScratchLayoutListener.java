/*
 * Builds a scratch card after the wrapper has been laid out. It draws the card content into a
 * fixed-size bitmap and puts a CategoriesFragment view showing it into the root's
 * scratchImageWrapper. Reveal events go to a ScratchRevealListener, which uses this listener to
 * reach root.
 */
package app.forms;

import android.graphics.Bitmap;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.biz.dataManagement.ItemCard;
import com.global.PaptapApplication;
import com.paptap.pt257911.R;

import devTools.AppUtils;
import ui.objects.CategoriesFragment;

final class ScratchLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final LinearLayout wrapper;
    final ItemCard content;
    final ViewGroup root;

    ScratchLayoutListener(LinearLayout container, ItemCard payload, ViewGroup containerRoot) {
        wrapper = container;
        content = payload;
        root = containerRoot;
    }

    @Override
    public void onGlobalLayout() {
        // Unregistering first makes this run once. Global layout fires on every layout pass, and
        // each pass would otherwise add another scratch view.
        wrapper.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        // The bitmap is a fixed 330 by 220 dp in pixels; FIT_XY then stretches it to the size the
        // match-parent view gets.
        int width = AppUtils.dpToPx(330);
        int height = AppUtils.dpToPx(220);
        Bitmap bitmap = ScratchCardHelper.buildScratchBitmap(content, width, height);

        CategoriesFragment scratchView = new CategoriesFragment(PaptapApplication.getAppContext(), bitmap);
        scratchView.setScaleType(ImageView.ScaleType.FIT_XY);
        scratchView.setRevealListener(new ScratchRevealListener(this, scratchView));
        LinearLayout.LayoutParams imageViewParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        scratchView.setLayoutParams(imageViewParams);
        // The drawable is looked up by name at runtime; getIdentifier returns 0 when no drawable
        // has that name.
        scratchView.setImageResource(PaptapApplication.getAppContext().getResources().getIdentifier(
                "icon_transparent", "drawable", PaptapApplication.getAppContext().getPackageName()));
        LinearLayout scratchWrapper = root.findViewById(R.id.scratchImageWrapper);
        scratchWrapper.addView(scratchView);
    }
}
