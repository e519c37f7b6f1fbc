/*
 * Builds the shader for a shape drawable: on each resize it returns a vertical linear gradient
 * made from the current business theme's first color at two alpha levels.
 */
package com.jaltaTix;

import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.drawable.ShapeDrawable;

import com.biz.dataManagement.BizDataManager;

import devTools.AppUtils;

class GradientShaderFactory2 extends ShapeDrawable.ShaderFactory {
    final OneButtonFragment fragment;
    GradientShaderFactory2(OneButtonFragment fragment) {
        super();
        this.fragment = fragment;
    }
    @Override
    public Shader resize(int width, int height) {
        // Positions are null, so the three colors sit evenly at 0, half and the full height. The
        // top half blends from the 0.8-adjusted color to the 0.98 one, and the bottom half stays
        // at 0.98. Color.parseColor throws if the theme string is malformed.
        return new LinearGradient(0.0f, 0.0f, 0.0f,height,
                new int[] {
                        AppUtils.adjustAlpha(Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor1()),0.8f),
                        AppUtils.adjustAlpha(Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor1()),.98f),
                        AppUtils.adjustAlpha(Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor1()),.98f)},
                null, Shader.TileMode.REPEAT);
    }
}
