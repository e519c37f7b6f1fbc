/*
 * Lists the apps an admin manages, starting from the "apps" list in the launching intent. onCreate
 * places the toolbar, search view and create-app button below the status bar. setupAppList then
 * binds the list and may open one app straight away, either for a push notification or for the app
 * stored under the LastCreatedBizId preference. Opening an app starts MyApp for a result.
 * onActivityResult handles the finish, logout, create and refresh codes. Create and refresh send
 * an admin login request, and its JSON reply passes through onResult and onAppsLoaded to replace
 * the list and open the app named by lastBizId. Search text filters allApps by name into
 * shownApps.
 */
package com.lormeDex;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import app.forms.BizDataParser;
import app.forms.LevelParser;
import com.biz.dataManagement.BizConfig;
import com.global.LocalizedResources;
import com.paptap.pt257911.R;
import devTools.AppUtils;
import devTools.HttpRequestTask;

public class MyAppsList extends ActivityResultCodes implements HttpRequestTask.HttpResponseListener, AppGridAdapter.OnAppActionListener
{
  private LocalizedResources resourcesWrapper;
  private Bundle intentExtras;
  boolean changed = false;
  /**
   * Sku of an app to open once a fresh list arrives; reset to "" once it has been opened.
   */
  String lastBizId = "";
  public JSONObject response;

  /**
   * Result sent to the caller on back press when changed is false.
   */
  static int backResultCode = 3;
  public ArrayList<BizConfig> shownApps;
  public ArrayList<BizConfig> allApps;
  AppGridAdapter appsAdapter;

  /**
   * Finds the pushed app in shownApps by biz_id and returns quietly if it is absent. If
   * extra_params is not valid JSON, the failure is only logged. Types 17 to 21, 23 to 27, 29 and
   * 30 open the app with a message, type 22 opens chat, and any other type, such as 28, does
   * nothing.
   */
  private void handlePushType(int type)
  {
    BizConfig app = findAppByBizId(intentExtras.getString("biz_id"));
    if (app == null) return;
    try
    {
      JSONObject params = new JSONObject(intentExtras.getString("extra_params"));
      switch (type)
      {
        case 17:
        case 18:
        case 19:
        case 20:
        case 21:
        case 23:
        case 24:
        case 25:
        case 26:
        case 27:
        case 29:
        case 30:
          openAppWithMessage(app, params);
          break;
        case 22:
          openAppWithChat(app,params);
          break;
      }
    }
    catch (JSONException e)
    {
      e.printStackTrace();
    }
  }

  @Override
  public Resources getResources()
  {
    // Created on first use, so every later getResources call in this activity returns the same
    // LocalizedResources wrapper.
    if (resourcesWrapper == null)
    {
      resourcesWrapper = new LocalizedResources(super.getResources());
    }
    return resourcesWrapper;
  }

  private void showEmptyMessage(String text)
  {
    try
    {
      if (shownApps.size() == 0)
      {
        findViewById(R.id.noSearchResult).setVisibility(View.VISIBLE);
        ((TextView) findViewById(R.id.noSearchResult)).setText(text);
      }
      else
      {
        findViewById(R.id.noSearchResult).setVisibility(View.GONE);
      }
    }
    catch (Exception ignored) {}
  }

  /**
   * Empty text shows allApps itself. Otherwise the match is a case-insensitive substring test: for
   * example, "CAF" becomes "caf", which "Cafe Roma" lowered to "cafe roma" contains.
   */
  final void filterApps(String searchedText)
  {
    shownApps = new ArrayList<>();
    if (searchedText.isEmpty())
    {
      shownApps = allApps;
    }
    else
    {
      for (BizConfig app : allApps)
      {
        if (app.getName().toLowerCase().contains(searchedText.toLowerCase()))
        {
          shownApps.add(app);
        }
      }
    }
    appsAdapter.swapItems(shownApps);
    showEmptyMessage(getResources().getString(R.string.menu_label_49));
  }

