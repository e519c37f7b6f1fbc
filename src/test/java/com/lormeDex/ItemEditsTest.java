package com.lormeDex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.paptap.pt257911.R;

import java.nio.file.Paths;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

import server.Store;
import testing.AppRunner;
import testing.Screen;
import testing.Wait;

/** The console's items opened from their lists and saved: coupons, reward cards, groups and their connections. */
@RunWith(AppRunner.class)
@Config(shadows = {testing.RealTabHost.class, testing.RealTabHost.Spec.class})
public class ItemEditsTest {
    private MyApp console;

    @Before
    public void seed() throws Exception {
        Store.reset();
        Store.load(Paths.get("stubs/server/seed-example.json"));
        SeededConsole.seed(SeededConsole.ITEMS);
        Store.putFile("icon/card71.png", SeededConsole.png());
        console = SeededConsole.start();
    }

    // A class with one date, opened on its dates tab once the date's row shows.
    private RecyclerView coldBrewDates() throws Exception {
        SeededConsole.seed("{rows: {'1001': {classes: [{classid: '98', class_id: '98', class_name: 'Cold brew', class_desc: 'Slow',"
                + " class_duration: '1:0:0', class_total_positions: 6, class_dates: [{date_id: '99', date: '1798106400',"
                + " start_time: '1798106400', end_time: '1798110000'}]}]}}}");
        SeededConsole.row(SeededConsole.list(console, "ClassesFragment", "Cold brew"), "Cold brew").performClick();
        DateListFragment form = SeededConsole.opened(console, "ClassFragment");
        form.tabHost.setCurrentTab(1);
        RecyclerView dates = form.rootView.findViewById(R.id.listDates);
        Wait.until(() -> SeededConsole.row(dates, "24") != null);
        return dates;
    }

    /** Opens the Hot drinks category's form from its row menu and renames it Teas. */
    private CategoryPreviewFragment renameHotDrinksToTeas() {
        SeededConsole.row(SeededConsole.list(console, "CategoryProductFragment", "Hot drinks"), "Hot drinks").findViewById(R.id.textViewOptions).performClick();
        SeededConsole.choose(R.id.menuEdit);
        CategoryPreviewFragment form = SeededConsole.opened(console, "EditCategoryFragment");
        ((EditText) form.rootView.findViewWithTag("md_head")).setText("Teas");
        return form;
    }

    /** Opens the Free cake card's rules tab and sets eight stamps. */
    private RewardEditFragment setEightStampsForFreeCake() {
        SeededConsole.row(SeededConsole.list(console, "RewardsFragment", "Free cake"), "Free cake").performClick();
        RewardEditFragment editor = SeededConsole.opened(console, "RewardFragment");
        editor.tabHost.setCurrentTab(1);
        ((EditText) editor.rootView.findViewById(R.id.stampNumber)).setText("8");
        return editor;
    }

    private static void save(AbstractFormFragment form) {
        form.rootView.findViewById(R.id.btn_save_form).performClick();
    }

    @Test
    public void couponFormSavesTheCoupon() throws Exception {
        Store.putFile("icon/coupon23.png", SeededConsole.png());
        SeededConsole.seed("{rows: {'1001': {coupons: [{couponid: '23', md_row_id: '23', md_head: 'Autumn', md_desc: 'Pumpkin latte',"
                + " md_icon: 'https://app.acmecloud.example/icon/coupon23.png', start_date: '2026-09-01', end_date: '2026-11-30'}]}}}");
        SeededConsole.row(SeededConsole.list(console, "CouponsFragment", "Autumn"), "Autumn").performClick();
        CouponFormFragment form = SeededConsole.opened(console, "CouponFragment");
        Wait.until(() -> ((android.widget.ImageView) form.rootView.findViewWithTag("md_icon")).getDrawable() != null);
        ((EditText) form.rootView.findViewWithTag("md_head")).setText("Harvest");
        save(form);
        Wait.until(() -> "Harvest".equals(SeededConsole.find("coupons", "couponid", "23").optString("md_head")));
        Screen.shows(console, R.string.forms_saved);
        assertEquals("2026-11-30", SeededConsole.find("coupons", "couponid", "23").optString("md_date2"));
    }

