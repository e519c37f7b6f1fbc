package com.jaltaTix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.paptap.pt257911.R;

import devTools.WebSocketManager;

import java.nio.charset.StandardCharsets;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.xml.sax.SAXException;
import org.xml.sax.SAXNotRecognizedException;
import org.xml.sax.SAXNotSupportedException;

import server.SocketServer;
import server.Store;
import testing.AppRunner;
import testing.Wait;

/** Pages whose layouts lacked the views their code looks up, each opened from the app's start. */
@RunWith(AppRunner.class)
public class PageViewsTest {
    /** Harbor Bakery renamed, with its own modules in place of the seeded ones. */
    private static void load(JSONObject biz, JSONObject... modules) throws Exception {
        HarborBakeryHost.load(biz.put("biz_short_name", "Willow Florist").put("biz_name", "Willow Florist"));
        Store.rows("3377", "modules").clear();
        for (JSONObject m : modules) Store.rows("3377", "modules").add(m);
    }

    /** Android's SAX parser reads namespaces, as AndroidSVG needs to draw the theme's icons; the JVM's doesn't unless told. */
    public static class NamespaceSax extends SAXParserFactory {
        private final SAXParserFactory jvm = SAXParserFactory.newDefaultInstance();

        public NamespaceSax() {
            jvm.setNamespaceAware(true);
        }

        @Override
        public SAXParser newSAXParser() throws ParserConfigurationException, SAXException {
            return jvm.newSAXParser();
        }

        @Override
        public void setFeature(String name, boolean value) throws ParserConfigurationException, SAXNotRecognizedException, SAXNotSupportedException {
            jvm.setFeature(name, value);
        }

        @Override
        public boolean getFeature(String name) throws ParserConfigurationException, SAXNotRecognizedException, SAXNotSupportedException {
            return jvm.getFeature(name);
        }
    }

    @Test
    public void actionsPageRowsShowTheirIcons() throws Exception {
        JSONObject biz = HarborBakeryHost.business().put("ms_view_type", "Actions").put("tabbar", new JSONArray()
                .put(new JSONObject().put("fu_id", "1").put("fu_label", "Call the florist").put("fu_icon", "phone").put("fu_selector", "2").put("fu_info", "callme"))
                .put(new JSONObject().put("fu_id", "2").put("fu_label", "Find the shop").put("fu_icon", "pin").put("fu_selector", "2").put("fu_info", "navigate")));
        String svg = "<svg xmlns=\"http://www.w3.org/2000/svg\" width=\"27\" height=\"27\"><rect width=\"27\" height=\"27\" fill=\"#000\"/></svg>";
        System.setProperty("javax.xml.parsers.SAXParserFactory", NamespaceSax.class.getName());
        load(biz, HarborBakeryHost.module(1, "9", "Bouquet shop", "Bouquets"));
        for (String icon : new String[]{"phone", "pin"}) Store.putFile("acme/templates/harbor/android/" + icon + ".svg", svg.getBytes(StandardCharsets.UTF_8));
        HomeActivity home = HarborBakeryHost.start();
        ListView rows = HarborBakeryHost.show(home, "Actions").getView().findViewById(R.id.pack_menu_list);
        ShopHost.layout(rows);
        assertEquals(2, rows.getChildCount());
        for (int i = 0; i < 2; i++) {
            ImageView icon = rows.getChildAt(i).findViewById(R.id.actionImage);
            Wait.until(() -> icon.getDrawable() != null);
        }
        assertEquals("Find the shop", ((TextView) rows.getChildAt(1).findViewById(android.R.id.text1)).getText().toString());
    }

    @Test
    public void layout4WithNoNavigationRowsOpensOnItsCoverFlowMenuWithTheSelectedModulesName() throws Exception {
        JSONObject biz = HarborBakeryHost.business().put("biz_layout", "4").put("ms_view_type", "Menu").put("navigation", new JSONArray());
        load(biz, HarborBakeryHost.module(1, "9", "Bouquet shop", "Bouquets"), HarborBakeryHost.module(2, "26", "Spring offers", "Offers"));
        HomeActivity home = HarborBakeryHost.start();
        assertEquals(Layout4.class, home.getClass());
        Wait.until(() -> home.getSupportFragmentManager().findFragmentById(R.id.mainLayout) instanceof LevelCoverFlowFragment);
        View page = home.getSupportFragmentManager().findFragmentById(R.id.mainLayout).getView();
        ShopHost.layout(page);
        Wait.until(() -> ((TextView) page.findViewById(R.id.textModuleName)).getText().toString().equals("Bouquet shop"));
    }

    @Test
    public void personalZoneOpensWithItsPanelAndShowsANewChatMessage() throws Exception {
        load(HarborBakeryHost.business(), HarborBakeryHost.module(1, "9", "Bouquet shop", "Bouquets"));
        PersonalZoneMainActivity zone = PersonalZoneHost.personalZone(HarborBakeryHost.start());
        // Robolectric runs no window enter transition: the panel its DrawerTransition fades holds the drawer it slides
        View panel = zone.findViewById(R.id.popup_panel);
        assertTrue(panel.isShown());
        assertEquals(zone.findViewById(R.id.roundedLayout), panel.findViewById(R.id.roundedLayout));

        Wait.until(() -> WebSocketManager.getInstance().isConnected() && SocketServer.received.toString().contains("handShake"));
        SocketServer.push(new JSONObject().put("type", "chat_message").put("data", new JSONObject().put("chat_message", "Your tulips are ready")).toString());
        View banner = zone.findViewById(R.id.notificationMessage);
        Wait.until(() -> banner.getVisibility() == View.VISIBLE);
        assertEquals("Your tulips are ready", ((TextView) banner.findViewById(R.id.messageText)).getText().toString());
    }

    @Test
    public void aChatMessageOnEachLayoutsHomeShowsTheBannerAndItsOpenChatOpensTheChat() throws Exception {
        for (String layout : new String[]{"1", "2", "3", "4"}) {
            load(HarborBakeryHost.business().put("biz_layout", layout), HarborBakeryHost.module(1, "9", "Bouquet shop", "Bouquets"), HarborBakeryHost.module(2, "7", "Ask the florist", "Chat"));
            WebSocketManager.unregister("Layout" + layout); // a home of an earlier test stays registered for the socket's messages
            HomeActivity home = HarborBakeryHost.start();
            Wait.until(() -> WebSocketManager.getInstance().isConnected() && SocketServer.received.toString().contains("handShake"));
            SocketServer.push(new JSONObject().put("type", "chat_message").put("data", new JSONObject().put("chat_message", "Peonies in at noon")).toString());
            View banner = home.findViewById(R.id.notificationMessage);
            Wait.until(() -> banner.getVisibility() == View.VISIBLE);
            assertEquals("Peonies in at noon", ((TextView) banner.findViewById(R.id.messageText)).getText().toString());
            banner.findViewById(R.id.ibuttonOpenChat).performClick();
            FragmentManager pages = home.getSupportFragmentManager();
            Wait.until(() -> pages.findFragmentByTag("Chat") instanceof ChatFragment);
            pages.popBackStackImmediate(); // an open chat takes the next message itself
        }
    }
}
