/*
 * Wraps an existing Resources, sharing its assets, metrics and configuration, to change one color
 * lookup. When the reseller_id string isn't "0", "adminBlueDark" becomes the color in the
 * "appManagerColor" preference. All other colors, and that one otherwise, come from the normal
 * resources.
 */
package com.global;

import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;

import com.paptap.pt257911.R;

import devTools.AppUtils;

@SuppressWarnings("deprecation")
public class LocalizedResources extends Resources
{
    public LocalizedResources(Resources res)
    {
        super(res.getAssets(), res.getDisplayMetrics(), res.getConfiguration());
    }

    @Override
    public int getColor(int id) throws NotFoundException
    {
        // Routed through the two-argument form so the override covers both entry points.
        return getColor(id, null);
    }

    @Override
    public int getColor(int id, Theme theme) throws NotFoundException
    {
        String resName = getResourceEntryName(id);

        switch(resName)
        {
            case "adminBlueDark":
                if(!(this.getString(R.string.reseller_id).equals("0")))
                    return Color.parseColor(AppUtils.getPreference("appManagerColor"));
                // The themed super method exists only from API 23 (M); older devices use the
                // deprecated one.
                if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M)
                    return super.getColor(id, theme);
                return super.getColor(id);
        }

        if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M)
            return super.getColor(id, theme);
        return super.getColor(id);
    }
}
