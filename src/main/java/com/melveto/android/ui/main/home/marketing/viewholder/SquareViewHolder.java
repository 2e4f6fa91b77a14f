/*
 * Shows up to four marketing images in a square layout and reports them to Tracker. bind first
 * clears whatever the last bind left behind. It then loads each entry that has an image URL into
 * the next free slot, using a rounded-corner Glide request and a tap handler that calls the
 * listener and logs with code 2. The page id and entry list kept by bind are later read by
 * onViewAttachedToWindow, which logs every kept entry with code 1 each time the view attaches.
 */
package com.melveto.android.ui.main.home.marketing.viewholder;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindViews;
import butterknife.ButterKnife;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.melveto.android.R;
import com.melveto.android.api.model.BlockDetailDto;
import com.melveto.android.api.model.Image;
import com.melveto.android.api.model.MarketingBlockDto;
import com.melveto.android.track.Tracker;
import com.melveto.android.ui.base.BaseTackerViewHolder;
import com.melveto.android.ui.main.home.marketing.listener.OnMarketingBlockClickListener;
import com.melveto.android.utils.StringUtils;
import com.melveto.android.utils.UIUtils;
import com.melveto.android.utils.ViewUtils;
import com.melveto.android.utils.glide.GlideApp;

import java.util.List;

/**
 * 类描述：方形
 */
public class SquareViewHolder extends BaseTackerViewHolder {

    /**
     * Slots are filled in this id order, and the list holds four views, so at most four entries
     * are shown per bind.
     */
    @BindViews({R.id.iv_square_img_1, R.id.iv_square_img_2, R.id.iv_square_img_3, R.id.iv_square_img_4})
    List<ImageView> mIvSquareImgList;

    private OnMarketingBlockClickListener mOnMarketingBlockClickListener;

    // 未绑定时的页面 ID
    private int mPageId = -999999999;
    /**
     * Set only by a bind whose list is non-empty; while it is null, attaching logs nothing.
     */
    private List<BlockDetailDto> mBlockDetailList;

    public SquareViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    public void setOnMarketingBlockClickListener(OnMarketingBlockClickListener onMarketingBlockClickListener) {
        mOnMarketingBlockClickListener = onMarketingBlockClickListener;
    }

    public void bind(int pageId, MarketingBlockDto marketingBlockDto) {
        if (marketingBlockDto == null) {
            return;
        }
        // For page id 15 the background is left as it is; any other id paints it white.
        if (pageId != 15) {
            itemView.setBackgroundColor(Color.WHITE);
        }
        // A rebound holder first drops the list, images and taps of its last bind, so a holder
        // bound without entries logs nothing on attach.
        mBlockDetailList = null;
        for (ImageView imageView : mIvSquareImgList) {
            GlideApp.with(imageView).clear(imageView);
            imageView.setOnClickListener(null);
        }
        List<BlockDetailDto> blockDetailList = marketingBlockDto.getBlockDetailList();
        if (blockDetailList == null || blockDetailList.isEmpty()) {
            return;
        }
        // mPageId changes only here, so a bind with an empty list leaves the old page id in place;
        // attach still logs nothing because the list is null.
        mPageId = pageId;
        mBlockDetailList = blockDetailList;

        // index counts filled slots, not list positions, and advances only when an entry has an
        // image URL. Example: with six entries where the second has no URL, slots 0 to 3 get
        // entries 1, 3, 4 and 5, and entry 6 ends the loop at the size check.
        int index = 0;
        for (BlockDetailDto blockDetailDto : blockDetailList) {
            if (index >= mIvSquareImgList.size()) {
                return;
            }
            if (blockDetailDto == null) {
                continue;
            }
            Image image = blockDetailDto.getImage();
            if (image != null && !StringUtils.isNullOrEmpty(image.getUrl())) {
                GlideApp.with(mIvSquareImgList.get(index)).load(image.getUrl())
                        .transform(new RoundedCorners(UIUtils.dp2px(itemView.getContext(), 4)))
                        .placeholder(R.drawable.img_placeholder_square)
                        .error(R.drawable.img_placeholder_square).into(mIvSquareImgList.get(index));
                // The handler captures this bind's pageId and entry but reads the listener field
                // at tap time, so a listener set after bind still gets the tap.
                mIvSquareImgList.get(index).setOnClickListener(v -> {
                    // A tap rejected by isFastClick neither notifies the listener nor logs.
                    if (ViewUtils.isFastClick()) {
                        return;
                    }
                    if (mOnMarketingBlockClickListener != null) {
                        mOnMarketingBlockClickListener.onBlockDetailClicked(marketingBlockDto, blockDetailDto);
                    }
                    Tracker.getInstance().logMarketingBlock(2, pageId, blockDetailDto.getBlockDetailId());
                });
                index++;
            }
        }
    }

    @Override
    public void onViewAttachedToWindow() {
        // Every entry of the last bound list is logged each time the view is attached, including
        // entries that got no slot; null entries, which bind skips, are skipped here too.
        if (mPageId != -999999999 && mBlockDetailList != null) {
            for (BlockDetailDto blockDetailDto : mBlockDetailList) {
                if (blockDetailDto == null) {
                    continue;
                }
                Tracker.getInstance().logMarketingBlock(1, mPageId, blockDetailDto.getBlockDetailId());
            }
        }
    }

}
