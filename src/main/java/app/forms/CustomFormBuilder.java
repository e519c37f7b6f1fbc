/*
 * Builds themed input rows for a custom form defined by the server, reads the user's entries back,
 * and calls the form endpoints. fetchFormFields requests the field list, and parseFormFields turns
 * that JSON into BBViewItem objects. Each create method renders one item. It tags the input
 * "field_<title>" and the label "label_<title>". collectFormData later finds those views by the
 * same tags, validates and recolors them, and builds the JSON that submitForm sends. Network
 * replies reach onResult and go to the ResultCallback given at construction, while date picks are
 * written into dateLabel. Items marked selected are shown prefilled and disabled.
 */
package app.forms;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import app.ui.ColoredSpinnerAdapter;

import com.biz.dataManagement.AccountInfo;
import com.biz.dataManagement.BBViewItem;
import com.biz.dataManagement.BizDataManager;
import com.fourmob.datetimepicker.date.DatePickerDialog;
import com.global.PaptapApplication;
import com.paptap.pt257911.R;

import devTools.AppUtils;
import devTools.HttpRequestTask;
import devTools.WebSocketManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import AppConfig.JsonUtils;

/**
 * Acts both as the date-picker listener for its date rows and as the HTTP listener, so one
 * instance carries the picker target and the result callback.
 */
public class CustomFormBuilder implements DatePickerDialog.OnDateSetListener, HttpRequestTask.HttpResponseListener {
    /**
     * Context used to inflate every row layout.
     */
    Activity activity;
    /**
     * Target of onDateSet. updateDateLabel writes into it without a null check, so it must point
     * at a date box before a date is picked.
     */
    TextView dateLabel = null;
    private ResultCallback callback;
    private final String pickerType = "datepicker";

    public CustomFormBuilder(Activity source, ResultCallback callback) {
        this.callback = callback;
        activity = source;
    }

