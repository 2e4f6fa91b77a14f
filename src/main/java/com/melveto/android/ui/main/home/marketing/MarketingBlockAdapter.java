/*
 * Adapter that shows each marketing block as a square item. It inflates the item layout and gives
 * each holder the shared click listener once, at creation. It binds holders with the page id and
 * the block at their position, and forwards attach events to the holder.
 */
package com.melveto.android.ui.main.home.marketing;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.melveto.android.R;
import com.melveto.android.api.model.MarketingBlockDto;
import com.melveto.android.ui.main.home.marketing.listener.OnMarketingBlockClickListener;
import com.melveto.android.ui.main.home.marketing.viewholder.SquareViewHolder;

import java.util.List;

/**
 * 营销模块列表，每个模块显示为方形图片
 */
public class MarketingBlockAdapter extends RecyclerView.Adapter<SquareViewHolder> {
    private final int mPageId;
    private final List<MarketingBlockDto> mBlocks;
    private final OnMarketingBlockClickListener mListener;

    public MarketingBlockAdapter(int pageId, List<MarketingBlockDto> blocks, OnMarketingBlockClickListener listener) {
        mPageId = pageId;
        // The list is kept as given, so the item count follows that list.
        mBlocks = blocks;
        mListener = listener;
    }

    @Override
    public SquareViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        SquareViewHolder holder = new SquareViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_marketing_square, parent, false));
        // Set once per holder, because holders are reused across positions and only the bound
        // block changes.
        holder.setOnMarketingBlockClickListener(mListener);
        return holder;
    }

    @Override
    public void onBindViewHolder(SquareViewHolder holder, int position) {
        holder.bind(mPageId, mBlocks.get(position));
    }

    @Override
    public int getItemCount() {
        return mBlocks.size();
    }

    @Override
    public void onViewAttachedToWindow(SquareViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        // 模块显示时统计曝光
        holder.onViewAttachedToWindow();
    }
}
