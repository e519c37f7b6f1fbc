/*
 * Receives long-press callbacks for themes on behalf of a ThemeStyleFragment and takes no action
 * when one arrives.
 */
package com.lormeDex;

import com.biz.dataManagement.PTBizThemeObject;

class ThemeSelectListener implements app.ui.ThemeAdapter.ThemeLongClickCallback
{
    final ThemeStyleFragment fragment;
    ThemeSelectListener(ThemeStyleFragment fragment)
    { this.fragment = fragment; }

    @Override
    public void onThemeLongClick(PTBizThemeObject themeObject)
    {

    }
}
