/*
 * Callback for a category title tap, passing the tapped category's id.
 */
package com.melveto.android.ui.main.privilege.listener;

/**
 * 特权分类标题的点击
 */
public interface OnPrivilegeCategoryTitleClickListener {
    void onPrivilegeCategoryTitleClicked(int privilegeCategoryId);
}
