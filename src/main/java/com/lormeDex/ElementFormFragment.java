/*
 * Edits one app element. The level data arrives as JSON in the "element_data" argument and is
 * deserialized in onCreateView, which then requests the editElement section. When a save creates a
 * new row in a content module, onResult keeps the server's row id in selectedRowId and opens the
 * next level, either as a fragment or as the Composer activity. When that child returns result 82,
 * or reloadPending is set on resume, DragController.updateRow updates that row and the app data is
 * refreshed. Scrolling away from the top shows the header shade.
 */
package com.lormeDex;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.forms.DragController;
import com.biz.dataManagement.PTBizLevelData;
import com.biz.dataManagement.PTBizModData;
import com.global.ScrollListener;
import com.google.gson.Gson;
import com.paptap.pt257911.R;

import org.json.JSONException;
import org.json.JSONObject;

import ui.objects.ScrollViewExt;

public class ElementFormFragment extends AbstractFormFragment implements View.OnClickListener, ScrollListener, DragController.ErrorListener {

    private int selectedRowId = 0; // set when the server returns the row of a newly inserted element


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result 81 only refreshes the app data.
        if (resultCode == 81) {
            ((MyApp)getActivity()).refreshData();
        }

        // Result 82 updates the row saved in onResult before refreshing; with no saved row (0) it
        // does nothing.
        if (resultCode == 82 && selectedRowId != 0) {

            DragController dragController =
                    new DragController(getActivity(), ((MyApp)getActivity()).appData, this);
            dragController.updateRow(selectedRowId, levelData.getLdModId());
            ((MyApp)getActivity()).refreshData();
        }
    }

    /**
     * Replies of this overload are ignored; the String overload below does the work.
     */
    @Override
    public void onResult(int requestCode, Object result) {

    }

    @Override
    public void onScrollChanged(ScrollViewExt scrollView, int x, int y, int oldx, int oldy) {
        Log.i("Scroll view: ", String.format("%s, %s, %s, %s", x, y, oldx, oldy));

        // A y of 0 means the scroll view is at the top, where the header shade is hidden.
        if (y == 0) {
            hideHeaderShade();
        }
        else
        {
            showHeaderShade();
        }
    }

    @Override
    public void onResult(int requestCode, String result) {
        super.onResult(requestCode, result);
        // The fragment may already be detached when the reply comes back; then nothing else is
        // done.
        if (getActivity() == null) return;



        // A content module with no row id yet means this save created a new row. Its row_id and
        // row_title open the next level at level number plus one. Any other save only refreshes
        // the data, and a JSON error is only logged.
        if (levelData.getMdContent() !=0 && levelData.getLdRowId() == 0) {
            try {
                JSONObject response = new JSONObject(result);
                selectedRowId = response.getInt("row_id");
                Bundle bundle = new Bundle();
                bundle.putInt("mod_id", levelData.getLdModId());
                bundle.putString("mod_name", response.getString("row_title"));
                bundle.putInt("parent", response.getInt("row_id"));
                bundle.putInt("level", levelData.getLdLevelNo() + 1);
                bundle.putSerializable("app_data", ((MyApp) getActivity()).appData);

                // Module 24 opens YouTubeFragment and module 4 opens GalleryFragment; any other
                // module opens Composer for a result, which is handled in onActivityResult.
                if (levelData.getLdModId() == 24) {
                    ((MyApp) getActivity()).showFragment("YouTubeFragment", true, bundle, true);
                }
                else
                if (levelData.getLdModId() == 4) {
                    ((MyApp) getActivity()).showFragment("GalleryFragment", true, bundle, true);
                }
                else {
                    Intent i = new Intent(getContext(), Composer.class);
                    i.putExtras(bundle);
                    startActivityForResult(i, 0);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        else
        {
            ((MyApp) getActivity()).refreshData();
        }

    }

    @Override
    public void onDetach() {
        super.onDetach();

        ((MyApp)getActivity()).resetHeader();


    }

    @Override
    public void onClick(View v) {


        // An inactive module shows its toast once per module, keyed "modMess" plus the module id,
        // e.g. "modMess7". That first click returns before super.onClick saves; later clicks save
        // normally.
        if (v.getId() == R.id.btn_save_form) {

            PTBizModData modData = ((MyApp)getActivity()).appData.findBizMod(
                    String.valueOf(levelData.getLdModId()));

            if (!modData.isActive()) {
                String mess = "modMess" + modData.getBizModId();
                if (devTools.AppUtils.getPreference(mess).isEmpty()) {
                    devTools.AppUtils.savePreference(mess, "1");
                    devTools.AppUtils.showToast(getActivity(),
                            (ViewGroup) getActivity().findViewById(R.id.custom_toast_layout_id),
                            getActivity().getResources().getString(R.string.you_can_activate_this_module_inside_app_pages), "error");

                    return;
                }
            }
        }

        super.onClick(v);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.admin_preview_form_fragment, container, false);
        super.onCreateView(inflater, container, savedInstanceState);

        Bundle bundle = getArguments();
        Gson gson = new Gson();
        // BizLevelTypeToken supplies the PTBizLevelData type to Gson. levelData must be set here
        // before anything below reads it.
        levelData = gson.fromJson(bundle.getString("element_data"), new BizLevelTypeToken(this).getType());

        ((MyApp) getActivity()).setHeaderMode(false, true);
        ((MyApp) getActivity()).setTitle(bundle.getString("title"));

        applySpaceFromSettings();

        if (((MyApp) getActivity()).adminAddItem != null)
            ((MyApp) getActivity()).adminAddItem.setVisible(false);

        ((ScrollViewExt) rootView.findViewById(R.id.mainScroll)).setScrollViewListener(this);
        ((MyApp) getActivity()).formEdited = false;

        // A new row in a module whose content flag is 1 labels the button as save and continue.
        if (levelData.getMdContent() == 1 && levelData.getLdRowId() == 0)
            ((TextView) rootView.findViewById(R.id.saveText))
                    .setText(getResources().getString(R.string.save_and_continue));

        // Loads the editElement section for this level data.
        requestSection("editElement", "editElement",
                true, levelData);

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();

        // A pending refresh is consumed once, marks the form as edited and refreshes the app data.
        if (((MyApp) getActivity()).refreshPending) {

            ((MyApp) getActivity()).refreshPending = false;
            ((MyApp) getActivity()).formEdited = true;


            ((MyApp) getActivity()).refreshData();
        }

        // A pending reload is cleared even when no row was saved; with a saved row it is updated
        // the same way as for result 82.
        if (((MyApp) getActivity()).reloadPending) {
            ((MyApp) getActivity()).reloadPending = false;
             if (selectedRowId != 0) {

                    DragController dragController =
                            new DragController(getActivity(), ((MyApp) getActivity()).appData, this);
                    dragController.updateRow(selectedRowId, levelData.getLdModId());
                    ((MyApp) getActivity()).refreshData();


            }

        }


    }

}
