/*
 * Shows one business entry of an app market: a collapsing header with icon and backdrop, the
 * description, a feature list, a star-rating chart and reviews, with install, preview and rate
 * actions. onCreate reads the Restaurant and ColorTheme from the intent, builds the header and
 * sends a bizInfo request. onResult then replaces appData with the parsed reply, and bindDetails
 * fills the rest of the screen. Installing writes a home-screen shortcut, the stored "Favorites"
 * list and SQLite rows. Rating runs through handleRateClick, showRatePopup and submitRating, and
 * the setRating reply returns to onResult to refresh the chart and reviews.
 */
package com.elroZo;

import android.animation.ObjectAnimator;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.biz.dataManagement.ColorTheme;
import com.biz.dataManagement.OptionItem;
import com.biz.dataManagement.OrderDetails;
import com.biz.dataManagement.Restaurant;
import com.github.mikephil.charting.charts.HorizontalBarChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.paptap.pt257911.R;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import app.forms.BizDataHelper;
import app.forms.BizJsonParser;
import devTools.AppUtils;
import devTools.HttpRequestTask;
import devTools.ImageLoader;
import devTools.KeyboardPaddingHelper;
import devTools.ShortcutHelper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is its own click listener and HTTP reply listener, so every wired button goes
 * through onClick and both requests come back through onResult. appData and marketData are not
 * declared here; they are fields inherited from MarketActivity.
 */
public class MainApp extends MarketActivity implements View.OnClickListener, HttpRequestTask.HttpResponseListener {
    /**
     * The handler holds the activity only through a weak reference, so the handler itself does not
     * keep a finished activity reachable.
     */
    final MessageHandler handler = new MessageHandler(this);
    private ProgressDialog progressDialog;
    /**
     * While this is true, onBackPressed and the back arrow do nothing.
     */
    private boolean isLoading = false;
    View gradientView;
    RelativeLayout appIconWrapper;
    LinearLayout appIconShadow;
    ImageView appIconView, smallIconView, backdropView;
    TextView subtitleView;
    private LayoutInflater inflater;
    int displayWidth;
    /**
     * This text is shown by MessageHandler as an error toast for message code 0.
     */
    String errorMessage;
    /**
     * The dialog is kept in a field rather than a local. The confirm and dismiss listeners wired
     * in showInstallDialog are given only the activity.
     */
    AlertDialog installDialog = null;
    /**
     * In-memory copy of the stored "Favorites" list. Before it is changed and saved, it is
     * replaced by the stored object whenever one exists.
     */
    ArrayList<Restaurant> favorites = new ArrayList<>();
    public ImageLoader pageHelper;
    private Typeface typeface;

    int currentIndex = -1;

    float smallIconY = 0;
    float smallIconX = 0;
    float appIconY = 0;
    float appIconX = 0;
    float iconWrapperY = 0;
    float iconWrapperX = 0;
    float smallIconWidth = 0;
    float smallIconHeight = 0;
    float appIconWidth = 0;
    float appIconHeight = 0;
    float iconWrapperWidth = 0;
    float iconWrapperHeight = 0;
    float heightR = 0;
    float subtitleY = 0;
    float subtitleX = 0;

    /**
     * Set by showRatePopup and read by submitRating, so a rating can only be submitted once the
     * popup has been built.
     */
    View popupView;
    /**
     * toggleDescription flips this on each press of the see-more button; the trace is given there.
     */
    boolean descriptionCollapsed = true;

    /**
     * Built with the no-argument Handler constructor while the activity is constructed, so it uses
     * that thread's looper and dispatches on message.what.
     */
    static class MessageHandler extends Handler {
        private final WeakReference<MainApp> appRef;

        public MessageHandler(MainApp app) {
            appRef = new WeakReference<>(app);
        }

