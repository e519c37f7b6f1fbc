/*
 * Edits one product in a two-tab screen: a details tab holding the product form, and an options
 * tab listing the product's attributes. The details form is filled by populateForm and submitted
 * through the base class; its reply arrives in onResult(int, String) under currentAction
 * "productDetails". Attributes are added or edited in a popup that showAttributePopup builds, and
 * that popup must exist before saveAttribute runs, because saveAttribute reads the fields it sets.
 * saveAttribute sends a JSON request through BizAdminApi, and the reply comes back through
 * onResult(int, Object) with code 7 to handleSaveResponse, which updates the list. A product whose
 * item id is "0" has not been saved yet, so its options tab stays disabled until the first details
 * save returns an id.
 */
package com.lormeDex;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListPopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TabHost;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.forms.BizAdminApi;
import app.forms.FormFieldBuilder;
import app.ui.AttributeAdapter;
import app.ui.SpinnerAdapter2;

import com.biz.dataManagement.AccountInfo;
import com.biz.dataManagement.BBViewItem;
import com.biz.dataManagement.DataCategory;
import com.biz.dataManagement.PTProductObject;
import com.biz.dataManagement.ValueObject;
import com.global.PaptapApplication;
import com.global.ScrollListener;
import com.paptap.pt257911.R;
import com.rarepebble.colorpicker.ColorPickerView;

import AppConfig.JsonUtils;

import devTools.AppUtils;

import java.lang.reflect.Field;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ui.objects.ScrollViewExt;

/**
 * Serves as its own click, scroll and API-result listener, while the tab, spinner, popup and
 * dialog listeners are separate classes that each receive this fragment.
 */
