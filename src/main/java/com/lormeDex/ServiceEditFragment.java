/*
 * Popup fragment that edits an image-plus-notes record, or builds a meeting record from a chosen
 * service and employee. onCreateView reads the arguments, wires the popup's OK and close buttons,
 * shows or hides the spinners and notes field by structureId, and preloads the image and notes.
 * Choosing a service fetches its employees, and the reply comes back through onResult to fill the
 * employee spinner. Picking and editing images run through the host activity, whose
 * hasLocationUri, locationUri and pickedValue fields are shared state read when OK is pressed. On
 * OK, the activity's request code selects how the result Intent is built before the popup closes
 * with RESULT_OK.
 */
package com.lormeDex;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import app.forms.FormFieldBuilder;
import app.ui.SpinnerAdapter2;
import com.biz.dataManagement.AccountInfo;
import com.biz.dataManagement.BizRecord;
import com.biz.dataManagement.TextFieldItem;
import com.biz.dataManagement.ViewSettings;
import com.global.PaptapApplication;
import com.global.ScrollListener;
import com.global.burhanrashid52.imageeditor.EditImageActivity;
import com.paptap.pt257911.R;
import com.squareup.picasso.Picasso;
import devTools.AppUtils;
import devTools.HttpRequestTask;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ui.objects.ScrollViewExt;

public class ServiceEditFragment extends AbstractFormFragment implements ScrollListener, View.OnClickListener, HttpRequestTask.HttpResponseListener, AdapterView.OnItemSelectedListener {

    /**
     * Business id, sent along with every employee fetch.
     */
    private String bizId;
    /**
     * position comes from the arguments and is echoed back in the result; structureId and
     * contentType pick the layout and the record subtype.
     */
    private int position, structureId, contentType;
    private ImageView imageBox, headerShade2;
    private boolean readyToSubmit = true;
    private EditText notesBox;
    /**
     * Record being edited, or null for a new one. Depending on the request code or contentType, it
     * is cast to ViewSettings or TextFieldItem.
     */
    private BizRecord contentObject;
    private Spinner employeeSpinner, serviceSpinner;
    /**
     * Current spinner picks. They stay null when the spinners are hidden, and the meeting branches
     * of onClick read them.
     */
    private AccountInfo selectedEmployee, selectedService;
    /**
     * employees is filled only by loadEmployees; serviceItems comes from the "serviceItems"
     * argument.
     */
    private ArrayList<AccountInfo> employees, serviceItems;

    /**
     * Styles a spinner, fills it from dataset with index preselected, and routes its selections to
     * onItemSelected.
     */
    private void setupSpinner(Spinner spinner, ArrayList<AccountInfo> dataset, int index){

        try {
            // Reflection on the private popup field; any failure is swallowed, so the spinner just
            // keeps its default popup height.
            Field popup = Spinner.class.getDeclaredField("mPopup");
            popup.setAccessible(true);

            // Get private mPopup member variable and try cast to ListPopupWindow
            android.widget.ListPopupWindow popupWindow = (android.widget.ListPopupWindow) popup.get(spinner);

            // Set popupWindow height to 800px
            popupWindow.setHeight(800);

        } catch (NoClassDefFoundError | ClassCastException | NoSuchFieldException | IllegalAccessException e) {
            // silently fail...
        }

        // The appManagerColor preference must hold a string Color.parseColor accepts, such as
        // #RRGGBB, or this line throws.
        spinner.getBackground().setColorFilter(Color.parseColor(AppUtils.getPreference("appManagerColor")), PorterDuff.Mode.SRC_ATOP);
        Drawable drawable = ContextCompat.getDrawable(PaptapApplication.getAppContext(), R.drawable.spinner_background);
        drawable.setColorFilter(ContextCompat.getColor(PaptapApplication.getAppContext(), R.color.white), PorterDuff.Mode.SRC_ATOP);
        spinner.setPopupBackgroundDrawable(drawable);
        spinner.setAdapter(new SpinnerAdapter2(getActivity(), dataset, index));
        spinner.setSelection(index);
        // The listener is attached after setSelection. A Spinner reports its selection on layout,
        // so onItemSelected still runs for this index, and that is how the service spinner
        // triggers the first employee fetch.
        spinner.setOnItemSelectedListener(this);
    }

