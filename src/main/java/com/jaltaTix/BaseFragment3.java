/*
 * Provides shared behaviour for fragments hosted in the main screen. It reads the argument bundle,
 * builds navigation bundles for the host's openFragment, and switches the top bar, menu, app bar
 * and backgrounds between states. It also themes the heart, save and search controls, and fills a
 * category drawer from level data. The drawer data flows from setupCategoryDrawer through
 * LevelParser.loadLevels with request id 661, back into onResult, and then into buildCategories.
 * readArguments must run before most other methods, since they use the fields it sets.
 * collapseAppBar and expandAppBar share the saved height through two private fields. The fragment
 * registers with WebSocketManager on resume and unregisters on stop, using the subclass's simple
 * name as the key.
 */
package com.jaltaTix;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;

import app.forms.ApiClient;
import app.forms.BadgeHelper;
import app.forms.BizDataHelper;
import app.forms.LevelParser;
import app.forms.PopupHelper;
import app.forms.WishListUtils;

import com.biz.dataManagement.BizDataManager;
import com.biz.dataManagement.BizModStructData;
import com.biz.dataManagement.BizModule;
import com.biz.dataManagement.PTBizLevelData;
import com.biz.dataManagement.PTBizModData;
import com.biz.dataManagement.PTMeetingObject;
import com.global.ContactActions;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.paptap.pt257911.R;

import devTools.AppUtils;
import devTools.DbHelper;
import devTools.HttpRequestTask;
import devTools.ImageLoader;
import devTools.WebSocketManager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

import pl.droidsonroids.gif.GifImageView;

/**
 * Base class for host fragments. Every getActivity() cast assumes the host is a HomeActivity,
 * except openBizPage(true), which assumes a PersonalZonePopUpActivity. Fields such as modId,
 * parentId and viewType are null until readArguments() runs, and most methods here dereference
 * them.
 */
public abstract class BaseFragment3 extends Fragment implements HttpRequestTask.HttpResponseListener, View.OnClickListener, WebSocketManager.MessageListener {

    /**
     * Layout root searched by setupHeartButton, setupLogo, showSpaceLayout, hideKeyboard and the
     * request-0 toast in onResult. It must hold the inflated layout before any of them runs.
     */
    public View rootView;
    /**
     * Used directly for view lookups and toasts in showTopBar, showBackButton,
     * checkInternetConnection and others. Unlike getActivity(), it is never null-checked here.
     */
    public Activity activity;
    /**
     * Inflater used by showUserHeader, buildCategories and setupCategoryDrawer. It must be set
     * before any of them runs.
     */
    public LayoutInflater layoutInflater;
    public ViewGroup container;
    public DbHelper helper;
    /**
     * Every one of these is copied from a bundle key in readArguments. bizId, bizNumMod and
     * parentId are copied again into the bundles built by openModuleWith, openBizPage and
     * openProducts, so a wrong value here spreads to the next screen.
     */
    public String bizId, bizNumMod, modId, modName, levelNo, parentId, viewType, fromMenu, fromPush, custId;
    /**
     * Replaced by setupLogo and showUserHeader. setupCategoryDrawer calls loadSvg on it without a
     * check, so one of those must have set it first.
     */
    public ImageLoader imageLoader;
    /**
     * Message shown in the error toast when onResult cannot parse the levels response, and when
     * the handler gets message 0.
     */
    public String errorText;
    public WebView webView;

    public WebView videoWebView;
    /**
     * Read from "isInSearch", which openProducts sets to true only when the search box held text.
     */
    public boolean inSearch;
    public String url;
    /**
     * Read with getInt, so it is 0 when the bundle has no "instance_id".
     */
    public int instanceId;
    /**
     * Filled from the "address" argument. openBizPage sends the separate address field, not this
     * one.
     */
    public String location;

    /**
     * Last non-zero app bar height recorded while expanded. It starts at 0, so expandAppBar(-1)
     * before any collapse sets the height to 0.
     */
    private int savedAppBarHeight;
    /**
     * True between collapseAppBar and expandAppBar. It stops a second collapse from overwriting
     * savedAppBarHeight with the collapsed height.
     */
    private boolean appBarCollapsed;
    /**
     * crumbsLayout comes from onCreateView, rightDrawer and rightDrawerContent from
     * setupCategoryDrawer, and categoryContainer from buildCategories. clearCrumbs,
     * closeRightDrawer and openProducts use these without null checks.
     */
    LinearLayout categoryContainer, rightDrawer, crumbsLayout, categoryListMain, rightDrawerContent;
    /**
     * Decides the branch in onRequestPermissionsResult. openBizPage reads its mod id and
     * description, so it must be non-null there.
     */
    PTBizLevelData levelData;
    /**
     * setupCategoryDrawer looks up the categories icon inside this view, so it must be set before
     * that call.
     */
    View menuHeader;
    public String address;
    public int menuOpenState;
    public int workingOnLocal;
    public String emptyText = "";
    String customerName;
    /**
     * Holds the fragment only through a weak reference, so messages still queued after the
     * fragment is gone are dropped.
     */
    private final WeakActivityHandler handler = new WeakActivityHandler(this);

    final int levelOne = 1;
    final int maxLevel = 3;
    /**
     * Categories listed in the drawer. onResult (request 661) and buildCategories(list) replace
     * it, and setupCategoryDrawer requests data only while it is empty.
     */
    ArrayList<PTBizLevelData> levels = new ArrayList<>();
    boolean drawerOpen = false;
    ImageView heartButton;
    boolean loaded = false;
    int stepIndex = 1;
    RelativeLayout headerLayout;
    String searchText = "";
    String pendingLabel, lastQuery = "";
    final int initialStep = 1;
    Animation.AnimationListener slideInListener = new DrawerShadeAnimationListener(this);
    /**
     * Attached to the slide-out animation started by closeRightDrawer.
     */
    private Animation.AnimationListener slideOutListener = new AnimationHideListener(this);

    /**
     * If the header wrapper has more than one child, the extra child is a header added by
     * addHeaderView. This method removes the child at index 1, shows the inner header again, hides
     * the settings button and resets the overlay to the host's appBarOffset. Only index 1 is
     * removed, so further added headers stay. The result is whatever Fragment's default
     * onCreateView returns.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RelativeLayout headerWrapper = getActivity().findViewById(R.id.headerWrapper);
        crumbsLayout = getActivity().findViewById(R.id.crumbs);
        if (headerWrapper != null && headerWrapper.getChildCount() > 1) {
            getActivity().findViewById(R.id.headerInnerWrapper).setVisibility(View.VISIBLE);
            headerWrapper.removeViewAt(1);
            getActivity().findViewById(R.id.imgButtonSettings).setVisibility(View.GONE);
            // The cast on the next lines requires that mainLayout's behavior is an
            // AppBarLayout.ScrollingViewBehavior.
            CoordinatorLayout.LayoutParams  params = (CoordinatorLayout.LayoutParams) getActivity().findViewById(R.id.mainLayout).getLayoutParams();
            if(params!= null) {
                AppBarLayout.ScrollingViewBehavior behavior = (AppBarLayout.ScrollingViewBehavior) params.getBehavior();
                behavior.setOverlayTop(((HomeActivity) getActivity()).appBarOffset);
            }
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Acts only for request code 1, and only checks the first result. When it is granted, the map
     * opens if levelData is null; otherwise the business page opens, which needs levelData. A
     * denial does nothing.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 1 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            if(levelData == null) {
                new ContactActions(activity, this).openMap();
            }else{
                openBizPageDefault();
            }
        }
    }

    /**
     * Connects when the socket is down, otherwise only registers. Either way the key is the
     * subclass's simple name, so two live instances of one subclass pass the same key.
     */
    @Override
    public void onResume() {
        super.onResume();
        if(!WebSocketManager.getInstance().isConnected()) {
            WebSocketManager.getInstance().connect(getClass().getSimpleName(), this);
        }else{
            WebSocketManager.register(getClass().getSimpleName(), this);
        }
    }

