/*
 * Builds the profile-update request for the edit-profile activity and sends it through
 * BizDataHelper.updateProfile. An optional avatar bitmap is PNG-compressed and Base64-encoded.
 * Each entry of the activity's fieldValues is added URL-encoded, and the birth and wedding dates
 * are first converted to server format. If building the JSON or encoding fails, it shows the
 * communication-error toast and hides the progress dialog.
 */
package com.jaltaTix;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.view.ViewGroup;

import app.forms.BizDataHelper;

import com.biz.dataManagement.BizDataManager;
import com.paptap.pt257911.R;

import android.util.Base64;
import devTools.AppUtils;

import AppConfig.JsonUtils;

import java.io.ByteArrayOutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

class ProfileSubmitTask implements Runnable {
    final EditProfileActivity activity;

    ProfileSubmitTask(EditProfileActivity editProfileActivity) {
        this.activity = editProfileActivity;
    }

    @Override
    public void run() {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = 2;
            // Left empty when there is no avatar, so the request still carries an image key.
            String encodedImage = "";
            if (this.activity.avatarBitmap != null) {
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                // PNG is lossless, so the quality argument of 90 does not change the output.
                this.activity.avatarBitmap.compress(Bitmap.CompressFormat.PNG, 90, baos);
                byte[] data = baos.toByteArray();
                // NO_WRAP keeps the Base64 text on one line; Uri.encode then escapes characters
                // such as + and / before the value is stored.
                encodedImage = Base64.encodeToString(data, Base64.NO_WRAP);
            }
            JSONObject param = new JSONObject();
            param.put("image", Uri.encode(encodedImage));
            // The image name joins the business id and the customer id; for example, business 12
            // and customer 34 give 12_34.png.
            param.put("imageName", String.format("%s_%s.png", BizDataManager.currentBiz.getBizid(), AppConfig.JsonUtils.customerId));
            param.put("customerID", AppConfig.JsonUtils.customerId);
            param.put("bizid", BizDataManager.currentBiz.getBizid());
            for (String key : this.activity.fieldValues.keySet()) {
                String valueToStore = this.activity.fieldValues.get(key);
                // Date fields are converted only when they are non-empty, so an empty date is sent
                // as an empty value.
                if (key.equals("cust_birth_date") || key.equals("cust_wedding_date")) {
                    if (!this.activity.fieldValues.get(key).isEmpty())
                        valueToStore = AppUtils.toServerDate(this.activity.fieldValues.get(key));
                }
                // Null values of non-date fields are sent as empty strings, so URLEncoder never
                // receives null.
                if (valueToStore == null) {
                    valueToStore = "";
                }
                param.put(key, URLEncoder.encode(valueToStore, "utf-8"));
            }
            BizDataHelper.updateProfile(activity, JsonUtils.toRequestString(param), BizDataManager.currentBiz.getBizid());
        } catch (JSONException e) {
            // Only JSON and encoding failures are caught here, and both show the same
            // communication-error toast and hide the progress dialog.
            AppUtils.showToast(activity,
                    (ViewGroup) this.activity.findViewById(R.id.custom_toast_layout_id),
                    this.activity.getString(R.string.comunication_error),
                    "error");

            this.activity.hideProgressDialog();
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            AppUtils.showToast(activity,
                    (ViewGroup) this.activity.findViewById(R.id.custom_toast_layout_id),
                    this.activity.getString(R.string.comunication_error),
                    "error");

            this.activity.hideProgressDialog();
            e.printStackTrace();
        }
    }
}
