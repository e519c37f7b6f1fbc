package app.forms;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.core.content.ContextCompat;
import com.biz.dataManagement.AccountInfo;
import com.biz.dataManagement.BBViewItem;
import com.biz.dataManagement.BizRecord;
import com.biz.dataManagement.TextFieldItem;
import com.biz.dataManagement.ViewSettings;
import com.fourmob.datetimepicker.date.c_2;
import com.global.PaptapApplication;
import com.paptap.pt257911.R;

import common.data.json.JsonMap;
import devTools.AppUtils;
import devTools.Base64;
import devTools.HttpHelper;
import devTools.StorageUploader;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public class FormFragment implements c_2.b_2, HttpHelper.HttpResponseListener {

    public static int requestCode;

    public static com.google.android.gms.maps.c_2 googleMap;

    /**
     * collectFormData reads this shared list and writes each field's value back into its item.
     */
    public static ArrayList<BBViewItem> fields = new ArrayList<>();

    public interface ResultCallback {

        void onResult(int requestCode, Object result);

    }

    // Reads every form field into a JSON payload and marks invalid fields; returns the payload,
    // or an error code when a field is invalid.
    public static String collectFormData(View container, String prefix, String authorId, int type) {
        // isValid only ever goes from true to false. One bad field rejects the whole form, but
        // every field is still visited so each one gets its red or gray background.
        boolean isValid = true;
        String validateCode = "-1";
        JSONObject json = new JSONObject();

        try {
            // Fields are read in list order. That order decides which validateCode is kept, and
            // which value wins when several types write the same fixed key ("elements",
            // "md_price", "md_info3", "md_date1").
            for (BBViewItem item : fields) {
                View view = container.findViewWithTag(item.getTitle());

                // A field whose view is not in the container is skipped and sends nothing. "value"
                // has no view and is always sent.
                if (view != null || item.getType().equals("value")) {
                    LinearLayout linearLayout;
                    Bitmap bitmap = null;
                    Spinner spinner;
                    String dateText;
                    switch (item.getType()) {
                        case "text":
                        case "bigtext":
                            linearLayout = (LinearLayout) ((EditText) view).getParent();
                            String enteredText = ((EditText) view).getText().toString().trim();

                            // getOrder() holds the input type: 32 e-mail, 3 phone, 16 URI
                            if (item.isRequired() && (view.getVisibility() == View.VISIBLE && AppUtils.isEmpty(((EditText) view).getText().toString().trim()))) {
                                isValid = false;
                                linearLayout.setBackgroundResource(R.drawable.rounded_red_background);
                                // The tag "1" on the row marks it as the invalid one. The gray
                                // branch below does not touch the tag.
                                linearLayout.setTag("1");
                            } else if (item.getOrder() == 32 && (!enteredText.isEmpty() && !AppUtils.isValidEmail(enteredText))) {
                                isValid = false;
                                linearLayout.setBackgroundResource(R.drawable.rounded_red_background);
                                linearLayout.setTag("1");
                                validateCode = "-2";
                            } else if (item.getOrder() == 3 && (!enteredText.isEmpty() && !AppUtils.isValidPhone(enteredText))) {
                                isValid = false;
                                linearLayout.setBackgroundResource(R.drawable.rounded_red_background);
                                linearLayout.setTag("1");
                                validateCode = "-3";
                            } else if (item.getOrder() == 16 && (!enteredText.isEmpty() && !AppUtils.isValidUrl(enteredText))) {
                                isValid = false;
                                linearLayout.setBackgroundResource(R.drawable.rounded_red_background);
                                linearLayout.setTag("1");
                                validateCode = "-4";
                            } else {
                                linearLayout.setBackgroundResource(R.drawable.rounded_gray_background);
                            }

                            // Validation used the trimmed text, but the untrimmed text is stored
                            // and sent.
                            item.setText(((EditText) view).getText().toString());
                            // Every value is URI-encoded before it goes into the JSON, so "a b" is
                            // sent as "a%20b"; the receiver must decode.
                            json.put(item.getHint(), Uri.encode(item.getText()));

                            break;

                        case "readonly":
                            item.setText(((TextView) view).getText().toString());
                            json.put(item.getHint(), Uri.encode(item.getText()));

                            break;
                        case "date":
                            linearLayout = (LinearLayout) ((TextView) view).getParent();
                            if (item.isRequired() && (((TextView) view).getVisibility() == View.VISIBLE && AppUtils.isEmpty(((TextView) view).getText().toString().trim()))) {
                                isValid = false;
                                linearLayout.setBackgroundResource(R.drawable.rounded_red_background);
                                linearLayout.setTag("1");
                            } else {
                                linearLayout.setBackgroundResource(R.drawable.rounded_gray_background);
                            }

                            // the shown date is turned into year-month-day
                            dateText = ((TextView) view).getText().toString();
                            if (!dateText.isEmpty()) {
                                // Anything after the first space is dropped, then the date is
                                // split on "/". It must have at least three parts or the index
                                // below throws.
                                String[] dateElements = dateText.split(" ")[0].split("/");
                                // Region "1" shows month/day/year and others show day/month/year.
                                // Both become year-month-day, so "MM/DD/YYYY" or "DD/MM/YYYY" both
                                // become "YYYY-MM-DD".
                                if (AppConfig.JsonUtils.regionCode.equals("1")) {
                                    dateText = String.format("%s-%s-%s", dateElements[2], dateElements[0], dateElements[1]);
                                } else {
                                    dateText = String.format("%s-%s-%s", dateElements[2], dateElements[1], dateElements[0]);
                                }
                            }
                            item.setText(dateText);
                            json.put(item.getHint(), Uri.encode(item.getText()));

                            break;
                        case "contentTypeCombo":
                        case "combo":

                            linearLayout = (LinearLayout) ((Spinner) view).getParent();
                            // getChildCount() == 0 short-circuits before the selected item is
                            // read, so a spinner with no rows counts as empty. Otherwise the
                            // selected row must be an AccountInfo, and an empty email marks the
                            // unselected placeholder row.
                            if (item.isRequired() && ((Spinner) view).getVisibility() == View.VISIBLE && (((Spinner) view).getChildCount() == 0 || AppUtils.isEmpty(((AccountInfo) ((Spinner) view).getItemAtPosition(((Spinner) view).getSelectedItemPosition())).getEmail().trim()))) {
                                isValid = false;
                                linearLayout.setBackgroundResource(R.drawable.rounded_red_background);
                                linearLayout.setTag("1");
                            } else {
                                linearLayout.setBackgroundResource(R.drawable.rounded_gray_background);
                            }
                            // A plain combo sends the selected row's id, and contentTypeCombo
                            // sends its phone value.
                            if (!item.getType().equals("contentTypeCombo")) {
                                item.setText(((AccountInfo) ((Spinner) view).getItemAtPosition(((Spinner) view).getSelectedItemPosition())).getId());
                            } else {
                                item.setText(((AccountInfo) ((Spinner) view).getItemAtPosition(((Spinner) view).getSelectedItemPosition())).getPhone());
                            }
                            json.put(item.getHint(), Uri.encode(item.getText()));

                            break;
                        case "image":
                            String base64String = "";
                            linearLayout = (LinearLayout) ((ImageView) view).getParent();
                            if (item.isRequired() && ((ImageView) view).getDrawable() == null) {
                                isValid = false;
                                linearLayout.setBackgroundResource(R.drawable.rounded_red_background);
                                linearLayout.setTag("1");
                            } else {
                                linearLayout.setBackgroundResource(R.drawable.rounded_gray_background);
                            }
                            // An image item that is not visible sends no key at all. A visible one
                            // without a bitmap sends an empty string.
                            if (item.isVisible()) {
                                // The drawable must be a BitmapDrawable, or this cast throws and
                                // collection stops.
                                BitmapDrawable drawable = (BitmapDrawable) ((ImageView) view).getDrawable();
                                BitmapFactory.Options options = new BitmapFactory.Options();
                                options.inSampleSize = 2;
                                bitmap = drawable != null ? drawable.getBitmap() : null;
                                if (bitmap != null) {
                                    ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                                    bitmap.compress(Bitmap.CompressFormat.PNG, 90, byteArrayOutputStream);
                                    byte[] data = byteArrayOutputStream.toByteArray();
                                    // The image is sent inline as PNG bytes in Base64, so payload
                                    // size grows with the picture's pixel size.
                                    base64String = Base64.encodeBytes(data);
                                }
                                item.setText(base64String);
                                item.setImageView(((ImageView) view));
                                json.put(item.getHint(), Uri.encode(item.getText()));
                            }
                            break;

                        case "radio":
                            // With no button checked the id is -1 and no view is found.
                            // indexOfChild then gives -1, which is sent as "-1".
                            int index = ((RadioGroup) view).getCheckedRadioButtonId();
                            View radioButton = ((RadioGroup) view).findViewById(index);
                            int idx = ((RadioGroup) view).indexOfChild(radioButton);
                            // The child index is sent, not the button id, so any non-button child
                            // before a button shifts the value.
                            item.setText(String.valueOf(idx));
                            json.put(item.getHint(), Uri.encode(item.getText()));
                            break;
                        case "checkbox":
                            String isCheck = "1";
                            // A switch is sent as "1" when on and "0" when off.
                            if (!((SwitchCompat) view).isChecked()) isCheck= "0";
                            item.setText(isCheck);
                            json.put(item.getHint(), Uri.encode(item.getText()));

                            break;
                        case "pdf":
                            TextView fileNameView = (TextView) view.findViewById(R.id.pdfFileName);

                            // A pdf row failing the check is marked on the row itself and does not
                            // get the tag "1" the other types use.
                            if (item.isRequired() && (fileNameView.getText().toString().isEmpty())) {
                                isValid = false;
                                view.setBackgroundResource(R.drawable.rounded_red_background);
                            } else {
                                view.setBackgroundColor(ContextCompat.getColor(PaptapApplication.getAppContext(), R.color.transparent));
                            }
                            if (item.isVisible()) {
                                ArrayList<AccountInfo> accountInfos = new ArrayList<>();
                                AccountInfo accountInfo = new AccountInfo();
                                accountInfo.setIdentifier("1");
                                accountInfo.setEmail((fileNameView).getText().toString());
                                accountInfos.add(accountInfo);
                                item.setSubItems(accountInfos);
                                // The value sent comes from the file name view's tag, not its
                                // shown text. A missing tag throws here.
                                item.setText(fileNameView.getTag().toString());
                                json.put(item.getHint(), Uri.encode(item.getText()));
                            }
                            break;
                        case "hour":
                            Spinner spinnerFrom = (Spinner) view;
                            // The end-hour spinner is tagged "<title>_1" and the active switch
                            // "<title>_isActive_1". Both must exist next to the start spinner.
                            spinner = (Spinner) container.findViewWithTag(String.format("%s_1",item.getTitle()));
                            SwitchCompat switchCompat = (SwitchCompat) container.findViewWithTag(String.format("%s_isActive_1",item.getTitle()));
                            if (item.isRequired() && (AppUtils.isEmpty(((AccountInfo) spinnerFrom.getItemAtPosition(spinnerFrom.getSelectedItemPosition())).getEmail().trim()))) {
                                isValid = false;
                                ((LinearLayout) spinnerFrom.getParent()).setBackgroundResource(R.drawable.rounded_red_background);
                            } else {
                                ((LinearLayout) spinnerFrom.getParent()).setBackgroundResource(R.drawable.rounded_gray_background);
                            }

                            if (item.isRequired() && (AppUtils.isEmpty(((AccountInfo) spinner.getItemAtPosition(spinner.getSelectedItemPosition())).getEmail().trim()))) {
                                isValid = false;
                                ((LinearLayout) spinner.getParent()).setBackgroundResource(R.drawable.rounded_red_background);
                            } else {

                                ((LinearLayout) spinner.getParent()).setBackgroundResource(R.drawable.rounded_gray_background);
                            }


                            item.getSchedule().setEmail(((AccountInfo) spinnerFrom.getItemAtPosition(spinnerFrom.getSelectedItemPosition())).getEmail());
                            item.getSchedule().setAddress(((AccountInfo) spinner.getItemAtPosition(spinner.getSelectedItemPosition())).getEmail());
                            item.getSchedule().setNote(switchCompat.isChecked() ? "1" : "0");

                            JsonMap dayVal = new JsonMap();

                            String from = item.getSchedule().getPhone();
                            String to = item.getSchedule().getAddress();

                            // hours shown in 12-hour form are sent in 24-hour form
                            if (AppConfig.JsonUtils.regionCode.equals("1")) {
                                SimpleDateFormat parseFormat = new SimpleDateFormat("hh:mm a", Locale.ENGLISH);
                                SimpleDateFormat displayFormat = new SimpleDateFormat("HH:mm");
                                from = displayFormat.format(parseFormat.parse(from));
                                to = displayFormat.format(parseFormat.parse(to));
                            }


                            dayVal.put("day_start_hour", from);
                            dayVal.put("day_end_hour", to);
                            dayVal.put("day_is_active", item.getSchedule().getNote());
                            dayVal.put("day_no", item.getSchedule().getName());
                            // The day is sent as a nested JSON object turned into text and
                            // URI-encoded, not as a JSON child object.
                            json.put(item.getHint(), Uri.encode(dayVal.toString()));


                            break;

                        case "duration":
                            spinner = (Spinner) container.findViewWithTag(item.getTitle());
                            // The three parts are tagged "<title>", "<title>_1" and "<title>_2".
                            Spinner secondSpinner = (Spinner) container.findViewWithTag(String.format("%s_1", item.getTitle()));
                            Spinner thirdSpinner = (Spinner) container.findViewWithTag(String.format("%s_2", item.getTitle()));

                            // A required duration fails only when all three parts have id "0". Any
                            // one non-zero part passes.
                            if (item.isRequired() && ((AccountInfo) spinner.getSelectedItem()).getId().equals("0") && ((AccountInfo) secondSpinner.getSelectedItem()).getId().equals("0") && ((AccountInfo) thirdSpinner.getSelectedItem()).getId().equals("0") && spinner.getVisibility() == View.VISIBLE) {
                                isValid = false;
                                ((LinearLayout) spinner.getParent()).setBackgroundResource(R.drawable.rounded_red_background);
                                ((LinearLayout) secondSpinner.getParent()).setBackgroundResource(R.drawable.rounded_red_background);
                                ((LinearLayout) thirdSpinner.getParent()).setBackgroundResource(R.drawable.rounded_red_background);
                            } else {
                                ((LinearLayout) spinner.getParent()).setBackgroundResource(R.drawable.rounded_gray_background);
                                ((LinearLayout) secondSpinner.getParent()).setBackgroundResource(R.drawable.rounded_gray_background);
                                ((LinearLayout) thirdSpinner.getParent()).setBackgroundResource(R.drawable.rounded_gray_background);
                            }

                            // Ids "1", "30" and "0" are sent as "1:30:0".
                            item.setText(String.format("%s:%s:%s", ((AccountInfo) spinner.getSelectedItem()).getId(), ((AccountInfo) secondSpinner.getSelectedItem()).getId(), ((AccountInfo) thirdSpinner.getSelectedItem()).getId()));
                            json.put(item.getHint(), Uri.encode(item.getText()));
                            break;

                        case "value":
                        case "color":
                            // These types send the text already held by the item, since they have
                            // no view to read.
                            json.put(item.getHint(), Uri.encode(item.getText()));
                            break;

                        case "limit_field":
                            View limitView = container.findViewWithTag(String.format("%s", item.getTitle()));
                            EditText etHourFrom = limitView.findViewWithTag(String.format("1_%s", item.getTitle()));
                            EditText etHourTo = limitView.findViewWithTag(String.format("2_%s", item.getTitle()));
                            // These keys are fixed rather than taken from the hint, so a second
                            // limit_field item would overwrite the first. There is no validation.
                            json.put("md_info3", Uri.encode(etHourFrom.getText().toString()));
                            json.put("md_info4", Uri.encode(etHourTo.getText().toString()));

                            break;

                        case "valid_field":
                            View hourView = container.findViewWithTag(String.format("%s", item.getTitle()));
                            TextView tvFrom = (TextView) hourView.findViewWithTag(String.format("1_%s", item.getTitle()));
                            TextView tvTo = (TextView) hourView.findViewWithTag(String.format("2_%s", item.getTitle()));

                            // Each date is put in the JSON only when its check passes. A required
                            // empty date leaves its key out, while an optional empty one sends "".
                            if (item.isRequired() && AppUtils.isEmpty(tvFrom.getText().toString().trim())) {
                                isValid = false;
                                ((LinearLayout) tvFrom.getParent()).setBackgroundResource(R.drawable.rounded_red_background);
                            } else {
                                ((LinearLayout) tvFrom.getParent()).setBackgroundResource(R.drawable.rounded_gray_background);
                                dateText = tvFrom.getText().toString();
                                if (!dateText.isEmpty()) {
                                    String[] dateElements = dateText.split(" ")[0].split("/");
                                    if (AppConfig.JsonUtils.regionCode.equals("1")) {
                                        dateText = String.format("%s-%s-%s", dateElements[2], dateElements[0], dateElements[1]);
                                    } else {
                                        dateText = String.format("%s-%s-%s", dateElements[2], dateElements[1], dateElements[0]);
                                    }
                                }
                                // Unlike the other fields, these dates are not URI-encoded.
                                json.put("md_date1", dateText);

                            }
                            if (item.isRequired() && AppUtils.isEmpty(tvTo.getText().toString().trim())) {
                                isValid = false;
                                ((LinearLayout) tvTo.getParent()).setBackgroundResource(R.drawable.rounded_red_background);
                            } else {
                                ((LinearLayout) tvTo.getParent()).setBackgroundResource(R.drawable.rounded_gray_background);
                                dateText = tvTo.getText().toString();
                                if (!dateText.isEmpty()) {
                                    String[] dateElements = dateText.split(" ")[0].split("/");
                                    if (AppConfig.JsonUtils.regionCode.equals("1")) {
                                        dateText = String.format("%s-%s-%s", dateElements[2], dateElements[0], dateElements[1]);
                                    } else {
                                        dateText = String.format("%s-%s-%s", dateElements[2], dateElements[1], dateElements[0]);
                                    }
                                }
                                json.put("md_date2", dateText);
                            }
                            break;

                        case "coupon_type":
                            View discountView = container.findViewWithTag(String.format("%s",item.getTitle()));
                            RadioButton radWeekly = discountView.findViewById(R.id.radio0);
                            RadioButton radMontly = discountView.findViewById(R.id.radio1);
                            RadioButton radNormal = discountView.findViewById(R.id.radio2);

                            EditText etBuy = discountView.findViewById(R.id.textBuy);
                            EditText etGet = discountView.findViewById(R.id.textGet);
                            spinner = discountView.findViewById(R.id.discountType);

                            String buyType = "1";
                            String buy = "";
                            String price = "0";
                            String get = "";

                            // These checks run in order, so if more than one button were checked
                            // the last one wins. With none checked, buyType stays "1".
                            if (radWeekly.isChecked()) buyType = "2";
                            if (radMontly.isChecked()) buyType = "1";
                            if (radNormal.isChecked()) buyType = "3";

                            // An empty box counts as "0". The compare is on text, so "00" is not
                            // treated as zero.
                            if (etBuy.getText().toString().trim().equals("")) buy = "0";
                            else buy = etBuy.getText().toString();

                            if (etGet.getText().toString().trim().equals("")) get = "0";
                            else get = etGet.getText().toString();

                            // radio0 needs both the buy and the get amounts to be non-zero.
                            if (radWeekly.isChecked() && (get.equals("0") || buy.equals("0"))) {
                                isValid = false;
                                if (buy.equals("0"))
                                    ((LinearLayout) etBuy.getParent()).setBackgroundResource(R.drawable.rounded_red_background);
                                else
                                    ((LinearLayout) etBuy.getParent()).setBackgroundResource(R.drawable.rounded_gray_background);

                                if (get.equals("0"))
                                    ((LinearLayout) etGet.getParent()).setBackgroundResource(R.drawable.rounded_red_background);
                                else
                                    ((LinearLayout) etGet.getParent()).setBackgroundResource(R.drawable.rounded_gray_background);
                            }
                            // For radio1 the entered amount is sent as the price and buy is sent
                            // as "0". Buy "25" gives md_price "25", md_int2 "0".
                            if (radMontly.isChecked()) {
                                if (buy.equals("0")) {
                                    isValid = false;
                                    ((LinearLayout) etBuy.getParent()).setBackgroundResource(R.drawable.rounded_red_background);
                                } else {
                                    ((LinearLayout) etBuy.getParent()).setBackgroundResource(R.drawable.rounded_gray_background);
                                    price = buy;
                                    buy = "0";
                                }

                            }


                            // These coupon values are sent without URI encoding.
                            json.put("md_info5", buyType);
                            json.put("md_int2", buy);
                            json.put("md_int3", get);
                            json.put("md_price", price);
                            json.put("md_int1", ((AccountInfo) spinner.getSelectedItem()).getId());

                            break;

                        case "formContentViewPager":
                            StorageUploader uploader1 = new StorageUploader();
                            JSONArray contentTypePositions = new JSONArray();
                            ArrayList<Uri> images = new ArrayList<>();
                            ArrayList<String> imagePaths = new ArrayList<>();

                            int buttonValue = item.getOptions().size();
                            for (int ia = 0; ia < buttonValue; ia++) {
                                BizRecord b = item.getOptions().get(ia);
                                String text1;
                                String fileName;
                                String pictureDownloadUrl;
                                JSONObject jin = new JSONObject();
                                jin.put("md_row_id", b.getId());
                                jin.put("md_external_id", 0);
                                jin.put("md_external_sub_id", 0);
                                jin.put("contentType", "");
                                jin.put("md_head", b.getType());

                                // Only rows that are active or new (id 0) get a fresh picture.
                                // Other rows are sent without md_pic.
                                if (b.isActive() || b.getId() == 0) {
                                    // The name is the current millis followed by the row index, so
                                    // rows in one call get different names.
                                    fileName = "" + System.currentTimeMillis() + ia + ".png";
                                    pictureDownloadUrl = String.format("https://storage.googleapis.com/%s/%s/%s", AppUtils.getConfigValue("storageBucket"), authorId, fileName);
                                    text1 = b.getValue();
                                    Uri uri;
                                    // A value containing "file" is parsed as a URI, and anything
                                    // else is treated as a local path.
                                    if (text1.contains("file")) {
                                        uri = Uri.parse(text1);
                                    } else {
                                        uri = Uri.fromFile(new File(text1));
                                    }
                                    // images and imagePaths are filled together, so the uploader
                                    // pairs each URI with the name whose URL was put in md_pic.
                                    images.add(uri);
                                    imagePaths.add(fileName);
                                    jin.put("md_pic", pictureDownloadUrl);
                                }
                                contentTypePositions.put(jin);

                            }
                            if (images.size() != 0) {
                                // The upload is only started here, and the JSON already carries
                                // the target URLs.
                                uploader1.uploadPictures(images, imagePaths, authorId, "1");
                            }
                            json.put("elements", contentTypePositions.toString());

                            break;

                        case "connectActionButton":
                            JSONObject jsonObject = new JSONObject();
                            // The button link is sent as nested JSON text under the fixed key
                            // "button".
                            jsonObject.put("contentType", item.getText());
                            jsonObject.put("md_external_id", item.getDetail().getName());
                            jsonObject.put("md_external_sub_id", item.getDetail().getCode());
                            json.put("button", jsonObject.toString());
                            break;

                        case "dragListAdd":
                            StorageUploader uploader = new StorageUploader();
                            JSONArray jsonArray = new JSONArray();
                            ArrayList<Uri> fileUris = new ArrayList<>();
                            ArrayList<String> fileNames = new ArrayList<>();
                            int buttonText = item.getOptions().size();
                            for (int ia = 0; ia < buttonText; ia++) {
                                BizRecord b = item.getOptions().get(ia);
                                String text1;
                                String fileName;
                                String pictureDownloadUrl;
                                JSONObject jin = new JSONObject();
                                jin.put("md_row_id", b.getId());
                                if (b instanceof ViewSettings) {
                                    jin.put("md_external_id", ((ViewSettings) b).getDetail2());
                                    jin.put("md_external_sub_id", ((ViewSettings) b).getHeaderText());
                                    if ((((ViewSettings) b).isActive() || ((ViewSettings) b).getId() == 0)) {
                                        fileName = "" + System.currentTimeMillis() + ia + ".png";
                                        pictureDownloadUrl = String.format("https://storage.googleapis.com/%s/%s/%s", AppUtils.getConfigValue("storageBucket"), authorId, fileName);

                                        text1 = b.getValue();
                                        // A value already containing "http" is sent unchanged as
                                        // md_pic and not uploaded.
                                        if (!text1.contains("http")) {
                                            Uri uri;
                                            if (text1.contains("file")) {
                                                uri = Uri.parse(text1);
                                            } else {
                                                uri = Uri.fromFile(new File(text1));
                                            }
                                            fileUris.add(uri);
                                            fileNames.add(fileName);
                                            jin.put("md_pic", pictureDownloadUrl);
                                        } else {
                                            jin.put("md_pic", text1);
                                        }
                                        // Only type 7 adds the subtitle as md_info.
                                        if (type == 7) {
                                            jin.put("md_info", ((ViewSettings) b).getSubtitle());
                                        }
                                    }
                                } else if (type == 6) {
                                    // When type is 6, every non-ViewSettings row must be a
                                    // TextFieldItem, or this cast throws.
                                    TextFieldItem textFieldItem = (TextFieldItem) b;
                                    jin.put("md_external_id", b.getName());
                                    jin.put("md_external_sub_id", b.getCode());

                                    if ((textFieldItem.isActive() || textFieldItem.getId() == 0)) {
                                        fileName = "" + System.currentTimeMillis() + ia + ".png";
                                        pictureDownloadUrl = String.format("https://storage.googleapis.com/%s/%s/%s", AppUtils.getConfigValue("storageBucket"), authorId, fileName);

                                        text1 = b.getValue();
                                        if (!text1.contains("http")) {
                                            Uri uri;
                                            if (text1.contains("file")) {
                                                uri = Uri.parse(text1);
                                            } else {
                                                uri = Uri.fromFile(new File(text1));
                                            }
                                            fileUris.add(uri);
                                            fileNames.add(fileName);
                                            jin.put("md_pic", pictureDownloadUrl);
                                        } else {
                                            jin.put("md_pic", text1);
                                        }
                                        if (type == 6) {
                                            jin.put("md_info", textFieldItem.getValue2());
                                        }
                                    }
                                } else {

                                    // Other rows send only their ids, without a picture.
                                    jin.put("md_external_id", b.getName());
                                    jin.put("md_external_sub_id", b.getCode());

                                }

                                jsonArray.put(jin);

                            }
                            if (fileUris.size() != 0) {
                                uploader.uploadPictures(fileUris, fileNames, authorId, "1");
                            }
                            json.put("elements", jsonArray.toString());


                            break;

                        case "product_discount":
                            int checkedId = ((RadioGroup) view).getCheckedRadioButtonId();
                            View checkedButton = ((RadioGroup) view).findViewById(checkedId);
                            item.setText(String.valueOf(((RadioGroup) view).indexOfChild(checkedButton)));
                            json.put(item.getHint(), Uri.encode(item.getText()));

                            View amountsView = container.findViewWithTag(String.format("v_%s", item.getTitle()));
                            String discount = ((EditText) amountsView.findViewById(R.id.textDiscount)).getText().toString().trim();
                            String adjust = ((EditText) amountsView.findViewById(R.id.textAdjust)).getText().toString().trim();
                            // Empty amounts become "0" so Float.valueOf does not throw. Any other
                            // non-number still throws.
                            if (discount.isEmpty()) {
                                discount = "0";
                            }
                            if (adjust.isEmpty()) {
                                adjust = "0";
                            }
                            ((EditText) amountsView.findViewById(R.id.textDiscount)).setText(String.format(Locale.ENGLISH, "%.2f", Float.valueOf(discount)));
                            ((EditText) amountsView.findViewById(R.id.textAdjust)).setText(String.format(Locale.ENGLISH, "%.2f", Float.valueOf(adjust)));
                            json.put("md_discount_amount", Uri.encode(((EditText) amountsView.findViewById(R.id.textDiscount)).getText().toString()));
                            // The adjust amount is sent under md_price.
                            json.put("md_price", Uri.encode(((EditText) amountsView.findViewById(R.id.textAdjust)).getText().toString()));
                            break;

                        case "coupon_price":
                            String priceText = ((EditText) view).getText().toString().trim();
                            linearLayout = (LinearLayout) ((EditText) view).getParent();
                            // A required price of exactly "0" counts as empty. "0.0" passes.
                            if (item.isRequired() && ((EditText) view).getVisibility() == View.VISIBLE && (AppUtils.isEmpty(priceText) || priceText.equals("0"))) {
                                isValid = false;
                                linearLayout.setBackgroundResource(R.drawable.rounded_red_background);
                            } else {
                                linearLayout.setBackgroundResource(R.drawable.rounded_gray_background);
                            }
                            item.setText(((EditText) view).getText().toString());
                            json.put(item.getHint(), Uri.encode(item.getText()));
                            break;
                    }

                }
            }
        } catch (Exception ex) {
            // An exception here ends the loop, so fields after the failing one are never read. If
            // no field had been marked invalid yet, the partly filled payload is still returned as
            // if valid. A date without two "/", an unparsable hour or a non-numeric discount all
            // end up here.
            ex.printStackTrace();
        }
        // Only the code of the last field that failed a format check survives, because
        // validateCode is never reset between fields. "-1" is returned when a required field is
        // empty and no format check failed anywhere. On success the caller gets the JSON text
        // instead, so any return value starting with "-" means the input was rejected.
        if (isValid) {

            return AppConfig.JsonUtils.jsonToString(json, true);
        } else {
            return validateCode;
        }
    }

}