    /**
     * Unregisters with the same simple-name key that onResume used, so listening stops once the
     * fragment is no longer visible.
     */
    @Override
    public void onStop() {
        super.onStop();
        WebSocketManager.unregister(getClass().getSimpleName());
    }

    /**
     * Only hides the host's progress dialog. It does nothing while the fragment is detached.
     */
    public void reloadHost(){
        if(getActivity() != null) {
            ((HomeActivity) getActivity()).hideProgressDialog();
        }
    }

    /**
     * Shows the host's progress dialog with the given title. onResult hides it again when a
     * request ends.
     */
    public  void openHostPage(String title){
        if(getActivity() != null) {
            ((HomeActivity) getActivity()).showProgressDialog(title);
        }
    }

    /**
     * The heart appears for every module id except "1", "29", "12" and "6". When the item, keyed
     * by business id, modId and parentId, is in the wish list, it is tinted with color3; otherwise
     * with color2 and the alpha argument "33". Both ids go through Integer.parseInt, so
     * non-numeric ids throw. In this branch a missing heart view also throws, while the hiding
     * branch catches that.
     */
    public void setupHeartButton(){
        // Some modules never show the heart button
        if(!modId.equals("1") && !modId.equals("29") && !modId.equals("12") && !modId.equals("6")) {
            // Looks for the inner heart first and falls back to the outer one, so layouts that
            // have either id work.
            heartButton = rootView.findViewById(R.id.heartButtonInner);
            if(heartButton == null) {
                heartButton = rootView.findViewById(R.id.heartButton);
            }
            heartButton.setVisibility(View.VISIBLE);
            int defaultColor = AppUtils.getColorWithAlpha(BizDataManager.currentBiz.getThemeObject().getTarget().getColor2(), "33");
            int color = WishListUtils.isInWishList(BizDataManager.currentBiz.getBizid(), Integer.parseInt(modId), Integer.parseInt(parentId))
                    ? Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor3()) : defaultColor;
            AppUtils.tintImage(heartButton, color);
            heartButton.setOnClickListener(new FavoriteClickListener(this));
        }else{
            heartButton = rootView.findViewById(R.id.heartButtonInner);
            if(heartButton == null) {
                heartButton = rootView.findViewById(R.id.heartButton);
            }
            try {
                heartButton.setVisibility(View.GONE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns 1 when a network is available. Otherwise it shows a no-internet toast and returns 0,
     * leaving callers to decide whether to stop.
     */
    public int checkInternetConnection(){
        if(!AppUtils.isNetworkAvailable(activity)) {
            AppUtils.showToast(activity, (ViewGroup) activity.findViewById(R.id.custom_toast_layout_id), getResources().getString(R.string.no_internet), "error");
            return 0;
        }
        return 1;
    }

    public void clearCrumbs(){
        // Requires crumbsLayout, which onCreateView takes from the host. It clears only when there
        // is at least one child.
        if(crumbsLayout.getChildCount() > 0) {
            crumbsLayout.removeAllViews();
        }
    }

    /**
     * Marks the drawer closed at once, before the animation ends. The shade gets full alpha and a
     * transparent background, then the drawer slides out with slideOutListener attached.
     */
    public void closeRightDrawer(){
        drawerOpen = false;
        LinearLayout shade = getActivity().findViewById(R.id.rightDrawerShade);
        shade.setAlpha(1f);
        shade.setBackgroundColor(Color.TRANSPARENT);
        Animation slideOut = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_out_left_animation);
        slideOut.setAnimationListener(slideOutListener);
        rightDrawer.startAnimation(slideOut);
    }

    /**
     * For module "7", an admin of the current business gets a snackbar and no navigation. Every
     * other call opens the module with userIntent false.
     */
    public void openModule(String modId1){
        if(modId1.equals("7") && BizDataManager.currentBiz.getIsAdmin()) {
            AppUtils.showSnackbar(getActivity().findViewById(R.id.container_main), getResources().getString(R.string.real_customers), R.color.white, Color.BLUE);
        }else {
            openModuleWithFlag(modId1, false);
        }
    }

    /**
     * Opens the module with no extra data, so openModuleWith resolves it by key alone.
     */
    public void openModuleWithFlag(String modId1, boolean userIntent){
        openModuleWith(modId1, userIntent, null);
    }

    /**
     * data chooses how the module is found. A HashMap is matched by its "externalId", a
     * PTBizModData is used as is, and anything else is found by key. The structure lookup needs a
     * non-null modData. The network check runs after both lookups, and any exception inside the
     * try is logged and skips navigation.
     */
    public void openModuleWith(String modId1, boolean userIntent, Object data){
        // Unregistered users who ask for module "7" get the signup dialog and nothing opens. Other
        // modules pass this gate.
        if(!BizDataHelper.isRegistered(BizDataManager.currentBiz.getBizid())) {
            if (modId1.equals("7")) {
                ((HomeActivity) getActivity()).showSignupRequiredDialog();
                return;
            }
        }

        PTBizModData modData;
        if(data instanceof HashMap){
            // Integer.valueOf throws NumberFormatException when externalId is missing or not
            // numeric, and that happens before the try block.
            modData = BizDataManager.findModByKeyAndValue(modId1, Integer.valueOf((String)((HashMap)data).get("externalId")));
        }else if(data instanceof PTBizModData){
            modData = (PTBizModData) data;
        }else{
            modData = BizDataManager.findModByKey(modId1);
        }

        BizModStructData modStructureData = LevelParser.findModStruct(BizDataManager.currentBiz, modData.getBizModId());

        if (!AppUtils.isNetworkAvailable(activity)) {
            AppUtils.showToast(activity, (ViewGroup) activity.findViewById(R.id.custom_toast_layout_id), getResources().getString(R.string.menu_label_230), "error");
            return;
        }
        try{
            Bundle bundle = new Bundle();
            String rowId = null;
            String modName = null;
            String openTab = "";
            // For module "7", a non-"0" chat badge is cleared on the server from a background
            // thread, and the local value is set to "0" at once so the badge does not wait on the
            // request.
            if(modId1.equals("7")){
                if(!BizDataManager.currentCustomer.getBadges().get("chat").equals("0")){
                    new Thread(() -> BadgeHelper.setBadgeState("chat", false, getClass().getSimpleName())).start();
                    BizDataManager.currentCustomer.getBadges().remove("chat");
                    BizDataManager.currentCustomer.getBadges().put("chat", "0");
                }
            }
            // Module "29" uses fixed values: level "1", parent "0", view type "Push" and a label
            // from resources. instance_id falls back to 0 when no mod data was found.
            if(modId1.equals("29")){
                bundle.putString("biz_id", BizDataManager.currentBiz.getBizid());
                bundle.putString("biz_num_mod", "0");
                bundle.putString("modID",modId1);
                bundle.putString("biz_mod_mod_name", getResources().getString(R.string.menu_label_302));
                bundle.putString("ms_level_no", "1");
                bundle.putString("md_parent", "0");
                bundle.putString("ms_view_type", "Push");
                bundle.putString("fromMenu", "1");
                bundle.putInt("instance_id", modData != null ? modData.getBizModInstanceId(): 0);
            }else if(modId1.equals("9") && !parentId.equals("0")){
                bundle.putString("biz_id", BizDataManager.currentBiz.getBizid());
                bundle.putString("biz_num_mod", "0");
                bundle.putString("modID",modId1);
                bundle.putString("biz_mod_mod_name", this.modName);
                bundle.putString("ms_level_no", levelNo);
                bundle.putString("md_parent", parentId);
                bundle.putString("ms_view_type", viewType);
                bundle.putString("fromMenu", "1");
                bundle.putInt("instance_id", modData.getBizModInstanceId());
                bundle.putString("row_id", String.valueOf(modData.getRowId()));
            }else  if(userIntent && modId1.equals("17")){
                bundle.putString("biz_id", bizId);
                bundle.putString("biz_num_mod", bizNumMod);
                bundle.putString("modID",modId1);
                bundle.putString("biz_mod_mod_name", modData.getBizModName().trim());
                bundle.putString("ms_level_no", modStructureData.getMsLevelNo().trim());
                bundle.putString("md_parent", parentId);
                bundle.putString("ms_view_type", "My_Calendar");
                bundle.putString("fromMenu", "1");
                bundle.putInt("instance_id", modData.getBizModInstanceId());
                bundle.putString("row_id", String.valueOf(modData.getRowId()));
            }else{
                // In the default branch, a String data value is also kept as open_tab. For data
                // "3" and module "35", instance_id becomes 3 and open_tab "3"; for module "32",
                // row_id becomes "3".
                int instanceId1 = 0;
                if(modData != null) {
                    rowId = String.valueOf(modData.getRowId());
                    modName = modData.getBizModName().trim();
                }
                if(data != null) {
                    if(data instanceof PTBizModData){
                        if (modId1.equals("32")) {
                            rowId = String.valueOf(((PTBizModData) data).getRowId());
                            modName = String.valueOf(((PTBizModData) data).getBizModName().trim());
                        }
                        if (modId1.equals("35")) {
                            instanceId1 = ((PTBizModData) data).getBizModInstanceId();
                        }
                    }
                    if(data instanceof String){
                        if(!((String) data).isEmpty()){
                            openTab = (String) data;
                        }
                    }
                }
                bundle.putString("biz_id", bizId);
                bundle.putString("biz_num_mod", bizNumMod);
                bundle.putString("modID",modId1);
                // When no mod data gave a name, the HashMap "title" is used instead. A non-null
                // title also overwrites the name further down.
                bundle.putString("biz_mod_mod_name", modName == null && data instanceof HashMap ? (String) ((HashMap) data).get("title") : modName);
                bundle.putString("ms_level_no", modStructureData.getMsLevelNo().trim());
                bundle.putString("md_parent", parentId);
                bundle.putString("ms_view_type", modStructureData.getMsViewType().trim());
                bundle.putString("fromMenu", "1");
                // When no mod data gave a row id, the HashMap "externalId" string is used as the
                // row id.
                bundle.putString("row_id", rowId == null && data instanceof HashMap ? (String) ((HashMap) data).get("externalId") : rowId);
                bundle.putInt("instance_id", instanceId1);
                // These overrides run after the defaults above, so they win. A non-numeric string
                // for module "35" throws, is logged, and nothing opens.
                if(data instanceof String) {
                    switch (modId1){
                        case "35":
                            bundle.putInt("instance_id",Integer.valueOf((String) data));
                            break;
                        case "32":
                            bundle.putString("row_id",(String) data);
                            break;
                    }
                }else if(data instanceof HashMap) {
                    // For map data, instance_id is always the numeric externalId. For
                    // {externalId:"12", title:"News"} this gives instance_id 12 and name "News".
                    bundle.putInt("instance_id", Integer.valueOf((String) ((HashMap) data).get("externalId")));
                    if((String) ((HashMap) data).get("title") != null){
                        bundle.putString("biz_mod_mod_name", (String) ((HashMap) data).get("title"));
                    }
                }
                bundle.putString("open_tab", openTab);
            }
            ((HomeActivity) getActivity()).openFragment(bundle);
        }catch(Exception e){
            if(e.getMessage() != null) {
                Log.e("error", e.getMessage());
            }
        }
    }

    /**
     * Opens the business map page through HomeActivity.
     */
    public void openBizPageDefault(){
        openBizPage(false);
    }

    /**
     * Builds a "Map" view bundle from levelData and the address field. The description has escaped
     * quotes removed, so Joe\'s becomes Joe's. fromProduct routes the bundle through
     * PersonalZonePopUpActivity with the fromPersonalZone flag; otherwise HomeActivity opens it.
     */
    public void openBizPage(boolean fromProduct){
        Bundle bundle = new Bundle();
        bundle.putString("biz_id", bizId);
        bundle.putString("biz_num_mod", bizNumMod);
        bundle.putString("ms_view_type", "Map");
        bundle.putString("fromMenu", "0");
        bundle.putString("address", address);
        bundle.putString("modID",String.valueOf(levelData.getLdModId()));

        bundle.putString("biz_mod_mod_name", levelData.getLdDesc().trim().replaceAll("\\\\'", "'").replaceAll("\\\\\"","\""));
        if(fromProduct){
            bundle.putBoolean("fromPersonalZone", true);
            ((PersonalZonePopUpActivity) getActivity()).openFragment(bundle, false, true, true);
        }else {
            ((HomeActivity) getActivity()).openFragment(bundle);
        }
    }

    /**
     * Collapses to the resource height topbar_height_closed.
     */
    public void collapseAppBarDefault(){
        collapseAppBar(-1);
    }

    /**
     * Stops the toolbar from scrolling, hides it and paints the navigation bar with color3. A
     * height of -1 means the closed-bar dimension; any other value is used as a pixel height.
     * Example: expanded at 600, collapse(-1) saves 600, a second collapse keeps 600, and
     * expandAppBar(-1) restores 600.
     */
    public void collapseAppBar(int height){
        AppBarLayout appbar = getActivity().findViewById(R.id.appbar);
        if(appbar != null) {
            appbar.setExpanded(false);
            CollapsingToolbarLayout collapsingToolbar = getActivity().findViewById(R.id.collapsing_toolbar);
            AppBarLayout.LayoutParams params =
                    (AppBarLayout.LayoutParams) collapsingToolbar.getLayoutParams();
            params.setScrollFlags(0);
            collapsingToolbar.setLayoutParams(params);
            collapsingToolbar.setVisibility(View.GONE);
            getActivity().findViewById(R.id.topNavigationBar)
                    .setBackgroundColor(Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor3()));

            // Only a non-zero height taken while expanded is remembered, so collapsing twice keeps
            // the original expanded height for expandAppBar(-1).
            int currentHeight = ((CoordinatorLayout.LayoutParams) appbar.getLayoutParams()).height;
            if(currentHeight != 0 && !appBarCollapsed) {
                savedAppBarHeight = currentHeight;
            }
            appBarCollapsed = true;
            // -1 is the only value that selects the dimension. 0 and all other values are applied
            // as given.
            if (height == -1) {
                ((CoordinatorLayout.LayoutParams) appbar.getLayoutParams()).height = (int) getResources().getDimension(R.dimen.topbar_height_closed);
            }else{
                ((CoordinatorLayout.LayoutParams) appbar.getLayoutParams()).height = height;
            }
        }
    }

    public void expandAppBarDefault(){
        expandAppBar(-1);
    }

    /**
     * Brings back the scroll and exit-until-collapsed flags that collapseAppBar cleared. With -1
     * it applies savedAppBarHeight; otherwise the given height. The navigation bar then goes
     * transparent so the expanded header shows through.
     */
    public void expandAppBar(int height){
        AppBarLayout appbar = getActivity().findViewById(R.id.appbar);
        if(appbar != null) {
            appbar.setExpanded(true);
            appBarCollapsed = false;
            CollapsingToolbarLayout collapsingToolbar = getActivity().findViewById(R.id.collapsing_toolbar);
            AppBarLayout.LayoutParams params =
                    (AppBarLayout.LayoutParams) collapsingToolbar.getLayoutParams();
            params.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL |
                    AppBarLayout.LayoutParams.SCROLL_FLAG_EXIT_UNTIL_COLLAPSED);
            collapsingToolbar.setLayoutParams(params);
            collapsingToolbar.setVisibility(View.VISIBLE);
            if (height == -1) {
                ((CoordinatorLayout.LayoutParams) appbar.getLayoutParams()).height = savedAppBarHeight;
            }else{
                ((CoordinatorLayout.LayoutParams) appbar.getLayoutParams()).height = height;
            }
            getActivity().findViewById(R.id.topNavigationBar)
                    .setBackgroundColor(Color.TRANSPARENT);
        }
    }

