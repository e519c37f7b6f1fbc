/*
 * Base screen for the market activities: it tints the shared tab bar with the accent color from
 * marketData, owns the loading overlay, search bar and slide-up pack menu, and starts Main with a
 * layout name for each tab or menu choice. setContentView needs marketData set first, because it
 * reads the accent color. The pack menu opens through btn_menu_click and
 * MenuOpenAnimationListener. It closes row by row through hideMenu, animateMenuItemRemoval and the
 * removal and close listeners, which share menuRemaining, menuAnimating and pendingMenuItem.
 * Background results come back through a weakly held handler that hides the overlay first.
 */
package com.market;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.RotateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Scroller;
import android.widget.TextView;
import android.widget.Toast;

import com.paptap.pt257911.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import AppConfig.JsonUtils;

public abstract class BaseActivity extends androidx.fragment.app.FragmentActivity {
    /**
     * Name of the screen now shown; the tab and menu handlers compare against it to avoid
     * reopening the same screen.
     */
    public String layout = "";
    public String bizId;
    public Uri photoUri;
    public boolean awaitingResult = false;
    public String pendingString = null;
    public String statusText = "";
    public String errorMessage;
    public Typeface regularFont;
    public Typeface boldFont;
    public ProgressDialog progressDialog;
    public ProgressBar loadingProgressBar;
    public LinearLayout loadingOverlay;
    public com.biz.dataManagement.ColorTheme marketData;
    public boolean menuOpen = false;
    public ImageView pickedImageView = null;
    public Bitmap bitmap = null;
    public devTools.ImageLoader imageLoader;
    ViewGroup menuPanel;
    RelativeLayout mainContainer;
    ArrayList<String> menuItems;
    ArrayAdapter<String> menuAdapter;
    ListView menuList;
    /**
     * True from the start of the open animation until hideMenu begins a close; btn_menu_click
     * reads it to choose between opening and closing.
     */
    boolean menuAnimating = false;
    /**
     * Index of the chosen menu row, or -1 for none; navigateToMenuItem acts on it only after the
     * close animation, and any value but 0, 1 or 2 does nothing.
     */
    int pendingMenuItem;
    /**
     * Read as the bottom edge each time the menu panel is laid out, whether opening or closing.
     */
    int menuBottom = 0;
    /**
     * Adapter index of the next menu row to remove during a close; it counts down to 0, where the
     * panel itself slides away.
     */
    int menuRemaining = -1;
    public boolean busy = false;
    public String aboutText = "";
    public String footerText = "";
    public String extraText = "";
    private boolean hasLoaded = false;
    public String pendingLayout = "";
    /**
     * When true, back presses are swallowed instead of closing the screen.
     */
    public boolean blockBack = false;
    private final WeakHandler handler = new WeakHandler(this);

    /**
     * Holds the activity only weakly, so a queued message cannot keep a finished screen alive;
     * once the activity is gone, messages are dropped.
     */
    private static class WeakHandler extends Handler {
        private final WeakReference<BaseActivity> activityRef;

        public WeakHandler(BaseActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            BaseActivity activity = activityRef.get();
            if (activity != null) {
                // The overlay is hidden for every message; the catch covers a screen where
                // showLoadingOverlay never ran and the overlay fields are still null.
                try {
                    activity.hideLoadingOverlay();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
                    activity.progressDialog.dismiss();
                }
                // Handle message based on msg.what
                if (msg.what == 0) {
                    // errorMessage must be set by the sender before it posts this message, as the
                    // DataLoadTask and LoadMoreTask error paths do.
                    devTools.AppUtils.showToast(activity, (ViewGroup) activity.findViewById(R.id.custom_toast_layout_id), activity.errorMessage, "error");
                }
                // Adds a home-screen shortcut for the current business, confirms with a toast and
                // updates the install and preview labels, so those views must exist in the current
                // layout.
                if (msg.what == 3) {
                    devTools.ShortcutHelper shortcutHelper = new devTools.ShortcutHelper(activity);
                    shortcutHelper.addShortcut(com.biz.dataManagement.BizDataManager.currentBiz.getBizShortName(),
                            com.biz.dataManagement.BizDataManager.currentBiz.getBizid());
                    devTools.AppUtils.showToast(
                            activity,
                            (ViewGroup) activity.findViewById(R.id.custom_toast_layout_id),
                            activity.getResources().getString(R.string.menu_label_44),
                            "ok", 0, true);
                    ((TextView) activity.findViewById(R.id.bizinfoInstall)).setVisibility(View.GONE);
                    ((TextView) activity.findViewById(R.id.bizinfoPreview)).setText(
                            activity.getResources().getString(R.string.menu_label_137));
                }
                super.handleMessage(msg);
            }
        }
    }


