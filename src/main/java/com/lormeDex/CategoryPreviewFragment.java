/*
 * Shows a category preview form, requests the "editCategory" section for the Category given in the
 * arguments, and reports the server's reply. onCreateView reads the arguments, sets up the header,
 * hides the add-item action and listens to the scroll view. onResult then parses the JSON reply
 * for the pending action. The scroll position toggles the header shade.
 */
package com.lormeDex;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import org.json.JSONException;
import org.json.JSONObject;

import com.biz.dataManagement.Category;
import com.global.ScrollListener;
import com.paptap.pt257911.R;
import ui.objects.ScrollViewExt;
import devTools.AppUtils;

public class CategoryPreviewFragment extends AbstractFormFragment
    implements View.OnClickListener, ScrollListener {

  Category categoryData;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    // rootView has to be set here, before super.onCreateView and before the findViewById calls
    // below.
    rootView = inflater.inflate(R.layout.admin_preview_form_fragment, container, false);

    super.onCreateView(inflater, container, savedInstanceState);

    Bundle b = getArguments();
    // Requires arguments that hold a Category under "category_data"; the title comes from the same
    // bundle.
    categoryData = (Category) b.getSerializable("category_data");

    ((MyApp) getActivity()).setHeaderMode(false, true);
    ((MyApp) getActivity()).setTitle(b.getString("title"));

    applySpaceFromSettings();

    ((MyApp) getActivity()).adminAddItem.setVisible(false);

    ((ScrollViewExt) rootView.findViewById(R.id.mainScroll)).setScrollViewListener(this);

    ((MyApp) getActivity()).dataChanged = false;
    // The reply arrives in onResult, which only handles it while currentAction equals
    // "editCategory".
    requestSection("editCategory", "editCategory", true, categoryData);

    return rootView;
  }

  @Override
  public void onClick(View v) {
    super.onClick(v);
  }

  @Override
  public void onScrollChanged(ScrollViewExt scrollView, int x, int y, int oldX, int oldY) {
    Log.i("Scroll view: ", String.format("%s, %s, %s, %s", x, y, oldX, oldY));
    // The shade is hidden only at the very top, where y is 0; any other offset shows it.
    if (y == 0) {
      hideHeaderShade();
    }
    else{
      showHeaderShade();
    }

  }

  @Override
  public void onDetach() {
    super.onDetach();
    ((MyApp) getActivity()).resetHeader();
  }

  @Override
  public void onResult(int requestCode, String successData) {
    super.onResult(requestCode, successData);
    // Ignores the reply once the fragment is no longer attached to an activity.
    if (getActivity() == null) return;

    try {
      JSONObject jObject = new JSONObject(successData);

      switch (currentAction) {
        case "editCategory":
          // Code "1" refreshes app data and confirms the save; codes other than "1" and "-1" give
          // no feedback.
          if (jObject.getString("code").equals("1")) {
            ((MyApp) getActivity()).refreshData();
            AppUtils.showSnackbar(rootView, getResources().getString(R.string.forms_saved));
          }
          else if (jObject.getString("code").equals("-1")) {
            // The message is used as a string-resource name; getIdentifier returns 0 when no such
            // resource exists, and then the raw message text is shown.
            String message = jObject.getString("message");

            // Get string ID for message
            int messageId = getActivity().getResources().getIdentifier(message, "string", getActivity().getPackageName());

            AppUtils.showToast(getActivity(), (ViewGroup) rootView.findViewById(R.id.custom_toast_layout_id),
                messageId != 0 ? getResources().getString(messageId) : message, "error", false);
          }

          break;
      }
    } catch (JSONException e) {
      e.printStackTrace();
    }
  }
}
