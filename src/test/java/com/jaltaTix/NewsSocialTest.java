package com.jaltaTix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.paptap.pt257911.R;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import testing.AppRunner;
import testing.Screen;
import testing.Wait;

/** News from the business's news module, and the social feed of its Facebook page (answered by the stand-in). */
@RunWith(AppRunner.class)
public class NewsSocialTest {
    private static final String LONG_LINK = "https://cornercafe.example/posts/" + "open-late-on-friday-".repeat(6);

    @Before
    public void seed() throws Exception {
        JSONObject seed = ModulesHost.seed();
        ModulesHost.add(seed, "news", new JSONObject().put("md_row_id", "41").put("md_mod_id", "3").put("md_level_no", "1")
                .put("md_head", "New autumn menu").put("md_info", "Pumpkin latte is back").put("md_date", "2030-01-01"));
        ModulesHost.add(seed, "levels", new JSONObject().put("md_row_id", "42").put("md_mod_id", "5").put("md_level_no", "1")
                .put("md_type", "facebook").put("md_head", "cornercafe"));
        ModulesHost.add(seed, "levels", new JSONObject().put("md_row_id", "43").put("md_mod_id", "9").put("md_level_no", "1")
                .put("md_head", "Iced latte").put("md_price", "2.00").put("md_original_price", "3.00"));
        ModulesHost.add(seed, "levels", new JSONObject().put("md_row_id", "44").put("md_mod_id", "9").put("md_level_no", "1")
                .put("md_head", "Cinnamon roll").put("md_price", "4.00").put("md_bool1", "1"));
        seed.getJSONArray("businesses").getJSONObject(0).put("engagement_data", new JSONArray()
                .put(new JSONObject().put("eng_id", "1").put("title", "Call us").put("text", "We answer").put("type", "callme").put("size", "M"))
                .put(new JSONObject().put("eng_id", "2").put("title", "Visit").put("text", "Find us").put("type", "navigate").put("size", "S")));
        seed.getJSONObject("settings").put("facebookFeeds", new JSONObject().put("cornercafe", new JSONArray()
                .put(new JSONObject().put("id", "p1").put("message", "Open late on Friday").put("created_time", "1893456000").put("link", LONG_LINK)
                        .put("from", new JSONObject().put("id", "cornercafe").put("name", "Corner Cafe")))));
        ModulesHost.load(seed);
    }

    @Test
    public void newsShowTheBusinesssStories() throws Exception {
        HomeActivity home = ModulesHost.start();
        NewsFragment news = (NewsFragment) ModulesHost.show(home, "News", "3", "0");
        RecyclerView list = news.getView().findViewById(R.id.listNews);
        Wait.until(() -> list.getAdapter() != null && list.getAdapter().getItemCount() >= 1);
        assertEquals("New autumn menu", news.newsRows.get(0).get("headLine"));
        assertEquals("Pumpkin latte is back", news.newsRows.get(0).get("story"));
    }

    @Test
    public void theSocialFeedShowsThePagesPosts() throws Exception {
        HomeActivity home = ModulesHost.start();
        Fragment social = ModulesHost.show(home, "Social", "5", "0");
        Wait.until(() -> ((SocialFragment) social).facebookItems != null && !((SocialFragment) social).facebookItems.isEmpty());
        assertEquals("Open late on Friday", ((SocialFragment) social).facebookItems.get(0).get("message"));
        assertEquals("Corner Cafe", ((SocialFragment) social).facebookItems.get(0).get("name"));
    }

    @Test
    public void sharingAPostWithALongLinkOpensTheShareChooser() throws Exception {
        HomeActivity home = ModulesHost.start();
        SocialFragment social = (SocialFragment) ModulesHost.show(home, "Social", "5", "0");
        Wait.until(() -> social.facebookAdapter != null && social.facebookAdapter.getItemCount() >= 1);
        ModulesHost.layout(social.getView());
        social.getView().findViewById(R.id.share).performClick();
        Intent next = Screen.nextStarted();
        while (!Intent.ACTION_CHOOSER.equals(next.getAction())) next = Screen.nextStarted();
        Intent share = next.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains(LONG_LINK));
    }

    private static java.util.List<String> headers(java.util.List<com.biz.dataManagement.PTBizLevelData> items) {
        java.util.List<String> out = new java.util.ArrayList<>();
        for (com.biz.dataManagement.PTBizLevelData item : items) out.add(item.getLdHeader());
        return out;
    }

    @Test
    public void dealsShowTheDiscountedAndTheFeaturedItems() throws Exception {
        HomeActivity home = ModulesHost.start();
        DealsFragment deals = (DealsFragment) ModulesHost.show(home, "Deals", "9", "0");
        Wait.until(() -> !deals.dealItems.isEmpty());
        assertTrue(headers(deals.dealItems).contains("Iced latte"));
        assertFalse(headers(deals.dealItems).contains("Cinnamon roll"));
        assertTrue(headers(deals.featuredItems).contains("Cinnamon roll"));
        assertFalse(headers(deals.featuredItems).contains("Iced latte"));
    }

    @Test
    public void bubblesShowTheBusinesssButtons() throws Exception {
        HomeActivity home = ModulesHost.start();
        ModulesHost.show(home, "Bubbles", "1", "0");
        Wait.until(() -> Screen.texts(home).containsAll(java.util.List.of("Call us", "Visit")));
    }

    @Test
    public void theCardsScreenShowsTheBusinesssItems() throws Exception {
        HomeActivity home = ModulesHost.start();
        ServiceFragment cards = (ServiceFragment) ModulesHost.show(home, "Layout115", "1", "0");
        Wait.until(() -> cards.levels8 != null && cards.adapter != null);
        assertTrue(headers(cards.levels8).contains("Iced latte"));
    }

    @Test
    public void aCardsHeartSavesAProductAsAProductWhateverCardWasBuiltAfterIt() throws Exception {
        server.Store.rows("1001", "levels").add(0, new JSONObject().put("md_row_id", "46").put("md_mod_id", "18").put("md_level_no", "1")
                .put("md_type", "pointshop").put("md_head", "Free cookie").put("md_price", "50").put("md_external_id", "71"));
        server.Store.rows("1001", "levels").add(0, new JSONObject().put("md_row_id", "45").put("md_mod_id", "9").put("md_level_no", "1")
                .put("md_type", "product").put("md_head", "Flat white").put("md_price", "3.00").put("md_original_price", "3.00").put("md_external_id", "45"));
        HomeActivity home = ModulesHost.start();
        ServiceFragment cards = (ServiceFragment) ModulesHost.show(home, "Layout115", "1", "0");
        Wait.until(() -> cards.getView().findViewWithTag(0) != null && cards.getView().findViewWithTag(1) != null);
        cards.getView().findViewWithTag(0).findViewById(R.id.heartButton).performClick();
        Wait.until(() -> !server.Store.rows("1001", "wishlist").isEmpty());
        assertEquals("9", server.Store.rows("1001", "wishlist").get(0).optString("mod_id"));
    }
}
