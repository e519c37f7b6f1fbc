package com.lormeDex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.paptap.pt257911.R;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import server.Store;
import testing.AppRunner;
import testing.Wait;

@RunWith(AppRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class StructureJobsTest {
    @Before
    public void seed() throws Exception {
        OwnerConsole.seed();
        JSONArray structures = new JSONArray();
        for (int id : new int[]{0, 91, 98, 99, 101, 102, 111, 112, 113, 114, 115, 116}) {
            JSONObject structure = new JSONObject().put("menu_id", id).put("menu_name", "Structure " + id)
                    .put("premium", id == 0 || id == 91 ? "0" : "1");
            if (id > 110) structure.put("selectionArray", new JSONArray().put(new JSONObject().put("value", "product").put("selected", "1")));
            structures.put(structure);
        }
        OwnerConsole.load(new JSONObject().put("settings", new JSONObject().put("structures", structures)));
        Store.putFile("icon/logo1001.png", java.util.Base64.getDecoder().decode(
                "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNkYPhfDwAChwGA60e6kgAAAABJRU5ErkJggg=="));
        OwnerConsole.setBusiness("biz_logo", "https://app.acmecloud.example/icon/logo1001.png", "layoutID", "0");
    }

    @Test
    public void planLockedStructuresStayLocked() throws Exception {
        MyApp myApp = OwnerConsole.open();
        Fragment screen = OwnerConsole.show(myApp, "MainPageFragment");
        Wait.until(() -> ((TextView) screen.getView().findViewById(R.id.title98)).getText().length() > 0);
        assertEquals(View.GONE, screen.getView().findViewById(R.id.layout0disable).getVisibility());
        assertEquals(View.GONE, screen.getView().findViewById(R.id.layout91disable).getVisibility());
        for (int id : new int[]{98, 99, 101, 102, 111, 112, 113, 114, 115, 116}) {
            int overlay = screen.getResources().getIdentifier("layout" + id + "disable", "id", screen.getContext().getPackageName());
            assertEquals("structure " + id, View.VISIBLE, screen.getView().findViewById(overlay).getVisibility());
        }
    }

    @Test
    public void tapsBeforeTheStructuresLoadAreIgnored() throws Exception {
        MyApp myApp = OwnerConsole.open();
        myApp.openFragment("MainPageFragment", true);
        // the screen is built at once, so the taps come before its structures' reply
        myApp.getSupportFragmentManager().executePendingTransactions();
        Fragment screen = myApp.getSupportFragmentManager().findFragmentByTag("MainPageFragment");
        screen.getView().findViewById(R.id.structure0).performClick();
        screen.getView().findViewById(R.id.btn_fill_struct).performClick();
        Wait.until(() -> ((TextView) screen.getView().findViewById(R.id.title0)).getText().length() > 0);
        assertNull(myApp.getSupportFragmentManager().findFragmentByTag("StructureFragment"));
    }

    private static Fragment openStructure(MyApp myApp) {
        Fragment screen = OwnerConsole.show(myApp, "MainPageFragment");
        Wait.until(() -> ((TextView) screen.getView().findViewById(R.id.title0)).getText().length() > 0);
        screen.getView().findViewById(R.id.btn_fill_struct).performClick();
        Wait.until(() -> {
            Fragment f = myApp.getSupportFragmentManager().findFragmentByTag("StructureFragment");
            return f != null && f.getView() != null && f.getView().findViewWithTag("biz_mod_mobile_name") != null;
        });
        return myApp.getSupportFragmentManager().findFragmentByTag("StructureFragment");
    }

    private static void galleryOnDevice() {
        android.content.pm.ResolveInfo documents = new android.content.pm.ResolveInfo();
        documents.activityInfo = new android.content.pm.ActivityInfo();
        documents.activityInfo.packageName = "com.android.documentsui";
        documents.activityInfo.name = "com.android.documentsui.DocumentsActivity";
        Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(
                new android.content.Intent(android.content.Intent.ACTION_GET_CONTENT).addCategory(android.content.Intent.CATEGORY_OPENABLE).setType("image/*"), documents);
    }

    private static View firstItem(AdminPopUpActivity list) {
        RecyclerView items = list.findViewById(R.id.listBtnList);
        Wait.until(() -> {
            items.measure(0, 0);
            items.layout(0, 0, 1000, 2000);
            return items.getChildCount() == 1;
        });
        return items.getChildAt(0);
    }

    @Test
    public void connectedListTakesPointsShopItems() throws Exception {
        OwnerConsole.load(new JSONObject().put("settings", new JSONObject().put("structures", new JSONArray()
                .put(new JSONObject().put("menu_id", 0).put("menu_name", "Simple").put("premium", "0"))
                .put(new JSONObject().put("menu_id", 111).put("menu_name", "Lists").put("premium", "1").put("selectionArray",
                        new JSONArray().put(new JSONObject().put("value", "pointshop").put("selected", "1"))))))
                .put("rows", new JSONObject().put("1001", new JSONObject().put("pointsShop", new JSONArray()
                        .put(new JSONObject().put("id", "71").put("text", "Free muffin").put("points", "50").put("img", ""))))));
        assertEquals("71", connectFirstItemAndSave(R.id.itemAdditionalInfo, "50", "Rewards"));
    }

    /**
     * Structure 111: opens its connect list, checks the first item's info text, switches the item on,
     * names the page and saves it; returns the saved element's item id.
     */
    private static String connectFirstItemAndSave(int infoView, String info, String name) throws Exception {
        OwnerConsole.setBusiness("layoutID", "111");
        MyApp myApp = OwnerConsole.open();
        Fragment form = openStructure(myApp);
        form.getView().findViewById(R.id.addItemId).performClick();
        ShadowActivity.IntentForResult connect = Shadows.shadowOf(myApp).getNextStartedActivityForResult();
        AdminPopUpActivity list = Robolectric.buildActivity(AdminPopUpActivity.class, connect.intent).setup().get();
        View item = firstItem(list);
        assertEquals(info, ((TextView) item.findViewById(infoView)).getText().toString());
        item.findViewById(R.id.connectSwitch).performClick();
        list.getOkButton().performClick();
        Shadows.shadowOf(myApp).receiveResult(connect.intent, Activity.RESULT_OK, Shadows.shadowOf(list).getResultIntent());

        OwnerConsole.field(form, "biz_mod_mobile_name").setText(name);
        OwnerConsole.save(form);
        Wait.until(() -> OwnerConsole.business().has("elements"));
        Wait.until(() -> form.getView().findViewById(R.id.btn_save_form).isClickable());
        return new JSONArray(OwnerConsole.business().getString("elements")).getJSONObject(0).getString("md_external_id");
    }

    @Test
    public void connectedListTakesClassesWithTheirFutureDates() throws Exception {
        long now = System.currentTimeMillis() / 1000;
        OwnerConsole.load(new JSONObject().put("settings", new JSONObject().put("structures", new JSONArray()
                .put(new JSONObject().put("menu_id", 0).put("menu_name", "Simple").put("premium", "0"))
                .put(new JSONObject().put("menu_id", 111).put("menu_name", "Lists").put("premium", "1").put("selectionArray",
                        new JSONArray().put(new JSONObject().put("value", "class").put("selected", "1"))))))
                .put("rows", new JSONObject().put("1001", new JSONObject().put("classes", new JSONArray()
                        .put(new JSONObject().put("classid", "95").put("class_name", "Brewing basics").put("class_duration", "1:30:0")
                                .put("class_total_positions", "8").put("class_dates", new JSONArray()
                                        .put(new JSONObject().put("date_id", "1").put("start_time", now - 86400).put("end_time", now - 81000))
                                        .put(new JSONObject().put("date_id", "2").put("start_time", now + 86400).put("end_time", now + 91800))))))));
        assertEquals("95", connectFirstItemAndSave(R.id.itemAdditionalInfo2, "1", "Classes"));
    }

    @Test
    public void connectedProductIsPickedNotedAndSaved() throws Exception {
        Store.findRow("1001", "products", "productid", "11").put("pic", "https://app.acmecloud.example/icon/logo1001.png");
        OwnerConsole.setBusiness("layoutID", "116");
        MyApp myApp = OwnerConsole.open();
        Fragment form = openStructure(myApp);
        form.getView().findViewById(R.id.addItemId).performClick();
        ShadowActivity.IntentForResult connect = Shadows.shadowOf(myApp).getNextStartedActivityForResult();
        AdminPopUpActivity list = Robolectric.buildActivity(AdminPopUpActivity.class, connect.intent).setup().get();
        firstItem(list).findViewById(R.id.contentWrapper).performClick();

        ShadowActivity.IntentForResult edit = Shadows.shadowOf(list).getNextStartedActivityForResult();
        AdminPopUpActivity editor = Robolectric.buildActivity(AdminPopUpActivity.class, edit.intent).setup().get();
        Wait.until(() -> editor.getSupportFragmentManager().findFragmentByTag("ConnectServiceFragment") instanceof ServiceEditFragment);
        ((android.widget.EditText) editor.findViewById(R.id.textBox)).setText("House favourite");
        editor.getOkButton().performClick();
        Shadows.shadowOf(list).receiveResult(edit.intent, Activity.RESULT_OK, Shadows.shadowOf(editor).getResultIntent());
        // by its request code: both pop-ups' intents look alike to receiveResult
        myApp.onActivityResult(connect.requestCode, Activity.RESULT_OK, Shadows.shadowOf(list).getResultIntent());

        OwnerConsole.field(form, "biz_mod_mobile_name").setText("Picks");
        OwnerConsole.save(form);
        Wait.until(() -> OwnerConsole.business().has("elements"));
        Wait.until(() -> form.getView().findViewById(R.id.btn_save_form).isClickable());
        JSONObject saved = new JSONArray(OwnerConsole.business().getString("elements")).getJSONObject(0);
        assertEquals("11", saved.getString("md_external_id"));
        assertEquals("House favourite", saved.getString("md_info"));
        assertEquals("116", OwnerConsole.business().getString("layoutID"));

        PreviewFormFragment2 reloaded = (PreviewFormFragment2) openStructure(OwnerConsole.open());
        Wait.until(() -> reloaded.formData != null && reloaded.formData.getEntries().size() == 1);
        assertEquals("House favourite", ((com.biz.dataManagement.TextFieldItem) reloaded.formData.getEntries().get(0)).getValue2());
    }

    @Test
    public void promotionStructureLeadsToThePickedProduct() throws Exception {
        String pic = "https://app.acmecloud.example/icon/logo1001.png";
        Store.findRow("1001", "products", "productid", "11").put("pic", pic);
        OwnerConsole.load(new JSONObject().put("rows", new JSONObject().put("1001", new JSONObject().put("products", new JSONArray()
                .put(new JSONObject().put("productid", "12").put("name", "Mocha").put("price", "4.00").put("original_price", "4.00").put("pic", pic))))));
        OwnerConsole.setBusiness("layoutID", "112", "info_title", "Spring", "info_description", "Fresh", "button_title", "Shop",
                "button", new JSONObject().put("contentType", "product").put("md_external_id", "11").put("md_external_sub_id", "").toString(),
                "elements", new JSONArray().put(new JSONObject().put("md_external_id", "0").put("md_head", "Front").put("md_pic", pic)).toString());
        MyApp myApp = OwnerConsole.open();
        Fragment form = openStructure(myApp);
        View picked = form.getView().findViewById(R.id.selectedProductLayout);
        Wait.until(() -> ((TextView) picked.findViewById(R.id.listTitle)).getText().toString().equals("Latte"));
        assertEquals("Spring", OwnerConsole.field(form, "info_title").getText().toString());

        form.getView().findViewById(R.id.textChangeProductRewards).performClick();
        ShadowActivity.IntentForResult pick = Shadows.shadowOf(myApp).getNextStartedActivityForResult();
        AdminPopUpActivity list = Robolectric.buildActivity(AdminPopUpActivity.class, pick.intent).setup().get();
        RecyclerView items = list.findViewById(R.id.listBtnList);
        Wait.until(() -> {
            items.measure(0, 0);
            items.layout(0, 0, 1000, 2000);
            return items.getChildCount() == 2;
        });
        View mocha = OwnerConsole.hasText(items.getChildAt(0), "Mocha") ? items.getChildAt(0) : items.getChildAt(1);
        mocha.findViewById(R.id.contentWrapper).performClick();
        Shadows.shadowOf(myApp).receiveResult(pick.intent, Activity.RESULT_OK, Shadows.shadowOf(list).getResultIntent());
        assertEquals("Mocha", ((TextView) picked.findViewById(R.id.listTitle)).getText().toString());

        form.getView().findViewById(R.id.addItemId).performClick();
        ShadowActivity.IntentForResult add = Shadows.shadowOf(myApp).getNextStartedActivityForResult();
        AdminPopUpActivity editor = Robolectric.buildActivity(AdminPopUpActivity.class, add.intent).setup().get();
        Wait.until(() -> editor.getSupportFragmentManager().findFragmentByTag("ConnectServiceFragment") instanceof ServiceEditFragment);
        galleryOnDevice();
        editor.findViewById(R.id.changeImage).performClick();
        ShadowActivity.IntentForResult chooser = Shadows.shadowOf(editor).getNextStartedActivityForResult();
        Shadows.shadowOf(editor).receiveResult(chooser.intent, Activity.RESULT_OK, new android.content.Intent().setData(android.net.Uri.parse("content://picked.pictures/window.png")));
        ((android.widget.EditText) editor.findViewById(R.id.textBox)).setText("Window");
        editor.getOkButton().performClick();
        myApp.onActivityResult(add.requestCode, Activity.RESULT_OK, Shadows.shadowOf(editor).getResultIntent());

        OwnerConsole.field(form, "biz_mod_mobile_name").setText("Offers");
        OwnerConsole.save(form);
        Wait.until(() -> OwnerConsole.business().optString("biz_mod_mobile_name").equals("Offers"));
        Wait.until(() -> form.getView().findViewById(R.id.btn_save_form).isClickable());
        assertEquals("12", new JSONObject(OwnerConsole.business().getString("button")).getString("md_external_id"));
        JSONArray pictures = new JSONArray(OwnerConsole.business().getString("elements"));
        assertEquals("Front", pictures.getJSONObject(0).getString("md_head"));
        assertEquals("Window", pictures.getJSONObject(1).getString("md_head"));
        assertEquals(true, pictures.getJSONObject(1).getString("md_pic").startsWith("https://storage.googleapis.com/"));
    }

    @Test
    public void generalStructureLeadsToThePickedService() throws Exception {
        OwnerConsole.load(new JSONObject().put("settings", new JSONObject().put("structures", new JSONArray()
                .put(new JSONObject().put("menu_id", 0).put("menu_name", "Simple").put("premium", "0"))
                .put(new JSONObject().put("menu_id", 114).put("menu_name", "General").put("premium", "1").put("selectionArray",
                        new JSONArray().put(new JSONObject().put("value", "service").put("selected", "1"))))))
                .put("rows", new JSONObject().put("1001", new JSONObject()
                .put("employees", new JSONArray().put(new JSONObject().put("employeeid", "51").put("be_name", "Dana").put("be_pic", "").put("be_active", "1")))
                .put("services", new JSONArray().put(new JSONObject().put("serviceid", "61").put("bmt_name", "Haircut").put("bmt_price", "20"))
                        .put(new JSONObject().put("serviceid", "62").put("bmt_name", "Trim").put("bmt_price", "10"))))));
        OwnerConsole.setBusiness("layoutID", "114", "button_title", "Book",
                "button", new JSONObject().put("contentType", "service").put("md_external_id", "61").put("md_external_sub_id", "51").toString(),
                "elements", new JSONArray().put(new JSONObject().put("md_external_id", "0").put("md_head", "Front")).toString());
        MyApp myApp = OwnerConsole.open();
        Fragment form = openStructure(myApp);
        View wrapper = form.getView().findViewById(R.id.selectEmployeePlusServiceWrapper);
        Spinner services = wrapper.findViewById(R.id.spinnerService), employees = wrapper.findViewById(R.id.spinnerEmployee);
        Wait.until(() -> services.getCount() == 2 && employees.getCount() == 1);
        assertEquals(View.VISIBLE, wrapper.getVisibility());
        android.widget.SpinnerAdapter before = employees.getAdapter();
        services.setSelection(1);
        Wait.until(() -> employees.getAdapter() != before && employees.getCount() == 1);
        OwnerConsole.field(form, "biz_mod_mobile_name").setText("Visit");
        OwnerConsole.save(form);
        Wait.until(() -> OwnerConsole.business().optString("biz_mod_mobile_name").equals("Visit"));
        Wait.until(() -> form.getView().findViewById(R.id.btn_save_form).isClickable());
        JSONObject button = new JSONObject(OwnerConsole.business().getString("button"));
        assertEquals("62", button.getString("md_external_id"));
        assertEquals("51", button.getString("md_external_sub_id"));
    }

    @Test
    public void bookingStructureSavesItsEmployeeAndService() throws Exception {
        OwnerConsole.load(new JSONObject().put("rows", new JSONObject().put("1001", new JSONObject()
                .put("employees", new JSONArray().put(new JSONObject().put("employeeid", "51").put("be_name", "Dana").put("be_pic", "").put("be_active", "1")))
                .put("services", new JSONArray().put(new JSONObject().put("serviceid", "61").put("bmt_name", "Haircut").put("bmt_price", "20"))))));
        OwnerConsole.setBusiness("layoutID", "102");
        MyApp myApp = OwnerConsole.open();
        Fragment form = openStructure(myApp);
        Wait.until(() -> ((ImageView) form.getView().findViewWithTag("biz_logo")).getDrawable() != null);
        ((Spinner) form.getView().findViewWithTag("employees")).setSelection(1);
        ((Spinner) form.getView().findViewWithTag("default_service")).setSelection(1);
        OwnerConsole.field(form, "biz_mod_mobile_name").setText("Book");
        OwnerConsole.save(form);
        Wait.until(() -> OwnerConsole.business().optString("default_employee").equals("51"));
        Wait.until(() -> form.getView().findViewById(R.id.btn_save_form).isClickable());
        assertEquals("61", OwnerConsole.business().getString("default_service"));
        assertEquals("102", OwnerConsole.business().getString("layoutID"));
    }

    @Test
    public void buttonStructurePromotesAPickedCoupon() throws Exception {
        OwnerConsole.setBusiness("layoutID", "98");
        MyApp myApp = OwnerConsole.open();
        Fragment form = openStructure(myApp);
        View root = form.getView();
        Wait.until(() -> ((Spinner) root.findViewById(R.id.spinnerBox)).getCount() == 1);
        root.findViewById(R.id.select_coupon).performClick();
        Wait.until(() -> ((PreviewFormFragment2) form).listView != null);
        RecyclerView coupons = myApp.findViewById(R.id.popupData).findViewById(R.id.listBtnList);
        Wait.until(() -> {
            coupons.measure(0, 0);
            coupons.layout(0, 0, 1000, 2000);
            return coupons.getChildCount() == 1;
        });
        coupons.getChildAt(0).performClick();
        assertEquals("10% off", ((TextView) root.findViewById(R.id.couponText)).getText().toString());
        ((TextView) root.findViewById(R.id.buttonMainTitle)).setText("Save today");
        ((TextView) root.findViewById(R.id.buttonSuccessTitle)).setText("Enjoy");
        OwnerConsole.field(form, "biz_mod_mobile_name").setText("Deals");
        OwnerConsole.save(form);
        Wait.until(() -> OwnerConsole.business().has("elements"));
        Wait.until(() -> form.getView().findViewById(R.id.btn_save_form).isClickable());
        JSONObject xl = new JSONArray(OwnerConsole.business().getString("elements")).getJSONObject(0);
        assertEquals("21", xl.getString("coupon_id"));
        assertEquals("2", xl.getString("eng_entity_id"));
        assertEquals("Save today", xl.getString("title"));

        View reloaded = openStructure(OwnerConsole.open()).getView();
        Wait.until(() -> ((TextView) reloaded.findViewById(R.id.couponText)).getText().toString().equals("10% off"));
        assertEquals("Enjoy", ((TextView) reloaded.findViewById(R.id.buttonSuccessTitle)).getText().toString());
    }

    @Test
    public void bubbleStructureSavesItsBubbles() throws Exception {
        OwnerConsole.load(new JSONObject().put("settings", new JSONObject().put("functions", new JSONArray()
                .put(new JSONObject().put("bfu_func_id", "3").put("bfu_label", "Call us")))));
        OwnerConsole.setBusiness("layoutID", "99", "elements", new JSONArray().put(new JSONObject().put("eng_bubble_size", "XL")
                .put("title", "Save today").put("regular_title", "Enjoy").put("coupon_id", "21").put("eng_entity_id", "26")).toString());
        MyApp myApp = OwnerConsole.open();
        Fragment form = openStructure(myApp);
        View root = form.getView();
        Wait.until(() -> root.findViewWithTag("button_spinner_M") != null && ((Spinner) root.findViewWithTag("button_spinner_M")).getCount() == 2);
        ((Spinner) root.findViewWithTag("button_spinner_L")).setSelection(1);
        ((Spinner) root.findViewWithTag("button_spinner_M")).setSelection(1);
        OwnerConsole.field(form, "biz_mod_mobile_name").setText("Bubbles");
        OwnerConsole.save(form);
        Wait.until(() -> OwnerConsole.business().optString("elements").contains("XS"));
        Wait.until(() -> form.getView().findViewById(R.id.btn_save_form).isClickable());
        JSONArray saved = new JSONArray(OwnerConsole.business().getString("elements"));
        assertEquals(5, saved.length());
        assertEquals("21", saved.getJSONObject(0).getString("coupon_id"));
        assertEquals("9", saved.getJSONObject(1).getString("eng_entity_id"));
        assertEquals("3", saved.getJSONObject(2).getString("eng_entity_id"));
        assertEquals("0", saved.getJSONObject(3).getString("eng_entity_id"));
    }

    private static void assertShown(String message) {
        Wait.until(() -> ShadowDialog.getLatestDialog() != null
                && OwnerConsole.hasText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), message));
    }

    @Test
    public void incompleteStructuresAreNotSaved() throws Exception {
        OwnerConsole.setBusiness("layoutID", "116");
        MyApp myApp = OwnerConsole.open();
        Fragment list = openStructure(myApp);
        OwnerConsole.field(list, "biz_mod_mobile_name").setText("Picks");
        OwnerConsole.save(list);
        assertShown(myApp.getString(R.string.at_least_one_item));

        OwnerConsole.setBusiness("layoutID", "98");
        MyApp again = OwnerConsole.open();
        Fragment buttons = openStructure(again);
        View root = buttons.getView();
        Wait.until(() -> ((Spinner) root.findViewById(R.id.spinnerBox)).getCount() == 1);
        ((TextView) root.findViewById(R.id.buttonMainTitle)).setText("Save today");
        ((TextView) root.findViewById(R.id.buttonSuccessTitle)).setText("Enjoy");
        OwnerConsole.field(buttons, "biz_mod_mobile_name").setText("Deals");
        OwnerConsole.save(buttons);
        assertShown(again.getString(R.string.choose_coupon));
        assertEquals(false, OwnerConsole.business().has("elements"));

        OwnerConsole.setBusiness("layoutID", "112", "info_title", "Spring", "info_description", "Fresh", "button_title", "Shop");
        MyApp third = OwnerConsole.open();
        Fragment promotion = openStructure(third);
        OwnerConsole.field(promotion, "biz_mod_mobile_name").setText("Offers");
        OwnerConsole.save(promotion);
        assertShown(third.getString(R.string.pick_product));
        assertEquals(false, OwnerConsole.business().has("button"));
    }

    @Test
    public void simpleStructureSavesItsTitle() throws Exception {
        MyApp myApp = OwnerConsole.open();
        Fragment form = openStructure(myApp);
        Wait.until(() -> ((ImageView) form.getView().findViewWithTag("biz_logo")).getDrawable() != null);
        OwnerConsole.field(form, "biz_mod_mobile_name").setText("Welcome");
        OwnerConsole.save(form);
        Wait.until(() -> OwnerConsole.business().optString("biz_mod_mobile_name").equals("Welcome"));
        Wait.until(() -> form.getView().findViewById(R.id.btn_save_form).isClickable());
        assertEquals("0", OwnerConsole.business().getString("layoutID"));
    }
}
