package com.jaltaTix;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;

import com.biz.dataManagement.MessagesData;
import com.global.ChatService;

import devTools.AppUtils;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDownloadManager;

import app.forms.PhoneParamBuilder;
import server.Store;
import testing.AppRunner;
import testing.Screen;
import testing.Wait;

/** The chat service the chat screen starts, and a downloaded update handed to the installer. */
@RunWith(AppRunner.class)
@Config(shadows = ChatServiceAndUpdateTest.DownloadTypes.class)
public class ChatServiceAndUpdateTest {
    /** Robolectric's download rows have no media type column: the type is the request's. */
    @Implements(DownloadManager.class)
    public static class DownloadTypes extends ShadowDownloadManager {
        @Implementation
        protected String getMimeTypeForDownloadedFile(long id) {
            return String.valueOf(org.robolectric.shadow.api.Shadow.<ShadowRequest>extract(getRequest(id)).getMimeType());
        }
    }

    private static boolean stored(String text) {
        for (MessagesData m : PhoneParamBuilder.getMessages("1001", "41")) if (text.equals(m.getText())) return true;
        return false;
    }

    @Test
    public void theChatServiceKeepsFetchingTheChatsNewMessages() throws Exception {
        JSONObject seed = ModulesHost.seed();
        ModulesHost.add(seed, "chat", new JSONObject().put("id", "610").put("custid", "41").put("message", "Your order is ready")
                .put("direction", "0").put("time", "1896134400"));
        ModulesHost.load(seed);
        HomeActivity home = ModulesHost.start();
        ChatFragment chat = (ChatFragment) ModulesHost.show(home, "Chat", "2", "0");
        Wait.until(() -> stored("Your order is ready"));
        Intent started = shadowOf(home).getNextStartedService();
        assertEquals(ChatService.class.getName(), started.getComponent().getClassName());
        Robolectric.buildService(ChatService.class, started).create().startCommand(0, 1);

        Store.rows("1001", "chat").add(new org.json.JSONObject().put("id", Store.nextId()).put("custid", "41")
                .put("message", "Pick it up at the side door").put("direction", "0").put("time", "1896138000"));
        // only the service's thread runs meanwhile: the chat screen's own polling waits on the main looper
        long end = System.currentTimeMillis() + 20000;
        while (!stored("Pick it up at the side door") && System.currentTimeMillis() < end) Thread.sleep(50);
        assertEquals(true, stored("Pick it up at the side door"));
    }

    @Test
    public void aDownloadedUpdateIsHandedToTheInstallerThroughTheFileProvider() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // the device's shared storage, with its Download folder under it
        java.nio.file.Path storage = java.nio.file.Files.createTempDirectory("update-storage");
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageDirectory(storage);
        org.robolectric.shadows.ShadowEnvironment.setExternalStoragePublicDirectory(storage);
        HomeActivity home = ModulesHost.start();
        AppUtils.savePreference("apkUpdateUrl", "https://static.acmecloud.example/apk/bakery-3.apk");
        home.downloadApkUpdate();
        DownloadManager downloads = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
        long id = 0;
        while (shadowOf(downloads).getRequest(id) == null) id++;
        shadowOf(shadowOf(downloads).getRequest(id)).setStatus(DownloadManager.STATUS_SUCCESSFUL);
        app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));

        Intent install = Screen.nextStarted();
        while (!Intent.ACTION_VIEW.equals(install.getAction())) install = Screen.nextStarted();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("content://com.paptap.pt257911.provider/external_files/Download/bakery-3.apk", install.getData().toString());
        assertEquals("application/vnd.android.package-archive", install.getType());
    }
}
