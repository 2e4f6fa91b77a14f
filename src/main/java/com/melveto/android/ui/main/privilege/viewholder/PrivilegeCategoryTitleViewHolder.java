/*
 * Renders one row of a privilege category title list. bind picks the row's look from its selection
 * and position flags. The selected row shows a highlighted, scrolling title. Unselected rows get a
 * top, bottom or top-and-bottom shaped background where they touch the selected row or an end of
 * the list. Taps report the row's category id to a listener that can be set at any time.
 */
package com.melveto.android.ui.main.privilege.viewholder;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindDrawable;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.melveto.android.R;
import com.melveto.android.api.model.PrivilegeCategoryDto;
import com.melveto.android.ui.main.privilege.listener.OnPrivilegeCategoryTitleClickListener;
import com.melveto.android.ui.widget.MarqueeTextView;

/**
 * 类描述：特权分类标题
 */
public class PrivilegeCategoryTitleViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.tv_privilege_category_title)
    MarqueeTextView mTvTitle;

    /**
     * These drawables are loaded once per holder and reused on every bind.
     */
    @BindDrawable(R.drawable.img_background_privilege_category_title_selected)
    Drawable mSelectedBackgroundDrawable;
    @BindDrawable(R.drawable.shape_background_privilege_category_title_unselected_top)
    Drawable mTopUnselectedBackgroundDrawable;
    @BindDrawable(R.drawable.shape_background_privilege_category_title_unselected_bottom)
    Drawable mBottomUnselectedBackgroundDrawable;
    @BindDrawable(R.drawable.shape_background_privilege_category_title_unselected_top_and_bottom)
    Drawable mTopAndBottomUnselectedBackgroundDrawable;

    private OnPrivilegeCategoryTitleClickListener mOnPrivilegeCategoryTitleClickListener;

    public PrivilegeCategoryTitleViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    public void bind(PrivilegeCategoryDto privilegeCategoryDto, boolean isFirst,
                     boolean isNextSelected, boolean isSelected,
                     boolean isLast, boolean isPreviousSelected) {
        // Both branches set the background, text size, colour, title background and marquee state,
        // so a recycled holder keeps nothing from its last row.
        if (isSelected) {
            itemView.setBackground(null);
            mTvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            mTvTitle.setTextColor(Color.parseColor("#ECD5B1"));
            mTvTitle.setBackground(mSelectedBackgroundDrawable);
            mTvTitle.start();
        } else {
            // The checks run in this order and the first match wins: next selected, then first,
            // then last, then previous selected. Example: for rows A, B, C with B selected, A
            // (first, with next selected) gets the bottom drawable. C, if it is last, also gets
            // the bottom drawable, because isLast is tested before isPreviousSelected. A C that is
            // not last gets the top drawable.
            if (isNextSelected) {
                if (isPreviousSelected) {
                    itemView.setBackground(mTopAndBottomUnselectedBackgroundDrawable);
                } else {
                    itemView.setBackground(mBottomUnselectedBackgroundDrawable);
                }
            } else if (isFirst) {
                if (isLast) {
                    itemView.setBackground(mTopAndBottomUnselectedBackgroundDrawable);
                } else {
                    itemView.setBackground(mTopUnselectedBackgroundDrawable);
                }
            } else if (isLast) {
                itemView.setBackground(mBottomUnselectedBackgroundDrawable);
            } else if (isPreviousSelected) {
                itemView.setBackground(mTopUnselectedBackgroundDrawable);
            } else {
                itemView.setBackgroundColor(Color.WHITE);
            }
            mTvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            mTvTitle.setTextColor(Color.parseColor("#787980"));
            mTvTitle.setBackground(null);
            mTvTitle.stop();
        }
        mTvTitle.setText(privilegeCategoryDto.getTitle());
        // A new click handler is set on each bind, so a tap reports the id of the category bound
        // last; the listener field is read at tap time.
        itemView.setOnClickListener(v -> {
            if (mOnPrivilegeCategoryTitleClickListener != null) {
                mOnPrivilegeCategoryTitleClickListener.onPrivilegeCategoryTitleClicked(privilegeCategoryDto.getPrivilegeCategoryId());
            }
        });
    }

    public void setOnPrivilegeCategoryTitleClickListener(OnPrivilegeCategoryTitleClickListener onPrivilegeCategoryTitleClickListener) {
        mOnPrivilegeCategoryTitleClickListener = onPrivilegeCategoryTitleClickListener;
    }
}
