package com.jaltaTix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.net.Uri;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.biz.dataManagement.PTProductObject;
import com.global.PaptapApplication;
import com.lormeDex.ConsoleSteps;
import com.paptap.pt257911.R;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import testing.AppRunner;
import testing.Screen;
import testing.Wait;

/** Custom forms (fields from the server, filled in and saved) and the business info page of an item. */
@RunWith(AppRunner.class)
public class CustomFormsInfoTest {
    @Before
    public void seed() throws Exception {
        JSONObject seed = ModulesHost.seed();
        ModulesHost.add(seed, "forms", new JSONObject().put("formid", "71").put("header", "Feedback").put("description", "Tell us how we did"));
        ModulesHost.add(seed, "formFields", new JSONObject().put("formid", "71").put("fld_id", "f1").put("fld_type", "TEXT")
                .put("fld_label", "Your name").put("fld_required", "1"));
        ModulesHost.add(seed, "formFields", new JSONObject().put("formid", "71").put("fld_id", "f2").put("fld_type", "PARAGRAPH")
                .put("fld_label", "Comments").put("fld_required", "0"));
        ModulesHost.add(seed, "levels", new JSONObject().put("md_row_id", "23").put("md_mod_id", "26").put("md_parent", "21")
                .put("md_level_no", "2").put("md_head", "Coffee week").put("md_desc", "Every coffee half price")
                .put("md_price", "2.00").put("md_loc", "12 Main St, Springfield"));
        ModulesHost.load(seed);
    }

    private static Fragment openForm(HomeActivity home) {
        Bundle extra = new Bundle();
        extra.putString("row_id", "71");
        Fragment form = ModulesHost.show(home, "CustomForms", "9", "0", extra);
        Wait.until(() -> form.getView().findViewWithTag("field_f2") != null);
        return form;
    }

    @Test
    public void aCustomFormIsFilledInAndSaved() throws Exception {
        HomeActivity home = ModulesHost.start();
        Fragment form = openForm(home);
        assertTrue(Screen.texts(home).containsAll(java.util.List.of("Feedback", "Tell us how we did", "Your name", "Comments")));

        ((EditText) form.getView().findViewWithTag("field_f1")).setText("Ann Lee");
        ((EditText) form.getView().findViewWithTag("field_f2")).setText("Great coffee");
        home.findViewById(R.id.btnSaveMainLayout).performClick();
        // the app's own answer: its toast (goBack's loading dialog follows it, so not lastMessage)
        Wait.until(() -> ConsoleSteps.dialogShows(home.getString(R.string.thank_you_filling_form)));
        assertEquals(1, ModulesHost.count("formData"));
        JSONObject saved = ModulesHost.row("formData", 0);
        assertEquals("71", saved.getString("formid"));
        assertEquals("Ann Lee", Uri.decode(saved.getString("f1")));
        assertEquals("Great coffee", Uri.decode(saved.getString("f2")));
        assertEquals("41", saved.getString("cust_id"));
    }

    @Test
    public void aFormMissingARequiredFieldOrEmptyIsNotSent() throws Exception {
        HomeActivity home = ModulesHost.start();
        Fragment form = openForm(home);
        home.findViewById(R.id.btnSaveMainLayout).performClick();
        Wait.until(() -> ModulesHost.lastMessage().equals(home.getString(R.string.answer_one_question)));

        ((EditText) form.getView().findViewWithTag("field_f2")).setText("Great coffee");
        home.findViewById(R.id.btnSaveMainLayout).performClick();
        Wait.until(() -> ModulesHost.lastMessage().equals(home.getString(R.string.fill_required_fields)));
        assertEquals(0, ModulesHost.count("formData"));
    }

    @Test
    public void aFormWithAnOptionalChoiceThatHasNoOptionsIsStillSaved() throws Exception {
        ModulesHost.replace("formFields", new JSONObject().put("formid", "71").put("fld_id", "c1").put("fld_type", "COMBO")
                .put("fld_label", "Table").put("fld_required", "0"), new JSONObject().put("formid", "71").put("fld_id", "f1")
                .put("fld_type", "TEXT").put("fld_label", "Your name").put("fld_required", "1"));
        HomeActivity home = ModulesHost.start();
        Bundle extra = new Bundle();
        extra.putString("row_id", "71");
        Fragment form = ModulesHost.show(home, "CustomForms", "9", "0", extra);
        Wait.until(() -> form.getView().findViewWithTag("field_f1") != null);
        ((EditText) form.getView().findViewWithTag("field_f1")).setText("Ann Lee");
        home.findViewById(R.id.btnSaveMainLayout).performClick();
        Wait.until(() -> ModulesHost.count("formData") == 1);
        assertEquals("Ann Lee", Uri.decode(ModulesHost.row("formData", 0).getString("f1")));
    }

    @Test
    public void theInfoPageShowsTheItemAndPutsItInTheCart() throws Exception {
        HomeActivity home = ModulesHost.start();
        Bundle extra = new Bundle();
        extra.putString("ms_level_no", "2");
        Fragment info = ModulesHost.show(home, "Info", "26", "21", extra);
        TextView title = info.getView().findViewById(R.id.infoTitle);
        Wait.until(() -> title.getText().toString().equals("Coffee week"));
        assertEquals("Every coffee half price", ((TextView) info.getView().findViewById(R.id.infoDescription)).getText().toString());
        assertTrue(Screen.texts(home).contains("12 Main St, Springfield"));

        info.getView().findViewById(R.id.infoActionButton).performClick();
        Wait.until(() -> PaptapApplication.getBoxStore().boxFor(PTProductObject.class).count() == 1);
        assertEquals("tbl_cart", PaptapApplication.getBoxStore().boxFor(PTProductObject.class).getAll().get(0).getCartType());
        assertTrue(Screen.texts(home).contains(home.getString(R.string.added_to_cart)));
    }
}