        @Override
        public void handleMessage(Message message) {
            // The activity may already be collected; in that case the message is only passed on to
            // the base handler.
            MainApp app = appRef.get();
            if (app != null) {
                try {
                    // Any open progress dialog is closed first, whatever the code. A failure to
                    // dismiss is printed and does not stop the dispatch below.
                    if (app.progressDialog != null && app.progressDialog.isShowing()) {
                        app.progressDialog.dismiss();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Code 0 shows errorMessage as an error toast, 1 installs and 2 uninstalls. Any
                // other code only dismisses the dialog.
                if (message.what == 0) {
                    app.hideLoading();
                    AppUtils.showToast(app, app.findViewById(R.id.custom_toast_layout_id), app.errorMessage, "error");
                }
                if (message.what == 1) {
                    app.addToFavorites();
                }
                if (message.what == 2) {
                    app.removeFromFavorites();
                }
            }
            super.handleMessage(message);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout and both intent extras are set before super.onCreate, so they are already in
        // place if MarketActivity.onCreate uses them. A missing extras bundle makes getExtras
        // return null, and the get calls then throw.
        setContentView(R.layout.market_main_app);

        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        appData = (Restaurant) bundle.get("app_data");
        marketData = (ColorTheme) bundle.get("market_data");

        super.onCreate(savedInstanceState);

        inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        pageHelper = new ImageLoader(this);
        new KeyboardPaddingHelper(this, findViewById(android.R.id.content)).addLayoutListener();
        // From API 21 the window draws the status bar in the accent color. That requires clearing
        // the translucent flag and enabling system-bar backgrounds first.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.parseColor(marketData.getAccentColor()));
        }
        try {

            // If the font asset fails to load, the error is logged and typeface stays null for the
            // title calls below.
            typeface = Typeface.createFromAsset(getAssets(), "fonts/HelveticaNeueLight.ttf");
        } catch (Exception e) {
            Log.e("error", e.getMessage());
        }
        CollapsingToolbarLayout collapsingToolbarLayout = findViewById(R.id.collapsing_toolbar);
        Toolbar toolbar = findViewById(R.id.toolbar);
        FrameLayout framelayoutTitle = findViewById(R.id.mainFramelayoutTitle);
        gradientView = findViewById(R.id.gradientView);
        AppBarLayout appBarLayout = findViewById(R.id.appbar);

        appIconView = findViewById(R.id.appIcon);
        appIconWrapper = findViewById(R.id.appIconWrapper);
        appIconShadow = findViewById(R.id.appIconShadow);
        smallIconView = toolbar.findViewById(R.id.smallIcon);
        backdropView = findViewById(R.id.backdrop);
        subtitleView = findViewById(R.id.subtitle);


        // Below API 21 the icon wrapper gets a fixed 340 dp top margin instead of the layout's
        // value.
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.LOLLIPOP) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) appIconWrapper.getLayoutParams();
            layoutParams.topMargin = AppUtils.dpToPx(340);
            appIconWrapper.setLayoutParams(layoutParams);
        }
        findViewById(R.id.arrowBack).setOnClickListener(this);
        setSupportActionBar(toolbar);
        toolbar.setBackgroundColor(Color.parseColor(marketData.getAccentColor()));

        displayWidth = AppUtils.getScreenWidth(this);

        collapsingToolbarLayout.setCollapsedTitleTypeface(typeface);
        collapsingToolbarLayout.setExpandedTitleTypeface(typeface);
        collapsingToolbarLayout.setExpandedTitleColor(ContextCompat.getColor(this, R.color.white));
        collapsingToolbarLayout.setCollapsedTitleTextColor(ContextCompat.getColor(this, R.color.white));
        // The title shows getPhone() and the subtitle shows getDescription(), both from the intent
        // copy. bindDetails does not set them again after bizInfo returns.
        collapsingToolbarLayout.setTitle(appData.getPhone());
        collapsingToolbarLayout.setBackgroundColor(Color.parseColor(marketData.getAccentColor()));
        subtitleView.setText(appData.getDescription());

        // Three pre-draw listeners are attached to the small icon, the large icon and the icon
        // wrapper. Pre-draw callbacks run once these views have been laid out.
        ViewTreeObserver vto = smallIconView.getViewTreeObserver();
        vto.addOnPreDrawListener(new MapViewPreDrawListener(this));

        ViewTreeObserver vtoDetailsP = appIconView.getViewTreeObserver();
        vtoDetailsP.addOnPreDrawListener(new ListViewPreDrawListener(this));

        ViewTreeObserver vtoPopupP = appIconWrapper.getViewTreeObserver();
        vtoPopupP.addOnPreDrawListener(new PopupLayoutPreDrawListener(this));

        appBarLayout.setBackgroundColor(Color.parseColor(marketData.getAccentColor()));

        // The same getAddress URL feeds both the toolbar icon and the large icon;
        // getShortDescription supplies the backdrop image.
        Picasso.with(this).load(appData.getAddress()).into(smallIconView);
        Picasso.with(this).load(appData.getAddress()).into(appIconView);
        Picasso.with(this).load(appData.getShortDescription()).into(backdropView);

        framelayoutTitle.setBackgroundColor(Color.parseColor(marketData.getAccentColor()));
        // The header's behaviour while the app bar scrolls is left to
        // CollapsingHeaderOffsetListener.
        appBarLayout.addOnOffsetChangedListener(new CollapsingHeaderOffsetListener(this));