  /**
   * A linear scan of shownApps by sku, so an app hidden by the current search filter is not found.
   */
  private BizConfig findAppByBizId(String selectedBizId)
  {
    int size = shownApps.size();
    for (int i = 0; i < size; i++)
    {
      BizConfig app = shownApps.get(i);
      if (app.getSku().equals(selectedBizId)) { return app; }
    }
    return null;
  }

  /**
   * Fills the list with the apps passed in the intent and opens an app when one is requested.
   */
  private void setupAppList()
  {
    RecyclerView appList = (RecyclerView) findViewById(R.id.appsList);
    appsAdapter = new AppGridAdapter(this, shownApps, this);
    appsAdapter.regularTypeface = regularTypeface;
    appsAdapter.boldTypeface = boldTypeface;
    // A grid with a span of 1 and vertical orientation gives a single-column list.
    RecyclerView.LayoutManager layoutManager = new GridLayoutManager(this, 1);
    ((GridLayoutManager) layoutManager).setOrientation(LinearLayoutManager.VERTICAL);
    appList.setLayoutManager(layoutManager);
    appList.setAdapter(appsAdapter);
    showEmptyMessage(getResources().getString(R.string.no_apps));

    //open directly an app
    if (intentExtras.containsKey("push_type"))
    {
      // push_type arrives as a string; Integer.valueOf throws NumberFormatException if it is not
      // numeric.
      int type = Integer.valueOf(intentExtras.getString("push_type"));
      handlePushType(type);
    }

    //open an app if just created

    if (!AppUtils.getPreference("LastCreatedBizId", this).equals(""))
    {
      lastBizId = AppUtils.getPreference("LastCreatedBizId", this);
      // Cleared before opening, so the newly created app is opened once and not again on the next
      // launch.
      AppUtils.savePreference("LastCreatedBizId", "", this);
      for (BizConfig app : shownApps)
      {
        if (lastBizId.equals(app.getSku()))
        {
          openApp(app);
          lastBizId = "";
        }
      }
    }
  }

  /**
   * Does nothing without a network, so no progress indicator is shown. The reply reaches onResult
   * under LOGIN_REQUEST.
   */
  private void requestAdminLogin()
  {
    if (AppUtils.isNetworkAvailable(this))
    {
      showProgress("");
      // The values are URL-encoded so characters such as & or + in the stored credentials do not
      // break the query string. The password goes in the form body, not the URL.
      String username = encodeQueryValue(AppUtils.getPreference("AdminEmail", this));
      String password = encodeQueryValue(AppUtils.getPreference("AdminPassword", this));
      String type = encodeQueryValue(AppUtils.getPreference("AdminLoginType", this));

      HttpRequestTask httpRequestTask = new HttpRequestTask(LOGIN_REQUEST, this, this);
      httpRequestTask.execute(
        String.format("%s/api/app_admin.php?action=login&username=%s&type=%s",
          AppUtils.getPreference("paptapUrl",this), username, type), null, "password=" + password);
    }
  }

  /**
   * Null passes through unchanged. UTF-8 must be supported by every Java platform, so the catch
   * branch is not expected to run.
   */
  private static String encodeQueryValue(String value)
  {
    if (value == null) return null;
    try
    {
      return URLEncoder.encode(value, "UTF-8");
    }
    catch (UnsupportedEncodingException e)
    {
      throw new IllegalStateException(e);
    }
  }

