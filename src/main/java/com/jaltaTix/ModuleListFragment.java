/*
 * Shows one level of a module's items as a list, or a "nothing here" label when there are none.
 * onCreateView inflates the layout and, if a connection exists, reads the arguments and calls
 * loadData. Logged-in users get their levels fetched through LevelParser, with this fragment as
 * the response listener. The answer comes back either through onResult or through onMessage, which
 * forwards successful server messages to onResult on the UI thread. Guests skip the fetch, and
 * displayList runs straight away on whatever levels4 holds.
 */
package com.jaltaTix;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.forms.LevelParser;
import app.forms.PopupHelper;
import app.ui.BizLevelAdapter2;

import com.biz.dataManagement.BizDataManager;
import com.biz.dataManagement.PTBizLevelData;
import com.biz.dataManagement.PTBizModData;
import com.paptap.pt257911.R;

import devTools.AppUtils;
import devTools.DbHelper;
import devTools.HttpRequestTask;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class ModuleListFragment extends BaseFragment3 implements HttpRequestTask.HttpResponseListener {

    RecyclerView recyclerView;

    /**
     * Holds the parsed levels for this module. It starts empty and is replaced wholesale by each
     * successful response in onResult, so for a guest displayList filters the empty starting list.
     */
    ArrayList<PTBizLevelData> levels4 = new ArrayList<>();
    BizLevelAdapter2 adapter = null;

    private void loadData() {
        setHeaderTitle(modName);

        // Only logged-in users trigger a fetch. The result arrives later through onResult, which
        // itself calls displayList.
        if(AppUtils.isLoggedIn()) {
            LevelParser.loadLevels(this, bizId, modId, levelNo, parentId, false, ModuleListFragment.class.getSimpleName());
        } else {
            displayList();
        }
    }

    private void displayList() {
        ArrayList<PTBizLevelData> visibleLevels = LevelParser.filterLevels(levels4, modId, levelNo, parentId);

        // visibleLevels is what LevelParser.filterLevels keeps of levels4 for the current modId,
        // levelNo and parentId. An empty result takes the else branch and shows the label instead
        // of a list.
        if (visibleLevels.size() != 0) {

            boolean showImages = false;

            // Images are enabled for the whole list as soon as any one visible level has a
            // non-empty icon; for example, three levels with icons "", "a.png" and "" give
            // showImages true.
            for (int x = 0; x < visibleLevels.size(); x++) {
                if (!visibleLevels.get(x).getLdIcon().isEmpty()) {
                    showImages = true;
                }
            }

            // Module ids "4" and "24" use the gallery row layout; every other id uses the plain
            // list layout.
            int listLayout = modId.equals("4") || modId.equals("24") ? R.layout.layout_gallery_list : R.layout.layout_list;

            adapter = new BizLevelAdapter2(activity, visibleLevels, listLayout, new LevelClickHandler(this), new EmptyLevelCallback(this));
            PTBizModData mModule = BizDataManager.findModByKey(modId);
            // Ratings keep the adapter's default when no module is found for the key.
            if(mModule != null) {
                adapter.showRatings = mModule.isHasReviews();
            }
            adapter.showImages = showImages;
            adapter.listType = modId;
            adapter.setHasStableIds(true);


            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            recyclerView.setAdapter(adapter);
            // Row change animations are turned off.
            recyclerView.setItemAnimator(null);
        } else {
                // In the empty case the label is added on top of the existing container rather
                // than replacing the recycler.
                RelativeLayout container = rootView.findViewById(R.id.container_main);
                container.addView(PopupHelper.createLabelLayout(activity, getString(R.string.menu_label_267)));
        }
        ((HomeActivity)getActivity()).hideProgressDialog();
    }

    @Override
    public void onResult(int rc, String result) {
        // Only request code 301 is handled here. The null check drops responses that arrive after
        // onDetach has cleared recyclerView, so displayList never runs against a detached
        // fragment.
        if (rc == 301 && recyclerView != null) {
            JSONObject resultJson;

            try {
                resultJson = new JSONObject(result);

                // The levels are read from the "responseData" object. A malformed body or a
                // missing key throws JSONException, which is logged and leaves the current list
                // unchanged.
                JSONObject responseData = resultJson.getJSONObject("responseData");
                levels4 = LevelParser.parseLevels(responseData, false, modId, levelNo, parentId);

                displayList();

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        rootView = inflater.inflate(R.layout.frame_list, container, false);
        activity = (Activity) rootView.getContext();
        layoutInflater = inflater;
        helper = new DbHelper(activity);


        recyclerView  = rootView.findViewById(R.id.listBtnList);

        ColorDrawable drawableBackgroundColor = new ColorDrawable(AppUtils.parseColorSafe(BizDataManager.currentBiz.getThemeObject().getTarget().getColor2()));

        // With no connection the fragment asks the host activity to go back and loads nothing.
        // readArguments runs before loadData, which reads the module and level fields.
        if (checkInternetConnection() != 0) {
            readArguments();
            loadData();
        } else {
            ((HomeActivity)getActivity()).goBack(true);
        }

        return rootView;
    }

    @Override
    public void onDetach() {
        // Clearing this reference is what makes onResult ignore late responses.
        recyclerView = null;
        super.onDetach();
    }

    @Override
    public void onPause() {
        // Embedded web views, when present, are paused together with the fragment.
        if(webView!= null) {
            webView.onPause();
        }
        if(videoWebView != null) {
            videoWebView.onPause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        applyTheme(false);
    }


    @Override
    public void onMessage(JSONObject data) {
        try {
            // Only "serverRequest" messages are handled. A server_data.responseCode of 1 counts as
            // success and is replayed through onResult on the UI thread, passing
            // caller.requestCode and the raw server_data string. Any other code shows a
            // communication-error toast.
            if(data.getString("type").equals("serverRequest")) {
                if ((data.getJSONObject("server_data")).getInt("responseCode") == 1) {
                    activity.runOnUiThread(() -> {
                        try {
                            onResult(data.getJSONObject("caller").getInt("requestCode"), data.getString("server_data"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    });
                } else {
                    AppUtils.showToast(activity,(ViewGroup) activity.findViewById(R.id.custom_toast_layout_id), getResources().getString(R.string.comunication_error) , "error");
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