        if (gradientView != null) {
            // The overlay runs from fully transparent at the top to black with alpha 0xCC at the
            // bottom.
            GradientDrawable gradient = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{0x00000000, 0xCC000000});
            gradient.setCornerRadius(0f);
            AppUtils.setViewBackground(gradientView, gradient);
        }

        if (AppUtils.isNetworkAvailable(this)) {
            showLoading();
            // Request code 1 marks the bizInfo call, whose reply arrives in onResult with status
            // 1. The URL is the "paptapUrl" preference plus /api/app_market.php with
            // action=bizInfo and bizid=appData.getName(), and the name is not URL-encoded.
            // Offline, only the no-internet view is shown and nothing here leads to bindDetails.
            HttpRequestTask task = new HttpRequestTask(1, this, this);
            task.execute(new String[]{String.format("%s/api/app_market.php?action=%s&bizid=%s", AppUtils.getPreference("paptapUrl", this), "bizInfo", appData.getName()), null});
        } else {
            showNoInternet(true);
        }


    }

    @Override
    public void onResult(int status, String message) {
        // The loading indicator is hidden for every reply. Status 0 is a failed request; 1 and 2
        // are handled as the bizInfo and setRating replies, matching the first argument each
        // HttpRequestTask was created with.
        hideLoading();
        if (status == 0)
            AppUtils.showToast(this, findViewById(R.id.custom_toast_layout_id), getResources().getString(R.string.comunication_error), "error");

        if (status == 1) {
            try {
                JSONObject response = new JSONObject(message);
                // appData is replaced by the parsed business, so later reads see server data
                // rather than the intent copy. A malformed body shows the same error toast as
                // status 0.
                appData = BizJsonParser.parseBiz(response);
                bindDetails();
            } catch (JSONException e) {
                e.printStackTrace();
                AppUtils.showToast(this, findViewById(R.id.custom_toast_layout_id), getResources().getString(R.string.comunication_error), "error");
            }
        }
        if (status == 2) {
            try {
                JSONObject response = new JSONObject(message);
                // The setRating reply must carry "reviews", "my_reviews", "avarage" and "rates".
                // If any key is missing, the JSONException path shows the error toast.
                appData.parseReviews(response.getJSONArray("reviews"));
                appData.parseTopReview(response.getJSONArray("my_reviews"));
                appData.setPrice(response.getString("avarage"));
                appData.parseRatingCounts(response.getJSONArray("rates"));

                // The star bar shows the user's own score from getTopReview().getSortOrder(). The
                // review text view is revealed once that review has text; bindRatingInfo hides it
                // when it is empty.
                double rating = Double.parseDouble(appData.getPrice());
                ((TextView) findViewById(R.id.avarageRating)).setText(String.format(Locale.US, "%.1f", rating));
                ((RatingBar) findViewById(R.id.bizinfoRating)).setRating(Float.parseFloat(appData.getTopReview().getSortOrder()));
                ((TextView) findViewById(R.id.myReview)).setText(appData.getTopReview().getCode());
                if (!appData.getTopReview().getCode().isEmpty()) {
                    findViewById(R.id.myReview).setVisibility(View.VISIBLE);
                }

                updateRatingChart();
                LinearLayout linearLayout = findViewById(R.id.reviewsWrapper);
                // The list is emptied first because addReviews only appends; otherwise the
                // refreshed reviews would follow the old ones. The rating popup is closed
                // afterwards.
                linearLayout.removeAllViews();
                addReviews();
                hidePopup();
            } catch (JSONException e) {
                e.printStackTrace();
                AppUtils.showToast(this, findViewById(R.id.custom_toast_layout_id), getResources().getString(R.string.comunication_error), "error");
            }
        }
    }

    /**
     * Switches the two buttons to the installed state, adds a home-screen shortcut and appends
     * appData to the stored "Favorites" list. No existing entry is looked for, so each install
     * appends another copy.
     */
    private void addToFavorites() {
        hideLoading();
        TextView removeBtn = findViewById(R.id.installBtn);
        TextView previewBtn = findViewById(R.id.previewBtn);

        removeBtn.setText(getResources().getString(R.string.menu_label_202));
        removeBtn.setBackgroundColor(ContextCompat.getColor(this, R.color.market_light_gray_color));
        removeBtn.setTextColor(ContextCompat.getColor(this, R.color.black));

        previewBtn.setText(getResources().getString(R.string.menu_label_137));
        previewBtn.setBackgroundColor(Color.parseColor(marketData.getAccentColor()));
        previewBtn.setTextColor(ContextCompat.getColor(this, R.color.white));

        ShortcutHelper shortcutHelper = new ShortcutHelper(this);
        shortcutHelper.addShortcut(appData.getPhone(), appData.getName(), appData.getAddress());


        // The stored list is reused when present. Otherwise the field's current list, empty at
        // first, receives the entry.
        Object storedFavorites = AppUtils.loadObject("Favorites");
        if (storedFavorites != null) {
            favorites = (ArrayList) storedFavorites;
        }
        favorites.add(appData);
        AppUtils.saveObject("Favorites", favorites);
        // addOpenedApp receives the same id that handleRateClick later passes to isAppOpened.
        addOpenedApp(appData.getName());

        // The rows the favorites lists and the offline launch (com.global.ShortCut) read.
        android.database.sqlite.SQLiteDatabase db = new devTools.DbHelper(this).getWritableDatabase();
        // biz_num_mod gets the feature count as text, so three features give "3". This is followed
        // by one tbl_biz_module row per feature and one level-1 tbl_mod_struct row that uses
        // getImageUrl as the module id.
        db.execSQL("REPLACE INTO tbl_favorites (biz_id,biz_short_name,biz_icon,biz_category_id,biz_num_mod,biz_first_id,biz_layout,biz_mainmenu_view_type) VALUES (?,?,?,?,?,?,?,?)",
                new Object[]{appData.getName(), appData.getPhone(), appData.getAddress(), appData.getHours(), String.valueOf(appData.getFeatures().size()), appData.getImageUrl(), appData.getTag(), appData.getCategory()});
        for (OptionItem module : appData.getFeatures()) {
            db.execSQL("INSERT INTO tbl_biz_module (bm_biz_id,bm_biz_mod_mod_id,bm_biz_mod_mod_name) VALUES (?,?,?)", new Object[]{appData.getName(), module.getId(), module.getTitle()});
        }
        db.execSQL("INSERT INTO tbl_mod_struct (ms_biz_id,ms_mod_id,ms_level_no,ms_view_type) VALUES (?,?,1,?)", new Object[]{appData.getName(), appData.getImageUrl(), appData.getCategory()});
        // The database is closed right after these writes, so each install opens a fresh DbHelper.
        db.close();
    }

    /**
     * Restores the not-installed buttons (accent install, gray preview), removes the shortcut and
     * drops every stored entry whose getName matches, duplicates included. bindDetails also calls
     * this to set the not-installed state, so that path removes the shortcut and saves the list as
     * well.
     */
    private void removeFromFavorites() {
        hideLoading();

        ShortcutHelper shortcutHelper = new ShortcutHelper(this);
        shortcutHelper.removeShortcut(appData.getPhone(), appData.getName());

        TextView removeBtn = findViewById(R.id.installBtn);
        TextView previewBtn = findViewById(R.id.previewBtn);

        removeBtn.setText(getResources().getString(R.string.menu_label_135));
        removeBtn.setBackgroundColor(Color.parseColor(marketData.getAccentColor()));
        removeBtn.setTextColor(ContextCompat.getColor(this, R.color.white));

        previewBtn.setText(getResources().getString(R.string.menu_label_134));
        previewBtn.setBackgroundColor(ContextCompat.getColor(this, R.color.market_light_gray_color));
        previewBtn.setTextColor(ContextCompat.getColor(this, R.color.black));

        // If nothing is stored, the in-memory list is saved unchanged.
        Object storedFavorites = AppUtils.loadObject("Favorites");
        if (storedFavorites != null) {
            favorites = (ArrayList) storedFavorites;
            // Entries are removed through the iterator; removing from the list inside a for-each
            // would throw ConcurrentModificationException.
            Iterator<Restaurant> iterator = favorites.iterator();
            while (iterator.hasNext()) {
                if (iterator.next().getName().equals(appData.getName())) {
                    iterator.remove();
                }
            }
        }

        AppUtils.saveObject("Favorites", favorites);
    }

    @Override
    public void onBackPressed() {
        // While a request is loading, back is ignored. Otherwise an open popup is closed first,
        // and only a second press leaves the activity.
        if (!isLoading) {
            if (popupShown) hidePopup();
            else super.onBackPressed();
        }
    }

    @Override
    public void onClick(View view) {
        // MarketActivity handles the click first. Each id test below then runs on its own, and at
        // most one can match because a view has one id.
        super.onClick(view);

        // Click event on back button
        if (view.getId() == R.id.arrowBack) {
            if (!isLoading) {
                finish();
            }
        }

        // Click event on item details expand/collapse button
        if (view.getId() == R.id.btnSeeMore) {
            toggleDescription();
        }

        // Click event on preview button
        if (view.getId() == R.id.previewBtn) {
            // Preview and install both need a network; offline they show the no-internet notice
            // instead.
            if (AppUtils.isNetworkAvailable(this)) bookmarkApp();
            else showNoInternet(false);
        }
        // Click event on install button
        if (view.getId() == R.id.installBtn) {
            if (AppUtils.isNetworkAvailable(this)) showInstallDialog();
            else showNoInternet(false);
        }

        // Click event on rate button
        if (view.getId() == R.id.buttonRate) handleRateClick();


        if (view.getId() == R.id.buttonMoreReviews) {
            if (AppUtils.isNetworkAvailable(this)) openAllReviews();
            else showNoInternet(false);
        }
        // This is the popup's confirm button, wired in showRatePopup.
        if (view.getId() == R.id.btnMakePurchase) submitRating();
    }

    /**
     * Selects the business through BizDataHelper, then opens it with a Restaurant that carries
     * only name, phone, address, category and tag. Any exception stops the flow and is only logged
     * as a warning.
     */
    final void bookmarkApp() {
        try {
            BizDataHelper.selectBiz(String.valueOf(appData.getName()), "", true);
            Restaurant restaurant = new Restaurant();
            restaurant.setName(String.valueOf(appData.getName()));
            restaurant.setPhone(appData.getPhone());
            restaurant.setAddress(appData.getAddress());
            restaurant.setCategory(appData.getCategory());
            restaurant.setTag((appData.getTag()));

            openApp(restaurant);
        } catch (Exception e) {
            Log.w("error", e.getMessage());
        }
    }

    // Rate button: asks to sign in or to get the app first, otherwise shows the rate popup
    private void handleRateClick() {
        // Three cases are checked in order. With no stored user name, the user is asked to sign
        // in. A signed-in user for whom isAppOpened is false is asked to get or preview the app.
        // Everyone else gets the rate popup when online.
        if (AppUtils.getPreference("usr_name", this).isEmpty()) {
            View view = getLayoutInflater().inflate(R.layout.custom_alert, null);
            // Buttons are created with null listeners and rewired after show(). getButton returns
            // null until the dialog is shown, and listeners set directly on the buttons keep it
            // from closing by itself, so each custom listener receives the dialog to dismiss it.
            final AlertDialog alertDialog = new AlertDialog.Builder(this)
                    .setPositiveButton(getResources().getString(R.string.menu_label_109), null)
                    .setNegativeButton(getResources().getString(R.string.menu_label_148), null)
                    .create();
            alertDialog.setView(view, 0, 0, 0, 0);
            alertDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            alertDialog.show();
            // Clearing these flags after show() lets the dialog window take focus and the soft
            // keyboard.
            alertDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
            alertDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);

            TextView maintext = view.findViewById(com.stripe.android.R.id.text);
            maintext.setText(getResources().getString(R.string.registertorate));
            TextView positiveButton = (TextView) alertDialog.getButton(AlertDialog.BUTTON_POSITIVE);
            // After this prompt, onActivityResult reruns handleRateClick when result code 11
            // arrives and a user name is now stored.
            positiveButton.setOnClickListener(new OpenProfileClickListener(this, alertDialog));
            TextView negativeButton = (TextView) alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE);
            negativeButton.setOnClickListener(new DismissDialogClickListener2(this, alertDialog));
        } else if (!isAppOpened(appData.getName())) {
            View view = getLayoutInflater().inflate(R.layout.custom_alert, null);
            final AlertDialog alertDialog = new AlertDialog.Builder(this)
                    .setPositiveButton(getResources().getString(R.string.menu_label_134), null)
                    .setNegativeButton(getResources().getString(R.string.menu_label_148), null)
                    .create();
            alertDialog.setView(view, 0, 0, 0, 0);
            alertDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            alertDialog.show();
            alertDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
            alertDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);

            TextView maintext = view.findViewById(com.stripe.android.R.id.text);
            maintext.setText(getResources().getString(R.string.getorpreviewtorate));
            TextView positiveButton = (TextView) alertDialog.getButton(AlertDialog.BUTTON_POSITIVE);
            positiveButton.setOnClickListener(new ConfirmDialogListener(this, alertDialog));
            TextView negativeButton = (TextView) alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE);
            negativeButton.setOnClickListener(new DismissDialogListener(this, alertDialog));
        } else {
            if (AppUtils.isNetworkAvailable(this)) showRatePopup();
            else showNoInternet(false);
        }
    }


    // shows rate popup
    private void showRatePopup() {
        // The popup frame is opened first so popupData exists. inflate with attachToRoot true
        // returns popupData itself, so popupView is that container and later lookups search inside
        // it.
        showPopupWithoutInput("");
        LinearLayout popupData = findViewById(R.id.popupData);
        popupView = inflater.inflate(R.layout.market_popup_rank, popupData, true);

        LinearLayout popupConfirm = popupView.findViewById(R.id.btnMakePurchase);
        popupConfirm.setOnClickListener(this);
        popupConfirm.setBackgroundColor(Color.parseColor(marketData.getAccentColor()));


        RatingBar ratingBar = popupView.findViewById(R.id.rateRating);
        // The popup is prefilled with the user's earlier score and text from getTopReview, so a
        // second submit sends the edited review.
        ratingBar.setRating(Float.parseFloat(appData.getTopReview().getSortOrder()));
        LayerDrawable stars = (LayerDrawable) ratingBar.getProgressDrawable();
        // Layer 2 of the rating bar's progress drawable takes the accent color; addReviews and
        // bindRatingInfo apply the same tint.
        stars.getDrawable(2).setColorFilter(Color.parseColor(marketData.getAccentColor()), PorterDuff.Mode.SRC_ATOP);

        EditText editText = popupView.findViewById(R.id.textBox);
        editText.setText(appData.getTopReview().getCode());

        TextView confirmPopup = popupView.findViewById(R.id.mainLabel);
        // For example, with R.string.rate as "Rate" and getPhone() as "Cafe", the label reads Rate
        // "Cafe".
        confirmPopup.setText(String.format("%s \"%s\"", getString(R.string.rate), appData.getPhone()));

        if (!AppUtils.getPreference("usr_image", this).isEmpty()) {
            ImageView employeePic = popupView.findViewById(R.id.ratePic);
            Picasso.with(this).load(AppUtils.getPreference("usr_image", this)).into(employeePic);
        }
    }

    // Sends the rating and review text
    private void submitRating() {
        // popupView must have been set by showRatePopup; otherwise this lookup throws a
        // NullPointerException.
        RatingBar ratingBar = popupView.findViewById(R.id.rateRating);
        float rateRating = ratingBar.getRating();
        String rateReview = ((EditText) popupView.findViewById(R.id.textBox)).getText().toString();

        // A score of 0 means no star was picked: a toast asks for a rating and nothing is sent.
        if (rateRating == 0)
            AppUtils.showToast(this, findViewById(R.id.custom_toast_layout_id), getResources().getString(R.string.select_rating), "error", false);
        else {
            if (AppUtils.isNetworkAvailable(this)) {
                HttpRequestTask task = new HttpRequestTask(2, this, this);
                // Request code 2 sends the reply to the status-2 branch of onResult. The float
                // goes through %s, so 4 stars become "4.0". Name and review pass through
                // Uri.encode, so "Nice place" becomes "Nice%20place", while bizid and rating are
                // inserted as they are.
                task.execute(new String[]{String.format("%s/api/app_market.php?action=%s&bizid=%s&rating=%s&name=%s&review=%s", AppUtils.getPreference("paptapUrl", this),
                        "setRating", appData.getName(), rateRating, android.net.Uri.encode(AppUtils.getPreference("usr_name", this)), android.net.Uri.encode(rateReview)), null});
            } else {
                // Offline, the popup is closed first and then the no-internet notice appears.
                hidePopup();
                showNoInternet(false);
            }
        }
    }


    // Opens a confirmation dialog for the install button
    public void showInstallDialog() {
        // Network is checked here as well as in onClick. Offline, this path shows the no-internet
        // toast rather than the no-internet view.
        if (AppUtils.isNetworkAvailable(this)) {
            // main_wrapper supplies layout parameters only; attachToRoot is false, so the view
            // goes into the dialog instead.
            View view = getLayoutInflater().inflate(R.layout.custom_alert, findViewById(R.id.main_wrapper), false);
            installDialog = new AlertDialog.Builder(this)
                    .setPositiveButton(getResources().getString(R.string.menu_label_40), null)
                    .setNegativeButton(getResources().getString(R.string.menu_label_41), null)
                    .create();
            installDialog.setView(view, 0, 0, 0, 0);
            installDialog.show();

            Window window = installDialog.getWindow();
            if (window != null) {
                window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
                window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
            }

            TextView maintext = view.findViewById(com.stripe.android.R.id.text);
            maintext.setText(getResources().getString(R.string.menu_label_42));

            TextView positiveButton = (TextView) installDialog.getButton(AlertDialog.BUTTON_POSITIVE);
            // Listeners are set after show() for the same reason as in handleRateClick.
            // ConfirmClickListener and DismissClickListener receive only the activity, which holds
            // this dialog in installDialog.
            positiveButton.setOnClickListener(new ConfirmClickListener(this));
            TextView negativeButton = (TextView) installDialog.getButton(AlertDialog.BUTTON_NEGATIVE);
            negativeButton.setOnClickListener(new DismissClickListener(this));
        } else
            AppUtils.showToast(this, findViewById(R.id.custom_toast_layout_id), getResources().getString(R.string.no_internet), "error");
    }

    //Opens all reviews fragment
    private void openAllReviews() {
        // Both data objects go whole as Serializable extras under the keys onCreate reads, with a
        // "fragment" extra of Reviews_Fragment and a "label" extra for the title.
        Bundle bundle = new Bundle();
        bundle.putSerializable("app_data", appData);
        bundle.putSerializable("market_data", marketData);
        bundle.putString("fragment", "Reviews_Fragment");
        bundle.putString("label", getString(R.string.allreviews));

        Intent intent = new Intent(this, MarketSimple.class);
        intent.putExtras(bundle);
        // onActivityResult does not check request code 0; it reacts only to result code 11.
        startActivityForResult(intent, 0);
    }

    //Add reviews in list
    private void addReviews() {
        // Appends one row per review to reviewsWrapper without clearing it; the status-2 branch of
        // onResult empties the list first.
        LinearLayout listView = findViewById(R.id.reviewsWrapper);
        for (OrderDetails orderDetail : appData.getReviews()) {
            View reviewView = inflater.inflate(R.layout.market_review_layout, null);
            RatingBar reviewRating = reviewView.findViewById(R.id.reviewRating);
            // getSortOrder holds the score as text and must parse as a float; "4" shows four
            // stars.
            reviewRating.setRating(Float.parseFloat(orderDetail.getSortOrder()));
            LayerDrawable stars = (LayerDrawable) reviewRating.getProgressDrawable();
            stars.getDrawable(2).setColorFilter(Color.parseColor(marketData.getAccentColor()), PorterDuff.Mode.SRC_ATOP);
            TextView reviewName = reviewView.findViewById(R.id.reviewName);
            // An empty getSubtitle falls back to the menu_label_224 string.
            reviewName.setText(orderDetail.getSubtitle().isEmpty() ? getString(R.string.menu_label_224) : orderDetail.getSubtitle());
            TextView reviewText = reviewView.findViewById(R.id.reviewText);
            reviewText.setText(orderDetail.getCode());
            if (!orderDetail.getImageUrl().isEmpty()) {
                TextView reviewDate = reviewView.findViewById(R.id.reviewDate);
                // getImageUrl holds a number that is parsed as a long and formatted by
                // AppUtils.formatDate; an empty value leaves the date view untouched. getStatus is
                // the reviewer image URL, loaded only when it is not empty.
                reviewDate.setText(AppUtils.formatDate(Long.parseLong(orderDetail.getImageUrl())));
            }
            if (!orderDetail.getStatus().isEmpty()) {
                ImageView reviewImage = reviewView.findViewById(R.id.reviewPic);
                Picasso.with(this).load(orderDetail.getStatus()).into(reviewImage);
            }
            listView.addView(reviewView);
        }
        // The more-reviews button appears only when getTotalRatingCount exceeds 3. A count of 5
        // shows it, while 3 leaves the layout's own visibility.
        if (appData.getTotalRatingCount() > 3) {
            findViewById(R.id.buttonMoreReviews).setVisibility(View.VISIBLE);
        }
    }

    // Initiates see more collapse/expand for details description
    private void toggleDescription() {
        // Each press animates maxLines over 100 ms. Starting from descriptionCollapsed true, the
        // first press takes the else branch: it limits the text to 4 lines, sets menu_label_325
        // and sets the flag to false. The second press grows the text to 999 lines, sets
        // menu_label_380 and sets the flag back to true.
        TextView txt = findViewById(R.id.descriptionText);
        TextView btn = findViewById(R.id.btnSeeMore);

        if (!descriptionCollapsed) {
            descriptionCollapsed = true;
            ObjectAnimator animation = ObjectAnimator.ofInt(txt, "maxLines", 999);
            animation.setDuration(100).start();
            String text = getResources().getString(R.string.menu_label_380);
            btn.setText(text);
        } else {
            descriptionCollapsed = false;
            ObjectAnimator animation = ObjectAnimator.ofInt(txt, "maxLines", 4);
            animation.setDuration(100).start();
            String text = getResources().getString(R.string.menu_label_325);
            btn.setText(text);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Result code 11 with a now non-empty user name reloads the user picture at 200x200 px and
        // reruns handleRateClick, so the rate flow continues without a second press. requestCode
        // is not checked.
        if (resultCode == 11) {
            if (!AppUtils.getPreference("usr_name", this).isEmpty()) {
                if (!AppUtils.getPreference("usr_image", this).isEmpty()) {
                    ImageView employeePic = findViewById(R.id.employeePic);
                    RequestCreator request = Picasso.with(this).load(AppUtils.getPreference("usr_image", this));
                    request.resize(200, 200);
                    request.into(employeePic);
                }
                handleRateClick();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    // Animates the view's width from zero to its measured width
    public static void expandWidth(final View v) {
        // The width is zeroed before the view turns visible, so it grows from nothing. The
        // duration is the target width divided by AppConfig.JsonUtils.density; a width of 300 px
        // at density 2.0 gives 150 ms.
        v.measure(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        int targetWidth = v.getMeasuredWidth();
        v.getLayoutParams().width = 0;
        v.setVisibility(View.VISIBLE);
        Animation a = new ExpandAnimation(v, targetWidth);
        a.setDuration((int) (targetWidth / AppConfig.JsonUtils.density));
        v.startAnimation(a);
    }

    // Animates the view's width from its measured width down
    public static void collapseWidth(final View v) {
        // Starts from getMeasuredWidth, so the view must already have been measured; an unmeasured
        // view gives 0 and a zero-length animation.
        int initialWidth = v.getMeasuredWidth();
        Animation a = new CollapseAnimation(v, initialWidth);
        a.setDuration((int) (initialWidth / AppConfig.JsonUtils.density));
        v.startAnimation(a);
    }

    /**
     * Called from the status-1 branch of onResult once appData holds the parsed business. It sets
     * the description from getFooter, the action buttons, the feature rows, the chart and the
     * rating section.
     */
    private void bindDetails() {
        TextView descriptionText = findViewById(R.id.descriptionText);
        TextView btnSeeMore = findViewById(R.id.btnSeeMore);

        descriptionText.setText(appData.getFooter());
        btnSeeMore.setTextColor(Color.parseColor(marketData.getAccentColor()));

        ViewTreeObserver vto = descriptionText.getViewTreeObserver();
        // TextCollapseListener receives the description and the see-more button on global layout,
        // once the text has been laid out.
        vto.addOnGlobalLayoutListener(new TextCollapseListener(this, descriptionText, btnSeeMore));

        btnSeeMore.setOnClickListener(this);

        TextView installBtn = findViewById(R.id.installBtn);
        TextView previewBtn = findViewById(R.id.previewBtn);
        installBtn.setBackgroundColor(Color.parseColor(marketData.getAccentColor()));

        installBtn.setOnClickListener(this);
        previewBtn.setOnClickListener(this);

        // An installed app (one in tbl_favorites) gets the state addToFavorites sets: the install
        // button gray with menu_label_202, the preview button in the accent color with
        // menu_label_137; any other app the state removeFromFavorites sets.
        installBtn.setText(getResources().getString(R.string.menu_label_202));
        installBtn.setBackgroundColor(ContextCompat.getColor(this, R.color.market_light_gray_color));
        installBtn.setTextColor(ContextCompat.getColor(this, R.color.black));

        previewBtn.setText(getResources().getString(R.string.menu_label_137));
        previewBtn.setBackgroundColor(Color.parseColor(marketData.getAccentColor()));
        previewBtn.setTextColor(ContextCompat.getColor(this, R.color.white));
        // When the business is not saved, this call also removes the shortcut and saves the
        // favorites list again, besides resetting the buttons.
        if (!AppUtils.hasBizSaved(appData.getName(), this)) removeFromFavorites();

        // These read the features, average and per-star counts of the appData just parsed in
        // onResult.
        addInappModules();
        updateRatingChart();
        bindRatingInfo();

    }

    /**
     * Adds one row per feature to bizinfoInappLayout, inflated with main_wrapper for layout
     * parameters only.
     */
    private void addInappModules() {
        ViewGroup appModulesPresentation = (ViewGroup) findViewById(R.id.bizinfoInappLayout);
        for (OptionItem optionItem : appData.getFeatures()) {
            try {
                View appPresentation = getLayoutInflater().inflate(R.layout.paptapbizinappitem, (ViewGroup) findViewById(R.id.main_wrapper), false);
                ImageView modIcon = appPresentation.findViewById(R.id.bizInfoModulesIcon);
                TextView modName = appPresentation.findViewById(R.id.bizInfoModulesName);
                modName.setText(optionItem.getTitle());
                // The name view is tagged "mname" plus the feature id. The icon comes from the
                // app's assets: id 12 loads graphics/features/mod12.png at 50x50, and
                // TintImageCallback runs once it has loaded.
                modName.setTag(String.format("mname%s", optionItem.getId()));
                String iconName = String.format("mod%s.png", optionItem.getId());
                try {

                    RequestCreator requestCreator = Picasso.with(this).load(String.format("file:///android_asset/%s", String.format("%s%s", "graphics/features/", iconName)));
                    requestCreator.resize(50, 50);
                    requestCreator.into(modIcon, new TintImageCallback(this, modIcon));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The row's tag is its OptionItem, so the clicked view carries its feature. Each
                // row sits in its own try, so a failing feature is skipped and the rest still
                // appear.
                appPresentation.setTag(optionItem);
                appPresentation.setOnClickListener(new ModuleClickListener(this, appModulesPresentation));
                appModulesPresentation.addView(appPresentation);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    //Updates rating chart
    private void updateRatingChart() {
        // getPrice holds the average as text; "4.26" shows as "4.3". Locale.US makes the decimal
        // mark a dot whatever the device locale.
        double rating = Double.parseDouble(appData.getPrice());
        TextView avarageRating = findViewById(R.id.avarageRating);
        avarageRating.setText(String.format(Locale.US, "%.1f", rating));

        HorizontalBarChart chart = findViewById(R.id.ratingChart);
        BarDataSet dataSet = new BarDataSet(buildRatingEntries(), "");
        // Colors go to the bars in entry order. The 1-star bar gets the accent with "33", each
        // later bar a higher hex string up to "CC" for 4 stars, and the 5-star bar the plain
        // accent color.
        dataSet.setColors(AppUtils.getColorWithAlpha(marketData.getAccentColor(), "33"),
                AppUtils.getColorWithAlpha(marketData.getAccentColor(), "66"),
                AppUtils.getColorWithAlpha(marketData.getAccentColor(), "99"),
                AppUtils.getColorWithAlpha(marketData.getAccentColor(), "CC"),
                Color.parseColor(marketData.getAccentColor()));
        // Axes, labels, legend, description and touch are all turned off and the offsets are
        // zeroed, so only the bars are drawn, edge to edge; animateY grows them over 1000 ms.
        dataSet.setDrawValues(false);
        ArrayList dataSets = new ArrayList<>();
        dataSets.add(dataSet);
        BarData data = new BarData(dataSets);

        YAxis leftAxis = chart.getAxisLeft();
        leftAxis.setDrawGridLines(false);
        leftAxis.setDrawAxisLine(false);
        leftAxis.setDrawLabels(false);
        leftAxis.setEnabled(false);
        leftAxis.setDrawZeroLine(false);

        YAxis rightAxis = chart.getAxisRight();
        rightAxis.setDrawGridLines(false);
        rightAxis.setDrawAxisLine(false);
        rightAxis.setDrawLabels(false);
        rightAxis.setEnabled(false);
        rightAxis.setDrawZeroLine(false);

        XAxis xAxis = chart.getXAxis();
        xAxis.setDrawGridLines(false);
        xAxis.setDrawAxisLine(false);
        xAxis.setDrawLabels(false);
        xAxis.setEnabled(false);

        chart.setData(data);
        chart.getDescription().setEnabled(false);
        chart.setDrawBorders(false);
        chart.setDrawGridBackground(false);
        chart.getLegend().setEnabled(false);
        chart.setTouchEnabled(false);
        chart.setViewPortOffsets(0, 0, 0, 0);
        chart.animateY(1000);
        chart.invalidate();
    }

    //Bind rating info
    private void bindRatingInfo() {
        // The header stars show the user's own score with the accent tint. The rate and
        // more-reviews buttons take the accent color and route to onClick, the user's review text
        // is hidden when empty, and the reviews list is filled last.
        RatingBar bizinfoRating = findViewById(R.id.bizinfoRating);
        bizinfoRating.setRating(Float.parseFloat(appData.getTopReview().getSortOrder()));
        if (!AppUtils.getPreference("usr_image", this).isEmpty()) {
            ImageView employeePic = findViewById(R.id.employeePic);
            Picasso.with(this).load(AppUtils.getPreference("usr_image", this)).into(employeePic);
        }
        LayerDrawable stars = (LayerDrawable) bizinfoRating.getProgressDrawable();
        stars.getDrawable(2).setColorFilter(Color.parseColor(marketData.getAccentColor()), PorterDuff.Mode.SRC_ATOP);
        TextView moreReviews = findViewById(R.id.buttonMoreReviews);

        findViewById(R.id.buttonRate).setOnClickListener(this);
        moreReviews.setOnClickListener(this);
        ((TextView) findViewById(R.id.myReview)).setText(appData.getTopReview().getCode());

        ((TextView) findViewById(R.id.buttonRate)).setTextColor(Color.parseColor(marketData.getAccentColor()));
        moreReviews.setTextColor(Color.parseColor(marketData.getAccentColor()));


        if (appData.getTopReview().getCode().isEmpty()) {
            findViewById(R.id.myReview).setVisibility(View.GONE);
        }

        addReviews();
    }

    //Builds rating chart data
    private ArrayList<BarEntry> buildRatingEntries() {
        // X positions 0 to 4 hold the getRatingForStars counts for 1 to 5 stars, which lines them
        // up with the five colors set in updateRatingChart.
        ArrayList<BarEntry> chartEntries = new ArrayList<>();

        BarEntry v1e1 = new BarEntry(0, appData.getRatingForStars("1"));
        chartEntries.add(v1e1);
        BarEntry v1e2 = new BarEntry(1, appData.getRatingForStars("2"));
        chartEntries.add(v1e2);
        BarEntry v1e3 = new BarEntry(2, appData.getRatingForStars("3"));
        chartEntries.add(v1e3);
        BarEntry v1e4 = new BarEntry(3, appData.getRatingForStars("4"));
        chartEntries.add(v1e4);
        BarEntry v1e5 = new BarEntry(4, appData.getRatingForStars("5"));
        chartEntries.add(v1e5);
        return chartEntries;
    }

}
