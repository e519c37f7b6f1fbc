/*
 * Builds and drives the host HomeActivity's navigation menus: a themed bottom navigation bar, a
 * side menu with the signed-in customer's name, phone and picture, a closable vertical list, and a
 * plain vertical action list. Each builder reads the business's navigation entries and theme
 * colors from BizDataManager.currentBiz, inflates one row per entry and gives each row a listener
 * object built with this fragment. The remaining public methods turn a chosen entry into a call on
 * a new ContactActions instance, which opens a module, navigates or performs a named action.
 * activity, inflater and rootView must be non-null before any builder runs, because every builder
 * dereferences them. menuItems, filled by the list builders, is the map openItem later reads, and
 * the color updaters index the actionsContainer's children by navigation position.
 */
package com.jaltaTix;

import android.app.Activity;
import android.app.ActivityOptions;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.biz.dataManagement.BBUtilsObject;
import com.biz.dataManagement.BizDataManager;
import com.biz.dataManagement.BizNavigationObject;
import com.biz.dataManagement.OneButtonConfigurationData;
import com.biz.dataManagement.PTBizModData;
import com.global.ContactActions;
import app.forms.FormFieldBuilder;
import com.google.android.material.bottomnavigation.BottomNavigationItemView;
import com.google.android.material.bottomnavigation.BottomNavigationMenuView;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.paptap.pt257911.R;

import devTools.AppUtils;
import devTools.ImageLoader;

import java.util.HashMap;
import java.util.List;
import java.util.Objects;

public abstract class MenuFragment extends Fragment {

    /**
     * Overlay inflated from pack_menu by setupBottomMenu and added, invisible, to the host's main
     * container.
     */
    private ViewGroup menuContainer;
    private ListView packMenuList;

    /**
     * Visible utility settings keyed by their index as a string ("0", "1", ...), matching the
     * String.valueOf(i) reads below; replaced on each list or side menu build and read by
     * openItem.
     */
    HashMap<String, Object> menuItems;

    boolean firstRun = true;

    /**
     * Menu layout whose child views every builder and color updater looks up by id.
     */
    public View rootView;
    /**
     * Id of the bottom bar's first item, re-checked by checkDefaultItem.
     */
    private int homeItemId;

    /**
     * Recreated by each builder; the color updaters use whichever loader the last builder created,
     * so a builder must run before them.
     */
    public ImageLoader imageLoader;

    public TextView titleView;

    /**
     * Same id as homeItemId; onActivityResult re-checks this one when the host uses layout type
     * "1".
     */
    int firstItemId;
    /**
     * Set only by setupBottomMenu; checkMenuItem, checkDefaultItem and onActivityResult all depend
     * on it.
     */
    private BottomNavigationView bottomNav;

    /**
     * Set to "Modules" or "Actions" by showModules/showActions and sent as ms_view_type by
     * openMainModule.
     */
    private String viewType;
    /**
     * Label and id of the utility entry last opened through openItem, forwarded to ContactActions
     * in its default branch.
     */
    private String moduleName;

    private String moduleId;

    private String paramString = "";

    public Activity activity;

    public boolean isLoading = false;

    private boolean isBusy = false;
    private int pageIndex = 0;
    private int selectedIndex = -1;
    private int lastIndex = 0;

    final int layoutMode;
    final int layoutStyle;

    /**
     * Kept for the bottom bar; built over the same navigation list whose positions are the added
     * items' ids.
     */
    private BottomNavigationView.OnNavigationItemSelectedListener navListener;

    /**
     * The four flags of the entry last opened by openItem, each held as "1" or "0".
     */
    private String showHeader;
    private String showFooter;
    private String allowEdit;
    private String requireLogin;

    /**
     * Handed to ContactActions as its root view in openItem's default branch.
     */
    View contentView;

    /**
     * Sent as biz_mod_mod_name when openMainModule navigates.
     */
    String modName;

    /**
     * Both final layout fields are fixed at 1 here.
     */
    public MenuFragment(){
        layoutMode = 1;
        layoutStyle = 1;
    }

    /**
     * Used by the list builders to inflate rows; must be set before setupActionsList,
     * setupSideMenu or setupCloseMenu run.
     */
    public LayoutInflater inflater;