    @Test
    public void sellingACouponStaysGatedByThePlan() {
        SeededConsole.row(SeededConsole.list(console, "CouponsFragment", "10% off"), "10% off").performClick();
        CouponFormFragment form = SeededConsole.opened(console, "CouponFragment");
        androidx.appcompat.widget.SwitchCompat sell = form.rootView.findViewWithTag("sell_coupon");
        sell.setChecked(true);
        ((android.widget.TextView) form.rootView.findViewWithTag("1_valid_field")).setText("01/09/2026");
        ((android.widget.TextView) form.rootView.findViewWithTag("2_valid_field")).setText("30/11/2026");
        save(form);
        Wait.until(() -> !sell.isChecked());
        android.app.Dialog shown = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertEquals(console.getString(R.string.cant_sell_coupons),
                ((android.widget.TextView) shown.findViewById(android.R.id.message)).getText().toString());
        assertEquals("10% off", SeededConsole.find("coupons", "couponid", "21").optString("md_head"));
    }

    @Test
    public void rewardEditorSavesTheStampRules() {
        setEightStampsForFreeCake().rootView.findViewById(R.id.btn_save_rules).performClick();
        Wait.until(() -> "8".equals(SeededConsole.find("loyalty", "cardid", "71").optString("stamp_number")));
        Screen.shows(console, R.string.forms_saved);
    }

    @Test
    public void groupFormSavesTheGroup() {
        SeededConsole.row(SeededConsole.list(console, "GroupsFragment", "Regulars"), "Regulars").findViewById(R.id.textViewOptions).performClick();
        SeededConsole.choose(R.id.menuEdit);
        EditGroupFragment form = SeededConsole.opened(console, "EditGroupFragment");
        ((EditText) form.rootView.findViewWithTag("cg_name")).setText("Locals");
        save(form);
        Wait.until(() -> "Locals".equals(SeededConsole.find("groups", "groupid", "97").optString("cg_name")));
        Screen.shows(console, R.string.forms_saved);
    }

    @Test
    public void groupConnectsTheCheckedCustomers() {
        SeededConsole.row(SeededConsole.list(console, "GroupsFragment", "Regulars"), "Regulars").findViewById(R.id.textViewOptions).performClick();
        SeededConsole.choose(R.id.menuConnect);
        CustomerGroupFragment connect = SeededConsole.opened(console, "CustomersGroupFragment");
        RecyclerView customers = connect.rootView.findViewById(R.id.listBtnList);
        Wait.until(() -> SeededConsole.row(customers, "Ann") != null);
        SeededConsole.row(customers, "Ann").findViewById(R.id.isActive).performClick();
        save(connect);
        Wait.until(() -> SeededConsole.find("groupCustomers", "owner", "97") != null);
        Screen.shows(console, R.string.forms_saved);
        assertEquals("41", SeededConsole.find("groupCustomers", "owner", "97").optString("cust_id"));
    }

    @Test
    public void employeeConnectsItsServices() {
        SeededConsole.row(SeededConsole.list(console, "EmployeesFragment", "Eva Barista"), "Eva Barista").findViewById(R.id.textViewOptions).performClick();
        SeededConsole.choose(R.id.menuConnect);
        CustomerGroupFragment3 connect = SeededConsole.opened(console, "EmployeeServiceFragment");
        RecyclerView services = connect.rootView.findViewById(R.id.listBtnList);
        Wait.until(() -> SeededConsole.row(services, "Latte art class") != null);
        SeededConsole.row(services, "Latte art class").findViewById(R.id.isActive).performClick();
        save(connect);
        Wait.until(() -> SeededConsole.find("serviceEmployees", "serviceid", "91") != null);
        Screen.shows(console, R.string.forms_saved);
        assertEquals("81", SeededConsole.find("serviceEmployees", "serviceid", "91").optString("employeeid"));
    }

    @Test
    public void serviceConnectsItsEmployees() {
        SeededConsole.row(SeededConsole.list(console, "ServiceFragment", "Latte art class"), "Latte art class").findViewById(R.id.textViewOptions).performClick();
        SeededConsole.choose(R.id.menuConnect);
        CustomerGroupFragment2 connect = SeededConsole.opened(console, "ServiceEmployeeFragment");
        RecyclerView employees = connect.rootView.findViewById(R.id.listBtnList);
        Wait.until(() -> SeededConsole.row(employees, "Eva Barista") != null);
        SeededConsole.row(employees, "Eva Barista").findViewById(R.id.isActive).performClick();
        save(connect);
        Wait.until(() -> SeededConsole.find("serviceEmployees", "employeeid", "81") != null);
        Screen.shows(console, R.string.forms_saved);
        assertEquals("91", SeededConsole.find("serviceEmployees", "employeeid", "81").optString("serviceid"));
    }