    /**
     * Returns a file URI for a fixed name in the external cache, so each capture overwrites the
     * last one. It returns null when there is no external cache directory.
     */
    private Uri getCaptureUri() {
        File root = getActivity().getExternalCacheDir();
        if (root != null) {
            File file = new File(root.getPath(), "pickImageResult.png");
            return Uri.fromFile(file);
        }
        return null;
    }

    /**
     * Builds a chooser with one explicit intent per camera app and per gallery app. Camera intents
     * are told to write to the cache file when one is available.
     */
    private Intent createImageChooserIntent() {
        Uri captuURI = getCaptureUri();
        List<Intent> intentList = new ArrayList<>();
        PackageManager pm = getActivity().getPackageManager();

        Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        List<ResolveInfo> listCam = pm.queryIntentActivities(captureIntent, 0);
        for (ResolveInfo res : listCam) {
            Intent intent = new Intent(captureIntent);
            intent.setComponent(new ComponentName(res.activityInfo.packageName, res.activityInfo.name));
            intent.setPackage(res.activityInfo.packageName);
            if (captuURI != null) {
                intent.putExtra(MediaStore.EXTRA_OUTPUT, captuURI);
                intent.putExtra("return-data", true);
            }
            intentList.add(intent);
        }

        Intent galleryIntent = new Intent(Intent.ACTION_GET_CONTENT);
        galleryIntent.addCategory(Intent.CATEGORY_OPENABLE);
        galleryIntent.setType("image/*");

        List<ResolveInfo> listGallery = pm.queryIntentActivities(galleryIntent, 0);
        for (ResolveInfo res : listGallery) {
            Intent galleryAppIntent = new Intent(galleryIntent);
            galleryAppIntent.setComponent(new ComponentName(res.activityInfo.packageName, res.activityInfo.name));
            galleryAppIntent.setPackage(res.activityInfo.packageName);
            intentList.add(galleryAppIntent);
        }

        // The main chooser target defaults to the last entry: the last gallery app, or the last
        // camera app if there are no gallery apps. At least one matching app is required, since
        // with none the index is -1 and get throws.
        Intent mainIntent = intentList.get(intentList.size() - 1);
        for (Intent intent : intentList) {
            // A DocumentsActivity entry, if present, becomes the main target instead.
            if (intent.getComponent().getClassName().equals("com.android.documentsui.DocumentsActivity")) {
                mainIntent = intent;
                break;
            }
        }
        // The main target is removed so it is not listed twice; the rest become the initial
        // intents. Example: 2 camera apps and 1 gallery app give a list of 3, the gallery app is
        // the main target, and both camera apps are extras.
        intentList.remove(mainIntent);

        Intent chooserIntent = Intent.createChooser(mainIntent, "Select source");
        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, intentList.toArray(new Parcelable[intentList.size()]));

