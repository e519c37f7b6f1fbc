package app.forms;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import app.ui.SpinnerAdapter2;
import com.biz.dataManagement.BBViewItem;
import com.biz.dataManagement.BizConfig;
import com.biz.dataManagement.PTBizThemeObject;
import com.fourmob.datetimepicker.date.DatePickerDialog;
import com.global.PaptapApplication;
import com.paptap.pt257911.R;
import com.squareup.picasso.Picasso;
import AppConfig.JsonUtils;
import devTools.AppUtils;
import devTools.HttpRequestTask;
import java.lang.reflect.Field;
import java.util.ArrayList;
import org.json.JSONArray;
import org.json.JSONObject;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.widget.ListPopupWindow;
import android.widget.RadioGroup;
import androidx.appcompat.widget.SwitchCompat;
import app.ui.DraggableImagePagerAdapter;
import com.lormeDex.ActivityResultCodes;
import com.biz.dataManagement.BizRecord;
import com.google.android.gms.maps.GoogleMapOptions;
import com.google.android.gms.maps.MapView;
import ui.objects.FixScrollInScrollViewViewPager;
import ui.objects.ScrollViewExt;
import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.net.Uri;
import android.text.InputType;
import android.util.Log;
import android.widget.Toast;
import com.biz.dataManagement.AccountInfo;
import com.biz.dataManagement.KeyValue;
import com.biz.dataManagement.LabelSet;
import com.biz.dataManagement.PTBizLevelData;
import com.biz.dataManagement.ScreenData;
import com.biz.dataManagement.TitleBody;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import devTools.HttpRequestTask.HttpResponseListener;
import java.io.File;
import java.util.List;
import java.util.Locale;
import org.json.JSONException;
import android.content.ComponentName;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.ViewGroup;
import com.biz.dataManagement.BBCountryObject;
import com.biz.dataManagement.BBCountryObjectInfo;
import com.biz.dataManagement.BBStateObject;
import com.biz.dataManagement.BBStateObjectInfo;
import com.biz.dataManagement.QuantityHolder;
import devTools.DbHelper;
import io.objectbox.query.QueryBuilder;
import java.text.SimpleDateFormat;
import com.biz.dataManagement.BizRecordExtended;
import com.biz.dataManagement.TextBundle;
import com.biz.dataManagement.BizRecord;
import com.biz.dataManagement.PTBizModData;
import com.biz.dataManagement.BizItemInfo;
import com.biz.dataManagement.TextFieldItem;
import devTools.AppUtils;
import AppConfig.JsonUtils;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import com.biz.dataManagement.TextFieldItem;
import com.biz.dataManagement.ViewSettings;
import android.util.Base64;
import devTools.StorageUploader;
import java.io.ByteArrayOutputStream;
import com.biz.dataManagement.BBBookingSettings;
import com.biz.dataManagement.BizModule;
import com.biz.dataManagement.BizModuleBundle;
import com.biz.dataManagement.Category;
import com.biz.dataManagement.AccountInfo;
import com.biz.dataManagement.Contact;
import com.biz.dataManagement.CustomerGroup;
import com.biz.dataManagement.EmployeeListData;
import com.biz.dataManagement.NameTriple;
import com.biz.dataManagement.PTCouponObject;
import com.biz.dataManagement.PTLoyaltyObject;
import com.biz.dataManagement.PTProductObject;
import com.biz.dataManagement.RecordItem;
import java.util.Iterator;
import android.database.DatabaseUtils;
import com.lormeDex.MyApp;
import com.biz.dataManagement.OneButtonConfigurationData;

/**
 * Most state here is static, so it is shared by every instance and outlives any single one.
 * Binding another form overwrites dialogHost and defaultServiceView, and selectedIds keeps
 * growing.
 */
public class FormFieldBuilder implements DatePickerDialog.OnDateSetListener, HttpRequestTask.HttpResponseListener {
    public static Object dialogHost;

    public static ArrayList<BBViewItem> fields = new ArrayList<>();
    public Activity activity;
    private BizConfig bizData;
    public static View currentView;
    private ResultCallback listener;


    public TextView labelView = null;
    private static String currentAction;

    public static Object defaultServiceView;
    public final String datePickerKey = "datepicker";

    public static Bundle savedState;
    public static int selectedCityPos;
    boolean allowEditing = true;

    public static GoogleMap googleMap;
    public static Marker mapMarker;
    public static Object itemCache;

    private static String countryId = "0";
    public static ArrayList<String> selectedIds = new ArrayList<>();

    public FormFieldBuilder(){
    }


    /**
     * Builds theme objects from a JSON array and keeps only themes with at least three preview
     * images. An entry missing theme_id, theme_name or preview_images is logged and skipped while
     * the loop continues. A null array throws, because length() is called outside the try.
     */
    public static ArrayList<PTBizThemeObject> parseThemeObjects(JSONArray themeObjects) {
        ArrayList<PTBizThemeObject> themeObjectArrayList = new ArrayList<>();
        JSONObject themeObject;

        for (int i=0; i<themeObjects.length(); i++) {
            try {
                themeObject = themeObjects.getJSONObject(i);
                ArrayList<String> previewImages = new ArrayList<>();
                JSONArray p = themeObject.getJSONArray("preview_images");
                for (int i2=0; i2<p.length(); i2++) {
                    previewImages.add(p.getString(i2));
                }
                PTBizThemeObject object = new PTBizThemeObject();
                object.setBizThemeId(themeObject.getString("theme_id"));
                object.setNameFromOrigin(themeObject.getString("theme_name"));
                object.setPreviewImages(previewImages);
                if (previewImages.size()>=3) {
                    themeObjectArrayList.add(object);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return themeObjectArrayList;
    }

    public interface ResultCallback {
        void onResult(int resultCode, Object request);
    }

    public View bindSpinnerField(View v, BBViewItem viewItem) {

        BBViewItem spinnerViewItem = viewItem;

        // The row is tagged "v_" plus the title, while the spinner itself gets the bare title.
        // This lets a tag lookup tell the row apart from the input.
        v.setTag(String.format("v_%s", spinnerViewItem.getTitle()));

        Spinner spinner = v.findViewById(R.id.spinnerBox);

        // State rows are shown only when the static countryId is "1". It starts as "0", so they
        // stay hidden while it holds that value. dialogHost keeps the most recently bound state
        // row.
        if (spinnerViewItem.getTitle().equals("biz_addr_state_id") || spinnerViewItem.getTitle().equals("cust_state")) {
            dialogHost = v;
            if (countryId.equals("1")) {
                v.setVisibility(View.VISIBLE);
                spinner.setVisibility(View.VISIBLE);
            } else {
                v.setVisibility(View.GONE);
                spinner.setVisibility(View.GONE);
            }
        }



        if (spinnerViewItem.getTitle().equals("default_service")) {
            defaultServiceView = v;
        }

        if (spinnerViewItem.isRequired()) {
            View se = v.findViewById(R.id.textReq);
            se.setVisibility(View.VISIBLE);
        }
        TextView tv = v.findViewById(R.id.textLabel);
        tv.setText(spinnerViewItem.getCaption());

        spinner.setTag(spinnerViewItem.getTitle());
        LinearLayout container = v.findViewById(R.id.border);

        spinner.setFocusableInTouchMode(true);
        // Returning false lets the spinner still handle the touch and open its popup. Requesting
        // focus on release fires the focus listener that styles the border.
        // Focusable-in-touch-mode is set first because requestFocus fails in touch mode without
        // it.
        spinner.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (MotionEvent.ACTION_UP == event.getAction()) {
                    v.requestFocus();
                }
                return false;
            }
        });
        spinner.setOnFocusChangeListener(new FocusStrokeListener(this, container));
        try {
            // Reads the private mPopup field of Spinner to cap the dropdown height at 800 pixels.
            // In dialog mode the popup is not a ListPopupWindow, so the cast fails and the default
            // height stays. A missing field or blocked access leaves it the same way.
            Field popup = Spinner.class.getDeclaredField("mPopup");
            popup.setAccessible(true);
            android.widget.ListPopupWindow popupWindow = (android.widget.ListPopupWindow) popup.get(spinner);
            popupWindow.setHeight(800);
        } catch (NoClassDefFoundError | ClassCastException | NoSuchFieldException | IllegalAccessException e) {
            // silently fail...
        }

        // appManagerColor must parse as a color such as "#RRGGBB", or Color.parseColor throws
        // IllegalArgumentException. SRC_ATOP tints the spinner background with that color.
        spinner.getBackground().setColorFilter(Color.parseColor(AppUtils.getPreference("appManagerColor")), android.graphics.PorterDuff.Mode.SRC_ATOP);

        Drawable lineInput = ContextCompat.getDrawable(PaptapApplication.getAppContext(), R.drawable.spinner_background);
        lineInput.setColorFilter(ContextCompat.getColor(PaptapApplication.getAppContext(), R.color.white), PorterDuff.Mode.SRC_ATOP);

        spinner.setPopupBackgroundDrawable(lineInput);

        // Stays 0 when the text is null or matches no sub item id, so the first entry is
        // preselected.
        int selection = 0;

        if (spinnerViewItem.getText() != null) {
            for (int i = 0; i < spinnerViewItem.getSubItems().size(); i++) {

                if (spinnerViewItem.getSubItems().get(i).getId().equals(spinnerViewItem.getText())) {
                    selection = i;
                    break;
                }
            }
        }

        SpinnerAdapter2 adapter = null;

        if (spinnerViewItem.getTitle().equals("employees")) {
            adapter = new SpinnerAdapter2(activity, spinnerViewItem.getSubItems(), selection, true);
        } else {
            adapter = new SpinnerAdapter2(activity, spinnerViewItem.getSubItems(), selection);
        }

        spinner.setAdapter(adapter);
        // Both the adapter and the spinner receive the index. setSelection must follow setAdapter,
        // because before that there is nothing to select.
        spinner.setSelection(selection);

        spinner.setOnItemSelectedListener(new SpinnerItemSelectedListener(this, adapter));

        return v;
    }

    /**
     * Binds the three-way reward selector. The item's text holds the mode (product, service or
     * module), and its order mirrors that mode as 10, 11 or 12.
     */
    public View bindRewardSelector(View v, BBViewItem viewItem) {
        TextView labelView = v.findViewById(R.id.label);
        labelView.setText(viewItem.getCaption());
        v.setTag(viewItem.getTitle());

        ConstraintLayout layout = v.findViewById(R.id.selectedProductLayout);
        ConstraintLayout layout1 = v.findViewById(R.id.selectEmployeePlusServiceWrapper);
        ConstraintLayout layout2 = v.findViewById(R.id.otherAppPagesWrapper);

        RadioButton radioButtonProduct = v.findViewById(R.id.radioProductRewards);
        RadioButton radioButtonService = v.findViewById(R.id.radioServiceRewards);
        RadioButton radioButtonOther = v.findViewById(R.id.radioOtherRewards);

        Spinner employeeSpinner = v.findViewById(R.id.spinnerEmployee);
        Spinner serviceSpinner = v.findViewById(R.id.spinnerService);
        Spinner otherSpinner = v.findViewById(R.id.otherSpinnerBox);

        CompoundButton.OnCheckedChangeListener changeListener = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                switch (buttonView.getId()) {
                    case R.id.radioProductRewards:

                        // The order value 10, 11 or 12 records which mode is already applied, so
                        // this branch runs only on a real switch. The setChecked(false) calls
                        // below re-enter this listener with isChecked false and are ignored.
                        if (isChecked && viewItem.getOrder() != 10) {
                            layout.setVisibility(View.VISIBLE);
                            layout1.setVisibility(View.GONE);
                            layout2.setVisibility(View.GONE);

                            radioButtonProduct.setChecked(true);
                            radioButtonService.setChecked(false);
                            radioButtonOther.setChecked(false);
                            ((TextView)  v.findViewById(R.id.textChangeProductRewards)).setVisibility(View.VISIBLE);
                            ((TextView)  v.findViewById(R.id.textResetService)).setVisibility(View.GONE);

                            viewItem.setOrder(10);
                            viewItem.setText("product");


                            // Switching to product drops any stored detail and blanks the preview,
                            // showing the no-image placeholder in its place.
                            viewItem.getDetail().reset();

                            TextView textView = layout.findViewById(R.id.listTitle);
                            textView.setText("");
                            ImageView imageView = layout.findViewById(R.id.levelIcon);
                            textView = layout.findViewById(R.id.itemAdditionalInfo);
                            textView.setText("");
                            textView = layout.findViewById(R.id.itemAdditionalInfo2);
                            textView.setText("");
                            Picasso picasso = Picasso.with(activity);
                            picasso.load(R.drawable.list_no_image_square).into(imageView);
                        }
                        break;
                    case R.id.radioServiceRewards:
                        if (isChecked && viewItem.getOrder() != 11) {
                            layout.setVisibility(View.GONE);
                            layout1.setVisibility(View.VISIBLE);
                            layout2.setVisibility(View.GONE);

                            radioButtonProduct.setChecked(false);
                            radioButtonService.setChecked(true);
                            radioButtonOther.setChecked(false);
                            ((TextView)  v.findViewById(R.id.textChangeProductRewards)).setVisibility(View.GONE);
                            ((TextView)  v.findViewById(R.id.textResetService)).setVisibility(View.VISIBLE);
                            viewItem.setOrder(11);
                            viewItem.setText("service");
                            // Both spinners must hold a selection. getSelectedItem returns null on
                            // an empty spinner, and the getId or getPhone call below would then
                            // throw. The service id goes into the detail's id and the employee's
                            // getPhone into its value.
                            com.biz.dataManagement.AccountInfo serviceItem = (com.biz.dataManagement.AccountInfo) serviceSpinner.getSelectedItem();
                            com.biz.dataManagement.AccountInfo empItem = (com.biz.dataManagement.AccountInfo) employeeSpinner.getSelectedItem();
                            viewItem.getDetail().reset();
                            viewItem.getDetail().setName(serviceItem.getId());
                            viewItem.getDetail().setCode(empItem.getPhone());
                        }
                        break;
                    case R.id.radioOtherRewards:
                        if (isChecked && viewItem.getOrder() != 12) {
                            layout.setVisibility(View.GONE);
                            layout1.setVisibility(View.GONE);
                            layout2.setVisibility(View.VISIBLE);

                            radioButtonProduct.setChecked(false);
                            radioButtonService.setChecked(false);
                            radioButtonOther.setChecked(true);
                            ((TextView)  v.findViewById(R.id.textChangeProductRewards)).setVisibility(View.GONE);
                            ((TextView)  v.findViewById(R.id.textResetService)).setVisibility(View.GONE);
                            viewItem.setOrder(12);
                            viewItem.setText("module");
                            // otherSpinner must hold a selection, because this single item
                            // supplies both the stored id and the stored value.
                            com.biz.dataManagement.AccountInfo moduleItem = (com.biz.dataManagement.AccountInfo) otherSpinner.getSelectedItem();
                            viewItem.getDetail().reset();
                            viewItem.getDetail().setName(moduleItem.getId());
                            viewItem.getDetail().setCode(moduleItem.getPhone());
                        }
                        break;
                }
            }
        };

        radioButtonProduct.setOnCheckedChangeListener(changeListener);
        radioButtonService.setOnCheckedChangeListener(changeListener);
        radioButtonOther.setOnCheckedChangeListener(changeListener);


        // Each case sets the order before calling setChecked, so the listener that
        // setChecked(true) fires sees a matching order and skips its reset. If these steps were
        // reversed, every bind would clear the stored detail selection. A text other than product,
        // service or module leaves the radios and layouts as inflated, and a null text throws.
        switch (viewItem.getText()) {
            case "product":
                viewItem.setOrder(10);
                radioButtonProduct.setChecked(true);
                radioButtonService.setChecked(false);
                radioButtonOther.setChecked(false);
                layout.setVisibility(View.VISIBLE);
                layout1.setVisibility(View.GONE);
                layout2.setVisibility(View.GONE);
                ((TextView)  v.findViewById(R.id.textChangeProductRewards)).setVisibility(View.VISIBLE);
                ((TextView)  v.findViewById(R.id.textResetService)).setVisibility(View.GONE);
                break;
            case "service":
                viewItem.setOrder(11);
                radioButtonProduct.setChecked(false);
                radioButtonService.setChecked(true);
                radioButtonOther.setChecked(false);
                layout.setVisibility(View.GONE);
                layout1.setVisibility(View.VISIBLE);
                layout2.setVisibility(View.GONE);
                ((TextView)  v.findViewById(R.id.textChangeProductRewards)).setVisibility(View.GONE);
                ((TextView)  v.findViewById(R.id.textResetService)).setVisibility(View.VISIBLE);
                break;
            case "module":
                viewItem.setOrder(12);
                radioButtonProduct.setChecked(false);
                radioButtonService.setChecked(false);
                radioButtonOther.setChecked(true);
                layout.setVisibility(View.GONE);
                layout1.setVisibility(View.GONE);
                layout2.setVisibility(View.VISIBLE);
                ((TextView)  v.findViewById(R.id.textChangeProductRewards)).setVisibility(View.GONE);
                ((TextView)  v.findViewById(R.id.textResetService)).setVisibility(View.GONE);
                break;
        }

        return v;
    }

    /**
     * Text row. The label carries the whole item as its tag, while the edit box carries only the
     * title.
     */
    public View bindTextField(View v, BBViewItem viewItem) {
        v.setTag(String.format("v_%s", viewItem.getTitle()));

        // This needs at least one sub item. The list is static and each bind appends the title
        // again, so rebinding the same field adds repeats that persist across instances.
        if (viewItem.getSubItems().get(0).getEmail().equals("0") || viewItem.getSubItems().get(0).getEmail().equals("")) {
            selectedIds.add(viewItem.getTitle());
        }

        TextView tv = v.findViewById(R.id.textLabel);
        tv.setText(viewItem.getCaption());
        tv.setTag(viewItem);

        EditText et = v.findViewById(R.id.textBox);
        et.setTag(viewItem.getTitle());
        et.setText(viewItem.getText());
        return v;
    }

    public View bindDiscountRadio(View view, BBViewItem item) {
        view.setTag(item.getTitle());
        RadioButton radio0 = view.findViewById(R.id.radio0);
        RadioButton radio1 = view.findViewById(R.id.radio1);
        radio1.setTag(String.format("1_%s", item.getTitle()));
        RadioButton radio2 = view.findViewById(R.id.radio2);

        // setButtonTintList exists only from API 21, so older devices keep the default radio
        // color.
        if (Build.VERSION.SDK_INT >= 21) {
            radio0.setButtonTintList(ColorStateList.valueOf(Color.parseColor(AppUtils.getPreference("appManagerColor"))));
            radio1.setButtonTintList(ColorStateList.valueOf(Color.parseColor(AppUtils.getPreference("appManagerColor"))));
            radio2.setButtonTintList(ColorStateList.valueOf(Color.parseColor(AppUtils.getPreference("appManagerColor"))));
        }

        // Sub items 0 to 2 each carry a flag for one radio. Every flag equal to "1" triggers a
        // call in this order, so when several are set the later call runs last.
        if (item.getSubItems().get(0).getId().equals("1")) {
            applyDiscountTypeViews(radio0, 1, view, item.getSubItems());
        }
        if (item.getSubItems().get(1).getId().equals("1")) {
            applyDiscountTypeViews(radio1, 2, view, item.getSubItems());
        }
        if (item.getSubItems().get(2).getId().equals("1")) {
            applyDiscountTypeViews(radio2, 3, view, item.getSubItems());
        }

        // The type spinner has two entries: a fixed one with identifier "116" shown as "%", and
        // one built from sub items 7 and 8. Sub item 6 equal to "116" selects the first entry,
        // anything else the second. This field therefore needs at least nine sub items.
        ArrayList<com.biz.dataManagement.AccountInfo> subItems = new ArrayList<>();

        com.biz.dataManagement.AccountInfo accountInfo = new com.biz.dataManagement.AccountInfo();
        accountInfo.setIdentifier("116");
        accountInfo.setEmail("%");
        subItems.add(accountInfo);
        accountInfo = new com.biz.dataManagement.AccountInfo();
        accountInfo.setIdentifier(item.getSubItems().get(7).getEmail());
        accountInfo.setEmail(item.getSubItems().get(8).getEmail());
        subItems.add(accountInfo);
        int selectedItem = item.getSubItems().get(6).getEmail().equals("116") ? 0 : 1;

        SpinnerAdapter2 adapter = new SpinnerAdapter2(activity, subItems, selectedItem);
        Spinner discountType = view.findViewById(R.id.discountType);
        discountType.setAdapter(adapter);
        discountType.setSelection(selectedItem);

        radio0.setOnClickListener(new RadioOneClickListener(this, radio0, radio1, radio2, view, item));
        radio1.setOnClickListener(new RadioTwoClickListener(this, radio0, radio1, radio2, view, item));
        radio2.setOnClickListener(new RadioThreeClickListener(this, radio0, radio1, radio2, view, item));


        return view;
    }

    /**
     * Date row. The stored value is reformatted for display according to JsonUtils.dateFormat.
     */
    public View bindDateField(View v, BBViewItem viewItem) {
        v.setTag(String.format("v_%s", viewItem.getTitle()));

        BBViewItem dateViewItem = viewItem;

        if (dateViewItem.isRequired()) {
            View reqNotice = v.findViewById(R.id.textReq);
            reqNotice.setVisibility(View.VISIBLE);
        }
        TextView tv = v.findViewById(R.id.textLabel);
        tv.setText(dateViewItem.getCaption());

        TextView et = v.findViewById(R.id.textBox);
        et.setTag(viewItem.getTitle());
        String text = "";
        // Only the part before the first space is used, and it must be year-month-day joined by
        // hyphens; fewer than three parts throws. For "YYYY-MM-DD hh:mm:ss", setting "1" gives
        // "MM/DD/YYYY" and any other setting gives "DD/MM/YYYY". An empty text leaves the box
        // blank, and a null text throws.
        if (!viewItem.getText().isEmpty()) {
            text = viewItem.getText().split(" ")[0];
            String[] dateBits = text.split("-");
            if (JsonUtils.dateFormat.equals("1")) { // US date format: month-day-year
                text = String.format("%s/%s/%s", dateBits[1], dateBits[2], dateBits[0]);
            } else { // European date format: day-month-year
                text = String.format("%s/%s/%s", dateBits[2], dateBits[1], dateBits[0]);
            }
        }
        et.setText(text);

        LinearLayout container = v.findViewById(R.id.border);

        et.setOnFocusChangeListener(new FocusStrokeListener(this, container));
        et.setOnTouchListener(new TouchFocusClickListener(this));
        et.setOnClickListener(new DateFieldClickListener(this));

        return v;
    }

    public View bindDragListField(View v, BBViewItem viewItem) {

        BBViewItem dragListItem = viewItem;
        dragListItem.getOptions();
        v.findViewById(R.id.dragListView).setTag(viewItem.getTitle());

        TextView tv = v.findViewById(R.id.textLabel);
        tv.setText(dragListItem.getCaption());

        // The top padding is 80 raw pixels and does not scale with screen density.
        v.setPadding(0, 80, 0, 0);

        return v;
    }

    public View bindTimeField(View v, BBViewItem viewItem) {
        v.setTag(String.format("v_%s", viewItem.getTitle()));

        // The text must hold at least three colon-separated parts, e.g. "2:15:30". With fewer
        // parts, fieldVal[1] or fieldVal[2] throws ArrayIndexOutOfBoundsException. A part that
        // matches no entry's id leaves that spinner at index 0.
        String[] fieldVal = viewItem.getText().split(":");
        ArrayList<com.biz.dataManagement.AccountInfo> hours = new ArrayList<>();
        // Eight entries, 0 to 7. Each entry uses the number as a string for both its identifier
        // and its displayed value.
        for (int i = 0; i <= 7; i++) {
            com.biz.dataManagement.AccountInfo accountInfo = new com.biz.dataManagement.AccountInfo();
            accountInfo.setIdentifier(String.valueOf(i));
            accountInfo.setEmail(String.valueOf(i));
            hours.add(accountInfo);
        }

        ArrayList<com.biz.dataManagement.AccountInfo> mins = new ArrayList<>();
        // Twenty-four entries, 0 to 23, built the same way.
        for (int i = 0; i <= 23; i++) {
            com.biz.dataManagement.AccountInfo accountInfo = new com.biz.dataManagement.AccountInfo();
            accountInfo.setIdentifier(String.valueOf(i));
            accountInfo.setEmail(String.valueOf(i));
            mins.add(accountInfo);
        }

        ArrayList<com.biz.dataManagement.AccountInfo> secs = new ArrayList<>();
        // Steps of 5 from 0 to 55, twelve entries. A stored third part such as "7" matches none of
        // them and falls back to index 0.
        for (int i = 0; i <= 55; i += 5) {
            com.biz.dataManagement.AccountInfo accountInfo = new com.biz.dataManagement.AccountInfo();
            accountInfo.setIdentifier(String.valueOf(i));
            accountInfo.setEmail(String.valueOf(i));
            secs.add(accountInfo);
        }

        Spinner spinnerBox = v.findViewById(R.id.spinnerBox);
        if (viewItem.isRequired()) {
            View se = v.findViewById(R.id.textReq);
            se.setVisibility(View.VISIBLE);
        }
        TextView tv = v.findViewById(R.id.textLabel);
        tv.setText(viewItem.getCaption());

        spinnerBox.setTag(viewItem.getTitle());
        LinearLayout container = v.findViewById(R.id.border);

        spinnerBox.setFocusableInTouchMode(true);

        spinnerBox.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (MotionEvent.ACTION_UP == event.getAction()) {
                    v.requestFocus();
                }
                return false;
            }
        });
        spinnerBox.setOnFocusChangeListener(new FocusBorderListener2(this, container));
        // The same reflective height cap as in bindSpinnerField. Each of the three spinners needs
        // its own attempt, because every spinner owns its popup.
        try {
            Field popup = Spinner.class.getDeclaredField("mPopup");
            popup.setAccessible(true);

            // Get private mPopup member variable and try cast to ListPopupWindow
            android.widget.ListPopupWindow popupWindow = (android.widget.ListPopupWindow) popup.get(spinnerBox);

            popupWindow.setHeight(800);
        } catch (NoClassDefFoundError | ClassCastException | NoSuchFieldException | IllegalAccessException e) {
            // silently fail...
        }
        spinnerBox.getBackground().setColorFilter(Color.parseColor(AppUtils.getPreference("appManagerColor")), android.graphics.PorterDuff.Mode.SRC_ATOP);

        Drawable lineInput = ContextCompat.getDrawable(PaptapApplication.getAppContext(), R.drawable.spinner_background);
        lineInput.setColorFilter(ContextCompat.getColor(PaptapApplication.getAppContext(), R.color.white), PorterDuff.Mode.SRC_ATOP);

        spinnerBox.setPopupBackgroundDrawable(lineInput);

        int selected = 0;
        for (int i = 0; i < hours.size(); i++) {
            if (hours.get(i).getId().equals(fieldVal[0])) {
                selected = i;
                break;
            }
        }
        SpinnerAdapter2 adapter2 = new SpinnerAdapter2(activity, hours, selected);
        spinnerBox.setAdapter(adapter2);
        spinnerBox.setSelection(selected);

        Spinner spinnerBox1 = v.findViewById(R.id.spinnerBox1);
        spinnerBox1.setTag(String.format("%s_1", viewItem.getTitle()));
        LinearLayout container1 = v.findViewById(R.id.border1);

        spinnerBox1.setFocusableInTouchMode(true);

        spinnerBox1.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (MotionEvent.ACTION_UP == event.getAction()) {
                    v.requestFocus();
                }
                return false;
            }
        });
        spinnerBox1.setOnFocusChangeListener(new FocusBackgroundListener2(this, container1));
        try {
            Field popup = Spinner.class.getDeclaredField("mPopup");
            popup.setAccessible(true);

            // Get private mPopup member variable and try cast to ListPopupWindow
            android.widget.ListPopupWindow popupWindow = (android.widget.ListPopupWindow) popup.get(spinnerBox1);

            popupWindow.setHeight(800);
        } catch (NoClassDefFoundError | ClassCastException | NoSuchFieldException | IllegalAccessException e) {
            // silently fail...
        }
        spinnerBox1.getBackground().setColorFilter(Color.parseColor(AppUtils.getPreference("appManagerColor")), android.graphics.PorterDuff.Mode.SRC_ATOP);
        // Reuses the drawable tinted for the first spinner, so one color filter serves all three
        // popups.
        spinnerBox1.setPopupBackgroundDrawable(lineInput);

        selected = 0;
        for (int i = 0; i < mins.size(); i++) {
            if (mins.get(i).getId().equals(fieldVal[1])) {
                selected = i;
                break;
            }
        }
        adapter2 = new SpinnerAdapter2(activity, mins, selected);
        spinnerBox1.setAdapter(adapter2);
        spinnerBox1.setSelection(selected);

        Spinner spinnerBox2 = v.findViewById(R.id.spinnerBox2);
        spinnerBox2.setTag(String.format("%s_2", viewItem.getTitle()));
        LinearLayout container2 = v.findViewById(R.id.border2);

        spinnerBox2.setFocusableInTouchMode(true);

        spinnerBox2.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (MotionEvent.ACTION_UP == event.getAction()) {
                    v.requestFocus();
                }
                return false;
            }
        });
        spinnerBox2.setOnFocusChangeListener(new FocusBorderListener3(this, container2));
        try {
            Field popup = Spinner.class.getDeclaredField("mPopup");
            popup.setAccessible(true);

            // Get private mPopup member variable and try cast to ListPopupWindow
            android.widget.ListPopupWindow popupWindow = (android.widget.ListPopupWindow) popup.get(spinnerBox2);

            popupWindow.setHeight(800);
        } catch (NoClassDefFoundError | ClassCastException | NoSuchFieldException | IllegalAccessException e) {
            // silently fail...
        }
        spinnerBox2.getBackground().setColorFilter(Color.parseColor(AppUtils.getPreference("appManagerColor")), android.graphics.PorterDuff.Mode.SRC_ATOP);
        spinnerBox2.setPopupBackgroundDrawable(lineInput);

        selected = 0;
        for (int i = 0; i < secs.size(); i++) {
            if (secs.get(i).getId().equals(fieldVal[2])) {
                selected = i;
                break;
            }
        }
        adapter2 = new SpinnerAdapter2(activity, secs, selected);
        spinnerBox2.setAdapter(adapter2);
        spinnerBox2.setSelection(selected);

        return v;
    }

