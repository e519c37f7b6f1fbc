package com.elroZo;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.biz.dataManagement.Category;
import com.biz.dataManagement.ColorTheme;
import com.biz.dataManagement.PTNotificationObject;
import com.biz.dataManagement.Restaurant;
import com.paptap.pt257911.R;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import devTools.AppUtils;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * Base of the market screens (MainMarket, MarketSimple, MainApp). Subclasses set their layout and
 * the fields below before calling super.onCreate. It holds the loading overlay, the bottom popup,
 * the no-internet overlay, app launching and the list of apps the user has opened.
 */
public class MarketActivity extends AppCompatActivity implements View.OnClickListener {
    public ColorTheme marketData;
    public Restaurant appData;
    public Category searchState;
    public View rootView;
    public boolean popupShown = false;
    public View popupLayout;
    public Window window;
    public MenuItem menuItem;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        popupLayout = findViewById(R.id.popupLayout);
        View closePopup = findViewById(R.id.btnClosePopUp);
        if (closePopup != null) {
            closePopup.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btnClosePopUp && popupShown) {
            hidePopup();
        }
    }

    public void showLoading() {
        View loadingOverlay = findViewById(R.id.loadingOverLayout);
        View loadingProgress = findViewById(R.id.mainProgressBarLoading);
        Animation rotate = new RotateAnimation(0, 1440, 1, .5f, 1, .5f);
        rotate.setDuration(4000);
        rotate.setRepeatCount(Animation.INFINITE);
        loadingProgress.startAnimation(rotate);
        loadingOverlay.setVisibility(View.VISIBLE);
    }

    public void hideLoading() {
        View loadingOverlay = findViewById(R.id.loadingOverLayout);
        View loadingProgress = findViewById(R.id.mainProgressBarLoading);
        if (loadingProgress != null) {
            loadingProgress.clearAnimation();
        }
        if (loadingOverlay != null) {
            loadingOverlay.setVisibility(View.GONE);
        }
    }

    /**
     * Slides the bottom popup up with an empty content area (popupData); callers inflate their
     * own content into popupData after this call.
     */
    public void showPopupWithoutInput(String title) {
        popupLayout = findViewById(R.id.popupLayout);
        ((LinearLayout) findViewById(R.id.popupData)).removeAllViews();
        TextView label = popupLayout.findViewById(R.id.popupLabel);
        if (label != null) {
            label.setText(title);
        }
        Animation slideUp = AnimationUtils.loadAnimation(this, R.anim.bottom_up);
        slideUp.setAnimationListener(new ActivityEnterAnimationListener(this));
        popupLayout.setVisibility(View.VISIBLE);
        popupLayout.startAnimation(slideUp);
    }

    public void hidePopup() {
        AppUtils.hideKeyboard(getSystemService(Context.INPUT_METHOD_SERVICE), popupLayout.getWindowToken());
        Animation slideDown = AnimationUtils.loadAnimation(this, R.anim.bottom_down);
        slideDown.setAnimationListener(new HideAnimationListener(this));
        popupLayout.startAnimation(slideDown);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && window != null) {
            window.setStatusBarColor(Color.parseColor(marketData.getAccentColor()));
        }
    }

    public void showNoInternet(boolean finishActivity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(ContextCompat.getColor(this, R.color.transparent80black));
        }
        Picasso.with(this)
                .load("file:///android_asset/graphics/no_internet.png")
                .into((ImageView) findViewById(R.id.noInternetIcon));
        findViewById(R.id.noInternetWrapper).setVisibility(View.VISIBLE);
        TextView retry = (TextView) findViewById(R.id.noInternetButton);
        retry.setBackgroundColor(Color.parseColor(marketData.getAccentColor()));
        retry.setOnClickListener(new FinishOnClickListener(this, finishActivity));
    }

    /**
     * Shows the loading overlay for the app, then opens it 3.5 seconds later through
     * ProfileUpdateRunnable.
     */
    public void openApp(Restaurant bizData) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(ContextCompat.getColor(this, R.color.transparent80black));
        }
        ((TextView) findViewById(R.id.loadingAppName)).setText(bizData.getPhone());
        ((TextView) findViewById(R.id.descriptio)).setText(
                getString(R.string.apploading).replace("#appname#", bizData.getPhone()));
        RequestCreator req = Picasso.with(this).load(bizData.getAddress());
        req.transform(new ui.objects.RoundedCornerTransform(0.25f));
        req.into((ImageView) findViewById(R.id.loadingAppIcon));
        findViewById(R.id.loadingWrapper).setVisibility(View.VISIBLE);
        new Handler().postDelayed(new ProfileUpdateRunnable(this, bizData, null), 3500);
    }

    public void openAppLayout(Restaurant bizData, PTNotificationObject pushObject) {
        try {
            AppUtils.savePreference("fromShortcut", "0", this);
            Bundle data = new Bundle();
            data.putString("biz_id", bizData.getName());
            data.putString("biz_num_mod", "0");
            data.putString("modID", "0");
            data.putString("biz_mod_mod_name", bizData.getPhone());
            data.putString("ms_level_no", "1");
            data.putString("md_parent", "0");
            data.putString("ms_view_type", bizData.getCategory());
            data.putString("fromMenu", "0");
            if (pushObject != null) {
                data.putString("message", pushObject.getMessage());
                data.putString("push_id", String.valueOf(pushObject.getPushId()));
                data.putString("push_type", pushObject.getType());
                data.putString("external_id", pushObject.getExternalId());
                data.putString("mod_id", pushObject.getModId());
                data.putString("level", pushObject.getLevel());
                data.putString("fragment_to_open", pushObject.getOpenView());
                data.putString("frompush", "1");
            }
            Intent launchlayout = new Intent(this, Class.forName(String.format("com.jaltaTix.Layout%s", bizData.getTag())));
            launchlayout.putExtras(data);
            startActivityForResult(launchlayout, 101);
        } catch (Exception e) {
            Log.w("error", String.valueOf(e.getMessage()));
        }
    }

    /** Names of the apps the user has opened, kept in the object store under "openedApps". */
    public void addOpenedApp(String name) {
        ArrayList<String> opened = new ArrayList<>();
        Object stored = AppUtils.loadObject("openedApps");
        if (stored != null) {
            opened = (ArrayList<String>) stored;
        }
        if (!opened.contains(name)) {
            opened.add(name);
            AppUtils.saveObject("openedApps", opened);
        }
    }

    public boolean isAppOpened(String name) {
        Object stored = AppUtils.loadObject("openedApps");
        return stored != null && ((ArrayList<String>) stored).contains(name);
    }

    /** Opens the search screen (MarketSimple with the search fragment and no category). */
    public void openSearchScreen() {
        Bundle data = new Bundle();
        data.putSerializable("app_data", appData);
        data.putSerializable("market_data", marketData);
        data.putString("fragment", "Search_Fragment");
        data.putString("label", getString(R.string.menu_label_80));
        Intent intent = new Intent(this, MarketSimple.class);
        intent.putExtras(data);
        startActivityForResult(intent, 0);
    }

    /** Stores the market user sent by getMarketUser under the keys the profile screen reads. */
    public void saveUserInfo(JSONObject user) {
        if (user.has("name")) AppUtils.savePreference("usr_name", user.optString("name"), this);
        if (user.has("email")) AppUtils.savePreference("usr_email", user.optString("email"), this);
        if (user.has("phone")) AppUtils.savePreference("usr_mobile_num", user.optString("phone"), this);
        if (user.has("birth_date")) AppUtils.savePreference("usr_birth_day", user.optString("birth_date"), this);
        if (user.has("gender")) AppUtils.savePreference("usr_gender", user.optString("gender"), this);
        if (user.has("img_url")) AppUtils.savePreference("usr_image", user.optString("img_url"), this);
    }

    public void tintMenuIcon(MenuItem item, int colorRes) {
        Drawable icon = item.getIcon();
        if (icon != null) {
            icon = DrawableCompat.wrap(icon).mutate();
            DrawableCompat.setTint(icon, ContextCompat.getColor(this, colorRes));
            item.setIcon(icon);
        }
    }

    public void setToolbarTitle(String title) {
        ((TextView) findViewById(R.id.simpleTitle)).setText(title);
    }

    public void setHeader(String title) {
        setToolbarTitle(title);
    }

    /** Shows the fragment ContactActions makes for this name in the content area. */
    public void openFragment(String fragmentName, boolean addToBackStack) {
        try {
            Fragment fragment = com.global.ContactActions.createFragment(fragmentName);
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.replace(R.id.mainLayout, fragment, fragmentName);
            if (addToBackStack) {
                ft.addToBackStack(fragmentName);
            }
            ft.commit();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }
}