  /**
   * Parses the "data" array of the last login reply and opens the app matching lastBizId. Any
   * failure, including a null response, is swallowed, leaving appList empty. An empty result never
   * replaces the adapter's items, so the old list stays on screen. Progress is hidden in every
   * case.
   */
  private void onAppsLoaded()
  {
    ArrayList<BizConfig> appList = new ArrayList<>();
    try
    {
      appList = BizDataParser.parseBizList(response.getJSONArray("data"));
      for (BizConfig app : appList)
      {
        if (lastBizId.equals(app.getSku()))
        {
          openApp(app);
          lastBizId = "";
        }
      }

    }
    catch (Exception ignored) { }

    if (appList.size() > 0) appsAdapter.replaceItems(appList);
    hideProgress();
  }


  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data)
  {
    super.onActivityResult(requestCode, resultCode, data);

    // Each result code is checked separately. RESULT_FINISH passes the finish on to this
    // activity's own caller.
    if (resultCode == RESULT_FINISH)
    {
      setResult(RESULT_FINISH, null);
      finish();
    }
    // Result code 80 from a child activity logs the admin out.
    if (resultCode == 80)
    {
      logout();
    }
    if (resultCode == RESULT_CREATE_BIZ)
    {
      if (data != null)
      {
        Bundle extras = data.getExtras();
        // Remembers the created app's bizID so onAppsLoaded opens it after the reload. Clearing
        // the preference keeps setupAppList from opening it a second time.
        lastBizId = extras.getString("bizID");
        AppUtils.savePreference("LastCreatedBizId", "", this);
      }
      requestAdminLogin();
    }
    if (resultCode == RESULT_REFRESH || resultCode == RESULT_UPDATE)
    {
      // A refresh or update reloads the list without opening any app.
      lastBizId = "";
      requestAdminLogin();
    }
  }

  @Override public void onBackPressed()
  {
    if (!changed)
    {
      // Reports backResultCode (3) to the caller unless changed is true.
      setResult(backResultCode, null);
    }
    super.onBackPressed();
  }

  @SuppressLint("WrongViewCast")
  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.admin_myaps);
    // The layout draws behind the status bar, which is why the views below are shifted by its
    // height.
    getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
    AppUtils.savePreference("isOwner", "", this);
    intentExtras = getIntent().getExtras();
    shownApps = (ArrayList)intentExtras.get("apps");
    allApps = (ArrayList)intentExtras.get("apps");

    final Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
    setSupportActionBar(toolbar);
    if (getSupportActionBar() != null) { getSupportActionBar().setDisplayShowTitleEnabled(false); }

    int statusBarHeight = AppUtils.getStatusBarHeight(this);
    int toolbarHeight = toolbar.getLayoutParams().height;
    // Example: with a 24px status bar and a 56px toolbar, the toolbar sits at y=24, the content at
    // y=80, and the title band is 80px tall.
    toolbar.setY(statusBarHeight);
    findViewById(R.id.mainContent).setY(statusBarHeight + toolbarHeight);
    findViewById(R.id.mainFramelayoutTitle).getLayoutParams().height = statusBarHeight + toolbarHeight;
    findViewById(R.id.mainFramelayoutTitle).requestLayout();
    // The title band is tinted only when the reseller_id string resource is not "0".
    if (!getResources().getString(R.string.reseller_id).equals("0"))
    {
      findViewById(R.id.mainFramelayoutTitle).setBackgroundColor(ContextCompat.getColor(this, R.color.adminBlueDark));
    }
    final FloatingActionButton fab = (FloatingActionButton) findViewById(R.id.fab);

    if(Build.VERSION.SDK_INT >= 21) {
      findViewById(R.id.fab)
        .setBackgroundTintList( ColorStateList.valueOf(ContextCompat.getColor(this,R.color.adminBlueDark)) );
    }

    BizDataParser.applyAdminVisibility(fab, true);
    // Runs after applyAdminVisibility, so a ResellerID preference other than "0" hides the button
    // regardless.
    if (!AppUtils.getPreference("ResellerID").equals("0"))
    {
      fab.setVisibility(View.GONE);
    }
    fab.setOnClickListener(new CreateAppClickListener(this));

    searchView = (SearchView) findViewById(R.id.searchView);
    // search_src_text is the text field inside appcompat's SearchView; onResume clears it.
    searchText = (EditText) findViewById(androidx.appcompat.R.id.search_src_text);

    searchView.setY(statusBarHeight);
    searchView.setOnQueryTextListener(new SearchQueryListener2(this));
    searchView.findViewById(androidx.appcompat.R.id.search_close_btn).setOnClickListener(new SearchClearListener(this));
    setupAppList();
  }

  @Override public boolean onCreateOptionsMenu(Menu menu)
  {
    getMenuInflater().inflate(R.menu.sample_actions, menu);
    searchMenuItem = menu.findItem(R.id.adminSearch);
    setMenuIconColor(searchMenuItem, R.color.white);
    return true;
  }

  @Override public boolean onOptionsItemSelected(MenuItem item)
  {
    switch(item.getItemId())
    {
      case R.id.logout:
        logout();
        break;
      case R.id.adminSearch:
        searchView.setVisibility(View.VISIBLE);
        searchView.setIconified(false);
        searchView.requestFocus();
        break;
    }
    return super.onOptionsItemSelected(item);
  }

  @Override protected void onPause()
  {
    searchView.setVisibility(View.GONE);
    super.onPause();
    AppUtils.showSystemUi(findViewById(R.id.main_content));
  }

  @Override protected void onResume()
  {
    super.onResume();
    searchText.setText("");
    searchView.setIconified(true);
    // Resetting to an empty filter restores the full list each time the activity returns to the
    // front.
    filterApps("");
    AppUtils.hideSystemUi(findViewById(R.id.main_content));
  }

  private void openApp(BizConfig selectedApp)
  {
    Bundle bundle = new Bundle();
    bundle.putSerializable("app_data", selectedApp);
    Intent mIntent = new Intent(MyAppsList.this, MyApp.class);
    mIntent.putExtras(bundle);
    // Request code 0; the child's result code is handled in onActivityResult.
    startActivityForResult(mIntent, 0);
  }

  //open the app from push

  private void openAppWithMessage(BizConfig app, JSONObject extraParams)
  {
    // These setters change the BizConfig held in the list before it is passed to MyApp: the push
    // message text goes in lastModified, with premium false and active true.
    app.setPremium(false);
    app.setActive(true);
    app.setBgImageUrl("0");
    app.setShareSubject("");
    app.setLastModified(intentExtras.getString("message"));
    openApp(app);
  }

  private void openAppWithChat(BizConfig app, JSONObject extraParams)
  {
    try
    {
      // For chat, chat_id goes in bgImageUrl and customer_id in shareSubject, with premium true
      // and active false. If either key is missing, the app is not opened.
      app.setPremium(true);
      app.setActive(false);
      app.setBgImageUrl(extraParams.getString("chat_id"));
      app.setShareSubject(extraParams.getString("customer_id"));
      app.setLastModified("");
      openApp(app);
    }
    catch (JSONException e)
    {
      e.printStackTrace();
    }
  }

  @Override public void onResult(int code, String result)
  {
    super.onResult(code, result);
    hideProgress();
    if (code == ERROR_REQUEST_CODE)
    {
      AppUtils.showToast(this,(ViewGroup)findViewById(R.id.custom_toast_layout_id), getResources().getString(R.string.comunication_error), "error");
    }

    JSONObject parameters;
    // An unparsable reply leaves response null; onAppsLoaded then catches the failure and keeps
    // the current list.
    if (code == LOGIN_REQUEST)
    {
      parameters = null;
      try {
        parameters = new JSONObject(result);
      } catch (JSONException e) {
        e.printStackTrace();
      }
      response = parameters;
      onAppsLoaded();
    }
  }

  /**
   * Action 1 opens the app. Action 2 stores it as selectedApp, loads its data using the numeric
   * sku, and reloads the apps. parseInt throws if the sku is not numeric.
   */
  @Override public void onAppAction(BizConfig app, short action)
  {
    switch(action)
    {
      case 1:
          openApp(app);
          break;
      case 2:
          showProgress("");
          selectedApp = app;
          LevelParser.loadBizData(Integer.parseInt(app.getSku()));
          reloadApps();
        break;
    }
  }
}
