package devTools;

import android.content.Context;
import android.graphics.Camera;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Transformation;
import android.widget.Gallery;

/** A Gallery that turns and shrinks the items away from the centre, like a cover flow. */
@SuppressWarnings("deprecation")
public class CoverFlow extends Gallery {
    private static final int MAX_ROTATION = 60;
    private static final int MAX_ZOOM = -120;
    private final Camera camera = new Camera();

    public CoverFlow(Context context) {
        super(context);
        setStaticTransformationsEnabled(true);
    }

    public CoverFlow(Context context, AttributeSet attrs) {
        super(context, attrs);
        setStaticTransformationsEnabled(true);
    }

    public CoverFlow(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setStaticTransformationsEnabled(true);
    }

    @Override
    protected boolean getChildStaticTransformation(View child, Transformation t) {
        int centre = (getWidth() - getPaddingLeft() - getPaddingRight()) / 2 + getPaddingLeft();
        int childCentre = child.getLeft() + child.getWidth() / 2;
        int childWidth = Math.max(1, child.getWidth());
        t.clear();
        t.setTransformationType(Transformation.TYPE_MATRIX);
        float share = Math.max(-1f, Math.min(1f, (float) (centre - childCentre) / childWidth));
        Matrix matrix = t.getMatrix();
        camera.save();
        camera.translate(0, 0, -MAX_ZOOM * Math.abs(share));
        camera.rotateY(share * MAX_ROTATION);
        camera.getMatrix(matrix);
        matrix.preTranslate(-child.getWidth() / 2f, -child.getHeight() / 2f);
        matrix.postTranslate(child.getWidth() / 2f, child.getHeight() / 2f);
        camera.restore();
        return true;
    }
}