    @Test
    public void employeeFormSavesTheEmployee() {
        SeededConsole.row(SeededConsole.list(console, "EmployeesFragment", "Eva Barista"), "Eva Barista").findViewById(R.id.contentLayout).performClick();
        EmployeeFormFragment form = SeededConsole.opened(console, "EditEmployeeFragment");
        ((EditText) form.rootView.findViewWithTag("be_job")).setText("Manager");
        save(form);
        Wait.until(() -> "Manager".equals(SeededConsole.find("employees", "employeeid", "81").optString("be_job")));
        Screen.shows(console, R.string.forms_saved);
    }

    @Test
    public void serviceFormSavesTheService() {
        SeededConsole.row(SeededConsole.list(console, "ServiceFragment", "Latte art class"), "Latte art class").findViewById(R.id.textViewOptions).performClick();
        SeededConsole.choose(R.id.menuEdit);
        ServiceFragment form = SeededConsole.opened(console, "EditServiceFragment");
        ((EditText) form.rootView.findViewWithTag("bmt_name")).setText("Cupping");
        save(form);
        Wait.until(() -> "Cupping".equals(SeededConsole.find("services", "serviceid", "91").optString("bmt_name")));
        Screen.shows(console, R.string.forms_saved);
    }

    @Test
    public void classFormSavesTheClass() {
        SeededConsole.row(SeededConsole.list(console, "ClassesFragment", "Brewing basics"), "Brewing basics").performClick();
        DateListFragment form = SeededConsole.opened(console, "ClassFragment");
        ((EditText) form.rootView.findViewWithTag("class_name")).setText("Espresso");
        save(form);
        Wait.until(() -> "Espresso".equals(SeededConsole.find("classes", "classid", "95").optString("class_name")));
        Wait.until(() -> form.rootView.findViewById(R.id.btn_save_form).isClickable());
    }

    @Test
    public void classRowMenuHidesAndDeletesTheClass() {
        RecyclerView classes = SeededConsole.list(console, "ClassesFragment", "Brewing basics");
        SeededConsole.row(classes, "Brewing basics").findViewById(R.id.textViewOptions).performClick();
        SeededConsole.choose(R.id.menuVisible);
        Wait.until(() -> "0".equals(SeededConsole.find("classes", "classid", "95").optString("class_visible")));
        Wait.until(() -> SeededConsole.row(classes, "Brewing basics").findViewById(R.id.invisibleLayout).getVisibility() == View.VISIBLE);

        RecyclerView.Adapter<?> loaded = classes.getAdapter();
        SeededConsole.row(classes, "Brewing basics").findViewById(R.id.textViewOptions).performClick();
        SeededConsole.choose(R.id.menuDelete);
        SeededConsole.confirm();
        Wait.until(() -> SeededConsole.find("classes", "classid", "95") == null);
        Wait.until(() -> SeededConsole.row(classes, "Brewing basics") == null);
        Wait.until(() -> classes.getAdapter() != loaded);
    }

