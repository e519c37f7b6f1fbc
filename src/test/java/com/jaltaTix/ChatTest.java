package com.jaltaTix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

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
public class ChatTest {
    @Before
    public void seed() throws Exception {
        JSONObject seed = ModulesHost.seed();
        ModulesHost.add(seed, "chat", new JSONObject().put("id", "500").put("custid", "41").put("message", "Welcome to the cafe")
                .put("direction", "0").put("time", "1893456000"));
        ModulesHost.load(seed);
    }

    private static List<String> shown(ChatFragment chat) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; chat.messages != null && i < chat.messages.size(); i++) texts.add(chat.messages.get(i).getText());
        return texts;
    }

    @Test
    public void messagesAreSentAndReceived() throws Exception {
        HomeActivity home = ModulesHost.start();
        ChatFragment chat = (ChatFragment) ModulesHost.show(home, "Chat", "2", "0");
        Wait.until(() -> shown(chat).contains("Welcome to the cafe"));
        assertEquals(com.global.ChatService.class.getName(), org.robolectric.Shadows.shadowOf(home).getNextStartedService().getComponent().getClassName());

        ((EditText) home.findViewById(R.id.textBox)).setText("A table for two?");
        home.findViewById(R.id.bt_send).performClick();
        Wait.until(() -> ModulesHost.count("chat") == 2);
        JSONObject sent = ModulesHost.row("chat", 1);
        assertEquals("A table for two?", sent.getString("message"));
        assertEquals("1", sent.getString("direction"));
        assertEquals("41", sent.getString("custid"));

        Wait.until(() -> WebSocketManager.getInstance().isConnected() && SocketServer.received.toString().contains("handShake"));
        ModulesHost.replace("chat", ModulesHost.row("chat", 0), sent, new JSONObject().put("id", server.Store.nextId()).put("custid", "41")
                .put("message", "Yes, at eight").put("direction", "0").put("time", "1893459600"));
        SocketServer.push(new JSONObject().put("type", "chat_message").put("data", new JSONObject().put("chat_message", "Yes, at eight")).toString());
        Wait.until(() -> shown(chat).contains("Yes, at eight"));
        assertTrue(shown(chat).contains("A table for two?"));
    }
}
