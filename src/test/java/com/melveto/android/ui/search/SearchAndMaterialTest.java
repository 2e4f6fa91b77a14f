/*
 * Exercises SearchResultActivity and MaterialDetailActivity against the local server. Search
 * results depend on the keyword, the source chip and the sort, and ContentStatusView shows
 * CONTENT, EMPTY or ERROR. titles and settledStatus idle the looper until the list or the status
 * has settled. pull runs SmartRefreshLayout's refresh or load-more until the layout is back at
 * rest. buy opens a detail page and presses buy, which goes to AlibcTrade, KeplerApiManager's web
 * view or a started intent, depending on the goods.
 */
package com.melveto.android.ui.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.baichuan.android.trade.AlibcTrade;
import com.kepler.jd.login.KeplerApiManager;
import com.melveto.android.Backend;
import com.melveto.android.R;
import com.melveto.android.ui.material.MaterialDetailActivity;
import com.melveto.android.ui.search.result.SearchResultActivity;
import com.melveto.android.ui.widget.ContentStatusView;
import com.melveto.server.SuperCardServer;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.simple.SimpleMultiListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class SearchAndMaterialTest {

    private static List<String> titles(SearchResultActivity activity) {
        RecyclerView list = activity.findViewById(R.id.rv_recycler_view);
        // The wait lasts until every adapter item has a child view, so the titles cover the whole
        // result in adapter order.
        Backend.idleUntil(() -> list.getChildCount() == list.getAdapter().getItemCount());
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            titles.add(((TextView) list.getChildAt(i).findViewById(R.id.tv_row_title)).getText().toString());
        }
        return titles;
    }

    private static ContentStatusView.Status settledStatus(SearchResultActivity activity) {
        ContentStatusView status = activity.findViewById(R.id.csv_status_view);
        // Any status other than LOADING counts as settled, so EMPTY and ERROR return too.
        Backend.idleUntil(() -> status.getStatus() != ContentStatusView.Status.LOADING);
        return status.getStatus();
    }

    @Test
    public void searchFiltersBySourceSortsShowsEmptyAndErrorAndOpensDetail() throws Exception {
        SuperCardServer server = Backend.start();
        SearchResultActivity activity = Robolectric.buildActivity(SearchResultActivity.class,
                new Intent().putExtra("keywords", "耳机")).setup().get();
        assertEquals(ContentStatusView.Status.CONTENT, settledStatus(activity));
        assertEquals(Arrays.asList("蓝牙耳机 无线降噪", "运动耳机 挂耳式", "头戴式耳机 重低音"), titles(activity));

        // The source chip limits results to that source: two titles instead of three.
        Backend.click(activity.findViewById(R.id.cp_search_source_jindong));
        settledStatus(activity);
        assertEquals(Arrays.asList("蓝牙耳机 半入耳", "游戏耳机 7.1声道"), titles(activity));

        Backend.click(activity.findViewById(R.id.cp_search_source_taobao));
        Backend.click(activity.findViewById(R.id.cl_search_result_sort_price));
        // The expected order is the one after the second price click, which follows from the
        // first.
        Backend.click(activity.findViewById(R.id.cl_search_result_sort_price));
        settledStatus(activity);
        assertEquals(Arrays.asList("运动耳机 挂耳式", "蓝牙耳机 无线降噪", "头戴式耳机 重低音"), titles(activity));

        EditText keywords = activity.findViewById(R.id.et_search_result_keywords);
        keywords.setText("不存在的商品");
        // The search action reruns the query with the new text; no match gives EMPTY.
        keywords.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals(ContentStatusView.Status.EMPTY, settledStatus(activity));

        server.setDown(true);
        try {
            // A sort click sends a new request, which fails while the server is down and shows
            // ERROR.
            Backend.click(activity.findViewById(R.id.cl_search_result_sort_sales));
            assertEquals(ContentStatusView.Status.ERROR, settledStatus(activity));
        } finally {
            server.setDown(false);
        }

        keywords.setText("耳机");
        keywords.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        settledStatus(activity);
        RecyclerView list = activity.findViewById(R.id.rv_recycler_view);
        Backend.idleUntil(() -> list.getChildCount() > 0);
        Backend.click(list.getChildAt(0));
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(MaterialDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The first row after the repeated search is material 1002, passed on as materialsId.
        assertEquals(1002, detail.getIntExtra("materialsId", 0));
    }

    /**
     * Starts a pull and runs the clock until the layout has been through the working state and is
     * back at rest.
     */
    private static void pull(SmartRefreshLayout layout, RefreshState working, BooleanSupplier start) {
        List<RefreshState> states = new ArrayList<>();
        // The listener set here replaces any earlier one, so states holds only this pull's
        // changes.
        layout.setOnMultiListener(new SimpleMultiListener() {
            @Override
            public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {
                states.add(newState);
            }
        });
        // autoRefresh and autoLoadMore return false when no pull starts.
        assertTrue(start.getAsBoolean());
        Backend.idleUntil(() -> {
            // The main looper clock moves in 20 ms steps so the layout's animations advance; the
            // loop ends when the state is back to None.
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            return layout.getState() == RefreshState.None;
        });
        // This makes sure the layout really passed through the working state instead of staying at
        // rest.
        assertTrue(states.contains(working));
    }

    @Test
    public void pullRefreshesAndPullUpLoadsTheSecondPageThenStops() throws Exception {
        Backend.start();
        SearchResultActivity activity = Robolectric.buildActivity(SearchResultActivity.class,
                new Intent().putExtra("keywords", "数据线")).setup().get();
        settledStatus(activity);
        SmartRefreshLayout layout = activity.findViewById(R.id.srl_refresh_layout);
        RecyclerView list = activity.findViewById(R.id.rv_recycler_view);
        pull(layout, RefreshState.Refreshing, layout::autoRefresh);
        // After the refresh the list holds the first page of 10, and the content is back in place.
        assertEquals(10, list.getAdapter().getItemCount());
        assertEquals(0f, list.getTranslationY(), 0f);

        pull(layout, RefreshState.Loading, layout::autoLoadMore);
        // Load-more appends the second page's 2 items, giving 12.
        assertEquals(12, list.getAdapter().getItemCount());
        assertEquals(0f, list.getTranslationY(), 0f);
        // No further load starts, because there are no more pages.
        assertFalse(layout.autoLoadMore());

        Backend.click(activity.findViewById(R.id.cp_search_source_jindong));
        assertEquals(ContentStatusView.Status.EMPTY, settledStatus(activity));
    }

    private static MaterialDetailActivity buy(int materialsId) {
        MaterialDetailActivity detail = Robolectric.buildActivity(MaterialDetailActivity.class,
                new Intent().putExtra("materialsId", materialsId)).setup().get();
        // The title loads with the goods, so the test waits for it before pressing buy.
        Backend.idleUntil(() -> ((TextView) detail.findViewById(R.id.tv_material_title)).length() > 0);
        Backend.click(detail.findViewById(R.id.btn_material_buy));
        return detail;
    }

    @Test
    public void buyOpensTheGoodsInItsShop() throws Exception {
        Backend.start();
        MaterialDetailActivity taobao = buy(1001);
        assertEquals("蓝牙耳机 无线降噪", ((TextView) taobao.findViewById(R.id.tv_material_title)).getText().toString());
        // AlibcTrade records the URLs it opens, so the goods page can be checked.
        assertTrue(AlibcTrade.getOpenedUrls().contains("https://item.taobao.example/item.htm?id=1001"));

        buy(1005);
        assertTrue(KeplerApiManager.getWebViewService().getOpenedUrls().contains("https://item.jd.example/1005"));

        Intent pdd = shadowOf(buy(1008)).getNextStartedActivity();
        assertTrue(pdd.getData().toString().startsWith("pddopen://"));
        // %3D is the URL-encoded "=", so goods_id=1008 sits inside an encoded parameter of the
        // intent data.
        assertTrue(pdd.getData().toString().contains("goods_id%3D1008"));
    }
}
