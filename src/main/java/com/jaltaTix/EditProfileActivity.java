/*
 * Shows and saves a customer profile form for the current business. Each resume runs setupView,
 * which decides between insert and update mode and then inflates one themed row per registration
 * field into fieldsContainer, tagging each row with a ProfileFieldHolder. saveProfile walks those
 * rows in the same order, validates them and writes the values through BizDataHelper, then stores
 * any picked avatar and starts a background submit task unless the isAppetize preference is "1".
 * Picked images arrive through onActivityResult and handleActivityResult into avatarBitmap, which
 * the next save persists. The country and state spinners are linked: the state list is filled only
 * when the country id is "1".
 */
package com.jaltaTix;

import android.annotation.SuppressLint;
import android.app.ActivityOptions;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import app.forms.BizDataHelper;
import app.ui.ColoredSpinnerAdapter;

import com.biz.dataManagement.BBCountryObject;
import com.biz.dataManagement.BBCountryObjectInfo;
import com.biz.dataManagement.BBStateObject;
import com.biz.dataManagement.BizDataManager;
import com.biz.dataManagement.BizRegistrationFieldsData;
import com.fourmob.datetimepicker.date.DatePickerDialog;
import com.global.DrawerTransition;
import com.global.PaptapApplication;
import com.paptap.pt257911.R;
import com.sleepbot.datetimepicker.time.RadialPickerLayout;
import com.sleepbot.datetimepicker.time.TimePickerDialog;

import devTools.AppUtils;
import devTools.DbHelper;
import devTools.ImageLoader;

import io.objectbox.query.QueryBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Relies on members not declared here, such as sessionTracker, loadingDialog, defaultPhoneCode,
 * titleView, pickedImageView, fileUri and hideProgressDialog. It implements both picker callbacks,
 * but only the date callback does anything.
 */
public class EditProfileActivity extends HomeActivity implements DatePickerDialog.OnDateSetListener, TimePickerDialog.OnTimeSetListener {
    /**
     * Created in onCreate before onResume calls setupView, so it is ready for the theme icons, the
     * customer picture, picked images and the avatar save.
     */
    public ImageLoader imageLoader3;

    public final String datePickerTag2 = "datepicker";
    /**
     * Each child is one field row whose tag is its ProfileFieldHolder. saveProfile depends on the
     * row order and on those tags.
     */
    LinearLayout fieldsContainer;
    /**
     * Stays "insert" until setupView finds an existing customer and sets "update". It controls
     * whether addField prefills rows and whether saveProfile updates or inserts.
     */
    String saveMode = "insert";

    /**
     * Rebuilt on every save and keyed by column name. It holds raw values, so text keeps single
     * quotes and a combobox keeps "0" before the empty-value mapping.
     */
    HashMap<String, String> fieldValues;
    /**
     * The phone verification widgets are assigned only while building the cust_phone1 row, and
     * showPhoneValidation needs all three.
     */
    private TextView verifyButton;
    private TextView validText;
    private ImageView validIcon;


    /**
     * Set when an image is picked. When non-null, saveProfile writes it as
     * user_<defaultPhoneCode>.png and records that name in cust_pic.
     */
    public Bitmap avatarBitmap = null;

    /**
     * updateDate writes into this view, so it must reference the date row's box before a date is
     * picked.
     */
    public TextView dateText = null;

    /**
     * Created only on Lollipop and above. Every close path reverses it only on that same API
     * range.
     */
    DrawerTransition transition;

    /**
     * Holds the views of one field row; which of them are non-null depends on the layout inflated
     * for the field type. fieldKey is the customer column name and requiredFlag "1" marks a
     * required field. fieldCode is the registration field id: "1" labels the radios, "5" is state,
     * "7" is country and "13" gets extra value validation.
     */
    public static class ProfileFieldHolder {
        TextView label;
        public EditText textBox;
        TextView dateBox;
        Spinner spinnerBox;
        RadioGroup radioGroupBox;
        String fieldKey;
        TextView requiredMark;
        String fieldCode;
        String requiredFlag;
        String fieldType;
        ImageView imageBox;
        TextView pencilIcon;
        TextView privacyLink;

    }

