/*
 * Lets the admin choose one of four app layouts. Each layout tile carries its layout id as its
 * view tag. A click highlights the tile at once and, when online, sends a setLayout request with
 * the business sku and that id. onResult hides the progress and shows a toast on error; after a
 * successful update it stores the returned layout_id through setIconColor. onCreateView reads the
 * same value back to highlight the current layout.
 */
package com.lormeDex;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.global.ScrollListener;
import com.paptap.pt257911.R;

import org.json.JSONException;
import org.json.JSONObject;

import devTools.AppUtils;
import devTools.HttpRequestTask;
import ui.objects.ScrollViewExt;

public class SwitchLayoutFragment extends AbstractFormFragment
        implements View.OnClickListener, ScrollListener , HttpRequestTask.HttpResponseListener {

    /**
     * The highlight changes before any request is sent, so the UI shows the new choice even
     * offline. The stored layout changes only in onResult.
     */
    private void switchLayout(String layoutId) {

        // Updating UI
        highlightLayout(layoutId);

        // Saving on the database and refreshing the ui
        if(AppUtils.isNetworkAvailable(getContext())) {
            ((MyApp) getActivity()).showProgress("");
            // For example,
            // "<paptapUrl>/api/app_admin.php?action=setLayout&bizid=<sku>&layout_id=3".
            String query =  String.format("%s/api/app_admin.php?action=%s&bizid=%s&layout_id=%s",
                AppUtils.getPreference("paptapUrl", getContext()),
                "setLayout",
                ((MyApp) getActivity()).appData.getSku(),
                layoutId);

            // UPDATE_REQUEST is the code that onResult checks for this response.
            new HttpRequestTask(UPDATE_REQUEST, this, getContext()).execute(query, null);
        } else {
            AppUtils.showToast(getActivity(),
                (ViewGroup) getActivity().findViewById(R.id.custom_toast_layout_id),
                getResources().getString(R.string.no_internet),
                "error");
        }
    }

    /**
     * All four tiles are reset to plain first, so only the requested tile ends up highlighted.
     */
    private void highlightLayout(String layoutId) {
        // Removes all highlighted classes
        rootView.findViewById(R.id.img1).setVisibility(View.VISIBLE);
        rootView.findViewById(R.id.img1Back).setVisibility(View.GONE);
        rootView.findViewById(R.id.img1Selected).setVisibility(View.GONE);

        rootView.findViewById(R.id.img2).setVisibility(View.VISIBLE);
        rootView.findViewById(R.id.img2Back).setVisibility(View.GONE);
        rootView.findViewById(R.id.img2Selected).setVisibility(View.GONE);

        rootView.findViewById(R.id.img3).setVisibility(View.VISIBLE);
        rootView.findViewById(R.id.img3Back).setVisibility(View.GONE);
        rootView.findViewById(R.id.img3Selected).setVisibility(View.GONE);

        rootView.findViewById(R.id.img4).setVisibility(View.VISIBLE);
        rootView.findViewById(R.id.img4Back).setVisibility(View.GONE);
        rootView.findViewById(R.id.img4Selected).setVisibility(View.GONE);

        // Turns on the selection background
        Integer idPlain = getResources()
            .getIdentifier(
                String.format("img%s", layoutId),
                "id",
                getContext().getPackageName());

        Integer idBlur = getResources()
                .getIdentifier(
                        String.format("img%sBack", layoutId),
                        "id",
                        getContext().getPackageName());

        Integer idCheck = getResources()
                .getIdentifier(
                        String.format("img%sSelected", layoutId),
                        "id",
                        getContext().getPackageName());

        // Paint and show selection check at the image footer
        rootView.findViewById(idPlain).setVisibility(View.GONE);
        rootView.findViewById(idBlur).setVisibility(View.VISIBLE);
        ImageView selImage = (ImageView) rootView.findViewById(idCheck);
        selImage.setVisibility(View.VISIBLE);
        // Colors the check mark with the admin dark blue.
        AppUtils.tintImage(selImage, ContextCompat.getColor(getContext(), R.color.adminBlueDark));
    }

    @Override
    public void onScrollChanged(ScrollViewExt scrollView, int x, int y, int oldx, int oldy) {
        Log.i("Scroll view: ",String.format("%s, %s, %s, %s", x,y,oldx,oldy));
        if(y == 0) {
            hideHeaderShade();
        } else {
            showHeaderShade();
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // super.onClick runs first for every click; only the four layout tiles switch layouts,
        // each passing its tag as the layout id.
        if (v.getId() == R.id.layout1 ||
                v.getId() == R.id.layout2 ||
                v.getId() == R.id.layout3 ||
                v.getId() == R.id.layout4) {

            // In order to save it on the database
            switchLayout(v.getTag().toString());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(
            R.layout.admin_preview_layout_fragment, container, false);

        super.onCreateView(inflater, container, savedInstanceState);

        // Hiding the menu and showing back button
        MyApp activity = (MyApp) getActivity();
        activity.setHeaderMode(false, true);
        activity.setTitle(getResources().getString(R.string.switch_layout_line));
        activity.hideBottomBar();

        applySpaceFromSettings();

        // Adding actions to the widget
        rootView.findViewById(R.id.layout1).setOnClickListener(this);
        rootView.findViewById(R.id.layout2).setOnClickListener(this);
        rootView.findViewById(R.id.layout3).setOnClickListener(this);
        rootView.findViewById(R.id.layout4).setOnClickListener(this);

        // Scroll view listener
        ScrollViewExt scroll = (ScrollViewExt) rootView.findViewById(R.id.mainScroll);
        scroll.setScrollViewListener(this);

        // Get the current layout
        highlightLayout( activity.appData.getIconColor());

        return rootView;
    }

    @Override
    public void onDetach() {
        // Brings back the header and bottom bar that onCreateView changed.
        super.onDetach();
        ( (MyApp) getActivity()).resetHeader();
        ((MyApp) getActivity()).showBottomBar();
    }

    @Override
    public void onResult(int requestCode, String result) {
        // Remove loading modal
        ((MyApp) getActivity()).hideProgress();

        // An error only shows a toast; the update branch below matches a different code.
        if (requestCode == ERROR_REQUEST_CODE) {
            AppUtils.showToast(getActivity(),
                (ViewGroup) rootView.findViewById(R.id.custom_toast_layout_id),
                getResources().getString(R.string.comunication_error),
                "error");
        }

        if(requestCode == UPDATE_REQUEST) {
            try {
                JSONObject response = new JSONObject(result);
                // The success flag here is "result", whereas AdminPreviewFormFragment checks
                // "code".
                if (response.getString("result").equals("1")) {
                    ((MyApp) getActivity()).appData.setIconColor(response.getString("layout_id"));
                    AppUtils.showSnackbar(rootView, getResources().getString(R.string.forms_saved));
                }
            } catch (JSONException e) {
                // A parse failure is only logged, with no message to the user.
                e.printStackTrace();
            }
        }
    }
}
