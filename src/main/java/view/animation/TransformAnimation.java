/*
 * Applies alpha, rotation, scale, pivot and translation to a view by attaching itself as the
 * view's animation and building the transformation matrix on every draw. wrap keeps one instance
 * per view in a weak map. Each transform setter captures the current transformed bounds, stores
 * the value, then has the parent redraw the union of old and new bounds. computeBounds and
 * applyTransformation share applyMatrix, so the redrawn area and the drawn result follow the same
 * math.
 */
package view.animation;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.os.Build;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

import java.lang.ref.WeakReference;
import java.util.WeakHashMap;

public final class TransformAnimation extends Animation {

    // True below API level 11.
    public static final boolean isLegacy = Integer.valueOf(Build.VERSION.SDK).intValue() < 11;

    /**
     * Weak keys let a view be collected; each value holds its view only weakly, so it does not
     * keep its own key alive.
     */
    private static final WeakHashMap<View, TransformAnimation> wrappers = new WeakHashMap<View, TransformAnimation>();

    private final WeakReference<View> viewRef;

    private final android.graphics.Camera

    camera = new android.graphics.Camera();

    private float alpha = 1.0f;

    /**
     * Until a pivot setter runs, applyMatrix pivots at the view's centre; after either one runs,
     * both stored pivots are used, so an unset axis pivots at 0.
     */
    private boolean hasPivot;

    private float pivotX, pivotY;

    private float rotationZ, rotationX, rotationY;

    private float scaleX = 1.0f;

    private float scaleY = 1.0f;

    private float translationX, translationY;

    /**
     * Scratch rectangles: previousRect holds the bounds before a change, dirtyRect the bounds
     * after it.
     */
    private final RectF previousRect = new RectF(),

    dirtyRect = new RectF();

    private final Matrix matrix = new Matrix();

    private TransformAnimation(View view) {
        super();
        // Zero duration with fill-after makes the transformation take effect at once and stay
        // applied after the animation ends.
        this.setDuration(0L);
        this.setFillAfter(true);
        view.setAnimation(this);
        this.viewRef = new WeakReference<View>(view);
    }

    public static TransformAnimation wrap(View view) {

        TransformAnimation wrapper = wrappers.get(view);
        // A stored wrapper is reused only while it is still the view's animation; if another
        // animation replaced it, a new one is attached.
        if (wrapper == null || wrapper != view.getAnimation()) {
            wrapper = new TransformAnimation(view);
            wrappers.put(view, wrapper);
        }
        return wrapper;
    }

    /**
     * Does nothing once the view is collected or has no parent. Rounding example: bounds from 10.4
     * to 20.2 invalidate 10 to 21.
     */
    private void invalidateParent() {

        final View view = this.viewRef.get();
        if (view != null && view.getParent() != null) {

            final RectF

            tmp = this.dirtyRect;
            this.computeBounds(tmp, view);
            tmp.union(this.previousRect);

            // Round outward so the whole old and new area is invalidated.
            ((View) view.getParent()).invalidate(
					(int) Math.floor((double) tmp.left), (int) Math.floor((double) tmp.top),
					(int) Math.ceil((double) tmp.right), (int) Math.ceil((double) tmp.bottom));
        }
    }

    /**
     * Must run before a field changes, or the area the view covered before would not be repainted.
     */
    private void captureBounds() {

        final View view = this.viewRef.get();
        if (view != null) {
            this.computeBounds(this.previousRect, view);
        }
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation transformation) {

        // interpolatedTime is not used: the stored values are absolute and are applied as they
        // stand on every frame.
        final View view = this.viewRef.get();
        if (view != null) {
            transformation.setAlpha(this.alpha);
            this.applyMatrix(transformation.getMatrix(), view);
        }
    }

    public float getPivotX() {
        return this.pivotX;
    }

    public float getPivotY() {
        return this.pivotY;
    }

    public float getRotationZ() {
        return this.rotationZ;
    }

    public float getRotationX() {
        return this.rotationX;
    }

    public float getRotationY() {
        return this.rotationY;
    }

    public float getScaleX() {
        return this.scaleX;
    }

    public float getScaleY() {
        return this.scaleY;
    }

    public int getScrollX() {

        final View view = this.viewRef.get();
        return view == null ? 0 :

        view.getScrollX();
    }

    public int getScrollY() {

        final View view = this.viewRef.get();
        return view == null ? 0 :

        view.getScrollY();
    }

    public float getTranslationX() {
        return this.translationX;
    }

    public float getTranslationY() {
        return this.translationY;
    }

    /**
     * Parent-relative position including translation: left 100 and translationX 20 give 120; 0
     * once the view is collected.
     */
    public float getX() {

        final View view = this.viewRef.get();
        return view == null ? 0 :

        view.getLeft() + this.translationX;
    }

    public float getY() {

        final View view = this.viewRef.get();
        return view == null ? 0 :

        view.getTop() + this.translationY;
    }

    public void setPivotX(float pivotX) {

        // The !hasPivot test lets the first call take effect even when the value equals the stored
        // one, which switches off the centre default.
        if (!this.hasPivot || this.pivotX != pivotX) {
            this.captureBounds();
            this.hasPivot = true;
            this.pivotX = pivotX;
            this.invalidateParent();
        }
    }

    public void setPivotY(float pivotY) {

        if (!this.hasPivot || this.pivotY != pivotY) {
            this.captureBounds();
            this.hasPivot = true;
            this.pivotY = pivotY;
            this.invalidateParent();
        }
    }

