package com.lormeDex;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.Spinner;

import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.biz.dataManagement.AccountInfo;
import com.paptap.pt257911.R;

import org.json.JSONArray;
import org.json.JSONObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.ConscryptMode;

import testing.AppRunner;
import testing.Screen;
import testing.Wait;

@RunWith(AppRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class FormJobsTest {
    @Before
    public void seed() throws Exception {
        OwnerConsole.seed();
    }

    @Test
    public void contactInfoSavesAndReloads() throws Exception {
        MyApp myApp = OwnerConsole.open();
        Fragment form = OwnerConsole.show(myApp, "ContactInfoFragment");
        assertEquals("cafe@example.com", OwnerConsole.field(form, "biz_e_mail").getText().toString());
        OwnerConsole.field(form, "biz_e_mail").setText("hello@corner.example");
        OwnerConsole.save(form);
        Wait.until(() -> OwnerConsole.business().optString("biz_email").contains("corner.example"));
        Screen.shows(myApp, R.string.forms_saved);

        Fragment reloaded = OwnerConsole.show(OwnerConsole.open(), "ContactInfoFragment");
        assertEquals("hello@corner.example", OwnerConsole.field(reloaded, "biz_e_mail").getText().toString());
    }

    @Test
    public void addressSavesAndReloads() throws Exception {
        MyApp myApp = OwnerConsole.open();
        Fragment form = OwnerConsole.show(myApp, "AddressFragment");
        assertEquals("Springfield", OwnerConsole.field(form, "biz_addr_town").getText().toString());
        OwnerConsole.field(form, "biz_addr_town").setText("Shelbyville");
        OwnerConsole.save(form);
        Wait.until(() -> OwnerConsole.business().optString("biz_city").equals("Shelbyville"));
        Screen.shows(myApp, R.string.forms_saved);

        Fragment reloaded = OwnerConsole.show(OwnerConsole.open(), "AddressFragment");
        assertEquals("Shelbyville", OwnerConsole.field(reloaded, "biz_addr_town").getText().toString());
    }

    @Test
    public void workingHoursSaveAndReload() throws Exception {
        MyApp myApp = OwnerConsole.open();
        Fragment form = OwnerConsole.show(myApp, "WorkingHoursFragment");
        Spinner from = form.getView().findViewWithTag("day_0");
        assertEquals("09:00", ((AccountInfo) from.getSelectedItem()).getEmail());
        from.setSelection(20);
        ((SwitchCompat) form.getView().findViewWithTag("day_0_isActive_1")).setChecked(true);
        OwnerConsole.save(form);
        Wait.until(() -> OwnerConsole.business().has("work_hours")
                && OwnerConsole.business().optJSONArray("work_hours").optJSONObject(0).optString("day_start_hour").equals("10:00"));
        Screen.shows(myApp, R.string.forms_saved);
        assertEquals("1", OwnerConsole.business().getJSONArray("work_hours").getJSONObject(0).getString("day_is_active"));

        Fragment reloaded = OwnerConsole.show(OwnerConsole.open(), "WorkingHoursFragment");
        Spinner again = reloaded.getView().findViewWithTag("day_0");
        assertEquals("10:00", ((AccountInfo) again.getSelectedItem()).getEmail());
        assertEquals("17:00", ((AccountInfo) ((Spinner) reloaded.getView().findViewWithTag("day_0_1")).getSelectedItem()).getEmail());
    }

    @Test
    public void requiredFieldLeftEmptyIsNotSent() throws Exception {
        MyApp myApp = OwnerConsole.open();
        Fragment form = OwnerConsole.show(myApp, "ContactInfoFragment");
        OwnerConsole.field(form, "biz_e_mail").setText("");
        OwnerConsole.save(form);
        Wait.until(() -> form.getView().findViewById(R.id.btn_save_form).isClickable());
        assertEquals("1", ((View) OwnerConsole.field(form, "biz_e_mail").getParent()).getTag());
        assertEquals("cafe@example.com", OwnerConsole.business().getString("biz_email"));
    }

    @Test
    public void switchLayoutSavesTheChosenLayout() throws Exception {
        MyApp myApp = OwnerConsole.open();
        Fragment screen = OwnerConsole.show(myApp, "SwitchLayoutFragment");
        assertEquals(View.VISIBLE, screen.getView().findViewById(R.id.img1Selected).getVisibility());
        screen.getView().findViewById(R.id.layout3).performClick();
        Wait.until(() -> myApp.appData.getIconColor().equals("3"));
        assertEquals("3", OwnerConsole.business().getString("biz_layout"));
        assertEquals(View.VISIBLE, screen.getView().findViewById(R.id.img3Selected).getVisibility());
        assertEquals(View.GONE, screen.getView().findViewById(R.id.img1Selected).getVisibility());
        Screen.shows(myApp, R.string.forms_saved);
    }

    @Test
    public void themeStyleListsThemesAndSetsOne() throws Exception {
        JSONArray themes = new JSONArray();
        for (String[] t : new String[][]{{"7", "classic"}, {"8", "ocean"}}) {
            themes.put(new JSONObject().put("theme_id", t[0]).put("theme_name", t[1])
                    .put("preview_images", new JSONArray().put("https://app.acmecloud.example/icon/a.png")
                            .put("https://app.acmecloud.example/icon/b.png").put("https://app.acmecloud.example/icon/c.png")));
        }
        OwnerConsole.load(new JSONObject().put("settings", new JSONObject().put("themes", themes)));
        MyApp myApp = OwnerConsole.open();
        ThemeStyleFragment screen = OwnerConsole.show(myApp, "SwitchStyleFragment");
        RecyclerView grid = screen.getView().findViewById(R.id.gridview);
        Wait.until(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() == 2);
        grid.measure(0, 0);
        grid.layout(0, 0, 1000, 2000);
        Wait.until(() -> grid.getChildCount() == 2);
        grid.getChildAt(1).performClick();
        myApp.findViewById(R.id.btnOkPopUp).performClick();
        Wait.until(() -> myApp.appData.getType().equals("8"));
        assertEquals("ocean", myApp.appData.getShareText());
        assertEquals("8", OwnerConsole.business().getString("biz_theme"));
        Screen.shows(myApp, R.string.forms_saved);
    }

    @Test
    public void storeListingSavesAndReloads() throws Exception {
        byte[] png = java.util.Base64.getDecoder().decode(
                "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNkYPhfDwAChwGA60e6kgAAAABJRU5ErkJggg==");
        server.Store.putFile("icon/icon1001.png", png);
        server.Store.putFile("icon/splash1001.png", png);
        OwnerConsole.setBusiness("biz_icon", "https://app.acmecloud.example/icon/icon1001.png",
                "biz_splash", "https://app.acmecloud.example/icon/splash1001.png");
        MyApp myApp = OwnerConsole.open();
        Fragment form = OwnerConsole.show(myApp, "SubmissionFragment");
        Wait.until(() -> form.getView().findViewWithTag("biz_submit_desc") != null);
        assertEquals("Corner Cafe", OwnerConsole.field(form, "biz_short_name").getText().toString());
        Wait.until(() -> ((android.widget.ImageView) form.getView().findViewWithTag("biz_submit_icon")).getDrawable() != null
                && ((android.widget.ImageView) form.getView().findViewWithTag("biz_submit_splash")).getDrawable() != null);
        OwnerConsole.field(form, "biz_copy_right").setText("Corner Cafe Ltd");
        OwnerConsole.field(form, "biz_submit_desc").setText("Coffee and cake");
        OwnerConsole.field(form, "biz_submit_sprt_url").setText("https://corner.example/help");
        OwnerConsole.field(form, "biz_submit_priv_url").setText("https://corner.example/privacy");
        OwnerConsole.save(form);
        Wait.until(() -> OwnerConsole.business().optString("app_description").equals("Coffee and cake"));
        Screen.shows(myApp, R.string.forms_saved);

        Fragment reloaded = OwnerConsole.show(OwnerConsole.open(), "SubmissionFragment");
        Wait.until(() -> reloaded.getView().findViewWithTag("biz_submit_desc") != null);
        assertEquals("Coffee and cake", OwnerConsole.field(reloaded, "biz_submit_desc").getText().toString());
        assertEquals("Corner Cafe Ltd", OwnerConsole.field(reloaded, "biz_copy_right").getText().toString());
    }

    @Test
    public void brandSavesAndReloads() throws Exception {
        byte[] png = java.util.Base64.getDecoder().decode(
                "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNkYPhfDwAChwGA60e6kgAAAABJRU5ErkJggg==");
        for (String f : new String[]{"icon", "logo", "splash"}) server.Store.putFile("icon/" + f + "1001.png", png);
        OwnerConsole.setBusiness("biz_icon", "https://app.acmecloud.example/icon/icon1001.png",
                "biz_logo", "https://app.acmecloud.example/icon/logo1001.png",
                "biz_splash", "https://app.acmecloud.example/icon/splash1001.png", "biz_copyright", "Corner");
        MyApp myApp = OwnerConsole.open();
        Fragment form = OwnerConsole.show(myApp, "BrandFragment");
        Wait.until(() -> form.getView().findViewWithTag("biz_copy_right") != null);
        assertEquals("Corner", OwnerConsole.field(form, "biz_copy_right").getText().toString());
        for (String tag : new String[]{"biz_submit_icon", "biz_logo", "biz_submit_splash"}) {
            Wait.until(() -> ((android.widget.ImageView) form.getView().findViewWithTag(tag)).getDrawable() != null);
        }
        OwnerConsole.field(form, "biz_copy_right").setText("Corner Cafe 2026");
        OwnerConsole.save(form);
        Wait.until(() -> OwnerConsole.business().optString("biz_copyright").equals("Corner Cafe 2026"));
        Screen.shows(myApp, R.string.forms_saved);

        Fragment reloaded = OwnerConsole.show(OwnerConsole.open(), "BrandFragment");
        Wait.until(() -> reloaded.getView().findViewWithTag("biz_copy_right") != null);
        assertEquals("Corner Cafe 2026", OwnerConsole.field(reloaded, "biz_copy_right").getText().toString());
    }
}
