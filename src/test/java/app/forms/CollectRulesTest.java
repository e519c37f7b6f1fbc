package app.forms;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.biz.dataManagement.BBViewItem;
import com.paptap.pt257911.R;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.Robolectric;

import testing.AppRunner;

/** The form engine's collect rules: required fields and the -1 … -4 codes of a rejected form. */
@RunWith(AppRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class CollectRulesTest {
    private Activity activity;
    private LinearLayout form;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        form = new LinearLayout(activity);
        FormFieldBuilder.fields.clear();
    }

    private EditText text(String tag, String key, boolean required, int inputType, String value) {
        BBViewItem item = FormFieldBuilder.buildField(tag, tag, key, "text", "form_textfieldn", value, required, null);
        item.setOrder(inputType);
        FormFieldBuilder.fields.add(item);
        View row = LayoutInflater.from(activity).inflate(R.layout.form_textfieldn, null);
        form.addView(FormFieldBuilder.createView(row, item, activity));
        return form.findViewWithTag(tag);
    }

    private String collect() {
        return FormFieldBuilder.tagViewWithText(form, "contactInfo");
    }

    @Test
    public void requiredEmptyFieldRejectsTheFormAndMarksItsRow() {
        EditText name = text("name", "biz_name", true, 0, "  ");
        text("city", "biz_city", false, 0, "");
        assertEquals("-1", collect());
        assertEquals("1", ((View) name.getParent()).getTag());
    }

    @Test
    public void hiddenRequiredFieldDoesNotBlock() throws Exception {
        text("name", "biz_name", true, 0, "").setVisibility(View.GONE);
        text("city", "biz_city", false, 0, "Old Town");
        assertEquals("Old%20Town", new JSONObject(collect()).getString("biz_city"));
    }

    @Test
    public void formatChecksGiveTheirCodes() {
        text("mail", "biz_email", false, 32, "not-a-mail");
        assertEquals("-2", collect());
        form.removeAllViews();
        FormFieldBuilder.fields.clear();
        text("phone", "biz_phone1", false, 3, "call me");
        assertEquals("-3", collect());
        form.removeAllViews();
        FormFieldBuilder.fields.clear();
        text("site", "biz_website", false, 16, "no url here");
        assertEquals("-4", collect());
    }

    @Test
    public void lastFailedFormatCheckWinsOverRequired() {
        text("name", "biz_name", true, 0, "");
        text("mail", "biz_email", false, 32, "bad");
        text("phone", "biz_phone1", false, 3, "x");
        assertEquals("-3", collect());
    }

    @Test
    public void validFormSendsEveryFieldEncodedAndTheHiddenValues() throws Exception {
        text("mail", "biz_email", true, 32, "me@corner.example");
        text("phone", "biz_phone1", false, 3, "555 0100");
        text("site", "biz_website", false, 16, "");
        FormFieldBuilder.fields.add(FormFieldBuilder.buildField("", "struct", "biz_mod_struct", "value", "", "98", false, null));
        JSONObject sent = new JSONObject(collect());
        assertEquals("me%40corner.example", sent.getString("biz_email"));
        assertEquals("555%200100", sent.getString("biz_phone1"));
        assertEquals("", sent.getString("biz_website"));
        assertEquals("98", sent.getString("biz_mod_struct"));
    }
}
