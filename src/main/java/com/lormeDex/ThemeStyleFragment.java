/*
 * Lets the admin browse themes in a two-column grid and record a chosen theme for the app.
 * onCreateView sets up the header and the filter menu item and requests the theme list.
 * requestThemes builds the getThemes URL from the business sku and a filter type and value, shows
 * the loader and sends the request through HttpRequestTask, which reports to onResult; helper
 * classes start their own requests through startThemeRequest. onResult hides the loader and
 * dispatches on the request code. TOGGLE_REQUEST builds the grid, EXPORT_REQUEST hands newly
 * parsed themes to the existing adapter, and IMPORT_REQUEST stores the chosen theme and closes the
 * popup.
 */
package com.lormeDex;

import android.graphics.RectF;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.forms.FormFieldBuilder;
import app.ui.ThemeAdapter;

import com.biz.dataManagement.PTBizThemeObject;
import com.paptap.pt257911.R;

import devTools.AppUtils;
import devTools.HttpRequestTask;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ThemeStyleFragment extends AbstractFormFragment implements View.OnClickListener, HttpRequestTask.HttpResponseListener {
    String filterValue;
    String filterType;
    String searchText;
    ImageView colorArrow;
    ImageView styleArrow;
    ImageView fontArrow;
    ScrollView colorPanel;
    ScrollView stylePanel;
    ScrollView fontPanel;
    JSONArray colors;
    JSONArray styles;
    RectF fontBounds;
    RectF colorBounds;
    ThemeAdapter themeAdapter;
    int selectedIndex;

    {
        this.filterType = "";
        this.filterValue = "";
        this.searchText = "";
        this.selectedIndex = 0;
    }

    private void showThemes(final JSONObject jsonObject) {
        // Starting from an empty list means a missing or malformed "themes" array still yields an
        // empty grid, and so does a null jsonObject, which onResult passes when the response is
        // not valid JSON; if "themes" parses but "colors" or "styles" fails, the themes are kept.
        ArrayList<PTBizThemeObject> themes = new ArrayList<>();
        try {
            themes = FormFieldBuilder.parseThemeObjects(jsonObject.getJSONArray("themes"));
            this.colors = jsonObject.getJSONArray("colors");
            this.styles = jsonObject.getJSONArray("styles");
        } catch (Exception ex) {
        }
        final RecyclerView view = this.rootView.findViewById(R.id.gridview);
        this.themeAdapter = new ThemeAdapter(this.getActivity(), themes, R.layout.layout_theme_image, new ThemePopupListener(this), new ThemeSelectListener(this));
        view.setLayoutManager(new GridLayoutManager(this.getActivity(), 2));
        // The current code comes from appData's type, the same field that the IMPORT_REQUEST
        // branch of onResult sets to the new theme_id.
        this.themeAdapter.selectedCode = (((MyApp) this.getActivity()).appData.getType());
        view.setAdapter(this.themeAdapter);
        view.addOnScrollListener(new ThemeScrollListener(this));
    }

    private void appendThemes(final JSONObject jsonObject) {
        // A null or malformed response ends up as an empty list handed to the adapter.
        ArrayList<PTBizThemeObject> themes = new ArrayList<>();
        try {
            themes = FormFieldBuilder.parseThemeObjects(jsonObject.getJSONArray("themes"));
        } catch (Exception ex) {
        }
        // themeAdapter is created only in showThemes, so a TOGGLE_REQUEST response must have been
        // handled before an EXPORT_REQUEST response arrives.
        this.themeAdapter.updateThemes(themes);
        ((MyApp) this.getActivity()).hideProgress();
    }

    final void hidePanels() {
        // Only panels that are visible are collapsed, each with its arrow rotated back to 0
        // degrees; hidden panels are left alone.
        if (this.colorPanel.getVisibility() == View.VISIBLE) {
            this.colorArrow.animate().rotation(0.0f).start();
            AppUtils.collapse(this.colorPanel);
        }
        if (this.stylePanel.getVisibility() == View.VISIBLE) {
            this.styleArrow.animate().rotation(0.0f).start();
            AppUtils.collapse(this.stylePanel);
        }
        if (this.fontPanel.getVisibility() == View.VISIBLE) {
            this.fontArrow.animate().rotation(0.0f).start();
            AppUtils.collapse(this.fontPanel);
        }
    }

    public void onClick(final View view) {
        super.onClick(view);
    }

    public View onCreateView(final LayoutInflater inflater, final ViewGroup viewGroup, final Bundle bundle) {
        this.rootView = inflater.inflate(R.layout.admin_preview_style_fragment, viewGroup, false);
        super.onCreateView(inflater, viewGroup, bundle);
        ((MyApp) this.getActivity()).setHeaderMode(false, true);
        ((MyApp) this.getActivity()).setTitle(this.getResources().getString(R.string.switch_style));
        ((MyApp) this.getActivity()).showHeader();
        ((MyApp) this.getActivity()).adminFilterItem.setVisible(true);
        ((MyApp) this.getActivity()).setMenuIconColor(((MyApp) this.getActivity()).adminFilterItem, R.color.adminFormBorder);
        ((MyApp) this.getActivity()).showHeader();
        this.applySpaceFromSettings();
        // The first load uses an empty filter type and value under TOGGLE_REQUEST, so its reply
        // builds the grid through showThemes.
        this.requestThemes("", "", AbstractFormFragment.TOGGLE_REQUEST);
        ((MyApp) this.getActivity()).adminFilterItem.setOnMenuItemClickListener(new FilterMenuClickListener(this));
        return this.rootView;
    }

    public void onDetach() {
        super.onDetach();
        ((MyApp) this.getActivity()).resetHeader();
        ((MyApp) this.getActivity()).resetHeader();
        ((MyApp) this.getActivity()).adminFilterItem.setVisible(false);
    }

    // Lets the helper classes of this screen start a theme request.
    static void startThemeRequest(final ThemeStyleFragment fragment, final String filterType, final String filterValue, final int requestCode) {
        fragment.requestThemes(filterType, filterValue, requestCode);
    }

    private void requestThemes(final String filterType, final String filterValue, final int requestCode) {
        // Without a network, no request is sent and the loader is never shown; a toast reports the
        // missing connection instead.
        if (AppUtils.isNetworkAvailable(this.getContext())) {
            ((MyApp) this.getActivity()).showProgress("");
            // Filter type and value go into the query as given, so the first load produces
            // filter_type=&filter_value= at the end of the URL.
            new HttpRequestTask(requestCode, this, this.getContext()).execute(new String[]{String.format("%s/api/app_admin.php?action=%s&bizid=%s&filter_type=%s&filter_value=%s", AppUtils.getPreference("paptapUrl", this.getContext()), "getThemes", ((MyApp) this.getActivity()).appData.getSku(), filterType, filterValue), null});
        } else {
            AppUtils.showToast(this.getActivity(), (ViewGroup) this.getActivity().findViewById(R.id.custom_toast_layout_id), this.getResources().getString(R.string.no_internet), "error");
        }
    }

    @Override
    public void onResult(final int requestCode, final String response) {
        ((MyApp) this.getActivity()).hideProgress();
        // The loader was hidden above for every code, this error case included, so each request
        // that showed it also ends it.
        if (requestCode == AbstractFormFragment.ERROR_REQUEST_CODE) {
            AppUtils.showToast(this.getActivity(), (ViewGroup) this.rootView.findViewById(R.id.custom_toast_layout_id), this.getResources().getString(R.string.comunication_error), "error");
        }
        if (requestCode == AbstractFormFragment.TOGGLE_REQUEST) {
            JSONObject showThemes;
            try {
                // An unparsable response is logged and passed on as null, which showThemes turns
                // into an empty grid.
                showThemes = new JSONObject(response);
            } catch (JSONException ex) {
                ex.printStackTrace();
                showThemes = null;
            }
            this.showThemes(showThemes);
        }
        if (requestCode == AbstractFormFragment.EXPORT_REQUEST) {
            JSONObject appendThemes;
            try {
                appendThemes = new JSONObject(response);
            } catch (JSONException ex) {
                ex.printStackTrace();
                appendThemes = null;
            }
            this.appendThemes(appendThemes);
        }
        // The new theme_id is stored as appData's type and theme_name as its share text;
        // closePopup and the saved snackbar run even when either key is missing, because the
        // exception is only logged.
        if (requestCode == AbstractFormFragment.IMPORT_REQUEST) {
            try {
                final JSONObject jsonObject = new JSONObject(response);
                ((MyApp) this.getActivity()).appData.setType(jsonObject.getString("theme_id"));
                ((MyApp) this.getActivity()).appData.setShareText(jsonObject.getString("theme_name"));
            } catch (JSONException ex) {
                ex.printStackTrace();
            }
            ((MyApp) this.getActivity()).closePopup("afterChangeTheme");
            AppUtils.showSnackbar(this.rootView, this.getResources().getString(R.string.forms_saved));
        }
    }
}
