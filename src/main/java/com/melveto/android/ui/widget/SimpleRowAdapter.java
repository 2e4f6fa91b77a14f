/*
 * RecyclerView adapter for a shared row of image, title and subtitle, generic over the item type.
 * It keeps its own item list; a caller-supplied RowBinder maps each item onto the row, usually
 * through RowHolder.show, and an optional OnRowClickListener receives the tapped item. setItems
 * replaces the list and addItems appends to it, each refreshing the whole list.
 */
package com.melveto.android.ui.widget;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melveto.android.R;
import com.melveto.android.utils.StringUtils;
import com.melveto.android.utils.glide.GlideApp;

import java.util.ArrayList;
import java.util.List;

/**
 * 列表页共用的简单行：图片、标题和说明
 */
public class SimpleRowAdapter<T> extends RecyclerView.Adapter<SimpleRowAdapter.RowHolder> {
    /**
     * Items are copied into this list, so later changes to the caller's list do not reach the
     * adapter.
     */
    private final List<T> mItems = new ArrayList<>();
    private final RowBinder<T> mBinder;
    private final OnRowClickListener<T> mListener;

    public SimpleRowAdapter(RowBinder<T> binder, OnRowClickListener<T> listener) {
        mBinder = binder;
        mListener = listener;
    }

    public void setItems(List<T> items) {
        // Clearing before addItems means setItems(null) empties the list and still refreshes.
        mItems.clear();
        addItems(items);
    }

    public void addItems(List<T> items) {
        if (items != null) {
            mItems.addAll(items);
        }
        // Runs even when items is null, so the view is redrawn from the current list either way.
        notifyDataSetChanged();
    }

    @Override
    public RowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; the parent only supplies
        // layout params.
        return new RowHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_simple_row, parent, false));
    }

    @Override
    public void onBindViewHolder(RowHolder holder, int position) {
        T item = mItems.get(position);
        mBinder.bind(holder, item);
        // The lambda captures this position's item; with no listener the click handler is set to
        // null, so a recycled row does not keep a handler from an earlier item.
        holder.itemView.setOnClickListener(mListener == null ? null : v -> mListener.onRowClick(item));
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    public interface RowBinder<T> {
        void bind(RowHolder holder, T item);
    }

    public interface OnRowClickListener<T> {
        void onRowClick(T item);
    }

    public static class RowHolder extends RecyclerView.ViewHolder {
        private final ImageView mImage;
        private final TextView mTitle;
        private final TextView mSubtitle;

        RowHolder(View itemView) {
            super(itemView);
            mImage = itemView.findViewById(R.id.iv_row_image);
            mTitle = itemView.findViewById(R.id.tv_row_title);
            mSubtitle = itemView.findViewById(R.id.tv_row_subtitle);
        }

        /**
         * 没有图片链接时不显示图片
         */
        public void show(String title, String subtitle, String imageUrl) {
            mTitle.setText(title);
            mSubtitle.setText(subtitle);
            // Visibility is set on every bind, so a recycled row that showed an image hides it
            // when the new item has no URL.
            mImage.setVisibility(StringUtils.isNullOrEmpty(imageUrl) ? View.GONE : View.VISIBLE);
            if (!StringUtils.isNullOrEmpty(imageUrl)) {
                GlideApp.with(mImage).load(imageUrl).placeholder(R.drawable.img_placeholder_square).into(mImage);
            }
        }
    }
}
