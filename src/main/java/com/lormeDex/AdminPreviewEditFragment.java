/*
 * Builds an admin dashboard screen whose sections are shown or hidden by per-feature permissions
 * and owner status, and whose rows lead to other screens. onCreate reads the starting tab from the
 * "mType" argument into moduleType. onCreateView inflates the layout, applies that tab, runs
 * hideDisabledSections, sends every row's taps to this class's onClick, fills in module names and
 * tints icons. onClick dispatches on the tapped view id: it either switches tabs, which also
 * updates moduleType for the publish row, or opens another fragment or activity through the
 * hosting MyApp. Scroll events toggle the header shadow, and error callbacks are shown as a toast;
 * the host activity must be a MyApp, since every navigation and data lookup casts to it.
 */
package com.lormeDex;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.biz.dataManagement.PTBizModData;
import com.global.ScrollListener;
import com.paptap.pt257911.R;

import app.forms.BizDataParser;
import app.forms.DragController;
import app.forms.FormFieldBuilder;
import devTools.AppUtils;
import ui.objects.ScrollViewExt;

/**
 * Acts as the click listener for all rows, as the scroll listener of the stats scroll view, and as
 * the error listener whose onResult reports communication failures.
 */
public class AdminPreviewEditFragment extends AbstractFormFragment implements View.OnClickListener, ScrollListener, DragController.ErrorListener {

    /**
     * Name of the current tab: it starts as the "mType" argument and is overwritten with
     * "promote", "edit" or "engage" whenever a tab icon is tapped; the publish row reads it to
     * choose where to go.
     */
    String moduleType;

    /**
     * Looks the module id up in the app's business module list. A found module's name is written
     * into nameView, while a missing module sets the whole container row to GONE so no empty entry
     * is left; for example, if no module has id 27, the secModule27 row disappears.
     */
    private void bindModuleName(View container, TextView nameView, int modId) {
        PTBizModData moduleData = FormFieldBuilder.findModById(((MyApp) this.getActivity()).appData.getBizMods(), modId);
        if (moduleData != null) {
            nameView.setText(moduleData.getBizModName());
        } else {
            container.setVisibility(View.GONE);
        }
    }

    /**
     * Same lookup as bindModuleName, but it returns the name for a navigation bundle and falls
     * back to an empty string instead of null when the id is not in the list, so "mod_name" is
     * always a string.
     */
    private String getModuleName(int modId) {
        PTBizModData moduleData = FormFieldBuilder.findModById(((MyApp) this.getActivity()).appData.getBizMods(), modId);
        if (moduleData != null) {
            return moduleData.getBizModName();
        } else {
            return "";
        }
    }

