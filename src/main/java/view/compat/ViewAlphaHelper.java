/*
 * Sets a view's alpha: on legacy SDKs through the view's TransformAnimation wrapper, which applies
 * it at draw time, and otherwise through View.setAlpha inside a nested helper class.
 */
package view.compat;

import android.view.View;

import view.animation.TransformAnimation;

public final class ViewAlphaHelper {

    public static void setAlpha(View view, float alpha) {

        // Below API 11 the alpha is applied through a transform animation.
        if (TransformAnimation.isLegacy) {
            TransformAnimation.wrap(view).setAlphaValue(alpha);
            return;
        }

        PreHoneycombAlpha.setAlpha(view, alpha);
    }

    private static final class PreHoneycombAlpha {

        static void setAlpha(View view, float alpha) {
            view.setAlpha(alpha);
        }
    }
}