    /**
     * Always scrolls over 750 ms, ignoring any duration the caller passes, so movement driven by
     * it is slow and uniform.
     */
    public class SlowScroller extends Scroller
    {
        private int duration = 750;
        public SlowScroller(Context context) {
            super(context);
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy,
                                int duration) {
            super.startScroll(startX, startY, dx, dy, this.duration);
        }
        @Override
        public void startScroll(int startX, int startY, int dx, int dy) {
            super.startScroll(startX, startY, dx, dy, duration);
        }
    }

    public void screen_Click(View view){
        Object inputManager = this.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hides the soft keyboard for the window of whichever view was tapped.
        devTools.AppUtils.hideKeyboard(inputManager, view.getWindowToken());
    }

    /**
     * Closes search fully: hides the keyboard, clears the query and hides the bar, whereas
     * btn_cancel_typing_click only clears the text.
     */
    public void btn_cancel_click(View view){
        EditText searchText = findViewById(R.id.searchString);
        InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(searchText.getWindowToken(), 0);
        searchText.setText("");
        LinearLayout searchLayout = findViewById(R.id.searchLayout);
        searchLayout.setVisibility(View.GONE);
    }

    public void btn_cancel_typing_click(View view){
        EditText searchText = findViewById(R.id.searchString);
        searchText.setText("");
    }

    /**
     * Opens the search bar with focus and the soft keyboard; each open installs a new
     * SearchEditorActionListener, replacing the earlier one.
     */
    public void btn_search_click(View view){
        LinearLayout searchLayout=(LinearLayout)findViewById(R.id.searchLayout);
        searchLayout.setVisibility(View.VISIBLE);
        EditText searchText=(EditText)findViewById(R.id.searchString);
        searchText.requestFocus();
        InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(searchText, InputMethodManager.SHOW_IMPLICIT);
        searchText.setOnEditorActionListener(new SearchEditorActionListener(this, searchText, searchLayout));
    }

    public void btn_back_click(View view){
        finish();
    }

    /**
     * Switches to the coupons tab unless it is already shown; the new-task, clear-top and
     * clear-task flags leave the new Main as the only screen in the task, and this one finishes.
     */
    public void btn_coupons_Click(View view){
        if(!layout.equals("cupons")){
            Intent mainIntent = new Intent(BaseActivity.this,Main.class);
            Bundle bundle = new Bundle();
            bundle.putString("layout", "cupons");
            bundle.putSerializable("market_data", marketData);
            mainIntent.putExtras(bundle);
            mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mainIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            mainIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            mainIntent.setAction(Intent.ACTION_MAIN);
            startActivity(mainIntent);
            finish();
        }
    }

    /**
     * Same flow as the coupons tab, for the "featured" layout.
     */
    public void btn_featured_Click(View view){
        if(!layout.equals("featured")){
            Intent mainIntent = new Intent(BaseActivity.this,Main.class);
            Bundle bundle = new Bundle();
            bundle.putString("layout", "featured");
            bundle.putSerializable("market_data", marketData);
            mainIntent.putExtras(bundle);
            mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mainIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            mainIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            mainIntent.setAction(Intent.ACTION_MAIN);
            startActivity(mainIntent);
            finish();
        }
    }