        return chooserIntent;
    }

    @Override
    public void onClick(View v) {

        // The size fields set to -1 and the target view are left on the activity for its result
        // handling. The chooser is started from the activity, so request 200 is answered there,
        // not in this fragment.
        if (v.getId() == R.id.changeImage){
            ((ActivityResultCodes) getActivity()).imageWidth = -1;
            ((ActivityResultCodes) getActivity()).imageHeight = -1;
            ((ActivityResultCodes) getActivity()).selectedImageView = imageBox;
            getActivity().startActivityForResult(createImageChooserIntent(), 200);
        }

        if (v.getId() == R.id.editImage){

            Intent intent = new Intent(getActivity(), EditImageActivity.class);

            // A freshly picked image wins; otherwise the record's stored value is edited. With
            // neither, a toast is shown and nothing starts.
            if (((ActivityResultCodes) getActivity()).hasLocationUri) {
                intent.putExtra("locationUri", ((ActivityResultCodes) getActivity()).locationUri);
            } else {

                if (contentObject == null) {
                    AppUtils.showToast(getActivity(), getActivity().findViewById(R.id.custom_toast_layout_id), getResources().getString(R.string.select_pic_before_edit), "error");
                    return;
                } else {
                    intent.putExtra("location", contentObject.getValue());
                }
            }

            ((ActivityResultCodes) getActivity()).selectedImageView = imageBox;
            getActivity().startActivityForResult(intent, 60);
        }

        if (v.getId() == R.id.btnOkPopUp) {

            readyToSubmit = false;

            // Requests 5 and 7 either update the existing record, replacing its value only if a
            // new image was picked, or build a new BizRecord from pickedValue. In both cases the
            // notes go into the type field.
            if (((AdminPopUpActivity) getActivity()).getRequestCode() == 5 || ((AdminPopUpActivity) getActivity()).getRequestCode() == 7) {

                Intent returnIntent = new Intent();

                if (contentObject != null) {

                    if (((ActivityResultCodes) getActivity()).hasLocationUri) {
                        contentObject.setValue(((ActivityResultCodes) getActivity()).pickedValue);
                    }

                    contentObject.setType(notesBox.getText().toString());
                    returnIntent.putExtra("position", position);
                    returnIntent.putExtra("contentObject", contentObject);

                } else {

                    BizRecord resultObject = new BizRecord();
                    resultObject.setValue(((ActivityResultCodes) getActivity()).pickedValue);
                    resultObject.setType(notesBox.getText().toString());

                    returnIntent.putExtra("contentObject", resultObject);
                    returnIntent.putExtra("position", position);
                }

                getActivity().setResult(Activity.RESULT_OK, returnIntent);

                // From API 21 the activity transition is reversed and the popup closes after it.
                // Older versions finish with a slide-down animation. Every branch below closes the
                // same way.
                if (Build.VERSION.SDK_INT >= 21) {
                    ((AdminPopUpActivity) getActivity()).getTransition().setReversed(true);
                    getActivity().finishAfterTransition();

                } else {
                    getActivity().finish();
                    getActivity().overridePendingTransition(R.anim.stay, R.anim.slide_out_down);
                }

            } else if (((AdminPopUpActivity) getActivity()).getRequestCode() == 8) {

                Intent intent = new Intent();

                // Request 8 builds a new meeting only when there is no record. With a record,
                // nothing is set and the popup stays open.
                if (contentObject == null) {

                    ViewSettings viewProperties = new ViewSettings();
                    // A picked image and a loaded employee list are both required; each missing
                    // one shows a toast and keeps the popup open.
                    if (! ((ActivityResultCodes) getActivity()).hasLocationUri) {
                        AppUtils.showToast(getActivity(), getActivity().findViewById(R.id.custom_toast_layout_id), getResources().getString(R.string.select_image), "error");
                        return;
                    }

                    viewProperties.setValue(((ActivityResultCodes) getActivity()).locationUri.getPath());

                    if (employees == null || employees.size() == 0){
                        AppUtils.showToast(getActivity(), getActivity().findViewById(R.id.custom_toast_layout_id), getResources().getString(R.string.pick_both), "error");
                        return;
                    }

                    // The name is the current millisecond count modulo 100000, so it falls in
                    // 0..99999; for example, 123456789 gives 56789.
                    viewProperties.setName(System.currentTimeMillis()%100000 +"");
                    // Employee fields are packed in the same way as loadEmployees filled them: the
                    // id, the phone slot holding emp_pic, and the email slot holding emp_name.
                    viewProperties.setHeaderText(selectedEmployee.getId());
                    viewProperties.setColorHex(selectedEmployee.getPhone());
                    viewProperties.setFooterText(selectedEmployee.getEmail());
                    viewProperties.setDetail2(selectedService.getId());
                    viewProperties.setType(selectedService.getEmail());
                    viewProperties.setIconName(selectedService.getEmail());
                    // The service's phone value must parse as a float, or Float.valueOf throws
                    // NumberFormatException.
                    viewProperties.setAlpha(Float.valueOf(selectedService.getPhone()));
                    viewProperties.setSubtitle(notesBox.getText().toString());

                    intent.putExtra("meeting", viewProperties);

                    ((ActivityResultCodes) getActivity()).hasLocationUri = false;
                    getActivity().setResult(Activity.RESULT_OK, intent);

                    if (Build.VERSION.SDK_INT >= 21) {
                        ((AdminPopUpActivity) getActivity()).getTransition().setReversed(true);
                        getActivity().finishAfterTransition();

                    } else {
                        getActivity().finish();
                        getActivity().overridePendingTransition(R.anim.stay, R.anim.slide_out_down);
                    }
                }

            } else if (((AdminPopUpActivity) getActivity()).getRequestCode() == 9){

                ((AdminPopUpActivity) getActivity()).setHideKeyboardOnPause(false);

                Intent intent = new Intent();

                // Requests 9 and 10 act only on an existing record, which must be a TextFieldItem;
                // the notes go into value2. With no record, nothing is set and the popup stays
                // open.
                if (contentObject != null) {

                    if (((ActivityResultCodes) getActivity()).hasLocationUri) {
                        contentObject.setValue(((ActivityResultCodes) getActivity()).pickedValue);
                    }
                    ((TextFieldItem) contentObject).setValue2(notesBox.getText().toString());
                    intent.putExtra("contentObject", contentObject);
                    ((ActivityResultCodes) getActivity()).hasLocationUri = false;

                    intent.putExtra("contentObject", contentObject);
                    getActivity().setResult(Activity.RESULT_OK, intent);

                    if (Build.VERSION.SDK_INT >= 21) {
                        ((AdminPopUpActivity) getActivity()).getTransition().setReversed(true);
                        getActivity().finishAfterTransition();

                    } else {
                        getActivity().finish();
                        getActivity().overridePendingTransition(R.anim.stay, R.anim.slide_out_down);
                    }
                }

            } else if (((AdminPopUpActivity) getActivity()).getRequestCode() == 10){

                Intent intent = new Intent();

                if (contentObject != null) {

                    if (((ActivityResultCodes) getActivity()).hasLocationUri) {
                        contentObject.setValue(((ActivityResultCodes) getActivity()).pickedValue);
                    }
                    ((TextFieldItem) contentObject).setValue2(notesBox.getText().toString());
                    // Request 10 also marks the record active and returns its position.
                    contentObject.setActive(true);
                    intent.putExtra("contentObject", contentObject);
                    intent.putExtra("position", position);

                    ((ActivityResultCodes) getActivity()).hasLocationUri = false;

                    getActivity().setResult(Activity.RESULT_OK, intent);

                    if (Build.VERSION.SDK_INT >= 21) {
                        ((AdminPopUpActivity) getActivity()).getTransition().setReversed(true);
                        getActivity().finishAfterTransition();

                    } else {
                        getActivity().finish();
                        getActivity().overridePendingTransition(R.anim.stay, R.anim.slide_out_down);
                    }
                }

            } else if (((AdminPopUpActivity) getActivity()).getRequestCode() == 11){

                Intent intent = new Intent();
                // Request 11 edits an existing meeting, so contentObject must be a non-null
                // ViewSettings. Only the employee pick is checked; selectedService is used
                // unchecked.
                ViewSettings viewProperties = (ViewSettings) contentObject;

                if (selectedEmployee == null){
                    AppUtils.showToast(getActivity(), getActivity().findViewById(R.id.custom_toast_layout_id), getResources().getString(R.string.pick_both), "error");
                    return;
                }

                if (((ActivityResultCodes) getActivity()).hasLocationUri) {
                    viewProperties.setValue(((ActivityResultCodes) getActivity()).pickedValue);
                }

                viewProperties.setHeaderText(selectedEmployee.getId());
                viewProperties.setColorHex(selectedEmployee.getPhone());
                viewProperties.setFooterText(selectedEmployee.getEmail());
                viewProperties.setDetail2(selectedService.getId());
                viewProperties.setType(selectedService.getEmail());
                viewProperties.setIconName(selectedService.getEmail());
                viewProperties.setAlpha(Float.valueOf(selectedService.getPhone()));
                viewProperties.setSubtitle(notesBox.getText().toString());
                viewProperties.setActive(true);

                intent.putExtra("meeting", viewProperties);
                intent.putExtra("position", position);
                ((ActivityResultCodes) getActivity()).hasLocationUri = false;

                getActivity().setResult(Activity.RESULT_OK, intent);

                if (Build.VERSION.SDK_INT >= 21) {
                    ((AdminPopUpActivity) getActivity()).getTransition().setReversed(true);
                    getActivity().finishAfterTransition();

                } else {
                    getActivity().finish();
                    getActivity().overridePendingTransition(R.anim.stay, R.anim.slide_out_down);
                }
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // getArguments must be non-null, because args is read without a check.
        rootView = inflater.inflate(R.layout.admin_layout_service_edit, container, false);
        Bundle args = getArguments();

        setSpaceHeight(AppUtils.getToolbarHeight(PaptapApplication.getAppContext()));
        position = args.getInt("position");

        ScrollViewExt contentScrollView = rootView.findViewById(R.id.connectScrollView);
        contentScrollView.setScrollViewListener(this);

        headerShade2 = rootView.findViewById(R.id.header_shade);
        ((ActivityResultCodes) getActivity()).backLabel = args.getString("backLabel");
        structureId = args.getInt("structureId");
        contentObject = (BizRecord) args.getSerializable("contentObject");
        contentType = args.getInt("contentType");
        bizId = args.getString("bizid");


        AppUtils.expand(((AdminPopUpActivity) getActivity()).getCloseButton(), getActivity().getResources().getColor(R.color.adminBlueDark));
        ((AdminPopUpActivity) getActivity()).getOkButton().setVisibility(View.VISIBLE);
        ((AdminPopUpActivity) getActivity()).getOkButton().setOnClickListener(this);
        AppUtils.expand(((AdminPopUpActivity) getActivity()).getOkButton(), getActivity().getResources().getColor(R.color.adminBlueDark));

        // Structures 112 and 114, and 116 with contentType 6, hide the spinner block and move the
        // notes label 36dp down. The spinners are then never set up, and the service and employee
        // picks stay null.
        if (structureId == 112
                || structureId == 114
                || (structureId == 116 && contentType == 6)){

            rootView.findViewById(R.id.constraintLayout).setVisibility(View.GONE);
            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) rootView.findViewById(R.id.textNotesLabel).getLayoutParams();
            params.topMargin = AppUtils.dpToPx(36);

        } else {

            employeeSpinner = (Spinner) rootView.findViewById(R.id.employeeSpinnerBox);
            int selected = 0;
            // serviceItems must be non-empty here; the else branch reads index 0.
            serviceItems = (ArrayList<AccountInfo>) args.getSerializable("serviceItems");

            if (((AdminPopUpActivity) getActivity()).getRequestCode() == 11){

                // When editing a meeting, the service whose id matches the record's detail2 is
                // preselected. If none matches, index 0 is shown and selectedService stays null
                // until the spinner reports its selection.
                for (int i = 0, n = serviceItems.size(); i < n; i++) {
                    if (serviceItems.get(i).getId().equals(((ViewSettings) contentObject).getDetail2())) {
                        selected = i;
                        selectedService = serviceItems.get(i);
                        break;
                    }
                }
            } else {
                selectedService = serviceItems.get(0);
            }

            // The employee spinner is only looked up here; it is filled later by loadEmployees
            // once the service spinner triggers a fetch.
            serviceSpinner = (Spinner) rootView.findViewById(R.id.serviceSpinnerBox);
            setupSpinner(serviceSpinner, serviceItems, selected);
        }

        // These structures hide the notes field, but OK still reads notesBox, which keeps any
        // preloaded text.
        if (structureId == 115
                || structureId == 111
                || structureId == 113) {
            rootView.findViewById(R.id.textNotesReq).setVisibility(View.GONE);
            rootView.findViewById(R.id.textNotesLabel).setVisibility(View.GONE);
            rootView.findViewById(R.id.textBox).setVisibility(View.GONE);
        }

        rootView.findViewById(R.id.changeImage).setOnClickListener(this);
        rootView.findViewById(R.id.editImage).setOnClickListener(this);
        imageBox = rootView.findViewById(R.id.imageBox);
        notesBox = rootView.findViewById(R.id.textBox);

        if (contentObject != null) {

            // Remote or file URIs load as strings, anything else is a local path
            if (contentObject.getValue().contains("http")
                    || contentObject.getValue().contains("file")){
                Picasso.with(getActivity()).load(contentObject.getValue()).into(imageBox);
            } else {
                Picasso.with(getActivity()).load(new File(contentObject.getValue())).into(imageBox);
            }

            // The notes source matches where OK writes them: value2 for TextFieldItem, subtitle
            // for meetings (ViewSettings), and type otherwise.
            if (contentType == 6){
                notesBox.setText(((TextFieldItem) contentObject).getValue2());
            } else if (contentType == 7){
                notesBox.setText(((ViewSettings) contentObject).getSubtitle());
            } else {
                notesBox.setText(contentObject.getType());
            }
        }

        return rootView;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * The position parameter shadows the field, which stays unchanged. A service pick clears the
     * title and fetches that service's employees, and the answer arrives in onResult.
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

        switch (parent.getId()) {
            case R.id.employeeSpinnerBox:
                selectedEmployee = (AccountInfo) parent.getSelectedItem();
                break;

            case R.id.serviceSpinnerBox:
                selectedService = (AccountInfo) parent.getSelectedItem();
                ((ActivityResultCodes) getActivity()).setTitle("");
                FormFieldBuilder.fetchEmployees(this, bizId, selectedService.getId());
                break;
        }

        ((SpinnerAdapter2) parent.getAdapter()).selectedPosition = position;
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

    @Override
    public void onPause() {

        super.onPause();
    }

    /**
     * The same top-of-scroll rule as elsewhere, applied to this layout's own shade view.
     */
    @Override
    public void onScrollChanged(ScrollViewExt v, int l, int t, int oldl, int oldt) {

        if (t == 0){
            hideHeaderShade(headerShade2);
        } else {
            showHeaderShade(headerShade2);
        }
    }

    @Override
    public void onResult(int reqId, String result) {

        // Only request 314, the employee fetch, is handled. On a parse error the trace is printed
        // and the progress indicator is still hidden.
        if (reqId == 314){

            try {
                loadEmployees(new JSONObject(result).getJSONArray("rows"));
            } catch (JSONException e) {
                e.printStackTrace();
            }

            ((ActivityResultCodes) getActivity()).hideProgress();
        }
    }

    /**
     * Turns rows into employees, storing emp_id via setIdentifier, emp_name as email and emp_pic
     * as phone, then fills the employee spinner. An empty response leaves the list empty and
     * get(0) throws, and a parse error keeps the rows read so far.
     */
    public void loadEmployees(JSONArray response){

        employees = new ArrayList<>();
        int selected = 0;

        try {
            for (int i = 0, n = response.length(); i < n; i++) {
                JSONObject object = response.getJSONObject(i);
                AccountInfo employee = new AccountInfo();
                String id = object.getString("emp_id");

                // When editing a meeting, the row whose emp_id equals the record's header text is
                // preselected, and the last match wins. Example: with rows A, B, C and header text
                // "B", selected is 1.
                if (((AdminPopUpActivity) getActivity()).getRequestCode() == 11
                        && id.equals(((ViewSettings) contentObject).getHeaderText())){

                    selected = i;
                }

                employee.setIdentifier(id);
                employee.setEmail(object.getString("emp_name"));
                employee.setPhone(object.getString("emp_pic"));
                employees.add(employee);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        selectedEmployee = employees.get(selected);
        setupSpinner(employeeSpinner, employees, selected);
    }
}
