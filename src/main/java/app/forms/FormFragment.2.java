package app.forms;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListPopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.core.content.ContextCompat;

import app.ui.DraggableImagePagerAdapter;
import app.ui.SpinnerAdapter2;
import com.lormeDex.ActivityResultCodes;
import com.biz.dataManagement.BBViewItem;
import com.biz.dataManagement.BizConfig;
import com.biz.dataManagement.BizRecord;
import com.fourmob.datetimepicker.date.c_2;
import com.global.PaptapApplication;
import com.google.android.gms.maps.GoogleMapOptions;
import com.google.android.gms.maps.MapView;
import com.squareup.picasso.Picasso;
import devTools.AppUtils;
import devTools.HttpClient;
import java.lang.reflect.Field;
import java.util.ArrayList;

import ui.objects.FixScrollInScrollViewViewPager;
import ui.objects.ScrollViewExt;

// View binders that fill a form row for each field type: pager, spinners, image, map, PDF,
// discount, radio group, text, button, spacer and edit text fields.
public class FormFragment
        implements c_2.b_2, HttpClient.HttpResponseListener {
    boolean allowEditing;
    private BizConfig bizData;
    public static int requestCode;

    public TextView labelView;
    public Activity activity;
    public static ArrayList<String> selectedIds = new ArrayList<>();
    private static String countryId = "0";

    private ResultCallback listener;
    public static Bundle savedState;

    public interface ResultCallback {
        void onResult(int callerId, Object result);
    }

    @SuppressWarnings("UnnecessaryLocalVariable")
    public View bindPagerField(View convertView, BBViewItem viewItem) {

        ArrayList<BizRecord> menuItems = viewItem.getRecords();
        // Null records become an empty list, so the adapter and the empty check below never see
        // null.
        if (menuItems == null) {
            menuItems = new ArrayList<>();
        }

        // Unlike most rows, the pager row is tagged with the bare field id, without the "v_"
        // prefix.
        convertView.setTag(viewItem.getFieldId());
        FixScrollInScrollViewViewPager viewPager = (FixScrollInScrollViewViewPager) convertView.findViewById(R.id.viewPager);
        DraggableImagePagerAdapter draggableImagePagerAdapter = new DraggableImagePagerAdapter(menuItems, LayoutInflater.from(activity), activity, viewPager);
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
        convertView.setTag(String.format("v_%s", viewItem.getFieldId()));

        Spinner textBox = (Spinner) convertView.findViewById(R.id.spinnerBox);
        if (viewItem.isRequired()) {
            convertView.findViewById(R.id.textReq).setVisibility(View.VISIBLE);
        }

        TextView textLabel = (TextView) convertView.findViewById(R.id.textLabel);
        textLabel.setText(viewItem.getLabel());
        textBox.setTag(viewItem.getFieldId());
        LinearLayout border = (LinearLayout) convertView.findViewById(R.id.border);
        textBox.setFocusableInTouchMode(true);

        textBox.setOnTouchListener(new SpinnerTouchListener(this));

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
        textBox.getBackground().setColorFilter(Color.parseColor(AppUtils.getAppSetting("appManagerColor")), PorterDuff.Mode.SRC_ATOP);

        Drawable myWhiteDrawable = androidx.core.content.ContextCompat.c(PaptapApplication.getAppContext(), R.drawable.spinner_background);
        myWhiteDrawable.setColorFilter(androidx.core.content.ContextCompat.a(PaptapApplication.getAppContext(), R.color.white), PorterDuff.Mode.SRC_ATOP);

        // The same drawable instance also serves the second spinner's popup.
        textBox.setPopupBackgroundDrawable(myWhiteDrawable);

        if (viewItem.getSelection().getFirstValue() != null) {

            // The first option whose getEmail equals the stored value wins.
            for (int i = 0; i < viewItem.getOptions().size(); i++) {

                if (viewItem.getOptions().get(i).getEmail().equals(viewItem.getSelection().getFirstValue())) {
                    stylePos = i;
                    break;
                }
            }
        }

        SpinnerAdapter2 style_adapter = new SpinnerAdapter2(activity, viewItem.getOptions(), stylePos);
        textBox.setAdapter(style_adapter);
        textBox.setSelection(stylePos);


        textBox = (Spinner) convertView.findViewById(R.id.spinnerBox1);

        textBox.setTag(String.format("%s_1", viewItem.getFieldId()));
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
        textBox.getBackground().setColorFilter(Color.parseColor(AppUtils.getAppSetting("appManagerColor")), PorterDuff.Mode.SRC_ATOP);
        textBox.setPopupBackgroundDrawable(myWhiteDrawable);

        if (viewItem.getSelection().getFirstValue() != null) {

            for (int i = 0; i < viewItem.getOptions().size(); i++) {

                if (viewItem.getOptions().get(i).getEmail().equals(viewItem.getSelection().getSecondValue())) {
                    stylePos = i;
                    break;
                }
            }
        }

        SpinnerAdapter2 adapter = new SpinnerAdapter2(activity, viewItem.getOptions(), stylePos);
        textBox.setAdapter(adapter);
        textBox.setSelection(stylePos);

        SwitchCompat switchBtn = (SwitchCompat) convertView.findViewById(R.id.isActive);
        switchBtn.setTag(String.format("%s_isActive_1", viewItem.getFieldId()));

        // The switch is on only when the flag is exactly "1".
        switchBtn.setChecked(viewItem.getSelection().getActiveFlag().equals("1"));

        // MULTIPLY tints the existing drawable colours. When on, the thumb uses the shaded manager
        // colour and the track the plain manager colour. When off, both use fixed greys.
        if (viewItem.getSelection().getActiveFlag().equals("1")) {
            switchBtn.getThumbDrawable().setColorFilter(AppUtils.shadeColor(Color.parseColor(AppUtils.getAppSetting("appManagerColor")), 0.1f), PorterDuff.Mode.MULTIPLY);
            switchBtn.getTrackDrawable().setColorFilter(Color.parseColor(AppUtils.getAppSetting("appManagerColor")), PorterDuff.Mode.MULTIPLY);
        } else {
            switchBtn.getThumbDrawable().setColorFilter(Color.parseColor("#f1f1f1"), PorterDuff.Mode.MULTIPLY);
            switchBtn.getTrackDrawable().setColorFilter(Color.parseColor("#b9b8b8"), PorterDuff.Mode.MULTIPLY);
        }

        switchBtn.setOnCheckedChangeListener(new SwitchColorListener(this, switchBtn));

        return convertView;

    }

    @SuppressWarnings("UnnecessaryLocalVariable")
    public View bindImageField(View convertView, final BBViewItem viewItem) {
        convertView.setTag(String.format("v_%s", viewItem.getFieldId()));
        if (viewItem.isRequired()) {
            convertView.findViewById(R.id.textReq).setVisibility(View.VISIBLE);
        }


        TextView textLabel = (TextView) convertView.findViewById(R.id.textLabel);
        textLabel.setText(viewItem.getLabel());

        ImageView imageBox = (ImageView) convertView.findViewById(R.id.imageBox);
        // Width is requestCode times the width ratio, truncated to int. Height is that truncated
        // width times the height ratio. For example, 1000 with ratios 0.5 and 0.75 gives 500 by
        // 375.
        imageBox.getLayoutParams().width = (int) (requestCode * viewItem.getWidthRatio());
        imageBox.getLayoutParams().height = (int) ((int) (requestCode * viewItem.getWidthRatio()) * viewItem.getHeightRatio());

        imageBox.setTag(viewItem.getFieldId());
        // With an empty value nothing is loaded and the image keeps its layout default.
        if (!viewItem.getValue().isEmpty()) {
            Picasso.with(PaptapApplication.getAppContext()).load(viewItem.getValue()).into(imageBox);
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


        devTools.AppUtils.tintImage(editImage, androidx.core.content.ContextCompat.a(activity, R.color.adminBlueDark));
        devTools.AppUtils.tintImage(changeImage, androidx.core.content.ContextCompat.a(activity, R.color.adminBlueDark));


        return convertView;

    }

    /**
     * Same sizing and loading as bindImageField, but the edit and change icons are hidden.
     */
    public View bindReadOnlyImageField(View convertView, BBViewItem viewItem) {

        convertView.setTag(String.format("v_%s", viewItem.getFieldId()));
        if (viewItem.isRequired()) {
            convertView.findViewById(R.id.textReq).setVisibility(View.VISIBLE);
        }


        TextView textLabel = (TextView) convertView.findViewById(R.id.textLabel);
        textLabel.setText(viewItem.getLabel());

        ImageView imageBox = (ImageView) convertView.findViewById(R.id.imageBox);
        imageBox.getLayoutParams().width = (int) (requestCode * viewItem.getWidthRatio());
        imageBox.getLayoutParams().height = (int) ((int) (requestCode * viewItem.getWidthRatio()) * viewItem.getHeightRatio());

        imageBox.setTag(viewItem.getFieldId());
        if (!viewItem.getValue().isEmpty()) {
            Picasso.with(PaptapApplication.getAppContext()).load(viewItem.getValue()).into(imageBox);
        }

        ((ImageView) convertView.findViewById(R.id.editImage)).setVisibility(View.GONE);
        ((ImageView) convertView.findViewById(R.id.changeImage)).setVisibility(View.GONE);


        return convertView;
    }

    @SuppressWarnings("UnnecessaryLocalVariable")
    public View bindLabelField(View convertView, BBViewItem viewItem) {

        convertView.setTag(String.format("v_%s", viewItem.getFieldId()));

        TextView fldLabel = (TextView) convertView.findViewById(R.id.fldLabel);
        fldLabel.setText(viewItem.getLabel());
        // The value is a top margin in dp, so "12" gives 12dp. A non-numeric value throws
        // NumberFormatException. The new params replace the layout's own with WRAP_CONTENT on both
        // sides.
        if (!viewItem.getValue().equals("")) {

            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            int top = devTools.AppUtils.dpToPx(Integer.parseInt(viewItem.getValue()));
            layoutParams.setMargins(0, top, 0, 0);
            fldLabel.setLayoutParams(layoutParams);
        }
        return convertView;

    }

    @SuppressWarnings("UnnecessaryLocalVariable")
    public View bindTwoTextField(View convertView, final BBViewItem viewItem) {
        convertView.setTag(viewItem.getFieldId());
        EditText textBox = (EditText) convertView.findViewById(R.id.textBox);

        EditText textBox2 = (EditText) convertView.findViewById(R.id.textBox2);

        // Needs at least two options. Their getEmail values fill the boxes, which are tagged
        // "1_<fieldId>" and "2_<fieldId>".
        textBox.setText(viewItem.getOptions().get(0).getEmail());

        textBox.setTag(String.format("1_%s", viewItem.getFieldId()));

        textBox2.setText(viewItem.getOptions().get(1).getEmail());
        textBox2.setTag(String.format("2_%s", viewItem.getFieldId()));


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
        convertView.setTag(String.format("v_%s", viewItem.getFieldId()));
        LinearLayout map_container = (LinearLayout) convertView.findViewById(R.id.mapWrapper);

        GoogleMapOptions options = new GoogleMapOptions();
        options.k(true);
        MapView mapView = new MapView(PaptapApplication.getAppContext(), options);
        mapView.a(savedState);

        map_container.addView(mapView);
        mapView.a(new MapReadyCallback(this, viewItem, mapView));
        ((TextView) convertView.findViewById(R.id.refreshMap)).setOnClickListener(new ClickForwarder(this));
        return convertView;
    }

    @SuppressWarnings("UnnecessaryLocalVariable")
    public View bindPdfField(View convertView, BBViewItem viewItem) {
        convertView.setTag(String.format("v_%s", viewItem.getFieldId()));
        if (viewItem.isRequired()) {
            convertView.findViewById(R.id.textReq).setVisibility(View.VISIBLE);
        }


        TextView textLabel = (TextView) convertView.findViewById(R.id.textLabel);
        textLabel.setText(viewItem.getLabel());
        AppUtils.tintImage((ImageView) convertView.findViewById(R.id.addImage), androidx.core.content.ContextCompat.a(PaptapApplication.getAppContext(), R.color.adminBlueDark));

        LinearLayout pdfWrapper = (LinearLayout) convertView.findViewById(R.id.pdfWrapper);
        pdfWrapper.setTag(viewItem.getFieldId());
        ((ActivityResultCodes) activity).pdfWrapper = pdfWrapper;
        TextView pdfFileName = (TextView) pdfWrapper.findViewById(R.id.pdfFileName);

        // An empty value shows the add layout. Otherwise the file layout shows the name from
        // option 0 and keeps the value as the name view's tag.
        if (viewItem.getValue().isEmpty()) {
            pdfWrapper.findViewById(R.id.addNewLayout).setVisibility(View.VISIBLE);
            pdfWrapper.findViewById(R.id.fileLayout).setVisibility(View.GONE);

        } else {
            pdfWrapper.findViewById(R.id.addNewLayout).setVisibility(View.GONE);
            pdfWrapper.findViewById(R.id.fileLayout).setVisibility(View.VISIBLE);
            pdfFileName.setText(viewItem.getOptions().get(0).getEmail());
            pdfFileName.setTag(viewItem.getValue());

        }


        ((LinearLayout) convertView.findViewById(R.id.addNewInnerLayout)).setOnClickListener(new ConfirmClickListener(this, viewItem));

        ((TextView) convertView.findViewById(R.id.changePdf)).setOnClickListener(new SaveClickListener(this, viewItem));

        return convertView;
    }

    @SuppressWarnings("UnnecessaryLocalVariable")
    public View bindDiscountField(View convertView, final BBViewItem viewItem) {

        convertView.setTag(String.format("v_%s", viewItem.getFieldId()));

        // This binder reads options 0 and 1 for the radio buttons, 3 and 4 for the two texts and 5
        // as a flag, so it needs at least six options. selectedIds is static and shared. Nothing
        // in this class removes from it, so binding the same field again adds its id again.
        if (viewItem.getOptions().get(5).getEmail().equals("0")) {
            selectedIds.add(viewItem.getFieldId());

        }

        EditText textDiscount = (EditText) convertView.findViewById(R.id.textDiscount);

        EditText textAdjust = (EditText) convertView.findViewById(R.id.textAdjust);

        RadioGroup groupId = (RadioGroup) convertView.findViewById(R.id.radioGroupDiscount);

        textDiscount.setText(viewItem.getOptions().get(3).getEmail());

        textAdjust.setText(viewItem.getOptions().get(4).getEmail());

        groupId.setTag(viewItem.getFieldId());

        RadioButton radioButton = (RadioButton) groupId.getChildAt(0);


        radioButton.setTag(viewItem.getOptions().get(0));
        radioButton.setText(viewItem.getOptions().get(0).getEmail());

        // An option whose getId is "1" starts checked.
        radioButton.setChecked(viewItem.getOptions().get(0).getId().equals("1"));

        // Option 0 flagged "1" enables the discount box and greys the adjust box. Option 1 does
        // the reverse. If both are flagged, option 1 wins because it runs last. If neither is
        // flagged, both boxes keep the state the layout gave them.
        if (viewItem.getOptions().get(0).getId().equals("1")) {

            textAdjust.setEnabled(false);
            textDiscount.setEnabled(true);

            textAdjust.setTextColor(androidx.core.content.ContextCompat.a(PaptapApplication.getAppContext(), R.color.adminFormBorder));
            textDiscount.setTextColor(androidx.core.content.ContextCompat.a(PaptapApplication.getAppContext(), R.color.adminBlack));

        }

        radioButton = (RadioButton) groupId.getChildAt(1);
        radioButton.setTag(viewItem.getOptions().get(1));
        radioButton.setText(viewItem.getOptions().get(1).getEmail());

        radioButton.setChecked(viewItem.getOptions().get(1).getId().equals("1"));


        if (viewItem.getOptions().get(1).getId().equals("1")) {

            textAdjust.setEnabled(true);
            textDiscount.setEnabled(false);

            textDiscount.setTextColor(androidx.core.content.ContextCompat.a(PaptapApplication.getAppContext(), R.color.adminFormBorder));
            textAdjust.setTextColor(androidx.core.content.ContextCompat.a(PaptapApplication.getAppContext(), R.color.adminBlack));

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

        convertView.setTag(String.format("v_%s", viewItem.getFieldId()));

        TextView textLabel = (TextView) convertView.findViewById(R.id.textLabel);
        textLabel.setText(viewItem.getLabel());

        RadioGroup groupId = (RadioGroup) convertView.findViewById(R.id.radioGroupBox);

        groupId.setTag(viewItem.getFieldId());

        RadioButton radioButton = (RadioButton) groupId.getChildAt(0);


        radioButton.setTag(viewItem.getOptions().get(0));
        radioButton.setText(viewItem.getOptions().get(0).getEmail());

        radioButton.setChecked(viewItem.getOptions().get(0).getId().equals("1"));

        // The region of a checked option is recorded in the shared selectedIds when it is
        // non-empty.
        if (!viewItem.getOptions().get(0).getRegion().isEmpty() && viewItem.getOptions().get(0).getId().equals("1")) {
            selectedIds.add(viewItem.getOptions().get(0).getRegion());
        }

        // Button tint lists need Lollipop. Older devices keep the default radio colour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            radioButton.setButtonTintList(ColorStateList.valueOf(Color.parseColor(AppUtils.getAppSetting("appManagerColor"))));


        radioButton = (RadioButton) groupId.getChildAt(1);
        radioButton.setTag(viewItem.getOptions().get(1));
        radioButton.setText(viewItem.getOptions().get(1).getEmail());

        radioButton.setChecked(viewItem.getOptions().get(1).getId().equals("1"));


        if (!viewItem.getOptions().get(1).getRegion().isEmpty() && viewItem.getOptions().get(1).getId().equals("1")) {
            selectedIds.add(viewItem.getOptions().get(1).getRegion());
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            radioButton.setButtonTintList(ColorStateList.valueOf(Color.parseColor(AppUtils.getAppSetting("appManagerColor"))));


        // Attached after the initial checks, so restoring state does not fire it.
        groupId.setOnCheckedChangeListener(new TagVisibilityListener(this, groupId));


        return convertView;

    }


    @SuppressWarnings("UnnecessaryLocalVariable")
    public View bindTextViewField(View convertView, BBViewItem viewItem) {

        convertView.setTag(String.format("v_%s", viewItem.getFieldId()));
        if (viewItem.isRequired()) {
            convertView.findViewById(R.id.textReq).setVisibility(View.VISIBLE);
        }


        TextView textLabel = (TextView) convertView.findViewById(R.id.textLabel);
        textLabel.setText(viewItem.getLabel());

        TextView textView = (TextView) convertView.findViewById(R.id.textBox);
        textView.setTag(viewItem.getFieldId());
        textView.setText(viewItem.getValue());
        return convertView;

    }

    public View bindButtonField(View convertView, BBViewItem viewItem) {

        convertView.setTag(String.format("v_%s", viewItem.getFieldId()));
        // These tags use the item's value, not its field id.
        convertView.findViewById(R.id.spinnerBox).setTag(String.format("button_spinner_%s", viewItem.getValue()));
        convertView.findViewById(R.id.textReq).setTag(String.format("button_req_%s", viewItem.getValue()));
        convertView.findViewById(R.id.buttonImage).setTag(String.format("button_icon_%s", viewItem.getValue()));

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

        convertView.setTag(String.format("v_%s", viewItem.getFieldId()));

        if (viewItem.isRequired()) {
            convertView.findViewById(R.id.textReq).setVisibility(View.VISIBLE);
        }


        TextView textLabel = (TextView) convertView.findViewById(R.id.textLabel);
        textLabel.setText(viewItem.getLabel());
        textLabel.setTag(viewItem);
        EditText textBox = (EditText) convertView.findViewById(R.id.textBox);

        // getOrder holds the Android input type. 0 keeps the type set in the layout.
        int inputType = viewItem.getOrder();


        if (inputType != 0) {
            textBox.setInputType(inputType);
        }
        textBox.setTag(viewItem.getFieldId());
        // The text is set before the watcher is added further down, so filling in the stored value
        // does not trigger it.
        textBox.setText(viewItem.getValue());
        // A max length of 0 or less means no limit. setFilters replaces any filters set in the
        // layout.
        if (viewItem.getMaxLength() > 0) {
            textBox.setFilters(new InputFilter[]{new InputFilter.LengthFilter(viewItem.getMaxLength())});
        }

        LinearLayout border = (LinearLayout) convertView.findViewById(R.id.border);

        textBox.setOnFocusChangeListener(new LayoutFocusListener(this, border));


        textBox.addTextChangedListener(new PriceTextWatcher(this, textBox));


        return convertView;
    }

    @SuppressWarnings("UnnecessaryLocalVariable")
    public View bindDualTextField(View convertView, final BBViewItem viewItem) {
        convertView.setTag(viewItem.getFieldId());
        TextView textBox = (TextView) convertView.findViewById(R.id.textBox);

        TextView textBox2 = (TextView) convertView.findViewById(R.id.textBox2);

        // Needs at least two options. The texts are tagged "1_<fieldId>" and "2_<fieldId>", and
        // each opens its own picker on click.
        textBox.setText(viewItem.getOptions().get(0).getEmail());

        textBox.setTag(String.format("1_%s", viewItem.getFieldId()));

        textBox2.setText(viewItem.getOptions().get(1).getEmail());
        textBox2.setTag(String.format("2_%s", viewItem.getFieldId()));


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
        convertView.setTag(String.format("v_%s", viewItem.getFieldId()));
        if (viewItem.isRequired()) {
            convertView.findViewById(R.id.textReq).setVisibility(View.VISIBLE);
        }


        TextView textLabel = (TextView) convertView.findViewById(R.id.textLabel);
        textLabel.setText(viewItem.getLabel());

        EditText textBox = (EditText) convertView.findViewById(R.id.textBox);

        textBox.setTag(viewItem.getFieldId());

        textBox.setText(viewItem.getValue());
        if (viewItem.getMaxLength() > 0) {
            InputFilter[] filterArray = new InputFilter[1];
            filterArray[0] = new InputFilter.LengthFilter(viewItem.getMaxLength());
            textBox.setFilters(filterArray);
        }

        ImageView editImage = (ImageView) convertView.findViewById(R.id.editBigTextImg);

        // The click listener reads this tag by position: the text box first, the item second.
        ArrayList<Object> arrayList = new ArrayList<>();

        arrayList.add(textBox);
        arrayList.add(viewItem);

        editImage.setTag(arrayList);
        editImage.setOnClickListener(new BigTextPopupClickListener(this));

        AppUtils.tintImage(editImage, androidx.core.content.ContextCompat.a(activity, R.color.adminBlueDark));
        return convertView;
    }
}
