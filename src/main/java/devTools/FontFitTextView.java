package devTools;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

/*
 * TextView that shrinks its text size so that the text fits into the view's width.
 * The size never grows above the current text size.
 */

public class FontFitTextView extends AppCompatTextView {

    private Paint textPaint;

    public FontFitTextView(Context context) {
        super(context);
        initPaint();
    }

    public FontFitTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    // Method to resize the internal font text size
    private void fitTextToWidth(String text, int widthLimit) {
        // Zero width, as before the first layout, or empty text leaves the size unchanged.
        if(widthLimit > 0 && !text.equals("")) {
            int availableWidth = widthLimit - this.getPaddingLeft() - this.getPaddingRight();

            // Bisecting 2 to 100 px until the gap is at most 0.5 px takes 8 halvings (98 / 2^8 ≈
            // 0.38). minTextSize ends at the largest size tried that fits, or stays at 2 if none
            // fits.
            float minTextSize = 2f;
            float maxTextSize = 100f;       // Maximum textSize for Calculation... choose a value that is bigger than the view.

            // The view's current paint is copied so typeface and style match what is drawn.
            textPaint.set(this.getPaint());

            // Search through sizeRange to find the appropiate size. using Binary search algorithm
            while(maxTextSize-minTextSize > 0.5f) {
                float currentSize = (maxTextSize+minTextSize)/2;
                textPaint.setTextSize(currentSize);

                // search range.
                if(textPaint.measureText(text) >= availableWidth)
                    maxTextSize = currentSize;
                else
                    minTextSize = currentSize;
            }

            // Limit searched size so it doesnt set higher then the current textSize.
            if(minTextSize > this.getTextSize())
                minTextSize = this.getTextSize();

            // Pixel units are used because getTextSize and measureText both work in pixels.
            this.setTextSize(TypedValue.COMPLEX_UNIT_PX, minTextSize);
        }
    }

    // Helper method to initialize the paint base for our app.
    private void initPaint() {
        textPaint = new Paint();
        textPaint.set(this.getPaint());
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int widthSize = View.MeasureSpec.getSize(widthMeasureSpec);
        int hightLimit = this.getMeasuredHeight();

        fitTextToWidth(this.getText().toString(), widthSize);
        // Width is reported as the full spec size, whatever width the text needs.
        this.setMeasuredDimension(widthSize, hightLimit);
    }

    @Override
    protected void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        // Only width affects the fit, so height-only changes are ignored.
        if (width != oldWidth)
            fitTextToWidth(this.getText().toString(), width);
    }

    @Override
    protected void onTextChanged(final CharSequence text, final int start, final int before, final int after) {
        // getWidth is 0 before the first layout, so fitting waits for onMeasure or onSizeChanged.
        fitTextToWidth(text.toString(), this.getWidth());
    }
}
