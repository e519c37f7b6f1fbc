/*
 * Shows the business's modules as a cover-flow carousel. onCreateView reads the arguments and
 * calls loadLevels when checkInternetConnection reports a connection; otherwise it goes back.
 * loadLevels either builds the carousel at once or requests the level data. onResult parses code
 * 301 into levels5 and then calls setupCoverFlow. The carousel adapter is built from
 * BizDataManager's module map, and a request or parse error shows a toast and leaves the screen.
 */
package com.jaltaTix;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.forms.LevelParser;
import app.ui.ModImageAdapter;

import com.biz.dataManagement.BizDataManager;
import com.biz.dataManagement.PTBizLevelData;
import com.paptap.pt257911.R;

import AppConfig.JsonUtils;

import devTools.AppUtils;
import devTools.CoverFlow;
import devTools.DbHelper;
import devTools.HttpRequestTask;

import java.util.ArrayList;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public class LevelCoverFlowFragment extends BaseFragment3 implements HttpRequestTask.HttpResponseListener
{


    ArrayList<PTBizLevelData> levels5 = new ArrayList<>();
    ModImageAdapter levelAdapter;
    /**
     * Position the carousel opens at when setupCoverFlow applies it, where 0 is the first item.
     */
    int selectedIndex = 0;

    public LevelCoverFlowFragment(){};

    private void loadLevels(){


        setHeaderTitle(modName);


        // When offline, the carousel is built straight away and no request is made.
        if (!AppUtils.isNetworkAvailable()){
           setupCoverFlow();
        } else {
            try {
                // The fragment is passed as the listener, and its onResult handles code 301.
                LevelParser.loadLevels(this, bizId, modId, levelNo, parentId, false, this.getClass().getSimpleName());
            } catch (Exception ex) {

                    AppUtils.showToast(activity, (ViewGroup) activity.findViewById(R.id.custom_toast_layout_id),getResources().getString(R.string.comunication_error), "error");
                    ((HomeActivity)getActivity()).goBack(true);

            }
        }

    }

    private void setupCoverFlow()
    {
        setupLogo();

        //1. Create the coverflow
        CoverFlow coverFlow = (CoverFlow)rootView.findViewById(R.id.coverflow);
        levelAdapter = new ModImageAdapter(activity, BizDataManager.getModsMap());
        //2. Image width is 60% of screen width; overlap images by spacing
        int width = (JsonUtils.screenWidth / 100)*60;
        coverFlow.setAdapter(levelAdapter);
        // Negative spacing makes neighbours overlap; for a width of 600 it is -((600-100)/2) =
        // -250 px.
        coverFlow.setSpacing(-((width-100)/2));
        coverFlow.setAnimationDuration(1000);
        coverFlow.setSelection(selectedIndex);

        // A new thread running CoverFlowBackgroundTask with this fragment is started on every call
        // to setupCoverFlow.
        Thread loadImagesTask2 = new Thread(new CoverFlowBackgroundTask(this));
    loadImagesTask2.start();

        coverFlow.setOnItemClickListener(new ModuleItemClickListener(LevelCoverFlowFragment.this));
        coverFlow.setOnItemSelectedListener(new ModuleNameSelectedListener(LevelCoverFlowFragment.this));
        // requireNonNull throws when the fragment has no activity, and that or any other failure
        // here is only logged.
        try{
            ((HomeActivity)(Objects.requireNonNull(getActivity()))).hideProgressDialog();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        super.onCreateView(inflater, container, savedInstanceState);
        //4.1- Set inflater layout and get activity
        View v = inflater.inflate(R.layout.frame_menu, container, false);
        rootView = v;
        // activity is taken from the inflated view's context.
        activity = (Activity) v.getContext();
        this.layoutInflater = inflater;
        helper = new DbHelper(activity);

        int connection = checkInternetConnection();
        if(connection!=0){

            //1.- Get arguments
            readArguments();
            //5.- Build coverFlow
            loadLevels();
        } else {
            ((HomeActivity)getActivity()).goBack(true);
        }

        return v;
    }
    @Override
    public void onResume() {
        super.onResume();
        // Theme and menu are reapplied on every resume, not only when the fragment is first
        // created.
        applyTheme(false);
        refreshMenu();
    }

    @Override
    public void onResult(int http_code, String server_data) {
        switch (http_code) {
            case 301:
                try {
                    // responseData is read as an object and passed to the parser together with
                    // modId, levelNo and parentId from the arguments.
                    this.levels5 = LevelParser.parseLevels(new JSONObject(server_data).getJSONObject("responseData"), false, modId, levelNo, parentId);
                    setupCoverFlow();

                } catch (JSONException ex) {
                    ex.printStackTrace();
                    AppUtils.showToast(activity, (ViewGroup) activity.findViewById(R.id.custom_toast_layout_id),getResources().getString(R.string.comunication_error), "error");
                    ((HomeActivity)Objects.requireNonNull(getActivity())).goBack(true);
                }
                break;
        }
    }
}