    /**
     * Same flow as the coupons tab, for the "nearme" layout.
     */
    public void btn_near_me_Click(View view){
        if(!layout.equals("nearme")) {
            Intent mainIntent = new Intent(BaseActivity.this, Main.class);
            Bundle bundle = new Bundle();
            bundle.putString("layout", "nearme");
            bundle.putSerializable("market_data",marketData);
            mainIntent.putExtras(bundle);
            mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mainIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            mainIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            mainIntent.setAction(Intent.ACTION_MAIN);

            startActivity(mainIntent);
            finish();
        }
    }

    /**
     * Same flow as the coupons tab, for the "feed" layout.
     */
    public void btn_feed_Click(View view){
        if(!layout.equals("feed")) {
            Intent mainIntent = new Intent(BaseActivity.this, Main.class);
            Bundle bundle = new Bundle();
            bundle.putString("layout", "feed");
            bundle.putSerializable("market_data", marketData);
            mainIntent.putExtras(bundle);
            mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mainIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            mainIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            mainIntent.setAction(Intent.ACTION_MAIN);
            startActivity(mainIntent);
            finish();
        }
    }

    /**
     * Besides inflating the layout, it loads both fonts, tints the five tab labels, shows the
     * loading overlay, hooks the container height listener and adds the hidden pack menu to the
     * root. The window leaves fullscreen unless the isAppetize preference is "1".
     */
    @Override
    public void setContentView(int layoutResID)
    {
        if(!devTools.AppUtils.getPreference("isAppetize", this).equals("1")) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        regularFont = Typeface.createFromAsset(getAssets(),"fonts/avantgargotitctregular.ttf");
        boldFont = Typeface.createFromAsset(getAssets(),"fonts/avantgargotitctbold.ttf");
        super.setContentView(layoutResID);
        Typeface font = Typeface.createFromAsset(getAssets(),"fonts/avantgargotitctregular.ttf");
        TextView label = (TextView)findViewById(R.id.textfeatured);
        label.setText(getResources().getString(R.string.menu_label_124));
        // Color.parseColor throws IllegalArgumentException on an unparseable string, so marketData
        // must hold a valid accent color before this runs.
        label.setTextColor(Color.parseColor(marketData.getAccentColor()));
        label.setTypeface(font);
        label = findViewById(R.id.textfeed);
        label.setText(getResources().getString(R.string.menu_label_125));
        label.setTextColor(Color.parseColor(marketData.getAccentColor()));
        label.setTypeface(font);
        label = findViewById(R.id.textnear_me);
        label.setText(getResources().getString(R.string.menu_label_126));
        label.setTextColor(Color.parseColor(marketData.getAccentColor()));
        label.setTypeface(font);
        label = findViewById(R.id.textcoupons);
        label.setText(getResources().getString(R.string.menu_label_127));
        label.setTextColor(Color.parseColor(marketData.getAccentColor()));
        label.setTypeface(font);
        label = findViewById(R.id.textmenu);
        label.setText(getResources().getString(R.string.menu_label_128));
        label.setTextColor(Color.parseColor(marketData.getAccentColor()));
        label.setTypeface(font);
        // The overlay is up from the start; a handler message or a direct hideLoadingOverlay call
        // removes it.
        showLoadingOverlay();

        mainContainer = findViewById(R.id.container_main);
        ViewTreeObserver treeObs = mainContainer.getViewTreeObserver();
        treeObs.addOnGlobalLayoutListener(new ViewHeightListener(this));

        ViewGroup parent = findViewById(R.id.root);
        // Inflated against the root for its layout params but added by hand, and kept invisible
        // until btn_menu_click lays it out.
        menuPanel = (ViewGroup) getLayoutInflater().inflate(R.layout.market_pack_menu, parent, false);
        menuPanel.setVisibility(View.INVISIBLE);
        menuList = menuPanel.findViewById(R.id.pack_menu_list);
        View hidden = menuPanel.findViewById(R.id.hidden_panel);
        hidden.setBackgroundColor(Color.WHITE);
        parent.addView(menuPanel);
    }


