/*
 * Robolectric tests of link dispatch. Each test delivers a new intent carrying a link type and
 * link content to a running MainActivity. It then checks which screen starts and what that screen
 * loads from the SuperCardServer returned by the Backend helper. Types 4 to 8 lead to flash sale,
 * free purchase, privilege detail, refuel and the interactive-ad game. setUp starts the server and
 * logs in customer 10001 before building MainActivity, so every link in a test is sent to the same
 * activity. Side effects are checked through the server's orders and the ad stub's launch list.
 */
package com.melveto.android.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.joyreach.iadsdk.JrIadSdk;
import com.melveto.android.Backend;
import com.melveto.android.R;
import com.melveto.android.ui.free.FreePurchaseActivity;
import com.melveto.android.ui.main.MainActivity;
import com.melveto.android.ui.privilege.PrivilegeDetailActivity;
import com.melveto.android.ui.refuel.RefuelActivity;
import com.melveto.android.ui.sale.FlashSaleActivity;
import com.melveto.android.ui.web.WebActivity;
import com.melveto.android.utils.mmkv.MMKVHelper;
import com.melveto.android.utils.mmkv.MMKVType;
import com.melveto.server.SuperCardServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LinkTargetsTest {
    private SuperCardServer mServer;
    /**
     * Kept as a controller so push can deliver new intents to the same running activity.
     */
    private ActivityController<MainActivity> mMain;

    @Before
    public void setUp() throws Exception {
        mServer = Backend.start();
        Backend.logInAs(10001);
        MMKVHelper.getInstance().getMMKV(MMKVType.COMMON).put("NOTIFICATION_SHOWED", true);
        MMKVHelper.getInstance().getMMKV(MMKVType.COMMON).put("MAIN_WITHDRAWAL_GUIDE_SHOWED", true);
        mMain = Robolectric.buildActivity(MainActivity.class).setup();
    }

    /**
     * Sends a push with the link and opens the screen it starts, or answers null.
     */
    private Activity push(int linkType, String linkContent, Class<? extends Activity> screen) {
        // newIntent hands these extras to the activity that is already resumed, rather than
        // building a new one.
        mMain.newIntent(new Intent().putExtra(LinkDispatcher.NEED_LOGIN, 1)
                .putExtra(LinkDispatcher.LINK_TYPE, linkType)
                .putExtra(LinkDispatcher.LINK_CONTENT, linkContent));
        Intent started = shadowOf(mMain.get()).getNextStartedActivity();
        // Links that start no screen end here. An empty privilege list and type 8 both do this.
        if (started == null) {
            return null;
        }
        assertEquals(screen.getName(), started.getComponent().getClassName());
        // The screen is built from the started intent itself, so it reads the same link extras.
        return Robolectric.buildActivity(screen, started).setup().get();
    }

    private static RecyclerView loaded(Activity activity, int id, int count) {
        RecyclerView list = activity.findViewById(id);
        // Waits until the adapter exists, holds count items and the list has laid out count
        // children, so title's getChildAt(position) is valid.
        Backend.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == count && list.getChildCount() == count);
        return list;
    }

    private static String title(RecyclerView list, int position) {
        return ((TextView) list.getChildAt(position).findViewById(R.id.tv_row_title)).getText().toString();
    }

    @Test
    public void flashSaleShowsBatchesAndGoodsThatOpenTheirLink() {
        Activity sale = push(4, "", FlashSaleActivity.class);
        // The header list has 3 batches, and the first reads "10:00".
        assertEquals("10:00", title(loaded(sale, R.id.rv_list_header, 3), 0));
        RecyclerView goods = loaded(sale, R.id.rv_list, 2);
        assertEquals("星巴克中杯券", title(goods, 1));

        Backend.click(goods.getChildAt(1));
        Intent web = shadowOf(sale).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        // Tapping good 1 opens WebActivity on that good's own page URL.
        assertEquals("https://cdn.company.example/sale/802.html", web.getStringExtra("url"));
    }

    @Test
    public void freePurchaseClaimsTheGoodsOnceAsAnOrderAndUnknownGoodsShowTheServersMessage() {
        // The content "12,34" becomes goodsId 12 and activityId 34 in the order, as asserted
        // below.
        Activity claim = push(5, "12,34", FreePurchaseActivity.class);
        Backend.idleUntil(() -> ((TextView) claim.findViewById(R.id.tv_material_title)).length() > 0);
        Backend.click(claim.findViewById(R.id.btn_material_buy));
        Backend.idleUntil(() -> ShadowToast.getLatestToast() != null);

        List<JsonObject> orders = mServer.getOrders();
        // The last order in the server's list is the one this claim created.
        JsonObject order = orders.get(orders.size() - 1);
        assertEquals("领取成功，订单号 " + order.get("orderId").getAsString(), ShadowToast.getTextOfLatestToast());
        assertEquals(12, order.get("goodsId").getAsInt());
        assertEquals(34, order.get("activityId").getAsLong());
        assertEquals(10001, order.get("customerId").getAsLong());

        // Claiming the same goods again must show "已领取" and leave the order count unchanged.
        Activity again = push(5, "12,34", FreePurchaseActivity.class);
        Backend.idleUntil(() -> ((TextView) again.findViewById(R.id.tv_material_title)).length() > 0);
        Backend.click(again.findViewById(R.id.btn_material_buy));
        Backend.idleUntil(() -> "已领取".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(orders.size(), mServer.getOrders().size());

        // Goods id 4242 is not on the server, so the server's "商品不存在" message is shown as a toast.
        push(5, "4242,77", FreePurchaseActivity.class);
        Backend.idleUntil(() -> "商品不存在".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void privilegeDetailShowsTheListsPrivilegesAndAnEmptyListOpensNothing() {
        // Both ids arrive as JSON arrays. Privilege list 1 shows 3 rows, with "音乐年卡 · 十二个月" at
        // index 1.
        Activity detail = push(6, "{\"privilegeListId\":[1],\"flashSaleId\":[5]}", PrivilegeDetailActivity.class);
        RecyclerView privileges = loaded(detail, R.id.rv_list, 3);
        assertEquals("音乐年卡 · 十二个月", title(privileges, 1));

        // An empty privilegeListId array opens nothing, so push returns null.
        assertNull(push(6, "{\"privilegeListId\":[]}", PrivilegeDetailActivity.class));
    }

    @Test
    public void refuelShowsTheStations() {
        assertEquals("中石化 望京加油站", title(loaded(push(7, "", RefuelActivity.class), R.id.rv_list, 3), 1));
    }

    @Test
    public void interactiveAdLaunchesTheGameForTheCustomer() {
        // The stub's launch list is a singleton that outlives each test, so only the growth from
        // this count is checked.
        int launches = JrIadSdk.getInstance().getLaunches().size();
        // Type 8 starts no activity, so Activity.class is never checked.
        assertNull(push(8, "u1,x", Activity.class));

        List<String[]> all = JrIadSdk.getInstance().getLaunches();
        assertEquals(launches + 1, all.size());
        // The launch record holds the ad user id "u1" taken from the content before the comma,
        // then customer 10001, an avatar URL on the test server, the nickname and the phone. The
        // "x" after the comma does not appear in the record.
        assertArrayEquals(new String[]{"u1", "10001", mServer.getBaseUrl() + "images/green.png", "小金", "13800000001"}, all.get(all.size() - 1));
    }
}