    /**
     * Request code 3 (the chooser) and code 7 (document picker) must match the cases in
     * handleActivityResult. Only code 7 later takes persistable read permission on the returned
     * URI.
     */
    final void openImagePicker() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            // For older versions, use ACTION_GET_CONTENT
            Intent intent = new Intent();
            intent.setType("image/*");
            intent.setAction(Intent.ACTION_GET_CONTENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            startActivityForResult(Intent.createChooser(intent, "Select File"), 3);
        } else {
            // For KITKAT and above, use ACTION_OPEN_DOCUMENT
            Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.setType("image/*");
            startActivityForResult(intent, 7);
        }
    }

    private void showPhoneValidation(boolean status) {
        if (status) {
            validText.setText(getResources().getString(R.string.menu_label_419));
            validText.setTextColor(Color.parseColor("#4cc600"));
            verifyButton.setText(getResources().getString(R.string.menu_label_265));
            imageLoader3.loadSvg(String.format("%s/templates/%s/done.svg", AppUtils.getPreference("themeUrl", this), BizDataManager.currentBiz.getThemeObject().getTarget().getName()), "done.svg", validIcon, String.format("theme/%s", BizDataManager.currentBiz.getThemeObject().getTarget().getName()), "#4cc600", 36, 36);
        } else {
            validText.setText(getResources().getString(R.string.menu_label_418));
            validText.setTextColor(Color.parseColor("#ffe100"));
            verifyButton.setText(getResources().getString(R.string.menu_label_410));
            imageLoader3.loadSvg(String.format("%s/templates/%s/error.svg", AppUtils.getPreference("themeUrl", this), BizDataManager.currentBiz.getThemeObject().getTarget().getName()), "error.svg", validIcon, String.format("theme/%s", BizDataManager.currentBiz.getThemeObject().getTarget().getName()), "#ffe100", 36, 36);
        }
    }

    /**
     * Aborts with an error toast when offline, then validates rows one by one, stopping at the
     * first failure before anything is written. Only after all rows pass does it show the progress
     * dialog and persist.
     */
    public void saveProfile() {

        if (AppUtils.isNetworkAvailable(this)) {
        } else {
            AppUtils.showToast(this, (ViewGroup) findViewById(R.id.custom_toast_layout_id), getResources().getString(R.string.no_internet), "error");
            return;
        }


        // record holds "column=value" pairs for an update. fields and values are parallel lists of
        // column names and SQL literals for an insert, so each append must go to both lists to
        // keep indexes aligned.
        ArrayList<String> record = new ArrayList<String>();
        ArrayList<String> fields = new ArrayList<String>();
        ArrayList<String> values = new ArrayList<String>();
        ArrayList<String> recordFields = null;
        fieldValues = new HashMap<>();
        String formId;
        String messageVerb;
        String suffix;
        int numberOfElements;
        // Starts at "0" so that a state row handled before any country row is treated as having no
        // country "1".
        String countryName = "0";


        String fieldCode;
        String strFieldValue;
        ProfileFieldHolder fHolder;

        this.sessionTracker = new DbHelper(this);

        // Rows are read in display order. A country row (code 7) must come before the state row
        // (code 5) for the state check to see the chosen country.
        numberOfElements = fieldsContainer.getChildCount();
        for (int index = 0; index < numberOfElements; index++) {
            strFieldValue = "";
            View view = fieldsContainer.getChildAt(index);
            fHolder = (ProfileFieldHolder) view.getTag();
            // This local fieldCode is the row's label text, used to fill #fname# in error
            // messages. It is not fHolder.fieldCode.
            fieldCode = fHolder.label.getText().toString().trim();
            messageVerb = "";
            // Values are trimmed, and single quotes are doubled for SQL: O'Neil is stored as
            // O''Neil in record and values, but as O'Neil in fieldValues. Phone rows use the phone
            // message; other text rows use menu_label_102 with the label.
            if ((fHolder.fieldType.equals("textfieldname")) || (fHolder.fieldType.equals("textfieldemail")) || (fHolder.fieldType.equals("textfieldphone"))) {
                strFieldValue = fHolder.textBox.getText().toString().trim();
                if (fHolder.fieldType.equals("textfieldphone")) {
                    messageVerb = getResources()
                            .getString(R.string.validate_phone_number);

                } else {
                    messageVerb = getResources().getString(
                            R.string.menu_label_102).replace("#fname#", fieldCode);
                }
                record.add(String.format("%s=%s", fHolder.fieldKey, strFieldValue.replace("'", "''")));
                fields.add(fHolder.fieldKey);
                values.add(String.format("'%s'", strFieldValue.replace("'", "''")));
                fieldValues.put(fHolder.fieldKey, strFieldValue);
            }
            // The saved value is the checked button's position in the group, e.g. "1" for the
            // second button. When nothing is checked, the lookup yields -1, which becomes an empty
            // string so the required check catches it.
            if (fHolder.fieldType.equals("radiobox")) {
                RadioGroup radioBtnOption = fHolder.radioGroupBox;
                strFieldValue = Integer.toString(radioBtnOption
                        .indexOfChild(radioBtnOption.findViewById(radioBtnOption
                                .getCheckedRadioButtonId())));
                if (strFieldValue.equals("-1")) {
                    strFieldValue = "";
                }
                messageVerb = getResources().getString(R.string.menu_label_103).replace("#fname#", fieldCode);
                record.add(String.format("%s=%s", fHolder.fieldKey, strFieldValue));
                fields.add(fHolder.fieldKey);
                values.add(String.format("'%s'", strFieldValue));
                fieldValues.put(fHolder.fieldKey, strFieldValue);
            }
            // The date text is stored exactly as displayed by updateDate, without quote escaping.
            if (fHolder.fieldType.equals("date")) {
                strFieldValue = fHolder.dateBox.getText().toString().trim();
                messageVerb = getResources().getString(R.string.menu_label_102).replace("#fname#", fieldCode);
                record.add(String.format("%s=%s", fHolder.fieldKey, strFieldValue));
                fields.add(fHolder.fieldKey);
                values.add(String.format("'%s'", strFieldValue));
                fieldValues.put(fHolder.fieldKey, strFieldValue);
            }
            // The spinner value goes into record, values (unquoted) and fieldValues first. The "0"
            // to "" mapping and the state override below only affect validation.
            if (fHolder.fieldType.equals("combobox")) {
                // Reads the id from the tag of the selected row view, so the adapter's row views
                // must carry that tag.
                strFieldValue = fHolder.spinnerBox.getSelectedView().getTag().toString();
                record.add(String.format("%s=%s", fHolder.fieldKey, strFieldValue));
                fields.add(fHolder.fieldKey);
                values.add(String.format("%s", strFieldValue));
                fieldValues.put(fHolder.fieldKey, strFieldValue);
                if (strFieldValue.equals("0")) {
                    strFieldValue = "";
                }
                if (fHolder.fieldCode.equals("7")) {
                    countryName = strFieldValue;
                }
                // the state is only relevant when country 1 is selected
                if (fHolder.fieldCode.equals("5") && !countryName.equals("1")) {
                    strFieldValue = "0";
                }
                messageVerb = getResources().getString(R.string.menu_label_103).replace("#fname#", fieldCode);

            }
            // Code 13 is validated with isValidFieldValue only when non-empty. On failure it
            // toasts menu_label_25, focuses the row's second child and abandons the save.
            if (fHolder.fieldCode.equals("13")) {
                if (!AppUtils.isValidFieldValue(strFieldValue) && !strFieldValue.equals("")) {
                    String strMessage = getResources().getString(R.string.menu_label_25);
                    AppUtils.showToast(this, (ViewGroup) findViewById(R.id.custom_toast_layout_id), strMessage, "error", false);
                    LinearLayout lt = (LinearLayout) view;
                    View inner = lt.getChildAt(1);
                    inner.requestFocus();
                    return;

                }
            }

            // A required row with an empty value aborts the save and focuses the row's second
            // child. Earlier rows were only collected, so nothing has been persisted yet.
            if (fHolder.requiredFlag.equals("1")) {
                if (strFieldValue.equals("")) {
                    AppUtils.showToast(this, (ViewGroup) findViewById(R.id.custom_toast_layout_id), messageVerb, "error", false);
                    LinearLayout lt = (LinearLayout) view;
                    View inner = lt.getChildAt(1);
                    inner.requestFocus();
                    return;
                }
            }
        }

        // The dialog is non-cancelable and appears only once validation passed. onResult for
        // request code 666 hides it.
        loadingDialog = ProgressDialog.show(EditProfileActivity.this, "", getResources().getString(R.string.menu_label_27), true, false);

        // The customer record is addressed by the business id plus defaultPhoneCode.
        formId = BizDataManager.currentBiz.getBizid();
        suffix = defaultPhoneCode;


        // In update mode the title is refreshed from the stored customer name after writing. In
        // insert mode cust_send_email with 1 is appended to both lists just before they are
        // joined.
        if (saveMode.equals("update")) {
            BizDataHelper.updateCustomer(formId, suffix, record);
            if (titleView != null) {
                String customerName = BizDataHelper.getCustomerName(formId, suffix);
                String label = String.format("%s %s", getResources().getString(R.string.menu_label_232), customerName);
                titleView.setText(label);
            }
        } else {
            fields.add("cust_send_email");
            values.add("1");

            String strFields = AppUtils.join(fields);
            String strValues = AppUtils.join(values);

            BizDataHelper.insertCustomer(formId, suffix, strFields, strValues);
        }

        // Saves the bitmap under customers/<bizid> and then runs a second update setting cust_pic.
        // Any exception is only logged, so the profile data already written stays and the submit
        // still starts.
        if (avatarBitmap != null) {
            try {
                imageLoader3.saveBitmap(avatarBitmap, String.format("customers/%s", BizDataManager.currentBiz.getBizid()), String.format("user_%s.png", defaultPhoneCode));
                recordFields = new ArrayList<String>();
                recordFields.add(String.format("cust_pic='user_%s.png'", defaultPhoneCode));
                BizDataHelper.updateCustomer(formId, suffix, recordFields);
            } catch (Exception ex) {

                if (ex.getMessage() != null) {
                    Log.e("error", ex.getMessage());
                }
            }
        }


        // The submit task receives this activity and runs off the UI thread.
        if (!AppUtils.getPreference("isAppetize").equals("1")) {

            final Thread submitThread = new Thread(new ProfileSubmitTask(this));
            submitThread.start();
        }
    }

    /**
     * Runs on every resume. Mode and button text are set before rows are built because addField
     * reads saveMode.
     */
    public void setupView() {
        // Falls back to the configured customer id when no phone code is set.
        if (defaultPhoneCode == null) {
            defaultPhoneCode = AppConfig.JsonUtils.customerId;
        }
        TextView btn = (TextView) this.findViewById(R.id.btn_ok);
        // Logged-in users get a themed, clickable save button. Otherwise the button is hidden and
        // addField disables or fades each row.
        if (AppUtils.isLoggedIn()) {
            GradientDrawable shape = (GradientDrawable) btn.getBackground();
            shape.setColor(Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor5()));
            btn.setTextColor(Color.parseColor(AppUtils.normalizeColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor1())));
            LinearLayout saveLayout = (LinearLayout) findViewById(R.id.saveLayout);
            saveLayout.setBackgroundColor(Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor4()));
            this.sessionTracker = new DbHelper(this);
            btn.setOnClickListener(new EditProfileClickListener2(this));
        } else {
            btn.setVisibility(View.GONE);
        }
        // An existing customer switches to update mode with the menu_label_177 button text;
        // otherwise the button shows menu_label_10.
        boolean exists = BizDataHelper.customerExists(BizDataManager.currentBiz.getBizid());
        if (exists) {
            saveMode = "update";

            btn.setText(this.getResources()
                    .getString(R.string.menu_label_177));
        } else {
            btn.setText(this.getResources()
                    .getString(R.string.menu_label_10));
        }
        fieldsContainer = (LinearLayout) this.findViewById(R.id.listBtnFields);

        // Rows are built only while the container is empty, so later resumes, such as returning
        // from the image picker, keep the existing rows and their edits.
        if (fieldsContainer.getChildCount() == 0) {
            BizRegistrationFieldsData kv = null;
            int numberOfElements;
            List fields = BizDataManager.currentBiz.getBizFields();
            numberOfElements = fields.size();
            for (int index = 0; index < numberOfElements; index++) {
                kv = (BizRegistrationFieldsData) fields.get(index);
                addField(kv);
            }
        }

        hideProgressDialog();
    }

    /**
     * The layout is looked up by name, so type "date" inflates customer_date. getIdentifier
     * returns 0 when no such layout exists.
     */
    private void addField(BizRegistrationFieldsData kv) {
        String fieldType;
        LayoutInflater inflater;
        try {
            // A null or failing type is logged and treated as an empty string.
            fieldType = kv.getFTYPE().trim();
        } catch (Exception ex) {
            fieldType = "";
            if (ex.getMessage() != null) {
                Log.e("error", ex.getMessage());
            }
        }

        int layoutId;
        layoutId = getResources().getIdentifier(String.format("customer_%s", fieldType), "layout", getPackageName());
        inflater = getLayoutInflater();
        View editEntry = inflater.inflate(layoutId, this.fieldsContainer, false);
        ProfileFieldHolder holder = new ProfileFieldHolder();
        // Every possible view is looked up. Views missing from this type's layout stay null, so
        // each branch below touches only the views its layout provides.
        holder.textBox = (EditText) editEntry.findViewById(R.id.textBox);
        holder.label = (TextView) editEntry.findViewById(R.id.textLabel);
        holder.requiredMark = (TextView) editEntry.findViewById(R.id.textReq);
        holder.dateBox = (TextView) editEntry.findViewById(R.id.dateBox);
        holder.spinnerBox = (Spinner) editEntry.findViewById(R.id.spinnerBox);
        holder.radioGroupBox = (RadioGroup) editEntry.findViewById(R.id.radioGroupBox);
        holder.imageBox = (ImageView) editEntry.findViewById(R.id.imgBox);
        holder.pencilIcon = (TextView) editEntry.findViewById(R.id.pencil);
        try {
            holder.privacyLink = (TextView) editEntry.findViewById(R.id.privacyPolicyBtn);
        } catch (Exception e) {
            e.printStackTrace();
        }


        // If reading these values throws, the holder fields stay null and the error is only
        // logged.
        try {
            holder.fieldCode = kv.getFBIZREGISTRATIONFIELD().trim();
            holder.fieldType = kv.getFTYPE().trim();
            holder.requiredFlag = kv.getFREQ().trim();

        } catch (Exception ex) {
            if (ex.getMessage() != null) {
                Log.e("error", ex.getMessage());
            }
        }
        this.sessionTracker = new DbHelper(this);
        if (holder.requiredMark != null) {
            if (kv.getFREQ().equals("1")) {
                holder.requiredMark.setText("*");
                holder.requiredMark.setTextColor(Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor3()));
            }
        }
        // fieldKey is assigned only when the layout has a label, and every later lookup by
        // fieldKey depends on it.
        if (holder.label != null) {
            holder.label.setText(kv.getFLABEL());
            holder.fieldKey = kv.getFDBNAME();
            holder.label.setTextColor(Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor2()));
        }
        // Loads the stored picture at 200 by 200 when the customer has one. Built-in avatar paths
        // are tinted with color2; own photos have their filter cleared. The image view and label
        // become pickedImageView and titleView, which handleActivityResult and saveProfile use
        // later.
        if (holder.fieldType.equals("image")) {
            if (!AppUtils.isEmpty(BizDataManager.currentCustomer.getProperty(holder.fieldKey))) {
                try {
                    imageLoader3.loadImage(BizDataManager.currentCustomer.getCustPic(), this, holder.imageBox, String.format("customers/%s", BizDataManager.currentBiz.getBizid()), 200, 200);

                    if (BizDataManager.currentCustomer.getCustPic().contains("bbassets/avatars/avatar_")) {
                        AppUtils.tintImage(holder.imageBox, Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor2()));
                    } else {
                        holder.imageBox.setColorFilter(null);
                    }

                } catch (Exception e) {
                    if (e.getMessage() != null) {
                        Log.e("error", e.getMessage());
                    }
                }

            }
            pickedImageView = holder.imageBox;
            titleView = holder.label;
            if (titleView != null) {
                String name = "Guest";
                // Members see their first name after menu_label_232; everyone else sees "Guest".
                if (BizDataManager.currentCustomer.getCustStatus().equals("member")) {
                    name = BizDataManager.currentCustomer.getProperty("cust_first_name");
                }
                String label = String.format("%s %s", getResources().getString(R.string.menu_label_232), name);
                holder.label.setText(label);
                holder.label.setTextColor(Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor2()));
            }
            // The pencil is clickable only when logged in; otherwise it is only shown faded.
            if (AppUtils.isLoggedIn()) {
                holder.pencilIcon.setTextColor(Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor3()));
                EditProfileClickHandler clickHandler = new EditProfileClickHandler(this);
                holder.pencilIcon.setOnClickListener(clickHandler);
            } else {
                holder.pencilIcon.setTextColor(AppUtils.getFadedColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor2()));
            }
        } else if ((holder.fieldType.equals("textfieldname")) || (holder.fieldType.equals("textfieldemail")) || (holder.fieldType.equals("textfieldphone"))) {
            // Prefill happens only in update mode; insert mode starts with empty boxes.
            if (saveMode.equals("update")) {
                holder.textBox.setText(BizDataManager.currentCustomer.getProperty(holder.fieldKey));
            }
            holder.textBox.setTextColor(Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor2()));
            holder.textBox.getBackground().setColorFilter(Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor2()), PorterDuff.Mode.SRC_IN);

            // The cust_phone1 row is read-only and faded. It shows the stored phone for members
            // and the validPhoneNumber preference otherwise. Its privacy link, verify button and
            // touch listener are wired only when logged in, and the link's clicks go to onClick.
            if (holder.fieldKey.equals("cust_phone1")) {
                boolean isMemberstatus = BizDataManager.currentCustomer.getProperty("cust_status").equals("member");
                holder.textBox.setFocusable(false);
                holder.textBox.setTextColor(AppUtils.getFadedColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor2()));

                String txt = "";
                if (isMemberstatus) {
                    txt = BizDataManager.currentCustomer.getProperty(holder.fieldKey);
                } else {
                    txt = AppUtils.getPreference("validPhoneNumber", this);
                }
                holder.textBox.setText(txt);

                holder.privacyLink.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);

                if (AppUtils.isLoggedIn()) {
                    holder.privacyLink.setTextColor(Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor3()));
                    holder.privacyLink.setOnClickListener(this);
                } else {
                    holder.privacyLink.setTextColor(AppUtils.getFadedColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor3()));
                }

                validText = (TextView) editEntry.findViewById(R.id.validText);
                View validatePhoneWrapper = editEntry.findViewById(R.id.validatePhoneWrapper);
                validatePhoneWrapper.setVisibility(View.VISIBLE);
                verifyButton = (TextView) editEntry.findViewById(R.id.verifyPhoneButton);
                verifyButton.setTextColor(Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor1()));
                validIcon = (ImageView) editEntry.findViewById(R.id.validIcon);
                GradientDrawable shape = (GradientDrawable) verifyButton.getBackground();
                if (AppUtils.isLoggedIn()) {
                    shape.setColor(Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor3()));
                    verifyButton.setOnClickListener(new EditProfileSaveClickListener(this));
                    holder.textBox.setOnTouchListener(new EditProfileTouchListener(this));
                } else {
                    shape.setColor(AppUtils.getFadedColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor3()));
                }
                // Shows the unverified state when a non-member has no validPhoneNumber preference
                // or the customer has no phone property. For example, a member with a stored phone
                // shows as verified.
                if ((AppUtils.getPreference("validPhoneNumber", this).equals("") && !isMemberstatus) || (BizDataManager.currentCustomer.getProperty(holder.fieldKey) == null)) {
                    showPhoneValidation(false);
                } else {
                    showPhoneValidation(true);
                }
            } else {
                // Other phone rows hide their privacy link.
                if (holder.fieldType.equals("textfieldphone")) {
                    holder.privacyLink.setVisibility(View.GONE);
                }
            }
            // Logged-out users see every text row disabled and faded.
            if (!AppUtils.isLoggedIn()) {
                holder.textBox.setEnabled(false);
                holder.textBox.setTextColor(AppUtils.getFadedColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor2()));
            }
        } else if (holder.fieldType.equals("date")) {
            // Date rows prefill in update mode. The picker opens on click only when logged in;
            // otherwise the row is disabled.
            if (saveMode.equals("update")) {
                holder.dateBox.setText(BizDataManager.currentCustomer.getProperty(holder.fieldKey));
            }
            holder.dateBox.setTextColor(Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor2()));
            holder.dateBox.getBackground().setColorFilter(Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor2()), PorterDuff.Mode.SRC_IN);
            holder.dateBox.setOnTouchListener(new EditProfileFocusTouchListener(this));
            if (AppUtils.isLoggedIn()) {
                holder.dateBox.setOnClickListener(new DatePickerClickListener(this));
            } else {
                holder.dateBox.setEnabled(false);
            }
        } else if (holder.fieldType.equals("radiobox")) {

            // Field code 1 labels its first two radio buttons from resources. The button tint
            // needs API 21, so older devices keep the default tint.
            if (kv.getFBIZREGISTRATIONFIELD().equals("1")) {
                RadioButton lRb1 = (RadioButton) holder.radioGroupBox.getChildAt(0);
                lRb1.setText(getResources().getString(R.string.menu_label_104));
                lRb1.setTextColor(Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor2()));
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    ColorStateList colorStateList = ColorStateList.valueOf(Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor3()));
                    lRb1.setButtonTintList(colorStateList);
                }

                lRb1 = (RadioButton) holder.radioGroupBox.getChildAt(1);
                lRb1.setText(getResources().getString(R.string.menu_label_105));
                lRb1.setTextColor(Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor2()));
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    lRb1.setButtonTintList(ColorStateList.valueOf(Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor3())));
                }
            }
            // The stored value is parsed as a child index, the same index saveProfile writes, so
            // "1" checks the second button.
            if (saveMode.equals("update")) {
                String strGender = BizDataManager.currentCustomer.getProperty(holder.fieldKey);
                if (!AppUtils.isEmpty(strGender)) {
                    int idx = Integer.parseInt(strGender);
                    RadioButton lRb1 = (RadioButton) holder.radioGroupBox.getChildAt(idx);
                    lRb1.setChecked(true);
                }
            }
            if (!AppUtils.isLoggedIn()) {
                holder.radioGroupBox.setEnabled(false);
            }
        }
        // In update mode, cust_country and cust_state must hold integer strings. In insert mode
        // both ids stay 0, which selects the blank placeholder entry.
        if (holder.fieldType.equals("combobox")) {
            int idxCountry = 0;
            int idxState = 0;
            if (saveMode.equals("update")) {
                idxCountry = Integer.valueOf(BizDataManager.currentCustomer.getProperty("cust_country"));
                idxState = Integer.valueOf(BizDataManager.currentCustomer.getProperty("cust_state"));
            }

            // The country spinner also receives the state id so its selection listener can rebuild
            // the states with that selection.
            if (kv.getFBIZREGISTRATIONFIELD().equals("7")) {
                loadCountries(idxState, idxCountry, holder.spinnerBox);
            }

            // The required star is cleared when the country id is not 1, matching saveProfile
            // forcing the state to "0".
            if (kv.getFBIZREGISTRATIONFIELD().equals("5")) {
                if (holder.requiredMark != null) {
                    if (idxCountry != 1) {
                        holder.requiredMark.setText("");
                    }
                }
                loadStates(idxState, String.valueOf(idxCountry), holder.spinnerBox);
            }

            if (!AppUtils.isLoggedIn()) {
                holder.spinnerBox.setEnabled(false);
            }
        }

        // The tag must be set before the row is added, because saveProfile casts every child's tag
        // to ProfileFieldHolder.
        editEntry.setTag(holder);

        this.fieldsContainer.addView(editEntry);
    }

    /**
     * Fills the spinner with all stored countries sorted by name, after a blank entry whose _id is
     * "0", then selects the entry matching idxCountry.
     */
    private void loadCountries(int idxState, int idxCountry, Spinner spinner) {
        HashMap<String, String> item = null;
        List countries = null;

        QueryBuilder queryBuilder;
        // The query is built from the ObjectBox store held by PaptapApplication.
        queryBuilder = PaptapApplication.getBoxStore().boxFor(BBCountryObject.class).query();
        queryBuilder.order(BBCountryObjectInfo.name);
        countries = queryBuilder.build().find();
        int numberOfElements;


        BBCountryObject country = null;
        ArrayList<HashMap<String, String>> aList = new ArrayList<HashMap<String, String>>();
        HashMap<String, String> item2 = new HashMap<String, String>();

        item2.put("_id", "0");
        item2.put("_value", "");
        aList.add(item2);


        numberOfElements = countries.size();
        for (int index = 0; index < numberOfElements; index++) {
            item = new HashMap<String, String>();
            country = (BBCountryObject) countries.get(index);
            item.put("_id", "" + country.getId());
            item.put("_value", "" + country.getName());
            aList.add(item);
        }
        ColoredSpinnerAdapter adapter;
        adapter = new ColoredSpinnerAdapter(this, aList, R.layout.custom_spinner_item_text, new String[]{"_value"}, new int[]{R.id.text1}, false);
        spinner.setAdapter(adapter);
        spinner.getBackground().setColorFilter(Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor2()), PorterDuff.Mode.SRC_ATOP);
        // indexOfValue maps the stored country id to its position in aList, which is offset by
        // one because of the placeholder.
        int idx = AppUtils.indexOfValue(aList, String.valueOf(idxCountry));
        spinner.setSelection(idx);
        spinner.setOnTouchListener(new KeyboardHideTouchListener(this));
        // The selection listener receives idxState so the stored state can be reselected when the
        // country changes.
        spinner.setOnItemSelectedListener(new SpinnerSelectionListener(this, idxState));
    }

    /**
     * With a country id other than "1", the spinner gets only the blank entry and is disabled.
     * With "1" it is enabled and lists every stored state, in the box's order, after the blank
     * entry.
     */
    void loadStates(int idx, String id_country, Spinner spinner) {
        ArrayList<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();
        List results = null;
        if (!id_country.equals("1")) {
            HashMap<String, String> a_state = new HashMap<String, String>();
            a_state.put("_id", "0");
            a_state.put("_value", "");
            list.add(a_state);
            spinner.setEnabled(false);
        } else {
            spinner.setEnabled(true);

            results = PaptapApplication.getBoxStore().boxFor(BBStateObject.class).getAll();
            HashMap<String, String> a_state = new HashMap<String, String>();
            int numberOfElements;
            a_state.put("_id", "0");
            a_state.put("_value", "");
            list.add(a_state);

            numberOfElements = results.size();
            for (int index = 0; index < numberOfElements; index++) {
                HashMap<String, String> item = null;
                item = new HashMap<String, String>();
                BBStateObject state = (BBStateObject) results.get(index);
                item.put("_id", "" + state.getId());
                item.put("_value", "" + state.getStateName());
                list.add(item);
            }
        }
        ColoredSpinnerAdapter adapter = new ColoredSpinnerAdapter(this, list, R.layout.custom_spinner_item_text, new String[]{"_value"}, new int[]{R.id.text1}, false);
        spinner.setAdapter(adapter);
        spinner.getBackground().setColorFilter(Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor2()), PorterDuff.Mode.SRC_ATOP);
        // An unknown state id is looked up with indexOfValue, and its result decides the initial
        // selection.
        int idxState = AppUtils.indexOfValue(list, String.valueOf(idx));
        spinner.setSelection(idxState);
        spinner.setOnTouchListener(new KeyboardHideTouchListener(this));
    }

    /**
     * Requesting content transitions must happen before setContentView, as Android requires. The
     * transition object is kept so the close paths can reverse it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            this.getWindow().requestFeature(Window.FEATURE_CONTENT_TRANSITIONS);
            transition = new DrawerTransition(2000, AppUtils.dpToPx(5), false);
            this.getWindow().setEnterTransition(transition);
        }

        this.setContentView(R.layout.activity_edit_profile);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        View llayout = findViewById(R.id.roundedLayout);
        // Tints the rounded background with color1 at alpha hex 99, drawn over the drawable with
        // SRC_ATOP.
        llayout.getBackground().setColorFilter(AppUtils.getColorWithAlpha(BizDataManager.currentBiz.getThemeObject().getTarget().getColor1(), "99")
                , PorterDuff.Mode.SRC_ATOP);

        ImageView closeButton = (ImageView) this.findViewById(R.id.closeBtn);
        closeButton.setOnClickListener(this);
        AppUtils.tintImage(closeButton, Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor2()));
        // Created here, after setContentView and before onResume calls setupView.
        imageLoader3 = new ImageLoader(this);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Runs again after every return to the screen, including from the image picker, but rows
        // are built only once.
        this.setupView();
    }

    /**
     * Code 3 takes the chooser URI and code 7 the document URI with persistable read access. Code
     * 4 uses fileUri, and any non-OK result for it shows a toast.
     */
    @SuppressLint("NewApi")
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        Uri selectedImageUri = null;
        switch (requestCode) {
            case 3:
                if (resultCode != RESULT_OK) {
                    break;
                }
                selectedImageUri = data.getData();
                break;
            case 7:
                if (resultCode == RESULT_OK) {
                    selectedImageUri = data.getData();
                    ContentResolver contentResolver = this.getContentResolver();
                    // Persistable permission keeps read access to the document after restarts. It
                    // is taken only for the code 7 document URIs.
                    contentResolver.takePersistableUriPermission(Objects.requireNonNull(data.getData()), Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    break;
                }
                break;
            case 4:
                if (resultCode == RESULT_OK) {
                    selectedImageUri = fileUri;
                } else if (resultCode == RESULT_CANCELED) {
                    Toast.makeText(this, "Picture was not taken", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(this, "Picture was not taken", Toast.LENGTH_SHORT).show();
                }
                break;
            default:
        }
        if (selectedImageUri != null) {
            try {
                // Code 7 loads straight from the URI. The other codes resolve a file path through
                // the MediaStore DATA column; when the query returns no cursor, the path stays
                // empty.
                if (requestCode == 7) {
                    imageLoader3.loadImageFromUri(selectedImageUri, this, pickedImageView, true, 200, 200);
                    // Reads the bitmap back from the view, which requires the loader to have set a
                    // BitmapDrawable by the time it returns. Any exception is only logged, and
                    // avatarBitmap keeps its previous value.
                    avatarBitmap = ((BitmapDrawable) pickedImageView.getDrawable()).getBitmap();
                    pickedImageView.setColorFilter(null);
                    pickedImageView.setImageBitmap(avatarBitmap);
                } else {
                    String[] filePathColumn = {MediaStore.Images.Media.DATA};
                    Cursor cursor = this.getContentResolver().query(selectedImageUri,
                            filePathColumn, null, null, null);
                    String filePath = "";
                    if (cursor != null) {
                        try {
                            cursor.moveToFirst();
                            int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                            filePath = cursor.getString(columnIndex);
                        } finally {
                            cursor.close();
                        }
                    }

                    imageLoader3.loadImageFromPath(filePath, pickedImageView, true, true, 200, 200, 0);
                    avatarBitmap = ((BitmapDrawable) pickedImageView.getDrawable()).getBitmap();
                }

            } catch (Exception e) {
                Log.e(e.getClass().getName(), e.getMessage(), e);
            }
        }
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        switch (requestCode) {
            case 3:
            case 4:
            case 7:
                handleActivityResult(requestCode, resultCode, intent);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            transition.setReversed(true);
            finishAfterTransition();
        } else {
            finish();
            overridePendingTransition(R.anim.stay, R.anim.slide_out_down);
        }
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        Bundle extras = null;
        switch (v.getId()) {
            case R.id.closeBtn:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    transition.setReversed(true);
                    finishAfterTransition();
                } else {
                    finish();
                    overridePendingTransition(R.anim.stay, R.anim.slide_out_down);
                }
                break;
            case R.id.privacyPolicyBtn:

                intent = new Intent(this, PersonalZonePopUpActivity.class);
                extras = new Bundle();
                extras.putString("ms_view_type", "WebBrowser");
                extras.putString("biz_mod_mod_name", getString(R.string.privacy_policy));
                extras.putString("imageName", "mod35.svg");
                extras.putBoolean("privacyPolicy", true);
                extras.putBoolean("fromPersonalZone", true);
                intent.putExtra("extras", extras);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    this.startActivity(intent, ActivityOptions.makeSceneTransitionAnimation(this).toBundle());
                } else {
                    this.startActivity(intent);
                    overridePendingTransition(R.anim.slide_in_up, R.anim.stay);
                }
                break;
        }
    }

    /**
     * The picker's month is zero-based, so it is incremented first. dateFormat "1" gives
     * MM/dd/year and anything else dd/MM/year: month 0, day 5 becomes 01/05 in the first case.
     * Locale.ENGLISH keeps the digits ASCII.
     */
    public void updateDate(DatePickerDialog dialog, int year, int month, int day) {
        month++;
        if (AppConfig.JsonUtils.dateFormat.equals("1")) {
            dateText.setText(String.format(Locale.ENGLISH, "%02d", month) + "/" + String.format(Locale.ENGLISH, "%02d", day) + "/" + year);
        } else {
            dateText.setText(String.format(Locale.ENGLISH, "%02d", day) + "/" + String.format(Locale.ENGLISH, "%02d", month) + "/" + year);
        }
    }

    @Override
    public void onDateSet(DatePickerDialog datePickerDialog, int year, int monthOfYear, int dayOfMonth) {
        updateDate(datePickerDialog, year, monthOfYear, dayOfMonth);
    }

    @Override
    public void onTimeSet(RadialPickerLayout view, int h, int m) {

    }

    @Override
    public void onResult(int requestCode, String jsonMessage) {
        super.onResult(requestCode, jsonMessage);

        if (requestCode == 666) {
            hideProgressDialog();
            String picUrl = "";
            try {
                JSONObject jObject = new JSONObject(jsonMessage);
                picUrl = jObject.getString("responseData");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (!picUrl.isEmpty()) {
                BizDataManager.currentCustomer.setCustPic(picUrl);
                BizDataManager.currentCustomer.setCustBigPic(picUrl.replace("paptap-thumbs", "paptap"));
            }
            Toast.makeText(this, getResources().getString(R.string.menu_label_434), Toast.LENGTH_LONG).show();
            // Setting result 1100 and finishing are done on the UI thread.
            runOnUiThread(() -> {
                setResult(1100);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    transition.setReversed(true);
                    finishAfterTransition();
                } else {
                    finish();
                    overridePendingTransition(R.anim.stay, R.anim.slide_out_down);
                }
            });
        }
    }

    @Override
    public void onResult(int requestCode, Object jsonMessage) {

    }
}