public class AttributeEditorFragment extends AbstractFormFragment implements View.OnClickListener,
        ScrollListener, BizAdminApi.ResultCallback {

    TabHost tabHost;
    LinearLayout attributePopup;
    Spinner typeSpinner;
    ScrollView attributeScroll;
    DataCategory currentAttribute;
    /**
     * Bound in loadAttributes to the attributes list below, so changes made there by
     * handleSaveResponse appear after notifyDataSetChanged.
     */
    RecyclerView attributesList;
    PTProductObject product;
    ArrayList<DataCategory> attributes;
    /**
     * Set by saveAttribute from the attribute id and read by handleSaveResponse to decide between
     * updating the entry at editIndex and appending a new one.
     */
    boolean isEditing;
    int editIndex;
    /**
     * Holds one row per attribute value. saveAttribute reads every row, and
     * onDeletePropertyClicked finds rows by their "property_<id>" tag.
     */
    LinearLayout optionsContainer;
    AttributeAdapter attributesAdapter = null;
    /**
     * Index of the active tab: 0 is details and 1 is options. refreshTabs uses it to decide
     * whether the save bar shows.
     */
    int selectedTab=0;
    private String title = "";
    boolean pendingSave = false;
    int defaultTabIndex = 1;


    /**
     * Resets every tab to 40% alpha black text with a transparent indicator, then highlights only
     * the current tab in dark blue. The reset must come first, or a tab selected earlier would
     * stay highlighted.
     */
    private void updateTabStyles() {
        for (int i = 0; i < tabHost.getTabWidget().getChildCount(); i++) {
            TextView tv = tabHost.getTabWidget().getChildAt(i).findViewById(R.id.textView);
            tv.setTextColor(ContextCompat.getColor(getContext(), R.color.adminBlack));
            tv.setAlpha(.4f);
            LinearLayout line=tabHost.getTabWidget().getChildAt(i).findViewById(R.id.indicator);
            line.setBackgroundColor(Color.TRANSPARENT);
        }

        TextView tv = tabHost.getCurrentTabView().findViewById(R.id.textView);
        tv.setAlpha(1f);
        tv.setTextColor(ContextCompat.getColor(getContext(), R.color.adminBlueDark));
        LinearLayout line=tabHost.getCurrentTabView().findViewById(R.id.indicator);
        line.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.adminBlueDark));
    }


    /**
     * Shows the product's attributes in the RecyclerView, with AttributeEditCallback handling row
     * edits and AppsScrollListener receiving scroll events.
     */
    private void loadAttributes() {
        attributes = product.getAttributes();
        attributesAdapter = new AttributeAdapter(getActivity(), attributes, R.layout.attributes_admin_selector, new AttributeEditCallback(this));
        attributesList = (RecyclerView) rootView.findViewById(R.id.listDates);
        attributesList.setLayoutManager(new LinearLayoutManager(getContext()));
        attributesList.setAdapter(attributesAdapter);
        attributesList.addOnScrollListener(new AppsScrollListener(this));

        // With no attributes the list is hidden and the noDates placeholder is shown.
        // handleSaveResponse reverses this after the first successful save.
        if (attributes.size() == 0) {
            rootView.findViewById(R.id.listDates).setVisibility(View.GONE);
            rootView.findViewById(R.id.noDates).setVisibility(View.VISIBLE);
        }

        AppUtils.tintImage((ImageView) rootView.findViewById(R.id.addImage), ContextCompat.getColor(getContext(), R.color.adminBlueDark));
    }

    /**
     * Besides wiring the save button, it fills the details form and loads the attribute list.
     * onCreateView calls it only after both tabs exist, because setupProductTabs touches tab index
     * 1.
     */
    private void setupSaveButton() {
        LinearLayout button = (LinearLayout) rootView.findViewById(R.id.btn_save_form);
        button.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.adminBlueDark));
        button.setOnClickListener(this);
        button.setOnTouchListener(new FocusClickTouchListenerB(this));

        setupProductTabs();
        loadAttributes();

    }


    /**
     * The base class uses currentAction and currentUrlAction for the form submit, and
     * onResult(int, String) switches on currentAction to handle the reply.
     */
    private void setupProductTabs() {
        currentAction = "productDetails";
        currentUrlAction = "setProductDetails";
        LinearLayout mainContent = (LinearLayout) rootView.findViewById(R.id.tabHomeContent);
        populateForm(product, mainContent);
        // Item id "0" marks an unsaved product, so the button reads "next" instead of an update
        // label.
        if (product.getItemId().equals("0")) {
            ((TextView) rootView.findViewById(R.id.saveText)).setText(getResources().getString(R.string.next));
            // a new product must be saved before its options can be edited
            tabHost.getTabWidget().getChildTabViewAt(1).setEnabled(false);
        }

    }


    /**
     * Used for the options tab, where each attribute is saved from its own popup, so the bottom
     * bar and its shade are removed.
     */
    private void hideSaveBar() {
        setSpaceHeight(1);
        rootView.findViewById(R.id.bottom_shade).setVisibility(View.GONE);
        rootView.findViewById(R.id.saveButtonLayout).setVisibility(View.GONE);
    }

    /**
     * Called once in onCreateView for the initial tab; it restyles the tab headers and shows or
     * hides the save bar according to selectedTab.
     */
    final void refreshTabs() {
        if (selectedTab == 1) {
            hideSaveBar();
        } else {
            showSaveBar();
        }
        updateTabStyles();
    }

    private void showSaveBar() {
        applySpaceFromSettings();
        rootView.findViewById(R.id.bottom_shade).setVisibility(View.VISIBLE);
        rootView.findViewById(R.id.saveButtonLayout).setVisibility(View.VISIBLE);
    }

    /**
     * Both branches fall through to super.onClick, so the base class still receives every click,
     * including the form save.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.addNewInnerLayout) {
            DataCategory cat = new DataCategory();
            showAttributePopup(cat);
        }

        // A price field holding just "0" is blanked before the base class submits the form, so the
        // original price is sent empty rather than as zero.
        if (view.getId() == R.id.btn_save_form) {
            TextView tx = (TextView) rootView.findViewWithTag("md_original_price");
            if (tx.getText().toString().trim().equals("0"))
                tx.setText("");
        }

        super.onClick(view);
    }


    /**
     * Expects a "product_data" Serializable argument holding the product. A new product also needs
     * a "title" argument, which becomes the header text.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // rootView and container are assigned before super.onCreateView, and createTabIndicator
        // later inflates against container.
        rootView = inflater.inflate(R.layout.admin_preview_product_fragment, container, false);
        this.container = container;
        super.onCreateView(inflater, container, savedInstanceState);

        Bundle bundle = getArguments();
        product = (PTProductObject) bundle.getSerializable("product_data");

        ((MyApp) getActivity()).setHeaderMode(false, true);

        // A new product (id "0") has no name yet, so the caller-supplied title is used; otherwise
        // the product name is shown.
        String titleText = product.getItemId().equals("0") ? bundle.getString("title") : product.getProductName();
        ((MyApp) getActivity()).setTitle(titleText);

        applySpaceFromSettings();

        ((MyApp) getActivity()).adminAddItem.setVisible(false);
        ((MyApp) getActivity()).showHeader();

        // A TabHost found by id needs setup() before addTab, or adding tabs fails.
        tabHost = (TabHost) rootView.findViewById(R.id.tabHost);
        tabHost.setup();
        tabHost.getTabWidget().setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.admin_light_gray));

        TabHost.TabSpec detailsTab = tabHost.newTabSpec("details");
        detailsTab.setContent(R.id.tabDetails);
        detailsTab.setIndicator(createTabIndicator(getResources().getString(R.string.menu_label_397)));
        tabHost.addTab(detailsTab);

        TabHost.TabSpec optionsTab = tabHost.newTabSpec("options");
        optionsTab.setContent(R.id.tabOptions);
        optionsTab.setIndicator(createTabIndicator(getResources().getString(R.string.more_options)));
        tabHost.addTab(optionsTab);

        // The listener is set before setCurrentTab. Because tab 0 is already current, refreshTabs
        // is called directly to style the first tab and set the save bar.
        tabHost.setOnTabChangedListener(new TabChangeListener4(this));
        tabHost.setCurrentTab(selectedTab);
        refreshTabs();

        ((ScrollViewExt) rootView.findViewById(R.id.statsScroll)).setScrollViewListener(this);
        ((MyApp) getActivity()).dataChanged = false;

        // Must run after the tabs are added, because setupProductTabs may disable tab 1.
        setupSaveButton();

        ((MyApp) getActivity()).hideBottomBar();

        // Tapping the add row reaches onClick, which opens an empty attribute popup.
        LinearLayout addAttribute = (LinearLayout) rootView.findViewById(R.id.addNewInnerLayout);
        addAttribute.setOnClickListener(this);

        return rootView;
    }

    @Override
    public void onDetach() {
        super.onDetach();

        ((MyApp) getActivity()).resetHeader();
    }

    void saveAttribute(DataCategory attribute) {
        // A new attribute's values are cleared before validation and are not rebuilt from the
        // rows here. After a successful save, handleSaveResponse sets them from the server response.
        if (attribute.getId() == 0) attribute.clearValues();

        // Collects one JSON object per row. For example, a row named "Red" with color tag
        // "#FF0000" and property id 12 becomes
        // {"property_id":"12","property_color":"#FF0000","property_name":"Red"}.
        JSONArray attrValues = new JSONArray();
        EditText name = (EditText) attributePopup.findViewById(R.id.attributeName);
        // The attribute name is trimmed, so a name of only spaces is rejected and its field is
        // framed in red.
        boolean valid = name.getText().toString().trim().isEmpty() ? false : true;
        if (!valid) {
            LinearLayout parent = (LinearLayout) name.getParent();
            parent.setBackgroundResource(R.drawable.rounded_red_background);
        } else {
            LinearLayout parent = (LinearLayout) name.getParent();
            parent.setBackgroundResource(R.drawable.rounded_gray_background);
        }

        // The loop never stops early, so every empty row is marked red in one pass before the
        // single toast.
        int childs = optionsContainer.getChildCount();
        for (int i = 0; i < childs; i++) {
            View prop = optionsContainer.getChildAt(i);
            // The delete icon's tag is a two-element array: index 0 is "0" for rows loaded from
            // the attribute, and index 1 is the value id. A row's color tag carries the value data
            // that is sent as property_color.
            String[] tags = (String[]) ((ImageView) prop.findViewById(R.id.deleteProperty)).getTag();
            LinearLayout col = (LinearLayout) prop.findViewById(R.id.color);
            EditText etName = (EditText) prop.findViewById(R.id.propertyName);

            JSONObject value = new JSONObject();
            try {
                // property_id is sent as "0" when the second tag is "1", and otherwise as that
                // tag.
                value.put("property_id", tags[1].equals("1") ? "0" : tags[1]);
                value.put("property_color", col.getTag().toString());
                value.put("property_name", etName.getText().toString());
                attrValues.put(value);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Unlike the attribute name, row names are not trimmed, so a row of only spaces counts
            // as filled.
            if (etName.getText().toString().isEmpty()) {
                valid = false;
                LinearLayout parent = (LinearLayout) etName.getParent();
                parent.setBackgroundResource(R.drawable.rounded_red_background);
            } else {
                LinearLayout parent = (LinearLayout) etName.getParent();
                parent.setBackgroundResource(R.drawable.rounded_gray_background);
            }

        }

        if (!valid) {

            AppUtils.showToast(getActivity(), (ViewGroup) getActivity().findViewById(R.id.custom_toast_layout_id), getResources().getString(R.string.fill_required_fields), "error", false);

        } else {

            JSONObject data = new JSONObject();
            try {
                // Records whether this is an edit, for handleSaveResponse. Any exception while
                // building the request is swallowed, so the request can go out with missing keys.
                isEditing = attribute.getId() == 0 ? false : true;
                data.put("product_id", product.getItemId());
                data.put("attribute_id", attribute.getId());
                data.put("attribute_name", name.getText().toString());
                // For an edit, the name is not set locally; handleSaveResponse takes it from the
                // server reply instead.
                if (!isEditing) attribute.setName(name.getText().toString());
                data.put("attribute_type", ((AccountInfo) typeSpinner.getItemAtPosition(typeSpinner.getSelectedItemPosition())).getId());
                attribute.setType(((AccountInfo) typeSpinner.getItemAtPosition(typeSpinner.getSelectedItemPosition())).getId());
                data.put("data", attrValues);

            } catch (Exception e) {

            }

            ((MyApp) getActivity()).showProgress("");
            // The progress indicator stays up until onResult(int, Object) hides it. A code 7 reply
            // carries the saved attribute.
            new BizAdminApi(getActivity(), this).saveAttributes(((MyApp) getActivity()).appData.getSku(), JsonUtils.toRequestString(data, true));
        }

    }

    private View createTabIndicator(String label) {
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        // Inflating against container gives the view layout params of that container's
        // type, and the cast below holds only when they are FrameLayout params. Half the screen
        // width lets the two tabs share the full width.
        View tabIndicator = inflater.inflate(R.layout.tab_layout_no_img, container, false);
        ((FrameLayout.LayoutParams) tabIndicator.getLayoutParams()).width = JsonUtils.screenWidth / 2;

        // semiboldFont is supplied by the base class.
        TextView tv = (TextView) tabIndicator.findViewById(R.id.textView);
        tv.setTypeface(semiboldFont);
        tv.setText(label);

        return tabIndicator;
    }

    /**
     * Shows the attribute editor in the host activity's popup and marks it not dismissible, so it
     * closes only through closePopup or the close button.
     */
    void showAttributePopup(DataCategory attribute) {
        ((MyApp) getActivity()).openPopup("", false);
        ((MyApp) getActivity()).popupDismissible = false;
        LayoutInflater inflater = LayoutInflater.from(getContext());
        LinearLayout parent = (LinearLayout) getActivity().findViewById(R.id.popupData);
        // With attachToRoot true, inflate returns the parent popupData layout, not the inflated
        // layout. Later lookups through attributePopup therefore search the whole popup container.
        attributePopup = (LinearLayout) inflater.inflate(R.layout.admin_popup_attribute, parent, true);
        if (attribute.getId() == 0) {
            TextView header = (TextView) attributePopup.findViewById(R.id.header);
            header.setText(getResources().getString(R.string.add_attribute));
        } else {
            TextView header = (TextView) attributePopup.findViewById(R.id.header);
            header.setText(getResources().getString(R.string.edit_attribute));
        }
        attributeScroll = (ScrollView) attributePopup.findViewById(R.id.attributeScroll);

        typeSpinner = (Spinner) attributePopup.findViewById(R.id.spinnerBox);
        typeSpinner.setFocusableInTouchMode(true);
        typeSpinner.setOnTouchListener(new FocusClickListener(this));
        typeSpinner.setOnFocusChangeListener(new FocusChangeHandler(this));

        try {
            // we use that tech to set the popup height
            Field popup = Spinner.class.getDeclaredField("mPopup");
            popup.setAccessible(true);

            // Get private mPopup member variable and try cast to ListPopupWindow
            ListPopupWindow popupWindow = (ListPopupWindow) popup.get(typeSpinner);

            // Set popupWindow height to 800px
            popupWindow.setHeight(800);
        } catch (NoClassDefFoundError | ClassCastException | NoSuchFieldException | IllegalAccessException e) {
            // silently fail...
        }

        // Color.parseColor throws IllegalArgumentException unless the stored appManagerColor
        // preference is a valid color string.
        typeSpinner.getBackground().setColorFilter(Color.parseColor(AppUtils.getPreference("appManagerColor")), PorterDuff.Mode.SRC_ATOP);
        Drawable background = ContextCompat.getDrawable(PaptapApplication.getAppContext(), R.drawable.spinner_background);
        background.setColorFilter(ContextCompat.getColor(PaptapApplication.getAppContext(), R.color.white), PorterDuff.Mode.SRC_ATOP);
        typeSpinner.setPopupBackgroundDrawable(background);

        // Type "21" (color) selects index 0; every other type, for example "22" or "30", selects
        // index 1 (textual). The order of the states list below must match this mapping.
        int selectedState = attribute.getType().equals("21") ? 0 : 1;
        ArrayList<AccountInfo> states = new ArrayList<>();
        AccountInfo state1 = new AccountInfo();
        state1.setIdentifier("21");
        state1.setEmail(getResources().getString(R.string.color));
        states.add(state1);
        AccountInfo state2 = new AccountInfo();
        state2.setIdentifier("22");
        state2.setEmail(getResources().getString(R.string.textual));
        states.add(state2);

        SpinnerAdapter2 adapter = new SpinnerAdapter2(getActivity(), states, selectedState);
        typeSpinner.setAdapter(adapter);
        typeSpinner.setSelection(selectedState);

        // SpinnerSelectionListener receives the adapter and the attribute, so changing the type
        // can act on both.
        typeSpinner.setOnItemSelectedListener(new SpinnerSelectionListener(this, adapter, attribute));
        EditText name = (EditText) attributePopup.findViewById(R.id.attributeName);
        name.setText(attribute.getName());

        AppUtils.tintImage((ImageView) attributePopup.findViewById(R.id.addImage), ContextCompat.getColor(getContext(), R.color.adminBlueDark));

        optionsContainer = (LinearLayout) attributePopup.findViewById(R.id.optionsList);
        // Builds one row per existing value, tagged "property_<valId>" so onDeletePropertyClicked
        // can find it later.
        for (ValueObject op : attribute.getValues()) {
            RelativeLayout option = (RelativeLayout) inflater.inflate(R.layout.admin_propert_color_element, optionsContainer, false);
            option.setTag(String.format("property_%s", op.getValId()));

            LinearLayout col = (LinearLayout) option.findViewById(R.id.color);
            // Color attributes show a swatch, which must parse as a color, and open the picker on
            // tap. Textual attributes hide the swatch border.
            if (attribute.getType().equals("21")) {
                col.setBackgroundColor(Color.parseColor(op.getValData()));
                col.setOnClickListener(new ButtonClickListener(this, op, col));
            } else {
                option.findViewById(R.id.border).setVisibility(View.GONE);
            }
            col.setTag(op.getValData());

            EditText nameField = (EditText) option.findViewById(R.id.propertyName);
            nameField.setText(op.getValName());

            ImageView deleteProperty = (ImageView) option.findViewById(R.id.deleteProperty);
            // A first element of "0" marks a stored value, so deleting it asks for confirmation
            // instead of removing the row at once.
            String[] tags = {"0", String.valueOf(op.getValId())};
            deleteProperty.setTag(tags);
            AppUtils.tintImage(deleteProperty, ContextCompat.getColor(getContext(), R.color.red));
            deleteProperty.setOnClickListener(optionView -> onDeletePropertyClicked(optionView));

            optionsContainer.addView(option);
        }

        LinearLayout button = (LinearLayout) attributePopup.findViewById(R.id.addNewAttribute);
        // AddColorClickListener receives the inflater and the attribute to add new rows to
        // optionsContainer.
        button.setOnClickListener(new AddColorClickListener(this, inflater, attribute));

        // The OK button belongs to the host activity's popup, so it is made visible and rebound
        // each time a popup opens.
        ImageView save = (ImageView) getActivity().findViewById(R.id.btnOkPopUp);
        save.setVisibility(View.VISIBLE);
        AppUtils.tintImage(save, ContextCompat.getColor(getContext(), R.color.adminBlueDark));
        AppUtils.tintImage((ImageView) getActivity().findViewById(R.id.btnClosePopUp), ContextCompat.getColor(getContext(), R.color.adminBlueDark));
        save.setOnClickListener(new ItemClickListener2(this, attribute));
    }

    /**
     * On code "1", an edit rewrites the attribute at editIndex from the reply, and a new attribute
     * is built from the reply's id, name, type and values and appended. Both then refresh the
     * list.
     */
    private void handleSaveResponse(JSONObject data) {
        try {
            if (data.getString("code").equals("1")) {
                if (isEditing) {
                    // Values are cleared before parseValues fills them again. A missing key after
                    // this point throws, and the exception is only logged, so the popup stays
                    // open.
                    attributes.get(editIndex).clearValues();
                    attributes.get(editIndex).setName(data.getString("name"));
                    attributes.get(editIndex).setType(data.getString("type"));
                    attributes.get(editIndex).parseValues(data.getJSONArray("values"));
                } else {
                    DataCategory attribute = new DataCategory();
                    attribute.setId(data.getInt("id"));
                    attribute.setName(data.getString("name"));
                    attribute.setType(data.getString("type"));
                    attribute.parseValues(data.getJSONArray("values"));
                    attributes.add(attribute);
                }

                ((MyApp) getActivity()).dataChanged = true;
                ((MyApp) getActivity()).closePopup();
                // The list is shown and the placeholder hidden, because the first attribute may
                // have been added just now.
                AppUtils.showSnackbar(rootView, getResources().getString(R.string.forms_saved));
                attributesAdapter.notifyDataSetChanged();
                rootView.findViewById(R.id.listDates).setVisibility(View.VISIBLE);
                rootView.findViewById(R.id.noDates).setVisibility(View.GONE);
            } else {
                // The reply's message is treated as the name of a string resource. If no such
                // resource exists, the lookup returns 0 and the generic communication error is
                // shown instead.
                int resId = getActivity().getResources().getIdentifier(data.getString("message"), "string", getActivity().getPackageName());
                if (resId == 0) resId = R.string.comunication_error;
                AppUtils.showToast(getActivity(), (ViewGroup) rootView.findViewById(R.id.custom_toast_layout_id), getResources().getString(resId), "error", false);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Rows marked "1" in their first tag are removed right away, looked up by their
     * "property_<id>" tag. Other rows open a confirmation, and PropertyRemoveListener handles the
     * confirmed delete.
     */
    void onDeletePropertyClicked(View view) {
        String[] tags = (String[]) view.getTag();
        if (tags[0].equals("1")) {
            View row = optionsContainer.findViewWithTag(String.format("property_%s", tags[1]));
            optionsContainer.removeView(row);
        } else {
            new AlertDialog.Builder(getActivity())
                    .setTitle(getActivity().getResources().getString(R.string.delete_variation))
                    .setMessage(getActivity().getResources().getString(R.string.confirm_delete_variation))
                    .setIcon(android.R.drawable.ic_dialog_alert)
                    .setPositiveButton(android.R.string.yes, new PropertyRemoveListener(this, tags))
                    .setNegativeButton(android.R.string.no, null).show();
        }
    }

    /**
     * Hides the host popup header and shows the color overlay inside the attribute popup, starting
     * from the value's current color. The value data must parse as a color.
     */
    void showColorPicker(ValueObject option, LinearLayout col) {
        RelativeLayout colorContainer = (RelativeLayout) attributePopup.findViewById(R.id.colorWrapper);
        getActivity().findViewById(R.id.popupHeader).setVisibility(View.GONE);
        colorContainer.setVisibility(View.VISIBLE);

        ImageView close = (ImageView) attributePopup.findViewById(R.id.btnCloseColor);
        ImageView ok = (ImageView) attributePopup.findViewById(R.id.btnOkColor);
        AppUtils.tintImage(close, ContextCompat.getColor(getContext(), R.color.adminBlueDark));
        AppUtils.tintImage(ok, ContextCompat.getColor(getContext(), R.color.adminBlueDark));
        ColorPickerView colorPicker = (ColorPickerView) attributePopup.findViewById(R.id.colorPicker);
        colorPicker.setColor(Color.parseColor(option.getValData()));

        close.setOnClickListener(new PopupCloseListener(this, colorContainer));
        // ColorPickListener receives the swatch, the picker and the value, so it can apply the
        // chosen color to them and close the overlay.
        ok.setOnClickListener(new ColorPickListener(this, colorContainer, col, colorPicker, option));

    }

    @Override
    public void onScrollChanged(ScrollViewExt scrollViewExt, int x, int y, int oldx, int oldy) {
        // Only y is tested. At the top (y == 0) the header shade is hidden; otherwise it is shown
        // and y is passed on.
        Log.i("Scroll view: ", String.format("%s, %s, %s, %s",x,y,oldx,oldy));
        if (y == 0) {
            hideHeaderShade();
            onVisibilityRefreshed();
        } else {
            showHeaderShade();
            onSelectionChanged(y);
        }

        // We take the last son in the scrollview
        View view = scrollViewExt.getChildAt(scrollViewExt.getChildCount() - 1);
        int diff = (view.getBottom() - (scrollViewExt.getHeight() + scrollViewExt.getScrollY()));
    }

    /**
     * Receives replies from BizAdminApi. The null-activity check skips replies that arrive after
     * the fragment has left its activity.
     */
    @Override
    public void onResult(int code, Object derivedData) {
        if (getActivity() != null) {
            ((MyApp) getActivity()).hideProgress();

            // Code 0 carries an error message string. The details save button is made clickable
            // again so the user can retry.
            if (code == 0) {
                AppUtils.showToast(getActivity(), (ViewGroup) getActivity().findViewById(R.id.custom_toast_layout_id), (String) derivedData, "error", false);
                rootView.findViewById(R.id.btn_save_form).setClickable(true);
            }

            // derivedData is turned into text and parsed as JSON. Text that does not parse is only
            // logged, and no message is shown.
            if (code == 7) {  //Attribute or options are saved
                try {
                    handleSaveResponse(new JSONObject(derivedData.toString()));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * The base class handles the reply first. This override then acts only when currentAction is
     * "productDetails".
     */
    @Override
    public void onResult(int code, String data) {
        super.onResult(code, data);
        if (getActivity() == null) return;
        try {
            JSONObject dataF = new JSONObject(data);
            switch (currentAction) {
                case "productDetails":
                    // Code "1" means the details were saved, so the button switches to the update
                    // label.
                    if (dataF.getString("code").equals("1")) {
                        ((TextView) rootView.findViewById(R.id.saveText)).setText(getResources().getString(R.string.forms_update));

                        // For a new product the reply's "data" holds the new item id. It is stored
                        // on the product and copied into every form field of type "value", so
                        // later saves update this product instead of creating another one.
                        if (product.getItemId().equals("0")) {
                            product.setItemId(dataF.getString("data"));
                            for (BBViewItem field : FormFieldBuilder.fields) {
                                if (field.getType().equals("value")) {
                                    field.setValue(dataF.getString("data"));
                                }

                                // The field titled "md_head" holds the entered name, which becomes
                                // the header title.
                                if (field.getTitle().equals("md_head")) {
                                    ((MyApp) getActivity()).setTitle(field.getText());
                                }

                            }

                            // With an id assigned, the options tab is enabled and selected, so
                            // attributes can be added next.
                            tabHost.getTabWidget().getChildTabViewAt(1).setEnabled(true);
                            selectedTab = 1;
                            tabHost.setCurrentTab(selectedTab);
                        }

                        AppUtils.showSnackbar(rootView, getResources().getString(R.string.forms_saved));
                    } else if (dataF.getString("code").equals("0")) {
                        // As in handleSaveResponse, the message names a string resource and falls
                        // back to the generic error. Codes other than "1" or "0" always show the
                        // generic error.
                        int resId = getActivity().getResources().getIdentifier(dataF.getString("message"), "string", getActivity().getPackageName());
                        if (resId == 0) resId = R.string.comunication_error;
                        AppUtils.showToast(getActivity(), (ViewGroup) rootView.findViewById(R.id.custom_toast_layout_id), getResources().getString(resId), "error", false);
                    } else AppUtils.showToast(getActivity(), (ViewGroup) rootView.findViewById(R.id.custom_toast_layout_id), getResources().getString(R.string.comunication_error), "error", false);

                    break;
            }


        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
