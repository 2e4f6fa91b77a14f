/*
 * Two-level flash-sale screen. onCreate requests the list of sale batches. showNodes puts them in
 * a one-row header and at once loads the goods of the first batch; tapping another batch loads its
 * goods into the lower list. Tapping a goods row hands it to LinkDispatcher with the source
 * position from the intent. The goods adapter is one field shared by every load, so each response
 * replaces the rows.
 */
package com.melveto.android.ui.sale;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melveto.android.App;
import com.melveto.android.R;
import com.melveto.android.api.ApiHelper;
import com.melveto.android.api.ApiSubscriber;
import com.melveto.android.api.exception.ApiException;
import com.melveto.android.api.model.SeckillGoods;
import com.melveto.android.api.request.SeckillGoodsRequest;
import com.melveto.android.api.request.SeckillNodeRequest;
import com.melveto.android.api.response.SeckillGoodsResponse;
import com.melveto.android.api.response.SeckillNodeResponse;
import com.melveto.android.constants.SourcePosition;
import com.melveto.android.ui.base.BaseActivity;
import com.melveto.android.ui.widget.SimpleRowAdapter;
import com.melveto.android.ui.widget.SpToolbar;
import com.melveto.android.ui.widget.ToastCompat;
import com.melveto.android.utils.LinkDispatcher;
import com.melveto.android.utils.RxUtils;

import java.util.List;

/**
 * 秒杀列表：上方是秒杀批次，下方是所选批次的商品
 */
public class FlashSaleActivity extends BaseActivity {
    /**
     * Key that start writes and onGoodsClicked reads back.
     */
    private static final String EXTRA_POSITION = "position";
    private static final int BIZ_TYPE_FLASH_SALE = 23;

    /**
     * A field, so any batch tap can refill it. getImage() must not be null for any goods item.
     */
    private final SimpleRowAdapter<SeckillGoods> mGoodsAdapter = new SimpleRowAdapter<>((holder, goods) ->
            holder.show(goods.getTitle(), goods.getDescription(), goods.getImage().getUrl()), this::onGoodsClicked);

    public static void start(Context context, SourcePosition position) {
        context.startActivity(new Intent(context, FlashSaleActivity.class).putExtra(EXTRA_POSITION, position));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_simple_list);
        SpToolbar toolbar = findViewById(R.id.sp_toolbar_list);
        toolbar.setTitle(getString(R.string.flash_sale_title));
        toolbar.setOnToolbarBackClickListener(this::finish);
        RecyclerView goods = findViewById(R.id.rv_list);
        goods.setLayoutManager(new LinearLayoutManager(this));
        goods.setAdapter(mGoodsAdapter);
        ApiHelper.getInstance().getSuperCardApi()
                .getSeckillNodeList(new SeckillNodeRequest())
                .compose(RxUtils.singleIOToMain())
                .compose(RxUtils.handleApiResult())
                .subscribe(new ApiSubscriber<SeckillNodeResponse>() {
                    @Override
                    public void onSuccess(SeckillNodeResponse response) {
                        showNodes(response.getNodeList());
                    }

                    @Override
                    protected void onError(ApiException e) {
                        ToastCompat.makeText(App.getInstance(), e.getMessage(), Toast.LENGTH_SHORT);
                    }
                });
    }

    private void showNodes(List<SeckillNodeResponse.SeckillNode> nodes) {
        // With no batches the header stays hidden and no goods request is made; nodes.get(0) below
        // depends on this check.
        if (nodes.isEmpty()) {
            return;
        }
        // Each header cell shows the batch title and status text; tapping a cell loads that
        // batch's goods.
        SimpleRowAdapter<SeckillNodeResponse.SeckillNode> adapter = new SimpleRowAdapter<>((holder, node) ->
                holder.show(node.getTitle(), node.getStatus(), null), node -> loadGoods(node.getNodeId()));
        RecyclerView header = findViewById(R.id.rv_list_header);
        header.setVisibility(View.VISIBLE);
        // The span count equals the number of batches, so all of them share one row; for example,
        // 4 batches give 4 equal columns.
        header.setLayoutManager(new GridLayoutManager(this, nodes.size()));
        header.setAdapter(adapter);
        adapter.setItems(nodes);
        // Shows the first batch's goods without waiting for a tap.
        loadGoods(nodes.get(0).getNodeId());
    }

    private void loadGoods(int nodeId) {
        ApiHelper.getInstance().getSuperCardApi()
                .getSeckillGoodsList(new SeckillGoodsRequest(nodeId))
                .compose(RxUtils.singleIOToMain())
                .compose(RxUtils.handleApiResult())
                .subscribe(new ApiSubscriber<SeckillGoodsResponse>() {
                    @Override
                    public void onSuccess(SeckillGoodsResponse response) {
                        // Replaces the previous batch's goods instead of appending to them.
                        mGoodsAdapter.setItems(response.getGoodsList());
                    }

                    @Override
                    protected void onError(ApiException e) {
                        ToastCompat.makeText(App.getInstance(), e.getMessage(), Toast.LENGTH_SHORT);
                    }
                });
    }

    private void onGoodsClicked(SeckillGoods goods) {
        // Forwards the intent's position, the screen's fixed business type, 0, the goods'
        // privilege id and the goods object.
        LinkDispatcher.dispatchFlashSale(this, (SourcePosition) getIntent().getSerializableExtra(EXTRA_POSITION),
                BIZ_TYPE_FLASH_SALE, 0, goods.getPrivilegeId(), goods);
    }
}
