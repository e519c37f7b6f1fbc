package com.lormeDex;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import android.os.Looper;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.view.menu.MenuItemImpl;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import com.paptap.pt257911.R;

import app.forms.BizDataParser;

import devTools.AppUtils;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import server.Store;
import testing.Screen;
import testing.Wait;

/** The admin console of the seeded business, reached by the owner's sign-in, and screens opened in it. */
final class SeededConsole {
    private SeededConsole() {
    }

    /** The business's items, one of each kind the console lists, in the seed file's shape. */
    static final String ITEMS = "{rows: {'1001': {"
            + "categories: [{categoryid: '51', id: '51', name: 'Hot drinks', active: '1'}],"
            + "orders: [{orderId: '61', recordID: '61', cto_order_tyme: '2026-12-01 10:00:00', status_id: '1', status_name: 'New',"
            + " cto_amount: '7.00', cto_without_vat: '7.00', cto_vat: '0', cto_long_order_id: 'A-61', cto_currency: 'USD',"
            + " tr_paymentMethodType: 'cash', tr_paymentMethodStatus: '0', items: '[]', cto_membership_discount: '0'}],"
            + "coupons: [{couponid: '21', coupon_id: '21', md_row_id: '21', md_head: '10% off', md_desc: 'On every coffee', visible: '1', active: '1'}],"
            + "loyalty: [{cardid: '71', image: 'https://app.acmecloud.example/icon/card71.png', header: 'Free cake', description: 'After 5 visits',"
            + " program_type: 'stamp', stamp_type: '1', stamp_number: '5', reward_type: 'product', reward_number: '1',"
            + " valid_from: '', valid_to: '', disclaimer: '', visible: '1'}],"
            + "employees: [{employeeid: '81', be_id: '81', be_name: 'Eva Barista', be_pic: '', be_mail: 'eva@example.com',"
            + " be_job: 'Barista', be_active: '1', be_phone: '5550101', connected_to_service: '0'}],"
            + "services: [{serviceid: '91', bmt_id: 91, bmt_name: 'Latte art class', bmt_desc: '', bmt_size: 1,"
            + " bmt_duration: '1:0:0', bmt_mobile_active: '1', bmt_capacity: 4, bmt_color: '#ffffff', active: '1',"
            + " day_start_hour: '08:00', day_end_hour: '18:00'}],"
            + "classes: [{classid: '95', class_id: '95', class_name: 'Brewing basics', class_desc: 'Pour-over', class_duration: '1:30:0', class_visible: '1',"
            + " class_active: '1', class_dates: []}, {classid: '96', class_id: '96', class_name: 'Latte lab', class_desc: 'Milk', class_dates: []}],"
            + "groups: [{groupid: '97', cg_id: '97', cg_name: 'Regulars', cg_description: 'Every day', connected: '0', customers: []}]"
            + "}}}";

    /** A one-pixel picture, for the images the server holds. */
    static byte[] png() {
        return java.util.Base64.getDecoder().decode("iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNkYPhfDwAChwGA60e6kgAAAABJRU5ErkJggg==");
    }

    /**
     * Seeds the server from JSON text in the seed file's shape (the server's JSON classes live
     * outside the sandbox, so only text crosses over).
     */
    static void seed(String json) throws Exception {
        Path file = Files.createTempFile("console-seed", ".json");
        Files.write(file, json.getBytes(StandardCharsets.UTF_8));
        Store.load(file);
    }

