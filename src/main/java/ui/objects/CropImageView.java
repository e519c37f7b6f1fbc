package ui.objects;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * An ImageView that fills itself with the image (centre-crop scale) and lets the user drag the
 * image to choose the visible part; the offset is set with setImagePosition.
 */
public class CropImageView extends ImageView {
    private float offsetX;
    private float offsetY;
    private float lastX;
    private float lastY;

    public CropImageView(Context context) {
        super(context);
        init();
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CropImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        setScaleType(ScaleType.MATRIX);
    }

    /** Moves the image so that its point (x, y), in view pixels, is at the view's top-left. */
    public void setImagePosition(int x, int y) {
        offsetX = -x;
        offsetY = -y;
        updateMatrix();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateMatrix();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        updateMatrix();
    }

    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
        updateMatrix();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                offsetX += event.getX() - lastX;
                offsetY += event.getY() - lastY;
                lastX = event.getX();
                lastY = event.getY();
                updateMatrix();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void updateMatrix() {
        Drawable d = getDrawable();
        if (d == null || getWidth() == 0 || getHeight() == 0 || d.getIntrinsicWidth() <= 0 || d.getIntrinsicHeight() <= 0) {
            return;
        }
        float scale = Math.max((float) getWidth() / d.getIntrinsicWidth(), (float) getHeight() / d.getIntrinsicHeight());
        float maxX = d.getIntrinsicWidth() * scale - getWidth();
        float maxY = d.getIntrinsicHeight() * scale - getHeight();
        offsetX = Math.max(-maxX, Math.min(0, offsetX));
        offsetY = Math.max(-maxY, Math.min(0, offsetY));
        Matrix m = new Matrix();
        m.setScale(scale, scale);
        m.postTranslate(offsetX, offsetY);
        setImageMatrix(m);
    }
}
