package app.forms;

import android.app.Activity;

import com.biz.dataManagement.BizConfig;
import com.biz.dataManagement.PTBizLevelData;
import com.global.PaptapApplication;
import com.google.gson.Gson;

import devTools.AppUtils;
import devTools.HttpRequestTask;

/**
 * Admin requests on the content rows (levels) of a module; every reply goes to the one
 * ErrorListener with its request code: 301 loadLevels ({"code","data":[md_* rows]} or
 * {"code","error":"no_records"}), 302 changeVisibility, 303 deleteLevel, 304 updateRow, 306
 * addLevel, 305 deleteLevels, 307 saveLevels, 308 updateLevel.
 */
public class DragController implements HttpRequestTask.HttpResponseListener {

    public interface ErrorListener {
        void onResult(int requestCode, Object data);
    }

    private final Activity activity;
    private final BizConfig bizData;
    private final ErrorListener listener;

    public DragController(Activity activity, BizConfig bizData, ErrorListener listener) {
        this.activity = activity;
        this.bizData = bizData;
        this.listener = listener;
    }

    @Override
    public void onResult(int requestCode, String data) {
        this.listener.onResult(requestCode, data);
    }

    private void adminRequest(int requestCode, String action, String params, String body) {
        String bizId = bizData.getSku();
        String url = String.format("%s/api/app_admin.php?action=%s&bizid=%s%s", AppUtils.getPreference("paptapUrl", PaptapApplication.getAppContext()), action, bizId, params);
        HttpRequestTask request = new HttpRequestTask(requestCode, this, PaptapApplication.getAppContext());
        if (body == null) {
            request.execute(url, bizId);
        } else {
            request.execute(url, bizId, body);
        }
    }

    public void loadLevels(int modId, int parentId) {
        adminRequest(301, "getLevels", String.format("&mod_id=%s&parent=%s", modId, parentId), null);
    }

    public void changeVisibility(int rowId, int listType, String visible) {
        adminRequest(302, "levelVisibility", String.format("&row_id=%s&mod_id=%s&visible=%s", rowId, listType, visible), null);
    }

    public void deleteLevel(int rowId, int listType) {
        adminRequest(303, "deleteLevel", String.format("&row_id=%s&mod_id=%s", rowId, listType), null);
    }

    /**
     * Tells the server that the children of a row changed, so it refreshes the row's counters.
     */
    public void updateRow(int rowId, int modId) {
        adminRequest(304, "updateLevelRow", String.format("&row_id=%s&mod_id=%s", rowId, modId), null);
    }

    /**
     * Deletes the selected rows; ids is their comma-separated row ids.
     */
    public void deleteLevels(String ids, int modId) {
        adminRequest(305, "deleteLevels", String.format("&mod_id=%s", modId), String.format("ids=%s", ids));
    }

    /**
     * Saves the order of the rows of one level: data=[{"row_id","index"}] in list order.
     */
    public void saveLevels(java.util.ArrayList<PTBizLevelData> levels, int modId, int levelNo, int parentId) {
        org.json.JSONArray array = new org.json.JSONArray();
        for (int i = 0; i < levels.size(); i++) {
            try {
                org.json.JSONObject row = new org.json.JSONObject();
                row.put("row_id", levels.get(i).getLdRowId());
                row.put("index", i);
                array.put(row);
            } catch (org.json.JSONException e) {
                e.printStackTrace();
            }
        }
        adminRequest(307, "setLevelsOrder", String.format("&mod_id=%s&level_no=%s&parent=%s", modId, levelNo, parentId), String.format("data=%s", array.toString()));
    }

    /**
     * Saves an element's form fields (the element forms' md_* names, as FormFieldBuilder collects
     * them) onto its row, as the element form does (editElement).
     */
    public void updateLevel(int rowId, String formData) {
        adminRequest(308, "editElement", String.format("&md_row_id=%s", rowId), formData);
    }

    /**
     * Adds a row; the body is element_data=<the row as JSON> (the level object's ld_* names).
     */
    public void addLevel(PTBizLevelData level) {
        adminRequest(306, "addLevel", String.format("&mod_id=%s&parent=%s", level.getLdModId(), level.getLdParent()), String.format("element_data=%s", android.net.Uri.encode(new Gson().toJson(level))));
    }
}
