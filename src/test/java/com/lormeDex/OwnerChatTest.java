package com.lormeDex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.os.Looper;
import android.widget.EditText;

import app.forms.BizDataHelper;

import com.paptap.pt257911.R;

import java.nio.file.Paths;
import java.time.Duration;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Shadows;

import server.Store;
import testing.AppRunner;
import testing.Wait;

/** The owner's chat with a customer: get_chat loads it, sending posts to it, and it polls every 5 s. */
@RunWith(AppRunner.class)
public class OwnerChatTest {
    @Before
    public void seed() throws Exception {
        Store.reset();
        Store.load(Paths.get("stubs/server/seed-example.json"));
        SeededConsole.seed("{rows: {'1001': {chat: [{id: '120', message_id: 120, custid: '41', cust_id: '41',"
                + " text: 'Is the cafe open?', message: 'Is the cafe open?', direction: '0', timestamp: 1765000000}]}}}");
    }

    @Test
    public void chatLoadsSendsAndKeepsPolling() throws Exception {
        MyApp console = SeededConsole.start();
        Bundle args = new Bundle();
        args.putSerializable("customer_data",
                BizDataHelper.parseCustomers(new JSONArray("[{cust_id: '41', cust_first_name: 'Ann', cust_pic: ''}]")).get(0));
        ChatFragment chat = SeededConsole.show(console, "ChatFragment", args);
        Wait.until(() -> chat.messages != null && chat.messages.stream().anyMatch(m -> "Is the cafe open?".equals(m.getText())));
        assertEquals("120", chat.lastMessageId);

        ((EditText) chat.rootView.findViewById(R.id.textBox)).setText("Yes, until 6");
        chat.rootView.findViewById(R.id.bt_send).performClick();
        Wait.until(() -> SeededConsole.find("chat", "text", "Yes, until 6") != null);
        Wait.until(() -> !chat.lastMessageId.equals("120"));

        // a message stored by the push path shows at the next 5-second poll
        app.forms.PhoneParamBuilder.saveMessages("1001", new JSONArray("[{message_id: 5000, cust_id: '41', text: 'Thanks!',"
                + " direction: '0', timestamp: 1765000100}]"));
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        Wait.until(() -> chat.messages.stream().anyMatch(m -> "Thanks!".equals(m.getText())));
        assertTrue(ChatFragment.isChatOpen);
    }

    @Test
    public void aChatOpenedOfflineSendsOnceBackOnline() throws Exception {
        MyApp console = SeededConsole.start();
        android.net.ConnectivityManager cm = (android.net.ConnectivityManager) console.getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo online = cm.getActiveNetworkInfo();
        Shadows.shadowOf(cm).setActiveNetworkInfo(null);
        Bundle args = new Bundle();
        args.putSerializable("customer_data",
                BizDataHelper.parseCustomers(new JSONArray("[{cust_id: '41', cust_first_name: 'Ann', cust_pic: ''}]")).get(0));
        ChatFragment chat = SeededConsole.show(console, "ChatFragment", args);

        Shadows.shadowOf(cm).setActiveNetworkInfo(online);
        ((EditText) chat.rootView.findViewById(R.id.textBox)).setText("We open at 8");
        chat.rootView.findViewById(R.id.bt_send).performClick();
        Wait.until(() -> SeededConsole.find("chat", "text", "We open at 8") != null);
    }
}
