package com.jaltaTix;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.OpenableColumns;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.biz.dataManagement.BizDataManager;
import com.paptap.pt257911.R;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import devTools.AppUtils;
import devTools.HttpRequestTask;

/**
 * "Add_Document" (module 12, opened from the documents tab by SendFileClickListener): the customer
 * picks a file and sends it to the business. The reply comes back under request code 667; on
 * success the screen closes.
 */
public class AddDocumentFragment extends BaseFragment3 implements HttpRequestTask.HttpResponseListener {

    static final int PICK_FILE_REQUEST = 12;
    static final int SEND_FILE_REQUEST = 667;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        activity = getActivity();
        layoutInflater = inflater;
        readArguments();
        setHeaderTitle(modName);

        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        Button pickButton = new Button(activity);
        pickButton.setText(R.string.send_file);
        pickButton.setOnClickListener(v -> pickFile());
        layout.addView(pickButton);
        rootView = layout;
        return layout;
    }

    void pickFile() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("*/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        startActivityForResult(intent, PICK_FILE_REQUEST);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PICK_FILE_REQUEST && resultCode == Activity.RESULT_OK && data != null && data.getData() != null) {
            sendFile(data.getData());
        }
    }

    /** Posts the file (Base64) with its name to the business's documents of this customer. */
    void sendFile(Uri uri) {
        try {
            JSONObject body = new JSONObject();
            body.put("bizid", BizDataManager.currentBiz.getBizid());
            body.put("customerID", AppConfig.JsonUtils.customerId);
            body.put("fileName", fileName(uri));
            body.put("file", Base64.encodeToString(readAll(uri), Base64.NO_WRAP));
            ((HomeActivity) activity).showProgressDialog("");
            String url = String.format("%s/api%s/customer/addDocument?bizid=%s", AppUtils.getPreference("paptapUrl", activity), AppUtils.getPreference("apiVer"), BizDataManager.currentBiz.getBizid());
            new HttpRequestTask(SEND_FILE_REQUEST, this, activity).execute(url, BizDataManager.currentBiz.getBizid(), body.toString());
        } catch (IOException | JSONException e) {
            e.printStackTrace();
            AppUtils.showToast(activity, activity.findViewById(R.id.custom_toast_layout_id), getResources().getString(R.string.menu_label_230), "error");
        }
    }

    private byte[] readAll(Uri uri) throws IOException {
        try (InputStream in = activity.getContentResolver().openInputStream(uri)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while (in != null && (n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        }
    }

    private String fileName(Uri uri) {
        String name = uri.getLastPathSegment();
        try (Cursor cursor = activity.getContentResolver().query(uri, null, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
                if (index >= 0) {
                    name = cursor.getString(index);
                }
            }
        }
        return name;
    }

    @Override
    public void onResult(int requestType, String result) {
        if (requestType != SEND_FILE_REQUEST || getActivity() == null) {
            return;
        }
        ((HomeActivity) getActivity()).hideProgressDialog();
        try {
            if (new JSONObject(result).getString("responseCode").equals("1")) {
                getActivity().onBackPressed();
                return;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AppUtils.showToast(getActivity(), getActivity().findViewById(R.id.custom_toast_layout_id), getResources().getString(R.string.menu_label_230), "error");
    }
}
