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
import config.JsonUtils;
import devTools.AppUtils;
import devTools.HttpRequestTask;
import java.lang.reflect.Field;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Most state here is static, so it is shared by every instance and outlives any single one.
 * Binding another form overwrites dialogHost and defaultServiceView, and selectedIds keeps
 * growing.
 */
public class FormFragment implements DatePickerDialog.OnDateSetListener, HttpRequestTask.HttpResponseListener {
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

    public static com.google.android.gms.maps.c_2 googleMap;
    public static com.google.android.gms.maps.model.c_2 mapMarker;
    public static Object itemCache;

    private static String countryId = "0";
    public static ArrayList<String> selectedIds = new ArrayList<>();

    public FormFragment(){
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
        spinner.setOnFocusChangeListener(new SpinnerFocusListener(this, container));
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
        spinner.getBackground().setColorFilter(Color.parseColor(AppUtils.getConfigValue("appManagerColor")), android.graphics.PorterDuff.Mode.SRC_ATOP);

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
                            viewItem.getDetail().clearSelection();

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
                            viewItem.getDetail().clearSelection();
                            viewItem.getDetail().setSelectedId(serviceItem.getId());
                            viewItem.getDetail().setSelectedValue(empItem.getPhone());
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
                            viewItem.getDetail().clearSelection();
                            viewItem.getDetail().setSelectedId(moduleItem.getId());
                            viewItem.getDetail().setSelectedValue(moduleItem.getPhone());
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
            radio0.setButtonTintList(ColorStateList.valueOf(Color.parseColor(AppUtils.getConfigValue("appManagerColor"))));
            radio1.setButtonTintList(ColorStateList.valueOf(Color.parseColor(AppUtils.getConfigValue("appManagerColor"))));
            radio2.setButtonTintList(ColorStateList.valueOf(Color.parseColor(AppUtils.getConfigValue("appManagerColor"))));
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

        et.setOnFocusChangeListener(new DateFocusListener(this, container));
        et.setOnTouchListener(new DateTouchListener(this));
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
        spinnerBox.getBackground().setColorFilter(Color.parseColor(AppUtils.getConfigValue("appManagerColor")), android.graphics.PorterDuff.Mode.SRC_ATOP);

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
        spinnerBox1.getBackground().setColorFilter(Color.parseColor(AppUtils.getConfigValue("appManagerColor")), android.graphics.PorterDuff.Mode.SRC_ATOP);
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
        spinnerBox2.getBackground().setColorFilter(Color.parseColor(AppUtils.getConfigValue("appManagerColor")), android.graphics.PorterDuff.Mode.SRC_ATOP);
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

}
