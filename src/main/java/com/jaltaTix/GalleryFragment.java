/*
 * Shows a module's levels as a three-column image grid and opens a Slider activity on one of its
 * images. onCreateView checks the connection, reads arguments, then loadGalleryData asks
 * LevelParser.loadLevels to fetch levels, with this fragment as listener. The reply reaches
 * onMessage, which passes successful server responses to onResult on the UI thread. onResult
 * parses them into levels2, and buildGallery filters out levels without an image and binds the
 * adapter. galleryImages is built in the same pass as levels2, so a grid position and a slider
 * position refer to the same image.
 */
package com.jaltaTix;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.forms.LevelParser;
import app.ui.BizLevelAdapter;

import com.biz.dataManagement.PTBizLevelData;
import com.paptap.pt257911.R;

import devTools.AppUtils;
import devTools.DbHelper;
import devTools.HttpRequestTask;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class GalleryFragment extends BaseFragment3 implements HttpRequestTask.HttpResponseListener{
    String[] galleryImages;
    BizLevelAdapter adapter;
    ArrayList<PTBizLevelData> levels2 = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        rootView = inflater.inflate(R.layout.frame_gallery, container, false);
        activity = (Activity) rootView.getContext();
        layoutInflater =  inflater;
        helper = new DbHelper(activity);

        // When the base check returns 0, the fragment navigates back and returns the inflated view
        // without loading anything.
        if (0 == super.checkInternetConnection()){
            ((HomeActivity)getActivity()).goBack(true);
            return rootView;
        }

        readArguments();
        loadGalleryData();

        return rootView;
    }

    @Override
    public void onResult(int requestCode, String data) {
        // Only request code 301 is handled; replies with other codes are ignored. The
        // "responseData" object is parsed with this fragment's module, level and parent ids.
        if (requestCode == 301) {
            try {
                levels2 = LevelParser.parseLevels(new JSONObject(data).getJSONObject("responseData"),  false, modId, levelNo, parentId);
            } catch (JSONException e) {
                e.printStackTrace();
                AppUtils.showToast(activity, (ViewGroup)activity.findViewById(R.id.custom_toast_layout_id), getResources().getString(R.string.comunication_error), "error");
                ((HomeActivity)getActivity()).hideProgressDialog();
                ((HomeActivity)getActivity()).goBack(true);
                return;
            }
            buildGallery();
        }
    }

    @Override
    public void onMessage(JSONObject data) {
        try {
            // Messages whose type is not "serverRequest" are ignored.
            if (data.getString("type").equals("serverRequest")){
                // A responseCode of 1 marks success. The server_data object is passed on as a
                // string, which onResult parses again. runOnUiThread makes onResult and the grid
                // it builds run on the UI thread. Any other code only shows an error toast and
                // builds nothing.
                if(data.getJSONObject("server_data").getInt("responseCode") == 1){
                    activity.runOnUiThread(() -> {
                        try {
                            onResult(data.getJSONObject("caller").getInt("requestCode"), data.getString("server_data"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    });
                } else {
                    AppUtils.showToast(activity, (ViewGroup)activity.findViewById(R.id.custom_toast_layout_id), getResources().getString(R.string.comunication_error), "error");
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void loadGalleryData(){
        setHeaderTitle(modName);
        try {
            // Being offline, or any exception while starting the load, shows an error toast, hides
            // the progress dialog and goes back.
            if (!AppUtils.isNetworkAvailable(activity)) {
                AppUtils.showToast(activity, (ViewGroup) activity.findViewById(R.id.custom_toast_layout_id), getResources().getString(R.string.menu_label_230), "error");
                ((HomeActivity) getActivity()).hideProgressDialog();
                ((HomeActivity)getActivity()).goBack(true);
            } else {
                LevelParser.loadLevels(this, bizId, modId, levelNo, parentId, true, getClass().getSimpleName());
            }
        } catch (Exception e){
            AppUtils.showToast(activity, (ViewGroup)activity.findViewById(R.id.custom_toast_layout_id), getResources().getString(R.string.comunication_error), "error");
            ((HomeActivity)getActivity()).hideProgressDialog();
            ((HomeActivity)getActivity()).goBack(true);
        }
    }

    void openSlider(int position){
        Intent sliderIntent = new Intent(((Activity)activity), Slider.class);
        sliderIntent.putExtra("galleryImages", galleryImages);
        sliderIntent.putExtra("galleryPosition", position);
        startActivityForResult(sliderIntent, 1);
    }

    private void buildGallery(){
        StringBuilder imageNames = new StringBuilder();
        String delimiter = "";
        String imageName = "";
        ArrayList<PTBizLevelData> levelsToBeRemoved = new ArrayList<>();
        // Levels are filtered by module, level and parent first, so the image pass below sees only
        // levels that belong to this gallery.
        levels2 = LevelParser.filterLevels(levels2, modId, levelNo, parentId);
        // Levels without an image are left out of the gallery
        for (PTBizLevelData dataObject : levels2){
            imageName = dataObject.getLdIcon();
            // The placeholder "no_icon_levels.png" and an empty name both count as no image. For
            // example, icons "a.png", "" and "b.png" give imageNames "a.png,b.png" and remove the
            // middle level. Then galleryImages[1] is "b.png", matching grid position 1.
            if (!imageName.equals("no_icon_levels.png") && !imageName.equals("")) {
                imageNames.append(String.format("%s%s", delimiter, imageName));
                delimiter = ",";
            } else {
                levelsToBeRemoved.add(dataObject);
            }
        }

        // Removal runs in a separate loop because removing from levels2 inside its own for-each
        // loop would throw ConcurrentModificationException.
        for (PTBizLevelData levelToBeRemoved : levelsToBeRemoved){
            levels2.remove(levelToBeRemoved);
        }

        // When no level has an image, no adapter is set and galleryImages keeps its previous
        // value, but the progress dialog is still hidden.
        if (levels2.size() > 0) {
            galleryImages = imageNames.toString().split(",");
            RecyclerView gridview = rootView.findViewById(R.id.gridview);
            adapter = new BizLevelAdapter(getActivity(),levels2, R.layout.layout_grid_image, new LevelPickedListener(this), new LevelNoOpListener(this));
            gridview.setLayoutManager(new GridLayoutManager(getContext(), 3));
            gridview.setAdapter(adapter);
        }

        ((HomeActivity)getActivity()).hideProgressDialog();
    }
}
