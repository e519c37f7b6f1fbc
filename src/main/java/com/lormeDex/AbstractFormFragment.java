/*
 * Base fragment for admin form screens: it loads typefaces, fetches a section's JSON from the
 * app_admin.php endpoint, builds form rows from FormFieldBuilder.fields and posts the edited form
 * back. requestSection stores currentAction and currentUrlAction and wires the save button. It
 * then either sends a LOAD_DATA_REQUEST or shows local data, and both paths reach populateForm.
 * Pressing the save button runs submitForm, which serializes the form through FormFieldBuilder and
 * sends a SAVE_FORM_REQUEST. onResult receives both replies, re-enables the save button and
 * branches on the request code and, for saves, on currentAction. Static fields hold admin
 * credentials and other values shared by every instance.
 */
package com.lormeDex;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import app.forms.FormFieldBuilder;
import app.forms.BizDataParser;

import com.biz.dataManagement.BBBookingSettings;
import com.biz.dataManagement.BBViewItem;
import com.biz.dataManagement.BizConfig;
import com.biz.dataManagement.PTBizLevelData;
import com.biz.dataManagement.PTBizModData;
import com.paptap.pt257911.R;

import devTools.AppUtils;
import devTools.HttpRequestTask;
import devTools.ImageLoader;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class AbstractFormFragment extends Fragment implements View.OnClickListener, HttpRequestTask.HttpResponseListener {



    public ViewGroup container;

    /**
     * showOverlay and hideOverlay read this view's alpha, so it must be assigned before either is
     * called.
     */
    public ImageView overlayShade;
    /**
     * Replaced on every showHeaderShade or hideHeaderShade call, either with the view passed in or
     * with the activity's header_shade view.
     */
    public ImageView headerShade;
    public String tagName;
    public LayoutInflater inflater;
    /**
     * Blocks showHeaderShade from restarting the fade while the shade is already shown;
     * hideHeaderShade clears it only when it actually fades the shade out.
     */
    private boolean headerShadeShown = false;

    public Typeface headerFont;
    public Typeface lightFont;
    public Typeface boldFont;
    public ImageLoader progressDialog;
    public Typeface semiboldFont;
    public Typeface regularFont;


    public LinearLayout saveButton;
    public View rootView;
    /**
     * currentAction is the section key given to FormFieldBuilder and switched on in onResult, and
     * currentUrlAction is the action parameter of the save URL; requestSection sets both.
     */
    public String currentAction;
    public String currentUrlAction;
    /**
     * onClick submits only while this is false.
     */
    public boolean isSaving = false;


    Window window = null;
    BBBookingSettings employeeStore;
    PTBizModData modData;
    PTBizLevelData levelData;

    /**
     * Read in onCreateView; when true, the refresh branch there is skipped and only resetHeader
     * runs.
     */
    public boolean isLoadingPending = false;
    public int pendingCount = 0;
    /**
     * Static, so the credentials outlive this instance and are seen by every fragment;
     * onCreateView fills them from preferences in register mode.
     */
    public static String adminEmail = "";
    public static String adminPassword = "";

    public static BizConfig sharedBizConfig = new BizConfig();

    //Request codes

    public static int LOAD_DATA_REQUEST = 1;
    /**
     * submitForm tags its request with this code, and onResult uses it to recognise save replies.
     */
    public static int SAVE_FORM_REQUEST = 3;
    static int ADD_REQUEST = 2;
    static int SUBMIT_REQUEST = 3;
    static int PRIMARY_CODE = 27;
    static int SECONDARY_CODE = 28;
    static int DELETE_REQUEST = 4;
    static int UPLOAD_REQUEST = 5;

    static int LIST_REQUEST = 6;
    static int DETAIL_REQUEST = 7;
    static int SEARCH_REQUEST = 8;
    static int SYNC_REQUEST = 9;
    static int REFRESH_REQUEST = 10;
    static int UPDATE_REQUEST = 11;
    static int TOGGLE_REQUEST = 12;
    static int IMPORT_REQUEST = 13;
    static int EXPORT_REQUEST = 14;
    /**
     * Has no initializer, so it is 0 unless assigned; onResult compares each reply code against it
     * to show the communication error toast.
     */
    public static int ERROR_REQUEST_CODE;
    static int PICK_IMAGE_REQUEST = 16;
    static int CAPTURE_REQUEST = 17;
    static int CROP_REQUEST = 18;
    static int PREVIEW_REQUEST = 19;
    static int PUBLISH_REQUEST = 20;
    static int SHARE_REQUEST = 21;
    static int LOGIN_REQUEST = 22;
    static int LOGOUT_REQUEST = 23;
    static int PAYMENT_REQUEST = 24;
    static int NOTIFY_REQUEST = 25;
    static int CHECK_REQUEST = 26;

    /**
     * Defaults to "register" and becomes "addApp" in onCreateView when an AdminPreview activity is
     * in register mode; being static, the change stays for later instances.
     */
    public static String registerAction = "register";
    public static String adminId = "";

    public static String savedUserName = "";
    public static String savedUserToken = "";
    public static String savedBizId = "";
    public static String savedLocale = "";
    public static String savedAppName = "";
    public static String savedCategory = "";
    public static String savedPhone = "";
    public static String savedCountry = "";
    public static String savedReferral = "";
    public static String lastRequestUrl = "";
    public static String lastResponseText = "";
    public static String lastSectionName = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        progressDialog = new ImageLoader(getActivity());
        // "N/A" is kept when the activity is not a MyApp or appData fails, and the empty catch
        // lets the tracking call below run in every case.
        String sku = "N/A";
        try{
            sku = ((MyApp)getActivity()).appData.getSku();
        }catch (Exception e){

        }
        // The event's last argument is this fragment's tag.
        AppUtils.trackEvent("select_content", sku,"User", getTag());

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Kept for populateForm, which inflates one layout per form field.
        this.inflater = inflater;

        // Each font sits in its own try, so a missing asset leaves only that Typeface null and the
        // rest still load.
        try {

            headerFont =  Typeface.createFromAsset(getActivity().getAssets(), "fonts/avantgargotitctregular.ttf");
        } catch (Exception e)
        {
            Log.e("error", e.getMessage());}
        try {

            lightFont =  Typeface.createFromAsset(getActivity().getAssets(), "fonts/opensanslight.ttf");
        } catch (Exception e)
        {
            Log.e("error", e.getMessage());}
        try {

            boldFont =  Typeface.createFromAsset(getActivity().getAssets(), "fonts/opensansbold.ttf");
        } catch (Exception e)
        {
            Log.e("error", e.getMessage());}
        try {

            semiboldFont =  Typeface.createFromAsset(getActivity().getAssets(), "fonts/opensanssemibold.ttf");
        } catch (Exception e)
        {
            Log.e("error", e.getMessage());}
        try {

            regularFont =  Typeface.createFromAsset(getActivity().getAssets(), "fonts/opensansregular.ttf");
        } catch (Exception e)
        {
            Log.e("error", e.getMessage());}

        if(getActivity() instanceof  AdminPreview){
            AdminPreview admin = (AdminPreview)getActivity();
            if(admin.registerMode){
                registerAction = "addApp";
                adminEmail = AppUtils.getPreference("AdminEmail", getActivity());
                adminPassword = AppUtils.getPreference("AdminPassword", getActivity());
                adminId = AppUtils.getPreference("AdminID", getActivity());
            }
        }

        try{
            // With a pending refresh and no load in progress, the header is reset; in mode 0
            // needsRefresh is also cleared so later views skip this branch, while other modes
            // leave it set. The catch swallows the ClassCastException raised when the activity is
            // not a MyApp.
            if(!isLoadingPending && ((MyApp)getActivity()).needsRefresh) {

                ((MyApp) getActivity()).resetHeader();
                if(((MyApp) getActivity()).appData.getMode() != 0) {
                    isLoadingPending = false;
                }else{
                    ((MyApp) getActivity()).needsRefresh = false;
                }
            }else {
                ((MyApp) getActivity()).resetHeader();
            }
        }catch (Exception e){

        }
        // The base Fragment returns null here unless it was built with a layout id, so subclasses
        // supply the view and must set rootView, which the form methods read.
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    public void showOverlay() {

        // Repeat calls do nothing once alpha is 1; setting alpha after the fade-in keeps the shade
        // visible when the animation ends.
        if(overlayShade.getAlpha() != 1) {
            Animation fadeIn = AnimationUtils.loadAnimation(getContext(), R.anim.fadein);
            overlayShade.startAnimation(fadeIn);
            overlayShade.setAlpha(1);

        }
    }

    public void showHeaderShade() {
        showHeaderShade(null);
    }

    public void hideOverlay() {
        // Fades only when the shade is not already fully transparent; the listener is handed this
        // fragment.
        if(overlayShade.getAlpha() != 0) {
            Animation fadeOut = AnimationUtils.loadAnimation(getContext(), R.anim.fadeout);
            overlayShade.startAnimation(fadeOut);
            fadeOut.setAnimationListener(new FadeOutAnimationListener2(this));
        }
    }

    public void hideHeaderShade() {
        hideHeaderShade(null);
    }

    @Override
    public void onClick(View v) {

        // Only the save button is handled; clicks on any other view id are ignored.
        switch (v.getId()) {

            case R.id.btn_save_form:
                if(!isSaving) {
                    // Disabling the button blocks a second submit; it is re-enabled on validation
                    // failure, when offline, or in onResult when the reply arrives.
                    v.setClickable(false);
                    submitForm();
                }
                break;

        }
    }

    private void submitForm() {
        // Offline, no request is made: the button is re-enabled and a no_internet toast is shown.
        if(AppUtils.isNetworkAvailable(getContext())) {
            ((MyApp) getActivity()).showProgress("");

            AppUtils.hideKeyboard(getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE), rootView.getWindowToken());

            // Negative codes mark validation errors of the form fields
            String jsonText = FormFieldBuilder.tagViewWithText(rootView, currentAction);
            // Any other string is taken as the JSON body. For "-2", no request is sent, the button
            // is made clickable again, the progress view is hidden and the wrong_mail_format toast
            // appears.
            if (!(jsonText.equals("-1") || jsonText.equals("-2") || jsonText.equals("-3") || jsonText.equals("-4")) ) {
                HttpRequestTask req = new HttpRequestTask(SAVE_FORM_REQUEST, this, getContext());
                // The URL joins the stored paptapUrl preference, currentUrlAction and the app SKU;
                // with action brand and SKU 42 the path ends in
                // /api/app_admin.php?action=brand&bizid=42. The SKU and JSON body follow as
                // further arguments.
                req.execute(String.format("%s/api/app_admin.php?action=%s&bizid=%s", AppUtils.getPreference("paptapUrl", getContext()), currentUrlAction, ((MyApp) getActivity()).appData.getSku()), ((MyApp) getActivity()).appData.getSku(), jsonText);

            } else {
                // No reply will come for a rejected form, so the button must be restored here.
                rootView.findViewById(R.id.btn_save_form).setClickable(true);
                ((MyApp) getActivity()).hideProgress();
                if(jsonText.equals("-1")) {
                    AppUtils.showToast(getActivity(), (ViewGroup) getActivity().findViewById(R.id.custom_toast_layout_id), getResources().getString(R.string.fill_required_fields), "error", false);
                }
                if(jsonText.equals("-2")) {
                    AppUtils.showToast(getActivity(), (ViewGroup) getActivity().findViewById(R.id.custom_toast_layout_id), getResources().getString(R.string.wrong_mail_format), "error", false);
                }
                if(jsonText.equals("-3")) {
                    AppUtils.showToast(getActivity(), (ViewGroup) getActivity().findViewById(R.id.custom_toast_layout_id), getResources().getString(R.string.menu_label_254), "error", false);
                }
                if(jsonText.equals("-4")) {
                    AppUtils.showToast(getActivity(), (ViewGroup) getActivity().findViewById(R.id.custom_toast_layout_id), getResources().getString(R.string.wrong_url), "error", false);
                }
            }
        } else {
            rootView.findViewById(R.id.btn_save_form).setClickable(true);
            AppUtils.showToast(getActivity(), (ViewGroup) getActivity().findViewById(R.id.custom_toast_layout_id), getResources().getString(R.string.no_internet), "error");
        }
    }

    public void onVisibilityRefreshed() {

    }

    public void onSelectionChanged(int newValue) {

    }

    /**
     * Changes the height on the space view's existing layout params; if the view is absent or
     * anything else throws, the error is printed and the call returns.
     */
    public void setSpaceHeight(int height){
        try {
            LinearLayout space =  rootView.findViewById(R.id.space);
            ViewGroup.LayoutParams spaceParams = space.getLayoutParams();
            spaceParams.height = height;
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Loads the section data from the server.
     * @param action
     * @param urlAction
     */
    public void requestData(String action, String urlAction) {
        // Defaults useConfig to false, so the section is fetched from the server.
        requestData(action, urlAction,false);
    }

    /**
     * Request data needed to be exposed in the section.
     * @param action The action to be requested (e.g. "brand", "contactInfo", etc.)
     * @param useConfig Indicates if data should be loaded from stored bizconfig
     */
    public void requestData(String action, String urlAction, boolean useConfig) {
        requestSection(action, urlAction,useConfig, null);
    }

    /**
     * data is used only when useConfig is true; a null data then falls back to the activity's
     * appData.
     */
    public void requestSection(String action, String urlAction, boolean useConfig, Object data){

        currentAction = action;
        currentUrlAction = urlAction;

        // Looked up from rootView on every call, so rootView must already be set.
        LinearLayout saveButton   = rootView.findViewById(R.id.btn_save_form);
        saveButton.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.adminBlueDark));
        saveButton.setOnClickListener(this);
        // The touch listener is given this fragment.
        saveButton.setOnTouchListener(new ClickOnFocusLossListener(this));

        if (!useConfig) {

            if (AppUtils.isNetworkAvailable(this.getContext())) {
                ((MyApp) getActivity()).showProgress("");
                HttpRequestTask loadTask = new HttpRequestTask(LOAD_DATA_REQUEST, this, getContext());
                // The load URL uses action, while saves use currentUrlAction, so loading and
                // saving a section can hit different endpoint actions.
                loadTask.execute(String.format("%s/api/app_admin.php?action=%s&bizid=%s", AppUtils.getPreference("paptapUrl", getContext()), action, ((MyApp) getActivity()).appData.getSku()), null);
            } else {
                // Offline, no progress view is shown and the form keeps its current rows.
                AppUtils.showToast(getActivity(), (ViewGroup) getActivity().findViewById(R.id.custom_toast_layout_id), getResources().getString(R.string.no_internet), "error");
            }
        } else {
            if (data != null) {
                showData(data);
            } else {
                showData(((MyApp) getActivity()).appData);
            }
        }
    }

    private void showData(Object data) {
            // A null target makes populateForm build into the dataLayout view.
            populateForm(data,null);
    }

    /**
     * Hides all three icon rows and the no-permission panel, and shows the site link and all three
     * tab icons; setActiveTab then reveals the parts for one tab.
     */
    private void resetPermissionViews() {
        rootView.findViewById(R.id.promoteIcons).setVisibility(View.GONE);
        rootView.findViewById(R.id.editAppIcons).setVisibility(View.GONE);
        rootView.findViewById(R.id.engageIcons).setVisibility(View.GONE);

        rootView.findViewById(R.id.no_permission).setVisibility(View.GONE);
        rootView.findViewById(R.id.go_to_site_layout).setVisibility(View.VISIBLE);


        rootView.findViewById(R.id.ic_promote).setVisibility(View.VISIBLE);
        rootView.findViewById(R.id.ic_edit).setVisibility(View.VISIBLE);
        rootView.findViewById(R.id.ic_engage).setVisibility(View.VISIBLE);
    }


    public void showMessageDialog(String message){
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // The dialog cannot be cancelled by back or an outside tap; only the negative button
        // closes it, through a CancelDialogListener given this fragment.
        builder.setMessage(message)
                .setCancelable(false)
                .setNegativeButton(getResources().getString(R.string.menu_label_9), new CancelDialogListener(this));
        AlertDialog alert11 = builder.create();
        alert11.show();
    }

    public void populateForm(Object data,LinearLayout targetLayout){

        // FormFieldBuilder works on static state, so the current view is set before handleAction
        // fills its fields for this action and data.
        FormFieldBuilder.currentView = rootView;
        FormFieldBuilder.handleAction(currentAction, data);
        if(targetLayout == null){
            targetLayout =  rootView.findViewById(R.id.dataLayout);
        }
        // Rows from an earlier load are removed so a reload does not stack a second copy.
        targetLayout.removeAllViews();
        ArrayList<Object> screenValues = AppUtils.getScreenSize(getActivity());
        // The target's layout params must be FrameLayout params, or this cast throws; the left
        // margin is used as the padding on both sides.
        int paddingRight = ((FrameLayout.LayoutParams)targetLayout.getLayoutParams()).leftMargin;

        // Width left for fields is the screen width minus twice the margin: with 1080 and 32 this
        // gives 1016.
        FormFieldBuilder.requestCode = ((Integer)screenValues.get(0)) - paddingRight*2;
        FormFieldBuilder.selectedIds.clear();
        for(int i=0;i<FormFieldBuilder.fields.size();i++){
            BBViewItem fieldItem = FormFieldBuilder.fields.get(i);
            // Each field's value names a layout resource; getIdentifier returns 0 when there is
            // none, and that field is skipped.
            int identifier = getActivity().getResources().getIdentifier(fieldItem.getValue(), "layout", getActivity().getPackageName());
            if (identifier > 0 ) {
                View layout = inflater.inflate(identifier, targetLayout, false);
                // The row is tagged with the section data before createView builds it.
                layout.setTag(data);
                layout = FormFieldBuilder.createView(layout,fieldItem, getActivity());
                targetLayout.addView(layout);
            }
        }

        // The container is set only after every row is added, so hideFields acts on the rows built
        // above.
        FormFieldBuilder.formContainer = targetLayout;
        FormFieldBuilder.hideFields();



        // Asks for the camera permission with request code 999 each time a form is built without
        // it; requestCameraPermission uses code 2.
        if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            // We don't have permission so prompt the user
            ActivityCompat.requestPermissions(
                    getActivity(),
                    new String[]{Manifest.permission.CAMERA},
                    999
            );
        }
    }

    @Override
    public void onResult(int result, String data) {
        // The progress view is hidden only while the fragment is attached to an activity.
        if(getActivity() != null) {
            ((MyApp) getActivity()).hideProgress();
        }

        // The save button is re-enabled for every reply code, before the detachment check below.
        LinearLayout saveButton = rootView.findViewById(R.id.btn_save_form);
        if(saveButton != null){
            saveButton.setClickable(true);
        }

        // A reply that lands after the fragment has left its activity goes no further.
        if(getActivity() == null){
            return;
        }

        // This branch does not return, so the checks below still compare the same code against the
        // other request codes.
        if(result == ERROR_REQUEST_CODE){
            AppUtils.showToast(getActivity(), (ViewGroup) rootView.findViewById(R.id.custom_toast_layout_id), getResources().getString(R.string.comunication_error), "error");

        }


        // A parse failure leaves jsondata null, and null is still passed to showData.
        if (result == LOAD_DATA_REQUEST) {
            JSONObject jsondata = null;
            try {
                jsondata = new JSONObject(data);
            } catch (JSONException e) {
                e.printStackTrace();
            }

                showData(jsondata);

        }

        if (result == SAVE_FORM_REQUEST) {

            try {
                JSONObject jsonObject = new JSONObject(data);
                // Branches on the action from the latest requestSection call, so a reply is
                // handled by whichever section was requested last.
                switch (currentAction) {

                    case "storeListing":

                        // A non-empty icon URL is stored through setHint, and the activity result
                        // is set to BIZ_ICON_UPDATED.
                        if (jsonObject.has("biz_icon_url") && !jsonObject.getString("biz_icon_url").equals("")) {
                            ((MyApp) getActivity()).appData.setHint(jsonObject.getString("biz_icon_url"));
                            getActivity().setResult(ActivityResultCodes.BIZ_ICON_UPDATED,null);
                        }
                        AppUtils.showSnackbar(rootView, getResources().getString(R.string.forms_saved));
                        break;
                    case "getSettings":
                    // These three actions copy the saved section back into appData before the
                    // snackbar.
                    case "contactInfo":
                    case "address":
                        FormFieldBuilder.applyBizSection(currentAction, ((MyApp) getActivity()).appData);
                        AppUtils.showSnackbar(rootView, getResources().getString(R.string.forms_saved));
                        break;
                    case "brand":
                        // Icon, logo and splash URLs are stored through setHint, setDeepLink and
                        // setAuthor, each only when present and non-empty.
                        if (jsonObject.has("biz_icon_url") && !jsonObject.getString("biz_icon_url").equals("")) {
                            ((MyApp) getActivity()).appData.setHint(jsonObject.getString("biz_icon_url"));
                            getActivity().setResult(ActivityResultCodes.BIZ_ICON_UPDATED,null);
                        }
                        if (jsonObject.has("biz_logo_url") && !jsonObject.getString("biz_logo_url").equals("")) {
                            ((MyApp) getActivity()).appData.setDeepLink(jsonObject.getString("biz_logo_url"));
                        }
                        if (jsonObject.has("biz_splash_url") && !jsonObject.getString("biz_splash_url").equals("")) {
                            ((MyApp) getActivity()).appData.setAuthor(jsonObject.getString("biz_splash_url"));
                        }
                        FormFieldBuilder.applyBizSection(currentAction, ((MyApp) getActivity()).appData);
                        AppUtils.showSnackbar(rootView, getResources().getString(R.string.forms_saved));
                        break;
                    case "customerDetails":
                        AppUtils.showSnackbar(rootView, getResources().getString(R.string.forms_saved), R.color.white, Color.BLUE);
                        break;
                    // These editors only flag dataChanged; no refresh and no snackbar follow.
                    case "classDetails":
                    case "productDetails":
                    case "editCategory":
                    case "editCoupon":
                    case "moduleDetails":
                    case "editVideoElement":
                    case "editElement":
                    case "loyaltyDetails":
                        ((MyApp) getActivity()).dataChanged = true;
                        break;
                    case "editEmployee":
                        ((MyApp) getActivity()).dataChanged = true;
                        // Code "1" means success and triggers refreshData. Any other code means
                        // the server returned an id: it is saved on employeeStore and in the
                        // employeeid field, be_active is switched off in both the field and its
                        // switch, and the string named by message is shown.
                        if(jsonObject.getString("code").equals("1")) {
                            ((MyApp) getActivity()).refreshData();
                            AppUtils.showSnackbar(rootView, getResources().getString(R.string.forms_saved));
                        } else{
                            employeeStore.setStatus(jsonObject.getString("id"));
                            for (BBViewItem item : FormFieldBuilder.fields) {
                                if(item.getHint().equals("employeeid")){
                                    item.setText(jsonObject.getString("id"));
                                }
                                if(item.getHint().equals("be_active")){
                                    item.setText("0");
                                    SwitchCompat switchView = (SwitchCompat) rootView.findViewWithTag(item.getTitle());
                                    switchView.setChecked(false);
                                }
                            }
                            // message is looked up as the name of a string resource; an unknown
                            // name gives 0.
                            int identifier = getActivity().getResources().getIdentifier(jsonObject.getString("message"), "string", getActivity().getPackageName());
                            AppUtils.showToast(getActivity(), (ViewGroup) rootView.findViewById(R.id.custom_toast_layout_id), getResources().getString(identifier), "error", false);
                        }
                        break;
                    case "editService":
                        ((MyApp) getActivity()).dataChanged = true;
                        if(jsonObject.getString("code").equals("1")) {
                            ((MyApp) getActivity()).refreshData();
                            AppUtils.showSnackbar(rootView, getResources().getString(R.string.forms_saved));
                        }else{
                            AppUtils.showToast(getActivity(), (ViewGroup) rootView.findViewById(R.id.custom_toast_layout_id), getResources().getString(R.string.service_name_exist), "error", false);
                        }
                        break;
                    case "editGroup":
                        ((MyApp) getActivity()).dataChanged = true;
                        // Groups report success in "result", not "code"; a failure whose message
                        // is not group_exist shows nothing.
                        if(jsonObject.getString("result").equals("1")) {
                            ((MyApp) getActivity()).refreshData();
                            AppUtils.showSnackbar(rootView, getResources().getString(R.string.forms_saved));
                        }else{
                            if(jsonObject.getString("message").equals("group_exist")){
                                AppUtils.showToast(getActivity(), (ViewGroup) rootView.findViewById(R.id.custom_toast_layout_id), getResources().getString(R.string.group_exist), "error", false);
                            }
                        }
                        break;
                    default:
                        ((MyApp) getActivity()).refreshData();
                        AppUtils.showSnackbar(rootView, getResources().getString(R.string.forms_saved));
                        break;
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        if(result == 301){

            JSONObject jsondata = null;

            try {
                jsondata = new JSONObject(data);
            } catch (JSONException e) {
                e.printStackTrace();
            }

                // A 301 reply hides the activity's loadingWrapper view.
                getActivity().findViewById(R.id.loadingWrapper).setVisibility(View.GONE);



        }



    }

    public void applySpaceFromSettings(){
        try {
            // Uses the activity's toolbarOffset as the height; a cast or lookup failure is printed
            // and ignored.
            setSpaceHeight(((MyApp) getActivity()).toolbarOffset);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public void requestCameraPermission() {
        // Asks for the camera permission with request code 2 when it is not yet granted.
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            // We don't have permission so prompt the user
            ActivityCompat.requestPermissions(
                    getActivity(),
                    new String[]{Manifest.permission.CAMERA},
                    2
            );
        }
    }

    public void hideHeaderShade(ImageView headerShade) {

        // A null argument falls back to the activity's header_shade view.
        if(headerShade == null){
            this.headerShade = getActivity().findViewById(R.id.header_shade);
        }else{
            this.headerShade = headerShade;
        }

        // Fades out over 200 ms only when the shade is not already at alpha 0.
        if(this.headerShade != null && this.headerShade.getAlpha() != 0) {
            this.headerShade.animate().alpha(0).setDuration(200);
            headerShadeShown = false;
        }

    }

    /**
     * All three tab icons are reset to adminBlueDark. The chosen tab's icon is hidden and its icon
     * row is shown. When BizDataParser.hasPermission returns true for the tab's key, the
     * no-permission panel replaces the site link. An unknown tab leaves the reset state and the
     * header text unchanged.
     */
    public void setActiveTab(String navTab) {
        ImageView promoteTab = rootView.findViewById(R.id.ic_promote);
        ImageView editTab = rootView.findViewById(R.id.ic_edit);
        ImageView engageTab = rootView.findViewById(R.id.ic_engage);

        AppUtils.tintImage(promoteTab, ContextCompat.getColor(getActivity(), R.color.adminBlueDark));
        AppUtils.tintImage(editTab, ContextCompat.getColor(getActivity(), R.color.adminBlueDark));
        AppUtils.tintImage(engageTab, ContextCompat.getColor(getActivity(), R.color.adminBlueDark));

        resetPermissionViews();

        switch (navTab) {
            case "promote":
                ((TextView) rootView.findViewById(R.id.headerLabel)).setText(getResources().getString(R.string.promote_app));
                promoteTab.setVisibility(View.GONE);
                rootView.findViewById(R.id.promoteIcons).setVisibility(View.VISIBLE);
                if(BizDataParser.hasPermission("promoteButton")) {
                    rootView.findViewById(R.id.no_permission).setVisibility(View.VISIBLE);
                    rootView.findViewById(R.id.go_to_site_layout).setVisibility(View.GONE);
                    ((TextView) rootView.findViewById(R.id.no_permission_text)).setText(getString(R.string.menu_label_267));
                }
                break;
            case "edit":
                rootView.findViewById(R.id.editAppIcons).setVisibility(View.VISIBLE);
                ((TextView) rootView.findViewById(R.id.headerLabel)).setText(getResources().getString(R.string.edit_app));
                editTab.setVisibility(View.GONE);
                if(BizDataParser.hasPermission("editButton")) {
                    rootView.findViewById(R.id.no_permission).setVisibility(View.VISIBLE);
                    rootView.findViewById(R.id.go_to_site_layout).setVisibility(View.GONE);
                    ((TextView) rootView.findViewById(R.id.no_permission_text)).setText(getString(R.string.menu_label_267));
                }
                break;
            case "engage":
                ((TextView) rootView.findViewById(R.id.headerLabel)).setText(getResources().getString(R.string.engage_app));
                engageTab.setVisibility(View.GONE);
                rootView.findViewById(R.id.engageIcons).setVisibility(View.VISIBLE);
                if(BizDataParser.hasPermission("engageButton")) {
                    rootView.findViewById(R.id.no_permission).setVisibility(View.VISIBLE);
                    rootView.findViewById(R.id.go_to_site_layout).setVisibility(View.GONE);
                    ((TextView) rootView.findViewById(R.id.no_permission_text)).setText(getString(R.string.menu_label_267));
                    // These three views are not reset by resetPermissionViews, so they stay hidden
                    // on later tab changes.
                    rootView.findViewById(R.id.line_e3).setVisibility(View.GONE);
                    rootView.findViewById(R.id.line_e4).setVisibility(View.GONE);
                    rootView.findViewById(R.id.pushNotification).setVisibility(View.GONE);
                }
                break;

        }
    }

    public void showHeaderShade(ImageView headerShade) {
        // A null argument falls back to the activity's header_shade view.
        if(headerShade == null){
            this.headerShade = getActivity().findViewById(R.id.header_shade);
        }else{
            this.headerShade = headerShade;
        }

        // Fades in only from alpha 0 and when the flag is false; the flag then makes repeat calls
        // do nothing until hideHeaderShade clears it.
        if(this.headerShade != null && this.headerShade.getAlpha() == 0 &&  !headerShadeShown) {
            this.headerShade.animate().alpha(1).setDuration(200).setInterpolator(new AccelerateInterpolator()).start();
            headerShadeShown = true;
        }

    }


}
