package com.lormeDex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.paptap.pt257911.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import devTools.AppUtils;
import server.Store;
import testing.AppRunner;
import testing.Wait;

/** The About page's composer (hub "About"): element forms, new elements, order, saved and read back. */
@RunWith(AppRunner.class)
public class ComposerTest {
    static final String SEED = "{businesses: [{biz_id: '1001', biz_short_name: 'Tidewater Tea', biz_name: 'Tidewater Tea', biz_status: '1',"
            + " biz_layout: '1', biz_theme: '7', biz_theme_name: 'classic', biz_owner_id: '2', ms_view_type: '1', currency: 'EUR',"
            + " biz_email: 'hello@tidewatertea.example', biz_phone1: '5550188', biz_city: 'Galway', biz_street: 'Quay Street', biz_street_number: '3'}],"
            + " rows: {'1001': {modules: [{row_id: 1, biz_mod_mod_id: '1', biz_mod_mod_name: 'About', biz_mod_mobile_name: 'Our tea house', biz_mod_mod_pic: '', biz_mod_active: 1}],"
            + " levels: [{md_row_id: '801', md_mod_id: '1', md_type: 'Paragraph', md_desc: 'Our story', md_info: 'Blended by hand since 1998.', md_index: '0'},"
            + " {md_row_id: '802', md_mod_id: '1', md_type: 'PDF', md_head: 'Tea menu', md_desc: 'menu.pdf',"
            + " biz_level_img: {'1': 'https://app.acmecloud.example/files/menu.pdf'}, md_index: '1'}]}}}";

    private MyApp console;

    @Before
    public void seed() throws Exception {
        OwnerConsole.seed();
        SeededConsole.seed(SEED);
        // the hint of the first openings would cover the element forms while the test fills them
        AppUtils.savePreference("numberOfComposerShows", 3, RuntimeEnvironment.getApplication());
    }

    /** The hub's "About" (the hub left open when the composer closes) opens the composer on the page's elements. */
    private Composer open(int rows) throws Exception {
        if (console == null) {
            console = SeededConsole.start();
            CafeConsole.hub(console);
        }
        SeededConsole.opened(console, "EditFragment").getView().findViewById(R.id.editAboutAs).performClick();
        ShadowActivity.IntentForResult started = shadowOf(console).getNextStartedActivityForResult();
        Composer composer = Robolectric.buildActivity(Composer.class, started.intent).setup().get();
        Wait.until(() -> titles(composer).size() == rows);
        return composer;
    }

    static List<String> titles(Composer composer) {
        List<String> out = new ArrayList<>();
        for (int i = 1; i < composer.dragLayout.getChildCount() - 1; i++) {
            out.add(((TextView) composer.dragLayout.getChildAt(i).findViewById(R.id.itemTitle)).getText().toString());
        }
        return out;
    }

    static View row(Composer composer, String title) {
        return composer.dragLayout.getChildAt(titles(composer).indexOf(title) + 1);
    }

    static void fill(Composer composer, String tag, String text) {
        ((EditText) composer.findViewById(R.id.popupData).findViewWithTag(tag)).setText(text);
    }

    /** The popup's OK; true when the form was taken and the popup closed. */
    static boolean ok(Composer composer) {
        composer.findViewById(R.id.btnOkPopUp).performClick();
        Wait.until(() -> !composer.animating);
        return composer.findViewById(R.id.popup_panel).getVisibility() == View.GONE;
    }

    static void add(Composer composer, String type) {
        composer.findViewById(R.id.addElement).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(Arrays.asList(Composer.ELEMENT_TYPES).indexOf(type));
        Wait.until(() -> composer.popupVisible);
    }

    static void save(Composer composer) {
        composer.findViewById(R.id.btnSave).performClick();
        Wait.until(composer::isFinishing);
    }