    public static void collapseHeight(final View v) {
        final int initialHeight = v.getMeasuredHeight();
        final Animation anim = new CollapseHeightAnimation(v, initialHeight);
        // Duration is the size in pixels divided by screen density, about one millisecond per dp;
        // for example 300 px at density 2 collapses in 150 ms.
        anim.setDuration((int)(initialHeight/ JsonUtils.density));
        v.startAnimation(anim);
    }

    public static void collapseWidth(final View v) {
        final int initialWidth = v.getMeasuredWidth();
        final Animation anim = new CollapseWidthAnimation(v, initialWidth);
        anim.setDuration((int)(initialWidth/ JsonUtils.density));
        v.startAnimation(anim);
    }

    /**
     * Measures first, then sets width 0 and makes the view visible so the animation grows it from
     * nothing to the measured width, with the same one millisecond per dp timing.
     */
    public static void expandWidth(final View v) {
        v.measure(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        final int targetWidth = v.getMeasuredWidth();
        v.getLayoutParams().width = 0;
        v.setVisibility(View.VISIBLE);
        Animation anim = new ExpandWidthAnimation(v, targetWidth);
        anim.setDuration((int)(targetWidth/ JsonUtils.density));
        v.startAnimation(anim);
    }

    /**
     * Restarts Main on the current layout, without the task-clearing flags the tabs use.
     */
    public void btn_reload_Click(View view){
        Intent mainIntent = new Intent(BaseActivity.this,Main.class);
        Bundle bundle = new Bundle();
        bundle.putString("layout", layout);
        bundle.putSerializable("market_data", marketData);
        mainIntent.putExtras(bundle);
        startActivity(mainIntent);
        finish();
    }

    /**
     * Remembers the tapped ImageView so the later image result can be loaded into it; request code
     * 3 is the gallery case in handleImageResult.
     */
    public void btn_imgBox_Click(View view){
        pickedImageView = (ImageView)view;
        awaitingResult=true;
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT, null);
        intent.setType("image/*");
        startActivityForResult(Intent.createChooser(intent, "Select File"), 3);
    }

    @Override
    public void onBackPressed() {
        // awaitingResult is set even when the back press is blocked.
        awaitingResult=true;
        if(!blockBack)
        {
            super.onBackPressed();
        }
    }

    public void hideSearchButton(){
        View frame = findViewById(R.id.searchButton);
        frame.setVisibility(View.GONE);
    }

    public void hideLogoAndMenu(){
        FrameLayout frame = findViewById(R.id.img_logo);
        frame.setVisibility(View.GONE);
        ((LinearLayout)findViewById(R.id.menuLayout)).setVisibility(View.GONE);
    }

    /**
     * Toggles the pack menu; pendingMenuItem is reset to -1 so a close started from here navigates
     * nowhere.
     */
    public void btn_menu_click(final View view) {
        menuOpen = true;
        pendingMenuItem = -1;
        if (!menuAnimating) {
            // Layout overlay to fit parent
            menuPanel.layout(mainContainer.getLeft(), 150, mainContainer.getRight(), menuBottom);
            menuPanel.setVisibility(View.VISIBLE);
            devTools.AppUtils.tintImage((ImageView)menuPanel.findViewById(R.id.closeMenu),
                    Color.parseColor(marketData.getAccentColor()));

            // Animate open
            Animation upAnim = AnimationUtils.loadAnimation(this, R.anim.bottom_up);
            upAnim.setAnimationListener(new MenuOpenAnimationListener(this));
            menuPanel.startAnimation(upAnim);
            // Set only once the open animation has started, so the next tap takes the hideMenu
            // branch.
            menuAnimating = true;
        }
        else{
            hideMenu();
        }
    }

    /**
     * Starts the row-by-row close from the last adapter row; if the list has no adapter yet, the
     * exception path leaves menuAnimating true, so a later tap calls hideMenu again.
     */
    void hideMenu(){
        menuAnimating=false;
        try {
            menuRemaining = menuList.getAdapter().getCount() - 1;
            animateMenuItemRemoval();
        }
        catch (Exception ex){
            menuAnimating=true;
        }
    }

