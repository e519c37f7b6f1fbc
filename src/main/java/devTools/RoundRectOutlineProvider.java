package devTools;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

/**
 * View outline provider
 * Used to round corners of views
 *
 */
public class RoundRectOutlineProvider extends ViewOutlineProvider {
    private int cornerRadius;
    private float alpha;
    private int offsetX;
    private int offsetY;
    private int extraWidth;

    /**
     * Constructor
     *
     * @param cornerRadius the level of the radius in pixels
     * @param alpha transparency
     * @param offsetX the left inset
     * @param offsetY the top inset
     * @param extraWidth addition to the current view width
     */
    public RoundRectOutlineProvider(int cornerRadius, float alpha, int offsetX, int offsetY, int extraWidth) {
        this.cornerRadius = cornerRadius;
        this.alpha = alpha;
        this.offsetX = offsetX;
        this.offsetY = offsetY;
        this.extraWidth = extraWidth;
    }

    @Override
    public void getOutline(View view, Outline outline) {
        // offsetX, offsetY and extraWidth are in dp and get converted, but cornerRadius is used as
        // raw pixels. The offsets are negated, so offsetX 4 puts the left edge 4dp outside the
        // view.
        outline.setRoundRect(AppUtils.dpToPx(offsetX) * -1, AppUtils.dpToPx(offsetY) * -1, view.getWidth() + AppUtils.dpToPx(extraWidth), view.getHeight(), cornerRadius);
        // Outline alpha ranges from 0 (transparent) to 1 (opaque).
        outline.setAlpha(alpha);
    }
}
