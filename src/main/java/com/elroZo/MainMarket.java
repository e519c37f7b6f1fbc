/*
 * Hosts the market's five-tab screen under a colored title bar and loads user and
 * favorite-business data in the background. onCreate lays the toolbar and title area out beneath
 * the status bar and builds the tabs with createTabView. refreshTabs styles the tabs, and
 * TabChangeListener calls it again on each switch. Two kinds of HttpRequestTask use this activity
 * as listener: code 2 fetches the market user, and code 3 fetches each favorite business not
 * stored yet. onResult dispatches on those codes. showFragment stacks extra fragments over the tab
 * content, and onBackPressed asks before leaving when nothing is stacked.
 */
package com.elroZo;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTabHost;
import androidx.fragment.app.FragmentTransaction;

import com.biz.dataManagement.ColorTheme;
import com.biz.dataManagement.Restaurant;
import com.paptap.pt257911.R;

import devTools.AppUtils;
import devTools.HttpRequestTask;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

// -------------------------------------------------------------------------
/**
 *  Main market screen with its bottom tabs
 */
public class MainMarket extends MarketActivity implements
    View.OnClickListener,
    devTools.HttpRequestTask.HttpResponseListener
{
// ----------------------------------------------------------
    final int tabCount = 1;
    /**
     * Holds the five tabs in the order featured, deals, near me, categories, account, so index 2
     * is the near me tab selected in onRequestPermissionsResult.
     */
    FragmentTabHost tabHost;
    /**
     * Area behind the status bar and toolbar. Its height also becomes the top margin of tabHost,
     * and createTabView uses it as the inflation parent.
     */
    FrameLayout titleContainer;

    // ----------------------------------------------------------
    /**
     * Sets up the toolbar and the tabs and requests the market user and
     * the favorite businesses
     *
     * @param savedInstanceState The saved instance state of this activity.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        this.setContentView(R.layout.market_main);

        // The launching intent must carry a ColorTheme under "market_data". The accent color and
        // label used below come from it.
        this.marketData =
            (ColorTheme) this.getIntent().getExtras().getSerializable(
                "market_data");

        // marketData is assigned before super.onCreate runs, so it is already set while the base
        // activity's onCreate executes.
        super.onCreate(savedInstanceState);

        // These flags let the content extend under the status bar, which is why the toolbar is
        // moved down by the status bar height below.
        this.getWindow().getDecorView().setSystemUiVisibility(
            View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);

        Toolbar toolbar = (Toolbar) this.findViewById(R.id.toolbar);
        this.setSupportActionBar(toolbar);

        if (this.getSupportActionBar() != null)
        {
            this.getSupportActionBar().setDisplayShowTitleEnabled(false);
        }

        // Example: a 24 px status bar and a 56 px toolbar give a title area 80 px tall, with the
        // toolbar drawn from y = 24.
        int top = AppUtils.getStatusBarHeight(this);
        int toolbarHeight = toolbar.getLayoutParams().height;
        toolbar.setY(top);

        this.titleContainer = (FrameLayout)
            this.findViewById(R.id.mainFramelayoutTitle);
        this.titleContainer.getLayoutParams().height = top + toolbarHeight;
        this.titleContainer.requestLayout();
        // Color.parseColor throws IllegalArgumentException for a color string it cannot parse.
        this.titleContainer.setBackgroundColor(Color.parseColor(
                this.marketData.getAccentColor()));

        this.setToolbarTitle(this.marketData.getLabel());

        this.tabHost = (FragmentTabHost) findViewById(R.id.tabHost);
        // setup must run before addTab. Each tab's fragment is placed in android.R.id.tabcontent
        // through the support fragment manager.
        this.tabHost.setup(
            this, this.getSupportFragmentManager(), android.R.id.tabcontent);
        this.tabHost.getTabWidget().setBackgroundColor(
            ContextCompat.getColor(this, R.color.market_accent_text_color));

        CoordinatorLayout.LayoutParams params =
            (CoordinatorLayout.LayoutParams)
                this.tabHost.getLayoutParams();
        // Pushes the tabs down by the title area's height so they start just below the toolbar.
        params.setMargins(0, (this.titleContainer.getLayoutParams().
            height), 0, 0);
        this.tabHost.setLayoutParams(params);

        // Each label passes through AppUtils.decodeString before createTabView builds the tab. The
        // icon id stored there as a tag is what refreshTabs reloads.
        this.tabHost.addTab(this.tabHost.newTabSpec("featured").setIndicator(
            createTabView(AppUtils.decodeString(
                this.getString(R.string.menu_label_124)),
                R.drawable.market_tab_featured)), FeaturedFragment.class, null);
        this.tabHost.addTab(this.tabHost.newTabSpec("deals").setIndicator(
            createTabView(AppUtils.decodeString(
                this.getString(R.string.all_deals)),
                R.drawable.market_tab_deals)), DealsFragment.class, null);
        this.tabHost.addTab(this.tabHost.newTabSpec("nearme").setIndicator(
            createTabView(AppUtils.decodeString(
                this.getString(R.string.menu_label_126)),
                R.drawable.market_tab_near_me)), NearMeFragment.class, null);
        this.tabHost.addTab(this.tabHost.newTabSpec("category").setIndicator(
            createTabView(AppUtils.decodeString(
                this.getString(R.string.categories_tab)),
                R.drawable.market_tab_categories)), CategoryFragment.class, null);
        this.tabHost.addTab(this.tabHost.newTabSpec("account").setIndicator(
            createTabView(AppUtils.decodeString(this.getString(
                R.string.my_account)),
                R.drawable.market_tab_my_account)), AccountFragment.class, null);

        // On a tab change, TabChangeListener pops a fragment stacked by showFragment, if there is
        // one, and then calls refreshTabs. The direct call here styles the starting tab.
        this.tabHost.setOnTabChangedListener(new TabChangeListener(this));
        this.refreshTabs();

        // Both requests are skipped when no network is available. Their responses arrive in
        // onResult with codes 2 and 3.
        if (AppUtils.isNetworkAvailable(this))
        {
            HttpRequestTask task = new HttpRequestTask(2, this, this);
            task.execute(String.format("%s/api/app_market.php?action=%s",
                AppUtils.getPreference("paptapUrl", MainMarket.this),
                "getMarketUser"), null);

            this.fetchFavoriteBizInfo();
        }
    }

    // ----------------------------------------------------------
    /**
     * Resets all tab views and highlights the current one
     */
    final void refreshTabs()
    {
        // The first pass resets every tab to the inactive look: gray text, a transparent indicator
        // strip and a dark gray icon. It also attaches a new PermissionTouchListener with the
        // tab's index on each call.
        for (int i = 0; i < this.tabHost.getTabWidget().getChildCount(); i++)
        {
            this.tabHost.getTabWidget().getChildAt(i).setFocusableInTouchMode(true);
            this.tabHost.getTabWidget().getChildAt(i).setOnTouchListener(new PermissionTouchListener(this, i));
            TextView tempView = (TextView) this.tabHost.getTabWidget().getChildAt(i).findViewById(R.id.textView);
            tempView.setTextColor(ContextCompat.getColor(this, R.color.market_gray_color));
            ((LinearLayout) this.tabHost.getTabWidget().getChildAt(i).findViewById(R.id.indicator)).setBackgroundColor(Color.TRANSPARENT);

            ImageView tabImage = (ImageView) this.tabHost.getTabWidget().getChildAt(i).findViewById(R.id.imageView);
            // The cast relies on createTabView having stored the icon resource id as the
            // ImageView's tag. The icon is reloaded from that id before it is tinted.
            tabImage.setImageResource((Integer) tabImage.getTag());
            AppUtils.tintImage(tabImage, ContextCompat.getColor(this, R.color.market_dark_gray_color));
        }

        // The second pass paints only the current tab in the accent color. getCurrentTabView can
        // be null, in which case all tabs stay inactive.
        if (this.tabHost.getCurrentTabView() != null)
        {
            ((TextView) this.tabHost.getCurrentTabView().findViewById(R.id.textView)).
                setTextColor(Color.parseColor(this.marketData.getAccentColor()));
            ((LinearLayout) this.tabHost.getCurrentTabView().findViewById(R.id.indicator)).
                setBackgroundColor(Color.parseColor(
                    this.marketData.getAccentColor()));

            ImageView tabImage = (ImageView) this.tabHost.getCurrentTabView().findViewById(R.id.imageView);
            tabImage.setImageResource((Integer) tabImage.getTag());
            AppUtils.tintImage(tabImage, Color.parseColor(this.marketData.getAccentColor()));
        }
    }


    // ----------------------------------------------------------
    /**
     * Requests business details for favorites that are not stored yet
     */
    public void fetchFavoriteBizInfo()
    {
        // Favorites come from BizJsonParser.loadFavorites and the stored details from the
        // "Favorites" object. An empty favorites list sends nothing.
        ArrayList<Restaurant> favorites = app.forms.BizJsonParser.loadFavorites();

        if(favorites.size() > 0)
        {
            HttpRequestTask task = null;
            ArrayList<Restaurant> favs = new ArrayList<Restaurant>();
            Object stored = AppUtils.loadObject("Favorites");

            if (stored != null)
            {
                // Unchecked cast: the stored object is expected to be the ArrayList<Restaurant>
                // that onResult saves under the same key.
                favs = (ArrayList<Restaurant>) stored;
            }

            // Matching is by getName, which is also sent as the bizid parameter. Example:
            // favorites A, B, C with only A stored send two bizInfo requests, for B and C. A name
            // listed twice and not stored is requested twice.
            for (Restaurant curFav : favorites)
            {
                boolean isAdded = false;
                for (Restaurant f : favs)
                {
                    if (f.getName().equals(curFav.getName()))
                    {
                        isAdded = true;
                    }
                }

                if(!isAdded)
                {
                    // Each request uses code 3, so onResult parses and appends every response. The
                    // shared task variable only keeps the last request started.
                    task = new HttpRequestTask(3, this, this);
                    task.execute(String.format("%s/api/app_market.php?action=%s&bizid=%s",
                            AppUtils.getPreference("paptapUrl", this),
                            "bizInfo", curFav.getName()), null);
                }
            }
        }
    }


    /**
     * Receives the result of a started activity
     *
     * @param requestCode the request code
     * @param resultCode the result code
     * @param imageReturnedIntent the returned data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode,
        Intent imageReturnedIntent)
    {
        super.onActivityResult(requestCode, resultCode, imageReturnedIntent);
    }


    // ----------------------------------------------------------
    /**
     * Initialize the contents of the options menu.
     *
     * @param menu The options menu in which you place your items.
     *
     * @return boolean Return true for the menu to be displayed. If you
     * return false it will not be shown.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        // Keeps the search item in the inherited menuItem field, and its icon is tinted in the
        // accent text color.
        this.getMenuInflater().inflate(R.menu.admin_search, menu);

        this.menuItem = menu.findItem(R.id.adminSearch);
        this.tintMenuIcon(this.menuItem, R.color.market_accent_text_color);

        return true;
    }


    // ----------------------------------------------------------
    /**
     * Handles menu option item clicks.
     *
     * @return The Boolean result depending on if the click has been handled.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        // The search item opens the search screen but still falls through to the base handler,
        // whose return value is what the framework receives.
        if (item.getItemId() == R.id.adminSearch)
        {
            this.openSearchScreen();
        }

        return super.onOptionsItemSelected(item);
    }


    @Override
    public void onBackPressed()
    {
        // Order matters. An open popup is closed first. The exit prompt appears only when this
        // activity is the task root with an empty fragment back stack. Otherwise the normal back
        // navigation runs, which pops a fragment added by showFragment.
        if (popupShown)
        {
            this.hidePopup();
        }
        else
        {
            // The negative button has no listener, so it just closes the dialog. The positive
            // button hands off to DialogOkListener.
            if (this.isTaskRoot() && this.getSupportFragmentManager().getBackStackEntryCount() == 0)
            {
                //back button of tablet or phone
                new AlertDialog.Builder(this)
                    .setTitle(this.getResources().getString(
                        R.string.menu_label_151))
                    .setMessage(String.format("%s %s",
                        this.getResources().getString(
                            R.string.menu_label_387),
                        this.getResources().getString(
                            R.string.app_name)))
                    .setNegativeButton(android.R.string.no, null)
                    .setPositiveButton(android.R.string.yes, new DialogOkListener(this)).create().show();
            }
            else
            {
                super.onBackPressed();
            }
        }
    }


    /**
     * Runs the base back behaviour without the exit prompt of onBackPressed. DialogOkListener
     * calls it once leaving is confirmed.
     */
    void backWithoutPrompt()
    {
        super.onBackPressed();
    }


    // ----------------------------------------------------------
    /**
     * Event handler for the result of a request
     *
     * @param requestCode the request code
     * @param response the response body
     */
    @Override
    public void onResult(int requestCode, String response)
    {
        // Code 0 is handled as a failed request: the loading view is hidden and an error toast is
        // shown. Each code matches at most one of the separate if blocks.
        if (requestCode == 0)
        {
            this.hideLoading();

            AppUtils.showToast(
                this, (ViewGroup) findViewById(R.id.custom_toast_layout_id),
                this.getResources().getString(
                    R.string.comunication_error),
                "error");
        }

        if (requestCode == 2)
        {
            try
            {
                // A response that is not a JSON object is only logged and the user info stays
                // unsaved. hideLoading runs either way.
                this.saveUserInfo(new JSONObject(response));
            }
            catch (JSONException e)
            {
                e.printStackTrace();
            }

            this.hideLoading();
        }

        if(requestCode == 3)
        {
            try
            {
                // The parsed business is kept in appData and appended to the stored "Favorites"
                // list, which starts empty if nothing was stored. The whole list is then saved
                // back. fetchFavoriteBizInfo decides which businesses get requested, and this
                // branch appends each response as it arrives.
                this.appData = app.forms.BizJsonParser.
                    parseBiz(new JSONObject(response));

                ArrayList<Restaurant> favs = new ArrayList<Restaurant>();
                Object stored = AppUtils.loadObject("Favorites");
                if(stored != null)
                {
                    favs = (ArrayList<Restaurant>) stored;
                }
                favs.add(this.appData);

                AppUtils.saveObject("Favorites", favs);
            }
            catch (JSONException e)
            {
                e.printStackTrace();
            }
        }
    }

    /**
     * Shows the fragment for the given tag in the tab content
     */
    public void showFragment(String tag, Bundle bundle)
    {
        try
        {
            // Any exception while creating or committing the fragment is printed, and nothing else
            // happens.
            Fragment fragment = com.global.ContactActions.createFragment(tag);
            fragment.setArguments(bundle);

            FragmentTransaction ft = this.getSupportFragmentManager().beginTransaction();
            // The fragment is added over the tab content rather than replacing it, and it is
            // recorded on the back stack under its tag. Back navigation or a tab change through
            // TabChangeListener removes it again.
            ft.add(android.R.id.tabcontent, fragment, tag);
            ft.addToBackStack(tag);
            ft.commit();
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Called when a view has been clicked.
     */
    @Override
    public void onClick(View v)
    {
        super.onClick(v);
    }

    //-----------------------------------------------------------
    /**
     * Switches to the near me tab once the permission is granted
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
    {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request code 1 is handled. When its first result is granted, the near me tab (index
        // 2) is selected. An empty grantResults array, as on a cancelled request, changes nothing.
        if (requestCode == 1 && grantResults.length > 0)
        {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED)
            {
                this.tabHost.setCurrentTab(2);
            }
        }
    }

    //-----------------------------------------------------------
    /**
     * Create tab items
     */
    private View createTabView(final String text, int icon)
    {
        // titleContainer is passed only so the tab gets layout params, since attach is false. Each
        // tab gets a fifth of AppConfig.JsonUtils.screenWidth, so 1080 px gives 216 px per tab for
        // the five tabs.
        View list_view = LayoutInflater.from(MainMarket.this).
            inflate(R.layout.tab_market_layout, this.titleContainer, false);
        ((FrameLayout.LayoutParams) list_view.getLayoutParams()).width = (AppConfig.JsonUtils.screenWidth / 5);
        // The icon id is kept in the tag instead of being set on the image; refreshTabs loads and
        // tints it.
        ImageView imgIcon = (ImageView) list_view.findViewById(R.id.imageView);
        imgIcon.setTag(icon);
        ((TextView) list_view.findViewById(R.id.textView)).setText(text);
        return list_view;
    }
}
