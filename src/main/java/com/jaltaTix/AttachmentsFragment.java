package com.jaltaTix;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import com.biz.dataManagement.BizDataManager;
import com.biz.dataManagement.PTDocumentObject;
import com.paptap.pt257911.R;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import app.forms.BadgeHelper;
import app.forms.DocumentStore;
import devTools.AppUtils;
import devTools.DbHelper;
import devTools.FileDownloadTask;

/**
 * The customer's documents tab of the personal zone: one row per document exchanged with the
 * business (a tap opens it by its type, see AttachmentClickListener) and a button to send a new
 * file. The list comes with request 1006, over HTTP or the websocket.
 */
public class AttachmentsFragment extends BaseFragment3 implements FileDownloadTask.DownloadCallback {

    ArrayList<PTDocumentObject> documents = new ArrayList<>();
    PTDocumentObject selectedDocument;
    int selectedIndex = -1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        rootView = inflater.inflate(R.layout.tab_documents, container, false);
        activity = (Activity) rootView.getContext();
        layoutInflater = inflater;
        helper = new DbHelper(activity);
        applyTheme(false);
        readArguments();
        rootView.findViewById(R.id.sendFileButton).setOnClickListener(new SendFileClickListener(this));
        if (AppUtils.isNetworkAvailable(activity)) {
            fetchDocuments();
        } else {
            showDocuments();
        }
        return rootView;
    }

    private void fetchDocuments() {
        openHostPage("");
        HashMap<String, String> params = new HashMap<>();
        params.put("lastmessageid", "0");
        params.put("lastpushid", "0");
        params.put("lastreminderid", "0");
        BadgeHelper.sendRequest(this, "documents", params, 1006, false, AttachmentsFragment.class.getSimpleName());
    }

    private void showDocuments() {
        LinearLayout content = rootView.findViewById(R.id.tabDocumentsContent);
        content.removeAllViews();
        String textColor = BizDataManager.currentBiz.getThemeObject().getTarget().getColor2();
        if (documents.isEmpty()) {
            View row = layoutInflater.inflate(R.layout.personal_zone_empty_layout, content, false);
            TextView text = row.findViewById(R.id.textEmptyMessage);
            text.setText(getResources().getString(R.string.no_documents));
            text.setTextColor(Color.parseColor(textColor));
            content.addView(row);
            return;
        }
        for (int i = 0; i < documents.size(); i++) {
            View row = layoutInflater.inflate(R.layout.personal_zone_document_layout, content, false);
            TextView title = row.findViewById(R.id.documentTitle);
            title.setText(documents.get(i).getTitle());
            title.setTextColor(Color.parseColor(textColor));
            TextView date = row.findViewById(R.id.documentDate);
            date.setText(documents.get(i).getCreateDate());
            date.setTextColor(Color.parseColor(textColor));
            row.setTag(i);
            row.setOnClickListener(new AttachmentClickListener(this));
            content.addView(row);
        }
    }

    /** Opens a downloaded document with the app that views its kind of file. */
    static void openLocalFile(Fragment fragment, String path) {
        File file = new File(path);
        Uri uri = FileProvider.getUriForFile(fragment.getActivity(), String.format("%s.provider", fragment.getActivity().getPackageName()), file);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, fragment.getActivity().getContentResolver().getType(uri));
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        fragment.startActivity(intent);
    }

    @Override
    public void onResult(int requestCode, String response) {
        if (requestCode == 1006) {
            try {
                JSONObject responseData = new JSONObject(response).getJSONObject("responseData");
                documents = new ArrayList<>();
                DocumentStore.parseDocuments(responseData.getJSONArray("documents"), documents);
                showDocuments();
            } catch (JSONException e) {
                e.printStackTrace();
            }
            reloadHost();
        } else if (requestCode == 88 && selectedDocument != null) {
            // FileDownloadTask finished: response is the local copy's path, which is opened.
            reloadHost();
            selectedDocument.setLocalPath(response);
            openLocalFile(this, response);
        } else {
            super.onResult(requestCode, response);
        }
    }

    @Override
    public void onMessage(JSONObject response) {
        try {
            if (response.getString("type").equals("serverRequest") && response.getJSONObject("server_data").getInt("responseCode") == 1) {
                activity.runOnUiThread(() -> {
                    try {
                        onResult(response.getJSONObject("caller").getInt("requestCode"), response.getString("server_data"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                });
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
