package com.biz.dataManagement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.forms.BizAdminApi;
import app.forms.BizDataHelper;
import app.forms.LevelParser;
import app.forms.PushNotificationHelper;
import app.forms.WishListUtils;

import com.global.PaptapApplication;

import devTools.HttpRequestTask;

import io.objectbox.Box;

import java.nio.file.Paths;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import server.Store;
import testing.AppRunner;

/** The business and customer as the server sends them, stored and read back; the store's queries. */
@RunWith(AppRunner.class)
public class DataLayerTest {
    @Before
    public void seed() throws Exception {
        Store.reset();
        Store.load(Paths.get("stubs/server/seed-example.json"));
    }

    private static String fetch(String path) {
        return new HttpRequestTask(PaptapApplication.getAppContext()).fetchUrl("https://app.acmecloud.example/apiV3/" + path);
    }

    @Test
    public void businessAndCustomerAreParsedStoredAndReadBack() throws Exception {
        JSONObject bizJson = new JSONObject(fetch("biz/getBizData?bizid=1001")).getJSONObject("responseData");
        Box<BBBizObject> bizBox = PaptapApplication.getBoxStore().boxFor(BBBizObject.class);
        BBBizObject parsed = new BBBizObject();
        LevelParser.fillBiz(bizJson, parsed);
        bizBox.put(parsed);

        BBBizObject biz = bizBox.query().equal(BizObjectEntityInfo.bizIdProperty, "1001").build().findFirst();
        assertEquals("Corner Cafe", biz.getBizShortName());
        assertEquals("#3e2723", biz.getThemeObject().getTarget().getColor1());
        assertEquals(2, biz.getBizModules().size());

        JSONObject custJson = new JSONObject(fetch("customer/getCustomerData?bizid=1001&custid=41")).getJSONObject("responseData");
        BBCustomerObject customer = new BBCustomerObject();
        BizDataHelper.parseCustomer(custJson, customer);
        PaptapApplication.getBoxStore().boxFor(BBCustomerObject.class).put(customer);
        BBCustomerObject stored = PaptapApplication.getBoxStore().boxFor(BBCustomerObject.class).query()
                .equal(CustomerObjectInfo.custIdProperty, "41").build().findFirst();
        assertEquals("Ann", stored.getCustFirstName());
    }

    @Test
    public void cartWishListAndNotificationsAreFoundByBusiness() {
        Box<PTProductObject> products = PaptapApplication.getBoxStore().boxFor(PTProductObject.class);
        products.removeAll();
        for (String biz : new String[]{"1001", "1002"}) {
            PTProductObject p = new PTProductObject();
            p.setBizId(biz);
            p.setCartType("tbl_cart");
            p.setProductName("Latte " + biz);
            products.put(p);
        }
        List<PTProductObject> cart = BizAdminApi.queryProductsByText("1001", "tbl_cart");
        assertEquals(1, cart.size());
        assertEquals("Latte 1001", cart.get(0).getProductName());

        WishListObject wish = new WishListObject();
        wish.setBizId(1001);
        wish.setModId(9);
        wish.setRowId(11);
        PaptapApplication.getBoxStore().boxFor(WishListObject.class).put(wish);
        assertTrue(WishListUtils.isInWishList("1001", 9, 11));
        assertFalse(WishListUtils.isInWishList("1002", 9, 11));

        Box<PTNotificationObject> pushes = PaptapApplication.getBoxStore().boxFor(PTNotificationObject.class);
        pushes.removeAll();
        long[][] rows = {{1001, 5}, {1001, 9}, {1002, 12}};
        for (long[] row : rows) {
            PTNotificationObject n = new PTNotificationObject();
            n.setPushBizId((int) row[0]);
            n.setPushId(row[1]);
            n.setPushSource("push");
            pushes.put(n);
        }
        PTNotificationObject reminder = new PTNotificationObject();
        reminder.setPushBizId(1001);
        reminder.setPushId(20);
        reminder.setPushSource("reminder");
        pushes.put(reminder);
        assertEquals("9", PushNotificationHelper.latestPushId("1001"));
        assertEquals("20", PushNotificationHelper.latestReminderId("1001"));
    }
}
