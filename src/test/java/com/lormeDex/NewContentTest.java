package com.lormeDex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.paptap.pt257911.R;

import java.time.Duration;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import testing.AppRunner;
import testing.Wait;

/** New content from a module's list, saved and continued in its photo or video screen. */
@RunWith(AppRunner.class)
@Config(shadows = {testing.RealTabHost.class, testing.RealTabHost.Spec.class})
public class NewContentTest {
    private MyApp console;

    @Before
    public void seed() throws Exception {
        CafeConsole.seed();
    }

    /** The list's add action, its "create content" entry, and the element form saved under a title. */
    private JSONObject createContent(int moduleButton, String title) throws Exception {
        console = SeededConsole.start();
        CafeConsole.levels(console, moduleButton, 2);
        SeededConsole.tap(console.adminAddItem);
        SeededConsole.choose(R.id.menuCreateContent);
        Fragment form = SeededConsole.opened(console, "EditElementFragment");
        Wait.until(() -> form.getView().findViewWithTag("md_head") != null);
        ((EditText) form.getView().findViewWithTag("md_head")).setText(title);
        form.getView().findViewById(R.id.btn_save_form).performClick();
        Wait.until(() -> SeededConsole.find("elements", "md_content", "1") != null);
        return SeededConsole.find("elements", "md_content", "1");
    }