    static List<JSONObject> page() {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject row : SeededConsole.rows("levels")) if (row.optString("md_mod_id").equals("1")) out.add(row);
        out.sort((a, b) -> Integer.parseInt(a.optString("md_index")) - Integer.parseInt(b.optString("md_index")));
        return out;
    }

    @Test
    public void elementsAreEditedAddedMovedAndSaved() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.READ_EXTERNAL_STORAGE");
        Composer composer = open(2);
        assertEquals(Arrays.asList("Our story", "Tea menu"), titles(composer));

        // an existing paragraph in its own form: label and text
        row(composer, "Our story").performClick();
        assertEquals("Blended by hand since 1998.", ((EditText) composer.findViewById(R.id.popupData).findViewWithTag("md_info")).getText().toString());
        fill(composer, "md_desc", "Our quay story");
        fill(composer, "md_info", "Blended by hand on the quay since 1998.");
        assertTrue(ok(composer));

        // a quote after it: its required quote left empty is refused, and changes nothing
        add(composer, "quote");
        assertEquals(Arrays.asList("Our quay story", "", "Tea menu"), titles(composer));
        fill(composer, "md_desc", "Ada Reed");
        assertTrue(!ok(composer));
        assertEquals(composer.getString(R.string.fill_required_fields), SeededConsole.toast());
        assertEquals("", titles(composer).get(1));
        fill(composer, "md_info", "Tea is a hug in a cup.");
        assertTrue(ok(composer));

        add(composer, "Paragraph");
        fill(composer, "md_desc", "Opening hours");
        fill(composer, "md_info", "Daily from 8 to 6.");
        assertTrue(ok(composer));

        // a PDF element takes its label and a picked file
        add(composer, "PDF");
        fill(composer, "md_head", "Price list");
        composer.findViewById(R.id.addNewInnerLayout).performClick();
        ShadowActivity.IntentForResult picker = shadowOf(composer).getNextStartedActivityForResult();
        shadowOf(composer).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://composer.files/prices.pdf")));
        assertTrue(ok(composer));
        assertEquals(Arrays.asList("Our quay story", "Ada Reed", "Opening hours", "Price list", "Tea menu"), titles(composer));

        // "Tea menu" dragged up by its handle past the PDF above it
        View handle = row(composer, "Tea menu").findViewById(R.id.item_layout);
        handle.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 400, 0));
        handle.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 10, 400 - composer.dragLayout.getChildAt(4).getHeight() - 1, 0));
        handle.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 10, 300, 0));
        assertEquals(Arrays.asList("Our quay story", "Ada Reed", "Opening hours", "Tea menu", "Price list"), titles(composer));

        save(composer);
        assertEquals(Composer.RESULT_ROW_FILLED, shadowOf(composer).getResultCode());
        List<JSONObject> held = page();
        System.out.println("server holds: " + held);
        assertEquals(5, held.size());
        assertEquals("Blended by hand on the quay since 1998.", held.get(0).getString("md_info"));
        assertEquals("quote", held.get(1).getString("md_type"));
        assertEquals("Tea is a hug in a cup.", held.get(1).getString("md_info"));
        assertEquals("Daily from 8 to 6.", held.get(2).getString("md_info"));
        assertEquals("802", held.get(3).getString("md_row_id"));
        assertEquals("PDF", held.get(4).getString("md_type"));
        assertEquals("content://composer.files/prices.pdf", held.get(4).getJSONObject("biz_level_img").getString("1"));

        // the page reopened shows what was saved; the PDF's form shows its file
        Composer reopened = open(5);
        System.out.println("reopened page: " + titles(reopened));
        assertEquals(Arrays.asList("Our quay story", "Ada Reed", "Opening hours", "Tea menu", "Price list"), titles(reopened));
        row(reopened, "Price list").performClick();
        assertEquals("prices.pdf", ((TextView) reopened.findViewById(R.id.pdfFileName)).getText().toString());
        assertTrue(ok(reopened));
    }

    @Test
    public void onlyMovedElementsReturnThePreviewCode() throws Exception {
        Composer composer = open(2);
        View handle = row(composer, "Our story").findViewById(R.id.item_layout);
        handle.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 100, 0));
        handle.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 10, 100 + composer.dragLayout.getChildAt(2).getHeight() + 1, 0));
        save(composer);
        assertEquals(Composer.RESULT_PREVIEW_CHANGED, shadowOf(composer).getResultCode());
        assertEquals("802", page().get(0).getString("md_row_id"));
        assertEquals(2, page().size());
    }

    @Test
    public void anEmptyPageTakesItsFirstElement() throws Exception {
        Store.rows("1001", "levels").clear();
        Composer composer = open(0);
        Wait.until(() -> composer.isFinishing() || composer.findViewById(R.id.loadingWrapper).getVisibility() == View.GONE);
        assertTrue(!composer.isFinishing());

        add(composer, "Paragraph");
        fill(composer, "md_desc", "Our story");
        fill(composer, "md_info", "Blended by hand since 1998.");
        assertTrue(ok(composer));
        save(composer);
        assertEquals(1, page().size());
        assertEquals("Blended by hand since 1998.", page().get(0).getString("md_info"));
    }
}