    /**
     * Runs after the close animation finishes; each choice is skipped when the current layout
     * already matches, and unlike the tabs this screen stays on the back stack.
     */
    final void navigateToMenuItem() {
        switch (pendingMenuItem) {
            case 0:
                if (!layout.equals("category") &&
                    !layout.equals("subcategory") &&
                    !layout.equals("bizlist")) {
                    Intent catIntent = new Intent(this, Main.class);
                    Bundle catBundle = new Bundle();
                    catBundle.putString("layout", "category");
                    catBundle.putSerializable("market_data", marketData);
                    catIntent.putExtras(catBundle);
                    startActivity(catIntent);
                }
                break;
            case 1:
                if (!layout.equals("favorites")) {
                    Intent favIntent = new Intent(this, Main.class);
                    Bundle favBundle = new Bundle();
                    favBundle.putString("layout", "favorites");
                    favBundle.putSerializable("market_data", marketData);
                    favIntent.putExtras(favBundle);
                    startActivity(favIntent);
                }
                break;
            case 2:
                if (!layout.equals("settings")) {
                    Intent settingsIntent = new Intent(this, Main.class);
                    Bundle settingsBundle = new Bundle();
                    settingsBundle.putString("layout", "settings");
                    settingsBundle.putSerializable("market_data", marketData);
                    settingsIntent.putExtras(settingsBundle);
                    // Settings is the only menu screen started for a result.
                    startActivityForResult(settingsIntent, 1);
                }
                break;
        }
    }

    /**
     * Rows whose index is at or beyond the number of child views are not drawn, so they are
     * removed at once and the method recurses downward. The first drawn row is animated, and its
     * listener removes it. With 5 rows and 3 children, indices 4 and 3 go at once, then child 2 is
     * animated.
     */
    final void animateMenuItemRemoval() {
        Animation downAnim = AnimationUtils.loadAnimation(this, R.anim.menu_down);
        if (menuRemaining < menuList.getChildCount()) {
            menuList.getChildAt(menuRemaining).startAnimation(downAnim);
            downAnim.setAnimationListener(new MenuItemRemoveAnimationListener(this));
        } else {
            menuItems.remove(menuRemaining);
            menuAdapter.notifyDataSetChanged();
            menuRemaining--;
            animateMenuItemRemoval();
        }
    }