    @Test
    public void classDateIsAddedFromItsPickers() {
        SeededConsole.row(SeededConsole.list(console, "ClassesFragment", "Brewing basics"), "Brewing basics").performClick();
        DateListFragment form = SeededConsole.opened(console, "ClassFragment");
        form.tabHost.setCurrentTab(1);
        form.rootView.findViewById(R.id.addDate).performClick();
        form.dateText.performClick();
        android.app.DatePickerDialog day = (android.app.DatePickerDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        day.updateDate(2026, 11, 24);
        day.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        form.timeText.performClick();
        android.app.TimePickerDialog time = (android.app.TimePickerDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        time.updateTime(10, 30);
        time.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        console.findViewById(R.id.btnOkPopUp).performClick();
        Wait.until(() -> SeededConsole.find("classes", "classid", "95").optJSONArray("class_dates").length() == 1);
        RecyclerView dates = form.rootView.findViewById(R.id.listDates);
        Wait.until(() -> SeededConsole.row(dates, "24") != null);
        assertTrue(((android.widget.TextView) SeededConsole.row(dates, "24").findViewById(R.id.startTime)).getText().toString().startsWith("10:30"));
    }

    @Test
    public void classDateParticipantsAreSaved() throws Exception {
        RecyclerView dates = coldBrewDates();
        SeededConsole.row(dates, "24").findViewById(R.id.manageCustomers).performClick();
        CustomerListFragment participants = SeededConsole.opened(console, "CustomersDateFragment");
        RecyclerView customers = participants.rootView.findViewById(R.id.listBtnList);
        Wait.until(() -> SeededConsole.row(customers, "Ann") != null);
        SeededConsole.row(customers, "Ann").findViewById(R.id.isActive).performClick();
        save(participants);
        Wait.until(() -> SeededConsole.find("dateCustomers", "owner", "99") != null);
        Screen.shows(console, R.string.forms_saved);
        assertEquals("41", SeededConsole.find("dateCustomers", "owner", "99").optString("cust_id"));
    }

    @Test
    public void classDateParticipantsOpenedOfflineShowTheErrorAndKeepTheScreenOnSave() throws Exception {
        RecyclerView dates = coldBrewDates();
        org.robolectric.Shadows.shadowOf((android.net.ConnectivityManager) console.getSystemService(android.content.Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        SeededConsole.row(dates, "24").findViewById(R.id.manageCustomers).performClick();
        CustomerListFragment participants = SeededConsole.opened(console, "CustomersDateFragment");
        Wait.until(() -> console.getString(R.string.no_internet).equals(SeededConsole.toast()));
        save(participants);
        assertEquals(participants, console.getSupportFragmentManager().findFragmentByTag("CustomersDateFragment"));
    }

    @Test
    public void rewardCardDetailsSave() {
        SeededConsole.row(SeededConsole.list(console, "RewardsFragment", "Free cake"), "Free cake").performClick();
        RewardEditFragment editor = SeededConsole.opened(console, "RewardFragment");
        Wait.until(() -> ((android.widget.ImageView) editor.rootView.findViewWithTag("md_pic")).getDrawable() != null);
        ((EditText) editor.rootView.findViewWithTag("md_head")).setText("Cake");
        save(editor);
        Wait.until(() -> "Cake".equals(SeededConsole.find("loyalty", "cardid", "71").optString("md_head")));
        Wait.until(() -> editor.rootView.findViewById(R.id.btn_save_form).isClickable());
        RecyclerView cards = SeededConsole.list(console, "RewardsFragment", "Cake");
        SeededConsole.row(cards, "Cake");
    }

    @Test
    public void categoryFormSavesTheCategory() {
        CategoryPreviewFragment form = renameHotDrinksToTeas();
        save(form);
        Wait.until(() -> "Teas".equals(SeededConsole.find("categories", "categoryid", "51").optString("md_head")));
        Screen.shows(console, R.string.forms_saved);
        Wait.until(() -> SeededConsole.row(SeededConsole.list(console, "CategoryProductFragment", "Teas"), "Teas") != null);
    }

    @Test
    public void categoryLeftBeforeItsSaveAnswersKeepsTheConsoleRunning() {
        CategoryPreviewFragment form = renameHotDrinksToTeas();
        SeededConsole.saveThenLeave(console, form, R.id.btn_save_form);
        Wait.until(() -> form.rootView.findViewById(R.id.btn_save_form).isClickable());
        assertEquals("Teas", SeededConsole.find("categories", "categoryid", "51").optString("md_head"));
    }

    @Test
    public void rewardRulesLeftBeforeTheirSaveAnswersKeepTheConsoleRunning() {
        SeededConsole.saveThenLeave(console, setEightStampsForFreeCake(), R.id.btn_save_rules);
        assertEquals("8", SeededConsole.find("loyalty", "cardid", "71").optString("stamp_number"));
    }

    @Test
    public void categoryConnectsTheCheckedProducts() {
        SeededConsole.row(SeededConsole.list(console, "CategoryProductFragment", "Hot drinks"), "Hot drinks").findViewById(R.id.textViewOptions).performClick();
        SeededConsole.choose(R.id.menuConnect);
        CategoryProductsFragment connect = SeededConsole.opened(console, "ConnectProdToCategoryFragment");
        RecyclerView products = connect.rootView.findViewById(R.id.listBtnList);
        Wait.until(() -> SeededConsole.row(products, "Latte") != null);
        SeededConsole.row(products, "Latte").findViewById(R.id.isActive).performClick();
        save(connect);
        Wait.until(() -> SeededConsole.find("productCategories", "categoryid", "51") != null);
        Screen.shows(console, R.string.forms_saved);
        assertEquals("11", SeededConsole.find("productCategories", "categoryid", "51").optString("productid"));
    }
}
