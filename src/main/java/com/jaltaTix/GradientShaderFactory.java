/*
 * Rebuilds a top-to-bottom gradient for a ShapeDrawable at each resize, using theme colour 1 at
 * 98%, 98% and 80% opacity. The fill stays nearly solid and thins only toward the bottom edge.
 */
package com.jaltaTix;

import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.drawable.ShapeDrawable;

import com.biz.dataManagement.BizDataManager;

import devTools.AppUtils;

class GradientShaderFactory extends ShapeDrawable.ShaderFactory {

    final OneButtonFragment owner;

    GradientShaderFactory(OneButtonFragment owner) {
        this.owner = owner;
    }

    @Override
    public Shader resize(int width, int height)
    {
        // With null positions the three stops are spread evenly, at 0, height/2 and height. For
        // example, with a height of 200 the fade runs from 100 to 200.
        Shader result = new LinearGradient(0, 0, 0,
                height,
                new int[] {
                        AppUtils.adjustAlpha(Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor1()), .98f),
                        AppUtils.adjustAlpha(Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor1()), .98f),
                        AppUtils.adjustAlpha(Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor1()), .8f)
                },
                null,
                Shader.TileMode.REPEAT);

        return result;
    }
}
