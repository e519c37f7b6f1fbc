/*
 * Handles a tap on a module entry. It shows or hides the entry's detail text and toggles its name
 * label, keeping at most one label expanded through app.currentIndex.
 */
package com.elroZo;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.biz.dataManagement.OptionItem;
import com.paptap.pt257911.R;

class ModuleClickListener implements View.OnClickListener
{
    final MainApp app;
    final ViewGroup container;

    ModuleClickListener(MainApp app, ViewGroup container)
    {
        this.app = app;
        this.container = container;
    }

    @Override
    public void onClick(View v)
    {
        // The clicked view's tag must be its OptionItem, and its id must be numeric for the
        // parseInt calls below.
        OptionItem currentItem = (OptionItem) v.getTag();

        if (!currentItem.getDetail().equals(""))
        {
            app.findViewById(R.id.moduleDescription).setVisibility(View.VISIBLE);
            ((TextView) app.findViewById(R.id.moduleDescription)).setText(currentItem.getDetail());
        } else
        {
            app.findViewById(R.id.moduleDescription).setVisibility(View.GONE);
        }

        // Name labels are tagged "mname" followed by the id.
        TextView moduleName = (TextView) v.findViewWithTag(String.format("mname%s", currentItem.getId()));

        if (moduleName.getVisibility() == View.VISIBLE)
        {
            MainApp.collapseWidth(moduleName);
            app.currentIndex = -1;
        } else
        {
            // Example: with module 7 open, tapping module 3 collapses mname7, expands mname3 and
            // sets currentIndex to 3. Tapping 3 again collapses it and resets currentIndex to -1.
            if (app.currentIndex != Integer.parseInt(currentItem.getId()) && app.currentIndex != -1)
            {
                TextView prev = ((TextView) container.findViewWithTag(String.format("mname%s", app.currentIndex)));
                MainApp.collapseWidth(prev);
            }

            MainApp.expandWidth(moduleName);
            app.currentIndex = Integer.parseInt(currentItem.getId());
        }
    }
}
