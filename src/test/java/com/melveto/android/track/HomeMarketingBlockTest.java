/*
 * Opens MainActivity as customer 10001 and checks the home list's marketing blocks: the link a tap
 * opens, the records TraceRecord keeps, SquareViewHolder rebinding, and that a tap after logout
 * goes to LoginActivity. Record keys join three values with underscores; prefix 1 follows display
 * and 2 a tap, so 1_11_5011 is detail 5011 of block 11 once shown.
 */
package com.melveto.android.track;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.melveto.android.Backend;
import com.melveto.android.R;
import com.melveto.android.api.model.MarketingBlockDto;
import com.melveto.android.config.PageInfoHolder;
import com.melveto.android.config.UserManager;
import com.melveto.android.track.model.MarketingBlockStatistic;
import com.melveto.android.ui.login.LoginActivity;
import com.melveto.android.ui.main.MainActivity;
import com.melveto.android.ui.main.home.marketing.viewholder.SquareViewHolder;
import com.melveto.android.ui.web.WebActivity;
import com.melveto.android.utils.mmkv.MMKVHelper;
import com.melveto.android.utils.mmkv.MMKVType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HomeMarketingBlockTest {

    /**
     * Finds an image slot inside the holder at an adapter position; an unbound position returns no
     * holder and the lookup throws.
     */
    private static ImageView image(RecyclerView list, int block, int slot) {
        return list.findViewHolderForAdapterPosition(block).itemView.findViewById(slot);
    }

    @Test
    public void homeShowsTheBlocksAndTapsOpenTheirLinksAndAreTracked() throws Exception {
        Backend.logInAs(10001);
        PageInfoHolder.getInstance().initPageInfo();
        // Marks both one-time flags as already shown so they cannot interrupt the home screen.
        MMKVHelper.getInstance().getMMKV(MMKVType.COMMON).put("NOTIFICATION_SHOWED", true);
        MMKVHelper.getInstance().getMMKV(MMKVType.COMMON).put("MAIN_WITHDRAWAL_GUIDE_SHOWED", true);
        // Empties the marketing block records so the keys checked below come only from this
        // screen.
        TraceRecord.clearRecords(TraceRecord.getMarketingBlockStatisticList().size(), 0, 0);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.rv_home);
        // Waits for the adapter and the second block's holder, then for that block's second image
        // to load.
        Backend.idleUntil(() -> list.getAdapter() != null && list.findViewHolderForAdapterPosition(1) != null);
        Backend.idleUntil(() -> image(list, 1, R.id.iv_square_img_2).getDrawable() != null);

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Backend.click(image(list, 0, R.id.iv_square_img_1));
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://cdn.company.example/activity/recharge.html", web.getStringExtra("url"));

        List<String> keys = new ArrayList<>();
        for (MarketingBlockStatistic record : TraceRecord.getMarketingBlockStatisticList()) {
            keys.add(record.getKey());
        }
        // Every detail of block 11 must be recorded once shown, and the one tap adds exactly one
        // 2_11_5011.
        assertTrue(keys.containsAll(Arrays.asList("1_11_5011", "1_11_5012", "1_11_5013", "1_11_5014", "1_11_5021", "1_11_5022")));
        assertEquals(1, Collections.frequency(keys, "2_11_5011"));

        // A recycled holder rebound with fewer, null or no entries keeps none of the last block
        SquareViewHolder holder = (SquareViewHolder) list.findViewHolderForAdapterPosition(0);
        // The null first entry leaves the first image without a click listener, and after
        // attaching, only the entry with id 7 is recorded, as 1_12_7.
        holder.bind(12, new Gson().fromJson("{\"blockDetailList\": [null, {\"blockDetailId\": 7}]}", MarketingBlockDto.class));
        assertFalse(image(list, 0, R.id.iv_square_img_1).hasOnClickListeners());
        TraceRecord.clearRecords(TraceRecord.getMarketingBlockStatisticList().size(), 0, 0);
        holder.onViewAttachedToWindow();
        assertEquals("1_12_7", TraceRecord.getMarketingBlockStatisticList().get(0).getKey());
        // An empty list records nothing on attach, so the count stays at the single record for
        // block 12.
        holder.bind(13, new Gson().fromJson("{\"blockDetailList\": []}", MarketingBlockDto.class));
        holder.onViewAttachedToWindow();
        assertEquals(1, TraceRecord.getMarketingBlockStatisticList().size());

        // After logout, tapping a block opens LoginActivity instead of its link.
        UserManager.getInstance().logout();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Backend.click(image(list, 1, R.id.iv_square_img_1));
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
