/*
 * Handles the admin add-item menu action of a DragLevelFragment. When the fragment's modId is 3,
 * it builds a new PTBizLevelData for the fragment's level and parent, serialises it with Gson and
 * opens EditElementFragment with it. For any other modId, it shows a popup anchored to the
 * add-item view: list_actions_video for 24, list_actions_gallery for 4, and list_actions_add
 * otherwise, with the popup's items handled by CreateMenuClickListener.
 */
package com.lormeDex;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuPopupHelper;
import androidx.appcompat.widget.PopupMenu;

import com.biz.dataManagement.PTBizLevelData;

import java.lang.reflect.Type;

class CreateMenuClickListener2 implements MenuItem.OnMenuItemClickListener {

   final DragLevelFragment fragment;

  CreateMenuClickListener2(DragLevelFragment fragment) { this.fragment = fragment; }

    /**
     * MenuPopupHelper and the MenuBuilder cast are restricted AppCompat APIs, which is why
     * RestrictedApi is suppressed.
     */
    @Override
    @SuppressLint("RestrictedApi")
    public boolean onMenuItemClick (MenuItem menuItem){
      if(fragment.modId==3){
          PTBizLevelData currentLevel = new PTBizLevelData();
          com.google.gson.Gson gs = new com.google.gson.Gson();
          // The type from PTBizLevelTypeToken is passed explicitly to toJson.
          Type type = new PTBizLevelTypeToken(this).getType();

          currentLevel.setLdModId(fragment.modId);
          currentLevel.setLdLevelNo(fragment.level);
          currentLevel.setLdParent(fragment.parentId);
          currentLevel.setMdContent(1);

          String gsonString = gs.toJson(currentLevel, type);

          Bundle data = new Bundle();
          data.putString("title", fragment.getResources().getString(com.paptap.pt257911.R.string.create_content));
          data.putString("element_data", gsonString);

          ((MyApp) fragment.getActivity()).showFragment("EditElementFragment", true, data);
      } else {
          // Finds the popup anchor by looking up the add-item menu item's id as a view id in the
          // activity.
          View menuView = fragment.getActivity().findViewById(((MyApp) fragment.getActivity()).adminAddItem.getItemId());

          PopupMenu menu = new PopupMenu(fragment.getContext(), menuView, Gravity.END);

          String buttonTitle;
          if (fragment.modId == 24) {
              menu.inflate(com.paptap.pt257911.R.menu.list_actions_video);
              buttonTitle = fragment.getResources().getString(com.paptap.pt257911.R.string.create_video_content);
          } else if (fragment.modId == 4) {
              menu.inflate(com.paptap.pt257911.R.menu.list_actions_gallery);
              buttonTitle = fragment.getResources().getString(com.paptap.pt257911.R.string.create_album);
          } else {
              menu.inflate(com.paptap.pt257911.R.menu.list_actions_add);
              buttonTitle = fragment.getResources().getString(com.paptap.pt257911.R.string.create_content);
          }

          // The listener gets this handler together with a title chosen to match the inflated
          // menu.
          menu.setOnMenuItemClickListener(new CreateMenuClickListener(this, buttonTitle));

          // show the popup through the helper so that the item icons are displayed
          MenuPopupHelper menuHelper;
          menuHelper = new MenuPopupHelper(fragment.getContext(), (MenuBuilder) menu.getMenu(), menuView);

          menuHelper.setForceShowIcon(true);
          menuHelper.setGravity(Gravity.END);

          menuHelper.show();
      }
        // Both branches return false.
        return false;
  }
 }
