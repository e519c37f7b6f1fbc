/*
 * Edits the video element of one module level. onCreateView reads the module, parent and level
 * from the arguments, turns edit mode on and asks DragController to load the levels. The reply
 * with code 301 arrives in onResult(int, Object), which takes the first level found or builds a
 * new one, then requests the video editor section. The save reply arrives in onResult(int,
 * String). On success it goes back, and for a new level it also clears edit mode and marks the
 * data changed. A wrong_video_format reply shows a toast instead.
 */
package com.lormeDex;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.biz.dataManagement.PTBizLevelData;
import com.global.ScrollListener;
import com.paptap.pt257911.R;

import app.forms.DragController;
import app.forms.BizAdminApi;

import devTools.AppUtils;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import ui.objects.ScrollViewExt;

public class VideoEditFragment extends AbstractFormFragment implements View.OnClickListener, ScrollListener, DragController.ErrorListener {
    DragController videoLoader;
    private int flag = 0;
    ArrayList<PTBizLevelData> levels;
    /**
     * Defaults only. onCreateView replaces all three from the arguments.
     */
    int modId = 0;
    int parentId = 0;
    int level = 1;

    private void openVideoEditor() {
        requestSection("editVideoElement", "editElement", true, levelData);
    }


    @Override
    public void onScrollChanged(ScrollViewExt scrollView, int x, int y, int oldx, int oldy) {

        Log.i("Scroll view: ", String.format("%s, %s, %s, %s", x, y, oldx, oldy));
        // The header shade shows only while the form is scrolled away from the top.
        if (y == 0) {
            hideHeaderShade();
        } else {
            showHeaderShade();
        }

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.admin_preview_form_fragment, container, false);
        super.onCreateView(inflater, container, savedInstanceState);

        Bundle bundle = getArguments();
        // Missing int arguments read as 0, but the bundle itself must not be null.
        modId = bundle.getInt("mod_id");
        parentId = bundle.getInt("parent");
        level = bundle.getInt("level");

        ((MyApp) getActivity()).setHeaderMode(false, true);
        ((MyApp) getActivity()).setTitle(bundle.getString("mod_name"));
        applySpaceFromSettings();
        ((MyApp) getActivity()).adminAddItem.setVisible(false);
        ((ScrollViewExt) rootView.findViewById(R.id.mainScroll)).setScrollViewListener(this);


        ((MyApp) getActivity()).headerActionsEnabled = false;
        // The fragment is passed in as DragController's listener.
        videoLoader = new DragController(getActivity(), ((MyApp) getActivity()).appData, this);
        // load video by modId and parent id
        ((MyApp) getActivity()).showProgress("");
        videoLoader.loadLevels(modId, parentId);
        ((MyApp) getActivity()).editMode = true;

        return rootView;
    }


    @Override
    public void onDetach() {
        super.onDetach();
        ((MyApp) getActivity()).resetHeader();
    }

    @Override
    public void onResult(int rCode, String data) {
        super.onResult(rCode, data);
        try {
            JSONObject response = new JSONObject(data);
            if (response.getString("code").equals("1")) {
                // A row id of 0 marks a level built locally, so only a newly created video ends
                // edit mode, flags the data as changed and sets result code 81.
                if (levelData.getLdRowId() == 0) {
                    ((MyApp) getActivity()).editMode = false;
                    ((MyApp) getActivity()).dataChanged = true;
                    getActivity().setResult(81, null);
                }
                ((MyApp) getActivity()).onBackPressed();
            } else {
                if (response.getString("message").equals("wrong_video_format")) {
                    AppUtils.showToast(getActivity(), (ViewGroup) rootView.findViewById(R.id.custom_toast_layout_id), getResources().getString(R.string.wrong_video_url), "error", false);
                }
            }
        } catch (Exception e) {

        }
    }

    @Override
    public void onResult(int rCode, Object data) {
        ((MyApp) getActivity()).hideProgress();
        if (rCode == 301) {
            try {
                JSONObject response = new JSONObject(data.toString());
                if (response.getString("code").equals("1")) {
                    levels = BizAdminApi.parseBizLevels(response.getJSONArray("data"));
                    // Only the first level returned is edited.
                    levelData = levels.get(0);
                } else {
                    // With no level on the server, a new one is built for this module, level and
                    // parent, with content 1 and element id 7.
                    levelData = new PTBizLevelData();
                    levelData.setLdModId(modId);
                    levelData.setLdLevelNo(level);
                    levelData.setLdParent(parentId);
                    levelData.setMdContent(1);
                    levelData.setLdElementId(7);
                }

                openVideoEditor();

            } catch (JSONException e) {
                e.printStackTrace();
                // An unreadable reply may hide an existing video, so no new level is built.
                AppUtils.showToast(getActivity(), (ViewGroup) rootView.findViewById(R.id.custom_toast_layout_id), getResources().getString(R.string.comunication_error), "error", false);
            }

        }

    }
}