    public void setRotationZ(float rotationZ) {

        if (this.rotationZ != rotationZ) {
            this.captureBounds();
            this.rotationZ = rotationZ;
            this.invalidateParent();
        }
    }

    public void setRotationX(float rotationX) {

        if (this.rotationX != rotationX) {
            this.captureBounds();
            this.rotationX = rotationX;
            this.invalidateParent();
        }
    }

    public void setRotationY(float rotationY) {

        if (this.rotationY != rotationY) {
            this.captureBounds();
            this.rotationY = rotationY;
            this.invalidateParent();
        }
    }

    public void setScaleX(float scaleX) {

        if (this.scaleX != scaleX) {
            this.captureBounds();
            this.scaleX = scaleX;
            this.invalidateParent();
        }
    }

    public void setScaleY(float scaleY) {

        if (this.scaleY != scaleY) {
            this.captureBounds();
            this.scaleY = scaleY;
            this.invalidateParent();
        }
    }

    public void setX(float x) {

        final View view = this.viewRef.get();
        if (view != null) {
            // Converts an absolute position to a translation: x 150 with left 100 stores
            // translationX 50.
            this.setTranslationX(x - (float) view.getLeft());
        }
    }

    public void setY(float y) {

        final View view = this.viewRef.get();
        if (view != null) {
            this.setTranslationY(y - (float) view.getTop());
        }
    }

    public void setTranslationX(float translationX) {

        if (this.translationX != translationX) {
            this.captureBounds();
            this.translationX = translationX;
            this.invalidateParent();
        }
    }

    public void setTranslationY(float translationY) {

        if (this.translationY != translationY) {
			this.captureBounds();
            this.translationY = translationY;
            this.invalidateParent();
        }
    }

    public float getAlpha() {
        return this.alpha;
    }

    public void setAlphaValue(float alpha) {

        // Alpha does not move the bounds, so only the view itself is invalidated, not a region of
        // the parent.
        if (this.alpha != alpha) {

            this.alpha = alpha;

            final View view = this.viewRef.get();
            if (view != null) {
                view.invalidate();
            }
        }
    }

    public void setScrollY(int scrollY) {

        final View view = this.viewRef.get();
        if (view != null) {
            // Scroll is not stored here; it goes straight to the view, keeping the other axis as
            // it is.
            view.scrollTo(view.getScrollX(), scrollY);
        }
    }

    public void setScrollX(int scrollX) {

        final View view = this.viewRef.get();
        if (view != null) {
            view.scrollTo(scrollX, view.getScrollY());
        }
    }

    private void computeBounds(RectF outRect, View view) {

        // Starts from the untransformed box (0, 0, width, height), maps it through the same matrix
        // used for drawing, then shifts it into parent coordinates by left and top.
        outRect.set(0, 0, view.getWidth(), view.getHeight());

        final Matrix m = this.matrix;
        m.reset();
        this.applyMatrix(m, view);
        m.mapRect(outRect);
        outRect.offset(view.getLeft(), view.getTop());

        // The swaps ensure left ≤ right and top ≤ bottom before the rectangle is unioned and
        // rounded.
        if (outRect.right < outRect.left) {
            final float f = outRect.right;
            outRect.right = outRect.left;
            outRect.left = f;
        }

        if (outRect.bottom < outRect.top) {
            final float f = outRect.top;
            outRect.top = outRect.bottom;
            outRect.bottom = f;
        }
    }

    private void applyMatrix(Matrix matrix, View view) {

        final float width = view.getWidth(), height = view.getHeight();

        // Pivot defaults to the centre: width 100 gives pivotX 50.
        final float pivotX = this.hasPivot ? this.pivotX : (float) (width / 2.0f), pivotY = this.hasPivot ? this.pivotY : (float) (height / 2.0f);

        final float rotationX = this.rotationX, rotationY = this.rotationY, rotationZ = this.rotationZ;
        if (rotationX != 0.0f || rotationY != 0.0f || rotationZ != 0.0f) {

            final android.graphics.Camera

            c = this.camera;
            // save and restore keep the shared camera's rotations from carrying into the next
            // call.
            c.save();
            c.rotateX(rotationX);
            c.rotateY(rotationY);
            c.rotateZ(-rotationZ);
            // getMatrix overwrites the target; when all three rotations are 0 the matrix keeps
            // what it held on entry, and scale and translation are appended to it.
            c.getMatrix(matrix);
            c.restore();

            // Shifting by minus the pivot before and plus it after makes the rotation turn about
            // the pivot rather than the view's top-left corner.
            matrix.preTranslate(-pivotX, -pivotY);
            matrix.postTranslate(pivotX, pivotY);
        }

        final float scaleX = this.scaleX, scaleY = this.scaleY;
        if (scaleX != 1.0f || scaleY != 1.0f) {

            matrix.postScale(scaleX, scaleY);

            // postScale scales about the origin; dx and dy shift the result back so the pivot
            // stays fixed. Example: width 100, pivotX 50, scaleX 2 gives dx = -0.5 × 100 = -50, so
            // x 50 scales to 100 and returns to 50.
            final float dx = -(pivotX / width) * (scaleX * width - width), dy = -(pivotY / height) * (scaleY * height - height);

            matrix.postTranslate(dx, dy);
        }

        // Translation comes last, in parent pixels, so it is neither scaled nor rotated.
        matrix.postTranslate(this.translationX, this.translationY);
    }
}
