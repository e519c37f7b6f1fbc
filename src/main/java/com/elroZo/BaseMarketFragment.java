/*
 * Base for the market screens: it holds the inflated rootView, a typeface loaded from assets, and
 * the window whose status bar the overlays recolour. It drives three full-screen overlays that
 * live in the host activity's layout, not the fragment's: a "not active" banner, a no-internet
 * notice and an app-loading splash. The splash posts an OpenAppRunnable to run after 3500 ms.
 * launchAppLayout builds the extras for a layout activity chosen by class name. onResult hides the
 * activity's loading indicator and shows an error toast for request id 0.
 */
package com.elroZo;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.biz.dataManagement.PTNotificationObject;
import com.biz.dataManagement.Restaurant;
import com.paptap.pt257911.R;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import devTools.AppUtils;
import devTools.HttpRequestTask;

public class BaseMarketFragment extends Fragment implements HttpRequestTask.HttpResponseListener {
    public View rootView;
    public Typeface typeface;
    /**
     * Set by the overlay methods on API 21 and later. The dismiss listeners use it to restore the
     * accent status-bar colour. It stays null on older versions and before any overlay has been
     * shown.
     */
    Window window = null;
    /**
     * Starts MainApp with the chosen app's data plus the shared market settings, under request
     * code 0.
     */
    public void openMainApp(Restaurant data) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("app_data", data);
        bundle.putSerializable("market_data",((MarketActivity)getActivity()).marketData);
        Intent launchapp = new Intent(getContext(), MainApp.class);
        launchapp.putExtras(bundle);
        startActivityForResult(launchapp, 0);
    }
    /**
     * Shows the loading splash with no push payload attached.
     */
    public void launchApp(Restaurant bizData){
        showLoadingThenLaunch(bizData, null);
    }
    /**
     * Reuses the no-internet overlay views, swapping in a different icon and the we_sorry header
     * and text. finishActivity is passed to the button's listener so the tap can also close the
     * activity. Any failure, such as a view missing from the host layout, is caught and printed,
     * which can leave the overlay partly set up.
     */
    public void showInactiveBanner(boolean finishActivity) {
        try {
            // setStatusBarColor exists from API 21. The status bar colour is only drawn once
            // translucent status is cleared and system-bar backgrounds are enabled.
            if (Build.VERSION.SDK_INT >= 21) {
                window = getActivity().getWindow();
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(ContextCompat.getColor(getActivity(), R.color.transparent80black));
            }
            Picasso.with(getContext())
                    .load("file:///android_asset/graphics/no_active_icon.png").into((ImageView) getActivity().findViewById(R.id.noInternetIcon));
            getActivity().findViewById(R.id.noInternetWrapper).setVisibility(View.VISIBLE);

            ((TextView) getActivity().findViewById(R.id.noInternetHeader)).setText(
                    getString(R.string.we_sorry_header));
            ((TextView) getActivity().findViewById(R.id.noInternetText)).setText(
                    getString(R.string.we_sorry_text));
            TextView retry = (TextView) getActivity().findViewById(R.id.noInternetButton);
            retry.setBackgroundColor(Color.parseColor(
                    ((MarketActivity) getActivity()).marketData.getAccentColor()));
            retry.setOnClickListener(new NoInternetClickListener(this, finishActivity));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Subclasses call this first so typeface is ready before their views are bound. The super
        // result is not used by the subclasses shown, which inflate their own layouts.
        typeface = Typeface.createFromAsset(getActivity().getAssets(), "fonts/HelveticaNeue.ttf");
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    public void showLoadingThenLaunch(Restaurant bizData, PTNotificationObject pushObject){
        try {
            if (Build.VERSION.SDK_INT >= 21) {
                window = getActivity().getWindow();
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                //add FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS flag to the window
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(ContextCompat.getColor(getActivity(), R.color.transparent80black));
            }

            ((TextView)getActivity().findViewById(R.id.loadingAppName)).setText(bizData.getPhone());
            ((TextView)getActivity().findViewById(R.id.descriptio)).setText(
                    getString(R.string.apploading).replace("#appname#", bizData.getPhone()));
            RequestCreator req = Picasso.with(getActivity()).load(bizData.getAddress());
            req.transform(new ui.objects.RoundedCornerTransform(0.25f));
            ImageView view = (ImageView) getActivity().findViewById(R.id.loadingAppIcon);
            req.into(view);
            getActivity().findViewById(R.id.loadingWrapper).setVisibility(View.VISIBLE);
            // new Handler() binds to the calling thread's Looper, so this method must run on a
            // thread that has one, such as the UI thread. The splash stays visible during the 3500
            // ms wait.
            new Handler().postDelayed(new OpenAppRunnable(this, bizData, pushObject), 3500);
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }

    /**
     * Builds extras for a top-level entry using fixed values: module "0", level "1", parent "0".
     * biz_id comes from getName, the title from getPhone and the view type from getCategory.
     * Either the push fields or the app's action_* fields are then added.
     */
    public void launchAppLayout(Restaurant bizData, PTNotificationObject pushObject) {
        try {
            AppUtils.savePreference("fromShortcut", "0",getActivity());
            Class<?> appLayout;
            Bundle data = new Bundle();
            data.putString("biz_id", bizData.getName());
            data.putString("biz_num_mod", "0");
            data.putString("modID", "0");
            data.putString("biz_mod_mod_name", bizData.getPhone());
            data.putString("ms_level_no", "1");
            data.putString("md_parent", "0");
            data.putString("ms_view_type", bizData.getCategory());
            data.putString("fromMenu", "0");
            // A push object replaces the action_* extras with the notification's fields and sets
            // frompush to "1". push_id is converted to text because every extra in this bundle is
            // a string.
            if (pushObject != null) {
                data.putString("message", pushObject.getMessage());
                data.putString("push_id", String.valueOf(pushObject.getPushId()));
                data.putString("push_type", pushObject.getType());
                data.putString("external_id", pushObject.getExternalId());
                data.putString("mod_id", pushObject.getModId());
                data.putString("level", pushObject.getLevel());
                data.putString("fragment_to_open", pushObject.getOpenView());
                data.putString("frompush", "1");
            } else {
                data.putString("action", bizData.getCuisine());
                data.putString("action_id", bizData.getPriceRange());
                data.putString("action_title", bizData.getWebsite());
                data.putString("action_mod_id", bizData.getType());
                data.putString("action_deal_view", bizData.getBadge());
            }
            // The activity class is chosen by name, e.g. tag 5 resolves com.jaltaTix.Layout5. An
            // unknown tag throws ClassNotFoundException, which is caught here.
            String className = String.format("com.jaltaTix.Layout%s", bizData.getTag());
            appLayout = Class.forName(className);
            Intent launchlayout = new Intent(getContext(), appLayout);
            launchlayout.putExtras(data);
            startActivityForResult(launchlayout, 101);
        } catch (Exception e) {
            // Reflection and other failures end here with only a warning, so no activity starts.
            Log.w("error", e.getMessage());
        }
    }

    public void showNoInternet(boolean finishActivity) {
        // The overlay is raised only while marketData.isVisible() is true; otherwise the call
        // returns before the window is touched.
        if (!((MarketActivity) getActivity()).marketData.isVisible()) {
            return;
        }
        try {
            if (Build.VERSION.SDK_INT >= 21) {
                window = getActivity().getWindow();
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(ContextCompat.getColor(getActivity(), R.color.transparent80black));
            }
            Picasso.with(getContext())
                    .load("file:///android_asset/graphics/no_internet.png")
                    .into((ImageView) getActivity().findViewById(R.id.noInternetIcon));
            getActivity().findViewById(R.id.noInternetWrapper).setVisibility(View.VISIBLE);
            TextView retry = (TextView) getActivity().findViewById(R.id.noInternetButton);
            retry.setBackgroundColor(Color.parseColor(
                    ((MarketActivity) getActivity()).marketData.getAccentColor()));
            // Unlike showInactiveBanner, this leaves the header and text views as they are, so
            // they keep whatever the layout or an earlier banner set.
            retry.setOnClickListener(new OfflineRetryClickListener(this, finishActivity));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
    /**
     * Subclasses call this after their own handling so the shared loading indicator is hidden.
     * Request id 0 shows the comunication_error toast, using a toast layout looked up in rootView.
     */
    @Override
    public void onResult(int requestId, String result) {
        ((MarketActivity)getActivity()).hideLoading();
        if(requestId == 0){
            AppUtils.showToast(getActivity(),
                    rootView.findViewById(R.id.custom_toast_layout_id),
                    getResources().getString(R.string.comunication_error), "error");
        }
    }
}
