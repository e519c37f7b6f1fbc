package com.jaltaTix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.biz.dataManagement.MessagesData;
import com.paptap.pt257911.R;

import devTools.WebSocketManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import server.SocketServer;
import testing.AppRunner;
import testing.Wait;

/** The customer's chat: history from the server, a sent message, and one received through the web socket. */
@RunWith(AppRunner.class)
public class Issue9ChatTest {
    @Before
    public void seed() throws Exception {
        JSONObject seed = Issue9Host.seed();
        Issue9Host.add(seed, "chat", new JSONObject().put("id", "500").put("custid", "41").put("message", "Welcome to the cafe")
                .put("direction", "0").put("time", "1893456000"));
        Issue9Host.load(seed);
    }

    private static List<String> shown(ListView list) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            texts.add(((MessagesData) list.getAdapter().getItem(i)).getText());
        }
        return texts;
    }

    @org.junit.Ignore("chat needs the host mainLayout shape decided")

    @Test
    public void messagesAreSentAndReceived() throws Exception {
        HomeActivity home = Issue9Host.start();
        Fragment chat = Issue9Host.show(home, "Chat", "2", "0");
        ListView list = chat.getView().findViewById(R.id.listBtnList);
        Wait.until(() -> shown(list).contains("Welcome to the cafe"));

        ((EditText) home.findViewById(R.id.textBox)).setText("A table for two?");
        home.findViewById(R.id.bt_send).performClick();
        Wait.until(() -> Issue9Host.count("chat") == 2);
        JSONObject sent = Issue9Host.row("chat", 1);
        assertEquals("A table for two?", sent.getString("message"));
        assertEquals("1", sent.getString("direction"));
        assertEquals("41", sent.getString("custid"));

        Wait.until(() -> WebSocketManager.getInstance().isConnected());
        Issue9Host.replace("chat", Issue9Host.row("chat", 0), sent, new JSONObject().put("id", "900").put("custid", "41")
                .put("message", "Yes, at eight").put("direction", "0").put("time", "1893459600"));
        SocketServer.push(new JSONObject().put("type", "chat_message").put("data", new JSONObject().put("chat_message", "Yes, at eight")).toString());
        Wait.until(() -> shown(list).contains("Yes, at eight"));
        assertTrue(shown(list).contains("A table for two?"));
    }
}
