package ui.objects;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * A scratch card: the image lies under a cover bitmap that the user rubs away with a finger.
 * The listener hears when scratching starts and the share (0..1) of the cover rubbed off.
 */
@SuppressLint("AppCompatCustomView")
public class CategoriesFragment extends ImageView {

    public interface RevealListener {
        void onRevealStart(CategoriesFragment view);

        void onReveal(CategoriesFragment view, float percent);
    }

    private final Bitmap cover;
    private Bitmap scratchBitmap;
    private Canvas scratchCanvas;
    private final Paint erasePaint = new Paint();
    private final Path path = new Path();
    private RevealListener revealListener;
    private boolean started;
    private float lastX;
    private float lastY;

    public CategoriesFragment(Context context, Bitmap cover) {
        super(context);
        this.cover = cover;
        erasePaint.setAntiAlias(true);
        erasePaint.setStyle(Paint.Style.STROKE);
        erasePaint.setStrokeJoin(Paint.Join.ROUND);
        erasePaint.setStrokeCap(Paint.Cap.ROUND);
        erasePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        erasePaint.setStrokeWidth(context.getResources().getDisplayMetrics().density * 30);
    }

    public void setRevealListener(RevealListener listener) {
        this.revealListener = listener;
    }

    /** Removes what is left of the cover. */
    public void clearScratch() {
        if (scratchBitmap != null) {
            scratchBitmap.eraseColor(Color.TRANSPARENT);
        }
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w > 0 && h > 0) {
            scratchBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            scratchCanvas = new Canvas(scratchBitmap);
            if (cover != null) {
                scratchCanvas.drawBitmap(Bitmap.createScaledBitmap(cover, w, h, true), 0, 0, null);
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (scratchBitmap != null) {
            canvas.drawBitmap(scratchBitmap, 0, 0, null);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (scratchCanvas == null) {
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (!started) {
                    started = true;
                    if (revealListener != null) {
                        revealListener.onRevealStart(this);
                    }
                }
                path.reset();
                path.moveTo(x, y);
                lastX = x;
                lastY = y;
                break;
            case MotionEvent.ACTION_MOVE:
                path.quadTo(lastX, lastY, (x + lastX) / 2, (y + lastY) / 2);
                scratchCanvas.drawPath(path, erasePaint);
                lastX = x;
                lastY = y;
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
                path.lineTo(x, y);
                scratchCanvas.drawPath(path, erasePaint);
                path.reset();
                invalidate();
                if (revealListener != null) {
                    revealListener.onReveal(this, revealedShare());
                }
                break;
            default:
                return false;
        }
        return true;
    }

    /** The share of the cover's pixels that are now transparent (sampled on a grid). */
    private float revealedShare() {
        int w = scratchBitmap.getWidth();
        int h = scratchBitmap.getHeight();
        int step = Math.max(1, Math.min(w, h) / 50);
        int total = 0;
        int clear = 0;
        for (int y = 0; y < h; y += step) {
            for (int x = 0; x < w; x += step) {
                total++;
                if (Color.alpha(scratchBitmap.getPixel(x, y)) == 0) {
                    clear++;
                }
            }
        }
        return total == 0 ? 0 : (float) clear / total;
    }
}
