/*
 * Popup menu handler with two create actions for the level being edited. Each action builds a
 * PTBizLevelData from the inner fragment's module id, level and parent id, serializes it to JSON
 * with Gson, and opens EditElementFragment through MyApp with a title and that JSON.
 */
package com.lormeDex;

import android.os.Bundle;
import android.view.MenuItem;

import com.biz.dataManagement.PTBizLevelData;
import com.google.gson.Gson;
import com.paptap.pt257911.R;

import java.lang.reflect.Type;

class CreateMenuClickListener implements androidx.appcompat.widget.PopupMenu.OnMenuItemClickListener
{
    /**
     * The fields it needs live on this object's own fragment field, hence the fragment.fragment
     * chain below.
     */
    final CreateMenuClickListener2 fragment;
    final String title;

    CreateMenuClickListener(CreateMenuClickListener2 fragment, String title)
    {
        this.fragment = fragment;
        this.title = title;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item)
    {
        String app_data = null;
        PTBizLevelData lvd = new PTBizLevelData();
        Gson gson = new Gson();
        Type type = new PTBizLevelTypeTokenB(this).getType();

        switch(item.getItemId())
        {
            case R.id.menuCreateElement:
                lvd.setLdModId(fragment.fragment.modId);
                lvd.setLdLevelNo(fragment.fragment.level);
                lvd.setLdParent(fragment.fragment.parentId);
                // The element item sets content flag 0 and the create_element title. The content
                // item sets 1 and uses the title passed to the constructor.
                lvd.setMdContent(0);

                app_data = gson.toJson(lvd, type);
                Bundle args = new Bundle();
                args.putString("title", fragment.fragment.getResources().getString(R.string.create_element));
                args.putString("element_data", app_data);
                ((MyApp) fragment.fragment.getActivity()).showFragment("EditElementFragment", true, args);
                break;
            case R.id.menuCreateContent:
                lvd.setLdModId(fragment.fragment.modId);
                lvd.setLdLevelNo(fragment.fragment.level);
                lvd.setLdParent(fragment.fragment.parentId);
                lvd.setMdContent(1);

                app_data = gson.toJson(lvd, type);
                Bundle cargs = new Bundle();
                cargs.putString("title", title);
                cargs.putString("element_data", app_data);
                ((MyApp) fragment.fragment.getActivity()).showFragment("EditElementFragment", true, cargs);
                break;
        }
        // Returns false for either item, so the click is reported as not handled.
        return false;
    }
}
