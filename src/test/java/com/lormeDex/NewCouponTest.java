package com.lormeDex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.paptap.pt257911.R;

import java.io.ByteArrayOutputStream;
import java.nio.file.Paths;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import server.Store;
import testing.AppRunner;
import testing.Screen;
import testing.Wait;

/** A new coupon with a 20% discount is saved from the coupon list's add action. */
@RunWith(AppRunner.class)
public class NewCouponTest {
    @Before
    public void seed() throws Exception {
        Store.reset();
        Store.load(Paths.get("stubs/server/seed-example.json"));
        SeededConsole.seed("{rows: {'1001': {coupons: [{couponid: '2451', md_row_id: '2451', md_head: 'Early bird', md_desc: 'Before nine'}]}}}");
    }

    // The coupon list's add action, once the list shows its coupon.
    private static CouponFormFragment newCoupon(MyApp console) {
        CouponListFragment list = SeededConsole.show(console, "CouponsFragment", null);
        Wait.until(() -> SeededConsole.row(list.rootView.findViewById(R.id.listBtnList), "Early bird") != null);
        SeededConsole.tap(console.adminAddItem);
        CouponFormFragment form = SeededConsole.opened(console, "CouponFragment");
        return form;
    }

    @Test
    public void newCouponIsSaved() throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(64, 40, Bitmap.Config.ARGB_8888);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        PickedPictures.png = png.toByteArray();
        Robolectric.setupContentProvider(PickedPictures.class, "picked.pictures");
        Intent gallery = new Intent(Intent.ACTION_GET_CONTENT).addCategory(Intent.CATEGORY_OPENABLE).setType("image/*");
        ResolveInfo documents = new ResolveInfo();
        documents.activityInfo = new ActivityInfo();
        documents.activityInfo.packageName = "com.android.documentsui";
        documents.activityInfo.name = "com.android.documentsui.DocumentsActivity";
        Shadows.shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(gallery, documents);
        MyApp console = SeededConsole.start();
        CouponFormFragment form = newCoupon(console);
        ((EditText) form.rootView.findViewWithTag("md_head")).setText("Lunch");
        ((EditText) form.rootView.findViewWithTag("md_desc")).setText("Soup and bread");
        // the business's date format (region 1: month/day/year)
        ((TextView) form.rootView.findViewWithTag("1_valid_field")).setText("03/01/2027");
        ((TextView) form.rootView.findViewWithTag("2_valid_field")).setText("05/31/2027");
        // the picture, picked from the device's documents as the owner picks it
        form.rootView.findViewWithTag("v_md_icon").findViewById(R.id.changeImage).performClick();
        Shadows.shadowOf(console).receiveResult(Shadows.shadowOf(console).getNextStartedActivityForResult().intent,
                android.app.Activity.RESULT_OK, new Intent().setData(PickedPictures.PICKED));
        Wait.until(() -> ((android.widget.ImageView) form.rootView.findViewWithTag("md_icon")).getDrawable() != null);
        form.rootView.findViewWithTag("1_coupon_type").performClick();
        ((EditText) form.rootView.findViewById(R.id.textBuy)).setText("20");
        form.rootView.findViewById(R.id.btn_save_form).performClick();
        Wait.until(() -> SeededConsole.find("coupons", "md_head", "Lunch") != null);
        Screen.shows(console, R.string.forms_saved);
        JSONObject saved = SeededConsole.find("coupons", "md_head", "Lunch");
        assertEquals("20", saved.optString("md_price"));
        assertEquals("2027-03-01", saved.optString("md_date1"));
        assertTrue(saved.optString("md_icon").length() > 0);
    }

    @Test
    public void aSoldCouponWithoutAPriceIsNotSaved() throws Exception {
        MyApp console = SeededConsole.start();
        CouponFormFragment form = newCoupon(console);
        ((EditText) form.rootView.findViewWithTag("md_head")).setText("Lunch");
        ((TextView) form.rootView.findViewWithTag("1_valid_field")).setText("03/01/2027");
        ((TextView) form.rootView.findViewWithTag("2_valid_field")).setText("05/31/2027");
        form.rootView.findViewWithTag("sell_coupon").performClick();
        ((EditText) form.rootView.findViewWithTag("coupon_price")).setText("");
        form.rootView.findViewWithTag("1_coupon_type").performClick();
        ((Spinner) form.rootView.findViewById(R.id.discountType)).setSelection(1);
        ((EditText) form.rootView.findViewById(R.id.textBuy)).setText("20");
        form.rootView.findViewById(R.id.btn_save_form).performClick();
        assertEquals(console.getString(R.string.sell_price_error), SeededConsole.toast());
        assertNull(SeededConsole.find("coupons", "md_head", "Lunch"));
    }
}
