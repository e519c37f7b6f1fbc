/*
 * Shader factory that fills the subscription screen shape with a vertical linear gradient between
 * theme color1 and color3.
 */
package com.jaltaTix;

import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.drawable.ShapeDrawable;

import com.biz.dataManagement.BizDataManager;

class GradientShaderFactory3 extends ShapeDrawable.ShaderFactory {
    final SubscriptionFragment fragment;

    GradientShaderFactory3(SubscriptionFragment subscriptionFragment) {
        this.fragment = subscriptionFragment;
    }

    public Shader resize(int width, int height) {
        // Integer division happens before the float cast, so a width of 101 gives a center of
        // 50.0.
        float centerX = (float) (width / 2);
        // Color1 sits at the top and color3 at 80% of the height. The last 20% stays color3.
        return new LinearGradient(centerX, 0.0f, centerX, (float) height, new int[]{Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor1()), Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor3())}, new float[]{0.0f, 0.8f}, Shader.TileMode.REPEAT);
    }
}