    /**
     * Opposite of showBackButton. It shows the list button, the list top bar and the right
     * buttons, hides back, and shows the menu. Each view may be missing from the host, so each one
     * is null-checked.
     */
    public void showTopBar(){
        ImageView imgListBack = activity.findViewById(R.id.imgButtonList);
        if(imgListBack != null) {
            imgListBack.setVisibility(View.VISIBLE);
        }

        RelativeLayout topLayoutList = activity.findViewById(R.id.topLayoutList);
        if(topLayoutList != null) {
            topLayoutList.setVisibility(View.VISIBLE);
        }

        ImageView imgButtonBack = activity.findViewById(R.id.imgButtonBack);
        if(imgButtonBack != null) {
            imgButtonBack.setVisibility(View.GONE);
        }

        LinearLayout rightButtons = activity.findViewById(R.id.rightButtons);
        if(rightButtons != null) {
            rightButtons.setVisibility(View.VISIBLE);
        }
        showMenuLayouts();
    }

    /**
     * Only refreshes the host's cart badge from table "tbl_cart". readArguments calls it on every
     * setup.
     */
    public void openCart(){
        ((HomeActivity) getActivity()).updateCartBadge("tbl_cart");
    }

    /**
     * Switches the top bar to back-only mode: list button, list bar and right buttons gone, back
     * button visible, menu and shade hidden.
     */
    public void showBackButton(){
        ImageView imgListBack = activity.findViewById(R.id.imgButtonList);
        if(imgListBack != null) {
            imgListBack.setVisibility(View.GONE);
        }

        RelativeLayout topLayoutList = activity.findViewById(R.id.topLayoutList);
        if(topLayoutList != null) {
            topLayoutList.setVisibility(View.GONE);
        }

        ImageView imgButtonBack = activity.findViewById(R.id.imgButtonBack);
        if(imgButtonBack != null) {
            imgButtonBack.setVisibility(View.VISIBLE);
        }

        LinearLayout rightButtons = activity.findViewById(R.id.rightButtons);
        if(rightButtons != null) {
            rightButtons.setVisibility(View.GONE);
        }

        hideMenuLayouts();
    }

