package ui.objects;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

/** A TextView in Open Sans Regular (assets/fonts/opensansregular.ttf). */
public class TextViewOpenSansRegular extends TextView {
    private static Typeface typeface;

    public TextViewOpenSansRegular(Context context) {
        super(context);
        init(context);
    }

    public TextViewOpenSansRegular(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TextViewOpenSansRegular(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        if (typeface == null) {
            try {
                typeface = Typeface.createFromAsset(context.getAssets(), "fonts/opensansregular.ttf");
            } catch (RuntimeException e) {
                return;
            }
        }
        setTypeface(typeface);
    }
}
