package com.lormeDex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.ConscryptMode;

import server.Store;
import testing.AppRunner;
import testing.Wait;

@RunWith(AppRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class MediaJobsTest {
    @Before
    public void seed() throws Exception {
        OwnerConsole.seed();
    }

    @Test
    public void videoElementSavesItsLink() throws Exception {
        MyApp myApp = OwnerConsole.open();
        Bundle args = new Bundle();
        args.putInt("mod_id", 24);
        args.putString("mod_name", "Videos");
        args.putInt("parent", 0);
        args.putInt("level", 1);
        myApp.showFragment("YouTubeFragment", true, args);
        Wait.until(() -> {
            Fragment f = myApp.getSupportFragmentManager().findFragmentByTag("YouTubeFragment");
            return f != null && f.getView() != null && f.getView().findViewWithTag("md_info") != null;
        });
        Fragment form = myApp.getSupportFragmentManager().findFragmentByTag("YouTubeFragment");
        OwnerConsole.field(form, "md_info").setText("https://www.youtube.com/watch?v=abc123");
        OwnerConsole.save(form);
        Wait.until(() -> Store.rows("1001", "elements").size() == 1);
        Wait.until(() -> myApp.getSupportFragmentManager().findFragmentByTag("YouTubeFragment") == null);
        org.json.JSONObject saved = new JSONArray(Store.rows("1001", "elements").toString()).getJSONObject(0);
        assertEquals("https://www.youtube.com/watch?v=abc123", saved.getString("md_info"));
        assertEquals("24", saved.getString("md_mod_id"));
    }

    @Test
    public void pickedPhotoIsUploadedAndAdded() throws Exception {
        android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(40, 30, android.graphics.Bitmap.Config.ARGB_8888);
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        bitmap.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        PickedPictures.png = out.toByteArray();
        org.robolectric.Robolectric.setupContentProvider(PickedPictures.class, "picked.pictures");
        org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication())
                .grantPermissions("android.permission.READ_EXTERNAL_STORAGE", "android.permission.CAMERA");
        android.content.Intent gallery = new android.content.Intent(android.content.Intent.ACTION_GET_CONTENT)
                .addCategory(android.content.Intent.CATEGORY_OPENABLE).setType("image/*");
        android.content.pm.ResolveInfo documents = new android.content.pm.ResolveInfo();
        documents.activityInfo = new android.content.pm.ActivityInfo();
        documents.activityInfo.packageName = "com.android.documentsui";
        documents.activityInfo.name = "com.android.documentsui.DocumentsActivity";
        org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(gallery, documents);
        MyApp myApp = OwnerConsole.open();
        Bundle args = new Bundle();
        args.putInt("mod_id", 4);
        args.putString("mod_name", "Gallery");
        args.putInt("parent", 0);
        args.putInt("level", 1);
        myApp.showFragment("GalleryFragment", true, args);
        Wait.until(() -> {
            Fragment f = myApp.getSupportFragmentManager().findFragmentByTag("GalleryFragment");
            return f != null && f.getView() != null;
        });
        ((androidx.appcompat.view.menu.MenuItemImpl) myApp.adminAddItem).invoke();
        org.robolectric.shadows.ShadowActivity.IntentForResult picker =
                org.robolectric.Shadows.shadowOf(myApp).getNextStartedActivityForResult();
        org.robolectric.Shadows.shadowOf(myApp).receiveResult(picker.intent, android.app.Activity.RESULT_OK,
                new android.content.Intent().setData(PickedPictures.PICKED));
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        Wait.until(() -> Store.rows("1001", "levels").size() == 1);
        PhotoPickFragment photos = (PhotoPickFragment) myApp.getSupportFragmentManager().findFragmentByTag("GalleryFragment");
        Wait.until(() -> photos.dragList.getAdapter() != null && photos.dragList.getAdapter().getItemCount() == 1);
        org.json.JSONObject added = new JSONArray(Store.rows("1001", "levels").toString()).getJSONObject(0);
        assertEquals("4", added.getString("md_mod_id"));
        String name = added.getString("md_icon").replace("https://", "");
        assertEquals(true, name.startsWith("storage.googleapis.com/app-media/1001/") && Store.files.containsKey(name));
    }

    @Test
    public void galleryLeftBeforeItsPhotosLoad() throws Exception {
        OwnerConsole.load(new org.json.JSONObject().put("rows", new org.json.JSONObject().put("1001", new org.json.JSONObject().put("levels",
                new JSONArray().put(new org.json.JSONObject().put("md_row_id", "81").put("md_mod_id", "4").put("md_parent", "0")
                        .put("md_element", "12").put("md_icon", "https://storage.googleapis.com/app-media/1001/81.png"))))));
        MyApp myApp = OwnerConsole.open();
        Bundle args = new Bundle();
        args.putInt("mod_id", 4);
        args.putString("mod_name", "Gallery");
        args.putInt("parent", 0);
        args.putInt("level", 1);
        myApp.showFragment("GalleryFragment", true, args);
        // shown and left at once, before its photos' reply comes in
        myApp.getSupportFragmentManager().executePendingTransactions();
        PhotoPickFragment photos = (PhotoPickFragment) myApp.getSupportFragmentManager().findFragmentByTag("GalleryFragment");
        myApp.getSupportFragmentManager().popBackStackImmediate();
        Wait.until(() -> photos.levels != null);
        assertNull(photos.gridAdapter);
    }

    @Test
    public void pageIconIsEditedWithAPickedColour() throws Exception {
        byte[] png = java.util.Base64.getDecoder().decode(
                "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNkYPhfDwAChwGA60e6kgAAAABJRU5ErkJggg==");
        OwnerConsole.seedWithPageIcon(png);
        MyApp myApp = OwnerConsole.open();
        Bundle args = new Bundle();
        args.putString("title", "Create content");
        args.putString("element_data", new com.google.gson.Gson().toJson(myApp.appData.getBizMods().get(0)));
        myApp.showFragment("AppPageFragment", true, args);
        Wait.until(() -> {
            Fragment f = myApp.getSupportFragmentManager().findFragmentByTag("AppPageFragment");
            return f != null && f.getView() != null && f.getView().findViewWithTag("v_mod_icon") != null;
        });
        Fragment form = myApp.getSupportFragmentManager().findFragmentByTag("AppPageFragment");
        android.widget.ImageView icon = form.getView().findViewWithTag("mod_icon");
        form.getView().findViewWithTag("v_mod_icon").findViewById(com.paptap.pt257911.R.id.editImage).performClick();
        org.robolectric.shadows.ShadowActivity.IntentForResult edit =
                org.robolectric.Shadows.shadowOf(myApp).getNextStartedActivityForResult();
        assertEquals(com.global.burhanrashid52.imageeditor.EditImageActivity.class.getName(), edit.intent.getComponent().getClassName());

        com.global.burhanrashid52.imageeditor.EditImageActivity editor =
                org.robolectric.Robolectric.buildActivity(com.global.burhanrashid52.imageeditor.EditImageActivity.class, edit.intent).setup().get();
        android.view.ViewGroup root = (android.view.ViewGroup) ((android.view.ViewGroup) editor.findViewById(android.R.id.content)).getChildAt(0);
        androidx.recyclerview.widget.RecyclerView colours = (androidx.recyclerview.widget.RecyclerView) root.getChildAt(2);
        android.view.View canvas = ((android.view.ViewGroup) root.getChildAt(1)).getChildAt(0);
        Thread.sleep(500);
        Wait.until(() -> {
            colours.measure(0, 0);
            colours.layout(0, 0, 1000, 100);
            return colours.getChildCount() > 2;
        });
        colours.getChildAt(2).performClick();
        long t = android.os.SystemClock.uptimeMillis();
        canvas.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, 1, 1, 0));
        canvas.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_MOVE, 0, 0, 0));
        canvas.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_UP, 0, 0, 0));
        ((android.view.ViewGroup) root.getChildAt(0)).getChildAt(1).performClick();
        assertEquals(android.app.Activity.RESULT_OK, org.robolectric.Shadows.shadowOf(editor).getResultCode());
        android.content.Intent result = org.robolectric.Shadows.shadowOf(editor).getResultIntent();
        assertEquals(true, new java.io.File(result.getData().getPath()).length() > 0);

        org.robolectric.Shadows.shadowOf(myApp).receiveResult(edit.intent, android.app.Activity.RESULT_OK, result);
        assertEquals(result.getData(), myApp.locationUri);
        Wait.until(() -> icon.getDrawable() != null);
    }
}
