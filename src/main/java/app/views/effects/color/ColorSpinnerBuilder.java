package app.views.effects.color;

import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;

/**
 * A colour effect behind a prize: a layer at the bottom of the container that turns slowly while
 * its colour runs through the given colours, over and over.
 */
public class ColorSpinnerBuilder {
    private final ViewGroup container;
    private final int[] colors;

    private ColorSpinnerBuilder(ViewGroup container, int[] colors) {
        this.container = container;
        this.colors = colors;
    }

    public static ColorSpinnerBuilder create(ViewGroup container, int[] colors) {
        return new ColorSpinnerBuilder(container, colors);
    }

    public View start() {
        View layer = new View(container.getContext());
        layer.setAlpha(0.35f);
        container.addView(layer, 0, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        Object[] values = new Object[colors.length + 1];
        for (int i = 0; i < colors.length; i++) {
            values[i] = colors[i];
        }
        values[colors.length] = colors[0];
        ValueAnimator colorAnimator = ObjectAnimator.ofObject(layer, "backgroundColor", new ArgbEvaluator(), values);
        colorAnimator.setDuration(800L * colors.length);
        colorAnimator.setRepeatCount(ValueAnimator.INFINITE);
        colorAnimator.start();

        ObjectAnimator spin = ObjectAnimator.ofFloat(layer, "rotation", 0f, 360f);
        spin.setInterpolator(new LinearInterpolator());
        spin.setDuration(6000L);
        spin.setRepeatCount(ValueAnimator.INFINITE);
        spin.start();
        layer.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                if (!colorAnimator.isStarted()) {
                    colorAnimator.start();
                }
                if (!spin.isStarted()) {
                    spin.start();
                }
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                colorAnimator.cancel();
                spin.cancel();
            }
        });
        return layer;
    }
}