    /**
     * Each section row is passed with its permission key to applyPermissionVisibility, which sets
     * that row's visibility and returns a boolean. The results for the rows under one heading are
     * ANDed, and the heading, plus any extra rows tied to it, is set to GONE only when every row
     * in the group returned true. Headings are handled after their rows, so these explicit GONE
     * calls override whatever visibility those extra rows got earlier.
     */
    private void hideDisabledSections() {
        boolean inviteContactsClickable = BizDataParser.applyPermissionVisibility(
                rootView.findViewById(R.id.secInviteContacts), "inviteContacts");
        boolean inviteFriendsClickable = BizDataParser.applyPermissionVisibility(
                rootView.findViewById(R.id.secInviteFriends), "inviteFriends");
        // Combined result of both invite rows; together with the Facebook row below it decides the
        // spread_the_word heading. For example, contacts true and friends false give false, so the
        // heading stays.
        inviteContactsClickable = inviteContactsClickable && inviteFriendsClickable;

        boolean postToFacebookCaption = BizDataParser.applyPermissionVisibility(
                rootView.findViewById(R.id.secPostToFacebook), "postToFacebook");

        // True only when all three share rows returned true.
        if (inviteContactsClickable && postToFacebookCaption) {
            rootView.findViewById(R.id.spread_the_word).setVisibility(View.GONE);
        }


        // Appearance group: brand, theme, navigation bar, main screen and app pages are folded one
        // by one into editBrand, so a single false among the five keeps appearanceLabel visible.
        boolean editBrand = BizDataParser.applyPermissionVisibility(
                rootView.findViewById(R.id.secEditBrand), "editBrand");
        boolean swichLayout = BizDataParser.applyPermissionVisibility(
                rootView.findViewById(R.id.secTheme), "switchTheme");
        editBrand = editBrand && swichLayout;

        boolean navigationBar = BizDataParser.applyPermissionVisibility(
                rootView.findViewById(R.id.secNavigation), "navigationBar");
        editBrand = editBrand && navigationBar;

        boolean editMainScreen = BizDataParser.applyPermissionVisibility(
                rootView.findViewById(R.id.secEditMain), "editMainScreen");
        editBrand = editBrand && editMainScreen;

        boolean editAppPages = BizDataParser.applyPermissionVisibility(
                rootView.findViewById(R.id.secPages), "editAppPages");
        editBrand = editBrand && editAppPages;


        if (editBrand) {
            rootView.findViewById(R.id.appearanceLabel).setVisibility(View.GONE);
        }


        // contentLabel and its three divider lines follow the "editAppPages" key alone; their
        // return values are dropped because no heading depends on them.
        BizDataParser.applyPermissionVisibility(
                rootView.findViewById(R.id.contentLabel), "editAppPages");
        BizDataParser.applyPermissionVisibility(
                rootView.findViewById(R.id.line1_1), "editAppPages");
        BizDataParser.applyPermissionVisibility(
                rootView.findViewById(R.id.line1_2), "editAppPages");
        BizDataParser.applyPermissionVisibility(
                rootView.findViewById(R.id.line1_3), "editAppPages");

        // General info group: contact info, working hours and business address must all return
        // true before generalInfoLabel is hidden.
        boolean secContactInfo = BizDataParser.applyPermissionVisibility(
                rootView.findViewById(R.id.secContactInfo), "contactInfo");
        boolean secWorkingHours = BizDataParser.applyPermissionVisibility(
                rootView.findViewById(R.id.secWorkingHours), "workingHours");
        secContactInfo = secContactInfo && secWorkingHours;
        boolean secBusinesAddress = BizDataParser.applyPermissionVisibility(
                rootView.findViewById(R.id.secBusinesAddress), "businessAddress");
        secContactInfo = secContactInfo && secBusinesAddress;
        if (secContactInfo) {
            rootView.findViewById(R.id.generalInfoLabel).setVisibility(View.GONE);
        }


        // bookingServices starts as services AND employees.
        boolean bookingServices = BizDataParser.applyPermissionVisibility(
                rootView.findViewById(R.id.secServices), "services");
        boolean employees = BizDataParser.applyPermissionVisibility(
                rootView.findViewById(R.id.secEmployees), "employees");
        bookingServices = bookingServices && employees;
        // Any one of these three permissions is enough to hide the group booking row, whatever the
        // other checks returned.
        if (BizDataParser.hasPermission("employees") || BizDataParser.hasPermission("groupBooking") || BizDataParser.hasPermission("services")) {
            employees = true;
            rootView.findViewById(R.id.secGroopBooking).setVisibility(View.GONE);
        }
        bookingServices = bookingServices && employees;

        // Owner status comes from the stored "isOwner" preference compared with the string "1";
        // any other value is passed as false to applyAdminVisibility.
        boolean secSubscription = BizDataParser.applyAdminVisibility(
                rootView.findViewById(R.id.secSubscription),
                AppUtils.getPreference("isOwner", this.getContext()).equals("1"));

        // When the subscription row reports true, the two spacer rows beside it are removed as
        // well.
        if (secSubscription){
            rootView.findViewById(R.id.secEmpty4_2).setVisibility(View.GONE);
            rootView.findViewById(R.id.secEmpty4_3).setVisibility(View.GONE);
        }

        // A true booking group hides the heading together with the subscription row and both
        // spacers, overriding what applyAdminVisibility set on the subscription row above.
        if (bookingServices) {
            rootView.findViewById(R.id.bookingLabel).setVisibility(View.GONE);
            rootView.findViewById(R.id.secSubscription).setVisibility(View.GONE);
            rootView.findViewById(R.id.secEmpty4_2).setVisibility(View.GONE);
            rootView.findViewById(R.id.secEmpty4_3).setVisibility(View.GONE);
        }

        // Retention group: coupons AND loyalty cards.
        boolean coupons = BizDataParser.applyPermissionVisibility(
                rootView.findViewById(R.id.secCoupons), "coupons");
        boolean loyaltyCards = BizDataParser.applyPermissionVisibility(
                rootView.findViewById(R.id.secLoyaltyCards), "loyaltyCards");
        coupons = coupons && loyaltyCards;


        // Saving cards visibility depends only on owner status; its return value is dropped
        // because coupons alone decides the heading.
        BizDataParser.applyAdminVisibility(
                rootView.findViewById(R.id.secSavingCards),
                AppUtils.getPreference("isOwner", this.getContext()).equals("1"));

        // When both retention rows are true, the heading is hidden and the saving cards row is
        // forced to GONE, even for an owner.
        if (coupons) {
            rootView.findViewById(R.id.retationLabel).setVisibility(View.GONE);
            rootView.findViewById(R.id.secSavingCards).setVisibility(View.GONE);
        }

        // Shop group: products AND product categories decide the heading, while payment settings
        // follows its own key but is forced hidden along with the heading.
        boolean products = BizDataParser.applyPermissionVisibility(
                rootView.findViewById(R.id.secProducts), "products");
        boolean categories = BizDataParser.applyPermissionVisibility(
                rootView.findViewById(R.id.secProductsCategory), "productCategory");
        products = products && categories;

        BizDataParser.applyPermissionVisibility(
                rootView.findViewById(R.id.secPaymentSettings), "paymentSettings");

        if (products) {
            rootView.findViewById(R.id.shopLabel).setVisibility(View.GONE);
            rootView.findViewById(R.id.secPaymentSettings).setVisibility(View.GONE);
        }


        // Customers group: users AND groups.
        boolean customers = BizDataParser.applyPermissionVisibility(
                rootView.findViewById(R.id.secUsers), "users");
        boolean groups = BizDataParser.applyPermissionVisibility(
                rootView.findViewById(R.id.secGroups), "groups");
        customers = customers && groups;
        // Either the users or the chat permission hides the chat row.
        if (BizDataParser.hasPermission("users") || BizDataParser.hasPermission("chat")) {
            groups = true;
            rootView.findViewById(R.id.secChat).setVisibility(View.GONE);
        }
        customers = customers && groups;
        if (customers) {
            rootView.findViewById(R.id.vipLabel).setVisibility(View.GONE);
        }
        // The sales heading depends on shop orders alone; when that is true, the booking and
        // purchase subscription rows are hidden too, overriding their own visibility results.
        boolean shopOrders = BizDataParser.applyPermissionVisibility(
                rootView.findViewById(R.id.secShopOrders), "shopOrders");
        BizDataParser.applyPermissionVisibility(
                rootView.findViewById(R.id.secBooking), "booking");

        // Purchase subscriptions is first shown or hidden by owner status; the shopOrders branch
        // below can still force it to GONE.
        BizDataParser.applyAdminVisibility(
                rootView.findViewById(R.id.secPurchaseSubscriptions),
                AppUtils.getPreference("isOwner", this.getContext()).equals("1"));


        if (shopOrders) {
            rootView.findViewById(R.id.salesLabel).setVisibility(View.GONE);
            rootView.findViewById(R.id.secBooking).setVisibility(View.GONE);
            rootView.findViewById(R.id.secPurchaseSubscriptions).setVisibility(View.GONE);
        }

        // Push group: immediate, scheduled, greeting cards, promote coupon and promote loyalty are
        // ANDed in turn. All five true hides pushNotification and the promote subscription row,
        // even when the owner check made that row visible.
        boolean imidiatePush = BizDataParser.applyPermissionVisibility(
                rootView.findViewById(R.id.secImidiatePush), "imidiateCampaigns");
        boolean sheduledPush = BizDataParser.applyPermissionVisibility(
                rootView.findViewById(R.id.secSheduledPush), "scheduledCampaigns");
        imidiatePush = imidiatePush && sheduledPush;
        boolean greatingCards = BizDataParser.applyPermissionVisibility(
                rootView.findViewById(R.id.secGreetingCards), "greetingCards");
        imidiatePush = imidiatePush && greatingCards;
        boolean promoteCoupon = BizDataParser.applyPermissionVisibility(
                rootView.findViewById(R.id.secPromoteCoupon), "promoteCoupon");
        imidiatePush = imidiatePush && promoteCoupon;
        boolean promoteLoyalty = BizDataParser.applyPermissionVisibility(
                rootView.findViewById(R.id.secPromoteLoyalty), "promoteLoyalty");
        imidiatePush = imidiatePush && promoteLoyalty;

        BizDataParser.applyAdminVisibility(
                rootView.findViewById(R.id.secPromoteSubscription),
                AppUtils.getPreference("isOwner", this.getContext()).equals("1"));
        if (imidiatePush) {
            rootView.findViewById(R.id.pushNotification).setVisibility(View.GONE);
            rootView.findViewById(R.id.secPromoteSubscription).setVisibility(View.GONE);
        }
    }

