/*
 * RecyclerView holder with an empty hook that adapters call when its item attaches, so subclasses
 * can record exposure.
 */
package com.melveto.android.ui.base;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 可统计曝光的ViewHolder，适配器在视图显示时调用onViewAttachedToWindow()
 */
public class BaseTackerViewHolder extends RecyclerView.ViewHolder {

    public BaseTackerViewHolder(View itemView) {
        super(itemView);
    }

    public void onViewAttachedToWindow() {
    }
}
