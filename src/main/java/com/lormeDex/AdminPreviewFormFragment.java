/*
 * Shows an editable form for one module's details and copies saved values back into the app's
 * stored copy of that module. onCreateView turns the "element_data" argument from JSON into
 * modData and sets up the header. It then requests the form section, loads the default icon when
 * the module picture contains "mod", and attaches RestoreClickListener to the restore image.
 * onClick sets field 4 from field 2 before handing the click to the superclass. onResult then
 * writes the name, mobile name and picture into the matching module in app data. The static
 * FormFieldBuilder.fields list is shared state: RestoreClickListener writes field 2, and onClick
 * reads it.
 */
package com.lormeDex;

import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import app.forms.FormFieldBuilder;

import com.biz.dataManagement.BBViewItem;
import com.biz.dataManagement.PTBizModData;
import com.global.ScrollListener;
import com.google.gson.Gson;
import com.paptap.pt257911.R;
import com.squareup.picasso.Picasso;

import devTools.AppUtils;

import org.json.JSONException;
import org.json.JSONObject;

import ui.objects.ScrollViewExt;

public class AdminPreviewFormFragment extends AbstractFormFragment
        implements View.OnClickListener, ScrollListener {

    @Override
    public void onResult(int requestCode, String result) {
        // The superclass sees every result first; only SAVE_FORM_REQUEST gets extra handling here,
        // and other request codes get none.
        super.onResult(requestCode, result);
        if(requestCode == SAVE_FORM_REQUEST) {
            // A detached fragment has no activity, and the MyApp calls below would fail on null,
            // so the whole update is skipped.
            if(getActivity() != null) {
                // Updating the stored module with the saved values
                try {
                    JSONObject response = new JSONObject(result);
                    // Only code "1" updates the stored module; any other code still falls through
                    // to hide the progress and show the saved snackbar.
                    if (response.getString("code").equals("1")) {
                        // Get mod data from placebank
                        PTBizModData mod = ((MyApp) getActivity()).appData.findBizMod(modData.getBizModId());
                        // Fields are matched by title, not by position, so their order does not
                        // matter, and titles outside the switch are ignored. For "mod_icon" the
                        // new picture comes from the response's "mod_pic", not from the field
                        // text.
                        for(BBViewItem item: FormFieldBuilder.fields) {
                            switch (item.getTitle()) {
                                // Module names
                                case "mod_name":
                                    mod.setBizModName(item.getText());
                                    break;
                                case "mod_mobile_name":
                                    mod.setBizModMobileName(item.getText());
                                    break;
                                case "mod_icon":
                                    mod.setBizModPic(response.getString("mod_pic"));
                                    break;
                            }
                        }
                    }

                } catch (JSONException err) {
                    // A bad response or a missing key stops the loop part way, but the progress is
                    // still hidden below.
                    err.printStackTrace();
                }

                // Remove loading modal
                ((MyApp) getActivity()).hideProgress();
                AppUtils.showSnackbar(rootView, getResources().getString(R.string.forms_saved), R.color.white, Color.BLUE);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Field 2 holds the icon value. After a restore it holds the default URL ending in
        // "mod<id>.png", which contains "mod", so field 4 becomes "1".
        Boolean isModule = FormFieldBuilder.fields.get(2).getText().contains("mod");
        if(isModule) {
            FormFieldBuilder.fields.get(4).setText("1");
        } else {
            FormFieldBuilder.fields.get(4).setText("0");
        }

        // The field is updated before delegating, so the superclass handles the click with the new
        // field 4 value.
        super.onClick(v);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // rootView is assigned before super.onCreateView, so it is already set when the superclass
        // runs.
        rootView = inflater.inflate(R.layout.admin_preview_form_fragment, container, false);

        super.onCreateView(inflater, container, savedInstanceState);

        // Extracting info from arguments
        Bundle arg = getArguments();
        // element_data must be a JSON string for PTBizModData; without an arguments bundle,
        // getString is called on null and throws.
        modData = new Gson().fromJson(
            arg.getString("element_data"),
            new PTBizModDataTypeToken(this).getType()
        );

        // Hiding the menu and showing back button
        MyApp activity = (MyApp) getActivity();
        activity.setHeaderMode(false, true);
        activity.setTitle(modData.getBizModName());
        activity.hideBottomBar();

        applySpaceFromSettings();

        // Scroll view listener
        ScrollViewExt scroll = (ScrollViewExt) rootView.findViewById(R.id.mainScroll);
        scroll.setScrollViewListener(this);

        // Requesting module form content
        requestSection("moduleDetails", "setModuleDetails", true, modData);

        // Setting up the image
        ImageView icon = (ImageView) rootView.findViewWithTag("mod_icon");

        // The URL follows the pattern "<storageUrl>/images/mobile_modules/mod<id>.png"; for
        // example, module id 7 loads "mod7.png" from the storage URL preference.
        if(modData.getBizModPic().contains("mod")) {
            Picasso.with(getContext())
                .load(String.format(
                    "%s/images/mobile_modules/mod%s.png",
                    AppUtils.getPreference("storageUrl", getContext()),
                    modData.getBizModId())
                )
                .into(icon);
        }

        // Setting up the backup on click event
        final ImageView restore = (ImageView) rootView.findViewById(R.id.restoreImage);
        restore.setVisibility(View.VISIBLE);
        // The listener gets the icon view so a restore can reload the image in place.
        restore.setOnClickListener(new RestoreClickListener(this, icon));

        return rootView;
    }

    @Override
    public void onDetach() {
        // Brings back the header mode and bottom bar that onCreateView changed.
        super.onDetach();
        ( (MyApp) getActivity()).resetHeader();
        ((MyApp) getActivity()).showBottomBar();
    }

    @Override
    public void onScrollChanged(ScrollViewExt scrollView, int x, int y, int oldx, int oldy) {
        Log.i("Scroll view: ",String.format("%s, %s, %s, %s", x,y,oldx,oldy));
        // y is the vertical scroll offset. The shade stays hidden only at the very top and shows
        // for any offset other than 0.
        if(y == 0) {
            hideHeaderShade();
        } else {
            showHeaderShade();
        }
    }
}
