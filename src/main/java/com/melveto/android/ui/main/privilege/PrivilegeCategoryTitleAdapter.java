/*
 * Adapter for the category title column. Each title is bound with its category and flags for being
 * first, selected or last, and for whether the item directly below or directly above is the
 * selected one. This lets the selected title's neighbours draw a matching background.
 */
package com.melveto.android.ui.main.privilege;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.melveto.android.R;
import com.melveto.android.api.model.PrivilegeCategoryDto;
import com.melveto.android.ui.main.privilege.listener.OnPrivilegeCategoryTitleClickListener;
import com.melveto.android.ui.main.privilege.viewholder.PrivilegeCategoryTitleViewHolder;

import java.util.List;

/**
 * 特权分类标题列，每个标题按选中项和相邻项取背景
 */
public class PrivilegeCategoryTitleAdapter extends RecyclerView.Adapter<PrivilegeCategoryTitleViewHolder> {
    private final List<PrivilegeCategoryDto> mCategories;
    private final OnPrivilegeCategoryTitleClickListener mListener;
    /**
     * Defaults to 0, the first title, until setSelectedPosition is called.
     */
    private int mSelectedPosition;

    public PrivilegeCategoryTitleAdapter(List<PrivilegeCategoryDto> categories, OnPrivilegeCategoryTitleClickListener listener) {
        mCategories = categories;
        mListener = listener;
    }

    public void setSelectedPosition(int position) {
        mSelectedPosition = position;
        // A full refresh, because the old selection, the new selection and the neighbours of each
        // all change flags.
        notifyDataSetChanged();
    }

    @Override
    public PrivilegeCategoryTitleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        PrivilegeCategoryTitleViewHolder holder = new PrivilegeCategoryTitleViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_privilege_category_title, parent, false));
        holder.setOnPrivilegeCategoryTitleClickListener(mListener);
        return holder;
    }

    @Override
    public void onBindViewHolder(PrivilegeCategoryTitleViewHolder holder, int position) {
        // Example with selected position 2 and four items: item 1 gets the next-is-selected flag,
        // item 2 the selected flag, and item 3 both previous-is-selected and last.
        holder.bind(mCategories.get(position), position == 0, position + 1 == mSelectedPosition,
                position == mSelectedPosition, position == mCategories.size() - 1, position - 1 == mSelectedPosition);
    }

    @Override
    public int getItemCount() {
        return mCategories.size();
    }
}