    /**
     * Looks the overlay views up on each call, which also fills the fields hideLoadingOverlay
     * needs. The spinner makes four turns (1440 degrees) every 4000 ms around its center and
     * repeats until cleared.
     */
    public void showLoadingOverlay(){
        loadingOverlay = findViewById(R.id.loadingOverLayout);
        loadingProgressBar = (ProgressBar)findViewById(R.id.mainProgressBarLoading);
        RotateAnimation rotate = new RotateAnimation(0, 1440, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotate.setDuration(4000);
        rotate.setRepeatMode(Animation.RESTART);
        rotate.setRepeatCount(Animation.INFINITE);
        rotate.setFillEnabled(true);
        rotate.setFillAfter(true);
        loadingProgressBar.startAnimation(rotate);
        loadingOverlay.setVisibility(View.VISIBLE);
    }

    /**
     * Requires showLoadingOverlay to have run first; otherwise both fields are null and this
     * throws.
     */
    public void hideLoadingOverlay(){
        loadingProgressBar.clearAnimation();
        loadingOverlay.setVisibility(View.GONE);
    }

    public  void hideMenuLayout(){
        ((LinearLayout)findViewById(R.id.menuLayout)).setVisibility(View.GONE);
    }

    /**
     * Builds a detached view with the no-internet message and reload label in the regular font,
     * for the caller to place.
     */
    public View createOfflineView(){
        View mySuperCoolView  = getLayoutInflater().inflate(R.layout.offline, null);
        TextView offline=(TextView)mySuperCoolView.findViewById(R.id.offline_message);
        offline.setText(getResources().getString(R.string.no_internet));
        offline.setTypeface(regularFont);
        offline = (TextView)mySuperCoolView.findViewById(R.id.offline_reload);
        offline.setText(getResources().getString(R.string.menu_label_129));
        offline.setTypeface(regularFont);
        return mySuperCoolView;
    }

    public void showBackButton()
    {
        ImageView leftPlus = findViewById(R.id.imgButtonBack);
        leftPlus.setImageResource(R.drawable.back_orange);
        devTools.AppUtils.tintImage(leftPlus,Color.parseColor(marketData.getAccentColor()));
        leftPlus.setVisibility(View.VISIBLE);
    }

    public void setAboutUsHeader(String letter){
        TextView label = (TextView)findViewById(R.id.textAboutUsHeader);
        label.setText(letter);
        label.setTextColor(Color.parseColor(marketData.getAccentColor()));
    }

    /**
     * Opens a business module screen for bizId at level 1 with parent 0, recording that it was not
     * opened from a shortcut; awaitingResult is set only if the start call returns without
     * throwing.
     */
    public void openBizLayout(String modId, String bizMod, String bizModName, String viewType, String separator) {
        try {
            devTools.AppUtils.savePreference("fromShortcut", "0", this);
            Class<?> activityClass;
            Bundle params = new Bundle();
            params.putString("biz_id", bizId);
            params.putString("biz_num_mod", bizMod);
            params.putString("modID", modId);
            params.putString("biz_mod_mod_name", bizModName);
            params.putString("ms_level_no", "1");
            params.putString("md_parent", "0");
            params.putString("ms_view_type", viewType);
            params.putString("fromMenu", "0");
            // The target class is named "com.jaltaTix.Layout" plus separator. An unknown name
            // throws, only a warning is logged, and nothing starts.
            activityClass = Class.forName(String.format("com.jaltaTix.Layout%s", separator));
            Intent intent = new Intent(this, activityClass);
            intent.putExtras(params);
            this.startActivityForResult(intent,101);
            awaitingResult=true;
        }
        catch(Exception e)
        {
            Log.w("error", e.getMessage());
        }
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode,
                                    final Intent data) {
        // Only passes the result on; image results go through handleImageResult when a caller
        // invokes it.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Resolves a file path for the picked or captured image and loads it into pickedImageView at
     * 152 by 152. Any other request code, or a gallery result that is not OK, leaves uri null and
     * does nothing.
     */
    public void handleImageResult(int requestCode, int resultCode, Intent data) {
        String include = null;
        Uri uri = null;
        // 3: image picked via btn_imgBox_Click, 4: image stored at photoUri
        switch (requestCode) {
            case 4:
                if (resultCode == Activity.RESULT_OK) {
                    uri = this.photoUri;
                }
                else if (resultCode == Activity.RESULT_CANCELED) {
                    uri = null;
                    Toast.makeText(this, "Picture was not taken", Toast.LENGTH_SHORT).show();
                }
                else {
                    uri = null;
                    Toast.makeText(this, "Picture was not taken", Toast.LENGTH_SHORT).show();
                }
                break;
            case 3:
                if (resultCode == Activity.RESULT_OK)
                {
                    // With RESULT_OK, data must be non-null here.
                    uri = data.getData();
                }
                break;
        }

        if (uri != null) {
            try {
                String path = uri.getPath();
                // Prefers the path from AppUtils.getImagePath and falls back to the raw URI path
                // only when that returns null.
                include = devTools.AppUtils.getImagePath(uri, this);
                if (include == null) {
                    if (path != null) {
                        include = path;
                    }
                    else{
                        Log.e("Bitmap", "Unknown path");
                    }
                }
                if (include != null) {
                    imageLoader = new devTools.ImageLoader(this);
                    // The path is stored as the view's tag before the load starts.
                    pickedImageView.setTag(include);
                    imageLoader.loadImageFromPath(include, pickedImageView, false, true, 152, 152,20);
                }
            }
            catch (Exception e) {
                // Failures while resolving or loading are logged, not rethrown.
                Log.e(e.getClass().getName(), e.getMessage(), e);
            }
        }
    }
}
