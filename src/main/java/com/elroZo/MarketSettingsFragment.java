/*
 * Shows and saves the user's country, state and distance preferences. onCreateView reads the
 * settings row from tbl_settings and fills the country and state spinners from the Country and
 * state tables, selecting the stored entries. It also sets up the km/miles buttons and the 0 to
 * 100 distance bar, tinting them with the accent color of the hosting MarketActivity. selectKm and
 * selectMiles change distanceType, which saveSettings reads along with the spinner selections and
 * the bar progress. The save button runs saveSettings, which validates the input, updates
 * tbl_settings, reloads settings, stores country and state preferences and finishes the activity.
 */
package com.elroZo;

import android.database.Cursor;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListPopupWindow;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.ui.SpinnerAdapter2;

import com.biz.dataManagement.AccountInfo;
import com.global.PaptapApplication;
import com.paptap.pt257911.R;

import devTools.AppUtils;

import AppConfig.JsonUtils;

import java.lang.reflect.Field;
import java.util.ArrayList;

@SuppressWarnings("ALL")
public class MarketSettingsFragment extends BaseMarketFragment  implements
        View.OnClickListener {
    /**
     * "0" means no state is chosen; it matches the id of the blank placeholder entry added to the
     * state list.
     */
    private String selectedStateId = "0";
    private String distanceType = "";
    devTools.DbHelper database;

    Spinner stateSpinner;
    Spinner countrySpinner;
    LinearLayout stateWrapper;


    LinearLayout stateBorder;
    LinearLayout countryBorder;
    TextView distanceText;
    private Button kmButton, milesButton;
    SeekBar distanceBar;

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        rootView = inflater.inflate(R.layout.market_settings_frame,container,false);

        database = new devTools.DbHelper(PaptapApplication.getAppContext());
        // The stored country, unit and distance are read before any view is filled, because the
        // spinners and distance controls start from these values.
        final Cursor cursor = database.queryCursor("SELECT * FROM tbl_settings");
        final String countryId = cursor.getString(cursor.getColumnIndex("USR_COUNTRY_ID"));
        distanceType = cursor.getString(cursor.getColumnIndex("USR_DISTANCE_TYPE"));
        final int distanceValue = cursor.getInt(cursor.getColumnIndex("USR_DISTANCE"));

        // A stored state is kept only when the country id is "1" and the state column is non-null
        // and non-empty. Otherwise selectedStateId stays "0" and the state spinner opens on the
        // placeholder.
        if  (countryId.equals("1") && cursor.getString(cursor.getColumnIndex("USR_STATE_ID")) != null && !cursor.getString(cursor.getColumnIndex("USR_STATE_ID")).equals(""))
            selectedStateId = cursor.getString(cursor.getColumnIndex("USR_STATE_ID"));
        cursor.close();

        final LinearLayout btnProfileSettings = rootView.findViewById(R.id.btnUpdateProfile);
        btnProfileSettings.setOnClickListener(this);
        btnProfileSettings.setBackgroundColor(Color.parseColor(((MarketActivity)getActivity()).marketData.getAccentColor()));

        TextView captionView = rootView.findViewById(R.id.countryReq);
        captionView.setTextColor(Color.parseColor(((MarketActivity)getActivity()).marketData.getAccentColor()));
        countrySpinner = rootView.findViewById(R.id.countrySpinner);
        countryBorder = rootView.findViewById(R.id.countryBorder);

        captionView = rootView.findViewById(R.id.stateReq);
        captionView.setTextColor(Color.parseColor(((MarketActivity)getActivity()).marketData.getAccentColor()));
        stateSpinner = rootView.findViewById(R.id.stateSpinner);
        stateBorder = rootView.findViewById(R.id.stateBorder);
        stateWrapper = rootView.findViewById(R.id.stateWrapper);

        countrySpinner.setOnFocusChangeListener(new FirstFieldFocusListener(this));

        final Cursor countries = database.queryCursor("SELECT country_id ,country_name FROM Country order by country_name");

        // Each country becomes an AccountInfo with its id set through setIdentifier and its name
        // through setEmail; the matching below reads the id back with getId.
        final ArrayList<AccountInfo> data = new ArrayList<>();
        if (countries != null && countries.moveToFirst()) {
            do {
                final AccountInfo entry = new AccountInfo();
                entry.setIdentifier(countries.getString(0));
                entry.setEmail(countries.getString(1));
                data.add(entry);
            } while (countries.moveToNext());
        }
        if (countries != null)
            countries.close();

        // Falls back to index 0, the first country by name, when the stored country id is not in
        // the list.
        int selectedIndex = 0;
        for (int i = 0; i < data.size(); i++)
            if  (data.get(i).getId().equals(countryId)) {
                selectedIndex = i;
                break;
            }
        final SpinnerAdapter2 countryAdapter = new SpinnerAdapter2(getActivity(), data, selectedIndex);
        countrySpinner.setAdapter(countryAdapter);
        countrySpinner.setSelection(selectedIndex);
        countrySpinner.setOnItemSelectedListener(new FilterSpinnerListener(this, countryAdapter));

        stateSpinner.setOnFocusChangeListener(new SecondFieldFocusListener(this));

        final Cursor states = database.queryCursor("SELECT state_id ,state_name FROM state order by state_name");

        final ArrayList<AccountInfo> stateList = new ArrayList<>();
        // The placeholder with id "0" and a blank label sits at index 0, so it is both the default
        // selection and the value saveSettings treats as no state.
        final AccountInfo selectInfo = new AccountInfo();
        selectInfo.setIdentifier("0");
        selectInfo.setEmail(" ");
        stateList.add(selectInfo);
        if (states != null && states.moveToFirst()) {
            do {
                final AccountInfo entry = new AccountInfo();
                entry.setIdentifier(states.getString(0));
                entry.setEmail(states.getString(1));
                stateList.add(entry);
            } while (states.moveToNext());
        }
        if (states != null)
            states.close();

        int stateIndex = 0;
        for (int i = 0; i < stateList.size(); i++)
            if  (stateList.get(i).getId().equals(selectedStateId)) {
                stateIndex = i;
                break;
            }
        final SpinnerAdapter2 stateAdapter = new SpinnerAdapter2(getActivity(), stateList, stateIndex);
        stateSpinner.setAdapter(stateAdapter);
        stateSpinner.setSelection(stateIndex);
        stateSpinner.setOnItemSelectedListener(new SpinnerIndexListener(this, stateAdapter));

        kmButton = rootView.findViewById(R.id.btnKM);
        kmButton.setTypeface(typeface);

        milesButton = rootView.findViewById(R.id.btnMiles);
        milesButton.setTypeface(typeface);

        // Both unit buttons get listeners built with this fragment; the chosen unit itself lives
        // in distanceType, which selectKm and selectMiles set.
        kmButton.setOnClickListener(new SearchButtonListener(this));
        milesButton.setOnClickListener(new ResetClickListener(this));

        // A stored type of "0" selects kilometres and any other value selects miles. These calls
        // need kmButton and milesButton, which are assigned just above.
        if (distanceType.equals("0"))
            selectKm();
        else
            selectMiles();

        ((GradientDrawable)rootView.findViewById(R.id.layoutDistanceSwitcherLayout).getBackground()).setStroke(AppUtils.dpToPx(2), Color.parseColor(((MarketActivity)getActivity()).marketData.getAccentColor()));

        distanceText = rootView.findViewById(R.id.distanceText);
        distanceText.setText(Integer.toString(distanceValue));

        distanceBar = rootView.findViewById(R.id.distanceBar);
        distanceBar.getProgressDrawable().setColorFilter(Color.parseColor(((MarketActivity)getActivity()).marketData.getAccentColor()), PorterDuff.Mode.SRC_ATOP);
        final Drawable thumb = ContextCompat.getDrawable(getContext(), R.drawable.seek_thumb);
        thumb.setColorFilter(new PorterDuffColorFilter(Color.parseColor(((MarketActivity)getActivity()).marketData.getAccentColor()), PorterDuff.Mode.MULTIPLY));
        distanceBar.setThumb(thumb);
        distanceBar.setMax(100);
        // The text above shows the stored value unchanged while the bar clamps it to 0 through
        // 100, so a stored 150 shows "150" with the bar at 100.
        distanceBar.setProgress(distanceValue);
        distanceBar.setOnSeekBarChangeListener(new PriceSeekBarListener(this));


        return rootView;
    }
    /**
     * Styles a spinner and its border layout: touch and focus listeners highlight the border, the
     * dropdown height is capped, and the background and popup are tinted.
     */
    void setupSpinner(Spinner spinner, final LinearLayout border) {
        spinner.setOnTouchListener(new SpinnerTouchListener(this));
        spinner.setOnFocusChangeListener(new SpinnerFocusListener(this, border));

        // Limit the dropdown height through the spinner's private popup field
        try {
            // In dropdown mode the private mPopup field holds a ListPopupWindow, whose height is
            // set to 800 pixels. A dialog-mode popup fails the cast, and that failure or a missing
            // field is swallowed, so the default height stays.
            Field popupField = Spinner.class.getDeclaredField("mPopup");
            popupField.setAccessible(true);
            ListPopupWindow popupWindow = (ListPopupWindow) popupField.get(spinner);
            popupWindow.setHeight(800);
        } catch (ClassCastException | NoClassDefFoundError | NoSuchFieldException | IllegalAccessException ignored) {

        }

        spinner.getBackground().setColorFilter(Color.parseColor(((MarketActivity)getActivity()).marketData.getAccentColor()), PorterDuff.Mode.SRC_ATOP);
        final Drawable popupDrawable = ContextCompat.getDrawable(PaptapApplication.getAppContext(), R.drawable.spinner_background);
        popupDrawable.setColorFilter(ContextCompat.getColor(PaptapApplication.getAppContext(), R.color.white), PorterDuff.Mode.SRC_ATOP);
        spinner.setPopupBackgroundDrawable(popupDrawable);
    }
    @Override
    public void onPause() {
        super.onPause();

    }
    /**
     * Marks kilometres as chosen: the km button gets the accent fill with white text, the miles
     * button the reverse, and distanceType becomes "0" for saveSettings to write.
     */
    final void selectKm() {
        kmButton.setBackgroundColor(Color.parseColor(((MarketActivity)getActivity()).marketData.getAccentColor()));
        kmButton.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
        milesButton.setBackgroundResource(R.color.white);
        milesButton.setTextColor(Color.parseColor(((MarketActivity)getActivity()).marketData.getAccentColor()));
        distanceType = "0";
    }

    /**
     * Same as selectKm with the roles swapped, setting distanceType to "1".
     */
    final void selectMiles() {
        kmButton.setBackgroundResource(R.color.white);
        kmButton.setTextColor(Color.parseColor(((MarketActivity)getActivity()).marketData.getAccentColor()));
        milesButton.setBackgroundColor(Color.parseColor(((MarketActivity)getActivity()).marketData.getAccentColor()));
        milesButton.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
        distanceType = "1";
    }

    /**
     * Reads the ids of the selected spinner entries, trimmed, and validates them before anything
     * is written.
     */
    private void saveSettings() {
        final String countryId = ((AccountInfo)countrySpinner.getItemAtPosition(countrySpinner.getSelectedItemPosition())).getId().trim();
        final String stateId = ((AccountInfo)stateSpinner.getItemAtPosition(stateSpinner.getSelectedItemPosition())).getId().trim();

        // A country id of "0" shows an error toast and saves nothing.
        if  (countryId.equals("0")) {
            AppUtils.showToast(getActivity(), (ViewGroup) getActivity().findViewById(R.id.custom_toast_layout_id), getResources().getString(R.string.menu_label_101), "error");
            return;
        }

        // Country "1" also needs a state, so the save stops while its placeholder "0" is selected.
        // Other countries save whatever state id is selected, "0" included.
        if  (countryId.equals("1") && stateId.equals("0")) {
            AppUtils.showToast(getActivity(), (ViewGroup) getActivity().findViewById(R.id.custom_toast_layout_id), getResources().getString(R.string.menu_label_18), "error");
            return;
        }

        // The update has no WHERE clause, so it sets these columns on every row of tbl_settings;
        // the distance is the bar's progress, 0 to 100.
        final String sqlupdate = String.format("update tbl_settings set USR_COUNTRY_ID='%s',USR_STATE_ID='%s',USR_DISTANCE_TYPE='%s',USR_DISTANCE='%s'", countryId, stateId, distanceType, distanceBar.getProgress());
        database.execSql(sqlupdate);
        // Settings are reloaded right after the write, then country and state are also saved as
        // preferences before the activity closes.
        JsonUtils.reloadSettings(getActivity());

        AppUtils.savePreference("country", countryId, getContext());
        AppUtils.savePreference("state", stateId, getContext());
        android.widget.Toast.makeText(getActivity(),  getResources().getString(R.string.forms_saved),
                android.widget.Toast.LENGTH_LONG).show();
        getActivity().finish();
    }


    @Override
    public void onClick(final View view) {
        final int id =  view.getId();
        // Only the save button is routed through here; clicks from other views are ignored.
        switch (id) {
            case R.id.btnUpdateProfile:
                saveSettings();
                break;
        }
    }
}
