package com.lormeDex;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.paptap.pt257911.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

import testing.AppRunner;
import testing.Wait;

/** The contact and address forms, saved and opened again in the same console. */
@RunWith(AppRunner.class)
@Config(shadows = {testing.RealTabHost.class, testing.RealTabHost.Spec.class})
public class ContactAddressFormsTest {
    @Before
    public void seed() throws Exception {
        CafeConsole.seed();
    }

    private static Fragment section(MyApp console, int button, String tag) {
        CafeConsole.hub(console).getView().findViewById(button).performClick();
        Fragment form = SeededConsole.opened(console, tag);
        Wait.until(() -> form.getView().findViewWithTag(tag.equals("AddressFragment") ? "biz_addr_street" : "biz_e_mail") != null);
        return form;
    }

    private static String text(Fragment form, String tag) {
        return ((EditText) form.getView().findViewWithTag(tag)).getText().toString();
    }

    private static void saveAndLeave(MyApp console, Fragment form) {
        View save = form.getView().findViewById(R.id.btn_save_form);
        save.performClick();
        Wait.until(save::isClickable);
        console.onBackPressed();
        console.onBackPressed();
    }

    @Test
    public void reopenedFormsShowWhatWasSaved() throws Exception {
        MyApp console = SeededConsole.start();
        Fragment contact = section(console, R.id.contactInfo, "ContactInfoFragment");
        assertEquals("orders@harbourbakery.example", text(contact, "biz_e_mail"));
        ((EditText) contact.getView().findViewWithTag("biz_e_mail")).setText("hello@harbourbakery.example");
        saveAndLeave(console, contact);
        assertEquals(true, OwnerConsole.business().optString("biz_email").startsWith("hello"));

        Fragment again = section(console, R.id.contactInfo, "ContactInfoFragment");
        assertEquals("hello@harbourbakery.example", text(again, "biz_e_mail"));
        assertEquals("harbourbakery", text(again, "biz_facebook_id"));
        console.onBackPressed();
        console.onBackPressed();

        Fragment address = section(console, R.id.businessAddress, "AddressFragment");
        assertEquals("Quay Road", text(address, "biz_addr_street"));
        ((EditText) address.getView().findViewWithTag("biz_addr_street")).setText("Gunwharf Lane");
        saveAndLeave(console, address);

        Fragment reopened = section(console, R.id.businessAddress, "AddressFragment");
        assertEquals("Gunwharf Lane", text(reopened, "biz_addr_street"));
        assertEquals("Portsmouth", text(reopened, "biz_addr_town"));
    }
}