    /**
     * Opens the utility entry stored in menuItems under String.valueOf(itemId). menuItems must
     * already be filled by setupActionsList or setupSideMenu, since this lookup sits outside the
     * try. Inside the try, a missing entry (null) or a non-numeric id for Integer.parseInt throws,
     * and the exception is printed and swallowed, so the click does nothing visible.
     */
    final void openItem(int itemId){

        BBUtilsObject bbItem = (BBUtilsObject)menuItems.get(String.valueOf(itemId));

        try{

            String itemType = bbItem.getFuSelector().trim();
            String itemHandler = bbItem.getFuInfo().trim();
            moduleName = bbItem.getFuLabel().trim();
            moduleId = bbItem.getFuId().trim();
            // Flags become "1"/"0" strings because the default branch passes them through
            // ContactActions' string setters.
            showHeader = bbItem.isFuBool1()?"1":"0";
            showFooter = bbItem.isFuBool2()?"1":"0";
            allowEdit = bbItem.isFuBool4()?"1":"0";
            requireLogin = bbItem.isFuBool3()?"1":"0";

            // The header theme is reapplied before any routing; a host that is not a HomeActivity
            // throws ClassCastException here, which the catch below absorbs.
            refreshLayout();

            // Selector "11" opens module "32" with the entry's id as row id; for example id "7"
            // gives row id 7.
            if (itemType.equals("11")) {

                ContactActions wChart = new ContactActions(activity, this);

                PTBizModData bizModuleData = new PTBizModData();
                bizModuleData.setRowId(Integer.parseInt(bbItem.getFuId()));
                bizModuleData.setBizModId("32");
                bizModuleData.setBizModMobileName(bbItem.getFuLabel());
                bizModuleData.setFromUtilsMenu(true);
                bizModuleData.setHandler(bbItem.getFuInfo());

                wChart.openModule(bizModuleData, "0");

            } else if (itemType.equals("9") || itemType.equals("10")) {

                // Selectors "9" and "10" open module "35" and use the entry's id both as row id
                // and as instance id.
                ContactActions wChart = new ContactActions(activity, this);

                PTBizModData bizModuleData = new PTBizModData();
                bizModuleData.setRowId(Integer.parseInt(bbItem.getFuId()));
                bizModuleData.setBizModId("35");
                bizModuleData.setBizModMobileName(bbItem.getFuLabel());
                bizModuleData.setFromUtilsMenu(true);
                bizModuleData.setHandler(bbItem.getFuInfo());
                bizModuleData.setBizModInstanceId(Integer.parseInt(bbItem.getFuId()));

                wChart.openModule(bizModuleData, "0");

            } else {

                // Any other selector hands the handler string to performAction, with these setters
                // carrying the entry's data: subject holds showHeader, description showFooter,
                // phone allowEdit, website requireLogin, notes paramString and bizName moduleId.
                ContactActions action = new ContactActions(activity, this);
                action.setRootView(contentView);
                action.setLabel(moduleName);
                action.setSubject(showHeader);
                action.setDescription(showFooter);
                action.setPhone(allowEdit);
                action.setWebsite(requireLogin);
                action.setNotes(paramString);
                action.setBizName(moduleId);
                action.performAction(itemHandler);

            }

        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * The host must be a HomeActivity. For layoutType "2", "3" or "4" it must also be the
     * matching Layout class, or the cast throws ClassCastException. Any other type leaves the
     * header unchanged.
     */
    final void refreshLayout(){

        // The three checks compare layoutType with distinct values, so at most one header update
        // runs per call.
        if(((HomeActivity)getActivity()).layoutType.equals("2")) {
            ((Layout2) getActivity()).applyHeaderTheme();
        }

        if(((HomeActivity)getActivity()).layoutType.equals("3")) {
            ((Layout3) getActivity()).applyHeaderTheme();
        }

        if(((HomeActivity)getActivity()).layoutType.equals("4")) {
            ((Layout4) getActivity()).applyHeaderTheme();
        }


    }

    /**
     * For keys "35" and "32" the lookup also needs the item's numeric external id (the module's
     * instance id, or for "32" its row id); Integer.valueOf throws NumberFormatException on
     * anything else.
     */
    public void launchBizModule(BizNavigationObject bnItem){

        PTBizModData bizModuleData;

        // Modules "35" and "32" are looked up with the numeric external id as a second key; any
        // other module id is found by key alone.
        if(bnItem.getModId().equals("35")){
            bizModuleData = BizDataManager.findModByKeyAndValue(bnItem.getModId(), Integer.valueOf(bnItem.getNavExternalId()));

        } else if(bnItem.getModId().equals("32")){

            bizModuleData = BizDataManager.findModByKeyAndQualifier(bnItem.getModId(), Integer.valueOf(bnItem.getNavExternalId()));

        }else{
            bizModuleData = BizDataManager.findModByKey(bnItem.getModId());
        }

        // Module "7" is not opened for an admin of the current business; a blue snackbar with the
        // real_customers text appears on container_main instead.
        if(bizModuleData.getBizModId().equals("7") && BizDataManager.currentBiz.getIsAdmin()){

            AppUtils.showSnackbar(getActivity().findViewById(R.id.container_main), getResources().getString(R.string.real_customers), R.color.white,  android.graphics.Color.BLUE );

        }else{

            ContactActions cActions = new ContactActions(activity, this);
            cActions.openModule(bizModuleData, "0");

        }


    }

    /**
     * index is a menu position, not an item id; an out-of-range index, or a bottomNav not yet set
     * by setupBottomMenu, throws and is printed and ignored.
     */
    public void checkMenuItem(int index){
        try{
            bottomNav.getMenu().getItem(index).setChecked(true);
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Navigates to the pseudo-module "-1" with level 0, no parent and fromMenu "0". The current
     * viewType decides which view it shows, so showModules and showActions reuse this one path by
     * setting viewType first.
     */
    public void openMainModule(){

        Bundle extras = new Bundle();

        extras.putString("biz_id", BizDataManager.currentBiz.getBizid());
        extras.putString("biz_num_mod", "0");
        extras.putString("modID", "-1");
        extras.putString("biz_mod_mod_name", modName);
        extras.putString("ms_level_no", "0");
        extras.putString("md_parent", "0");
        extras.putString("ms_view_type", viewType);
        extras.putString("fromMenu", "0");

        PTBizModData moduleData = new PTBizModData();
        moduleData.setBizModId("-1");
        moduleData.setBizModMobileName("");
        moduleData.setDescription("");

        ContactActions cActions = new ContactActions(activity, this);
        cActions.navigateToModule(moduleData, "0", extras, 0, 0);

    }

    /**
     * Themes and fills the bottom navigation bar. Entry 0 reuses the menu's existing first item
     * and only renames it; every later entry i is added with item id i. Icons come from fixed
     * drawables for "showModules" and "showMore", otherwise from a drawable named "mod" plus the
     * module id. A module "31" entry gets a badge view. Last, it inflates the pack_menu overlay,
     * invisible, into the host's main container.
     */
    public void setupBottomMenu(){

        imageLoader = new ImageLoader(activity);

        LinearLayout actionsContainer = rootView.findViewById(R.id.menuLayoutInner);

        actionsContainer.setBackgroundColor(Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor1()));

        bottomNav = rootView.findViewById(R.id.actionsContainer);

        // ColorStateList takes the first matching state, so checked items use color3 and every
        // other item color2, both for icons and labels.
        int[][] states = new int[][]{
                new int[]{android.R.attr.state_checked},
                new int[]{-android.R.attr.state_checked},
        };

        int[] colors = new int[]{
                Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor3()),
                Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor2()),
        };

        ColorStateList icl = new ColorStateList(states, colors);

        bottomNav.setBackgroundColor(Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor1()));
        bottomNav.setItemIconTintList(icl);
        bottomNav.setItemTextColor(icl);
        bottomNav.setSelectedItemId(R.id.menu_home);

        List<BizNavigationObject> otherItems = BizDataManager.currentBiz.getBizNavigationObjects();

        int size = otherItems.size();

        Menu menu = bottomNav.getMenu();

        // The bar's first child holds one item view per menu item in menu order, which lets
        // notificationsIndex address a tab view.
        BottomNavigationMenuView menuView = (BottomNavigationMenuView) bottomNav.getChildAt(0);

        int notificationsIndex = -1;

        for (int i = 0; i < size; i++) {

            BizNavigationObject action = otherItems.get(i);

            if(i == 0){
                // the first menu item already exists, only its title is replaced
                menu.getItem(0).setTitle(action.getName());
            }else{

                if(action.getNavExternalId().equals("showModules")){
                    menu.add(0, i, Menu.NONE, action.getName()).setIcon(R.drawable.content);
                }else if(action.getNavExternalId().equals("showMore")){
                    menu.add(0, i, Menu.NONE, action.getName()).setIcon(R.drawable.utilities);
                }else {

                    String itemKey = action.getModId();
                    // Resolves a drawable by name, e.g. module id "31" gives "mod31";
                    // getIdentifier returns 0 when no drawable has that name.
                    int rId = getResources().getIdentifier("mod"+ itemKey, "drawable", getActivity().getPackageName());
                    menu.add(0, i, Menu.NONE, action.getName()).setIcon(rId);

                    if(itemKey.equals("31")){
                        notificationsIndex = i;
                    }

                }

            }

        }

        // Both ids are taken from position 0, which keeps the id the inflated menu gave it; only
        // entries 1 and up have ids equal to their list position.
        firstItemId = menu.getItem(0).getItemId();


        homeItemId = menu.getItem(0).getItemId();

        // module 31 gets a notification badge on its tab
        if(notificationsIndex != -1){

            // The badge layout is inflated straight into that tab's view; when several entries are
            // module "31", only the last one's index was kept.
            BottomNavigationItemView itemView = (BottomNavigationItemView) menuView.getChildAt(notificationsIndex);

            LayoutInflater.from(getActivity()).inflate(R.layout.bottom_notification_badge, itemView, true);

        }

        // The listener gets the same list whose positions are the added items' ids, so it can map
        // a selected id back to its entry.
        navListener = new BottomNavItemSelectListener(this, otherItems);

        bottomNav.setOnNavigationItemSelectedListener(navListener);

        ViewGroup containerView = ((HomeActivity)getActivity()).getMainContainer();

        // Inflated with the container as parent but not attached, so it gets that container's
        // layout params before addView adds it.
        menuContainer = (ViewGroup) activity.getLayoutInflater().inflate(R.layout.pack_menu, containerView, false);
        menuContainer.setVisibility(View.INVISIBLE);

        packMenuList = menuContainer.findViewById(R.id.pack_menu_list);

        containerView.addView(menuContainer);

    }