    /**
     * Renders a dropdown row whose options come from the item's sub items, with _id as the option
     * id and _value as the shown text. For a selected item, the saved value is matched against the
     * option ids to preselect it. For example, value "12" over ids "5","12" gives position 1, and
     * no match leaves position 0.
     */
    public View createComboBoxView(BBViewItem props) {
        ViewHolder itemHolder = new ViewHolder();
        int savedId = 0;
        View comboboxLayout = LayoutInflater.from(activity)
                .inflate(R.layout.customer_combobox, null);
        itemHolder.spinner = comboboxLayout.findViewById(R.id.spinnerBox);
        itemHolder.labelView = comboboxLayout.findViewById(R.id.textLabel);
        itemHolder.reqView = comboboxLayout.findViewById(R.id.textReq);
        // The star, in the theme's third color, marks only required rows the user still has to
        // fill, so prefilled rows never show it.
        if (props.isRequired() && !props.isSelected()) {
            itemHolder.reqView.setText("*");
            itemHolder.reqView.setTextColor(Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor3()));
        }
        itemHolder.labelView.setText(props.getCaption());
        itemHolder.labelView.setTextColor(AppUtils.parseColorSafe(BizDataManager.currentBiz.getThemeObject().getTarget().getColor2()));
        // The label and field tags must follow the label_/field_ pattern, because collectFormData
        // looks the views up by exactly these strings.
        itemHolder.labelView.setTag(String.format("label_%s", props.getTitle()));
        ArrayList<Map<String, String>> mapsList = new ArrayList<>();
        if (props.getSubItems().size() > 0) {
            int counter = 0;
            for (AccountInfo item : props.getSubItems()) {
                Map<String, String> objectMap = new HashMap<>();
                objectMap.put("_id", item.getId());
                objectMap.put("_value", item.getEmail());
                mapsList.add(objectMap);
                if (props.isSelected()) {
                    if (!props.getValue().isEmpty()) {
                        // counter is the list position of this option, and there is no break, so
                        // savedId ends as the position of the last option whose id equals the
                        // saved value.
                        if (props.getValue().equals(item.getId())) {
                            savedId = counter;
                        }
                    }
                }
                counter++;
            }
        }
        // Only the _value key is bound to the text1 view of each dropdown row; _id stays in the
        // map so collectFormData can read it back from getSelectedItem.
        ColoredSpinnerAdapter adapter = new ColoredSpinnerAdapter(activity, mapsList,
                R.layout.custom_spinner_item_text,
                new String[]{"_value"}, new int[]{R.id.text1}, false);
        itemHolder.spinner.setAdapter(adapter);
        itemHolder.spinner.getBackground().setColorFilter(Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor3()), PorterDuff.Mode.SRC_ATOP);
        itemHolder.spinner.setTag(String.format("field_%s", props.getTitle()));
        itemHolder.spinner.setOnTouchListener(new HideKeyboardTouchListener(this));
        // Prefilled rows are locked after their selection is restored, so a submitted answer can't
        // be changed here.
        if (props.isSelected()) {
            if (!props.getValue().isEmpty()) {
                itemHolder.spinner.setSelection(savedId);
            }
            itemHolder.spinner.setEnabled(false);
        }
        return comboboxLayout;
    }

    /**
     * Renders a one-line text row. A selected item shows its stored value in a disabled box;
     * otherwise the box starts empty and editable.
     */
    public View createTextFieldView(BBViewItem props) {
        ViewHolder itemHolder = new ViewHolder();
        View textFieldLayout = LayoutInflater.from(activity)
                .inflate(R.layout.customer_textfieldname, null);
        itemHolder.textBox = textFieldLayout.findViewById(R.id.textBox);
        itemHolder.labelView = textFieldLayout.findViewById(R.id.textLabel);
        itemHolder.reqView = textFieldLayout.findViewById(R.id.textReq);
        if (props.isSelected()) {
            // A selected item already holds a submitted answer, shown here read-only.
            itemHolder.textBox.setText(props.getValue());
            itemHolder.textBox.setEnabled(false);
        }
        if (props.isRequired() && !props.isSelected()) {
            itemHolder.reqView.setText("*");
            itemHolder.reqView.setTextColor(Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor3()));
        }
        itemHolder.labelView.setText(props.getCaption());
        itemHolder.labelView.setTextColor(AppUtils.parseColorSafe(BizDataManager.currentBiz.getThemeObject().getTarget().getColor2()));
        itemHolder.labelView.setTag(String.format("label_%s", props.getTitle()));
        itemHolder.textBox.setTextColor(Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor2()));
        // SRC_IN tints the box background with color3; collectFormData swaps this tint to red and
        // back during validation.
        itemHolder.textBox.getBackground().setColorFilter(Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor3()), PorterDuff.Mode.SRC_IN);
        itemHolder.textBox.setTag(String.format("field_%s", props.getTitle()));
        return textFieldLayout;

    }

    /**
     * Renders a checkbox whose own text is the caption, so it gets no separate label view and no
     * required star. A stored value of "1" checks it, and any other non-empty value leaves it
     * unchecked.
     */
    public View createCheckBoxView(BBViewItem props) {
        ViewHolder itemHolder = new ViewHolder();
        View checkboxLayout = LayoutInflater.from(activity)
                .inflate(R.layout.customer_checkbox, null);
        itemHolder.checkBox = checkboxLayout.findViewById(R.id.checkBox);
        if (props.isSelected()) {
            if (!props.getValue().isEmpty()) {
                itemHolder.checkBox.setChecked(props.getValue().equals("1"));
            }
            itemHolder.checkBox.setEnabled(false);
        }
        itemHolder.checkBox.setTextColor(Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor2()));
        itemHolder.checkBox.setText(props.getCaption());
        // Button tint lists exist only from API 21, so older devices keep the default box color.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            itemHolder.checkBox.setButtonTintList(ColorStateList.valueOf(Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor3())));
        }
        itemHolder.checkBox.setTag(String.format("field_%s", props.getTitle()));
        return checkboxLayout;
    }

    /**
     * Asks the server for a form's field list, either over the socket manager or through a one-off
     * HTTP task, with request code 665 so the listener can tell the reply apart. The base URL and
     * API version come from saved preferences, and the business id comes from the current
     * business.
     */
    public static void fetchFormFields(HttpRequestTask.HttpResponseListener listener, String formId, String formDataId, boolean reqSocket, String bodyToken) {
        final String requestUrl = String.format("%s/api%s/customer/getFieldsList?bizid=%s&formid=%s&formDataId=%s", AppUtils.getPreference("paptapUrl", PaptapApplication.getAppContext()), AppUtils.getPreference("apiVer"), BizDataManager.currentBiz.getBizid(), formId, formDataId);
        if (reqSocket) {
            WebSocketManager.request(requestUrl, bodyToken, 665, listener, BizDataManager.currentBiz.getBizid());
        } else {
            HttpRequestTask fetchFormFieldsRequest = new HttpRequestTask(665, listener, PaptapApplication.getAppContext());
            fetchFormFieldsRequest.execute(requestUrl, BizDataManager.currentBiz.getBizid());
        }
    }

    /**
     * Turns the field-list JSON into view items. Each element is parsed in its own try, so an
     * element lacking fld_id, fld_type, fld_label or fld_required is skipped with a stack trace
     * while the rest are kept. An empty array gives an empty list.
     */
    public static ArrayList<BBViewItem> parseFormFields(JSONArray fieldsList) {
        ArrayList<BBViewItem> viewItems = new ArrayList<>();
        for (int i = 0; i < fieldsList.length(); i++) {
            try {
                BBViewItem item = new BBViewItem();
                JSONObject nextItem = (JSONObject) fieldsList.get(i);
                item.setTitle(nextItem.getString("fld_id"));
                item.setType(nextItem.getString("fld_type"));
                item.setCaption(nextItem.getString("fld_label"));
                // fld_value is optional; without it, the item keeps whatever value a new
                // BBViewItem starts with.
                if (nextItem.has("fld_value")) {
                    item.setValue(nextItem.getString("fld_value"));
                }
                // Only the exact string "1" makes a field required.
                item.setRequired(nextItem.getString("fld_required").equals("1"));
                ArrayList<AccountInfo> copyInfo = new ArrayList<>();
                // Each combo_data entry becomes one option, with value_id as its id and
                // value_label as its shown text. Items without combo_data get an empty option
                // list.
                if (nextItem.has("combo_data")) {
                    JSONArray dataArray = nextItem.getJSONArray("combo_data");
                    for (int j = 0; j < dataArray.length(); j++) {
                        JSONObject nextInfo = (JSONObject) dataArray.get(j);
                        AccountInfo acc = new AccountInfo();
                        acc.setIdentifier(nextInfo.getString("value_id"));
                        acc.setEmail(nextInfo.getString("value_label"));
                        copyInfo.add(acc);
                    }
                }
                item.setSubItems(copyInfo);
                viewItems.add(item);
            } catch (Exception unused) {
                unused.printStackTrace();
            }
        }
        return viewItems;
    }

    /**
     * Builds the multi-line text row the same way as createTextFieldView, from its own layout but
     * with the same view ids and tags.
     */
    public View createBigTextView(BBViewItem props) {
        ViewHolder itemHolder = new ViewHolder();
        View bigTextfieldLayout = LayoutInflater.from(activity)
                .inflate(R.layout.customer_bigtext, null);
        itemHolder.textBox = bigTextfieldLayout.findViewById(R.id.textBox);
        itemHolder.labelView = bigTextfieldLayout.findViewById(R.id.textLabel);
        itemHolder.reqView = bigTextfieldLayout.findViewById(R.id.textReq);
        if (props.isSelected()) {
            itemHolder.textBox.setText(props.getValue());
            itemHolder.textBox.setEnabled(false);
        }
        if (props.isRequired() && !props.isSelected()) {
            itemHolder.reqView.setText("*");
            itemHolder.reqView.setTextColor(Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor3()));
        }
        itemHolder.labelView.setText(props.getCaption());
        itemHolder.labelView.setTextColor(AppUtils.parseColorSafe(BizDataManager.currentBiz.getThemeObject().getTarget().getColor2()));
        itemHolder.labelView.setTag(String.format("label_%s", props.getTitle()));
        itemHolder.textBox.setTextColor(Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor2()));
        itemHolder.textBox.getBackground().setColorFilter(Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor3()), PorterDuff.Mode.SRC_IN);
        itemHolder.textBox.setTag(String.format("field_%s", props.getTitle()));
        return bigTextfieldLayout;

    }

    /**
     * Renders a date row whose box can't be typed into and opens the picker on click, bound to the
     * given fragment. A stored value is taken as a date alone and padded with a midnight time for
     * AppUtils.formatDate. Empty or "0000-00-00" values leave the box blank.
     */
    public View createDateView(BBViewItem props, Fragment sourceFragment) {
        ViewHolder itemHolder = new ViewHolder();
        View dateFieldLayout = LayoutInflater.from(activity)
                .inflate(R.layout.customer_date, null);
        itemHolder.dateBox = dateFieldLayout.findViewById(R.id.dateBox);
        itemHolder.labelView = dateFieldLayout.findViewById(R.id.textLabel);
        itemHolder.reqView = dateFieldLayout.findViewById(R.id.textReq);
        if (props.isSelected()) {
            if (!props.getValue().isEmpty()) {
                if (!props.getValue().equals("0000-00-00")) {
                    itemHolder.dateBox.setText(AppUtils.formatDate(String.format("%s 00:00:00", props.getValue())));
                }
            }
            itemHolder.dateBox.setEnabled(false);
        }
        if (props.isRequired() && !props.isSelected()) {
            itemHolder.reqView.setText("*");
            itemHolder.reqView.setTextColor(Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor3()));
        }
        itemHolder.labelView.setText(props.getCaption());
        itemHolder.labelView.setTextColor(AppUtils.parseColorSafe(BizDataManager.currentBiz.getThemeObject().getTarget().getColor2()));
        itemHolder.labelView.setTag(String.format("label_%s", props.getTitle()));
        // Removing the key listener stops typing while keeping the box clickable, so the picker is
        // the only way to enter a date.
        itemHolder.dateBox.setKeyListener(null);
        itemHolder.dateBox.setTextColor(Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor2()));
        itemHolder.dateBox.getBackground().setColorFilter(Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor3()), PorterDuff.Mode.SRC_IN);
        itemHolder.dateBox.setTag(String.format("field_%s", props.getTitle()));
        itemHolder.dateBox.setOnTouchListener(new HideKeyboardTouchListener(this));
        itemHolder.dateBox.setOnClickListener(new DatePickerClickListener(this, sourceFragment));


        return dateFieldLayout;
    }

    /**
     * Returns the form values as JSON, "-1" if a required field is missing,
     * or "-2" if nothing was entered.
     */
    public String collectFormData(View formLayout, ArrayList<BBViewItem> itemsList) {
        // valid turns false on any failed required check or any exception. empty stays true until
        // some field holds input. When both apply, invalid wins and "-1" is returned.
        JSONObject formData = new JSONObject();
        boolean valid = true;
        boolean empty = true;

        try {
            for (BBViewItem nextItem : itemsList) {
                // Items whose field view isn't in the layout are skipped, as are types not listed
                // in the switch, so they add nothing to the JSON.
                View fieldLayout = formLayout.findViewWithTag(String.format("field_%s", nextItem.getTitle()));
                TextView labelView = formLayout.findViewWithTag(String.format("label_%s", nextItem.getTitle()));
                if (null != fieldLayout) {
                    switch (nextItem.getType()) {
                        case "TEXT": {
                            // Required checks use the trimmed text, while the empty check below
                            // uses the raw text. So "  " fails a required field but still marks
                            // the form as having input.
                            if (nextItem.isRequired() && AppUtils.isEmpty(((EditText) fieldLayout).getText().toString().trim())) {
                                valid = false;
                                // Failing rows turn their label and background red. Passing rows
                                // are reset to the theme colors, so an earlier red mark clears on
                                // a later valid attempt.
                                labelView.setTextColor(ContextCompat.getColor(PaptapApplication.getAppContext(), R.color.red));
                                ((EditText) fieldLayout).getBackground().setColorFilter(ContextCompat.getColor(PaptapApplication.getAppContext(), R.color.red), PorterDuff.Mode.SRC_IN);
                            } else {
                                labelView.setTextColor(AppUtils.parseColorSafe(BizDataManager.currentBiz.getThemeObject().getTarget().getColor2()));
                                ((EditText) fieldLayout).getBackground().setColorFilter(Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor3()), PorterDuff.Mode.SRC_IN);
                            }
                            if (!((EditText) fieldLayout).getText().toString().isEmpty()) {
                                empty = false;
                            }
                            // The raw text is written back into the item and stored URI-encoded;
                            // for example, "a b" becomes "a%20b".
                            nextItem.setValue(((EditText) fieldLayout).getText().toString());
                            formData.put(nextItem.getTitle(), Uri.encode(nextItem.getValue()));
                            break;
                        }
                        // Same rules as TEXT, applied to the multi-line box.
                        case "PARAGRAPH": {
                            if (nextItem.isRequired() && AppUtils.isEmpty(((EditText) fieldLayout).getText().toString().trim())) {
                                valid = false;
                                labelView.setTextColor(ContextCompat.getColor(PaptapApplication.getAppContext(), R.color.red));
                                ((EditText) fieldLayout).getBackground().setColorFilter(ContextCompat.getColor(PaptapApplication.getAppContext(), R.color.red), PorterDuff.Mode.SRC_IN);
                            } else {
                                labelView.setTextColor(AppUtils.parseColorSafe(BizDataManager.currentBiz.getThemeObject().getTarget().getColor2()));
                                ((EditText) fieldLayout).getBackground().setColorFilter(Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor3()), PorterDuff.Mode.SRC_IN);
                            }
                            if (!((EditText) fieldLayout).getText().toString().isEmpty()) {
                                empty = false;
                            }
                            nextItem.setValue(((EditText) fieldLayout).getText().toString());
                            formData.put(nextItem.getTitle(), Uri.encode(nextItem.getValue()));
                            break;
                        }
                        case "DATE": {
                            // Date rows are checked like text rows, on the text shown in the date
                            // box.
                            if (nextItem.isRequired() && AppUtils.isEmpty(((TextView) fieldLayout).getText().toString().trim())) {
                                valid = false;
                                labelView.setTextColor(ContextCompat.getColor(PaptapApplication.getAppContext(), R.color.red));
                                ((TextView) fieldLayout).getBackground().setColorFilter(ContextCompat.getColor(PaptapApplication.getAppContext(), R.color.red), PorterDuff.Mode.SRC_IN);
                            } else {
                                labelView.setTextColor(AppUtils.parseColorSafe(BizDataManager.currentBiz.getThemeObject().getTarget().getColor2()));
                                ((TextView) fieldLayout).getBackground().setColorFilter(Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor3()), PorterDuff.Mode.SRC_IN);
                            }
                            String dateText = ((TextView) fieldLayout).getText().toString();
                            if (!dateText.isEmpty()) {
                                empty = false;
                                // Convert the displayed date to yyyy-MM-dd
                                while (true) {
                                    // Only the part before the first space is used, split on '/'.
                                    // With dateFormat "1" the text is month/day/year, so
                                    // tmp[2]-tmp[0]-tmp[1] gives year-month-day. Otherwise it is
                                    // day/month/year, and tmp[2]-tmp[1]-tmp[0] is used. Text
                                    // without two slashes throws, and the whole form then returns
                                    // "-1".
                                    String date = dateText.split(" ")[0];
                                    String[] tmp = date.split("/");
                                    dateText = JsonUtils.dateFormat.equals("1") ? String.format("%s-%s-%s", tmp[2], tmp[0], tmp[1]) : String.format("%s-%s-%s", tmp[2], tmp[1], tmp[0]);
                                    break;
                                }
                            }
                            nextItem.setValue(dateText);
                            formData.put(nextItem.getTitle(), Uri.encode(nextItem.getValue()));
                            break;
                        }
                        case "COMBO": {
                            // An option id of "0" counts as no choice, both for the required check
                            // here and for the empty check below. A combo with no options counts as "0".
                            Map<String, String> selected = (Map<String, String>) ((Spinner) fieldLayout).getSelectedItem();
                            String selectedId = selected == null ? "0" : selected.get("_id");
                            if (nextItem.isRequired() && selectedId.equals("0")) {
                                valid = false;
                                labelView.setTextColor(ContextCompat.getColor(PaptapApplication.getAppContext(), R.color.red));
                                ((Spinner) fieldLayout).getBackground().setColorFilter(ContextCompat.getColor(PaptapApplication.getAppContext(), R.color.red), PorterDuff.Mode.SRC_IN);
                            } else {
                                labelView.setTextColor(AppUtils.parseColorSafe(BizDataManager.currentBiz.getThemeObject().getTarget().getColor2()));
                                ((Spinner) fieldLayout).getBackground().setColorFilter(Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor3()), PorterDuff.Mode.SRC_IN);
                            }
                            if (!selectedId.equals("0")) {
                                empty = false;
                            }
                            // The option id, not its shown text, is what gets stored and sent.
                            nextItem.setValue(selectedId);
                            formData.put(nextItem.getTitle(), Uri.encode(nextItem.getValue()));
                            break;
                        }
                        case "CHECKBOX": {
                            // Checkbox rows are never checked for required and always count as
                            // input, since both states are sent as "1" or "0". A layout holding
                            // any checkbox row therefore can't return "-2".
                            nextItem.setValue(((CheckBox) fieldLayout).isChecked() ? "1" : "0");
                            empty = false;
                            formData.put(nextItem.getTitle(), Uri.encode(nextItem.getValue()));
                            break;
                        }
                    }
                }
            }
        } catch (Exception err) {
            // Collecting stops at the first failure, and the form is then reported as invalid
            valid = false;
        }
        // Example: one required text row left blank returns "-1" even if other rows are filled,
        // while all-optional text rows left blank return "-2".
        if (valid && !empty) {
            return formData.toString();
        } else {
            if (!valid) {
                return "-1";
            } else {
                return "-2";
            }
        }
    }

    /**
     * Sends the collected answers with request code 664. Over the socket, the JSON object goes as
     * the body; over HTTP, it is first turned into a request string by JsonUtils.toRequestString.
     * The form and business ids go into the query string.
     */
    public static void submitForm(HttpRequestTask.HttpResponseListener listener, String bizId, String formId, JSONObject formData, boolean reqSocket, String bodyToken) {
        final String requestUrl = String.format("%s/api%s/customer/saveCustomForm?formid=%s&bizid=%s", AppUtils.getPreference("paptapUrl", PaptapApplication.getAppContext()), AppUtils.getPreference("apiVer"), formId, bizId);
        if (reqSocket) {
            WebSocketManager.requestWithBody(requestUrl, bodyToken, 664, listener, bizId, formData);
        } else {
            HttpRequestTask fetchFormFieldsRequest = new HttpRequestTask(664, listener, PaptapApplication.getAppContext());
            fetchFormFieldsRequest.execute(requestUrl, bizId, JsonUtils.toRequestString(formData));
        }
    }

    /**
     * Holds the views of one row while a create method fills it in. Each call makes its own
     * holder, which isn't kept after the view is returned.
     */
    public static class ViewHolder {
        Spinner spinner;
        TextView labelView;
        TextView reqView;
        public EditText textBox;
        public EditText dateBox;
        CheckBox checkBox;

    }

    /**
     * The picker's month is zero-based, so it is raised by one before printing; for example, month
     * 0 and day 5 print as "01/05". English-locale formatting keeps the zero-padded digits ASCII.
     * With dateFormat "1" the label reads month/day/year, otherwise day/month/year, which is the
     * order collectFormData expects when converting back.
     */
    private void updateDateLabel(int year, int monthOfYear, int dayOfMonth) {
        ++monthOfYear;
        if (JsonUtils.dateFormat.equals("1")) {
            dateLabel.setText(String.format(Locale.ENGLISH, "%02d", monthOfYear) + "/" + String.format(Locale.ENGLISH, "%02d", dayOfMonth) + "/" + year);
        } else {
            dateLabel.setText(String.format(Locale.ENGLISH, "%02d", dayOfMonth) + "/" + String.format(Locale.ENGLISH, "%02d", monthOfYear) + "/" + year);
        }
    }

    @Override
    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
        updateDateLabel(year, monthOfYear, dayOfMonth);
    }

    /**
     * Passes each network reply, with its request code, straight to the callback given at
     * construction.
     */
    @Override
    public void onResult(int requestCode, String results) {
        callback.onResult(requestCode, results);
    }


    /**
     * Starts the scan with no value found.
     */
    public static boolean hasEmptyField(ViewGroup sourceLayout) {
        return hasEmptyField(sourceLayout, false);
    }

    // Returns true as soon as any input in the layout holds a value
    public static boolean hasEmptyField(ViewGroup sourceLayout, boolean commonResult) {
        // commonResult carries the outcome from the parent level. Each input or group child
        // overwrites it, and the loop stops once it is true. So the result is true only if some
        // input in this group or its nested groups holds a value. Example: an empty EditText gives
        // false, then a checked CheckBox gives true and the scan ends.
        boolean result = commonResult;

        for (int i = 0; i < sourceLayout.getChildCount(); i++) {
            View view = sourceLayout.getChildAt(i);
            if (view instanceof EditText) {
                String text = ((EditText) view).getText().toString();
                result = !text.isEmpty();
            } else if (view instanceof CheckBox) {
                result = ((CheckBox) view).isChecked();
            } else if (view instanceof Spinner) {
                // A spinner's first child is its shown row, which must be a LinearLayout whose
                // first child is a TextView, or the casts throw. A spinner with no shown row
                // counts as empty.
                View selectedView = ((Spinner) view).getChildAt(0);
                String text = selectedView == null ? "" : ((TextView) ((LinearLayout) selectedView).getChildAt(0)).getText().toString();
                result = !text.isEmpty();
            } else if (view instanceof ViewGroup) {
                result = hasEmptyField((ViewGroup) view, result);
            }
            if (result) break;
        }

        return result;
    }

    /**
     * Receives each network reply routed through onResult, keyed by the request code used when it
     * was sent.
     */
    public interface ResultCallback {
        void onResult(int requestCode, Object data);
    }
}