    /** The rows of a kind the server holds for the seeded business, as read here. */
    static List<JSONObject> rows(String kind) {
        List<JSONObject> out = new ArrayList<>();
        List<?> held = Store.rows("1001", kind);
        try {
            for (Object o : held) out.add(new JSONObject(o.toString()));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        return out;
    }

    /** The row of a kind whose key holds the value, or null. */
    static JSONObject find(String kind, String key, String value) {
        for (JSONObject o : rows(kind)) if (o.optString(key).equals(value)) return o;
        return null;
    }

    static MyApp start() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED));
        // the app's start writes the server settings and loads the business
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        Robolectric.buildActivity(com.global.SplashScreen.class, launch).setup();
        Screen.nextStarted();
        AppUtils.savePreference("LastCreatedBizId", "1001", app);
        // the owner signs in (saved credentials): AdminPreview hands the apps to MyAppsList
        AppUtils.savePreference("AdminEmail", "owner@example.com", app);
        AppUtils.savePreference("AdminPassword", "secret", app);
        Intent admin = new Intent(app, AdminPreview.class);
        Robolectric.buildActivity(AdminPreview.class, admin).setup();
        Screen.open(Screen.nextStarted());
        MyApp console = Screen.open(Screen.nextStarted());
        Wait.until(() -> console.getSupportFragmentManager().findFragmentByTag("ManageFragment") != null);
        return console;
    }

    /** A tap on a toolbar action, as the toolbar delivers it (its own click listener first). */
    static void tap(MenuItem item) {
        ((MenuItemImpl) item).invoke();
    }

    /** Picks an item of the popup menu shown last (row menus shown through MenuPopupHelper). */
    static void choose(int itemId) {
        Wait.until(() -> Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        PopupWindow window = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView list = find(window.getContentView(), ListView.class);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (((MenuItem) list.getAdapter().getItem(i)).getItemId() == itemId) {
                list.performItemClick(null, i, 0);
                break;
            }
        }
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    /** Confirms the alert dialog shown last (its positive button). */
    static void confirm() {
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        List<android.app.Dialog> shown = org.robolectric.shadows.ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i) instanceof androidx.appcompat.app.AlertDialog) {
                ((androidx.appcompat.app.AlertDialog) shown.get(i)).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
                break;
            }
            if (shown.get(i) instanceof android.app.AlertDialog && !(shown.get(i) instanceof android.app.ProgressDialog)) {
                ((android.app.AlertDialog) shown.get(i)).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
                break;
            }
        }
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    /** The text of the message AppUtils.showToast shows last (a small dialog holding one TextView), or "". */
    static String toast() {
        android.app.Dialog shown = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        if (shown == null || !shown.isShowing()) return "";
        TextView text = find(shown.getWindow().getDecorView(), TextView.class);
        return text == null ? "" : text.getText().toString();
    }

    /** The first view of a type under a view. */
    static <V extends View> V find(View root, Class<V> type) {
        if (type.isInstance(root)) return type.cast(root);
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                V v = find(((ViewGroup) root).getChildAt(i), type);
                if (v != null) return v;
            }
        }
        return null;
    }

    /** Opens the console's list of the given tag and waits until it shows a row with the text. */
    static RecyclerView list(MyApp console, String tag, String text) {
        AbstractFormFragment f = show(console, tag, null);
        RecyclerView list = f.rootView.findViewById(R.id.listBtnList);
        Wait.until(() -> row(list, text) != null);
        return list;
    }

    /** The row of a list whose texts hold the given text. */
    static View row(RecyclerView list, String text) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 5000);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(text)) return list.getChildAt(i);
        }
        return null;
    }

    static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        if (root instanceof TextView && ((TextView) root).getText().length() > 0) out.add(((TextView) root).getText().toString());
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) out.addAll(texts(((ViewGroup) root).getChildAt(i)));
        }
        return out;
    }

    /** The screen the app opened under a tag, once it runs. */
    @SuppressWarnings("unchecked")
    /**
     * Taps the form's save button with the server held back, leaves the form with back, and lets
     * the request through only once the form has left its activity; returns when its reply has been
     * handed to the form.
     */
    static void saveThenLeave(MyApp console, Fragment form, int saveButton) {
        PausedExecutorService heldRequests = new PausedExecutorService();
        ShadowPausedAsyncTask.overrideExecutor(heldRequests);
        form.requireView().findViewById(saveButton).performClick();
        console.onBackPressed();
        Wait.until(() -> form.getActivity() == null);
        heldRequests.runAll();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    static <T extends Fragment> T opened(MyApp console, String tag) {
        Wait.until(() -> {
            Fragment f = console.getSupportFragmentManager().findFragmentByTag(tag);
            return f != null && f.isResumed();
        });
        return (T) console.getSupportFragmentManager().findFragmentByTag(tag);
    }

    @SuppressWarnings("unchecked")
    static <T extends Fragment> T show(MyApp console, String tag, Bundle bundle) {
        console.showFragment(tag, true, bundle, true);
        Wait.until(() -> {
            Fragment f = console.getSupportFragmentManager().findFragmentByTag(tag);
            return f != null && f.isResumed();
        });
        return (T) console.getSupportFragmentManager().findFragmentByTag(tag);
    }
}