// View binders that fill a form row for each field type: pager, spinners, image, map, PDF,
// discount, radio group, text, button, spacer and edit text fields.

    public static int requestCode;




    @SuppressWarnings("UnnecessaryLocalVariable")
    public View bindPagerField(View convertView, BBViewItem viewItem) {

        ArrayList<BizRecord> menuItems = viewItem.getOptions();
        // Null records become an empty list, so the adapter and the empty check below never see
        // null.
        if (menuItems == null) {
            menuItems = new ArrayList<>();
        }

        // Unlike most rows, the pager row is tagged with the bare field id, without the "v_"
        // prefix.
        convertView.setTag(viewItem.getTitle());
        FixScrollInScrollViewViewPager viewPager = (FixScrollInScrollViewViewPager) convertView.findViewById(R.id.viewPager);
        DraggableImagePagerAdapter draggableImagePagerAdapter = new DraggableImagePagerAdapter(menuItems, LayoutInflater.from(activity), activity, new PagerDragCallback(viewPager));
        viewPager.setAdapter(draggableImagePagerAdapter);
        viewPager.setmScrollView((ScrollViewExt) activity.findViewById(R.id.mainScroll));
        viewPager.setClipToPadding(false);
        // The 50dp side padding, with clipToPadding off, leaves room for neighbouring pages to
        // show at the edges.
        int padding = devTools.AppUtils.dpToPx(50);
        viewPager.setPadding(padding, devTools.AppUtils.dpToPx(30), padding, devTools.AppUtils.dpToPx(30));
        viewPager.setPageMargin(devTools.AppUtils.dpToPx(15));
        viewPager.setClipChildren(false);
        float defaultElevation = devTools.AppUtils.dpToPx(20);
        // Pages closer to the center get a higher elevation
        viewPager.setPageTransformer(false, (page, position) -> {
            // setElevation exists only from Lollipop, so on older devices the transformer does
            // nothing.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // Every page root must be a LinearLayout, otherwise this cast throws.
                LinearLayout frameLayout = (LinearLayout) page;
                // Elevation falls off linearly with distance from the centre. Position 0 gives the
                // full 20dp, 0.5 gives 10dp, and ±1 gives 0. Pages outside [-1, 1] keep their last
                // elevation.
                if (position >= -1f && position <= 1f) {
                    position = Math.abs(position);
                    frameLayout.setElevation(defaultElevation - defaultElevation * position);
                }
            }
        });

        // With no items the pager is hidden and the placeholder shown. Its text has "#ACTION#"
        // replaced by the upper-cased "create" string.
        if (menuItems.size() == 0) {
            viewPager.setVisibility(View.GONE);
            convertView.findViewById(R.id.empty_add_list).setVisibility(View.VISIBLE);
            ((TextView) convertView.findViewById(R.id.emptyText)).setText(PaptapApplication.getAppContext().getString(R.string.connect_item_empty_add).replace(
                    "#ACTION#", PaptapApplication.getAppContext().getString(R.string.create).toUpperCase()));
        }
        return convertView;

    }

    @SuppressWarnings("UnnecessaryLocalVariable")
    public View bindSpinnerField2(View convertView, final BBViewItem viewItem) {
        // The row is tagged "v_<fieldId>", the first spinner gets the bare field id, the second
        // "<fieldId>_1" and the switch "<fieldId>_isActive_1". Lookups by tag depend on these
        // exact formats.
        convertView.setTag(String.format("v_%s", viewItem.getTitle()));

        Spinner textBox = (Spinner) convertView.findViewById(R.id.spinnerBox);
        if (viewItem.isRequired()) {
            convertView.findViewById(R.id.textReq).setVisibility(View.VISIBLE);
        }

        TextView textLabel = (TextView) convertView.findViewById(R.id.textLabel);
        textLabel.setText(viewItem.getCaption());
        textBox.setTag(viewItem.getTitle());
        LinearLayout border = (LinearLayout) convertView.findViewById(R.id.border);
        textBox.setFocusableInTouchMode(true);

        textBox.setOnTouchListener(new ClearFocusTouchListener(this));

        textBox.setOnFocusChangeListener(new FocusBorderListener(this, border));

        // Limit the dropdown height through the spinner's private popup field
        try {
            // Spinner keeps its popup in the private field mPopup, so the height can only be set
            // through reflection. If the field is missing, not accessible or not a
            // ListPopupWindow, the error is swallowed and the dropdown keeps its default height.
            // ListPopupWindow.setHeight takes pixels, so 800 is in px, not dp.
            Field popup = Spinner.class.getDeclaredField("mPopup");
            popup.setAccessible(true);
            ListPopupWindow popupWindow = (ListPopupWindow) popup.get(textBox);
            popupWindow.setHeight(800);
        } catch (NoClassDefFoundError | ClassCastException | NoSuchFieldException | IllegalAccessException ex) {
        }

        // With no stored value, or no option whose getEmail matches it, index 0 is selected.
        int stylePos = 0;

        // Color.parseColor throws IllegalArgumentException if the setting is not a colour string
        // it can parse.
        textBox.getBackground().setColorFilter(Color.parseColor(AppUtils.getPreference("appManagerColor")), PorterDuff.Mode.SRC_ATOP);

        Drawable myWhiteDrawable = androidx.core.content.ContextCompat.getDrawable(PaptapApplication.getAppContext(), R.drawable.spinner_background);
        myWhiteDrawable.setColorFilter(androidx.core.content.ContextCompat.getColor(PaptapApplication.getAppContext(), R.color.white), PorterDuff.Mode.SRC_ATOP);

        // The same drawable instance also serves the second spinner's popup.
        textBox.setPopupBackgroundDrawable(myWhiteDrawable);

        if (viewItem.getSchedule().getPhone() != null) {

            // The first option whose getEmail equals the stored value wins.
            for (int i = 0; i < viewItem.getSubItems().size(); i++) {

                if (viewItem.getSubItems().get(i).getEmail().equals(viewItem.getSchedule().getPhone())) {
                    stylePos = i;
                    break;
                }
            }
        }

        SpinnerAdapter2 style_adapter = new SpinnerAdapter2(activity, viewItem.getSubItems(), stylePos);
        textBox.setAdapter(style_adapter);
        textBox.setSelection(stylePos);


        textBox = (Spinner) convertView.findViewById(R.id.spinnerBox1);

        textBox.setTag(String.format("%s_1", viewItem.getTitle()));
        border = (LinearLayout) convertView.findViewById(R.id.border1);
        textBox.setFocusableInTouchMode(true);

        textBox.setOnTouchListener(new FocusClickListener(this));

        textBox.setOnFocusChangeListener(new FocusBackgroundListener(this, border));

        try {
            Field popup = Spinner.class.getDeclaredField("mPopup");
            popup.setAccessible(true);
            ListPopupWindow popupWindow = (ListPopupWindow) popup.get(textBox);
            popupWindow.setHeight(800);
        } catch (NoClassDefFoundError | ClassCastException | NoSuchFieldException | IllegalAccessException ex) {
        }

        // Reset so the first spinner's match does not carry over to the second.
        stylePos = 0;
        textBox.getBackground().setColorFilter(Color.parseColor(AppUtils.getPreference("appManagerColor")), PorterDuff.Mode.SRC_ATOP);
        textBox.setPopupBackgroundDrawable(myWhiteDrawable);

        if (viewItem.getSchedule().getPhone() != null) {

            for (int i = 0; i < viewItem.getSubItems().size(); i++) {

                if (viewItem.getSubItems().get(i).getEmail().equals(viewItem.getSchedule().getAddress())) {
                    stylePos = i;
                    break;
                }
            }
        }

        SpinnerAdapter2 adapter = new SpinnerAdapter2(activity, viewItem.getSubItems(), stylePos);
        textBox.setAdapter(adapter);
        textBox.setSelection(stylePos);

        SwitchCompat switchBtn = (SwitchCompat) convertView.findViewById(R.id.isActive);
        switchBtn.setTag(String.format("%s_isActive_1", viewItem.getTitle()));

        // The switch is on only when the flag is exactly "1".
        switchBtn.setChecked(viewItem.getSchedule().getNote().equals("1"));

        // MULTIPLY tints the existing drawable colours. When on, the thumb uses the shaded manager
        // colour and the track the plain manager colour. When off, both use fixed greys.
        if (viewItem.getSchedule().getNote().equals("1")) {
            switchBtn.getThumbDrawable().setColorFilter(AppUtils.shadeColor(Color.parseColor(AppUtils.getPreference("appManagerColor")), 0.1f), PorterDuff.Mode.MULTIPLY);
            switchBtn.getTrackDrawable().setColorFilter(Color.parseColor(AppUtils.getPreference("appManagerColor")), PorterDuff.Mode.MULTIPLY);
        } else {
            switchBtn.getThumbDrawable().setColorFilter(Color.parseColor("#f1f1f1"), PorterDuff.Mode.MULTIPLY);
            switchBtn.getTrackDrawable().setColorFilter(Color.parseColor("#b9b8b8"), PorterDuff.Mode.MULTIPLY);
        }

        switchBtn.setOnCheckedChangeListener(new SwitchColorListener(this, switchBtn));

        return convertView;

    }

    @SuppressWarnings("UnnecessaryLocalVariable")
    public View bindImageField(View convertView, final BBViewItem viewItem) {
        convertView.setTag(String.format("v_%s", viewItem.getTitle()));
        if (viewItem.isRequired()) {
            convertView.findViewById(R.id.textReq).setVisibility(View.VISIBLE);
        }


        TextView textLabel = (TextView) convertView.findViewById(R.id.textLabel);
        textLabel.setText(viewItem.getCaption());

        ImageView imageBox = (ImageView) convertView.findViewById(R.id.imageBox);
        // Width is requestCode times the width ratio, truncated to int. Height is that truncated
        // width times the height ratio. For example, 1000 with ratios 0.5 and 0.75 gives 500 by
        // 375.
        imageBox.getLayoutParams().width = (int) (requestCode * viewItem.getRatio());
        imageBox.getLayoutParams().height = (int) ((int) (requestCode * viewItem.getRatio()) * viewItem.getWeight());

        imageBox.setTag(viewItem.getTitle());
        // With an empty value nothing is loaded and the image keeps its layout default.
        if (!viewItem.getText().isEmpty()) {
            Picasso.with(PaptapApplication.getAppContext()).load(viewItem.getText()).into(imageBox);
        }
        ImageView editImage = (ImageView) convertView.findViewById(R.id.editImage);
        editImage.setTag(imageBox);
        editImage.setOnClickListener(new ImageEditClickListener(this, viewItem));

        ImageView changeImage = (ImageView) convertView.findViewById(R.id.changeImage);

        ArrayList<Object> arrayList = new ArrayList<>();
        arrayList.add(imageBox);
        arrayList.add(viewItem);
        // Listeners read this tag by position: the image view first, the item second.
        changeImage.setTag(arrayList);
        changeImage.setOnClickListener(new ImageTagClickListener(this, viewItem));


        devTools.AppUtils.tintImage(editImage, androidx.core.content.ContextCompat.getColor(activity, R.color.adminBlueDark));
        devTools.AppUtils.tintImage(changeImage, androidx.core.content.ContextCompat.getColor(activity, R.color.adminBlueDark));


        return convertView;

    }

    /**
     * Same sizing and loading as bindImageField, but the edit and change icons are hidden.
     */
    public View bindReadOnlyImageField(View convertView, BBViewItem viewItem) {

        convertView.setTag(String.format("v_%s", viewItem.getTitle()));
        if (viewItem.isRequired()) {
            convertView.findViewById(R.id.textReq).setVisibility(View.VISIBLE);
        }


        TextView textLabel = (TextView) convertView.findViewById(R.id.textLabel);
        textLabel.setText(viewItem.getCaption());

        ImageView imageBox = (ImageView) convertView.findViewById(R.id.imageBox);
        imageBox.getLayoutParams().width = (int) (requestCode * viewItem.getRatio());
        imageBox.getLayoutParams().height = (int) ((int) (requestCode * viewItem.getRatio()) * viewItem.getWeight());

        imageBox.setTag(viewItem.getTitle());
        if (!viewItem.getText().isEmpty()) {
            Picasso.with(PaptapApplication.getAppContext()).load(viewItem.getText()).into(imageBox);
        }

        ((ImageView) convertView.findViewById(R.id.editImage)).setVisibility(View.GONE);
        ((ImageView) convertView.findViewById(R.id.changeImage)).setVisibility(View.GONE);


        return convertView;
    }

    @SuppressWarnings("UnnecessaryLocalVariable")
    public View bindLabelField(View convertView, BBViewItem viewItem) {

        convertView.setTag(String.format("v_%s", viewItem.getTitle()));

        TextView fldLabel = (TextView) convertView.findViewById(R.id.fldLabel);
        fldLabel.setText(viewItem.getCaption());
        // The value is a top margin in dp, so "12" gives 12dp. A non-numeric value throws
        // NumberFormatException. The new params replace the layout's own with WRAP_CONTENT on both
        // sides.
        if (!viewItem.getText().equals("")) {

            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            int top = devTools.AppUtils.dpToPx(Integer.parseInt(viewItem.getText()));
            layoutParams.setMargins(0, top, 0, 0);
            fldLabel.setLayoutParams(layoutParams);
        }
        return convertView;

    }

    @SuppressWarnings("UnnecessaryLocalVariable")
    public View bindTwoTextField(View convertView, final BBViewItem viewItem) {
        convertView.setTag(viewItem.getTitle());
        EditText textBox = (EditText) convertView.findViewById(R.id.textBox);

        EditText textBox2 = (EditText) convertView.findViewById(R.id.textBox2);

        // Needs at least two options. Their getEmail values fill the boxes, which are tagged
        // "1_<fieldId>" and "2_<fieldId>".
        textBox.setText(viewItem.getSubItems().get(0).getEmail());

        textBox.setTag(String.format("1_%s", viewItem.getTitle()));

        textBox2.setText(viewItem.getSubItems().get(1).getEmail());
        textBox2.setTag(String.format("2_%s", viewItem.getTitle()));


        LinearLayout border = (LinearLayout) convertView.findViewById(R.id.border);

        textBox.setOnFocusChangeListener(new FocusBorderListener4(this, border));


        textBox.setOnTouchListener(new TouchClickListener3(this));


        border = (LinearLayout) convertView.findViewById(R.id.border2);

        textBox2.setOnFocusChangeListener(new FocusBackgroundListener3(this, border));

        textBox2.setOnTouchListener(new TouchPerformClickListener(this));


        return convertView;
    }

    @SuppressWarnings("UnnecessaryLocalVariable")
    public View bindMapField(View convertView, final BBViewItem viewItem) {
        convertView.setTag(String.format("v_%s", viewItem.getTitle()));
        LinearLayout map_container = (LinearLayout) convertView.findViewById(R.id.mapWrapper);

        GoogleMapOptions options = new GoogleMapOptions();
        options.liteMode(true);
        MapView mapView = new MapView(PaptapApplication.getAppContext(), options);
        mapView.onCreate(savedState);

        map_container.addView(mapView);
        mapView.getMapAsync(new MapReadyCallback(this, viewItem, mapView));
        ((TextView) convertView.findViewById(R.id.refreshMap)).setOnClickListener(new ClickForwarder(this));
        return convertView;
    }

    @SuppressWarnings("UnnecessaryLocalVariable")
    public View bindPdfField(View convertView, BBViewItem viewItem) {
        convertView.setTag(String.format("v_%s", viewItem.getTitle()));
        if (viewItem.isRequired()) {
            convertView.findViewById(R.id.textReq).setVisibility(View.VISIBLE);
        }


        TextView textLabel = (TextView) convertView.findViewById(R.id.textLabel);
        textLabel.setText(viewItem.getCaption());
        AppUtils.tintImage((ImageView) convertView.findViewById(R.id.addImage), androidx.core.content.ContextCompat.getColor(PaptapApplication.getAppContext(), R.color.adminBlueDark));

        LinearLayout pdfWrapper = (LinearLayout) convertView.findViewById(R.id.pdfWrapper);
        pdfWrapper.setTag(viewItem.getTitle());
        ((ActivityResultCodes) activity).pdfWrapper = pdfWrapper;
        TextView pdfFileName = (TextView) pdfWrapper.findViewById(R.id.pdfFileName);

        // An empty value shows the add layout. Otherwise the file layout shows the name from
        // option 0 and keeps the value as the name view's tag.
        if (viewItem.getText().isEmpty()) {
            pdfWrapper.findViewById(R.id.addNewLayout).setVisibility(View.VISIBLE);
            pdfWrapper.findViewById(R.id.fileLayout).setVisibility(View.GONE);

        } else {
            pdfWrapper.findViewById(R.id.addNewLayout).setVisibility(View.GONE);
            pdfWrapper.findViewById(R.id.fileLayout).setVisibility(View.VISIBLE);
            pdfFileName.setText(viewItem.getSubItems().get(0).getEmail());
            pdfFileName.setTag(viewItem.getText());

        }


        ((LinearLayout) convertView.findViewById(R.id.addNewInnerLayout)).setOnClickListener(new ConfirmClickListener(this, viewItem));

        ((TextView) convertView.findViewById(R.id.changePdf)).setOnClickListener(new SaveClickListener(this, viewItem));

        return convertView;
    }

    @SuppressWarnings("UnnecessaryLocalVariable")
    public View bindDiscountField(View convertView, final BBViewItem viewItem) {

        convertView.setTag(String.format("v_%s", viewItem.getTitle()));

        // This binder reads options 0 and 1 for the radio buttons, 3 and 4 for the two texts and 5
        // as a flag, so it needs at least six options. selectedIds is static and shared. Nothing
        // in this class removes from it, so binding the same field again adds its id again.
        if (viewItem.getSubItems().get(5).getEmail().equals("0")) {
            selectedIds.add(viewItem.getTitle());

        }

        EditText textDiscount = (EditText) convertView.findViewById(R.id.textDiscount);

        EditText textAdjust = (EditText) convertView.findViewById(R.id.textAdjust);

        RadioGroup groupId = (RadioGroup) convertView.findViewById(R.id.radioGroupDiscount);

        textDiscount.setText(viewItem.getSubItems().get(3).getEmail());

        textAdjust.setText(viewItem.getSubItems().get(4).getEmail());

        groupId.setTag(viewItem.getTitle());

        RadioButton radioButton = (RadioButton) groupId.getChildAt(0);


        radioButton.setTag(viewItem.getSubItems().get(0));
        radioButton.setText(viewItem.getSubItems().get(0).getEmail());

        // An option whose getId is "1" starts checked.
        radioButton.setChecked(viewItem.getSubItems().get(0).getId().equals("1"));

        // Option 0 flagged "1" enables the discount box and greys the adjust box. Option 1 does
        // the reverse. If both are flagged, option 1 wins because it runs last. If neither is
        // flagged, both boxes keep the state the layout gave them.
        if (viewItem.getSubItems().get(0).getId().equals("1")) {

            textAdjust.setEnabled(false);
            textDiscount.setEnabled(true);

            textAdjust.setTextColor(androidx.core.content.ContextCompat.getColor(PaptapApplication.getAppContext(), R.color.adminFormBorder));
            textDiscount.setTextColor(androidx.core.content.ContextCompat.getColor(PaptapApplication.getAppContext(), R.color.adminBlack));

        }

        radioButton = (RadioButton) groupId.getChildAt(1);
        radioButton.setTag(viewItem.getSubItems().get(1));
        radioButton.setText(viewItem.getSubItems().get(1).getEmail());

        radioButton.setChecked(viewItem.getSubItems().get(1).getId().equals("1"));


        if (viewItem.getSubItems().get(1).getId().equals("1")) {

            textAdjust.setEnabled(true);
            textDiscount.setEnabled(false);

            textDiscount.setTextColor(androidx.core.content.ContextCompat.getColor(PaptapApplication.getAppContext(), R.color.adminFormBorder));
            textAdjust.setTextColor(androidx.core.content.ContextCompat.getColor(PaptapApplication.getAppContext(), R.color.adminBlack));

        }

        // The listeners are attached only after the initial setChecked calls above, so restoring
        // the saved state does not fire them.
        groupId.setOnCheckedChangeListener(new PriceFieldToggleListener(this, groupId, textAdjust, textDiscount));

        textDiscount.addTextChangedListener(new PercentRadioWatcher(this, groupId, textDiscount, textAdjust));

        textAdjust.addTextChangedListener(new AmountRadioWatcher(this, groupId, textDiscount, textAdjust));

        return convertView;
    }

    @SuppressWarnings("UnnecessaryLocalVariable")
    public View bindRadioGroupField(View convertView, final BBViewItem viewItem) {

        convertView.setTag(String.format("v_%s", viewItem.getTitle()));

        TextView textLabel = (TextView) convertView.findViewById(R.id.textLabel);
        textLabel.setText(viewItem.getCaption());

        RadioGroup groupId = (RadioGroup) convertView.findViewById(R.id.radioGroupBox);

        groupId.setTag(viewItem.getTitle());

        RadioButton radioButton = (RadioButton) groupId.getChildAt(0);


        radioButton.setTag(viewItem.getSubItems().get(0));
        radioButton.setText(viewItem.getSubItems().get(0).getEmail());

        radioButton.setChecked(viewItem.getSubItems().get(0).getId().equals("1"));

        // The region of a checked option is recorded in the shared selectedIds when it is
        // non-empty.
        if (!viewItem.getSubItems().get(0).getRegion().isEmpty() && viewItem.getSubItems().get(0).getId().equals("1")) {
            selectedIds.add(viewItem.getSubItems().get(0).getRegion());
        }

        // Button tint lists need Lollipop. Older devices keep the default radio colour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            radioButton.setButtonTintList(ColorStateList.valueOf(Color.parseColor(AppUtils.getPreference("appManagerColor"))));


        radioButton = (RadioButton) groupId.getChildAt(1);
        radioButton.setTag(viewItem.getSubItems().get(1));
        radioButton.setText(viewItem.getSubItems().get(1).getEmail());

        radioButton.setChecked(viewItem.getSubItems().get(1).getId().equals("1"));


        if (!viewItem.getSubItems().get(1).getRegion().isEmpty() && viewItem.getSubItems().get(1).getId().equals("1")) {
            selectedIds.add(viewItem.getSubItems().get(1).getRegion());
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            radioButton.setButtonTintList(ColorStateList.valueOf(Color.parseColor(AppUtils.getPreference("appManagerColor"))));


        // Attached after the initial checks, so restoring state does not fire it.
        groupId.setOnCheckedChangeListener(new TagVisibilityListener(this, groupId));


        return convertView;

    }


    @SuppressWarnings("UnnecessaryLocalVariable")
    public View bindTextViewField(View convertView, BBViewItem viewItem) {

        convertView.setTag(String.format("v_%s", viewItem.getTitle()));
        if (viewItem.isRequired()) {
            convertView.findViewById(R.id.textReq).setVisibility(View.VISIBLE);
        }


        TextView textLabel = (TextView) convertView.findViewById(R.id.textLabel);
        textLabel.setText(viewItem.getCaption());

        TextView textView = (TextView) convertView.findViewById(R.id.textBox);
        textView.setTag(viewItem.getTitle());
        textView.setText(viewItem.getText());
        return convertView;

    }

    public View bindButtonField(View convertView, BBViewItem viewItem) {

        convertView.setTag(String.format("v_%s", viewItem.getTitle()));
        // These tags use the item's value, not its field id.
        convertView.findViewById(R.id.spinnerBox).setTag(String.format("button_spinner_%s", viewItem.getText()));
        convertView.findViewById(R.id.textReq).setTag(String.format("button_req_%s", viewItem.getText()));
        convertView.findViewById(R.id.buttonImage).setTag(String.format("button_icon_%s", viewItem.getText()));

        return convertView;
    }

    public View bindSpacerField(View view, BBViewItem viewItem) {

        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) view.getLayoutParams();

        int padding = devTools.AppUtils.dpToPx(20);

        // The spacer is always 20dp high whatever the item holds. The view must already carry
        // LinearLayout params.
        layoutParams.height = padding;

        return view;
    }

    @SuppressWarnings("UnnecessaryLocalVariable")
    public View bindEditTextField(View convertView, BBViewItem viewItem) {

        convertView.setTag(String.format("v_%s", viewItem.getTitle()));

        if (viewItem.isRequired()) {
            convertView.findViewById(R.id.textReq).setVisibility(View.VISIBLE);
        }


        TextView textLabel = (TextView) convertView.findViewById(R.id.textLabel);
        textLabel.setText(viewItem.getCaption());
        textLabel.setTag(viewItem);
        EditText textBox = (EditText) convertView.findViewById(R.id.textBox);

        // getOrder holds the Android input type. 0 keeps the type set in the layout.
        int inputType = viewItem.getOrder();


        if (inputType != 0) {
            textBox.setInputType(inputType);
        }
        textBox.setTag(viewItem.getTitle());
        // The text is set before the watcher is added further down, so filling in the stored value
        // does not trigger it.
        textBox.setText(viewItem.getText());
        // A max length of 0 or less means no limit. setFilters replaces any filters set in the
        // layout.
        if (viewItem.getSpan() > 0) {
            textBox.setFilters(new InputFilter[]{new InputFilter.LengthFilter(viewItem.getSpan())});
        }

        LinearLayout border = (LinearLayout) convertView.findViewById(R.id.border);

        textBox.setOnFocusChangeListener(new LayoutFocusListener(this, border));


        textBox.addTextChangedListener(new PriceTextWatcher(this, textBox));


        return convertView;
    }

    @SuppressWarnings("UnnecessaryLocalVariable")
    public View bindDualTextField(View convertView, final BBViewItem viewItem) {
        convertView.setTag(viewItem.getTitle());
        TextView textBox = (TextView) convertView.findViewById(R.id.textBox);

        TextView textBox2 = (TextView) convertView.findViewById(R.id.textBox2);

        // Needs at least two options. The texts are tagged "1_<fieldId>" and "2_<fieldId>", and
        // each opens its own picker on click.
        textBox.setText(viewItem.getSubItems().get(0).getEmail());

        textBox.setTag(String.format("1_%s", viewItem.getTitle()));

        textBox2.setText(viewItem.getSubItems().get(1).getEmail());
        textBox2.setTag(String.format("2_%s", viewItem.getTitle()));


        LinearLayout border = (LinearLayout) convertView.findViewById(R.id.border);

        textBox.setOnFocusChangeListener(new ItemBorderFocusListener(this, border));


        textBox.setOnTouchListener(new TouchClickListener2(this));

        textBox.setOnClickListener(new DatePickerClickListener2(this));


        border = (LinearLayout) convertView.findViewById(R.id.border2);

        textBox2.setOnFocusChangeListener(new ItemBorderFocusListenerAlt(this, border));


        textBox2.setOnTouchListener(new TouchClickListenerAlt(this));

        textBox2.setOnClickListener(new DatePickerClickListener3(this));

        return convertView;
    }

    @SuppressWarnings("UnnecessaryLocalVariable")
    public View bindBigTextField(View convertView, final BBViewItem viewItem) {
        convertView.setTag(String.format("v_%s", viewItem.getTitle()));
        if (viewItem.isRequired()) {
            convertView.findViewById(R.id.textReq).setVisibility(View.VISIBLE);
        }


        TextView textLabel = (TextView) convertView.findViewById(R.id.textLabel);
        textLabel.setText(viewItem.getCaption());

        EditText textBox = (EditText) convertView.findViewById(R.id.textBox);

        textBox.setTag(viewItem.getTitle());

        textBox.setText(viewItem.getText());
        if (viewItem.getSpan() > 0) {
            InputFilter[] filterArray = new InputFilter[1];
            filterArray[0] = new InputFilter.LengthFilter(viewItem.getSpan());
            textBox.setFilters(filterArray);
        }

        ImageView editImage = (ImageView) convertView.findViewById(R.id.editBigTextImg);

        // The click listener reads this tag by position: the text box first, the item second.
        ArrayList<Object> arrayList = new ArrayList<>();

        arrayList.add(textBox);
        arrayList.add(viewItem);

        editImage.setTag(arrayList);
        editImage.setOnClickListener(new BigTextPopupClickListener(this));

        AppUtils.tintImage(editImage, androidx.core.content.ContextCompat.getColor(activity, R.color.adminBlueDark));
        return convertView;
    }

