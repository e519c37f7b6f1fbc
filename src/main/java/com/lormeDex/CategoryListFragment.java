/*
 * Lists the business's categories in a RecyclerView. When the view is created, it sets up the host
 * activity's header, shows and tints the shared admin filter menu item, and points that item at an
 * add-category listener. It then fetches categories through BizAdminApi only the first time or
 * when the activity's dataChanged flag is set. Otherwise it rebinds the categories already held on
 * the fragment. The API replies through onResult, where request code 8 carries a JSON array that
 * loadCategories parses, binds to a MemberListAdapter and uses to toggle the empty-state message.
 * onDetach hides the admin menu items again.
 */
package com.lormeDex;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.forms.BizAdminApi;
import app.ui.MemberListAdapter;

import com.biz.dataManagement.Category;
import com.paptap.pt257911.R;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;

public class CategoryListFragment extends AbstractFormFragment implements View.OnClickListener, BizAdminApi.ResultCallback
{
  RecyclerView recyclerView;
  ArrayList<HashMap<String, Object>> items = new ArrayList<>();
  MemberListAdapter adapter = null;
  ArrayList<Category> categories;

  /**
   * Shows the no_category message when the list is empty and hides it otherwise. Any exception is
   * swallowed, so a null list or a missing view leaves the message as it was.
   */
  final void showEmptyState()
  {
    try
    {
      if (categories.size() == 0)
      {
        getActivity().findViewById(R.id.noSearchResult).setVisibility(View.VISIBLE);
        ((TextView) getActivity().findViewById(R.id.noSearchResult)).setText(getResources().getString(R.string.no_category));
      }
      else
      {
        getActivity().findViewById(R.id.noSearchResult).setVisibility(View.GONE);
      }
    }
    catch (Exception e) {}
  }

  @Override public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    getArguments();
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle)
  {
    rootView = inflater.inflate(R.layout.admin_preview_list_fragment, container, false);
    super.onCreateView(inflater, container, bundle);
    ((MyApp)getActivity()).setHeaderMode(false, true);
    ((MyApp)getActivity()).setTitle(getResources().getString(R.string.menu_label_141));
    ((MyApp)getActivity()).showHeader();
    ((MyApp)getActivity()).showHeader();
    applySpaceFromSettings();

    ((MyApp)getActivity()).adminFilterItem.setVisible(true);
    Drawable drawable = ((MyApp)getActivity()).adminFilterItem.getIcon();
    if (drawable != null)
    {
      // If we don't mutate the drawable, then all drawable's with this id will have a color
      // filter applied to it.
      drawable = drawable.mutate();
      // MULTIPLY blends the icon's own colours with adminBlueDark, so transparent pixels stay
      // transparent.
      drawable.setColorFilter(ContextCompat.getColor(getActivity(), R.color.adminBlueDark), PorterDuff.Mode.MULTIPLY);
      ((MyApp)getActivity()).adminFilterItem.setIcon(drawable);
    }
    ((MyApp)getActivity()).adminFilterItem.setOnMenuItemClickListener(new AddCategoryMenuListener(this));

    recyclerView = (RecyclerView) rootView.findViewById(R.id.listBtnList);
    // categories lives on the fragment object, so a re-created view reuses it unless another
    // screen has set dataChanged.
    if (categories == null || ((MyApp)getActivity()).dataChanged)
    {
      ((MyApp)getActivity()).showProgress("");
      BizAdminApi api = new BizAdminApi(getActivity(), this);
      api.loadCategories();
    }
    else
    {
      // A null response skips parsing and rebinds the list that is already held.
      loadCategories(null);
    }
    return rootView;
  }

  @Override public void onDetach()
  {
    super.onDetach();
    ((MyApp)getActivity()).hideAdminItems();
    ((MyApp)getActivity()).hideAdminItems();
    ((MyApp)getActivity()).adminFilterItem.setVisible(false);
  }

  @Override public void onPause()
  {
    super.onPause();
  }

  private void loadCategories(JSONArray response)
  {
    // Only a real response replaces the list; null means rebind the current one.
    if (response != null) categories = BizAdminApi.parseCategories(response);
    adapter = new MemberListAdapter(getActivity(), categories, R.layout.employee_selector, new CategoryEditCallback(this));
    recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
    recyclerView.setAdapter(adapter);
    recyclerView.addOnScrollListener(new ScrollHeaderListener(this));
    showEmptyState();
    ((MyApp)getActivity()).hideProgress();
  }

  @Override public void onResult(int requestCode, Object response)
  {
    ((MyApp)getActivity()).hideProgress();
    // Only request code 8 carries categories; any other code only hides the progress indicator.
    if (requestCode == 8)
    {
      try
      {
        loadCategories(new JSONArray(response.toString()));
      }
      catch (JSONException e)
      {
        // A malformed payload is only logged, leaving the old list and empty-state message
        // untouched.
        e.printStackTrace();
      }
    }
  }
}