    /**
     * Hides the menu for the "Chat" and "WelcomeX" view types and shows it for all others.
     * viewType must be non-null.
     */
    public void updateMenuVisibility(){
        if(activity != null) {
            FrameLayout menuLayout = activity.findViewById(R.id.menuLayout);
            if (menuLayout != null) {
                if (viewType.equals("Chat") || viewType.equals("WelcomeX")) {
                    menuLayout.setVisibility(View.GONE);
                } else {
                    menuLayout.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Shows the menu and then its shade. Either may be missing from the host.
     */
    public void showMenuLayouts(){
        FrameLayout menuLayout = activity.findViewById(R.id.menuLayout);
        if(menuLayout != null) {
            menuLayout.setVisibility(View.VISIBLE);
        }

        RelativeLayout menuShade = activity.findViewById(R.id.menuLayoutShade);
        if(menuShade != null) {
            menuShade.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Hides the shade first, then the menu, the reverse order of showMenuLayouts.
     */
    public void hideMenuLayouts(){
        RelativeLayout menuShade = activity.findViewById(R.id.menuLayoutShade);
        if(menuShade != null) {
            menuShade.setVisibility(View.GONE);
        }

        FrameLayout menuLayout = activity.findViewById(R.id.menuLayout);
        if(menuLayout != null) {
            menuLayout.setVisibility(View.GONE);
        }
    }

    /**
     * getArguments() must be non-null. levelNo and parentId fall back to "1" and "0", getBoolean
     * and getInt fall back to false and 0, and other strings stay null when absent. The cart badge
     * is always refreshed, but menu visibility is updated only while the current business is
     * active.
     */
    public void readArguments(){
        Bundle arguments = getArguments();
        bizId = arguments.getString("biz_id");
        viewType = arguments.getString("ms_view_type");
        bizNumMod = arguments.getString("biz_num_mod");
        modId = arguments.getString("modID");
        modName = arguments.getString("biz_mod_mod_name");
        levelNo = arguments.getString("ms_level_no") == null ? "1" : arguments.getString("ms_level_no");
        parentId = arguments.getString("md_parent") == null ? "0" : arguments.getString("md_parent");
        fromMenu = arguments.getString("fromMenu");
        fromPush = arguments.getString("frompush");
        custId = arguments.getString("cust_id");
        inSearch = arguments.getBoolean("isInSearch");
        url = arguments.getString("url");
        location = arguments.getString("address");
        instanceId = arguments.getInt("instance_id");
        openCart();
        if(BizDataManager.currentBiz.isActive()) {
            updateMenuVisibility();
        }
    }

    /**
     * Loads the business logo from the base URL preference plus "/bizImages/" and the logo name,
     * cached under bizImages/<bizId> at 300 by 150. A load failure is logged, but the pre-draw
     * size listener is still attached. The shadow is hidden only when the "biz_logo_no_shadows"
     * preference is "1". Any error there, such as a missing preference, is caught.
     */
    public void setupLogo(){
        ImageView logo = rootView.findViewById(R.id.imageMainLogo);
        imageLoader = new ImageLoader(activity);
        try {
            String logoName = BizDataManager.currentBiz.getBizLogo();
            imageLoader.loadImage(AppUtils.resolveImageUrl(String.format("%s/bizImages/%s", AppUtils.getPreference("paptapUrl", activity), logoName), logoName), activity, logo,
                    String.format("bizImages/%s", bizId), 300, 150, false);
        } catch (Exception e) {
            if(e.getMessage() != null) {
                Log.e("error", e.getMessage());
            }
        }
        logo.getViewTreeObserver().addOnPreDrawListener(new LogoSizeListener(this, logo));
        try {
            if(AppUtils.getPreference("biz_logo_no_shadows").equals("1")) {
                activity.findViewById(R.id.imageShadowLogo).setVisibility(View.INVISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void openProducts(EditText editText, String parentId, String title){
        // Parent id "-1" with a blank title returns without navigating. Any other parent id opens
        // even with an empty title.
        if(parentId.equals("-1")){
            if(title.trim().equals("")){
                return;
            }
        }
        Bundle bundle = new Bundle();
        bundle.putString("biz_id", bizId);
        bundle.putString("biz_num_mod", bizNumMod);
        bundle.putString("modID",modId);
        bundle.putString("biz_mod_mod_name", title);
        // Always opens level 2 with the "Products" view type under the given parent, using this
        // fragment's bizId, bizNumMod and modId.
        bundle.putString("ms_level_no", "2");
        bundle.putString("md_parent", parentId);
        bundle.putString("ms_view_type", "Products");
        bundle.putString("fromMenu", "0");
        // isInSearch is set only when the box had text. The keyboard is hidden and the box cleared
        // after that check, so the order matters.
        if(editText != null){
            if(!editText.getText().toString().isEmpty()) {
                bundle.putBoolean("isInSearch", true);
            }
            InputMethodManager imm = (InputMethodManager)activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
            editText.setText("");
        }
        ((HomeActivity) rightDrawerContent.getContext()).openFragmentForced(bundle, true, true);
    }

    /**
     * Acts only for host layout type "1", and re-selects the default item of the menu fragment in
     * menuLayout. requireNonNull throws while detached.
     */
    public void refreshMenu(){
        if(((HomeActivity) Objects.requireNonNull(getActivity())).layoutType.equals("1")) {
            FrameButtonsMenu1Fragment menu = (FrameButtonsMenu1Fragment) getActivity().getSupportFragmentManager().findFragmentById(R.id.menuLayout);
            if (menu != null) {
                menu.checkDefaultItem();
            }
        }
    }

    /**
     * Shows the save bar tinted with color4 and fills the button's rounded background with color5.
     * The text color contrasts with color1. Clicks go to this fragment's onClick, which is empty
     * in this class. In layout type "1" the menu is hidden so it does not cover the bar.
     */
    public void showSaveButton(String title){
        getActivity().findViewById(R.id.saveMainLayout).setVisibility(View.VISIBLE);
        getActivity().findViewById(R.id.bottom_shade).setVisibility(View.VISIBLE);
        ((LinearLayout) getActivity().findViewById(R.id.saveMainLayout)).setBackgroundColor(Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor4()));
        TextView save = getActivity().findViewById(R.id.btnSaveMainLayout);
        GradientDrawable background = (GradientDrawable) save.getBackground();
        background.setColor(Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor5()));
        String color = AppUtils.getContrastColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor1());
        save.setTextColor(Color.parseColor(color));
        save.setText(title);
        save.setOnClickListener(this);
        if(((HomeActivity) getActivity() ).layoutType != null && ((HomeActivity) getActivity() ).layoutType.equals("1")) {
            hideMenuLayouts();
        }
    }

    /**
     * Hides the soft keyboard using rootView's window token, then asks the host to close its
     * popup.
     */
    public void hideKeyboard(){
        InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(rootView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        ((HomeActivity)getActivity()).hidePopupDefault();
    }

    /**
     * Passes the view, color and position to the host's add-to-cart animation. Any exception,
     * including a wrong host type, is printed and ignored.
     */
    public  void showMessageAt(View view, String color, int position){
        try {
            ((HomeActivity)getActivity()).animateAddToCart(view, color, position);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A null title is ignored. An empty title is replaced by the trimmed name of the module with
     * key "0" when one exists. The header text view may be missing. The space layout is shown
     * after every non-null call.
     */
    public void setHeaderTitle(String title){
        if(title == null){
            return;
        }
        if(title.equals("")){
            PTBizModData modData = BizDataManager.findModByKey("0");
            if(modData != null){
                title = modData.getBizModName().trim();
            }
        }
        TextView header = activity.findViewById(R.id.textAboutUsHeader);
        if(header != null) {
            header.setText(title);
        }
        showSpaceLayout();

    }

    /**
     * The header is added with overlay offset 0, so the next fragment's onCreateView removes it
     * when it is the only added header. With useDefaultName the label uses a resource string;
     * otherwise the first name and avatar come from the stored customer row. An empty cursor
     * leaves customerName as it was before.
     */
    public void showUserHeader(boolean useDefaultName){
        View header = layoutInflater.inflate(R.layout.header_user, null, false);
        addHeaderView(header, 0);
        TextView label = header.findViewById(R.id.textLabel);
        label.setTextColor(Color.parseColor(AppUtils.getContrastColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor1())));
        ImageView avatar = header.findViewById(R.id.imgCustBox);
        if(useDefaultName) {
            customerName = getResources().getString(R.string.menu_label_233);
        }else{
            Cursor cursor = BizDataHelper.getCustomerCursor(BizDataManager.currentBiz.getBizid(), CustomerContract.CustomerEntry.TABLE_NAME);
            if(cursor.getCount() > 0) {
                customerName = cursor.getString(cursor.getColumnIndex("cust_first_name"));
                if(!AppUtils.isEmpty(cursor.getString(cursor.getColumnIndex("cust_pic")))) {
                    try {
                        imageLoader = new ImageLoader(activity);
                        imageLoader.loadImage(AppUtils.resolveImageUrl(String.format("%s/%s/%s", AppUtils.getPreference("themeUrl", activity), BizDataManager.currentBiz.getBizid(),
                                cursor.getString(cursor.getColumnIndex("cust_pic")).replace("acme-thumbs", "acme")),
                                cursor.getString(cursor.getColumnIndex("cust_pic")).replace("acme-thumbs", "acme")),
                                activity, avatar, String.format("customers/%s", BizDataManager.currentBiz.getBizid()), 200, 200,
                                R.drawable.avatar);
                    } catch (Exception e) {
                        if(e.getMessage() != null) {
                            Log.e("error", e.getMessage());
                        }
                    }
                }
            }
            // The cursor is closed whether or not a row was found.
            cursor.close();
        }
        label.setText(String.format("%s %s", getResources().getString(R.string.menu_label_232), customerName));
        header.findViewById(R.id.container_header_user)
                .setBackgroundColor(Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor3()));
    }

    /**
     * Does nothing unless the fragment is added and has an activity.
     */
    public void setMenuOpenState(boolean state){
        // Writes alertOpen on the host; the menuOpenState field is not touched here.
        if(isAdded() && getActivity() != null) {
            ((HomeActivity) getActivity()).alertOpen = state;
        }
    }

    /**
     * Hides the search button and then resets the search bar through clearSearch.
     */
    public void hideSearchIcon(){
        getActivity().findViewById(R.id.imgButtonSearch).setVisibility(View.GONE);
        clearSearch();
    }

    /**
     * Hides the keyboard before clearing the text. Clearing the text fires any watcher that
     * setupSearch installed. The logo then returns and the search layout is hidden.
     */
    public void clearSearch(){
        EditText editSearch = getActivity().findViewById(R.id.editTextSearch);
        Object service = getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        AppUtils.hideKeyboard(service, editSearch.getWindowToken());
        editSearch.setText("");
        getActivity().findViewById(R.id.img_logo).setVisibility(View.VISIBLE);
        getActivity().findViewById(R.id.shopSearchLayout).setVisibility(View.GONE);
    }

    /**
     * Each call replaces the text watcher on the shared search box, as well as the click
     * listeners.
     */
    public void setupSearch(){
        ImageView imgButtonSearch = getActivity().findViewById(R.id.imgButtonSearch);
        ImageView imgButtonSearchBack = getActivity().findViewById(R.id.imgButtonSearchBack);
        ImageView imgButtonSearchClear = getActivity().findViewById(R.id.imgButtonSearchClear);
        EditText editTextSearch = getActivity().findViewById(R.id.editTextSearch);
        imgButtonSearch.setVisibility(View.VISIBLE);
        imgButtonSearch.setOnClickListener(new SearchOpenClickListener(this, editTextSearch));
        imgButtonSearchBack.setOnClickListener(new RefreshClickListener(this));
        imgButtonSearchClear.setOnClickListener(new ClearSearchClickListener(this, editTextSearch));
        // The watcher is kept as a view tag under the editTextSearch id, so the next call can find
        // and remove it. Repeated calls therefore never stack watchers.
        Object previousWatcher = editTextSearch.getTag(R.id.editTextSearch);
        if(previousWatcher instanceof TextWatcher) {
            editTextSearch.removeTextChangedListener((TextWatcher) previousWatcher);
        }
        ClearButtonWatcher3 searchWatcher = new ClearButtonWatcher3(this, editTextSearch, imgButtonSearchClear);
        editTextSearch.addTextChangedListener(searchWatcher);
        editTextSearch.setTag(R.id.editTextSearch, searchWatcher);
        editTextSearch.setOnEditorActionListener(new SearchEditorActionListener(this, editTextSearch));
    }

    /**
     * Draws a 600 by 600 bitmap. A radial gradient of radius 300 keeps color3 solid to 255 px,
     * then fades to alpha 0.85 at 270 px and 0.6 at 300 px. A highlight oval is drawn over the
     * top, and a color5 glow is added below the center.
     */
    public Drawable buildBackgroundDrawable(){
        int color = Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor3());
        int[] colors = {
                color,
                color,
                AppUtils.adjustAlpha(color,0.85f),
                AppUtils.adjustAlpha(color,0.6f)
        };
        float[] positions = {0.0f, 0.85f, 0.90f, 1.0f};
        int size = 300;
        Bitmap bitmap = Bitmap.createBitmap(size * 2, size * 2, Bitmap.Config.ARGB_8888);

        RadialGradient radialGradient = new RadialGradient(
                size, size, size, colors, positions, Shader.TileMode.CLAMP);

        Paint ovalPaint = new Paint();
        ovalPaint.setAntiAlias(true);
        ovalPaint.setShader(radialGradient);

        Canvas canvas = new Canvas(bitmap);
        canvas.drawCircle(size, size, size, ovalPaint);

        // Highlight oval in the upper part of the circle
        RectF rectF = new RectF(80, 15, 520, 315);

        int[] ovalColors = {
                Color.parseColor("#CCFFFFFF"),
                color
        };

        // The gradient runs from y 0 to y 220 and is clamped after that, so the oval, which ends
        // at y 315, is plain color3 below 220.
        LinearGradient linearGradient = new LinearGradient(0, 0, 0, 220, ovalColors, null, Shader.TileMode.CLAMP);
        Paint ovalPaint2 = new Paint();
        ovalPaint2.setAntiAlias(true);
        ovalPaint2.setShader(linearGradient);
        canvas.drawOval(rectF, ovalPaint2);
        // Center of the second gradient, shifted left and down
        int newCenterX = size - 20;
        int newCenterY = size + 70;
        String color2 = BizDataManager.currentBiz.getThemeObject().getTarget().getColor5();

        // Prefixing the alpha to a six-digit "#RRGGBB" gives "#99RRGGBB" at about 60 percent and
        // "#00RRGGBB" fully transparent. The glow centered at (280, 370) fades out at radius 220.
        String transparentColor = color2.replace("#", "#00");
        int[] skyColors = {
                Color.parseColor(color2.replace("#", "#99")),
                Color.parseColor(transparentColor)
        };
        RadialGradient skyGradient = new RadialGradient(newCenterX,newCenterY, 220, skyColors, null, Shader.TileMode.CLAMP);
        Paint skyPaint = new Paint();
        skyPaint.setAntiAlias(true);
        skyPaint.setShader(skyGradient);
        canvas.drawCircle(newCenterX, newCenterY, 220, skyPaint);

        return new BitmapDrawable(getResources(), bitmap);
    }

    /**
     * Makes the inner header invisible, not gone, so it keeps its space, and appends the view to
     * the header wrapper. The overlay top is set to topOffset. onCreateView later removes the
     * child at index 1.
     */
    public void addHeaderView(View view, int topOffset){
        RelativeLayout container = getActivity().findViewById(R.id.headerInnerWrapper);
        container.setVisibility(View.INVISIBLE);
        ((RelativeLayout) getActivity().findViewById(R.id.headerWrapper)).addView(view);
        CoordinatorLayout.LayoutParams  params = (CoordinatorLayout.LayoutParams) getActivity().findViewById(R.id.mainLayout).getLayoutParams();
        AppBarLayout.ScrollingViewBehavior behavior = (AppBarLayout.ScrollingViewBehavior) params.getBehavior();
        behavior.setOverlayTop(topOffset);
    }
    /**
     * Switches from the themed backdrop to the full-screen background. The container goes
     * transparent and the gradient and backdrop are hidden. The animated version is shown only
     * when the theme has a live background and a network is available. Each GIF view is assumed
     * present whenever its still view is.
     */
    public void resetBackground(){
        RelativeLayout background;
        background = getActivity().findViewById(R.id.container_main);
        if(background != null) {
            background.setBackgroundColor(Color.TRANSPARENT);
        }
        RelativeLayout gradiantWrapper = getActivity().findViewById(R.id.gradiantWrapper);
        if(gradiantWrapper != null) {
            gradiantWrapper.setVisibility(View.INVISIBLE);
        }

        ImageView backgroundImage = getActivity().findViewById(R.id.backdrop);
        GifImageView backgroundImageGif = getActivity().findViewById(R.id.backdropGif);
        if(backgroundImage != null) {
            backgroundImage.setVisibility(View.INVISIBLE);
            backgroundImageGif.setVisibility(View.INVISIBLE);
        }
        ImageView fullBackground = getActivity().findViewById(R.id.fullBackground);
        GifImageView fullBackgroundGif = getActivity().findViewById(R.id.fullBackgroundGif);
        if(fullBackground != null) {
            if(BizDataManager.currentBiz.getThemeObject().getTarget().isLiveBackground() && AppUtils.isNetworkAvailable(activity)) {
                fullBackgroundGif.setVisibility(View.VISIBLE);
                fullBackground.setVisibility(View.INVISIBLE);
            }else{
                fullBackground.setVisibility(View.VISIBLE);
                fullBackgroundGif.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Opposite of resetBackground. The app bar is expanded and the backdrop shown, the GIF under
     * the same live-background and network rule, and the full background hidden. fromSubBiz picks
     * color4 instead of color1 for both the container and the bottom gradient.
     */
    public void applyTheme(boolean fromSubBiz){
        AppBarLayout appbar = getActivity().findViewById(R.id.appbar);
        if(appbar != null) {
            appbar.setExpanded(true);
        }
        ViewGroup background = getActivity().findViewById(R.id.container_main);
        try{
            // The container is coloured only when the theme has a background type. Parse errors
            // here are caught, but the gradient colours below are parsed without a catch.
            if(BizDataManager.currentBiz.getThemeObject().getTarget().getBackgroundType() != null) {
                if (background != null) {
                    if (fromSubBiz) {
                        background.setBackgroundColor(Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor4()));
                    } else {
                        background.setBackgroundColor(Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor1()));
                    }
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        RelativeLayout gradiantWrapper = getActivity().findViewById(R.id.gradiantWrapper);
        if(gradiantWrapper != null) {
            gradiantWrapper.setVisibility(View.VISIBLE);
        }

        ImageView backgroundImage = getActivity().findViewById(R.id.backdrop);
        GifImageView backgroundImageGif = getActivity().findViewById(R.id.backdropGif);
        if(backgroundImage != null) {
            if(BizDataManager.currentBiz.getThemeObject().getTarget().isLiveBackground()&& AppUtils.isNetworkAvailable(activity)) {
                backgroundImageGif.setVisibility(View.VISIBLE);
                backgroundImage.setVisibility(View.INVISIBLE);
            }else{
                backgroundImage.setVisibility(View.VISIBLE);
                backgroundImageGif.setVisibility(View.INVISIBLE);
            }
        }

        ImageView fullBackground = getActivity().findViewById(R.id.fullBackground);
        ImageView fullBackgroundGif = getActivity().findViewById(R.id.fullBackgroundGif);
        if(fullBackground != null) {
            fullBackground.setVisibility(View.INVISIBLE);
            fullBackgroundGif.setVisibility(View.INVISIBLE);
        }

        View vwGradient = getActivity().findViewById(R.id.gradientView);
        if(vwGradient  != null) {
            GradientDrawable gradient;
            if (fromSubBiz) {
                gradient = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{
                        Color.TRANSPARENT,
                        Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor4())
                });
            } else {
                gradient = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{
                        Color.TRANSPARENT,
                        Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor1())
                });
            }
            gradient.setCornerRadius(0f);
            AppUtils.setViewBackground(vwGradient, gradient);
        }
    }

    /**
     * Outside layout type "1", the space shrinks to 1 px before it is shown. In layout "1" it
     * keeps its layout height.
     */
    public void showSpaceLayout(){
        LinearLayout spaceLayout = rootView.findViewById(R.id.space);
        if(spaceLayout != null){
            if(!((HomeActivity) getActivity()).layoutType.equals("1")) {
                spaceLayout.getLayoutParams().height = 1;
                spaceLayout.requestLayout();
            }
            spaceLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Each child must be a LinearLayout holding colorLayout and txtColor, or the cast fails. The
     * underline that marks a pick is removed and a 2 px color2 stroke restored.
     */
    public void resetColorOptions(LinearLayout layout){
        int childCount = layout.getChildCount();
        for(int i = 0; i < childCount; i++) {
            LinearLayout child = (LinearLayout) layout.getChildAt(i);
            LinearLayout colorLayout = child.findViewById(R.id.colorLayout);
            TextView colorLabel = child.findViewById(R.id.txtColor);
            colorLabel.setPaintFlags(colorLabel.getPaintFlags() & ~Paint.UNDERLINE_TEXT_FLAG);
            ((GradientDrawable) colorLayout.getBackground())
                    .setStroke(2, AppUtils.parseColorSafe(BizDataManager.currentBiz.getThemeObject().getTarget().getColor2()));
        }
    }

    // Resets every option label inside the layout, descending into nested children
    public void resetOptionViews(Object view){
        if(view instanceof LinearLayout) {
            LinearLayout layout = (LinearLayout) view;
            int childCount = layout.getChildCount();
            for(int i = 0; i < childCount; i++) {
                View child = layout.getChildAt(i);
                // A TextView option gets color2 text, normal weight, a 2 px color2 stroke and a
                // transparent fill (setColor(0)). Its background must be a GradientDrawable. Other
                // children are recursed into, which only acts on LinearLayouts.
                if(child instanceof TextView) {
                    TextView option = (TextView) child;
                    option.setTextColor(Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor2()));
                    option.setTypeface(null, Typeface.NORMAL);
                    GradientDrawable background = (GradientDrawable) option.getBackground();
                    background.setStroke(2, AppUtils.parseColorSafe(BizDataManager.currentBiz.getThemeObject().getTarget().getColor2()));
                    background.setColor(0);
                }else{
                    resetOptionViews(child);
                }
            }
        }
    }

    /**
     * Incoming socket messages are ignored unless a subclass overrides this.
     */
    @Override
    public void onMessage(JSONObject response) {

    }

    /**
     * The progress dialog is always hidden first. Request 0 shows a communication error toast.
     * Request 661, sent by setupCategoryDrawer, replaces levels with the parsed list and puts a
     * synthetic entry at index 0, with row id -1 and a resource header. It then builds the rows. A
     * JSON failure shows errorText and navigates back; other failures are only logged.
     */
    @Override
    public void onResult(int requestId, String result) {
        if(getActivity() != null) {
            ((HomeActivity) getActivity()).hideProgressDialog();
        }
        switch (requestId) {
            case 0:
                AppUtils.showToast(getActivity(), (ViewGroup) rootView.findViewById(R.id.custom_toast_layout_id), getResources().getString(R.string.comunication_error), "error");
                break;
        }
        switch (requestId) {
            case 661:
                try {
                    JSONObject response = new JSONObject(result);
                    levels = LevelParser.parseLevels(response.getJSONObject("responseData"), true, "999", levelNo, parentId);
                    PTBizLevelData level = new PTBizLevelData();
                    level.setLdRowId(-1);
                    level.setLdHeader(getResources().getString(R.string.menu_label_329));
                    levels.add(0, level);
                    buildCategories();
                } catch (JSONException e) {
                    e.printStackTrace();
                    AppUtils.showToast(activity, (ViewGroup) activity.findViewById(R.id.custom_toast_layout_id), errorText, "error");
                    if(getActivity() != null) {
                        ((HomeActivity) getActivity()).hideProgressDialog();
                        ((HomeActivity) getActivity()).goBack(true);
                    }
                } catch (Exception e){
                    Log.e("error", "Failed to build categories", e);
                }
            break;
            default:
                break;
        }
    }

    /**
     * Appends one row per level to categoryContainer and never removes old rows, so building twice
     * in one drawer shows each level twice. Each click listener receives its row index.
     */
    private void buildCategories(){
        categoryContainer = this.categoryListMain.findViewById(R.id.categoryContainer);
        for(int i = 0; i< levels.size(); i++) {
            View layout = layoutInflater.inflate(R.layout.category_inner_layout, null, false);
            TextView nameLabel = layout.findViewById(R.id.categorInnerName);
            nameLabel.setText(levels.get(i).getLdHeader());
            nameLabel.setTextColor(Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor2()));
            layout.setOnClickListener(new ItemSelectClickListener(this, i));
            categoryContainer.addView(layout);
        }
    }

    /**
     * Uses the given categories as the drawer's levels, and lists them when the drawer is already
     * inflated (setupCategoryDrawer).
     */
    void buildCategories(ArrayList<PTBizLevelData> categories){
        // Copies the list, so later changes to the caller's list do not affect the drawer.
        levels = new ArrayList<>(categories);
        if(categoryListMain != null) {
            buildCategories();
        }
    }

    /**
     * The category layout is inflated only when the host does not already contain it. Later calls
     * therefore neither re-inflate nor re-request; they only reload the icons and reset the label
     * and listeners. On first inflation, empty levels start request 661 and non-empty levels are
     * listed at once.
     */
    public void setupCategoryDrawer(){
        rightDrawerContent = getActivity().findViewById(R.id.rightDrawerContent);

        rightDrawerContent.setBackgroundColor(Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor1()));
        rightDrawer = getActivity().findViewById(R.id.rightDrawer);
        ImageView categoriesIcon = menuHeader.findViewById(R.id.categoriesIcon);
        imageLoader.loadSvg(String.format("%s/templates/%s/filter.svg", AppUtils.getPreference("themeUrl", activity), BizDataManager.currentBiz.getThemeObject().getTarget().getName()), "filter.svg", categoriesIcon, String.format("theme/%s", BizDataManager.currentBiz.getThemeObject().getTarget().getName()), BizDataManager.currentBiz.getThemeObject().getTarget().getColor3(), 50, 50);

        categoryListMain = getActivity().findViewById(R.id.categoryListMain);
        if(categoryListMain == null) {
            layoutInflater.inflate(R.layout.category_layout, rightDrawerContent, true);
            categoryListMain = getActivity().findViewById(R.id.categoryListMain);
            if(levels.size() == 0) {
                LevelParser.loadLevels(this::onResult, BizDataManager.currentBiz.getBizid(), "999", levelNo, parentId, false, getClass().getSimpleName(), 661);
            }else{
                buildCategories();
            }
        }

        ImageView imageCategories = categoryListMain.findViewById(R.id.categoriesListIcon);
        imageLoader.loadSvg(String.format("%s/templates/%s/right.svg", AppUtils.getPreference("themeUrl", activity), BizDataManager.currentBiz.getThemeObject().getTarget().getName()), "right.svg", imageCategories, String.format("theme/%s", BizDataManager.currentBiz.getThemeObject().getTarget().getName()), BizDataManager.currentBiz.getThemeObject().getTarget().getColor3(), 50, 50);
        categoriesIcon.setOnClickListener(new CategoryIconClickListener(this));
        TextView categoriesListLabel = categoryListMain.findViewById(R.id.categoriesListLabel);
        categoriesListLabel.setText(getResources().getString(R.string.menu_label_141));
        categoriesListLabel.setTextColor(Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor2()));
        imageCategories.setOnClickListener(new FragmentClickListener(this));
    }

    /**
     * Message 0 shows the fragment's errorText and makes the host go back. Other messages only
     * reach Handler's default handling, and nothing runs once the fragment has been collected.
     */
    private static class WeakActivityHandler extends Handler {
        private final WeakReference<BaseFragment3> activityRef;

        public WeakActivityHandler(BaseFragment3 fragment) {
            activityRef = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            BaseFragment3 activity = activityRef.get();
            if (activity != null) {
                switch (msg.what) {
                    case 0:
                        AppUtils.showToast(activity.activity, (ViewGroup) activity.activity.findViewById(R.id.custom_toast_layout_id), activity.errorText, "error");
                        ((HomeActivity) activity.getActivity()).goBack(true);
                        break;
                }
                super.handleMessage(msg);
            }
        }
    }

    /**
     * Inner class, so it uses the fragment's getString and activity and needs an attached
     * fragment. With autoPlay set, each finished page runs script that plays the first video
     * element.
     */
    class VideoWebViewClient extends WebViewClient {
        public boolean autoPlay = false;

        @Override
        public void onPageFinished(WebView view, String url) {
            if(autoPlay) {
                view.loadUrl("javascript:(function() { document.getElementsByTagName('video')[0].play(); })()");
            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Uri uri = Uri.parse(url);
            String host = uri.getHost();
            // Links without a host (mailto:, tel:) are not handled
            if (host == null) {
                return true;
            }

            // Hosts that are the app domain or its subdomains load inside this WebView. Hosts
            // containing "youtube" open through an external intent. All other links are consumed
            // without loading.
            String appDomain = getString(R.string.paptap_domain).toLowerCase();
            String lowerHost = host.toLowerCase();
            // Matching ignores case and needs a dot before the domain. With domain "example.com",
            // both "example.com" and "m.example.com" load here, but "badexample.com" does not.
            if (lowerHost.equals(appDomain) || lowerHost.endsWith(appDomain.startsWith(".") ? appDomain : "." + appDomain)) {
                try {
                    view.loadUrl(url);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return true;
            } else {
                if (host.toLowerCase().contains("youtube")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    activity.startActivity(intent);
                }
                return true;
            }
        }
    }

    /**
     * The meeting object is built from the module before the response is checked, and it is
     * returned in every case. Code "1" shows the blurred popup and then the meeting details.
     * Otherwise only "no_place" and "already_exist" produce a toast. A missing key is printed and
     * the booking is still returned.
     */
    public PTMeetingObject handleCreateResponse(JSONObject responseData, BizModule mod, PopupHelper.MeetingPopupCallback popupCallback){
        PTMeetingObject booking = ApiClient.createMeetingObject(mod);
        try {
            if(responseData.getString("responseCode").equals("1")){
                ((HomeActivity) getActivity()).showBlurredPopup("");
                PopupHelper.showMeetingDetails(activity, booking, popupCallback);
            }else {
                if (responseData.getString("responseMessage").equals("no_place")) {
                    AppUtils.showToast(getActivity(), (ViewGroup) getActivity().findViewById(R.id.custom_toast_layout_id), getResources().getString(R.string.menu_label_221), "error", false);
                }
                if (responseData.getString("responseMessage").equals("already_exist")) {
                    AppUtils.showToast(getActivity(), (ViewGroup) getActivity().findViewById(R.id.custom_toast_layout_id), getResources().getString(R.string.menu_label_453), "error", false);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return booking;
    }

    /**
     * Receives save button clicks from showSaveButton and does nothing here, so subclasses must
     * override it to act.
     */
    @Override
    public void onClick(View view) {

    }
}
