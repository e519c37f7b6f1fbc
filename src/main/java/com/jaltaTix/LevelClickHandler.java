/*
 * Click handler for module-list levels. It ignores items that have no children and sends
 * YouTube-type items to a YouTube launcher or an external viewer. Every other item opens the next
 * level as a fragment in HomeActivity, with a bundle describing the clicked level.
 */
package com.jaltaTix;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import app.ui.BizLevelAdapter2;

import com.biz.dataManagement.BizDataManager;
import com.biz.dataManagement.PTBizLevelData;
import com.google.gson.Gson;

import devTools.YouTubeLauncher;

class LevelClickHandler implements BizLevelAdapter2.OnItemClickListener {
    final ModuleListFragment fragment;

    LevelClickHandler(ModuleListFragment moduleListFragment) {
        this.fragment = moduleListFragment;
    }

    public void onItemClick(PTBizLevelData levelData) {
        // Formatting the count and comparing it to "0" is the same as checking getLdChildCount()
        // != 0, so a childless item does nothing.
        if (!String.format("%s", Integer.valueOf(levelData.getLdChildCount())).trim().equals("0")) {
            try {
                if (levelData.getLdNextViewType().equals("YouTube")) {
                    // A link containing "youtube" (case ignored) loads levels through
                    // YouTubeLauncher. Any other link opens with an ACTION_VIEW intent.
                    if (levelData.getMdLink().toLowerCase().contains("youtube")) {
                        YouTubeLauncher youTubeLauncher = new YouTubeLauncher();
                        youTubeLauncher.merchantId = BizDataManager.currentBiz.getBizid();
                        youTubeLauncher.userId = String.format("%s", Integer.valueOf(levelData.getLdModId()));
                        youTubeLauncher.sessionKey = String.valueOf(levelData.getLdLevelNo() + 1);
                        youTubeLauncher.programId = String.format("%s", Integer.valueOf(levelData.getLdRowId()));
                        youTubeLauncher.fetchLevels(this.fragment.activity);
                        return;
                    }
                    this.fragment.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(levelData.getMdLink())));
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putString("biz_id", this.fragment.bizId);
                bundle.putString("biz_num_mod", this.fragment.bizNumMod);
                bundle.putString("modID", String.format("%s", Integer.valueOf(levelData.getLdModId())));
                bundle.putString("biz_mod_mod_name", levelData.getLdHeader().trim().replaceAll("\\\\'", "'").replaceAll("\\\\\"", "\""));
                // The next level number is the current one plus one, so a click on level 1 opens
                // "2".
                bundle.putString("ms_level_no", String.valueOf(levelData.getLdLevelNo() + 1));
                bundle.putString("md_parent", String.format("%s", Integer.valueOf(levelData.getLdRowId())));
                bundle.putString("ms_view_type", levelData.getLdNextViewType());
                bundle.putString("fromMenu", "0");
                // The whole clicked level is passed as JSON so that the child fragment can read
                // its parent's data.
                bundle.putString("parentData", new Gson().toJson(levelData, new LevelDataTypeToken(this).getType()));
                ((HomeActivity) this.fragment.getActivity()).openFragmentForced(bundle, true, true);
            } catch (Exception e) {
                // Any failure, such as a null view type or link, is printed and nothing opens.
                e.printStackTrace();
            }
        }
    }
}
