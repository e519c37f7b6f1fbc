/*
 * Opens a YouTube video from a URL, which is either given directly to openVideo or taken from the
 * first level loaded by fetchLevels. Both entry points store the activity and show a progress
 * dialog first. openYouTubeUrl is reached directly or through onResult; it extracts a video id,
 * starts the YouTube app or a browser, shows an error toast when no id is found, and dismisses the
 * dialog. merchantId, userId, sessionKey and programId must be set before fetchLevels, which
 * passes them to the level loader.
 */
package devTools;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.ViewGroup;

import app.forms.LevelParser;

import com.biz.dataManagement.PTBizLevelData;
import com.paptap.pt257911.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class YouTubeLauncher implements HttpRequestTask.HttpResponseListener {
    ArrayList<PTBizLevelData> levelDataList = new ArrayList<>();
    public String merchantId, userId, sessionKey, programId;
    /**
     * Set by openVideo or fetchLevels and used for resources, toasts and starting the intent, so
     * one of those must run before openYouTubeUrl.
     */
    private Activity activity = null;

    public ProgressDialog progressDialog;

    public void openVideo(Activity a, String url) {
        activity = a;
        progressDialog = ProgressDialog.show(activity, "", activity.getResources().getString(R.string.menu_label_26), true, false);
        openYouTubeUrl(url);
    }

    public void fetchLevels(Activity a) {
        activity = a;
        progressDialog = ProgressDialog.show(activity, "", activity.getResources().getString(R.string.menu_label_26), true, false);
        // When the level request is sent, the dialog is closed in openYouTubeUrl, which onResult
        // reaches once the level request returns.
        if (AppUtils.isNetworkAvailable())
            LevelParser.loadLevels(this, merchantId, userId, sessionKey, programId, false, "");
        else if (progressDialog != null && progressDialog.isShowing())
            progressDialog.dismiss();
    }

    public void openYouTubeUrl(String urlPath) {
        String id="";
        // Splitting an embed link of the form https, host, embed, id on "/" yields five parts
        // because the empty part after "https:" counts, so part 4 is the id. A youtu.be link or a
        // watch link yields four parts, and any other count leaves the id empty.
        String[] urlFields = urlPath.split("/");
        if (urlFields.length>1) {
            if (urlFields.length==5) id=urlFields[4];
            if (urlFields.length==4) {
                // A youtu.be link names the video in its path, a watch link in its v parameter.
                id = urlFields[2].equals("youtu.be") ? Uri.parse(urlPath).getLastPathSegment() : Uri.parse(urlPath).getQueryParameter("v");
                // getLastPathSegment and getQueryParameter return null when the part is absent;
                // the empty id then takes the error-toast branch.
                if (id == null) id = "";
            }
            if (!id.equals("")) {
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("vnd.youtube:" + id));
                    List<ResolveInfo> list = activity.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
                    // When no app handles the vnd.youtube scheme, the watch page is opened
                    // instead, normally in a browser.
                    if (list.size() == 0) {
                        intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.youtube.com/watch?v=" + id));
                    } else {
                        intent.putExtra("VIDEO_ID", id);
                    }
                    activity.startActivity(intent);
                } catch (Exception e) {
                    AppUtils.showToast(activity, (ViewGroup) activity.findViewById(R.id.custom_toast_layout_id), activity.getResources().getString(R.string.menu_label_77), "error", 0, true);
                }
            } else {
                AppUtils.showToast(activity, (ViewGroup) activity.findViewById(R.id.custom_toast_layout_id), activity.getResources().getString(R.string.menu_label_76), "error", 0, true);
            }
        } else {
            AppUtils.showToast(activity, (ViewGroup) activity.findViewById(R.id.custom_toast_layout_id), activity.getResources().getString(R.string.menu_label_76), "error", 0, true);
        }
        // Runs on every branch, closing the dialog from openVideo or fetchLevels after the intent
        // has started or the toast has shown.
        try {
            if (progressDialog != null && progressDialog.isShowing())
                progressDialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResult(int requestType, String result) {
        // Request type 301 is the level reply; 0 is HttpRequestTask's failure, whose empty or
        // partial text fails to parse below and closes the dialog. Other types are ignored.
        if (requestType==301 || requestType==0) {
            try {
                JSONObject response = new JSONObject(result);
                JSONObject responseData = response.getJSONObject("responseData");
                levelDataList = LevelParser.parseLevels(responseData, false, userId, sessionKey, programId);
                // An empty level list passes "", which splits into one part, so the error toast
                // shows and the dialog closes.
                openYouTubeUrl(levelDataList.isEmpty() ? "" : levelDataList.get(0).getLdBigInfo());
            } catch (JSONException e) {
                e.printStackTrace();
                if (progressDialog != null && progressDialog.isShowing())
                    progressDialog.dismiss();
                AppUtils.showToast(activity, (ViewGroup) activity.findViewById(R.id.custom_toast_layout_id), activity.getResources().getString(R.string.comunication_error), "error");
            }

        }
    }
}