    /**
     * Runs the superclass handler first, then compares the view id with each known row. The checks
     * are separate ifs, but the ids are distinct, so at most one branch fires per click.
     * Navigation goes through MyApp: openFragment by screen name, or showFragment when a Bundle of
     * arguments must be passed along.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        // The three tab icons both redraw the active tab and record it in moduleType, which the
        // publish branch reads later.
        if (v.getId() == R.id.ic_promote) {
            this.setActiveTab("promote");
            this.moduleType = "promote";
        }
        if (v.getId() == R.id.ic_edit) {
            this.setActiveTab("edit");
            this.moduleType = "edit";
        }
        if (v.getId() == R.id.ic_engage) {
            this.setActiveTab("engage");
            this.moduleType = "engage";
        }
        if (v.getId() == R.id.contactInfo) {
            ((MyApp) this.getActivity()).openFragment("ContactInfoFragment", true);
        }
        if (v.getId() == R.id.editBrand) {
            ((MyApp) this.getActivity()).openFragment("BrandFragment", true);
        }
        if (v.getId() == R.id.businessAddress) {
            ((MyApp) this.getActivity()).openFragment("AddressFragment", true);
        }
        if (v.getId() == R.id.workingHours) {
            ((MyApp) this.getActivity()).openFragment("WorkingHoursFragment", true);
        }
        if (v.getId() == R.id.switchLayout) {
            ((MyApp) this.getActivity()).openFragment("SwitchLayoutFragment", true);
        }
        if (v.getId() == R.id.switchStyle) {
            ((MyApp) this.getActivity()).openFragment("SwitchStyleFragment", true);
        }
        // Chat and members open the same CustomersFragment; only the "module" argument, "chat" or
        // "customers", tells them apart.
        if (v.getId() == R.id.chat) {
            Bundle bundle = new Bundle();
            bundle.putString("module", "chat");
            ((MyApp) this.getActivity()).showFragment("CustomersFragment", true, bundle);
        }
        if (v.getId() == R.id.members) {
            Bundle bundle = new Bundle();
            bundle.putString("module", "customers");
            ((MyApp) this.getActivity()).showFragment("CustomersFragment", true, bundle);
        }
        if (v.getId() == R.id.groups) {
            ((MyApp) this.getActivity()).openFragment("GroupsFragment", true);
        }
        if (v.getId() == R.id.employees) {
            ((MyApp) this.getActivity()).openFragment("EmployeesFragment", true);
        }
        if (v.getId() == R.id.services) {
            ((MyApp) this.getActivity()).openFragment("ServiceFragment", true);
        }
        if (v.getId() == R.id.classes) {
            ((MyApp) this.getActivity()).openFragment("ClassesFragment", true);
        }

        // Publish route: on the engage tab it always opens PlansFragment. On any other tab, an app
        // whose parent id is "0" goes to PlansFragment and any other parent id goes to
        // SubmissionFragment; for example, tab "edit" with parent id "12" opens
        // SubmissionFragment. moduleType must be non-null here because equals is called on it.
        if (v.getId() == R.id.publishLabel) {
            if (this.moduleType.equals("engage")) {
                ((MyApp) this.getActivity()).openFragment("PlansFragment", true);
            } else {
                if (((MyApp) this.getActivity()).appData.getParentId().equals("0")) {
                    ((MyApp) this.getActivity()).openFragment("PlansFragment", true);
                } else {
                    ((MyApp) this.getActivity()).openFragment("SubmissionFragment", true);
                }
            }
        }

        if (v.getId() == R.id.products) {
            ((MyApp) this.getActivity()).openFragment("ProductsFragment", true);
        }
        if (v.getId() == R.id.prodCategory) {
            ((MyApp) this.getActivity()).openFragment("CategoryProductFragment", true);
        }
        if (v.getId() == R.id.coupons) {
            ((MyApp) this.getActivity()).openFragment("CouponsFragment", true);
        }
        if (v.getId() == R.id.rewardCards) {
            ((MyApp) this.getActivity()).openFragment("RewardsFragment", true);
        }

        if (v.getId() == R.id.shopOrders) {
            ((MyApp) this.getActivity()).openFragment("ShopOrdersFragment", true);
        }

        if (v.getId() == R.id.secEditMain) {
            ((MyApp) this.getActivity()).openFragment("MainPageFragment", true);
        }
        if (v.getId() == R.id.secPages) {
            ((MyApp) this.getActivity()).openFragment("AppPagesFragment", true);
        }

        // Module 1 is edited in the Composer activity, not a fragment. Unlike the list modules it
        // also gets the whole app data as a serializable extra, and it is started for a result
        // with request code 0.
        if (v.getId() == R.id.editAboutAs) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("app_data", ((MyApp) this.getActivity()).appData);
            bundle.putInt("mod_id", 1);
            bundle.putInt("parent", 0);
            bundle.putInt("level", 1);
            bundle.putString("mod_name", getModuleName(1));
            Intent i = new Intent(this.getContext(), Composer.class);
            i.putExtras(bundle);
            this.startActivityForResult(i, 0);
        }
        // Modules 2, 23, 24, 25, 27, 3 and 4 all open ListFragment with the same bundle shape: the
        // module id, its name from getModuleName, parent 0 and level 1.
        if (v.getId() == R.id.editModule2) {
            Bundle bundle = new Bundle();
            bundle.putInt("mod_id", 2);
            bundle.putString("mod_name", getModuleName(2));
            bundle.putInt("parent", 0);
            bundle.putInt("level", 1);
            ((MyApp) this.getActivity()).showFragment("ListFragment", true, bundle);
        }
        if (v.getId() == R.id.editModule23) {
            Bundle bundle = new Bundle();
            bundle.putInt("mod_id", 23);
            bundle.putString("mod_name", getModuleName(23));
            bundle.putInt("parent", 0);
            bundle.putInt("level", 1);
            ((MyApp) this.getActivity()).showFragment("ListFragment", true, bundle);
        }
        if (v.getId() == R.id.editModule24) {
            Bundle bundle = new Bundle();
            bundle.putInt("mod_id", 24);
            bundle.putString("mod_name", getModuleName(24));
            bundle.putInt("parent", 0);
            bundle.putInt("level", 1);
            ((MyApp) this.getActivity()).showFragment("ListFragment", true, bundle);
        }
        if (v.getId() == R.id.editModule25) {
            Bundle bundle = new Bundle();
            bundle.putInt("mod_id", 25);
            bundle.putString("mod_name", getModuleName(25));
            bundle.putInt("parent", 0);
            bundle.putInt("level", 1);
            ((MyApp) this.getActivity()).showFragment("ListFragment", true, bundle);
        }
        if (v.getId() == R.id.editModule27) {
            Bundle bundle = new Bundle();
            bundle.putInt("mod_id", 27);
            bundle.putString("mod_name", getModuleName(27));
            bundle.putInt("parent", 0);
            bundle.putInt("level", 1);
            ((MyApp) this.getActivity()).showFragment("ListFragment", true, bundle);
        }
        if (v.getId() == R.id.editModule3) {
            Bundle bundle = new Bundle();
            bundle.putInt("mod_id", 3);
            bundle.putString("mod_name", getModuleName(3));
            bundle.putInt("parent", 0);
            bundle.putInt("level", 1);
            ((MyApp) this.getActivity()).showFragment("ListFragment", true, bundle);
        }
        if (v.getId() == R.id.editModule4) {
            Bundle bundle = new Bundle();
            bundle.putInt("mod_id", 4);
            bundle.putString("mod_name", getModuleName(4));
            bundle.putInt("parent", 0);
            bundle.putInt("level", 1);
            ((MyApp) this.getActivity()).showFragment("ListFragment", true, bundle);
        }
    }

    /**
     * Reads moduleType from the arguments, so getArguments() must be non-null and the fragment has
     * to be created with an arguments Bundle; a missing "mType" key leaves moduleType null.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        this.moduleType = getArguments().getString("mType");
    }

    /**
     * Sets up the screen in a fixed order: inflate, superclass setup, header and tab, visibility
     * rules, click wiring, module names, icon tints, then the domain line.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // rootView is assigned before the superclass onCreateView runs, so it is already set if
        // that call reads it.
        rootView = inflater.inflate(R.layout.admin_preview_edit_fragment, container, false);

        super.onCreateView(inflater, container, savedInstanceState);


        // The activity's floating action button is made visible only when the app has neither the
        // "userActionsButton" nor the "users" permission.
        if (!BizDataParser.hasPermission("userActionsButton") && !BizDataParser.hasPermission("users")) {
            this.getActivity().findViewById(R.id.fab).setVisibility(View.VISIBLE);
        }


        ((MyApp) this.getActivity()).setHeaderMode(true, false);

        // Applies the tab read in onCreate, so the screen opens on the tab named by the "mType"
        // argument.
        setActiveTab(moduleType);


        ((ScrollViewExt) rootView.findViewById(R.id.statsScroll)).setScrollViewListener(this);


        // Visibility rules run before the click listeners are attached; hidden rows still get a
        // listener but cannot be tapped while they are GONE.
        hideDisabledSections();

        this.rootView.findViewById(R.id.ic_promote).setOnClickListener(this);
        this.rootView.findViewById(R.id.ic_edit).setOnClickListener(this);
        this.rootView.findViewById(R.id.ic_engage).setOnClickListener(this);
        this.rootView.findViewById(R.id.contactInfo).setOnClickListener(this);
        this.rootView.findViewById(R.id.editBrand).setOnClickListener(this);
        this.rootView.findViewById(R.id.businessAddress).setOnClickListener(this);
        this.rootView.findViewById(R.id.workingHours).setOnClickListener(this);
        this.rootView.findViewById(R.id.switchLayout).setOnClickListener(this);
        this.rootView.findViewById(R.id.switchStyle).setOnClickListener(this);
        this.rootView.findViewById(R.id.chat).setOnClickListener(this);
        this.rootView.findViewById(R.id.members).setOnClickListener(this);
        this.rootView.findViewById(R.id.groups).setOnClickListener(this);
        this.rootView.findViewById(R.id.employees).setOnClickListener(this);
        this.rootView.findViewById(R.id.publishLabel).setOnClickListener(this);
        this.rootView.findViewById(R.id.services).setOnClickListener(this);
        this.rootView.findViewById(R.id.classes).setOnClickListener(this);

        this.rootView.findViewById(R.id.products).setOnClickListener(this);
        this.rootView.findViewById(R.id.prodCategory).setOnClickListener(this);
        this.rootView.findViewById(R.id.coupons).setOnClickListener(this);
        this.rootView.findViewById(R.id.rewardCards).setOnClickListener(this);
        this.rootView.findViewById(R.id.shopOrders).setOnClickListener(this);

        this.rootView.findViewById(R.id.editAboutAs).setOnClickListener(this);
        this.rootView.findViewById(R.id.editModule2).setOnClickListener(this);
        this.rootView.findViewById(R.id.editModule23).setOnClickListener(this);
        this.rootView.findViewById(R.id.editModule24).setOnClickListener(this);
        this.rootView.findViewById(R.id.editModule25).setOnClickListener(this);
        this.rootView.findViewById(R.id.editModule27).setOnClickListener(this);
        this.rootView.findViewById(R.id.editModule3).setOnClickListener(this);
        this.rootView.findViewById(R.id.editModule4).setOnClickListener(this);

        this.rootView.findViewById(R.id.secEditMain).setOnClickListener(this);
        this.rootView.findViewById(R.id.secPages).setOnClickListener(this);

        // Each module row is labelled with that module's current name, or hidden when the app has
        // no module with that id, so only existing modules stay reachable from onClick.
        bindModuleName(rootView.findViewById(R.id.secAboutAs), (TextView) this.rootView.findViewById(R.id.edit_AboutAs), 1);
        bindModuleName(rootView.findViewById(R.id.secModule2), (TextView) this.rootView.findViewById(R.id.edit_Module2), 2);
        bindModuleName(rootView.findViewById(R.id.secModule23), (TextView) this.rootView.findViewById(R.id.edit_Module23), 23);
        bindModuleName(rootView.findViewById(R.id.secModule24), (TextView) this.rootView.findViewById(R.id.edit_Module24), 24);
        bindModuleName(rootView.findViewById(R.id.secModule25), (TextView) this.rootView.findViewById(R.id.edit_Module25), 25);
        bindModuleName(rootView.findViewById(R.id.secModule27), (TextView) this.rootView.findViewById(R.id.edit_Module27), 27);
        bindModuleName(rootView.findViewById(R.id.secModule3), (TextView) this.rootView.findViewById(R.id.edit_Module3), 3);
        bindModuleName(rootView.findViewById(R.id.secModule4), (TextView) this.rootView.findViewById(R.id.edit_Module4), 4);


        AppUtils.tintImage(((ImageView) this.rootView.findViewById(R.id.imageCoupon)), ContextCompat.getColor(this.getActivity(), R.color.admindisabled));
        // The invite, Facebook and push icons get the disabled color.
        AppUtils.tintImage(((ImageView) this.rootView.findViewById(R.id.inviteContactsImg)), ContextCompat.getColor(this.getActivity(), R.color.admindisabled));
        AppUtils.tintImage(((ImageView) this.rootView.findViewById(R.id.inviteFriendsImg)), ContextCompat.getColor(this.getActivity(), R.color.admindisabled));
        AppUtils.tintImage(((ImageView) this.rootView.findViewById(R.id.postToFacebookImg)), ContextCompat.getColor(this.getActivity(), R.color.admindisabled));
        AppUtils.tintImage(((ImageView) this.rootView.findViewById(R.id.imidiatePushImg)), ContextCompat.getColor(this.getActivity(), R.color.admindisabled));
        AppUtils.tintImage(((ImageView) this.rootView.findViewById(R.id.scheduledPushImg)), ContextCompat.getColor(this.getActivity(), R.color.admindisabled));

        // Booking, shop, retention and order icons take the adminBlack color.
        AppUtils.tintImage(((ImageView) this.rootView.findViewById(R.id.imageServices)), ContextCompat.getColor(this.getActivity(), R.color.adminBlack));
        AppUtils.tintImage(((ImageView) this.rootView.findViewById(R.id.imageEmployee)), ContextCompat.getColor(this.getActivity(), R.color.adminBlack));
        AppUtils.tintImage(((ImageView) this.rootView.findViewById(R.id.ic_classes)), ContextCompat.getColor(this.getActivity(), R.color.adminBlack));


        AppUtils.tintImage(((ImageView) this.rootView.findViewById(R.id.ic_product)), ContextCompat.getColor(this.getActivity(), R.color.adminBlack));
        AppUtils.tintImage(((ImageView) this.rootView.findViewById(R.id.ic_prod_category)), ContextCompat.getColor(this.getActivity(), R.color.adminBlack));

        AppUtils.tintImage(((ImageView) this.rootView.findViewById(R.id.imageCoupon)), ContextCompat.getColor(this.getActivity(), R.color.adminBlack));
        AppUtils.tintImage(((ImageView) this.rootView.findViewById(R.id.ic_reward)), ContextCompat.getColor(this.getActivity(), R.color.adminBlack));

        AppUtils.tintImage(((ImageView) this.rootView.findViewById(R.id.ic_shop_orders)), ContextCompat.getColor(this.getActivity(), R.color.adminBlack));

        // All fourteen soon badge icons share the adminBlueDark color.
        AppUtils.tintImage(((ImageView) this.rootView.findViewById(R.id.soon1)), ContextCompat.getColor(this.getActivity(), R.color.adminBlueDark));
        AppUtils.tintImage(((ImageView) this.rootView.findViewById(R.id.soon2)), ContextCompat.getColor(this.getActivity(), R.color.adminBlueDark));
        AppUtils.tintImage(((ImageView) this.rootView.findViewById(R.id.soon3)), ContextCompat.getColor(this.getActivity(), R.color.adminBlueDark));
        AppUtils.tintImage(((ImageView) this.rootView.findViewById(R.id.soon4)), ContextCompat.getColor(this.getActivity(), R.color.adminBlueDark));
        AppUtils.tintImage(((ImageView) this.rootView.findViewById(R.id.soon5)), ContextCompat.getColor(this.getActivity(), R.color.adminBlueDark));
        AppUtils.tintImage(((ImageView) this.rootView.findViewById(R.id.soon6)), ContextCompat.getColor(this.getActivity(), R.color.adminBlueDark));
        AppUtils.tintImage(((ImageView) this.rootView.findViewById(R.id.soon7)), ContextCompat.getColor(this.getActivity(), R.color.adminBlueDark));
        AppUtils.tintImage(((ImageView) this.rootView.findViewById(R.id.soon8)), ContextCompat.getColor(this.getActivity(), R.color.adminBlueDark));
        AppUtils.tintImage(((ImageView) this.rootView.findViewById(R.id.soon9)), ContextCompat.getColor(this.getActivity(), R.color.adminBlueDark));
        AppUtils.tintImage(((ImageView) this.rootView.findViewById(R.id.soon10)), ContextCompat.getColor(this.getActivity(), R.color.adminBlueDark));
        AppUtils.tintImage(((ImageView) this.rootView.findViewById(R.id.soon11)), ContextCompat.getColor(this.getActivity(), R.color.adminBlueDark));
        AppUtils.tintImage(((ImageView) this.rootView.findViewById(R.id.soon12)), ContextCompat.getColor(this.getActivity(), R.color.adminBlueDark));
        AppUtils.tintImage(((ImageView) this.rootView.findViewById(R.id.soon13)), ContextCompat.getColor(this.getActivity(), R.color.adminBlueDark));
        AppUtils.tintImage(((ImageView) this.rootView.findViewById(R.id.soon14)), ContextCompat.getColor(this.getActivity(), R.color.adminBlueDark));

        // The domain text is replaced only when the "DisplayDomain" preference is non-empty;
        // otherwise the layout's own text stays. The text color is parsed from "appManagerColor"
        // with Color.parseColor, which throws IllegalArgumentException for a string it cannot
        // parse, so that preference must hold a valid color such as "#RRGGBB".
        if (!AppUtils.getPreference("DisplayDomain", this.getActivity()).isEmpty())
            ((TextView) this.rootView.findViewById(R.id.messDomain)).setText(AppUtils.getPreference("DisplayDomain", this.getActivity()));
        ((TextView) this.rootView.findViewById(R.id.messDomain)).setTextColor(Color.parseColor(AppUtils.getPreference("appManagerColor")));

        return rootView;
    }

    /**
     * Adds nothing beyond the superclass detach behaviour.
     */
    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * Called by ScrollViewExt on every scroll step with the new and previous offsets, which are
     * logged. Only the new vertical offset y matters: the header shadow is hidden at exactly 0 and
     * shown at any other offset.
     */
    @Override
    public void onScrollChanged(ScrollViewExt scrollView, int x, int y, int oldx, int oldy) {
        Log.i("Scroll view: ", String.format("%s, %s, %s, %s", x, y, oldx, oldy));
        if (y == 0) {
            // At the top: no header shadow
            hideHeaderShade();
        } else {
            // Scrolled down: the header shadow should be visible
            showHeaderShade();
        }
        // We take the last child in the scrollview
        View view = (View) scrollView.getChildAt(scrollView.getChildCount() - 1);
        int diff = (view.getBottom() - (scrollView.getHeight() + scrollView.getScrollY()));
        //if diff is zero, then the bottom has been reached
    }


    /**
     * Only ERROR_REQUEST_CODE shows the communication error toast, drawn with the
     * custom_toast_layout_id layout; any other request code is ignored.
     */
    @Override
    public void onResult(int requestCode, final Object data) {
        if (requestCode == AbstractFormFragment.ERROR_REQUEST_CODE) {
            AppUtils.showToast(this.getActivity(),
                    (ViewGroup) rootView.findViewById(R.id.custom_toast_layout_id),
                    getResources().getString(R.string.comunication_error), "error");
        }
    }

}