    @Test
    public void aNewAlbumTakesAnUploadedPhoto() throws Exception {
        PickedPictures.png = SeededConsole.png();
        Robolectric.setupContentProvider(PickedPictures.class, "picked.pictures");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.READ_EXTERNAL_STORAGE", "android.permission.CAMERA");
        ResolveInfo documents = new ResolveInfo();
        documents.activityInfo = new ActivityInfo();
        documents.activityInfo.packageName = "com.android.documentsui";
        documents.activityInfo.name = "com.android.documentsui.DocumentsActivity";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_GET_CONTENT).addCategory(Intent.CATEGORY_OPENABLE).setType("image/*"), documents);

        JSONObject album = createContent(R.id.editModule4, "Harvest loaves");
        PhotoPickFragment photos = SeededConsole.opened(console, "GalleryFragment");
        assertTrue(SeededConsole.texts(console.findViewById(R.id.toolbar)).contains("Harvest loaves"));

        SeededConsole.tap(console.adminAddItem);
        ShadowActivity.IntentForResult picker = shadowOf(console).getNextStartedActivityForResult();
        shadowOf(console).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(PickedPictures.PICKED));
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Wait.until(() -> photos.gridAdapter != null && CafeConsole.layOut(photos.dragList.getRecyclerView()).getChildCount() == 1);
        JSONObject photo = SeededConsole.find("levels", "md_parent", album.getString("md_row_id"));
        assertEquals("4", photo.getString("md_mod_id"));
        assertTrue(photo.getString("md_icon").startsWith("https://storage.googleapis.com/app-media/1001/"));
    }

    @Test
    public void aNewVideoContentTakesItsVideoLink() throws Exception {
        String folder = createContent(R.id.editModule24, "Bakery tour").getString("md_row_id");
        Fragment video = SeededConsole.opened(console, "YouTubeFragment");
        Wait.until(() -> video.getView().findViewWithTag("md_info") != null);
        ((EditText) video.getView().findViewWithTag("md_info")).setText("https://www.youtube.com/watch?v=hb2026");
        video.getView().findViewById(R.id.btn_save_form).performClick();
        Wait.until(() -> SeededConsole.find("elements", "md_parent", folder) != null);
        Wait.until(() -> console.getSupportFragmentManager().findFragmentByTag("YouTubeFragment") == null);
        JSONObject link = SeededConsole.find("elements", "md_parent", folder);
        assertTrue(link.getString("md_info").contains("hb2026"));
        assertEquals("24", link.getString("md_mod_id"));
    }

    @Test
    public void contentLeftBeforeItsSaveAnswersKeepsTheConsoleRunning() throws Exception {
        console = SeededConsole.start();
        CafeConsole.levels(console, R.id.editModule24, 2);
        SeededConsole.tap(console.adminAddItem);
        SeededConsole.choose(R.id.menuCreateContent);
        ElementFormFragment form = SeededConsole.opened(console, "EditElementFragment");
        Wait.until(() -> form.rootView.findViewWithTag("md_head") != null);
        ((EditText) form.rootView.findViewWithTag("md_head")).setText("Bakery tour");
        SeededConsole.saveThenLeave(console, form, R.id.btn_save_form);
        Wait.until(() -> form.rootView.findViewById(R.id.btn_save_form).isClickable());
        assertEquals("Bakery tour", SeededConsole.find("elements", "md_content", "1").getString("md_head"));
    }

    /** Structure 116's list of meetings: ServiceEditFragment adds one (picture, service, employee, note) and the structure saves it. */
    @Test
    public void aNewMeetingIsEditedAndSaved() throws Exception {
        SeededConsole.seed("{settings: {structures: [{menu_id: 0, menu_name: 'Simple', premium: '0'},"
                + " {menu_id: 116, menu_name: 'Lists', premium: '1', selectionArray: [{value: 'service', selected: '1'}]}]},"
                + " rows: {'1001': {employees: [{employeeid: '641', be_name: 'Mara Baker', be_pic: '', be_active: '1'}],"
                + " services: [{serviceid: '651', bmt_name: 'Bread class', bmt_price: '25'}]}}}");
        OwnerConsole.setBusiness("layoutID", "116");
        console = SeededConsole.start();
        CafeConsole.hub(console).getView().findViewById(R.id.secEditMain).performClick();
        Fragment structures = SeededConsole.opened(console, "MainPageFragment");
        Wait.until(() -> ((android.widget.TextView) structures.getView().findViewById(R.id.title0)).getText().length() > 0);
        structures.getView().findViewById(R.id.btn_fill_struct).performClick();
        Fragment form = SeededConsole.opened(console, "StructureFragment");
        Wait.until(() -> form.getView().findViewWithTag("biz_mod_mobile_name") != null);
        form.getView().findViewById(R.id.addItemId).performClick();
        ShadowActivity.IntentForResult add = shadowOf(console).getNextStartedActivityForResult();
        AdminPopUpActivity editor = Robolectric.buildActivity(AdminPopUpActivity.class, add.intent).setup().get();
        Wait.until(() -> editor.getSupportFragmentManager().findFragmentByTag("ConnectServiceFragment") instanceof ServiceEditFragment);
        android.widget.Spinner employees = editor.findViewById(R.id.employeeSpinnerBox);
        Wait.until(() -> employees.getAdapter() != null && employees.getCount() == 1);
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "com.android.camera";
        camera.activityInfo.name = "com.android.camera.Camera";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE), camera);
        editor.findViewById(R.id.changeImage).performClick();
        ShadowActivity.IntentForResult chooser = shadowOf(editor).getNextStartedActivityForResult();
        java.io.File shot = java.io.File.createTempFile("shot", ".png");
        java.nio.file.Files.write(shot.toPath(), SeededConsole.png());
        shadowOf(editor).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(android.net.Uri.fromFile(shot)));
        ((EditText) editor.findViewById(R.id.textBox)).setText("Saturday mornings");
        editor.getOkButton().performClick();
        console.onActivityResult(add.requestCode, Activity.RESULT_OK, shadowOf(editor).getResultIntent());

        ((EditText) form.getView().findViewWithTag("biz_mod_mobile_name")).setText("Classes");
        form.getView().findViewById(R.id.btn_save_form).performClick();
        Wait.until(() -> OwnerConsole.business().optString("elements").contains("Saturday mornings"));
        Wait.until(() -> form.getView().findViewById(R.id.btn_save_form).isClickable());
        JSONObject meeting = new org.json.JSONArray(OwnerConsole.business().getString("elements")).getJSONObject(0);
        assertEquals("651", meeting.getString("md_external_id"));
        assertEquals("641", meeting.getString("md_external_sub_id"));
        assertTrue(meeting.getString("md_pic").startsWith("https://storage.googleapis.com/"));
    }
}
