/*
 * Builds the vertical gradient for a ShapeDrawable from the current business theme. The drawable
 * calls resize whenever its bounds change, so the gradient always spans the current height.
 */
package app.ui;

import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.drawable.ShapeDrawable;

import com.biz.dataManagement.BizDataManager;

class GradientShaderFactory extends ShapeDrawable.ShaderFactory {
    final MultiUseListAdapter owner;

    GradientShaderFactory(MultiUseListAdapter multiUseListAdapter) {
        this.owner = multiUseListAdapter;
    }

    @Override
    public Shader resize(int width, int height) {
        // width / 2 is integer division before the cast, so a width of 101 gives x = 50.0.
        float x = (float) (width / 2);
        // Color3 at the top fades to color4 at 80% of the height, and the bottom fifth stays solid
        // color4.
        return new LinearGradient(x, 0.0f, x, (float) height, new int[]{Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor3()), Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor4())}, new float[]{0.0f, 0.8f}, Shader.TileMode.REPEAT);
    }
}