    /**
     * Rebuilds the vertical action list: one row per navigation entry, then one row per visible
     * utility setting, then the privacy link. A navigation entry with selector "4" shows as a
     * "Name:" section header instead of a row; an entry with view type "function" and any other
     * selector is left out. Each utility row's tag equals its key index in menuItems.
     */
    public void setupActionsList() {

        imageLoader = new ImageLoader(activity);

        LinearLayout actionsContainer = rootView.findViewById(R.id.actionsContainer);
        // Clearing first keeps repeated calls from stacking a second copy of every row.
        actionsContainer.removeAllViews();

        List<BizNavigationObject> otherItems = BizDataManager.currentBiz.getBizNavigationObjects();

        int size = otherItems.size();

        for (int i = 0; i < size; i++) {

            View itemLayout = inflater.inflate(R.layout.action_layout4, null);

            ImageView itemImage = itemLayout.findViewById(R.id.actionImage);
            TextView itemText = itemLayout.findViewById(R.id.actionText);

            itemText.setTextColor(Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor2()));

            BizNavigationObject action = otherItems.get(i);
            itemText.setText(action.getName());

            String iImg = action.getIconName();

            // Icon URL is themeUrl/templates/themeName/iconName; loadSvg also gets the
            // "theme/themeName" folder, the color2 tint and a 27 by 27 size.
            String imgSrc = String.format("%s/templates/%s/%s", AppUtils.getPreference("themeUrl", activity), BizDataManager.currentBiz.getThemeObject().getTarget().getName(), iImg);
            imageLoader.loadSvg(imgSrc, iImg, itemImage, String.format("theme/%s", BizDataManager.currentBiz.getThemeObject().getTarget().getName()), BizDataManager.currentBiz.getThemeObject().getTarget().getColor2(), 27, 27);

            itemLayout.setTag(i);

            itemLayout.setOnClickListener( new ActionItemClickListener(this, otherItems, action) );

            // Three cases: selector "4" adds only a section header, view type "function" adds
            // nothing, everything else adds the row.
            if(action.getSelector().equals("4") || action.getViewType().equals("function")){
                if(action.getSelector().equals("4")) {
                    View sectionLayout = inflater.inflate(R.layout.action_layout4_section, null);
                    TextView sectionText = sectionLayout.findViewById(R.id.actionText);

                    sectionText.setTextColor(Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor2()));
                    sectionText.setText(String.format("%s:", action.getName()));

                    actionsContainer.addView(sectionLayout);
                }
            }else {
                actionsContainer.addView(itemLayout);
            }

        }

        // menuItems is replaced here, and openItem reads this same map later.
        menuItems = BizDataManager.getVisibleSettings(activity);

        int sizeX = menuItems.size();

        for (int i = 0; i < sizeX; i++) {

            View itemLayout = inflater.inflate(R.layout.action_layout4, null);

            ImageView itemImage = itemLayout.findViewById(R.id.actionImage);
            TextView itemText = itemLayout.findViewById(R.id.actionText);

            itemText.setTextColor(Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor2()));

            // The map must hold the keys "0" to size-1; a missing key returns null and the next
            // line throws.
            BBUtilsObject action = (BBUtilsObject) menuItems.get(String.valueOf(i));

            itemText.setText(action.getFuLabel());

            // Utility icons are named after the selector, e.g. selector "11" gives "11.svg".
            String iImg = String.format("%s.svg", action.getFuSelector());

            String imgSrc = String.format("%s/templates/%s/%s", AppUtils.getPreference("themeUrl", activity), BizDataManager.currentBiz.getThemeObject().getTarget().getName(), iImg);
            imageLoader.loadSvg(imgSrc, iImg, itemImage, String.format("theme/%s", BizDataManager.currentBiz.getThemeObject().getTarget().getName()), BizDataManager.currentBiz.getThemeObject().getTarget().getColor2(), 27, 27);

            itemLayout.setTag(i);

            itemLayout.setOnClickListener( new ItemTagClickListener(this) );

            actionsContainer.addView(itemLayout);

        }

        // The privacy link always comes after all navigation and utility rows.
        View privacyLayout = createPrivacyLink(inflater);
        actionsContainer.addView(privacyLayout);

        ScrollView scroller = rootView.findViewById(R.id.actionsVerticalScroll);
        ViewTreeObserver vto = scroller.getViewTreeObserver();


        vto.addOnGlobalLayoutListener( new ActionsLayoutListener(this, scroller) );

    }

    /**
     * Needs setupBottomMenu to have run so bottomNav and homeItemId are set.
     */
    public void checkDefaultItem(){

        bottomNav.getMenu().findItem(homeItemId).setChecked(true);

    }

    public void showModules(){

        this.viewType = "Modules";
        openMainModule();

    }

    /**
     * Opens the pseudo-module "0" through openModule, unlike openMainModule, which uses
     * navigateToModule with extras.
     */
    public void openHome(){

        PTBizModData moduleData = new PTBizModData();
        moduleData.setBizModId("0");
        moduleData.setBizModMobileName("");
        moduleData.setDescription("");

        ContactActions cActions = new ContactActions(activity, this);
        cActions.openModule(moduleData, "0");


    }

    public void showActions(){

        this.viewType = "Actions";
        openMainModule();

    }





    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only hosts with layoutType "1" re-check the first bottom item, e.g. after the activity
        // started by openPersonalZone returns; requireNonNull throws if the fragment is detached.
        if(((HomeActivity) Objects.requireNonNull(getActivity())).layoutType.equals("1") ) {

            if(firstItemId != -1)
                bottomNav.getMenu().findItem(firstItemId).setChecked(true);

        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

        // Only request code 1 is handled, and only the first grant result is read; an empty result
        // array, as from a cancelled request, opens nothing.
        if(requestCode == 1){

            if ((grantResults.length > 0) && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {

                ContactActions actions = new ContactActions(activity, this);
                actions.openMap();

            }

        }

    }

    /**
     * Starts PersonalZoneMainActivity for request code 0 with extras for module "31" at level 1
     * and fromMenu "1". Being started from the fragment, its result comes back to this
     * onActivityResult. Any failure is printed and ignored.
     */
    public void openPersonalZone(BizNavigationObject action){

        try{

            Bundle zoneExtras = new Bundle();
            zoneExtras.putString("Layout", "push");
            zoneExtras.putString("ms_view_type", "");
            zoneExtras.putString("modID", "31");
            zoneExtras.putString("ms_level_no", "1");
            zoneExtras.putString("biz_id", BizDataManager.currentBiz.getBizid());
            zoneExtras.putString("md_parent", "0");
            zoneExtras.putString("biz_mod_mod_name", "Personal Zone");
            zoneExtras.putString("fromMenu", "1");
            zoneExtras.putString("frompush", "0");

            Intent intent = new Intent(getActivity(), PersonalZoneMainActivity.class);
            intent.putExtra("extras", zoneExtras);

            // Lollipop and later use a scene transition; older versions start normally and then
            // override the pending animation with slide_in_up/stay.
            if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP) {

                startActivityForResult(intent, 0, ActivityOptions.makeSceneTransitionAnimation(getActivity()).toBundle());

            } else {

                startActivityForResult(intent, 0);
                getActivity().overridePendingTransition(R.anim.slide_in_up, R.anim.stay);

            }

        }catch (Exception e){
            e.printStackTrace();
        }


    }

    public void handleAction(BizNavigationObject action){

        // The action's config is the business's engagement entry of that type (none: no presets).
        OneButtonConfigurationData config = new FormFieldBuilder().findButtonConfig(BizDataManager.currentBiz.getEngagementData(), action.getNavExternalId());
        // When no configuration is found, a new empty OneButtonConfigurationData is passed instead
        // of null.
        ContactActions cActions = new ContactActions(activity, config != null ? config : new OneButtonConfigurationData(), this);
        cActions.setBizName(BizDataManager.currentBiz.getBizShortName());

        // External id "openModule" opens the entry's module by key; any other value names an
        // action for performAction, and only that path has its exceptions caught.
        if(action.getNavExternalId().equals("openModule")){

            PTBizModData bizModuleData = BizDataManager.findModByKey(action.getModId());
            cActions.openModule(bizModuleData, "0");

        }else{

            try {
                cActions.performAction(action.getNavExternalId());
            }catch (Exception e){
                e.printStackTrace();
            }

        }

    }

    /**
     * Builds the side menu: a header themed with color3 showing the current customer's decoded
     * name, phone and picture, then navigation rows and utility rows laid out as in
     * setupActionsList, then the privacy link. The row at selectedIndex gets color3 for text and
     * icon tint, every other row color2. Rows of selector "1" also record their module id and
     * position on the host.
     */
    public void setupSideMenu(int selectedIndex) {

        imageLoader = new ImageLoader(activity);

        LinearLayout actionsContainer = rootView.findViewById(R.id.menuLayoutInner);
        actionsContainer.setBackgroundColor(Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor1()));

        RelativeLayout sideHeader = rootView.findViewById(R.id.sideMenuHeaderWrapper);
        sideHeader.setBackgroundColor(Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor3()));

        ImageView sideIcon = rootView.findViewById(R.id.sideMenuIcon);

        TextView custName = rootView.findViewById(R.id.sideMenuCustName);
        custName.setTextColor(Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor1()));
        custName.setText(AppUtils.decodeString(BizDataManager.currentCustomer.getCustFirstName()));

        ImageView editProfile = rootView.findViewById(R.id.editProfile);
        AppUtils.tintImage(editProfile, Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor1()));

        editProfile.setOnClickListener( new EditProfileClickListener(this) );

        TextView custPhone = rootView.findViewById(R.id.sideMenuCustPhone);
        custPhone.setTextColor(Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor1()));
        custPhone.setText( AppUtils.decodeString(BizDataManager.currentCustomer.getCustPhone1()) );

        // The customer picture is loaded at 70 by 70, with folder "customers/<bizid>".
        imageLoader.loadImage(BizDataManager.currentCustomer.getCustPic(), activity, sideIcon, String.format("customers/%s", BizDataManager.currentBiz.getBizid()), 70, 70);

        // default avatars are tinted with the theme color
        if(BizDataManager.currentCustomer.getCustPic().contains("bbassets/avatars/avatar_")) {
            AppUtils.tintImage(sideIcon, Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor2()));
        }else {
            sideIcon.setColorFilter(null);
        }

        LinearLayout vertActionsContainer = rootView.findViewById(R.id.actionsContainer);
        vertActionsContainer.removeAllViews();

        List<BizNavigationObject> otherItems = BizDataManager.currentBiz.getBizNavigationObjects();

        int size = otherItems.size();

        for (int i = 0; i < size; i++) {

            View itemLayout = inflater.inflate(R.layout.action_layout3, null);

            ImageView itemImage = itemLayout.findViewById(R.id.actionImage);
            TextView itemText = itemLayout.findViewById(R.id.actionText);

            String textColor = BizDataManager.currentBiz.getThemeObject().getTarget().getColor2();

            // For example selectedIndex 2 highlights the third navigation row; -1 highlights none.
            if(i == selectedIndex){
                textColor = BizDataManager.currentBiz.getThemeObject().getTarget().getColor3();
            }

            itemText.setTextColor(Color.parseColor(textColor));

            BizNavigationObject action = otherItems.get(i);

            String action_type = action.getSelector();

            // When several entries have selector "1", the last one's module id and position are
            // what the host keeps.
            if(action_type.equals("1")){
                ((HomeActivity)getActivity()).lastModuleKey = action.getModId();
                ((HomeActivity)getActivity()).pendingModuleId = i;
            }

            itemText.setText(action.getName());

            String iImg = action.getIconName();

            String imgSrc = String.format("%s/templates/%s/%s", AppUtils.getPreference("themeUrl", activity), BizDataManager.currentBiz.getThemeObject().getTarget().getName(), iImg);
            imageLoader.loadSvg(imgSrc, iImg, itemImage, String.format("theme/%s", BizDataManager.currentBiz.getThemeObject().getTarget().getName()), textColor, 27, 27);

            itemLayout.setTag(i);

            // textColor is also the icon tint below, so the selected row's icon matches its text.
            itemLayout.setOnClickListener( new NavigationItemClickListener( this, otherItems, action ) );

            if(action.getSelector().equals("4") || action.getViewType().equals("function")){
                if(action.getSelector().equals("4")) {

                    View sectionLayout = inflater.inflate(R.layout.action_layout4_section, null);
                    TextView sectionText = sectionLayout.findViewById(R.id.actionText);

                    sectionText.setTextColor(Color.parseColor(textColor));
                    sectionText.setText(String.format("%s:", action.getName()));

                    vertActionsContainer.addView(sectionLayout);
                }
            }else {
                vertActionsContainer.addView(itemLayout);
            }

        }

        menuItems = BizDataManager.getVisibleSettings(activity);

        int sizeX = menuItems.size();

        // Utility rows here use ItemClickListener, not the ItemTagClickListener used by
        // setupActionsList, and are never highlighted.
        for (int i = 0; i < sizeX; i++) {

            View itemLayout = inflater.inflate(R.layout.action_layout4, null);

            ImageView itemImage = itemLayout.findViewById(R.id.actionImage);
            TextView itemText = itemLayout.findViewById(R.id.actionText);

            itemText.setTextColor(Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor2()));

            BBUtilsObject action = (BBUtilsObject) menuItems.get(String.valueOf(i));

            itemText.setText(action.getFuLabel());

            String iImg = String.format("%s.svg", action.getFuSelector());

            String imgSrc = String.format("%s/templates/%s/%s", AppUtils.getPreference("themeUrl", activity), BizDataManager.currentBiz.getThemeObject().getTarget().getName(), iImg);
            imageLoader.loadSvg(imgSrc, iImg, itemImage, String.format("theme/%s", BizDataManager.currentBiz.getThemeObject().getTarget().getName()), BizDataManager.currentBiz.getThemeObject().getTarget().getColor2(), 27, 27);

            itemLayout.setTag(i);

            itemLayout.setOnClickListener( new ItemClickListener( this ) );

            vertActionsContainer.addView(itemLayout);

        }

        View privacyLayout = createPrivacyLink(inflater);
        vertActionsContainer.addView(privacyLayout);

        ScrollView scroller = rootView.findViewById(R.id.actionsVerticalScroll);

        ViewTreeObserver vto = scroller.getViewTreeObserver();

        vto.addOnGlobalLayoutListener(new ShakeOnLayoutListener(this, scroller) );

    }

    /**
     * Moves the highlight from oldIndex to newIndex: the old row's text and icon go back to
     * color2, the new row's to color3. Icons are reloaded by icon name with no URL. Indices
     * outside 0 to size-1 are skipped, so -1 works as "none". Rows are read with getChildAt at the
     * navigation position, and any exception is printed and ignored.
     */
    public void updateSelectedColors(int oldIndex, int newIndex){

        List<BizNavigationObject> otherItems = BizDataManager.currentBiz.getBizNavigationObjects();

        LinearLayout actionsContainer = rootView.findViewById(R.id.actionsContainer);

        try{

            if(oldIndex < otherItems.size() && oldIndex > -1) {

                BizNavigationObject oldAction = otherItems.get(oldIndex);

                View containerView = actionsContainer.getChildAt(oldIndex);

                TextView actionText = containerView.findViewById(R.id.actionText);
                actionText.setTextColor(Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor2()));

                ImageView actionImage = containerView.findViewById(R.id.actionImage);
                imageLoader.loadSvg("", oldAction.getIconName(), actionImage, String.format("theme/%s", BizDataManager.currentBiz.getThemeObject().getTarget().getName()), BizDataManager.currentBiz.getThemeObject().getTarget().getColor2(), 27, 27);

            }

            if(newIndex < otherItems.size() && newIndex > -1) {

                BizNavigationObject newAction = otherItems.get(newIndex);

                View newContainerView = actionsContainer.getChildAt(newIndex);

                TextView newActionText = newContainerView.findViewById(R.id.actionText);
                newActionText.setTextColor(Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor3()));

                ImageView newActionImage = newContainerView.findViewById(R.id.actionImage);
                imageLoader.loadSvg("", newAction.getIconName(), newActionImage, String.format("theme/%s", BizDataManager.currentBiz.getThemeObject().getTarget().getName()), BizDataManager.currentBiz.getThemeObject().getTarget().getColor3(), 27, 27);

            }

        }catch (Exception e){
            e.printStackTrace();
        }


    }

    /**
     * Builds the closable list: a close icon in color2 with its own listener, then one
     * action_layout2 row per navigation entry with no section or function filtering. It adds no
     * utility rows and no privacy link. Highlighting and the selector "1" host bookkeeping work as
     * in setupSideMenu.
     */
    public void setupCloseMenu(int selectedIndex) {

        imageLoader = new ImageLoader(activity);

        String theme = BizDataManager.currentBiz.getThemeObject().getTarget().getName();

        LinearLayout actionsContainer = rootView.findViewById(R.id.menuLayoutInner);
        actionsContainer.setBackgroundColor(Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor1()));

        LinearLayout vertActionsContainer = rootView.findViewById(R.id.actionsContainer);

        ImageView closeImage = rootView.findViewById(R.id.closeImage);

        imageLoader.loadSvg(String.format("%s/templates/%s/close.svg", AppUtils.getPreference("themeUrl", activity), theme), "close.svg", closeImage, String.format("theme/%s", theme), BizDataManager.currentBiz.getThemeObject().getTarget().getColor2(), 27, 27);

        closeImage.setOnClickListener( new LayoutFinishClickListener(this) );

        vertActionsContainer.removeAllViews();

        List<BizNavigationObject> otherItems = BizDataManager.currentBiz.getBizNavigationObjects();

        int size = otherItems.size();

        for (int i = 0; i < size; i++) {

            View itemLayout = inflater.inflate(R.layout.action_layout2, null);

            ImageView itemImage = itemLayout.findViewById(R.id.actionImage);
            TextView itemText = itemLayout.findViewById(R.id.actionText);

            String textColor = BizDataManager.currentBiz.getThemeObject().getTarget().getColor2();

            if(i == selectedIndex){
                textColor = BizDataManager.currentBiz.getThemeObject().getTarget().getColor3();
            }

            itemText.setTextColor(Color.parseColor(textColor));

            BizNavigationObject action = otherItems.get(i);

            String action_type = action.getSelector();

            if(action_type.equals("1")){
                ((HomeActivity)getActivity()).lastModuleKey = action.getModId();
                ((HomeActivity)getActivity()).pendingModuleId = i;
            }

            itemText.setText(action.getName());

            String iImg = action.getIconName();

            String imgSrc = String.format("%s/templates/%s/%s", AppUtils.getPreference("themeUrl", activity), BizDataManager.currentBiz.getThemeObject().getTarget().getName(), iImg);
            imageLoader.loadSvg(imgSrc, iImg, itemImage, String.format("theme/%s", BizDataManager.currentBiz.getThemeObject().getTarget().getName()), textColor, 27, 27);

            itemLayout.setTag(i);

            itemLayout.setOnClickListener( new NavMenuClickListener( this, otherItems, action ) );

            vertActionsContainer.addView(itemLayout);
        }

        ScrollView scroller = rootView.findViewById(R.id.actionsVerticalScroll);

        ViewTreeObserver vto = scroller.getViewTreeObserver();

        vto.addOnGlobalLayoutListener( new ActionsOverflowListener(this, scroller) );

    }

    /**
     * The host activity must be a HomeActivity. A click reapplies the header theme before
     * the privacy policy opens.
     */
    public View createPrivacyLink(LayoutInflater inflater){

        View privacyLayout = inflater.inflate(R.layout.privacy_policy_menu_link, null);

        privacyLayout.setOnClickListener(v -> {
            refreshLayout();
            ((HomeActivity)activity).openPrivacyPolicy(v);
        });

        TextView privacyText = privacyLayout.findViewById(R.id.privacyPolicyBtn);
        // setPaintFlags replaces the paint's whole flag set with the underline flag rather than
        // adding to it.
        privacyText.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);

        privacyText.setTextColor(Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor2()));

        return privacyLayout;

    }

    /**
     * Same steps and preconditions as updateSelectedColors: the old row returns to color2, the new
     * row gets color3, out-of-range indices are skipped and exceptions are printed.
     */
    public void updateActionColors(int oldIndex, int newIndex){

        List<BizNavigationObject> otherItems = BizDataManager.currentBiz.getBizNavigationObjects();

        LinearLayout actionsContainer = rootView.findViewById(R.id.actionsContainer);

        try{

            if(oldIndex < otherItems.size() && oldIndex > -1) {

                BizNavigationObject oldAction = otherItems.get(oldIndex);

                View containerView = actionsContainer.getChildAt(oldIndex);

                TextView actionText = containerView.findViewById(R.id.actionText);
                actionText.setTextColor(Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor2()));

                ImageView actionImage = containerView.findViewById(R.id.actionImage);
                imageLoader.loadSvg("", oldAction.getIconName(), actionImage, String.format("theme/%s", BizDataManager.currentBiz.getThemeObject().getTarget().getName()), BizDataManager.currentBiz.getThemeObject().getTarget().getColor2(), 27, 27);

            }

            if(newIndex < otherItems.size() && newIndex > -1) {

                BizNavigationObject newAction = otherItems.get(newIndex);

                View newContainerView = actionsContainer.getChildAt(newIndex);

                TextView newActionText = newContainerView.findViewById(R.id.actionText);
                newActionText.setTextColor(Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor3()));

                ImageView newActionImage = newContainerView.findViewById(R.id.actionImage);
                imageLoader.loadSvg("", newAction.getIconName(), newActionImage, String.format("theme/%s", BizDataManager.currentBiz.getThemeObject().getTarget().getName()), BizDataManager.currentBiz.getThemeObject().getTarget().getColor3(), 27, 27);

            }

        }catch (Exception e){
            e.printStackTrace();
        }


    }


}