// Builds the lists of form fields for app, business, module and screen data,
// binds form rows and starts the request that fetches connectable items.


    /**
     * The request code passed to the listener tells apart which overload issued the call, so each
     * response can be handled differently.
     */
    static public void requestConnectItems(HttpResponseListener listener, String connectedItems,String bizId,String contentType,String keyword) {
        requestConnectItems(listener, connectedItems, bizId, 0, keyword, contentType, 77);
    }

    static public void requestConnectItems(HttpResponseListener listener, String connectedItems,String bizId,String contentType) {
        requestConnectItems(listener, connectedItems, bizId, 0, "", contentType, 75);
    }

    /**
     * Here tgs is sent under the "keyword" key, together with the count of items already held.
     */
    static public void requestConnectItems(HttpResponseListener listener, String connectedItems,String bizId,String contentType,int existCount,String tgs) {
        requestConnectItems(listener, connectedItems, bizId, existCount, tgs, contentType, 76);
    }

    /**
     * Sends bizId, connectedItems, keyword, existCount and contentType as one encoded JSON body.
     * If building the JSON throws, the error is only printed and the request still goes out with
     * the keys added so far. The response reaches the listener tagged with requestCode.
     */
    static public void requestConnectItems(HttpResponseListener listener, String connectedItems,String bizId,int existCount,String keyword,String contentType,int requestCode) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("bizid", bizId);
            jsonObject.put("connectedItems", connectedItems);
            jsonObject.put("keyword",keyword);
            jsonObject.put("existCount",existCount);
            jsonObject.put("contentType",contentType);


        } catch (JSONException e) {
            e.printStackTrace();
        }
        String encodedRequest = AppConfig.JsonUtils.toRequestString(jsonObject,true);
        HttpRequestTask httpRequestTask = new HttpRequestTask(requestCode, listener, PaptapApplication.getAppContext());
        // The base URL comes from the "paptapUrl" config value, and bizId is passed as a separate
        // task argument beside the body.
        httpRequestTask.execute(String.format("%s/api/app_admin.php?action=getLayoutItemsToConnect",AppUtils.getPreference("paptapUrl")),bizId,encodedRequest);
    }




    /**
     * The activity stored here launches the file chooser and supplies the external cache
     * directory.
     */
    public FormFieldBuilder(Activity context, BizConfig bizData, ResultCallback callback){
        listener = callback;
        this.activity = context;
        this.bizData = bizData;
    }



    /**
     * Any exception during building, such as a null levelData, is swallowed. Rows added before the
     * failure stay in the list, so the form can be partial.
     */
    private static void buildQuoteFields(PTBizLevelData levelData,Context context){
        fields.clear();
        try {
            fields.add(buildField(context.getResources().getString(R.string.element_quote),"","","label","form_label","",false));
            fields.add(buildField(context.getResources().getString(R.string.forms_quote),"md_info","md_info","bigtext","form_textbigfieldinline",levelData.getLdBigInfo(),true));
            fields.add(buildField(context.getResources().getString(R.string.menu_label_19),"md_desc","md_desc","text","form_textfieldn",levelData.getLdDesc(),false,255));
            fields.add(buildField(context.getResources().getString(R.string.forms_position),"md_head","md_head","text","form_textfieldn",levelData.getLdHeader(),false,255));

        }
        catch (Exception e){
        }

    }

    private static void buildVideoFields(PTBizLevelData levelData,Context context){
        fields.clear();
        try {
            fields.add(buildField(context.getResources().getString(R.string.element_video),"","","label","form_label","",false));
            fields.add(buildField(context.getResources().getString(R.string.forms_label),"md_desc","md_desc","text","form_textfieldn",levelData.getLdDesc(),false,25));
            fields.add(buildField(context.getResources().getString(R.string.forms_link),"md_info","md_info","text","form_textfieldn",levelData.getLdBigInfo(),true,255,InputType.TYPE_TEXT_VARIATION_URI));
        }
        catch (Exception e){
        }

    }

    private static void buildParagraphFields(PTBizLevelData levelData,Context context){
        fields.clear();
        try {
            fields.add(buildField(context.getResources().getString(R.string.element_paragraph),"","","label","form_label","",false));
            fields.add(buildField(context.getResources().getString(R.string.forms_label),"md_desc","md_desc","text","form_textfieldn",levelData.getLdDesc(),false));
            fields.add(buildField(context.getResources().getString(R.string.forms_description),"md_info","md_info","bigtext","form_textbigfieldinline",levelData.getLdBigInfo(),true));
        }
        catch (Exception e){
        }

    }

    private static void buildPhoneFields(PTBizLevelData levelData,Context context){
        fields.clear();
        try {
            fields.add(buildField(context.getResources().getString(R.string.menu_label_245),"","","label","form_label","",false));
            fields.add(buildField(context.getResources().getString(R.string.forms_label),"md_desc","md_desc","text","form_textfieldn",levelData.getLdDesc(),false,25));
            fields.add(buildField(context.getResources().getString(R.string.phone_number),"md_info","md_info","text","form_textfieldn",levelData.getLdBigInfo(),true,15,InputType.TYPE_CLASS_PHONE));
        }
        catch (Exception e){
        }

    }

    /**
     * The sub-image JSON must hold key "1". If it is missing, getString throws and only the label
     * and header rows remain. The file name is carried separately in a one-entry list with id "1".
     */
    private static void buildPdfFields(PTBizLevelData levelData,Context context){
        fields.clear();
        try {
            JSONObject json = levelData.getLdSubImages();

            fields.add(buildField(context.getResources().getString(R.string.element_pdf),"","","label","form_label","",false));
            fields.add(buildField(context.getResources().getString(R.string.forms_label),"md_head","md_head","text","form_textfieldn",levelData.getLdHeader(),true,25));
            ArrayList<AccountInfo> pdfFileArray = new ArrayList<AccountInfo>();
            AccountInfo metadata = new AccountInfo();
            metadata.setIdentifier("1");
            metadata.setEmail(levelData.getLdDesc());
            pdfFileArray.add(metadata);


            fields.add(buildField(context.getResources().getString(R.string.form_file),"md_pdf","md_pdf","pdf","form_pdf",json.getString("1"),true,pdfFileArray));
        }
        catch (Exception e){
        }

    }

    /**
     * Needs googleMap and mapMarker to be set beforehand. The geocoder lookup runs synchronously
     * within this call.
     */
    public static void centerMapOnAddress(){
        String address = collectAddressText();


        Geocoder geocoder= new Geocoder(PaptapApplication.getAppContext(), Locale.getDefault());
        List<Address> addresses = null;
        double latPoint = 0.0;
        double lngPoint = 0.0;
        try {
            // Only the first match is asked for.
            addresses = geocoder.getFromLocationName(address, 1);
            // An empty list leaves the point at 0,0. A null list throws here and is caught,
            // leaving the same 0,0.
            if(addresses.size() > 0) {
                latPoint = addresses.get(0).getLatitude();
                lngPoint = addresses.get(0).getLongitude();
            }
        }catch(Exception e)
        {
            // Log.e rejects a null message, so exceptions without one are not logged at all.
            if(e.getMessage() != null){
                Log.e("error",e.getMessage());
            }
        }


        // This point is used even when geocoding failed, so the marker and camera then move to
        // 0,0.
        LatLng location = new LatLng(latPoint,lngPoint);
        mapMarker.setPosition(location);
        // Zoom level 14 is fixed, whatever the address.
        CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngZoom(location, 14);

        googleMap.moveCamera(cameraUpdate);
    }

    /**
     * The action button is given the phone of the first verified extra module, or an empty string
     * when none is verified.
     */
    public static void buildPromotionFields(ScreenData mod){
        fields.clear();
        String callNumber = "";
        // The size is read once before looping, so the list must not change while this runs.
        for(int a = 0,b = mod.getExtraModules().size(); a < b;a++){
            if(mod.getExtraModules().get(a).isVerified()){
                callNumber = mod.getExtraModules().get(a).getPhone();
                break;
            }
        }

        fields.add(buildField(PaptapApplication.getAppContext().getResources().getString(R.string.menu_label_5),"","","label","form_label","",false));
        fields.add(buildField(PaptapApplication.getAppContext().getResources().getString(R.string.title),"biz_mod_mobile_name","biz_mod_mobile_name","text","form_textfieldn",mod.getTitle(),true,15));
        fields.add(buildField("","","","space","form_space","",false));
        fields.add(buildField(PaptapApplication.getAppContext().getResources().getString(R.string.promotion),"","","label","form_label","",false));
        fields.add(buildField(PaptapApplication.getAppContext().getResources().getString(R.string.title),"info_title","info_title","text","form_textfieldn",mod.getHeaderText(),true,0));
        fields.add(buildField(PaptapApplication.getAppContext().getResources().getString(R.string.forms_description),"info_description","info_description","bigtext","form_textbigfield",mod.getFooterText(),true,0));
        fields.add(buildField(PaptapApplication.getAppContext().getResources().getString(R.string.action_button),"button_title","button_title","text","form_textfieldn",mod.getCaption(),true,19));
        fields.add(buildField(PaptapApplication.getAppContext().getResources().getString(R.string.connect_items),"returnArray","returnArray","formContentViewPager","form_content_view_pager",mod.getEntries(),true));
        fields.add(buildField(PaptapApplication.getAppContext().getResources().getString(R.string.leads_to),"button","button","connectActionButton","form_connect_action_button",callNumber,false,mod.getSelectedEntry()));
    }

    /**
     * Builds the same rows as buildPromotionFields, without the info_title and info_description
     * rows.
     */
    public static void buildGeneralFields(ScreenData mod) {



        fields.clear();
        String callNumber = "";
        for(int a = 0,b = mod.getExtraModules().size(); a < b;a++){
            if(mod.getExtraModules().get(a).isVerified()){
                callNumber = mod.getExtraModules().get(a).getPhone();
                break;
            }
        }
        fields.add(buildField(PaptapApplication.getAppContext().getResources().getString(R.string.general),"","","label","form_label","",false));
        fields.add(buildField(PaptapApplication.getAppContext().getResources().getString(R.string.title),"biz_mod_mobile_name","biz_mod_mobile_name","text","form_textfieldn",mod.getTitle(),true,15));
        fields.add(buildField("","","","space","form_space","",false));
        fields.add(buildField(PaptapApplication.getAppContext().getResources().getString(R.string.promotion),"","","label","form_label","",false));
        fields.add(buildField(PaptapApplication.getAppContext().getResources().getString(R.string.action_button),"button_title","button_title","text","form_textfieldn",mod.getCaption(),true,19));
        fields.add(buildField(PaptapApplication.getAppContext().getResources().getString(R.string.connect_items),"returnArray","returnArray","formContentViewPager","form_content_view_pager",mod.getEntries(),true));
        fields.add(buildField(PaptapApplication.getAppContext().getResources().getString(R.string.leads_to),"button","button","connectActionButton","form_connect_action_button",callNumber,false,mod.getSelectedEntry()));



    }

    /**
     * All nine keys are required. The first missing key throws, and the exception is swallowed, so
     * only the rows before it are added.
     */
    private static void buildAppInfoFields(JSONObject appInfoItems, Context context){
        fields.clear();
        try {

            fields.add(buildField(context.getResources().getString(R.string.forms_app_name),"biz_short_name","app_name","text","form_textfieldn",appInfoItems.getString("app_name"),true,20));
            fields.add(buildField(context.getResources().getString(R.string.forms_copyright),"biz_copy_right","copyright","text","form_textfieldn",appInfoItems.getString("copyright"),true));
            // The ratio values follow width by height. 1024 by 1024 gives 1, and for the splash
            // row 2048 / 1536 ≈ 1.3333.
            fields.add(buildField(context.getResources().getString(R.string.forms_app_icon),"biz_submit_icon","icon","image","form_image",appInfoItems.getString("app_icon_url"),true,1024,1024,0.5f,1f));
            fields.add(buildField(context.getResources().getString(R.string.forms_welcome_screen),"biz_submit_splash","splash","image","form_image",appInfoItems.getString("app_launch_url"),true,1536,2048,1f,1.3333f));
            fields.add(buildField(context.getResources().getString(R.string.forms_description),"biz_submit_desc","app_description","bigtext","form_textbigfield",appInfoItems.getString("app_description"),true,4000));
            fields.add(buildField(context.getResources().getString(R.string.forms_keywords),"biz_submit_keys","keywords","text","form_textfieldn",appInfoItems.getString("keywords"),false,100));
            fields.add(buildField(context.getResources().getString(R.string.forms_support_url),"biz_submit_sprt_url","support_url","text","form_textfieldn",appInfoItems.getString("support_url"),true));
            fields.add(buildField(context.getResources().getString(R.string.forms_marketing_url),"biz_submit_mrkt_url","marketing_url","text","form_textfieldn",appInfoItems.getString("marketing_url"),false));
            fields.add(buildField(context.getResources().getString(R.string.forms_privacy_policy_url),"biz_submit_priv_url","privacy_policy_url","text","form_textfieldn",appInfoItems.getString("privacy_policy_url"),true));
        }
        catch (Exception e){
        }

    }

    /**
     * Get files using Intent
     */
    final void openFilePicker() {
        // Only checks the permission. When it is not granted the user just sees a toast, and
        // nothing is requested.
        if (ContextCompat.checkSelfPermission(PaptapApplication.getAppContext(), Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.setType("application/pdf");
            Intent destIntent = Intent.createChooser(intent,  PaptapApplication.getAppContext().getResources().getString(R.string.choose_file));
            // The chosen PDF comes back through the activity's onActivityResult with request code
            // 61.
            activity.startActivityForResult(destIntent, 61);
        }
        else{
            Toast.makeText(PaptapApplication.getAppContext(), PaptapApplication.getAppContext().getString(R.string.no_permission), Toast.LENGTH_LONG).show();

        }
    }



    /**
     * Returns null when the external cache directory is unavailable. The file name is fixed, so
     * every call points at the same file.
     */
    private Uri getImageCacheUri(){
        File cacheDir = activity.getExternalCacheDir();
        if(cacheDir != null) {
            return Uri.fromFile(new File(cacheDir.getPath(), "pickImageResult.png"));
        }
        else{
            return null;
        }
    }



    /**
     * Copies the business settings of a JSON response into the given config.
     */
    public static BizConfig fillBizFromJson(BizConfig activity_forms,JSONObject bUnit){
        // Every key read with getString outside a has() check is required. The first missing one
        // throws, and every later setter and parse call is skipped. Values set before that point
        // stay in place.
        try {
            activity_forms.setIconColor(AppUtils.decodeString(bUnit.getString("biz_layout")));
            activity_forms.setHint(AppUtils.decodeString(bUnit.getString("biz_icon")));//icon
            activity_forms.setPlanName(AppUtils.decodeString(bUnit.getString("current_plan_name")));//current_plan_name
            activity_forms.setSortOrder(AppUtils.decodeString(bUnit.getString("current_plan_price")));
            activity_forms.setParentId(AppUtils.decodeString(bUnit.getString("current_plan_id")));
            activity_forms.setSelectedId(AppUtils.decodeString(bUnit.getString("current_plan_group")));
            activity_forms.setDeepLink(AppUtils.decodeString(bUnit.getString("biz_logo")));// business logo
            activity_forms.setAuthor(AppUtils.decodeString(bUnit.getString("biz_splash")));// splash url
            activity_forms.setCopyRight(AppUtils.decodeString(bUnit.getString("biz_copyright")));
            activity_forms.setType(AppUtils.decodeString(bUnit.getString("biz_theme")));// theme name
            activity_forms.setStatus(AppUtils.decodeString(bUnit.getString("biz_phone1")));// phone1
            activity_forms.setParentName(AppUtils.decodeString(bUnit.getString("biz_phone2")));// phone2
            activity_forms.setCaption(AppUtils.decodeString(bUnit.getString("biz_email")));// email
            activity_forms.setNote(AppUtils.decodeString(bUnit.getString("biz_website")));// website
            activity_forms.setEmail(AppUtils.decodeString(bUnit.getString("biz_facebook_page")));// facebook
            activity_forms.setDisplayName(AppUtils.decodeString(bUnit.getString("biz_twitter")));// twitter
            activity_forms.setphone(AppUtils.decodeString(bUnit.getString("biz_google_plus")));// googlePlus
            activity_forms.setAddress(AppUtils.decodeString(bUnit.getString("biz_instagram")));// instagram
            activity_forms.setWebsite(AppUtils.decodeString(bUnit.getString("biz_yelp")));// yelp
            activity_forms.setBundleName(AppUtils.decodeString(bUnit.getString("biz_country")));// countryName
            activity_forms.setShareLink(AppUtils.decodeString(bUnit.getString("biz_state")));// state
            activity_forms.setDescription(AppUtils.decodeString(bUnit.getString("biz_city")));// city
            activity_forms.setSubtitle(AppUtils.decodeString(bUnit.getString("biz_street")));// streetName
            activity_forms.setLinkUrl(AppUtils.decodeString(bUnit.getString("biz_street_number")));// streetNumber
            activity_forms.setVersion(AppUtils.decodeString(bUnit.getString("biz_zip")));// zip
            activity_forms.setPaymentMethodToken(AppUtils.decodeString(bUnit.getString("biz_paymentMethodToken")));// paymentMethodToken
            activity_forms.setPaymentMethodType(AppUtils.decodeString(bUnit.getString("biz_paymentMethodType")));// paymentMethodType
            activity_forms.setCardCvv(AppUtils.decodeString(bUnit.getString("biz_cvv")));
            activity_forms.setLastFourDigits(AppUtils.decodeString(bUnit.getString("biz_cc_last_digits")));
            activity_forms.setEndDate(AppUtils.decodeString(bUnit.getString("biz_payment_name")));
            activity_forms.setTimestamp(AppUtils.decodeString(bUnit.getString("biz_payment_email")));
            activity_forms.setKeyword(AppUtils.decodeString(bUnit.getString("appl_status")));// appleStatus
            activity_forms.setTagLine(AppUtils.decodeString(bUnit.getString("google_status")));
            activity_forms.setCode(AppUtils.decodeString(bUnit.getString("amazon_status")));// amazonStatus
            // These keys are optional. When a key is absent, the config keeps its earlier value.
            if(bUnit.has("biz_status")){
                activity_forms.setUserId(AppUtils.decodeString(bUnit.getString("biz_status")));// status
            }
            if(bUnit.has("biz_trial_days")){
                activity_forms.setBuildNumber(AppUtils.decodeString(bUnit.getString("biz_trial_days")));// trialDays
            }
            if(bUnit.has("biz_on_sale")){
                // Read as an int, not passed through decodeString.
                activity_forms.setMode(bUnit.getInt("biz_on_sale"));
            }
            if(bUnit.has("biz_theme_color1")){
                // Theme colors are stored as received, without decodeString.
                activity_forms.setBackgroundColor(bUnit.getString("biz_theme_color1"));
            }
            if(bUnit.has("biz_theme_color2")){
                activity_forms.setTextColor(bUnit.getString("biz_theme_color2"));
            }
            if(bUnit.has("biz_theme_color3")){
                activity_forms.setAccentColor(bUnit.getString("biz_theme_color3"));
            }
            if(bUnit.has("biz_theme_color4")){
                activity_forms.setHeaderTextColor(bUnit.getString("biz_theme_color4"));
            }
            if(bUnit.has("biz_theme_color5")){
                activity_forms.setHighlightColor(bUnit.getString("biz_theme_color5"));
            }


            // The record arrays are parsed last, so a missing scalar key above means none of them
            // gets parsed.
            activity_forms.parseDayHours(bUnit.getJSONArray("work_hours"));//workHours
            activity_forms.parseDateRecords(bUnit.getJSONArray("stats_installs"));
            activity_forms.parsePlatformRecords(bUnit.getJSONArray("stats_entries"));
            activity_forms.parseModRecords(bUnit.getJSONArray("stats_top_pages"));
            activity_forms.parseCityRecords(bUnit.getJSONArray("stats_install_location"));
            activity_forms.parseBizMods(bUnit.getJSONArray("modules"));//bizMods

        } catch (JSONException e) {

            e.printStackTrace();
        }
        return activity_forms;
    }


    /**
     * Builds chart rows, skipping the first entry
     */
    public static String buildPieChartData(ArrayList<LabelSet> pieChartData) {
        StringBuilder dataArray = new StringBuilder();

        int count = 0;
        for(LabelSet dataItem : pieChartData){
            // The first entry is never emitted.
            if(count > 0){
                dataArray.append(String.format(",['%s',%s,%s]",dataItem.getTitle(),dataItem.getSubtitle(),dataItem.getIconUrl()));
            }
            count += 1;
        }
        return dataArray.toString();
    }


    /**
     * Each pair becomes one comma-led row. Key "Mon" with value 5 gives ",['Mon',5]", and an empty
     * list gives "".
     */
    public static String buildPairChartData(ArrayList<KeyValue> chartData) {
        StringBuilder dataArray = new StringBuilder();
        for(KeyValue dataItem : chartData){
            dataArray.append(String.format(",['%s',%s]",dataItem.getKey(),dataItem.getValue()));
        }
        return dataArray.toString();
    }

    /**
     * Each row takes the next of the five colors in order, so the list must hold at most five
     * entries. A sixth entry would index past the array.
     */
    public static String buildColoredChartData(ArrayList<TitleBody> chartData) {
        StringBuilder dataArray = new StringBuilder();
        int count = 0;
        String [] colors = new String[5];
        colors[0] = "dc4437";
        colors[1] = "f5b400";
        colors[2] = "1F9D5B";
        colors[3] = "4385f5";
        colors[4] = "92278f";
        for(TitleBody dataItem : chartData){
            // The color is written quoted and without a leading '#'.
            dataArray.append(String.format(",['%s',%s,'%s']",dataItem.getTitle(),dataItem.getBody(),colors[count]));
            count++;
        }
        return dataArray.toString();
    }

    /**
     * The row is tagged "v_" plus the item title, so title "push" gives "v_push". The switch
     * itself is tagged with the bare title.
     */
    public View bindSwitchRow(View convertView,BBViewItem item){
        convertView.setTag(String.format("v_%s",item.getTitle()));
        TextView textView = (TextView)convertView.findViewById(R.id.textLabel);
        textView.setText(item.getCaption());
        textView.setTag(item);
        final SwitchCompat isActive = (SwitchCompat)convertView.findViewById(R.id.isActive);
        isActive.setTag(item.getTitle());
        // Only the exact text "1" counts as on. Any other text shows the switch off.
        isActive.setChecked(item.getText().equals("1"));
        isActive.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            }
        });

        // The initial tint must match the state set above. On uses the manager color, with the
        // thumb shaded by 0.1. Off uses fixed greys.
        if(item.getText().equals("1")){
            isActive.getThumbDrawable().setColorFilter(AppUtils.shadeColor(Color.parseColor(AppUtils.getPreference("appManagerColor")),0.1f), PorterDuff.Mode.MULTIPLY);
            isActive.getTrackDrawable().setColorFilter(Color.parseColor(AppUtils.getPreference("appManagerColor")), PorterDuff.Mode.MULTIPLY);
        }
        else{
            isActive.getThumbDrawable().setColorFilter(Color.parseColor("#f1f1f1"), PorterDuff.Mode.MULTIPLY);
            isActive.getTrackDrawable().setColorFilter(Color.parseColor("#b9b8b8"), PorterDuff.Mode.MULTIPLY);
        }

        // Replaces the listener set above and repeats the same tinting, so the colors follow each
        // toggle.
        isActive.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked) {
                    isActive.getThumbDrawable().setColorFilter(AppUtils.shadeColor(Color.parseColor(AppUtils.getPreference("appManagerColor")),0.1f), PorterDuff.Mode.MULTIPLY);
                    isActive.getTrackDrawable().setColorFilter(Color.parseColor(AppUtils.getPreference("appManagerColor")), PorterDuff.Mode.MULTIPLY);
                }
                else {
                    isActive.getThumbDrawable().setColorFilter(Color.parseColor("#f1f1f1"), PorterDuff.Mode.MULTIPLY);
                    isActive.getTrackDrawable().setColorFilter(Color.parseColor("#b9b8b8"), PorterDuff.Mode.MULTIPLY);
                }
                // the switch's option names the field it shows by its region (as TagVisibilityListener's options do)
                if (item.getSubItems() != null && !item.getSubItems().isEmpty() && !item.getSubItems().get(0).getRegion().isEmpty())
                    for (String tag : new String[]{"v_%s", "%s"}) {
                        View region = ((ViewGroup) formContainer).findViewWithTag(String.format(tag, item.getSubItems().get(0).getRegion()));
                        if (region != null) region.setVisibility(isChecked ? View.VISIBLE : View.GONE);
                    }
            }
        });


        // When span is 1 the switch is shown at 30% opacity and cannot be toggled.
        if(item.getSpan() == 1){
            isActive.setEnabled(false);
            isActive.setAlpha(0.3f);
        }

        return convertView;
    }

    /**
     * The row is tagged "v_" plus the title, and the swatch with the bare title. A tap is handed
     * to ColorRowClickListener together with the swatch view.
     */
    public View bindColorRow(View convertView,BBViewItem item){
        convertView.setTag(String.format("v_%s",item.getTitle()));
        ((TextView)convertView.findViewById(R.id.textLabel)).setText(item.getCaption());
        LinearLayout codeView = (LinearLayout)convertView.findViewById(R.id.color);
        codeView.setTag(item.getTitle());
        // The item text must be a color string that Color.parseColor accepts, such as "#RRGGBB".
        // Otherwise it throws IllegalArgumentException and the row is not bound.
        codeView.setBackgroundColor(Color.parseColor(item.getText()));
        codeView.setOnClickListener(new ColorPickerClickListener(this,item,codeView));

        return convertView;
    }

    public static Object currentData;
    public static Object extraData;

    public static int activeElementIndex;









    /**
     * Cast to ViewGroup wherever it is used, and searched for views tagged with field keys, so it
     * must hold the built form before the update and address methods run.
     */
    public static Object formContainer;





    /**
     * Replaces fields with the business address form: a label, then category, country, state, time
     * zone and text direction combos.
     */
    private static void addBusinessAddressFields(JSONObject businessData, Context context) {
	fields.clear();

	fields.add(buildField(context.getResources().getString(R.string.personal_details), "", "", "label", "form_label", "", false));
	final DbHelper handler = new DbHelper(PaptapApplication.getAppContext());

	try {
	    ArrayList<AccountInfo> categoryEntries = loadSubCategories();
	    fields.add(buildField(context.getResources().getString(R.string.forms_category), "biz_sub_category_id", "sub_category",
		    "combo", "form_combobox", businessData.getString("biz_sub_category_id"), true, categoryEntries));

            QueryBuilder < BBCountryObject > countryQuery = PaptapApplication.getBoxStore().boxFor(BBCountryObject.class).query();
            countryQuery.order(BBCountryObjectInfo.name);
            List<BBCountryObject> countryList = countryQuery.build().find();
	    int totalCountries = countryList.size();
	    ArrayList<AccountInfo> countryEntries = new ArrayList<>();

	    if(totalCountries > 0) {
		for(int index = 0; index < totalCountries; index++) {
		    AccountInfo entry = new AccountInfo();
		    entry.setIdentifier("" + countryList.get(index).getId());
		    entry.setEmail(countryList.get(index).getName());
		    countryEntries.add(entry);
		}
	    }

	    //countries
	    countryId = businessData.getString("biz_addr_country_id");
	    fields.add(buildField(context.getResources().getString(R.string.label_country), "biz_addr_country_id", "country", "combo",
		    "form_combobox", businessData.getString("biz_addr_country_id"), true, countryEntries));

            QueryBuilder<BBStateObject> stateQuery = PaptapApplication.getBoxStore().boxFor(BBStateObject.class).query();
            stateQuery.order(BBStateObjectInfo.stateNameProperty);
            List<BBStateObject> stateList = stateQuery.build().find();
	    int totalStates = stateList.size();

	    ArrayList<AccountInfo> stateEntries = new ArrayList<>();

	    // The state list starts with an id "0" entry with an empty name so a state can be left
	    // unset. The country list has no such entry.
	    AccountInfo entry = new AccountInfo();
	    entry.setIdentifier("0");
	    entry.setEmail("");
	    stateEntries.add(entry);

	    if(totalStates > 0) {
		for(int index = 0; index < totalStates; index++) {
		    AccountInfo stateEntry = new AccountInfo();
		    stateEntry.setIdentifier("" + stateList.get(index).getId());
		    stateEntry.setEmail(stateList.get(index).getStateName());
		    stateEntries.add(stateEntry);
		}
	    }

	    //states
	    fields.add(buildField(context.getResources().getString(R.string.label_state), "biz_addr_state_id", "state", "combo",
		    "form_combobox", businessData.getString("biz_addr_state_id"), true, stateEntries));


	    // Ordering by CAST keeps numeric order, so "-5" sorts before "2" and "10" after "9"
	    // instead of sorting as text.
	    Cursor cursor = handler.queryCursor("SELECT tz_id,tz_name FROM tbl_time_zone order by CAST(tz_id AS INTEGER)");
	    ArrayList<AccountInfo> zoneEntries = new ArrayList<>();

	    if(cursor != null && cursor.moveToFirst()) {

		do {

		    AccountInfo entryValue = new AccountInfo();
		    entryValue.setIdentifier(cursor.getString(0));

		    try {
			// Positive offsets get a plus sign: "3" gives "+3 : name", while "0" and "-5" stay as
			// written. If the id does not parse, the entry keeps no label but is still added.
			entryValue.setEmail(String.format("%s%s : %s", Float.parseFloat(cursor.getString(0)) > 0
			        ? "+" : "", cursor.getString(0), cursor.getString(1)));
		    } catch(Exception ex) {
			ex.printStackTrace();
		    }

		    zoneEntries.add(entryValue);
		} while (cursor.moveToNext());
	    }
	    if(cursor != null) cursor.close();

	    //time zones
	    fields.add(buildField(context.getResources().getString(R.string.forms_time_zone), "biz_time_zone", "time_zone", "combo",
		    "form_combobox", businessData.getString("biz_time_zone"), true, zoneEntries));


	    cursor = handler.queryCursor("SELECT d_id,d_name FROM tbl_dir order by d_id");
	    ArrayList<AccountInfo> dirEntries = new ArrayList<>();

	    if(cursor != null && cursor.moveToFirst()) {
		do {

		    AccountInfo dirEntry = new AccountInfo();
		    dirEntry.setIdentifier(cursor.getString(0));
		    dirEntry.setEmail(cursor.getString(1));
		    dirEntries.add(dirEntry);
		} while (cursor.moveToNext());
	    }
	    if(cursor != null) cursor.close();


	    //text direction
	    fields.add(buildField(context.getResources().getString(R.string.forms_text_direction), "biz_dir", "text_dir", "combo",
		    "form_combobox", businessData.getString("biz_dir"), true, dirEntries));
	} catch(Exception projectException) {

	}
    }

    /**
     * Replaces fields with the link form: a label, a text field with limit 25 and a URI field with
     * limit 255 that is required.
     */
    private static void addLinkFields(PTBizLevelData elementData, Context context) {
	fields.clear();

	try {
	    fields.add(buildField(context.getResources().getString(R.string.element_link), "", "", "label", "form_label", "", false));
	    //label
	    fields.add(buildField(context.getResources().getString(R.string.forms_label), "md_desc", "md_desc", "text",
		    "form_textfieldn", elementData.getLdDesc(), false, 25));

	    //web url
	    fields.add(buildField(context.getResources().getString(R.string.forms_link), "md_info", "md_info", "text",
		    "form_textfieldn", elementData.getLdBigInfo(), true, 255, InputType.TYPE_TEXT_VARIATION_URI));
	} catch(Exception projectException) {

	}
    }

    /**
     * Replaces fields with one hour spinner per weekday, all sharing the same time entry list.
     */
    private static void addHoursFields(BizConfig businessConfig, Context context) {
	fields.clear();
	final DbHelper handler = new DbHelper(PaptapApplication.getAppContext());

	try {
	    Cursor cursor = handler.queryCursor("SELECT hour_id,hour_name FROM calendar_hours order by hour_id");
	    ArrayList<AccountInfo> timeEntries = new ArrayList<>();
	    try {

	    if(cursor != null && cursor.moveToFirst()) {
		do {
		    AccountInfo timeEntry = new AccountInfo();
		    timeEntry.setIdentifier(cursor.getString(0));

		    // With time format "1", stored 24-hour values are shown in 12-hour English form, e.g.
		    // "13:30" becomes "01:30 PM". The identifier keeps the hour_id either way.
		    if(AppConfig.JsonUtils.timeFormat.equals("1")) {
			SimpleDateFormat parser = new SimpleDateFormat("HH:mm");
			SimpleDateFormat formatter = new SimpleDateFormat("hh:mm a", Locale.ENGLISH);
			timeEntry.setEmail(formatter.format(parser.parse(cursor.getString(1))));
		    } else {
			timeEntry.setEmail(cursor.getString(1));
		    }

		    timeEntries.add(timeEntry);
		} while (cursor.moveToNext());
	    }
	    } finally {
		if(cursor != null) cursor.close();
	    }

	    //monday
	    fields.add(buildField(context.getResources().getString(R.string.monday), "day_0", "day_0", "hour", "form_hour",
		    (Contact) businessConfig.getDayHourList().get(0), false, timeEntries));

	    //tuesday
	    fields.add(buildField(context.getResources().getString(R.string.tuesday), "day_1", "day_1", "hour", "form_hour",
		    (Contact) businessConfig.getDayHourList().get(1), false, timeEntries));

	    //wednesday
	    fields.add(buildField(context.getResources().getString(R.string.wednesday), "day_2", "day_2", "hour", "form_hour",
		    (Contact) businessConfig.getDayHourList().get(2), false, timeEntries));

	    //thursday
	    fields.add(buildField(context.getResources().getString(R.string.thursday), "day_3", "day_3", "hour", "form_hour",
		    (Contact) businessConfig.getDayHourList().get(3), false, timeEntries));

	    //friday
	    fields.add(buildField(context.getResources().getString(R.string.friday), "day_4", "day_4", "hour", "form_hour",
		    (Contact) businessConfig.getDayHourList().get(4), false, timeEntries));

	    //saturday
	    fields.add(buildField(context.getResources().getString(R.string.saturday), "day_5", "day_5", "hour", "form_hour",
		    (Contact) businessConfig.getDayHourList().get(5), false, timeEntries));

	    //sunday
	    fields.add(buildField(context.getResources().getString(R.string.sunday), "day_6", "day_6", "hour", "form_hour",
		    (Contact) businessConfig.getDayHourList().get(6), false, timeEntries));
	} catch(Exception projectException) {

	}
    }

    final Intent createImageChooserIntent() {
	List<Intent> allIntents = new ArrayList<>();
	PackageManager packageManager = activity.getPackageManager();
	Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
	List<ResolveInfo> captureActivities = packageManager.queryIntentActivities(captureIntent, 0);

	Uri imageUri = getImageCacheUri();

	for (ResolveInfo res : captureActivities) {
	    Intent intent = new Intent(captureIntent);
	    intent.setComponent(new ComponentName(res.activityInfo.packageName, res.activityInfo.name));
	    intent.setPackage(res.activityInfo.packageName);

	    // Camera intents carry the output location only when a cache URI exists; otherwise each is
	    // added without EXTRA_OUTPUT.
	    if (imageUri != null) {
	    	intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
	    	intent.putExtra("return-data", true);
	    }

	    allIntents.add(intent);
	}

	Intent galleryIntent = new Intent(Intent.ACTION_GET_CONTENT);
	galleryIntent.addCategory(Intent.CATEGORY_OPENABLE);
	galleryIntent.setType("image/*");

	List<ResolveInfo> listGallery = packageManager.queryIntentActivities(galleryIntent, 0);

	for (ResolveInfo res : listGallery) {
	    Intent intent = new Intent(galleryIntent);
	    intent.setComponent(new ComponentName(res.activityInfo.packageName, res.activityInfo.name));
	    intent.setPackage(res.activityInfo.packageName);
	    allIntents.add(intent);
    	}

	// The chooser's main intent is the last one collected, which is a gallery intent when any
	// resolves. At least one camera or gallery activity must resolve, since an empty list makes
	// this index -1 and get throws.
	Intent mainIntent = allIntents.get(allIntents.size() - 1);

	for (Intent intent : allIntents) {
	    // The system document picker, when present, becomes the main intent. Every collected
	    // intent has an explicit component, so getComponent is not null here.
	    if (intent.getComponent().getClassName().equals("com.android.documentsui.DocumentsActivity")) {
	        mainIntent = intent;
	        break;
	    }
	}

	// The main intent is removed so the chooser does not list it a second time among the extra
	// initial intents.
	allIntents.remove(mainIntent);
	Intent chooserIntent = Intent.createChooser(mainIntent, "Select source");
	chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS,  allIntents.toArray(new Parcelable[allIntents.size()]));

	return chooserIntent;
    }


    public void updateDiscountFields() {
        EditText originalPriceField = (EditText) ((ViewGroup) formContainer).findViewWithTag("md_original_price");
        // An empty original price counts as "0", and that value is saved to prefs before any other
        // view is read.
        String originalPriceText = originalPriceField.getText().toString().isEmpty() ? "0" : originalPriceField.getText().toString();
        AppUtils.savePreference("md_original_price", originalPriceText, PaptapApplication.getAppContext());

        EditText discountField = (EditText) ((ViewGroup) formContainer).findViewById(R.id.textDiscount);
        EditText adjustedPriceField = (EditText) ((ViewGroup) formContainer).findViewById(R.id.textAdjust);
        SwitchCompat discountToggle = (SwitchCompat) ((ViewGroup) formContainer).findViewWithTag("md_has_discount");

        // With the discount off, the adjusted price just mirrors the original price.
        if(!discountToggle.isChecked()) {
            adjustedPriceField.setText(originalPriceText);
        }

        if(originalPriceField != null && discountToggle.isChecked()) {
            RadioGroup discountTypeGroup = (RadioGroup) ((ViewGroup) formContainer).findViewWithTag("discount_type");
            RadioButton percentButton = (RadioButton) discountTypeGroup.getChildAt(0);
            // The discount counts as a percentage only when the group's first radio button is
            // checked; anything else is treated as an amount.
            String discountType = percentButton.isChecked() ? "percent" : "amount";

            recalculateDiscount(discountField, adjustedPriceField, discountType);
        }
    }

    /**
     * Replaces fields with the general contact fields and the social profile fields, under two
     * labels.
     */
    private static void addContactFields(BizConfig businessConfig, Context context) {
	fields.clear();

	try {
	    //general
	    fields.add(buildField(context.getResources().getString(R.string.general), "", "", "label", "form_label", "", false));

	    fields.add(buildField(context.getResources().getString(R.string.forms_phone_1), "biz_office_tele", "biz_phone1", "text",
		    "form_textfieldn", businessConfig.getStatus(), false));
	    fields.add(buildField(context.getResources().getString(R.string.forms_phone_2), "biz_mobile_tele", "biz_phone2", "text",
		    "form_textfieldn", businessConfig.getParentName(), false));
	    fields.add(buildField(context.getResources().getString(R.string.forms_email), "biz_e_mail", "biz_email", "text",
		    "form_textfieldn", businessConfig.getCaption(), true, 50, InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS));
	    fields.add(buildField(context.getResources().getString(R.string.forms_website), "biz_website", "biz_website", "text",
		    "form_textfieldn", businessConfig.getNote(), false));


	    //social
	    fields.add(buildField(context.getResources().getString(R.string.social), "", "", "label", "form_label", "50", false));

	    fields.add(buildField(context.getResources().getString(R.string.forms_facebook), "biz_facebook_id", "biz_facebook_page",
		    "text", "form_textfieldn", businessConfig.getEmail(), false));
	    fields.add(buildField(context.getResources().getString(R.string.forms_twitter), "biz_twit_url", "biz_twitter",
		    "text", "form_textfieldn", businessConfig.getDisplayName(), false));
	    fields.add(buildField(context.getResources().getString(R.string.forms_google_plus), "biz_ggp_url", "biz_google_plus",
		    "text", "form_textfieldn", businessConfig.getphone(), false));
	    fields.add(buildField(context.getResources().getString(R.string.forms_instagram), "biz_insta_url", "biz_instagram",
		    "text", "form_textfieldn", businessConfig.getAddress(), false));
	    fields.add(buildField(context.getResources().getString(R.string.forms_yelp), "biz_yelp_id", "biz_yelp",
		    "text", "form_textfieldn", businessConfig.getWebsite(), false));
	} catch(Exception projectException) {

	}
    }


    /**
     * Keys id, text, points, img and type are required. On a JSONException the holder is still
     * returned with whatever was set before the failing key.
     */
    public static QuantityHolder parseItemFromJson(JSONObject pointData) {
	QuantityHolder productData = new QuantityHolder();

	try {
	    if(pointData.has("md_row_id")) {
		productData.setId((long) pointData.getInt("md_row_id"));
	    } else {
		// A missing md_row_id yields row id 0.
		productData.setId(0L);
	    }

	    productData.setName(pointData.getString("id"));
	    productData.setType(pointData.getString("text"));
	    productData.setQuantity(pointData.getInt("points"));
	    productData.setValue(pointData.getString("img"));

	    if(pointData.has("connected")) {
		// Only "1" means connected; a missing key defaults to connected.
		productData.setSelected(pointData.getString("connected").equals("1"));
	    } else {
		productData.setSelected(true);
	    }

	    switch(pointData.getString("type")) {
		case "service":
		    productData.setDetail(PaptapApplication.getAppContext().getString(R.string.service));
		    break;

		case "product":
		    productData.setDetail(PaptapApplication.getAppContext().getString(R.string.product));
		    break;

		default:
		    productData.setDetail(PaptapApplication.getAppContext().getString(R.string.menu_label_66));
		    break;
	    }

	} catch(JSONException jsonException) {
	    jsonException.printStackTrace();
	}

	return productData;
    }

    /**
     * Joins the non-empty address values in the order of fields, e.g. town "Paris", street "Main",
     * empty number gives "Paris, Main". Each field's view is looked up by its title as a tag, so
     * the view type must match the cast in its case.
     */
    private static String collectAddressText() {
	new ArrayList<>();
	ArrayList<String> parts = new ArrayList<>();
	// This local shadows the static countryId and starts empty for each call.
	String countryId = "";

	for(final BBViewItem item : fields) {
	    View view = ((ViewGroup) formContainer).findViewWithTag(item.getTitle());
	    switch(item.getTitle()) {
		case "biz_addr_country_id": {

		    Spinner spinner = (Spinner) view;

		    parts.add(((AccountInfo) spinner.getSelectedItem()).getEmail());
		    countryId = ((AccountInfo) spinner.getSelectedItem()).getId();
		}
		break;

		case "biz_addr_state_id": {

		    Spinner spinner = (Spinner) view;

		    String stateName = ((AccountInfo) spinner.getSelectedItem()).getEmail();

		    // A state name is kept only when the country id read earlier in this same loop is "1",
		    // so the country field must come before the state field in fields. The empty first
		    // state entry is never added.
		    if(!stateName.equals("") && countryId.equals("1")) {
			parts.add(stateName);
		    }
		}
		break;

		case "biz_addr_town":
		case "biz_addr_street":
		case "biz_addr_no":
		case "biz_postal_code":
		case "md_country":
		case "md_info1":
		case "md_info2":
		case "md_info3":
		case "md_info4":
		case "md_info5": {

		    EditText text = (EditText) view;

		    if(!text.getText().toString().equals("")) {
			parts.add(text.getText().toString());
		    }
		}
		break;
	    }
	}

	return TextUtils.join(", ", parts);
    }

    /**
     * Replaces fields with the link field, an optional thumbnail, and hidden id values for the
     * element.
     */
    private static void addModuleFields(PTBizLevelData elementData, Context context) {
	fields.clear();

	JSONObject subImages = elementData.getLdSubImages();
	String iconImage = "";

	try {
	    // A null sub-image object or missing key "1" lands in this catch and leaves the icon
	    // empty.
	    iconImage = subImages.getString("1");
	} catch(Exception projectException) {
	    projectException.printStackTrace();
	}

	//link
	fields.add(buildField(context.getResources().getString(R.string.forms_link), "md_info", "md_info", "text",
		"form_textfieldn", elementData.getLdBigInfo(), true, 255, InputType.TYPE_TEXT_VARIATION_URI));

	// The thumbnail is shown only when the row id is non-zero. In that case md_pic is added twice,
	// as a read-only image and as a hidden value.
	if(elementData.getLdRowId() != 0) {
	    fields.add(buildField(context.getResources().getString(R.string.preview_thumb), "md_pic", "md_pic", "image_readonly",
		    "form_image", iconImage, false, 580, 320, 1f, 0.55f));
	}

	// These hidden value fields have no label and carry the element ids along with the form.
	// Unlike the other builders, nothing here sits in a try block, so an exception reaches the
	// caller.
	fields.add(buildField("", "md_mod_id", "md_mod_id", "value", "", String.valueOf(elementData.getLdModId()), false));
	fields.add(buildField("", "md_row_id", "md_row_id", "value", "", String.valueOf(elementData.getLdRowId()), false));
	fields.add(buildField("", "md_level_no", "md_level_no", "value", "", String.valueOf(elementData.getLdLevelNo()), false));
	fields.add(buildField("", "md_parent", "md_parent", "value", "", String.valueOf(elementData.getLdParent()), false));
	fields.add(buildField("", "md_content", "md_content", "value", "", String.valueOf(elementData.getMdContent()), false));
	fields.add(buildField("", "md_element", "md_element", "value", "", String.valueOf(elementData.getLdElementId()), false));
	fields.add(buildField("", "md_pic", "md_pic", "value", "", iconImage, false));
    }

    /**
     * Like addAppBasicFields, but adds a general label, a content label and a content button
     * before the hidden layout value.
     */
    private static void addAppGeneralFields(ScreenData appData, Context context) {
	fields.clear();

	try {
	    //general
	    fields.add(buildField(context.getResources().getString(R.string.general), "", "", "label", "form_label", "", false));

	    fields.add(buildField(context.getResources().getString(R.string.title), "biz_mod_mobile_name","biz_mod_mobile_name",
		    "text", "form_textfieldn", appData.getTitle(), true, 15));
	    fields.add(buildField(context.getResources().getString(R.string.forms_app_logo), "biz_logo", "biz_logo",
		    "image", "form_image", appData.getSubtitle(), true, 500, 250, 1f, 0.5f));

	    //content
	    fields.add(buildField(context.getResources().getString(R.string.content), "", "", "label", "form_label", "", false));

	    fields.add(buildField(context.getResources().getString(R.string.content), "", "", "XLbutton",
		    "admin_menu_one_button", "", false));

	    fields.add(buildField("", "biz_mod_struct", "biz_mod_struct", "value", "", String.valueOf(appData.getLayoutType()), false));
	} catch(Exception projectException) {

	}
    }


    /**
     * Replaces fields with the title, the logo and the hidden layout type value.
     */
    private static void addAppBasicFields(ScreenData appData, Context context) {
	fields.clear();

	try {
	    //title
	    fields.add(buildField(context.getResources().getString(R.string.title), "biz_mod_mobile_name","biz_mod_mobile_name",
		    "text", "form_textfieldn", appData.getTitle(), true, 15));

	    //logo
	    fields.add(buildField(context.getResources().getString(R.string.forms_app_logo), "biz_logo", "biz_logo",
		    "image", "form_image", appData.getSubtitle(), true, 500, 250, 1f, 0.5f));

	    fields.add(buildField("", "biz_mod_struct", "biz_mod_struct", "value", "", String.valueOf(appData.getLayoutType()), false));
	} catch(Exception projectException) {

	}
    }

    /**
     * Replaces fields with a label, the required big text, and an optional marked text with limit
     * 255.
     */
    private static void addLargeTextFields(PTBizLevelData largeText, Context context) {
	fields.clear();

	try {
	    fields.add(buildField(context.getResources().getString(R.string.element_large_text), "", "", "label", "form_label", "",
		    false));

	    //content
	    fields.add(buildField(context.getResources().getString(R.string.forms_text), "md_info", "md_info", "bigtext",
		    "form_textbigfieldinline", largeText.getLdBigInfo(), true));
	    fields.add(buildField(context.getResources().getString(R.string.forms_marked_text), "md_desc", "md_desc", "bigtext",
		    "form_textbigfieldinline", largeText.getLdDesc(), false, 255));
	} catch(Exception projectException) {

	}
    }

    boolean active;
    public TextView dateText;



    /**
     * Rebuilds the location form. An exception at any step is swallowed and leaves the list
     * holding only the fields added before it. Country, city, street and number are the required
     * fields. The description is capped at 25 characters and the rest at 50.
     */
    private static void buildLocationFields(PTBizLevelData data, Context context) {
        fields.clear();
        try {
            // Label rows pass empty name keys, so they only title the section and carry no value.
            fields.add(buildField(context.getResources().getString(R.string.element_location), "", "", "label", "form_label", "", false));
            fields.add(buildField(context.getResources().getString(R.string.forms_label), "md_desc", "md_desc", "text", "form_textfieldn", data.getLdDesc(), false, 25));
            fields.add(buildField(context.getResources().getString(R.string.label_country), "md_country", "md_info", "text", "form_textfieldn", data.getLdBigInfo(), true, 50));
            fields.add(buildField(context.getResources().getString(R.string.label_state), "md_info1", "md_info1", "text", "form_textfieldn", data.getLdBigInfo1(), false, 50));
            fields.add(buildField(context.getResources().getString(R.string.city), "md_info2", "md_info2", "text", "form_textfieldn", data.getLdBigInfo2(), true, 50));
            fields.add(buildField(context.getResources().getString(R.string.street), "md_info3", "md_info3", "text", "form_textfieldn", data.getLdBigInfo3(), true, 50));
            fields.add(buildField(context.getResources().getString(R.string.number), "md_info4", "md_info4", "text", "form_textfieldn", data.getLdBigInfo4(), true, 50));
            fields.add(buildField(context.getResources().getString(R.string.postcode), "md_info5", "md_info5", "text", "form_textfieldn", data.getLdBigInfo5(), false, 50));
            ArrayList<String> addressElems = new ArrayList<String>();
            if (!data.getLdBigInfo().equals(""))
                addressElems.add(data.getLdBigInfo());
            if (!data.getLdBigInfo1().equals(""))
                addressElems.add(data.getLdBigInfo1());
            if (!data.getLdBigInfo2().equals(""))
                addressElems.add(data.getLdBigInfo2());
            if (!data.getLdBigInfo3().equals(""))
                addressElems.add(data.getLdBigInfo3());
            if (!data.getLdBigInfo4().equals(""))
                addressElems.add(data.getLdBigInfo4());
            if (!data.getLdBigInfo5().equals(""))
                addressElems.add(data.getLdBigInfo5());
            // Empty parts are skipped so the joined address has no ", ," gaps. For example,
            // country "France", city "Paris" and street "Rue X", with the rest empty, give
            // "France, Paris, Rue X". A null part throws on equals, and the map field is then
            // never added.
            String address = TextUtils.join(", ", addressElems);
            fields.add(buildField(data.getLdDesc(), "", "", "map", "form_map", address, false));
        } catch (Exception e) {
        }
    }

    private static void buildImageFields(PTBizLevelData data, Context context) {
        fields.clear();
        try {
            // If key "1" is missing, getString throws and the list holds only the label.
            JSONObject orderCounters = data.getLdSubImages();
            fields.add(buildField(context.getResources().getString(R.string.descr_image), "", "", "label", "form_label", "", false));
            fields.add(buildField(context.getResources().getString(R.string.forms_image), "md_pic", "md_pic", "image", "form_image", orderCounters.getString("1"), true, 580, 320, 1f, 0.55F));
        } catch (Exception e) {
        }
    }

    /**
     * md_row_id defaults to 0 and connected defaults to true when absent. Only the string "1"
     * counts as true for expire and connected. On a JSONException the partly filled coupon is
     * returned, never null.
     */
    public static BizRecordExtended parseCoupon(JSONObject object) {
        BizRecordExtended coupon = new BizRecordExtended();
        try {
            if (object.has("md_row_id")) {
                coupon.setId(object.getInt("md_row_id"));
            } else {
                coupon.setId(0L);
            }
            coupon.setName(object.getString("recordID"));
            coupon.setType(object.getString("cuponHeader"));
            coupon.setDetail(object.getString("cuponType"));
            coupon.setValue(object.getString("cuponImage"));
            coupon.setNote(object.getString("timeLeft"));
            coupon.setVisible(object.getString("expire").equals("1"));
            if (object.has("connected")) {
                coupon.setSelected(object.getString("connected").equals("1"));
            } else {
                coupon.setSelected(true);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return coupon;
    }

    /**
     * Keeps the dragged order in the business data: the listed modules first, in list order, then
     * any module the list leaves out, in its old place order.
     */
    public void updateOrder(ArrayList<PTBizModData> list) {
        ArrayList<PTBizModData> ordered = new ArrayList<>(list);
        for (PTBizModData mod : bizData.getBizMods()) {
            if (!ordered.contains(mod)) {
                ordered.add(mod);
            }
        }
        bizData.setBizMods(ordered);
    }

    public void saveModulesOrder(ArrayList<PTBizModData> list) {
        JSONArray array = new JSONArray();
        for (PTBizModData data : list) {
            array.put(modToJson(data));
        }
        JSONObject object = new JSONObject();
        String body = "";
        try {
            // The array goes in as its JSON text, not as a nested array, so the server receives a
            // string field. The list order becomes the array order.
            object.put("modules_array", array.toString());
            body = JsonUtils.toRequestString(object, true);
        } catch (Exception e) {}
        // The request is sent even if building the body threw, and then it carries an empty body.
        new HttpRequestTask(311, this, PaptapApplication.getAppContext())
                .execute(new String[]{String.format("%s/api/app_admin.php?action=%s&bizid=%s",
                AppUtils.getPreference("paptapUrl", PaptapApplication.getAppContext()), "setModulesOrder", bizData.getSku()), null, body});
    }

    /**
     * A malformed entry is skipped on its own, and the remaining categories are still returned. An
     * empty array gives an empty list.
     */
    public static ArrayList<AccountInfo> parseCategories(JSONArray array) {
        ArrayList<AccountInfo> list = new ArrayList<AccountInfo>();
        for (int index = 0; index < array.length(); index++) {
            try {
                JSONObject jsonObject = array.getJSONObject(index);
                AccountInfo category = new AccountInfo();
                category.setIdentifier(jsonObject.getString("ts_id"));
                category.setEmail(jsonObject.getString("ts_name"));
                list.add(category);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return list;
    }

    /**
     * When annualOnly is set, plans whose is_annual is not "1" are dropped. A malformed entry is
     * skipped without dropping the others.
     */
    public static ArrayList<BizItemInfo> parsePlans(JSONArray array, boolean annualOnly) {
        ArrayList<BizItemInfo> list = new ArrayList<BizItemInfo>();
        for (int index = 0; index < array.length(); index++) {
            try {
                JSONObject jsonObject = array.getJSONObject(index);
                BizItemInfo plan = new BizItemInfo();
                plan.setModId(jsonObject.getString("plan_id"));
                plan.setBizId(jsonObject.getString("plan_group"));
                plan.setName(jsonObject.getString("plan_name"));
                plan.setIconName(jsonObject.getString("plan_price"));
                plan.setIndex(jsonObject.getString("plan_color"));
                plan.setPaymentRequest(jsonObject.getString("is_annual").equals("1"));
                plan.setActive(jsonObject.getString("is_selected").equals("1"));
                // The plan is fully parsed before the filter, so a non-annual entry with a bad key
                // is skipped the same way as any other.
                if (annualOnly) {
                    if (plan.isPaymentRequest()) {
                        list.add(plan);
                    }
                } else {
                    list.add(plan);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return list;
    }

    /**
     * Gallery slot n reads pics key n+1, so slot 1 reads "2" and slot 10 reads "11". Key "1" is
     * the one buildImageFields reads. The first missing key throws, the catch ends the build, and
     * only the earlier slots stay in the list.
     */
    private static void buildGalleryFields(PTBizLevelData data, Context context) {
        fields.clear();
        try {
            JSONObject orderCounters = data.getLdSubImages();
            // Only the first two gallery images are required. The 580x320 size goes with the last
            // ratio 0.55 (320 / 580 ≈ 0.55).
            fields.add(buildField(String.format("%s 1", context.getResources().getString(R.string.forms_image)), "md_pic1", "md_pic1", "image", "form_image", orderCounters.getString("2"), true, 580, 320, 1f, 0.55F));
            fields.add(buildField(String.format("%s 2", context.getResources().getString(R.string.forms_image)), "md_pic2", "md_pic2", "image", "form_image", orderCounters.getString("3"), true, 580, 320, 1f, 0.55F));
            fields.add(buildField(String.format("%s 3", context.getResources().getString(R.string.forms_image)), "md_pic3", "md_pic3", "image", "form_image", orderCounters.getString("4"), false, 580, 320, 1f, 0.55F));
            fields.add(buildField(String.format("%s 4", context.getResources().getString(R.string.forms_image)), "md_pic4", "md_pic4", "image", "form_image", orderCounters.getString("5"), false, 580, 320, 1f, 0.55F));
            fields.add(buildField(String.format("%s 5", context.getResources().getString(R.string.forms_image)), "md_pic5", "md_pic5", "image", "form_image", orderCounters.getString("6"), false, 580, 320, 1f, 0.55F));
            fields.add(buildField(String.format("%s 6", context.getResources().getString(R.string.forms_image)), "md_pic6", "md_pic6", "image", "form_image", orderCounters.getString("7"), false, 580, 320, 1f, 0.55F));
            fields.add(buildField(String.format("%s 7", context.getResources().getString(R.string.forms_image)), "md_pic7", "md_pic7", "image", "form_image", orderCounters.getString("8"), false, 580, 320, 1f, 0.55F));
            fields.add(buildField(String.format("%s 8", context.getResources().getString(R.string.forms_image)), "md_pic8", "md_pic8", "image", "form_image", orderCounters.getString("9"), false, 580, 320, 1f, 0.55F));
            fields.add(buildField(String.format("%s 9", context.getResources().getString(R.string.forms_image)), "md_pic9", "md_pic9", "image", "form_image", orderCounters.getString("10"), false, 580, 320, 1f, 0.55F));
            fields.add(buildField(String.format("%s 10", context.getResources().getString(R.string.forms_image)), "md_pic10", "md_pic10", "image", "form_image", orderCounters.getString("11"), false, 580, 320, 1f, 0.55F));
        } catch (Exception e) {
        }
    }

    // Hides the views whose tags are listed in selectedIds; "discount_type" keeps its field view.
    public static void hideFields() {
        for (String tag : selectedIds) {
            // "v_<tag>" is the wrapper view, and the plain tag is the field itself. formContainer
            // must be a ViewGroup or the cast throws.
            View view = ((ViewGroup) formContainer).findViewWithTag(String.format("v_%s", tag));
            if (view != null) {
                // Hidden fields also give up their layout space.
                view.setVisibility(View.GONE);
            }
            if (!tag.equals("discount_type")) {
                View fieldView = ((ViewGroup) formContainer).findViewWithTag(String.format("%s", tag));
                if (fieldView != null) {
                    fieldView.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * The defaults match parseCoupon: row id 0 and connected true when the key is absent. A
     * missing required key leaves the later setters unrun.
     */
    public static TextFieldItem parseProduct(JSONObject object) {
        TextFieldItem product = new TextFieldItem();
        try {
            if (object.has("md_row_id")) {
                product.setId(object.getInt("md_row_id"));
            } else {
                product.setId(0L);
            }
            product.setName(object.getString("id"));
            product.setType(object.getString("name"));
            product.setLabel(object.getString("price"));
            product.setHint(object.getString("original_price"));
            product.setValue(object.getString("pic"));
            product.setValue2(object.getString("description"));
            if (object.has("connected")) {
                product.setSelected(object.getString("connected").equals("1"));
            } else {
                product.setSelected(true);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return product;
    }

    /**
     * All three keys are required. getInt runs first, so a missing md_row_id leaves pic and title
     * unset.
     */
    public static BizRecord parseModuleItem(JSONObject object) {
        BizRecord item = new BizRecord();
        try {
            item.setId(object.getInt("md_row_id"));
            item.setValue(object.getString("md_pic"));
            item.setType(object.getString("md_head"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return item;
    }

    /**
     * Each invoice needs all five keys. An entry missing one is skipped.
     */
    public static ArrayList<TextBundle> parseInvoices(JSONArray array) {
        ArrayList<TextBundle> list = new ArrayList<TextBundle>();
        for (int index = 0; index < array.length(); index++) {
            try {
                JSONObject jsonObject = array.getJSONObject(index);
                TextBundle invoice = new TextBundle();
                invoice.setFirstText(jsonObject.getString("invoice_ref"));
                invoice.setSecondText(jsonObject.getString("charge_date"));
                invoice.setThirdText(jsonObject.getString("payment_method"));
                invoice.setFourthText(jsonObject.getString("payment_status"));
                invoice.setFifthText(jsonObject.getString("total_price"));
                list.add(invoice);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return list;
    }

    private static void buildAppFields(BizConfig config, Context context) {
        fields.clear();
        try {
            fields.add(buildField(context.getResources().getString(R.string.forms_app_name), "biz_short_name", "app_name", "text", "form_textfieldn", config.getName(), true, 20));
            fields.add(buildField(context.getResources().getString(R.string.forms_copyright), "biz_copy_right", "copyright", "text", "form_textfieldn", config.getCopyRight(), false));
            fields.add(buildField(context.getResources().getString(R.string.forms_app_icon), "biz_submit_icon", "app_icon_data", "image", "form_image", config.getHint(), true, 1024, 1024, 0.5f, 1f));
            fields.add(buildField(context.getResources().getString(R.string.forms_app_logo), "biz_logo", "app_logo_data", "image", "form_image", config.getDeepLink(), true, 500, 250, 1f, 0.5f));
            fields.add(buildField(context.getResources().getString(R.string.forms_welcome_screen), "biz_submit_splash", "app_launch_data", "image", "form_image", config.getAuthor(), true, 1536, 2048, 1f, 1.3333f));
        } catch (Exception e) {
        }
    }

    /**
     * Unlike the other builders there is no try here, so an exception from the data or the
     * resources reaches the caller.
     */
    private static void buildModuleFields(PTBizLevelData data, Context context) {
        fields.clear();
        if (data.getLdModId() == 3) {
            fields.add(buildField(context.getResources().getString(R.string.title), "md_head", "md_head", "text", "form_textfieldn", data.getLdHeader(), true, 50));
            fields.add(buildField(context.getResources().getString(R.string.card_image), "md_icon", "md_icon", "image", "form_image", data.getLdIcon(), true, 580, 320, 1f, 0.55F));
        } else if (data.getLdModId() == 4) {
            fields.add(buildField(context.getResources().getString(R.string.title), "md_head", "md_head", "text", "form_textfieldn", data.getLdHeader(), true, 50));
            // With modId 4, the card image is offered only when content is 0.
            if (data.getMdContent() == 0)
                fields.add(buildField(context.getResources().getString(R.string.card_image), "md_icon", "md_icon", "image", "form_image", data.getLdIcon(), false, 580, 320, 1f, 0.55F));
        } else if (data.getLdModId() == 24) {
            fields.add(buildField(context.getResources().getString(R.string.title), "md_head", "md_head", "text", "form_textfieldn", data.getLdHeader(), true, 50));
            // With modId 24, the subtitle is offered only when content is 1. The card image is
            // always added.
            if (data.getMdContent() == 1)
                fields.add(buildField(context.getResources().getString(R.string.subtitle), "md_desc", "md_desc", "text", "form_textfieldn", data.getLdDesc(), false, 50));
            fields.add(buildField(context.getResources().getString(R.string.card_image), "md_icon", "md_icon", "image", "form_image", data.getLdIcon(), false, 580, 320, 1f, 0.55F));
        } else {
            fields.add(buildField(context.getResources().getString(R.string.title), "md_head", "md_head", "text", "form_textfieldn", data.getLdHeader(), true, 50));
            fields.add(buildField(context.getResources().getString(R.string.subtitle), "md_desc", "md_desc", "text", "form_textfieldn", data.getLdDesc(), false, 50));
            // Any other modId gets a square 200x200 icon.
            fields.add(buildField(context.getResources().getString(R.string.card_image), "md_icon", "md_icon", "image", "form_image", data.getLdIcon(), false, 200, 200, 0.5F, 1f));
        }
        // "value" is not a type renderField knows, so createView returns null for these hidden
        // fields. They are appended after the visible ones for every modId, so the row's mod id,
        // row id, level, parent and content always travel with the form.
        fields.add(buildField("", "md_mod_id", "md_mod_id", "value", "", String.valueOf(data.getLdModId()), false));
        fields.add(buildField("", "md_row_id", "md_row_id", "value", "", String.valueOf(data.getLdRowId()), false));
        fields.add(buildField("", "md_level_no", "md_level_no", "value", "", String.valueOf(data.getLdLevelNo()), false));
        fields.add(buildField("", "md_parent", "md_parent", "value", "", String.valueOf(data.getLdParent()), false));
        fields.add(buildField("", "md_content", "md_content", "value", "", String.valueOf(data.getMdContent()), false));
    }

    /**
     * A new FormFieldBuilder is built per call only so the render methods can reach an activity. If
     * rendering throws, the assignment never happens and the caller gets back its original view.
     * An unknown type gives null.
     */
    public static View createView(View view, BBViewItem field, Activity activity) {
        try {
            FormFieldBuilder form = new FormFieldBuilder();
            form.activity = activity;
            view = form.renderField(field.getType(), view, field);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return view;
    }

    // Maps the field type to a renderer; unknown types yield null.
    private View renderField(String type, View view, BBViewItem field) throws Exception {
        // The start value 2 is what routes "readonly" to bindTextViewField, because that case sets
        // nothing. Every other known type overwrites kind, and an unknown type sets -1, so the
        // second switch returns null for it.
        int kind = 2;
        Class[] paramTypes = {View.class, BBViewItem.class};
        switch (type) {
            case "connectActionButton":
                kind = 25;
                break;
            case "duration":
                kind = 12;
                break;
            case "contentTypeCombo":
                kind = 4;
                break;
            case "valid_field":
                kind = 17;
                break;
            case "product_discount":
                kind = 15;
                break;
            case "smallButton":
                kind = 22;
                break;
            case "readonly":
                break;
            case "bigtext":
                kind = 3;
                break;
            case "map":
                kind = 8;
                break;
            case "pdf":
                kind = 20;
                break;
            case "date":
                kind = 11;
                break;
            case "hour":
                kind = 9;
                break;
            case "text":
                kind = 0;
                break;
            case "color":
                kind = 13;
                break;
            case "combo":
                kind = 5;
                break;
            case "image":
                kind = 6;
                break;
            case "label":
                kind = 1;
                break;
            case "radio":
                kind = 14;
                break;
            case "space":
                kind = 26;
                break;
            case "XLbutton":
                kind = 21;
                break;
            case "image_readonly":
                kind = 7;
                break;
            case "formContentViewPager":
                kind = 24;
                break;
            case "dragListAdd":
                kind = 23;
                break;
            case "checkbox":
                kind = 10;
                break;
            case "limit_field":
                kind = 18;
                break;
            case "coupon_type":
                kind = 16;
                break;
            case "coupon_price":
                kind = 19;
                break;
            default:
                kind = -1;
                break;
        }
        // "contentTypeCombo" (4) and "combo" (5) share renderCombo. Every branch returns the view
        // it was given, so renderers fill the passed-in view in place and do not replace it.
        switch (kind) {
            case 0:
                {
                    bindEditTextField(view, field);
                    return view;
                }
            case 1:
                {
                    bindLabelField(view, field);
                    return view;
                }
            case 2:
                {
                    bindTextViewField(view, field);
                    return view;
                }
            case 3:
                {
                    bindBigTextField(view, field);
                    return view;
                }
            case 4:
            case 5:
                {
                    bindSpinnerField(view, field);
                    return view;
                }
            case 6:
                {
                    bindImageField(view, field);
                    return view;
                }
            case 7:
                {
                    bindReadOnlyImageField(view, field);
                    return view;
                }
            case 8:
                {
                    bindMapField(view, field);
                    return view;
                }
            case 9:
                {
                    bindSpinnerField2(view, field);
                    return view;
                }
            case 10:
                {
                    bindSwitchRow(view, field);
                    return view;
                }
            case 11:
                {
                    bindDateField(view, field);
                    return view;
                }
            case 12:
                {
                    bindTimeField(view, field);
                    return view;
                }
            case 13:
                {
                    bindColorRow(view, field);
                    return view;
                }
            case 14:
                {
                    bindRadioGroupField(view, field);
                    return view;
                }
            case 15:
                {
                    bindDiscountField(view, field);
                    return view;
                }
            case 16:
                {
                    bindDiscountRadio(view, field);
                    return view;
                }
            case 17:
                {
                    bindDualTextField(view, field);
                    return view;
                }
            case 18:
                {
                    bindTwoTextField(view, field);
                    return view;
                }
            case 19:
                {
                    bindTextField(view, field);
                    return view;
                }
            case 20:
                {
                    bindPdfField(view, field);
                    return view;
                }
            case 21:
                {
                    bindButtonField(view, field);
                    return view;
                }
            case 22:
                {
                    bindButtonField(view, field);
                    return view;
                }
            case 23:
                {
                    bindDragListField(view, field);
                    return view;
                }
            case 24:
                {
                    bindPagerField(view, field);
                    return view;
                }
            case 25:
                {
                    bindRewardSelector(view, field);
                    return view;
                }
            case 26:
                {
                    bindSpacerField(view, field);
                    return view;
                }
            default:
                return null;
        }
    }

    /**
     * The four small buttons differ only in their value: L, M, S or XS. The title is capped at 15
     * characters. The layout type goes in as a hidden value field, which createView does not
     * render.
     */
    private static void buildBizModFields(ScreenData data, Context context) {
        fields.clear();
        try {
            fields.add(buildField(context.getResources().getString(R.string.general), "", "", "label", "form_label", "", false));
            fields.add(buildField(context.getResources().getString(R.string.title), "biz_mod_mobile_name", "biz_mod_mobile_name", "text", "form_textfieldn", data.getTitle(), true, 15));
            fields.add(buildField(context.getResources().getString(R.string.content), "", "", "label", "form_label", "", false));
            fields.add(buildField(context.getResources().getString(R.string.content), "", "", "XLbutton", "admin_menu_one_button", "", false));
            fields.add(buildField(context.getResources().getString(R.string.content), "", "", "smallButton", "admin_menu_small_button", "L", false));
            fields.add(buildField(context.getResources().getString(R.string.content), "", "", "smallButton", "admin_menu_small_button", "M", false));
            fields.add(buildField(context.getResources().getString(R.string.content), "", "", "smallButton", "admin_menu_small_button", "S", false));
            fields.add(buildField(context.getResources().getString(R.string.content), "", "", "smallButton", "admin_menu_small_button", "XS", false));
            fields.add(buildField("", "biz_mod_struct", "biz_mod_struct", "value", "", String.valueOf(data.getLayoutType()), false));
        } catch (Exception e) {
        }
    }

    /**
     * Rows come sorted by sub_name_eng. A null cursor or an empty table gives an empty list.
     */
    public static ArrayList<AccountInfo> loadSubCategories() {
        Cursor cursor = new DbHelper(PaptapApplication.getAppContext())
                .queryCursor("SELECT sub_sub_id,sub_name_eng FROM tbl_sub_categories order by sub_name_eng");
        ArrayList<AccountInfo> list = new ArrayList<AccountInfo>();
        if (cursor != null && cursor.moveToFirst()) {
            do {
                AccountInfo category = new AccountInfo();
                category.setIdentifier(cursor.getString(0));
                category.setEmail(cursor.getString(1));
                list.add(category);
            } while (cursor.moveToNext());
        }
        if (cursor != null) cursor.close();
        return list;
    }

    // Month is zero-based; the order of day and month follows the app's date format setting.
    private void setDateText(DatePickerDialog dialog, int year, int month, int day) {
        // For example, month 0 and day 5 give "01/05/<year>" when dateFormat is "1" and
        // "05/01/<year>" otherwise.
        int displayMonth = month + 1;
        if (JsonUtils.dateFormat.equals("1")) {
            // Locale.ENGLISH keeps the digits ASCII even under locales that format numbers with
            // other numerals.
            labelView.setText(String.format(Locale.ENGLISH, "%02d", Integer.valueOf(displayMonth)) + "/"
                    + String.format(Locale.ENGLISH, "%02d", Integer.valueOf(day)) + "/" + year);
        } else {
            labelView.setText(String.format(Locale.ENGLISH, "%02d", Integer.valueOf(day)) + "/"
                    + String.format(Locale.ENGLISH, "%02d", Integer.valueOf(displayMonth)) + "/" + year);
        }
    }

    public static String tagViewWithText(View vi, String view) {
        // Delegates with an empty string and -1 as the fixed last two arguments.
        return collectFormData(vi, view, "", -1);

    }

    public static void requestHomeLayout(String bizID, int layoutID, String contentTypeID, int existingID, HttpRequestTask.HttpResponseListener httpResult) {

        // The response reaches httpResult tagged with this request code, so the listener must
        // recognise it.
        HttpRequestTask homeInitTask = new HttpRequestTask(308, httpResult, PaptapApplication.getAppContext());

        String url = String.format("%s/api/app_admin.php?action=%s&bizid=%s&layoutID=%s&contentType=%s&existCount=%s", AppUtils.getPreference("paptapUrl", PaptapApplication.getAppContext()), "getHomeLayout", bizID, layoutID, contentTypeID, existingID);

        // The business id is passed to the task again next to the URL.
        homeInitTask.execute(url, bizID);
    }

    public static com.biz.dataManagement.ScreenData parseHomeLayout(JSONObject contentConfig, int layoutId) {

        com.biz.dataManagement.ScreenData screenCollection = new com.biz.dataManagement.ScreenData();

        try {
            // Each getInt/getString/getJSONArray throws on a missing or mistyped key. Parsing then
            // stops there, and the partly filled object is still returned.
            screenCollection.setLayoutType(contentConfig.getInt("menu_id"));
            screenCollection.setTitle(contentConfig.getString("menu_title"));
            screenCollection.setSubtitle(contentConfig.getString("logo_url"));

            screenCollection.setPageCount(contentConfig.getInt("default_employee"));
            screenCollection.setColumnCount(contentConfig.getInt("default_service"));
            screenCollection.parseBeacons(contentConfig.getJSONArray("employee_list"));
            screenCollection.parseItems(contentConfig.getJSONArray("service_list"));
            screenCollection.parseSecondaryItems(contentConfig.getJSONArray("default_service_list"));
            screenCollection.parseButtons(contentConfig.getJSONArray("engagement_data"));
            screenCollection.parseFunctions(contentConfig.getJSONArray("functions_data"));
            screenCollection.parseModules(contentConfig.getJSONArray("modules_data"));

            //Check and parse content
            if (contentConfig.has("contentData")) {
                JSONArray homeContent = contentConfig.getJSONArray("contentData");
                if (homeContent.length() > 0) {
                    screenCollection.setEntries(parseItems(homeContent, layoutId));
                } else {
                    screenCollection.setEntries(new ArrayList<com.biz.dataManagement.BizRecord>());
                }

            }

            // The check guards against "content" being some other JSON type, which getJSONObject
            // would reject.
            if (contentConfig.has("content") && contentConfig.get("content") instanceof JSONObject) {
                JSONObject contentData = contentConfig.getJSONObject("content");
                if (contentData.has("elements")) {
                    JSONArray elements = contentData.getJSONArray("elements");
                    int elementCount = elements.length();
                    if (elementCount > 0) {
                        for (int j = 0; j < elementCount; j++) {
                            //Parse each element and grab the values as per their element type
                            JSONObject homeContentEntry = elements.getJSONObject(j);
                            // If several elements share a code, the last one wins. Codes other
                            // than these two are ignored.
                            if (homeContentEntry.getString("md_element").equals("47")) {
                                //Header and footer text
                                screenCollection.setHeaderText(homeContentEntry.getString("md_head").trim());
                                screenCollection.setFooterText(homeContentEntry.getString("md_info").trim());

                            } else if (homeContentEntry.getString("md_element").equals("48")) {
                                //Caption text
                                screenCollection.setCaption(homeContentEntry.getString("md_head").trim());

                            }
                        }

                    }
                }

                if (contentData.has("buttonData")) {
                    //Button data
                    JSONObject buttonData = contentData.getJSONObject("buttonData");
                    // Only one selected entry is set, and its class depends on the button type.
                    // Unknown types leave it unset.
                    switch (contentData.getString("buttonType")) {
                        case "service":
                            //Service buy data
                            com.biz.dataManagement.BizRecord entry = new com.biz.dataManagement.BizRecord();
                            // For "service" the name holds bmt_id and the code holds the nested
                            // employee's be_id.
                            entry.setName(buttonData.getString("bmt_id"));
                            entry.setCode(buttonData.getJSONObject("employee").getString("be_id"));
                            screenCollection.setSelectedEntry(entry);
                            break;
                        case "product":
                            //Product buy data
                            com.biz.dataManagement.TextFieldItem item = new com.biz.dataManagement.TextFieldItem();
                            item.setName(buttonData.getString("id"));
                            item.setType(buttonData.getString("name"));
                            item.setValue(buttonData.getString("pic"));
                            item.setLabel(buttonData.getString("price"));
                            item.setHint(buttonData.getString("original_price"));
                            screenCollection.setSelectedEntry(item);
                            break;
                        case "module":
                            //Module buy data
                            com.biz.dataManagement.BizRecord moduleEntry = new com.biz.dataManagement.BizRecord();
                            moduleEntry.setName(buttonData.getString("modId"));
                            moduleEntry.setCode(buttonData.getString("modDataId"));
                            screenCollection.setSelectedEntry(moduleEntry);
                            break;
                    }
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return screenCollection;
    }

    // Keeps the percent and amount fields in line with the stored original price
    void recalculateDiscount(EditText percent, EditText amount, String sub) {

        // The stored original price must parse as a float. Here the amount field holds the price
        // after the discount, not the amount taken off.
        float origPrice = Float.valueOf(AppUtils.getPreference("md_original_price", PaptapApplication.getAppContext()));
        if (sub.equals("percent")) {
            String discountTxt = percent.getText().toString();
            // An empty field counts as 0, so clearing the field shows the full price.
            if (discountTxt.isEmpty()) {
                discountTxt = "0";
            }
            float discountPer = Float.parseFloat(discountTxt);
            if (discountPer < 0) {
                discountPer = 0;
                // Out-of-range input is written back clamped, so the field always shows the value
                // used.
                percent.setText(String.format(Locale.ENGLISH, "%.0f", discountPer));
            }

            if (discountPer > 100) {
                discountPer = 100;
                percent.setText(String.format(Locale.ENGLISH, "%.0f", discountPer));
            }
            // With an original price of 80 and 25 percent, the amount becomes 80 - 20 = 60.00.
            float amountValue = (origPrice - (origPrice * (discountPer / 100)));
            // Locale.ENGLISH keeps '.' as the decimal separator, so Float.parseFloat can read the
            // text back on the next pass.
            amount.setText(String.format(Locale.ENGLISH, "%.2f", amountValue));
        }

        if (sub.equals("amount")) {
            float discountAmount = Float.parseFloat(amount.getText().toString().isEmpty() ? "0" : amount.getText().toString());

            if (discountAmount < 0) {
                discountAmount = 0;
                amount.setText(String.format(Locale.ENGLISH, "%.2f", discountAmount));
            }

            // The amount can't go above the original price, so the percent never drops below 0.
            if (discountAmount > origPrice) {
                discountAmount = origPrice;
                amount.setText(String.format(Locale.ENGLISH, "%.2f", discountAmount));
            }
            // A zero original price yields 0 percent, which avoids dividing by zero. For example,
            // 60 of 80 gives 100 - 75 = 25.00.
            float discountPer = origPrice == 0 ? 0 : (100 - ((discountAmount / origPrice) * 100f));
            // Whole 0 and 100 are shown without decimals, matching how the percent branch formats
            // them.
            if (discountPer == 0 || discountPer == 100) {
                percent.setText(String.format(Locale.ENGLISH, "%.0f", discountPer));
            } else {
                percent.setText(String.format(Locale.ENGLISH, "%.2f", discountPer));

            }

        }


    }

    public ArrayList<com.biz.dataManagement.MenuItem2> parseMenuItems(JSONArray itemArray) {
        ArrayList<com.biz.dataManagement.MenuItem2> items = new ArrayList<>();
        try {
            for (int i = 0; i < itemArray.length(); i++) {
                JSONObject item = itemArray.getJSONObject(i);
                com.biz.dataManagement.MenuItem2 menuItem = new com.biz.dataManagement.MenuItem2();
                menuItem.setId(item.getInt("menu_id"));
                menuItem.setName(item.getString("menu_name"));
                // Only the exact string "1" counts as true, and any other value means false.
                menuItem.setVisible(item.getString("menu_selected").equals("1"));
                menuItem.setEnabled(item.getString("menu_enable").equals("1"));
                menuItem.setDescription(item.getString("menu_view_android"));
                // Children are set only when selectionArray exists and is non-empty. Otherwise the
                // item keeps whatever default MenuItem2 has.
                if (item.has("selectionArray")) {
                    JSONArray children = item.getJSONArray("selectionArray");
                    int childCount = children.length();
                    if (childCount > 0) {
                        ArrayList<com.biz.dataManagement.AccountInfo> itemList = new ArrayList<>();
                        for (int j = 0; j < childCount; j++) {
                            JSONObject selectionItem = children.getJSONObject(j);
                            com.biz.dataManagement.AccountInfo accountEntry = new com.biz.dataManagement.AccountInfo();
                            // The identifier for "service" and "product" also depends on the
                            // parent menu id: 116, then 112 or 114, then all others.
                            switch (selectionItem.getString("value")) {
                                case "service":
                                    accountEntry.setEmail(PaptapApplication.getAppContext().getString(R.string.services));
                                    if (menuItem.getId() == 116) {
                                        accountEntry.setIdentifier("7");
                                    } else if (menuItem.getId() == 112 || menuItem.getId() == 114) {
                                        accountEntry.setIdentifier("11");
                                    } else {
                                        accountEntry.setIdentifier("5");
                                    }
                                    break;
                                case "coupon":
                                    accountEntry.setIdentifier("2");
                                    accountEntry.setEmail(PaptapApplication.getAppContext().getString(R.string.coupons));
                                    break;
                                case "pointshop":
                                    accountEntry.setIdentifier("3");
                                    accountEntry.setEmail(PaptapApplication.getAppContext().getString(R.string.points_shop));
                                    break;
                                case "product":
                                    accountEntry.setEmail(PaptapApplication.getAppContext().getString(R.string.products));
                                    if (menuItem.getId() == 116) {
                                        accountEntry.setIdentifier("6");
                                    } else if (menuItem.getId() == 112 || menuItem.getId() == 114) {
                                        accountEntry.setIdentifier("10");
                                    } else {
                                        accountEntry.setIdentifier("1");
                                    }
                                    break;
                                case "class":
                                    accountEntry.setIdentifier("4");
                                    accountEntry.setEmail(PaptapApplication.getAppContext().getString(R.string.classes_label));
                                    break;
                                case "module":
                                    accountEntry.setIdentifier("12");
                                    accountEntry.setEmail(PaptapApplication.getAppContext().getString(R.string.modules));
                                    break;
                                // Unrecognised values get identifier "0", and the raw value
                                // becomes the display text.
                                default:
                                    accountEntry.setIdentifier("0");
                                    accountEntry.setEmail(selectionItem.getString("value"));

                            }
                            // The raw selection value is always kept in phone, whatever display
                            // text was chosen above.
                            accountEntry.setPhone(selectionItem.getString("value"));
                            accountEntry.setVerified(selectionItem.getString("selected").equals("1"));
                            itemList.add(accountEntry);
                        }
                        menuItem.setChildren(itemList);
                    }
                }
                items.add(menuItem);
            }
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
        return items;
    }

    //Adds the tag as per item title to the view
    public View tagView(View vi, com.biz.dataManagement.BBViewItem item) {
        View view = vi;
        // A title of "email" gives the tag "v_email". The view is tagged in place and the same
        // instance is returned.
        view.setTag(String.format("v_%s", item.getTitle()));
        return view;
    }

    /**
     * For type 1 products needs at least 5 entries, and for type 2 at least 6. Otherwise get()
     * throws.
     */
    void applyDiscountTypeViews(RadioButton radioButton, int discType, View rootView, ArrayList<com.biz.dataManagement.AccountInfo> products) {

        // Fields and the spinner are reset before the switch, so values from the previous type
        // never carry over.
        radioButton.setChecked(true);

        ((TextView) rootView.findViewById(R.id.textBuy)).setText("");
        ((TextView) rootView.findViewById(R.id.textGet)).setText("");
        ((Spinner) rootView.findViewById(R.id.discountType)).setSelection(0);

        // Type 3 hides the value inputs. Other types apply only the reset above and keep the
        // current visibility.
        switch (discType) {
            case 1:
                //Buy And Get
                ((TextView) rootView.findViewById(R.id.label1)).setText(activity.getResources().getString(R.string.buy));
                ((TextView) rootView.findViewById(R.id.label2)).setText(activity.getResources().getString(R.string.get));
                ((TextView) rootView.findViewById(R.id.textBuy)).setText(products.get(3).getEmail());
                ((TextView) rootView.findViewById(R.id.textGet)).setText(products.get(4).getEmail());

                rootView.findViewById(R.id.getWrapper).setVisibility(View.VISIBLE);
                rootView.findViewById(R.id.spinnerWrapper).setVisibility(View.GONE);
                rootView.findViewById(R.id.discountValuesWrapper).setVisibility(View.VISIBLE);
                break;
            case 2:
                ((TextView) rootView.findViewById(R.id.label1)).setText(activity.getResources().getString(R.string.value));
                ((TextView) rootView.findViewById(R.id.label2)).setText("");
                ((TextView) rootView.findViewById(R.id.textBuy)).setText(products.get(5).getEmail());

                // The "get" row is hidden and the spinner shown, since this type has a single
                // value.
                rootView.findViewById(R.id.getWrapper).setVisibility(View.GONE);
                rootView.findViewById(R.id.spinnerWrapper).setVisibility(View.VISIBLE);
                rootView.findViewById(R.id.discountValuesWrapper).setVisibility(View.VISIBLE);
                break;
            case 3:
                rootView.findViewById(R.id.discountValuesWrapper).setVisibility(View.GONE);
                break;


        }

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
                                    base64String = Base64.encodeToString(data, Base64.NO_WRAP);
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


                            item.getSchedule().setPhone(((AccountInfo) spinnerFrom.getItemAtPosition(spinnerFrom.getSelectedItemPosition())).getEmail());
                            item.getSchedule().setAddress(((AccountInfo) spinner.getItemAtPosition(spinner.getSelectedItemPosition())).getEmail());
                            item.getSchedule().setNote(switchCompat.isChecked() ? "1" : "0");

                            JSONObject dayVal = new JSONObject();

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
                                    pictureDownloadUrl = String.format("https://storage.googleapis.com/%s/%s/%s", AppUtils.getPreference("storageBucket"), authorId, fileName);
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
                                        pictureDownloadUrl = String.format("https://storage.googleapis.com/%s/%s/%s", AppUtils.getPreference("storageBucket"), authorId, fileName);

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
                                        pictureDownloadUrl = String.format("https://storage.googleapis.com/%s/%s/%s", AppUtils.getPreference("storageBucket"), authorId, fileName);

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
            // An exception here ends the loop, so fields after the failing one are never read. The
            // form then counts as invalid, so the partly filled payload is never returned. A date
            // without two "/", an unparsable hour or a non-numeric discount all end up here.
            isValid = false;
            ex.printStackTrace();
        }
        // Only the code of the last field that failed a format check survives, because
        // validateCode is never reset between fields. "-1" is returned when a required field is
        // empty and no format check failed anywhere. On success the caller gets the JSON text
        // instead, so any return value starting with "-" means the input was rejected.
        if (isValid) {

            return AppConfig.JsonUtils.toRequestString(json, true);
        } else {
            return validateCode;
        }
    }

// Builds the form field lists for the business, customer and content screens and routes screen actions to them.



    // ---------- Parsing and field builders ----------

    private static BBViewItem buildField(String caption, String title, String hint, String type, String value, ArrayList<BizRecord> options, boolean required) {
        BBViewItem field = new BBViewItem();
        field.setTitle(AppUtils.decodeString(title));
        field.setHint(AppUtils.decodeString(hint));
        field.setType(AppUtils.decodeString(type));
        field.setValue(AppUtils.decodeString(value));
        field.setCaption(AppUtils.decodeString(caption));
        field.setRequired(required);
        field.setOptions(options);
        return field;
    }

    /**
     * The only public builder. It attaches a detail record and sets no size, span or order.
     */
    public static BBViewItem buildField(String caption, String title, String hint, String type, String value, String text, boolean required, BizRecord detail) {
        BBViewItem field = new BBViewItem();
        field.setTitle(AppUtils.decodeString(title));
        field.setHint(AppUtils.decodeString(hint));
        field.setType(AppUtils.decodeString(type));
        field.setValue(AppUtils.decodeString(value));
        field.setText(AppUtils.decodeString(text));
        field.setCaption(AppUtils.decodeString(caption));
        field.setRequired(required);
        field.setDetail(detail);
        return field;
    }

    private static BBViewItem buildField(String caption, String title, String hint, String type, String value, String text, boolean required, int colSpan) {
        return buildField(caption, title, hint, type, value, text, required, null, -1, -1, -1.0f, -1.0f, null, colSpan, 0);
    }

    private static BBViewItem buildField(String caption, String title, String hint, String type, String value, String text, boolean required, int colSpan, int columnCount) {
        return buildField(caption, title, hint, type, value, text, required, null, -1, -1, -1.0f, -1.0f, null, colSpan, columnCount);
    }

    private static BBViewItem buildField(String caption, String title, String hint, String type, String value, String text, boolean required, int colSpan, int columnCount, ArrayList<AccountInfo> options) {
        return buildField(caption, title, hint, type, value, text, required, options, -1, -1, -1.0f, -1.0f, null, colSpan, columnCount);
    }

    private static BBViewItem buildField(String caption, String title, String hint, String type, String value, String text, boolean required) {
        return buildField(caption, title, hint, type, value, text, required, null, -1, -1, -1.0f, -1.0f, null, 0, 0);
    }

    private static BBViewItem buildField(String caption, String title, String hint, String type, String value, String text, boolean required, ArrayList<AccountInfo> options) {
        return buildField(caption, title, hint, type, value, text, required, options, -1, -1, -1.0f, -1.0f, null, 0, 0);
    }

    /**
     * The schedule variant always leaves the text empty.
     */
    private static BBViewItem buildField(String caption, String title, String hint, String type, String value, Contact schedule, boolean required, ArrayList<AccountInfo> options) {
        return buildField(caption, title, hint, type, value, "", required, options, -1, -1, -1.0f, -1.0f, schedule, 0, 0);
    }

    /**
     * Sizing variant. Options, schedule, span and order stay at their empty defaults.
     */
    private static BBViewItem buildField(String caption, String title, String hint, String type, String value, String text, boolean required, int height, int width, float ratio, float weight) {
        return buildField(caption, title, hint, type, value, text, required, null, height, width, ratio, weight, null, 0, 0);
    }

    /**
     * Full builder that every shorter overload delegates to. Text arguments go through
     * AppUtils.decodeString, and numbers, options and schedule are stored as given. The overloads
     * pass -1 for height, width, ratio and weight they do not set, and 0 for span and order.
     */
    private static BBViewItem buildField(String caption, String title, String hint, String type, String value, String text, boolean required, ArrayList<AccountInfo> options, int height, int width, float ratio, float weight, Contact schedule, int colSpan, int columnCount) {
        BBViewItem field = new BBViewItem();
        field.setTitle(AppUtils.decodeString(title));
        field.setHint(AppUtils.decodeString(hint));
        field.setType(AppUtils.decodeString(type));
        field.setValue(AppUtils.decodeString(value));
        field.setText(AppUtils.decodeString(text));
        field.setCaption(AppUtils.decodeString(caption));
        field.setRequired(required);
        field.setHeight(height);
        field.setWidth(width);
        field.setRatio(ratio);
        field.setWeight(weight);
        field.setSubItems(options);
        field.setSchedule(schedule);
        field.setSpan(colSpan);
        field.setOrder(columnCount);
        return field;
    }

    /**
     * Each item becomes ",['first',middle,last]" with a leading comma. Only the first value is
     * quoted and the other two are inserted as they are. Two items ("a",1,2) and ("b",3,4) give
     * ",['a',1,2],['b',3,4]", and an empty list gives "". Whatever receives this has to deal with
     * the leading comma.
     */
    public static String toScriptArray(ArrayList<NameTriple> list) {
        StringBuilder sb = new StringBuilder();
        Iterator<NameTriple> it = list.iterator();
        while (it.hasNext()) {
            NameTriple item = it.next();
            sb.append(String.format(",['%s',%s,%s]", item.getFirst(), item.getMiddle(), item.getLast()));
        }
        return sb.toString();
    }

    /**
     * Parses one class entry. md_row_id is optional and defaults to 0. connected is optional and
     * defaults to true; when present, only "1" counts as connected. Only JSONException is caught.
     * On that error the bundle is returned with the fields read before the failing key, and a
     * non-numeric price or slot count throws out of this method.
     */
    public static BizModuleBundle parseClassInfo(JSONObject obj) {
        BizModuleBundle bundle = new BizModuleBundle();
        try {
            if (obj.has("md_row_id")) {
                // The integer row id is widened to long, and a missing id is stored as 0.
                bundle.setId((long) obj.getInt("md_row_id"));
            } else {
                bundle.setId(0L);
            }
            bundle.setName(obj.getString("recordID"));
            bundle.setType(obj.getString("class_name"));
            bundle.setValue(obj.getString("employee_pic"));
            // The price arrives as a string and is parsed with Float.valueOf.
            bundle.setRatio(Float.valueOf(obj.getString("service_price")).floatValue());
            bundle.setDuration(obj.getString("class_duration"));
            if (obj.has("connected")) {
                bundle.setSelected(obj.getString("connected").equals("1"));
            } else {
                bundle.setSelected(true);
            }
            // class_total_positions is read as an int and must be present, like the other
            // unconditional keys.
            bundle.setCount(obj.getInt("class_total_positions"));
            bundle.setDetail(obj.getString("employee_name"));
            // Without next_dates, neither status nor next dates is set. An empty next_dates array
            // marks the class as not active.
            if (obj.has("next_dates")) {
                JSONArray nextDates = obj.getJSONArray("next_dates");
                ArrayList<BizModule> dateList = new ArrayList<>();
                int ndateCount = nextDates.length();
                if (ndateCount > 0) {
                    String activeStr = PaptapApplication.getAppContext().getString(R.string.active);
                    // The active status is the active string with its last character dropped.
                    bundle.setStatus(activeStr.substring(0, activeStr.length() - 1));
                    for (int k = 0; k < ndateCount; k++) {
                        JSONObject dateItem = nextDates.getJSONObject(k);
                        // A date entry without customersPics is skipped entirely and is not added
                        // to the next dates list.
                        if (dateItem.has("customersPics")) {
                            JSONArray pics = dateItem.getJSONArray("customersPics");
                            ArrayList<RecordItem> picList = new ArrayList<>();
                            int picCount = pics.length();
                            if (picCount > 0) {
                                for (int p = 0; p < picCount; p++) {
                                    picList.add(new RecordItem(pics.getJSONObject(p).getString("pic")));
                                }
                            }
                            BizModule dateObj;
                            // org.json's getString returns the text "null" for a JSON null, so a
                            // null taken_slots is compared as a string and counted as 0 taken
                            // slots.
                            if (dateItem.getString("taken_slots").equals("null")) {
                                dateObj = new BizModule(dateItem.getString("start_timestamp"), dateItem.getString("start_time"), dateItem.getString("end_time"), 0, picList);
                            } else {
                                dateObj = new BizModule(dateItem.getString("start_timestamp"), dateItem.getString("start_time"), dateItem.getString("end_time"), Integer.valueOf(dateItem.getString("taken_slots")).intValue(), picList);
                            }
                            dateList.add(dateObj);
                        }
                    }
                    bundle.setModules(dateList);
                } else {
                    bundle.setStatus(PaptapApplication.getAppContext().getString(R.string.not_active));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return bundle;
    }

    // ---------- Dispatch by action ----------

    public static void handleAction(String requestCode, Object data) {
        currentAction = requestCode;
        switch (requestCode) {
            case "storeListing":
                buildAppInfoFields((JSONObject) data, PaptapApplication.getAppContext());
                break;
            case "getSettings":
                addBusinessAddressFields((JSONObject) data, PaptapApplication.getAppContext());
                break;
            case "contactInfo":
                addContactFields((BizConfig) data, PaptapApplication.getAppContext());
                break;
            case "brand":
                buildAppFields((BizConfig) data, PaptapApplication.getAppContext());
                break;
            case "address":
                buildAddressFields((BizConfig) data, PaptapApplication.getAppContext());
                break;
            case "workingHours":
                addHoursFields((BizConfig) data, PaptapApplication.getAppContext());
                break;
            case "customerDetails":
                buildCustomerFields((JSONObject) data, PaptapApplication.getAppContext());
                break;
            case "editGroup":
                buildGroupFields((CustomerGroup) data, PaptapApplication.getAppContext());
                break;
            case "editEmployee":
                buildEmployeeFields((BBBookingSettings) data, PaptapApplication.getAppContext());
                break;
            case "editService":
                buildServiceFields((EmployeeListData) data, PaptapApplication.getAppContext());
                break;
            case "classDetails":
                buildClassFields((com.biz.dataManagement.BizConfig2) data, PaptapApplication.getAppContext());
                break;
            case "productDetails":
                buildProductFields((PTProductObject) data, PaptapApplication.getAppContext());
                break;
            case "editCategory":
                buildCategoryFields((Category) data, PaptapApplication.getAppContext());
                break;
            case "editCoupon":
                buildCouponFields((PTCouponObject) data, PaptapApplication.getAppContext());
                break;
            case "loyaltyDetails":
                buildLoyaltyFields((PTLoyaltyObject) data, PaptapApplication.getAppContext());
                break;
            case "editElement":
                buildModuleFields((PTBizLevelData) data, PaptapApplication.getAppContext());
                break;
            case "editVideoElement":
                addModuleFields((PTBizLevelData) data, PaptapApplication.getAppContext());
                break;
            case "simpleStructure":
                addAppBasicFields((ScreenData) data, PaptapApplication.getAppContext());
                break;
            case "bookingStructure":
                buildBizFields((ScreenData) data, PaptapApplication.getAppContext());
                break;
            case "buttonsStructure":
                addAppGeneralFields((ScreenData) data, PaptapApplication.getAppContext());
                break;
            case "bublesStructure":
                buildBizModFields((ScreenData) data, PaptapApplication.getAppContext());
                break;
            case "moduleDetails":
                buildModFields((PTBizModData) data, PaptapApplication.getAppContext());
                break;
            case "getContentLayoutData":
                buildContentLayoutFields((ScreenData) data);
                break;
            case "getContentLayoutData112":
                buildPromotionFields((ScreenData) data);
                break;
            case "getContentLayoutData114":
                buildGeneralFields((ScreenData) data);
                break;
            default:
                break;
        }
    }

    // ---------- Content layout forms ----------

    public static void buildContentLayoutFields(ScreenData q) {
        fields.clear();
        try {
            ArrayList<AccountInfo> types = q.getExtraModules();
            String selected = null;
            int tcount = types.size();
            for (int k = 0; k < tcount; k++) {
                if (types.get(k).isVerified()) {
                    selected = types.get(k).getId();
                    break;
                }
            }
            fields.add(buildField(PaptapApplication.getAppContext().getResources().getString(R.string.general), "", "", "label", "form_label", "", false));
            // 15 is stored as the title field's span.
            fields.add(buildField(PaptapApplication.getAppContext().getResources().getString(R.string.title), "biz_mod_mobile_name", "biz_mod_mobile_name", "text", "form_textfieldn", q.getTitle(), true, 15));
            fields.add(buildField(PaptapApplication.getAppContext().getResources().getString(R.string.content), "contentType", "contentType", "contentTypeCombo", "form_combobox", selected, true, q.getExtraModules()));
            fields.add(buildField(PaptapApplication.getAppContext().getResources().getString(R.string.connect_items), "returnArray", "elements", "dragListAdd", "drag_list_add", q.getEntries(), true));
        } catch (Exception e) {
        }
    }

    /**
     * Chooses the element form by its exact, case-sensitive type string. Image and Image_Free
     * share one form. Other types leave fields as it was.
     */
    public static void buildElementFields(PTBizLevelData data) {
        switch (data.getLdType()) {
            case "Image":
            case "Image_Free":
                buildImageFields(data, PaptapApplication.getAppContext());
                break;
            case "Paragraph":
                buildParagraphFields(data, PaptapApplication.getAppContext());
                break;
            case "Video":
                buildVideoFields(data, PaptapApplication.getAppContext());
                break;
            case "large_text":
                addLargeTextFields(data, PaptapApplication.getAppContext());
                break;
            case "quote":
                buildQuoteFields(data, PaptapApplication.getAppContext());
                break;
            case "Phone":
                buildPhoneFields(data, PaptapApplication.getAppContext());
                break;
            case "Web_Link":
                addLinkFields(data, PaptapApplication.getAppContext());
                break;
            case "PDF":
                buildPdfFields(data, PaptapApplication.getAppContext());
                break;
            case "Map":
                buildLocationFields(data, PaptapApplication.getAppContext());
                break;
            case "Audio":
                buildLevelFields(data, PaptapApplication.getAppContext());
                break;
            case "Slider":
                buildGalleryFields(data, PaptapApplication.getAppContext());
                break;
            default:
                break;
        }
    }

    // ---------- Business setup forms ----------

    private static void buildAddressFields(BizConfig businessConfig, Context context) {
        fields.clear();
        try {
            String countryName;
            int i;
            new DbHelper(PaptapApplication.getAppContext());
            QueryBuilder<BBCountryObject> b = PaptapApplication.getBoxStore().boxFor(BBCountryObject.class).query();
            b.order(BBCountryObjectInfo.name);
            List<BBCountryObject> entries = b.build().find();
            int size = entries.size();
            ArrayList<AccountInfo> items = new ArrayList<>();
            if (size > 0) {
                countryName = "";
                for (i = 0; i < size; i++) {
                    AccountInfo c = new AccountInfo();
                    // Ids are compared as strings against the stored country id to find the
                    // display name used in the map address.
                    c.setIdentifier("" + entries.get(i).getId());
                    c.setEmail(entries.get(i).getName());
                    items.add(c);
                    if (String.valueOf(entries.get(i).getId()).equals(businessConfig.getBundleName())) {
                        countryName = entries.get(i).getName();
                    }
                }
            } else {
                countryName = "";
            }
            countryId = businessConfig.getBundleName();
            fields.add(buildField(context.getResources().getString(R.string.label_country), "biz_addr_country_id", "biz_country", "combo", "form_combobox", businessConfig.getBundleName(), true, items));
            QueryBuilder<BBStateObject> bstate = PaptapApplication.getBoxStore().boxFor(BBStateObject.class).query();
            bstate.order(BBStateObjectInfo.stateNameProperty);
            List<BBStateObject> entriesstate = bstate.build().find();
            size = entriesstate.size();
            items = new ArrayList<>();
            // The state list starts with a blank entry with id "0" so that no state can be chosen.
            // The country list has no such entry.
            AccountInfo aac = new AccountInfo();
            aac.setIdentifier("0");
            aac.setEmail("");
            items.add(aac);
            String stateName = "";
            if (size > 0) {
                for (i = 0; i < size; i++) {
                    AccountInfo acount = new AccountInfo();
                    acount.setIdentifier("" + entriesstate.get(i).getId());
                    acount.setEmail(entriesstate.get(i).getStateName());
                    items.add(acount);
                    if (String.valueOf(entriesstate.get(i).getId()).equals(businessConfig.getShareLink())) {
                        stateName = entriesstate.get(i).getStateName();
                    }
                }
            }
            fields.add(buildField(context.getResources().getString(R.string.label_state), "biz_addr_state_id", "biz_state", "combo", "form_combobox", businessConfig.getShareLink(), true, items));
            fields.add(buildField(context.getResources().getString(R.string.city), "biz_addr_town", "biz_city", "text", "form_textfieldn", businessConfig.getDescription(), false));
            fields.add(buildField(context.getResources().getString(R.string.street), "biz_addr_street", "biz_street", "text", "form_textfieldn", businessConfig.getSubtitle(), false));
            fields.add(buildField(context.getResources().getString(R.string.number), "biz_addr_no", "biz_street_number", "text", "form_textfieldn", businessConfig.getLinkUrl(), false));
            fields.add(buildField(context.getResources().getString(R.string.postcode), "biz_postal_code", "biz_zip", "text", "form_textfieldn", businessConfig.getVersion(), false));
            ArrayList<String> txtAddrFields = new ArrayList<>();
            // The country name is always the first part, even when no country matched. An
            // unmatched country with city "Town" therefore yields ", Town".
            txtAddrFields.add(countryName);
            // The state name is only part of the map address when the country id is "1".
            if (businessConfig.getBundleName().equals("1") && !stateName.equals("")) {
                txtAddrFields.add(stateName);
            }
            if (!businessConfig.getDescription().equals("")) {
                txtAddrFields.add(businessConfig.getDescription());
            }
            if (!businessConfig.getSubtitle().equals("")) {
                txtAddrFields.add(businessConfig.getSubtitle());
            }
            if (!businessConfig.getLinkUrl().equals("")) {
                txtAddrFields.add(businessConfig.getLinkUrl());
            }
            if (!businessConfig.getVersion().equals("")) {
                txtAddrFields.add(businessConfig.getVersion());
            }
            // Example: country "Land", city "Town", street "Main", number "5" gives "Land, Town,
            // Main, 5". Empty city, street, number and postcode are left out.
            String mapAddress = TextUtils.join(", ", txtAddrFields);
            // The map field uses the config name as its caption and carries the joined address as
            // its text.
            fields.add(buildField(businessConfig.getName(), "", "", "map", "form_map", mapAddress, false));
        } catch (Exception e) {
        }
    }

    // ---------- Customer forms ----------

    private static void buildCustomerFields(JSONObject obj, Context context) {
        fields.clear();
        try {
            int i;
            fields.add(buildField(context.getResources().getString(R.string.personal_details), "", "", "label", "form_label", "", false));
            // The last argument is stored as the field's order. 96 here and 32 for the email field
            // set their position.
            fields.add(buildField(context.getResources().getString(R.string.menu_label_19), "cust_first_name", "cust_first_name", "readonly", "form_readonly", obj.getString("cust_first_name"), false, 0, 96));
            fields.add(buildField(context.getResources().getString(R.string.label_email), "cust_email", "cust_email", "text", "form_textfieldn", obj.getString("cust_email"), false, 0, 32));
            ArrayList<AccountInfo> options = new ArrayList<>();
            // Gender choices start with a blank entry with id "", followed by "1" and "2".
            AccountInfo aac = new AccountInfo();
            aac.setIdentifier("");
            aac.setEmail("");
            options.add(aac);
            AccountInfo acount = new AccountInfo();
            acount.setIdentifier("1");
            acount.setEmail(context.getResources().getString(R.string.menu_label_104));
            options.add(acount);
            aac = new AccountInfo();
            aac.setIdentifier("2");
            aac.setEmail(context.getResources().getString(R.string.menu_label_105));
            options.add(aac);
            fields.add(buildField(context.getResources().getString(R.string.menu_label_89), "cust_gender", "cust_gender", "combo", "form_combobox", obj.getString("cust_gender"), false, options));
            String cust_birth_date = obj.getString("cust_birth_date");
            fields.add(buildField(String.format("%s:", context.getResources().getString(R.string.menu_label_95)), "cust_birth_date", "cust_birth_date", "date", "form_datefield", cust_birth_date, false));
            fields.add(buildField(String.format("%s:", context.getResources().getString(R.string.menu_label_90)), "cust_wedding_date", "cust_wedding_date", "date", "form_datefield", obj.getString("cust_wedding_date"), false));
            // 4000 goes to the field's span.
            fields.add(buildField(context.getResources().getString(R.string.comments), "cust_comments", "cust_comments", "bigtext", "form_textbigfield", obj.getString("cust_comments"), false, 4000));
            fields.add(buildField(context.getResources().getString(R.string.contact_details), "", "", "label", "form_label", "50", false));
            new DbHelper(PaptapApplication.getAppContext());
            QueryBuilder<BBCountryObject> b = PaptapApplication.getBoxStore().boxFor(BBCountryObject.class).query();
            b.order(BBCountryObjectInfo.name);
            List<BBCountryObject> entries = b.build().find();
            int size = entries.size();
            ArrayList<AccountInfo> items = new ArrayList<>();
            if (size > 0) {
                for (i = 0; i < size; i++) {
                    AccountInfo c = new AccountInfo();
                    c.setIdentifier("" + entries.get(i).getId());
                    c.setEmail(entries.get(i).getName());
                    items.add(c);
                    if (String.valueOf(entries.get(i).getId()).equals(obj.getString("cust_country"))) {
                        entries.get(i).getName();
                    }
                }
            }
            // Records the customer's country as the current country, as the address form does with
            // the business country.
            countryId = obj.getString("cust_country");
            fields.add(buildField(context.getResources().getString(R.string.label_country), "cust_country", "cust_country", "combo", "form_combobox", obj.getString("cust_country"), false, items));
            QueryBuilder<BBStateObject> bstate = PaptapApplication.getBoxStore().boxFor(BBStateObject.class).query();
            bstate.order(BBStateObjectInfo.stateNameProperty);
            List<BBStateObject> entriesstate = bstate.build().find();
            size = entriesstate.size();
            items = new ArrayList<>();
            AccountInfo aac2 = new AccountInfo();
            aac2.setIdentifier("0");
            aac2.setEmail("");
            items.add(aac2);
            if (size > 0) {
                for (i = 0; i < size; i++) {
                    AccountInfo acount2 = new AccountInfo();
                    acount2.setIdentifier("" + entriesstate.get(i).getId());
                    acount2.setEmail(entriesstate.get(i).getStateName());
                    items.add(acount2);
                    if (String.valueOf(entriesstate.get(i).getId()).equals(obj.getString("cust_state"))) {
                        entriesstate.get(i).getStateName();
                    }
                }
            }
            fields.add(buildField(context.getResources().getString(R.string.label_state), "cust_state", "cust_state", "combo", "form_combobox", obj.getString("cust_state"), false, items));
            fields.add(buildField(context.getResources().getString(R.string.city), "cust_city", "cust_city", "text", "form_textfieldn", obj.getString("cust_city"), false));
            fields.add(buildField(context.getResources().getString(R.string.street), "cust_address", "cust_address", "text", "form_textfieldn", obj.getString("cust_address"), false));
            fields.add(buildField(context.getResources().getString(R.string.postcode), "cust_zip", "cust_zip", "text", "form_textfieldn", obj.getString("cust_zip"), false));
            fields.add(buildField(context.getResources().getString(R.string.forms_phone_1), "cust_phone2", "cust_phone2", "text", "form_textfieldn", obj.getString("cust_phone2"), false, 0, 3));
            // A validated phone number ("1") is shown read-only. Otherwise it is an editable text
            // field with order 3, matching the other phone field.
            if (obj.getString("valid_phone").equals("1")) {
                fields.add(buildField(context.getResources().getString(R.string.forms_phone_2), "cust_phone1", "cust_phone1", "readonly", "form_readonly", obj.getString("cust_phone1"), false, 0));
            } else {
                fields.add(buildField(context.getResources().getString(R.string.forms_phone_2), "cust_phone1", "cust_phone1", "text", "form_textfieldn", obj.getString("cust_phone1"), false, 0, 3));
            }
            // Carries the customer number as a value field with no caption.
            fields.add(buildField("", "cust_number", "cust_number", "value", "", obj.getString("cust_number"), false));
        } catch (Exception e) {
        }
    }

// Builders that fill the form field list for groups, employees, services, classes,
// products, categories, coupons and loyalty cards.




    /**
     * Fills the shared list with the group name, description and the hidden group id.
     */
    private static void buildGroupFields(com.biz.dataManagement.CustomerGroup group, Context context) {
        fields.clear();

        fields.add(buildField(context.getResources().getString(R.string.form_group_name), "cg_name", "cg_name", "text", "form_textfieldn", group.getName(), true, 25));
        fields.add(buildField(context.getResources().getString(R.string.forms_description), "cg_description", "cg_description", "bigtext", "form_textbigfield", group.getDescription(), false, 250));
        fields.add(buildField("", "groupid", "groupid", "value", "", group.getId(), false));
    }

    /**
     * Fills the shared list for an employee. The hour options are read from the local
     * calendar_hours table and shared by all seven days.
     */
    private static void buildEmployeeFields(com.biz.dataManagement.BBBookingSettings f, Context context) {
        fields.clear();

        fields.add(buildField(context.getResources().getString(R.string.active), "be_active", "be_active", "checkbox", "form_checkbox", (f.isEnabled() ? "1" : "0"), true));

        fields.add(buildField(String.format("%s:", context.getResources().getString(R.string.menu_label_94)), "be_pic", "be_pic", "image", "form_image", f.getCode(), false, 200, 200, 0.5f, 1f));

        fields.add(buildField(context.getResources().getString(R.string.menu_label_19), "be_name", "be_name", "text", "form_textfieldn", f.getName(), true, 0, 96));

        fields.add(buildField(context.getResources().getString(R.string.label_email), "be_mail", "be_mail", "text", "form_textfieldn", f.getLabel(), true, 0, 32));

        fields.add(buildField(context.getResources().getString(R.string.position), "be_job", "be_job", "text", "form_textfieldn", f.getPosition(), false));

        fields.add(buildField(String.format("%s:", context.getResources().getString(R.string.menu_label_245)), "be_phone", "be_phone", "text", "form_textfieldn", f.getDescription(), false, 0, 3));

        // The database helper uses the application context, not the context passed in, which is
        // only used for strings.
        devTools.DbHelper dbh = new devTools.DbHelper(PaptapApplication.getAppContext());
        try {

            // If the cursor is null or has no rows, the hours list stays empty and the seven day
            // fields below are still added, with no hour options.
            Cursor calhr = dbh.queryCursor("SELECT hour_id,hour_name FROM calendar_hours order by hour_id");
            ArrayList<com.biz.dataManagement.AccountInfo> hours = new ArrayList<>();
            try {
            // hour_id becomes the option identifier. hour_name is the displayed text, reformatted
            // in 12-hour mode, so "13:30" shows as "01:30 PM". Locale.ENGLISH keeps the AM/PM
            // markers in English. A name that does not parse as HH:mm throws and ends the try.
            if (calhr != null && calhr.moveToFirst()) {
                do {
                    com.biz.dataManagement.AccountInfo hoursInfo = new com.biz.dataManagement.AccountInfo();
                    hoursInfo.setIdentifier(calhr.getString(0));
                    String datehelper;

                    // "1" shows the hours in 12-hour format
                    if (AppConfig.JsonUtils.timeFormat.equals("1"))
                        datehelper = new SimpleDateFormat("hh:mm a", Locale.ENGLISH).format(new SimpleDateFormat("HH:mm").parse(calhr.getString(1)));
                    else
                        datehelper = calhr.getString(1);

                    hoursInfo.setEmail(datehelper);
                    hours.add(hoursInfo);
                } while (calhr.moveToNext());
            }
            } finally {
                if (calhr != null) calhr.close();
            }

            // The index into f.getHours() matches the field name, day_0 for Monday through day_6
            // for Sunday. getHours() needs at least seven entries, or the remaining days are
            // skipped by the catch.
            fields.add(buildField(context.getResources().getString(R.string.monday), "day_0", "day_0", "hour", "form_hour", f.getHours().get(0), false, hours));
            fields.add(buildField(context.getResources().getString(R.string.tuesday), "day_1", "day_1", "hour", "form_hour", f.getHours().get(1), false, hours));
            fields.add(buildField(context.getResources().getString(R.string.wednesday), "day_2", "day_2", "hour", "form_hour", f.getHours().get(2), false, hours));
            fields.add(buildField(context.getResources().getString(R.string.thursday), "day_3", "day_3", "hour", "form_hour", f.getHours().get(3), false, hours));
            fields.add(buildField(context.getResources().getString(R.string.friday), "day_4", "day_4", "hour", "form_hour", f.getHours().get(4), false, hours));
            fields.add(buildField(context.getResources().getString(R.string.saturday), "day_5", "day_5", "hour", "form_hour", f.getHours().get(5), false, hours));
            fields.add(buildField(context.getResources().getString(R.string.sunday), "day_6", "day_6", "hour", "form_hour", f.getHours().get(6), false, hours));


        } catch (Exception e) {
        }

        // This line is outside the try, so the employeeid field is appended even when the hours
        // query, a time parse or a missing weekday entry throws. In that case the day fields
        // already added stay and the later ones are skipped.
        fields.add(buildField("", "employeeid", "employeeid", "value", "", f.getStatus(), false));


    }

    /**
     * Fills the shared list for a service, with the name, description, duration, mobile flag,
     * color and hidden id.
     */
    private static void buildServiceFields(com.biz.dataManagement.EmployeeListData item, Context context) {
        fields.clear();

        fields.add(buildField(context.getResources().getString(R.string.menu_label_19), "bmt_name", "serviceName", "text", "form_textfieldn", item.getName(), true, 25));
        fields.add(buildField(context.getResources().getString(R.string.forms_description), "bmt_desc", "serviceDescription", "bigtext", "form_textbigfield", item.getSortKey(), false, 250));

        fields.add(buildField(String.format("%s", context.getResources().getString(R.string.duration_mobile)), "bmt_duration", "bmt_duration", "duration", "form_duration", item.getTime(), true));
        // The checkbox starts checked whenever getCount() is 0 or the item is pending, whatever
        // else is set.
        fields.add(buildField(context.getResources().getString(R.string.available_on_mobile), "bmt_mobile_active", "on_mobile", "checkbox", "form_checkbox",(item.getCount()==0 || item.isPending()?"1":"0"), false));

        fields.add(buildField(String.format("%s:", context.getResources().getString(R.string.color)), "bmt_color", "color", "color", "form_color", item.getColor(), true));
        // The hidden service id is getCount() as text, the same value tested for 0 above.
        fields.add(buildField("", "serviceid", "serviceID", "value", "", String.valueOf(item.getCount()), false));
    }

    /**
     * Fills the shared list for a class. The employee and service options come from the item's
     * extras and rules lists.
     */
    private static void buildClassFields(com.biz.dataManagement.BizConfig2 item, Context context) {
        fields.clear();
        // Any exception ends building here, and the fields added so far are left in the list. The
        // product, category, coupon and loyalty builders share this behaviour.
        try {
            fields.add(buildField(context.getResources().getString(R.string.menu_label_19), "class_name", "class_name", "text", "form_textfieldn", item.getName(), true, 20));
            fields.add(buildField(context.getResources().getString(R.string.forms_description), "class_desc", "class_desc", "bigtext", "form_textbigfield", item.getCode(), true, 500));
            fields.add(buildField(context.getResources().getString(R.string.max_participants), "class_cap", "class_cap", "text", "form_textfieldn", String.valueOf(item.getLimit()), true, 0, 2));

            ArrayList<com.biz.dataManagement.AccountInfo> employees = new ArrayList<>();

            if (item.getExtras().size() > 0) {
                // A blank first option is added only when getVersion() is "0", the same value
                // written to the hidden class_id field. An empty extras list gives no options at
                // all, not even the blank one.
                if (item.getVersion().equals("0")) {
                    com.biz.dataManagement.AccountInfo e = new com.biz.dataManagement.AccountInfo();
                    e.setIdentifier("");
                    e.setEmail("");
                    e.setPhone("");
                    employees.add(e);
                }
                for (com.biz.dataManagement.BBBookingSettings f : item.getExtras()) {
                    com.biz.dataManagement.AccountInfo e = new com.biz.dataManagement.AccountInfo();
                    e.setIdentifier(f.getStatus());
                    e.setEmail(f.getName());
                    e.setPhone(f.getCode());
                    employees.add(e);
                }
            }

            fields.add(buildField(context.getResources().getString(R.string.assign_employee), "employees", "employees", "combo", "form_combobox", item.getPhone(), true, employees));

            // The two radio options mirror each other. Exactly one has identifier "1", and each
            // names one of class_duration or service in its region and the other in its country.
            ArrayList<com.biz.dataManagement.AccountInfo> duration_by_service = new ArrayList<>();
            com.biz.dataManagement.AccountInfo d1 = new com.biz.dataManagement.AccountInfo();
            d1.setIdentifier(item.isEnabled() ? "1" : "0");
            d1.setEmail(context.getResources().getString(R.string.service_type));
            d1.setRegion("class_duration");
            d1.setCountry("service");
            duration_by_service.add(d1);

            com.biz.dataManagement.AccountInfo d2 = new com.biz.dataManagement.AccountInfo();
            d2.setIdentifier(item.isEnabled() ? "0" : "1");
            d2.setEmail(context.getResources().getString(R.string.menu_label_444));
            d2.setRegion("service");
            d2.setCountry("class_duration");
            duration_by_service.add(d2);

            fields.add(buildField(context.getResources().getString(R.string.select_service_type), "dur_by_serv", "dur_by_serv", "radio", "form_radio", item.isEnabled() ? "1" : "0", false, duration_by_service));

            ArrayList<com.biz.dataManagement.AccountInfo> services = new ArrayList<>();

            // The same blank-first rule as for employees. Service options carry getCount() as
            // their identifier.
            if (item.getRules().size() > 0) {
                if (item.getVersion().equals("0")) {
                    com.biz.dataManagement.AccountInfo e = new com.biz.dataManagement.AccountInfo();
                    e.setIdentifier("");
                    e.setEmail("");
                    e.setPhone("");
                    services.add(e);
                }
                for (com.biz.dataManagement.EmployeeListData f : item.getRules()) {
                    com.biz.dataManagement.AccountInfo e = new com.biz.dataManagement.AccountInfo();
                    e.setIdentifier(String.valueOf(f.getCount()));
                    e.setEmail(f.getName());
                    services.add(e);
                }
            }

            fields.add(buildField(String.format("%s:", context.getResources().getString(R.string.service_type)), "service", "service", "combo", "form_combobox", item.getTag(), true, services));
            fields.add(buildField(context.getResources().getString(R.string.duration_mobile), "class_duration", "class_duration", "duration", "form_duration", item.getDuration(), true));

            fields.add(buildField("", "class_id", "class_id", "value", "", String.valueOf(item.getVersion()), false));
        } catch (Exception e) {
        }


    }

    /**
     * Fills the shared list for a product, including the discount sub-form.
     */
    private static void buildProductFields(PTProductObject item, Context context) {
        fields.clear();

        try {

            fields.add(buildField(context.getResources().getString(R.string.product_name), "md_head", "md_head", "text", "form_textfieldn", item.getProductName(), true, 255));

            // 0.6666 is about 400/600, the ratio of the 600 by 400 size given.
            fields.add(buildField(context.getResources().getString(R.string.picture), "md_icon", "md_icon", "image", "form_image", item.getProductImageUrl(), true, 600, 400, 1, 0.6666f));

            ArrayList<com.biz.dataManagement.AccountInfo> list = new ArrayList<>();
            com.biz.dataManagement.AccountInfo spo = new com.biz.dataManagement.AccountInfo();
            spo.setIdentifier("0");
            spo.setEmail("");
            spo.setPhone("setOriginalPriceSession");
            list.add(spo);

            // The original price is put in the session before its field is built. The single
            // option on that field names setOriginalPriceSession.
            devTools.AppUtils.savePreference("md_original_price", item.getOriginalPrice(), PaptapApplication.getAppContext());
            fields.add(buildField(String.format("%s:", context.getResources().getString(R.string.menu_label_241)), "md_original_price", "md_original_price", "text", "form_textfieldn", item.getOriginalPrice(), true, 0, InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL, list));

            fields.add(buildField(context.getResources().getString(R.string.sku), "md_info1", "md_info1", "text", "form_textfieldn", item.getProductSku(), false, 50));

            fields.add(buildField(String.format("%s:", context.getResources().getString(R.string.weight)), "md_weight", "md_weight", "text", "form_textfieldn", item.getWeight(), false, 0, InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL));


            // The region "discount_type" is the name of the product_discount field built below.
            ArrayList<com.biz.dataManagement.AccountInfo> discount = new ArrayList<>();
            com.biz.dataManagement.AccountInfo d1 = new com.biz.dataManagement.AccountInfo();
            d1.setIdentifier("1");
            d1.setEmail("1250");
            d1.setRegion("discount_type");
            discount.add(d1);

            fields.add(buildField(context.getResources().getString(R.string.add_discount), "md_has_discount", "md_has_discount", "checkbox", "form_checkbox",(item.hasDiscount() ? "1" : "0"), true, discount));

            // The percent and currency flags come from getDiscountType(). A type that is neither
            // leaves both at "0". The entries "2" to "5" pass original price, discount amount,
            // final price and the has-discount flag as text.
            ArrayList<com.biz.dataManagement.AccountInfo> pd = new ArrayList<>();
            com.biz.dataManagement.AccountInfo spo_1 = new com.biz.dataManagement.AccountInfo();
            spo_1.setIdentifier(item.getDiscountType().equals("percent") ? "1" : "0");
            spo_1.setEmail(context.getResources().getString(R.string.percent));
            spo_1.setRegion("adjust");
            pd.add(spo_1);
            spo_1 = new com.biz.dataManagement.AccountInfo();
            spo_1.setIdentifier(item.getDiscountType().equals("currency") ? "1" : "0");
            spo_1.setEmail(context.getResources().getString(R.string.currency));
            spo_1.setRegion("discount");
            pd.add(spo_1);

            spo_1 = new com.biz.dataManagement.AccountInfo();
            spo_1.setIdentifier("2");
            spo_1.setEmail(item.getOriginalPrice());
            pd.add(spo_1);

            spo_1 = new com.biz.dataManagement.AccountInfo();
            spo_1.setIdentifier("3");
            spo_1.setEmail(item.getDiscountAmount());
            pd.add(spo_1);

            spo_1 = new com.biz.dataManagement.AccountInfo();
            spo_1.setIdentifier("4");
            spo_1.setEmail(item.getPrice());
            pd.add(spo_1);

            spo_1 = new com.biz.dataManagement.AccountInfo();
            spo_1.setIdentifier("5");
            spo_1.setEmail(item.hasDiscount()?"1":"0");
            pd.add(spo_1);

            fields.add(buildField("", "discount_type", "discount_type", "product_discount", "form_product_discount", "", false, pd));


            fields.add(buildField(context.getResources().getString(R.string.forms_description), "description", "description", "bigtext", "form_textbigfield", item.getFulldescription(), true, 4000));

            fields.add(buildField("", "product_id", "product_id", "value", "", String.valueOf(item.getItemId()), false));
        } catch (Exception e) {
        }
    }

    /**
     * Fills the shared list with only the category name and the hidden id.
     */
    private static void buildCategoryFields(com.biz.dataManagement.Category item, Context context) {
        fields.clear();
        try {

            fields.add(buildField(context.getResources().getString(R.string.category_name), "md_head", "md_head", "text", "form_textfieldn", item.getName(), true, 255));
            fields.add(buildField("", "category_id", "category_id", "value", "", String.valueOf(item.getId()), false));


        } catch (Exception e) {
        }
    }

    /**
     * Fills the shared list for a coupon. The label-type fields with an empty name act as section
     * headers.
     */
    private static void buildCouponFields(PTCouponObject item, Context context) {
        fields.clear();
        try {

            //COUPON TYPE
            fields.add(buildField(context.getResources().getString(R.string.coupon_type), "", "", "label", "form_label", "", false));


            // Positions 0 to 2 are the three coupon types, each flagged "1" or "0". The entries
            // with identifiers "3" to "8" carry buy, get, value, discount id, symbol id and symbol
            // as their text.
            ArrayList<com.biz.dataManagement.AccountInfo> list1 = new ArrayList<>();
            com.biz.dataManagement.AccountInfo spo_7 = new com.biz.dataManagement.AccountInfo();
            // The "1+1" option is flagged both for coupon type "2" and for any coupon whose record
            // id is "0".
            spo_7.setIdentifier(item.getCouponTypeId().equals("2") || item.getRecordId().equals("0") ? "1" : "0");
            spo_7.setEmail("1+1");
            list1.add(spo_7);

            spo_7 = new com.biz.dataManagement.AccountInfo();
            spo_7.setIdentifier(item.getCouponTypeId().equals("1") ? "1" : "0");
            spo_7.setEmail(context.getResources().getString(R.string.discount));
            list1.add(spo_7);

            spo_7 = new com.biz.dataManagement.AccountInfo();
            spo_7.setIdentifier(item.getCouponTypeId().equals("3") ? "1" : "0");
            spo_7.setEmail(context.getResources().getString(R.string.custom));
            list1.add(spo_7);

            spo_7 = new com.biz.dataManagement.AccountInfo();
            spo_7.setIdentifier("3");
            spo_7.setEmail(item.getBuy());
            list1.add(spo_7);

            spo_7 = new com.biz.dataManagement.AccountInfo();
            spo_7.setIdentifier("4");
            spo_7.setEmail(item.getGet());
            list1.add(spo_7);

            spo_7 = new com.biz.dataManagement.AccountInfo();
            spo_7.setIdentifier("5");
            spo_7.setEmail(item.getValue());
            list1.add(spo_7);

            spo_7 = new com.biz.dataManagement.AccountInfo();
            spo_7.setIdentifier("6");
            spo_7.setEmail(item.getDiscountId());
            list1.add(spo_7);

            spo_7 = new com.biz.dataManagement.AccountInfo();
            spo_7.setIdentifier("7");
            spo_7.setEmail(item.getSymbolId());
            list1.add(spo_7);

            spo_7 = new com.biz.dataManagement.AccountInfo();
            spo_7.setIdentifier("8");
            spo_7.setEmail(item.getSymbol());
            list1.add(spo_7);


            fields.add(buildField("", "coupon_type", "coupon_type", "coupon_type", "form_coupon_type", "", false, list1));


            // The region "coupon_price" is the name of the price field added next.
            ArrayList<com.biz.dataManagement.AccountInfo> sell_coupon = new ArrayList<>();
            spo_7 = new com.biz.dataManagement.AccountInfo();
            spo_7.setIdentifier("1");
            spo_7.setEmail("550");
            spo_7.setRegion("coupon_price");
            sell_coupon.add(spo_7);

            // The box starts unchecked whenever the item id or the record id is "0".
            fields.add(buildField(context.getResources().getString(R.string.sell_coupon), "sell_coupon", "sell_coupon", "checkbox", "form_checkbox", (item.getItem_id().equals("0") || item.getRecordId().equals("0") ? "0" : "1"), true, sell_coupon));

            ArrayList<com.biz.dataManagement.AccountInfo> coupon_price = new ArrayList<>();
            spo_7 = new com.biz.dataManagement.AccountInfo();
            spo_7.setIdentifier("0");
            spo_7.setEmail(item.getItem_id());
            coupon_price.add(spo_7);

            fields.add(buildField(String.format("%s:", context.getResources().getString(R.string.menu_label_241)), "coupon_price", "coupon_price", "coupon_price", "form_coupon_price", item.getPrice(), true, coupon_price));



            //VALIDATION
            ArrayList<com.biz.dataManagement.AccountInfo> valid_field = new ArrayList<>();
            // Date-only values get " 00:00:00" appended before formatting, so a date D is passed
            // as "D 00:00:00". An empty date stays "" and is never formatted.
            spo_7 = new com.biz.dataManagement.AccountInfo();
            spo_7.setIdentifier("0");
            spo_7.setEmail(item.getStartDate().isEmpty() ? "" : devTools.AppUtils.formatDateTime(String.format("%s 00:00:00", item.getStartDate())));
            valid_field.add(spo_7);

            spo_7 = new com.biz.dataManagement.AccountInfo();
            spo_7.setIdentifier("1");
            spo_7.setEmail(item.getDate().isEmpty() ? "" : devTools.AppUtils.formatDateTime(String.format("%s 00:00:00", item.getDate())));
            valid_field.add(spo_7);

            spo_7 = new com.biz.dataManagement.AccountInfo();
            spo_7.setIdentifier("2");
            spo_7.setEmail(item.isActive() ? "1" : "0");
            valid_field.add(spo_7);

            fields.add(buildField("", "valid_field", "valid_field", "valid_field", "form_validation", "", true, valid_field));


            //GENERAL DATA
            fields.add(buildField(context.getResources().getString(R.string.general), "", "", "label", "form_label", "", false));

            fields.add(buildField(context.getResources().getString(R.string.coupon_title), "md_head", "md_head", "text", "form_textfieldn", item.getHeader(), true, 255));

            // 0.625 is 400/640, the ratio of the 640 by 400 size given.
            fields.add(buildField(context.getResources().getString(R.string.coupon_image), "md_icon", "md_icon", "image", "form_image", item.getCouponImageName(), true, 640, 400, 1, (float) 0.625));

            fields.add(buildField(context.getResources().getString(R.string.short_description), "md_desc", "md_desc", "bigtext", "form_textbigfield", item.getShortDescription(), true, 255));

            fields.add(buildField(context.getResources().getString(R.string.content), "", "", "label", "form_label", "", false));

            fields.add(buildField(context.getResources().getString(R.string.forms_description), "md_info", "md_info", "bigtext", "form_textbigfield", item.getFulldescription(), false, 4000));

            fields.add(buildField(context.getResources().getString(R.string.disclaimer), "md_info2", "md_info2", "bigtext", "form_textbigfield", item.getDisclaimer(), false, 4000));

            ArrayList<com.biz.dataManagement.AccountInfo> limitation = new ArrayList<>();
            spo_7 = new com.biz.dataManagement.AccountInfo();
            spo_7.setIdentifier("0");
            spo_7.setEmail(item.getFromTime());
            limitation.add(spo_7);

            spo_7 = new com.biz.dataManagement.AccountInfo();
            spo_7.setIdentifier("1");
            spo_7.setEmail(item.getToTime());
            limitation.add(spo_7);


            fields.add(buildField("", "limit_field", "limit_field", "limit_field", "form_limitation", "", false, limitation));

            fields.add(buildField(context.getResources().getString(R.string.terms_condition), "md_info1", "md_info1", "text", "form_textfieldn", item.getTermsLink(), false, 255));


            // The hidden value fields have no label and carry the record ids with the form.
            fields.add(buildField("", "coupon_id", "coupon_id", "value", "", String.valueOf(item.getRecordId()), false));
            fields.add(buildField("", "item_id", "item_id", "value", "", String.valueOf(item.getItem_id()), false));


        } catch (Exception e) {
        }
    }


    /**
     * Fills the shared list for a loyalty card, with the type, text, image, validity, disclaimer
     * and hidden card id.
     */
    private static void buildLoyaltyFields(PTLoyaltyObject item, Context context) {
        fields.clear();
        try {

            //PROGRAM TYPE
            ArrayList<com.biz.dataManagement.AccountInfo> program_type = new ArrayList<>();
            // The current value passed to this combo is item.getProgramType(), so these
            // identifiers are what it is matched against.
            com.biz.dataManagement.AccountInfo spo_7 = new com.biz.dataManagement.AccountInfo();
            spo_7.setIdentifier("plus");
            spo_7.setEmail("10 + 1");
            program_type.add(spo_7);

            spo_7 = new com.biz.dataManagement.AccountInfo();
            spo_7.setIdentifier("discount");
            spo_7.setEmail("10 + %");
            program_type.add(spo_7);

            spo_7 = new com.biz.dataManagement.AccountInfo();
            spo_7.setIdentifier("gift");
            spo_7.setEmail(String.format("10 + %s", context.getResources().getString(R.string.gift)));
            program_type.add(spo_7);

            //PROGRAM TYPE
            fields.add(buildField(context.getResources().getString(R.string.card_type), "md_program_type", "md_program_type", "combo", "form_combobox", item.getProgramType(), false, program_type));
            //GENERAL DATA
            fields.add(buildField(context.getResources().getString(R.string.headline), "md_head", "md_head", "text", "form_textfieldn", item.getHeader(), true, 50));
            // The same 640 by 400 size and 0.625 ratio as the coupon image.
            fields.add(buildField(context.getResources().getString(R.string.card_image), "md_pic", "md_pic", "image", "form_image", item.getImage(), true, 640, 400, 1, (float) 0.625));
            fields.add(buildField(context.getResources().getString(R.string.forms_description), "md_desc", "md_desc", "bigtext", "form_textbigfield", item.getDescription(), true, 255));

            //VALIDATION
            ArrayList<com.biz.dataManagement.AccountInfo> valid_field = new ArrayList<>();

            com.biz.dataManagement.AccountInfo spo_6 = new com.biz.dataManagement.AccountInfo();
            spo_6.setIdentifier("0");
            spo_6.setEmail(item.getValidFrom().isEmpty() ? "" : devTools.AppUtils.formatDateTime(String.format("%s 00:00:00", item.getValidFrom())));
            valid_field.add(spo_6);

            spo_6 = new com.biz.dataManagement.AccountInfo();
            spo_6.setIdentifier("1");
            spo_6.setEmail(item.getValidTo().isEmpty() ? "" : devTools.AppUtils.formatDateTime(String.format("%s 00:00:00", item.getValidTo())));
            valid_field.add(spo_6);

            // Loyalty cards always pass "0" in the active slot, and this validation field is not
            // required, unlike the coupon one.
            spo_6 = new com.biz.dataManagement.AccountInfo();
            spo_6.setIdentifier("2");
            spo_6.setEmail("0");
            valid_field.add(spo_6);

            fields.add(buildField("", "valid_field", "valid_field", "valid_field", "form_validation", "", false, valid_field));


            //DISCLAIMER

            fields.add(buildField(context.getResources().getString(R.string.disclaimer), "md_disclaimer", "md_disclaimer", "bigtext", "form_textbigfield", item.getDisclaimer(), false, 4000));


            //GENERAL CARD ID
            fields.add(buildField("", "loyalty_id", "loyalty_id", "value", "", String.valueOf(item.getCardId()), false));


        } catch (Exception e) {
        }
    }

    public static int selectedPosition;
    public static Bundle extras;

    public OneButtonConfigurationData findButtonConfig(ArrayList<OneButtonConfigurationData> conf , String buttonType){
        for (OneButtonConfigurationData ob : conf){
            // The first match wins. A null button type throws rather than being skipped.
            if(ob.getType().equals(buttonType))
                return ob;
        }
        return null;
    }



    public static PTBizModData findModById(ArrayList<PTBizModData> modules, int mod_id) {
        // A null list yields null, the same result as no match.
        if (modules == null)
            return null;

        for (int i = 0, len = modules.size(); i < len; i++) {
            PTBizModData mod = modules.get(i);
            // The id is compared as a string, so 7 matches "7" but not "07".
            if (mod.getBizModId().equals(String.valueOf(mod_id)))
                return mod;
        }
        return null;
    }


    /**
     * build Module fields
     */
    private static void buildModFields(PTBizModData ptm,
                                       Context res) {
        // Errors are swallowed, so after an exception the list keeps only the fields added before
        // it.
        fields.clear();
        try {


            fields.add(buildField(
                    res.getResources().getString(R.string.page_name), "mod_name",
                    "mod_name", "text", "form_textfieldn", ptm.getBizModName(), true, 15));

            fields.add(buildField(
                    res.getResources().getString(R.string.mobile_page_name),
                    "mod_mobile_name", "mod_mobile_name", "text",
                    "form_textfieldn", ptm.getBizModMobileName(), true, 15));


            fields.add(buildField(
                    res.getResources().getString(R.string.page_icon), "mod_icon",
                    "mod_icon", "image", "form_image", ptm.getBizModPic(), true, 290, 290, 1.0f, 1.0f));


            fields.add(buildField("", "mod_id",
                    "mod_id", "value", "", String.valueOf(ptm.getBizModId()), false));

            // A null icon makes contains throw, and the catch then leaves this entry out. An icon
            // path containing "mod" marks the image as the default.
            fields.add(buildField("", "default_image",
                    "default_image", "value", "", ptm.getBizModPic().contains("mod") ? "1" : "0", false));

        } catch (Exception e) {
        }

    }

    private static void buildLevelFields(PTBizLevelData pbld,
                                         Context res) {
        fields.clear();
        try {


            fields.add(buildField(
                    res.getResources().getString(R.string.element_audio), "",
                    "", "label", "form_label", "", false));

            fields.add(buildField(
                    res.getResources().getString(R.string.forms_label),
                    "md_desc", "md_desc", "text", "form_textfieldn",
                    pbld.getLdDesc(), false, 25));

            fields.add(buildField(
                    res.getResources().getString(R.string.forms_link), "md_info",
                    "md_info", "text", "form_textfieldn", pbld.getLdBigInfo(), true, 255, 16));


        } catch (Exception e) {
        }

    }

    private static void buildBizFields(ScreenData sd,
                                       Context res) {
        fields.clear();
        try {


            fields.add(buildField(
                    res.getResources().getString(R.string.general), "",
                    "", "label", "form_label", "", false));

            fields.add(buildField(
                    res.getResources().getString(R.string.title),
                    "biz_mod_mobile_name", "biz_mod_mobile_name", "text",
                    "form_textfieldn", sd.getTitle(), true, 15));

            fields.add(buildField(
                    res.getResources().getString(R.string.forms_app_logo), "biz_logo",
                    "biz_logo", "image", "form_image", sd.getSubtitle(), true,500, 250, 1.0f, 0.5f));

            fields.add(buildField(
                    res.getResources().getString(R.string.content), "",
                    "", "label", "form_label", "", false));

            ArrayList<AccountInfo> accounts_items = new ArrayList<>();

            ArrayList<AccountInfo> services_items = new ArrayList<>();

            // The empty placeholder at index 0 puts each combo position one ahead of its index in
            // the source list.
            AccountInfo item_empty = new AccountInfo();

            item_empty.setIdentifier("");
            item_empty.setEmail("");
            item_empty.setPhone("");
            accounts_items.add(item_empty);
            for(BBBookingSettings mod_data : sd.getBeacons()){
                AccountInfo item = new AccountInfo();

                item.setIdentifier(mod_data.getStatus());
                item.setEmail(mod_data.getName());
                item.setPhone(mod_data.getCode());
                accounts_items.add(item);

            }
            fields.add(buildField(
                    res.getResources().getString(R.string.assign_employee), "employees",
                    "default_employee", "combo", "form_combobox", String.valueOf(sd.getPageCount()),  true, accounts_items));

            AccountInfo item_empty2 = new AccountInfo();

            item_empty2.setIdentifier("");
            item_empty2.setEmail("");
            item_empty2.setPhone("");
            services_items.add(item_empty2);
            for(EmployeeListData mod_data : sd.getSecondaryItems()){
                AccountInfo item = new AccountInfo();

                // Service entries leave the secondary id unset, unlike the employee entries above.
                item.setIdentifier(String.valueOf(mod_data.getCount()));
                item.setEmail(mod_data.getName());

                services_items.add(item);

            }

            fields.add(buildField(
                    res.getResources().getString(R.string.assign_service), "default_service",
                    "default_service", "combo", "form_combobox", String.valueOf(sd.getColumnCount()), true, services_items));

            fields.add(buildField(
                    "", "biz_mod_struct",
                    "biz_mod_struct", "value", "", String.valueOf(sd.getLayoutType()), false));


        } catch (Exception e) {
        }

    }

    // Each key sets only its own field.
    public static void applyBizSection(String section, BizConfig mBizData) {
        switch (section) {
            case "brand": {
                for (BBViewItem field : fields) {
                    switch (field.getTitle()) {
                        case "biz_short_name":
                            mBizData.setShortName(field.getText());
                            break;
                        case "biz_copy_right":
                            mBizData.setCopyRight(field.getText());
                            break;
                        default:
                            continue;
                    }
                }
                break;
            }
            case "contactInfo": {
                for (BBViewItem field : fields) {

                    switch (field.getTitle()) {
                        case "biz_office_tele":
                            mBizData.setStatus(field.getText());
                            break;
                        case "biz_mobile_tele":
                            mBizData.setParentName(field.getText());
                            break;
                        case "biz_e_mail":
                            mBizData.setCaption(field.getText());
                            break;
                        case "biz_website":
                            mBizData.setNote(field.getText());
                            break;
                        case "biz_facebook_id":
                            mBizData.setEmail(field.getText());
                            break;
                        case "biz_twit_url":
                            mBizData.setDisplayName(field.getText());
                            break;
                        case "biz_ggp_url":
                            mBizData.setphone(field.getText());
                            break;
                        case "biz_insta_url":
                            mBizData.setAddress(field.getText());
                            break;
                        case "biz_yelp_id":
                            mBizData.setWebsite(field.getText());
                            break;
                        default:
                            continue;
                    }
                }
                break;
            }
            case "address": {
                for (BBViewItem field : fields) {
                    switch (field.getTitle()) {
                        case "biz_addr_country_id":
                            mBizData.setBundleName(field.getText());
                            break;
                        case "biz_addr_state_id":
                            mBizData.setShareLink(field.getText());
                            break;
                        case "biz_addr_town":
                            mBizData.setDescription(field.getText());
                            break;
                        case "biz_addr_street":
                            mBizData.setSubtitle(field.getText());
                            break;
                        case "biz_addr_no":
                            mBizData.setLinkUrl(field.getText());
                            break;
                        case "biz_postal_code":
                            mBizData.setVersion(field.getText());
                            break;
                        default:
                            continue;
                    }
                }
                break;
            }
            case "getSettings": {
                for (BBViewItem field : fields) {

                    switch (field.getTitle()) {
                        case "biz_addr_country_id":
                            mBizData.setBundleName(field.getText());
                            break;
                        case "biz_addr_state_id":
                            mBizData.setShareLink(field.getText());
                            break;
                        default:
                            continue;
                    }
                }
            }
            default: {
                break;
            }
        }

    }

    public static boolean hasBizAdmin(String bizId) {
        // sqlEscapeString quotes the id and doubles any embedded quotes. A null id becomes the
        // bare literal NULL, and "ba_biz_id=NULL" never matches in SQL, so a null id always yields
        // false.
        String escapedId = bizId != null ? DatabaseUtils.sqlEscapeString(bizId) : "NULL";
        Cursor cursor = new DbHelper(PaptapApplication.getAppContext())
                .queryCursor(String.format("SELECT * FROM tbl_Biz_Admin where ba_biz_id=%s", escapedId));
        try {
            return cursor.getCount() > 0;
        } finally {
            cursor.close();
        }
    }


    @Override
    public void onDateSet(DatePickerDialog dialog, int year, int monthOfYear,
                          int dayOfMonth) {
        setDateText(dialog, year, monthOfYear, dayOfMonth);

    }






    public void fetchStructures() {

        // Without a network connection, only a toast is shown. No progress indicator appears and
        // no request is made.
        if (!AppUtils.isNetworkAvailable(
                PaptapApplication.getAppContext())){
            AppUtils.showToast(activity, (ViewGroup)activity.findViewById(R.id.custom_toast_layout_id), activity.getResources().getString(R.string.no_internet), "error");

        } else{
            ((MyApp)activity).showProgress("");

            // The request code 307 comes back in onResult to identify this response.
            HttpRequestTask mRequestTask = new HttpRequestTask(
                    307, this, activity);
            mRequestTask.execute(String.format("%s/api/app_admin.php?action=%s&bizid=%s", AppUtils.getPreference("paptapUrl", PaptapApplication.getAppContext()), "getStructures",  bizData.getSku()),  null);
        }
    }

    public static void fetchHomeLayout(String bizId , int layoutId, String type, int offset, HttpRequestTask.HttpResponseListener listener){

            // This uses the application context rather than an activity, so it can run as a static
            // call. Its result goes to the caller's listener, tagged 312.
            HttpRequestTask mRequestTask = new HttpRequestTask(
                    312, listener,  PaptapApplication.getAppContext());
            mRequestTask.execute(String.format("%s/api/app_admin.php?action=%s&bizid=%s&layoutID=%s&contentType=%s&existCount=%s",  AppUtils.getPreference("paptapUrl", PaptapApplication.getAppContext()), "getHomeLayout",  bizId , layoutId , type , offset),  bizId);
    }

    public static void fetchEmployees(HttpRequestTask.HttpResponseListener listener, String bizId, String serviceId){

            // The result is tagged 314 and goes to the given listener. The service id is sent as
            // the meet_type parameter.
            HttpRequestTask mRequestTask = new HttpRequestTask(
                    314, listener,  PaptapApplication.getAppContext());
            mRequestTask.execute(String.format("%s/api/get_employees.php?bizid=%s&meet_type=%s",  AppUtils.getPreference("paptapUrl", PaptapApplication.getAppContext()), bizId, serviceId),  bizId);
    }


    public void setModVisibility(String modId, String visible) {
        if (!AppUtils.isNetworkAvailable(PaptapApplication.getAppContext())){
            AppUtils.showToast(activity, (ViewGroup)activity.findViewById(R.id.custom_toast_layout_id), activity.getResources().getString(R.string.no_internet), "error");

        } else {
            ((MyApp)activity).showProgress("");
            // The request code 310 identifies this response in onResult.
            HttpRequestTask mRequestTask = new HttpRequestTask(
                    310, this, activity);
            mRequestTask.execute(String.format("%s/api/app_admin.php?action=%s&bizid=%s&visible=%s&mod_id=%s", AppUtils.getPreference("paptapUrl", PaptapApplication.getAppContext()),
                    "setModuleVisibility", bizData.getSku(), visible, modId),  null);
        }
    }

    private JSONObject modToJson(PTBizModData mModData){
        // A failed put is logged, and the object is returned with only the keys added before it.
        JSONObject mobj = new JSONObject();
        try {
            mobj.put("mod_id", mModData.getBizModId());
            mobj.put("mod_name" , mModData.getBizModName());
            mobj.put("mod_mobile_name" , mModData.getBizModMobileName());
            mobj.put("default_image" , mModData.getDefaultImage());
            mobj.put("mod_icon" , mModData.getBizModPic());
        }catch (Exception e){
            e.printStackTrace();
        }
        return mobj;
    }

    public static ArrayList<BizRecord> parseItems(JSONArray jsonArray, int contentType){
        ArrayList<BizRecord> items = new ArrayList<>();

        // A bad array element is skipped. Because the parse methods catch their own JSON errors,
        // partly parsed records are still added.
        for (int i = 0, len = jsonArray.length(); i < len; i++) {
            try {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                // The types are parseMenuItems' content types, as SelectorListAdapter shows them: 1, 6
                // and 10 products, 2 coupons, 3 points-shop items, 4 classes, 5, 7 and 11 services, 12
                // modules. Any other type, including 8, falls back to the home item parser.
                switch (contentType) {
                    case 1:
                    case 6:
                    case 10:
                        items.add(parseProduct(jsonObject));
                        break;
                    case 2:
                        items.add(parseCoupon(jsonObject));
                        break;
                    case 4:
                        items.add(parseClassInfo(jsonObject));
                        break;
                    case 12:
                        items.add(parseModuleItem(jsonObject));
                        break;
                    case 5:
                    case 7:
                    case 11:
                        items.add(parseServiceItem(jsonObject, i));
                        break;
                    case 3:
                    case 9:
                        items.add(parseItemFromJson(jsonObject));
                        break;
                    default:
                        items.add(parseHomeItem(jsonObject));
                        break;
                }
            }catch (JSONException e){
                e.printStackTrace();
            }
        }

        return items;
    }

    public static BizRecord parseHomeItem(JSONObject jsonObject){
        BizRecord mRecord = new BizRecord();

        // Any missing key stops parsing at that point, and a partly filled record is still
        // returned.
        try {
            mRecord.setValue(jsonObject.getString("imageUrl"));

            mRecord.setType(jsonObject.getString("title"));
            mRecord.setDetail(jsonObject.getString("subTitle"));
            mRecord.setId(jsonObject.getInt("id"));
            mRecord.setName(jsonObject.getString("external_id"));
            if(jsonObject.has("connected")){
                // When "connected" is present, only the exact string "1" counts as connected. When
                // the key is absent, the record defaults to connected.
                mRecord.setSelected(jsonObject.getString("connected").equals("1")? true: false);
            } else {
                mRecord.setSelected(true);
            }
        }catch (JSONException e){
            e.printStackTrace();
        }

        return mRecord;
    }
    public static ViewSettings parseServiceItem(JSONObject jsonObject, int pos){
        ViewSettings mRecord = new ViewSettings();

        try {
            mRecord.setValue(jsonObject.getString("pic"));
            mRecord.setId(jsonObject.getInt("md_row_id"));

            // The leading "" makes this string concatenation, so pos is appended rather than
            // added: millis ending in 12345 with pos 3 gives "123453", and pos 12 gives "1234512".
            mRecord.setName("" + System.currentTimeMillis() % 100000 + pos);
            mRecord.setDetail2(jsonObject.getString("bmt_id"));
            mRecord.setType(jsonObject.getString("bmt_name"));
            // A non-numeric price throws NumberFormatException. The JSONException handler below
            // does not catch it, so it reaches the caller.
            mRecord.setAlpha(Float.valueOf(jsonObject.getString("bmt_price")));
            // Only the first employee is used. An empty array throws here, and the record comes
            // back with the fields set above and no employee or description.
            JSONObject account = jsonObject.getJSONArray("employee").getJSONObject(0);
            mRecord.setHeaderText(account.getString("be_id"));
            mRecord.setFooterText(account.getString("be_name"));
            mRecord.setColorHex(account.getString("be_pic"));
            mRecord.setSubtitle(jsonObject.getString("description"));
        }catch (JSONException e){
            e.printStackTrace();
        }

        return mRecord;
    }

    @Override
    public void onResult(int requestCode, String result) {
        // The callback receives every result, including the request codes handled below, before
        // the local handling runs.
        if(listener != null){
            listener.onResult(requestCode, result);
        }

        // Only 309 is handled here. The result must be a JSON array of services, and
        // defaultServiceView must already hold a View that contains spinnerBox.
        if (requestCode == 309) {
            ((MyApp)activity).hideProgress();
            try {
                JSONArray jsonArray = new JSONArray(result);

                ArrayList<AccountInfo> bs_items = new ArrayList<>();
                // empty first entry of the services combo
                AccountInfo item = new AccountInfo();
                item.setIdentifier("");
                item.setEmail("");
                item.setPhone("");
                bs_items.add(item);
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject obj = jsonArray.getJSONObject(i);
                    item = new AccountInfo();
                    item.setIdentifier(obj.getString("bmt_id"));
                    item.setEmail(obj.getString("bmt_name"));
                    bs_items.add(item);
                }
                Spinner bs  = (Spinner) ((View)defaultServiceView).findViewById(R.id.spinnerBox);
                bs.setAdapter(new SpinnerAdapter2(activity, bs_items,
                        0));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
