/*
 * Binds the title text view and the four background drawables of a
 * PrivilegeCategoryTitleViewHolder from its item view, and clears the text view reference on
 * unbind.
 */
package com.melveto.android.ui.main.privilege.viewholder;

import android.content.Context;
import android.view.View;

import androidx.core.content.ContextCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melveto.android.R;
import com.melveto.android.ui.widget.MarqueeTextView;

public class PrivilegeCategoryTitleViewHolder_ViewBinding implements Unbinder {
    private PrivilegeCategoryTitleViewHolder target;

    public PrivilegeCategoryTitleViewHolder_ViewBinding(PrivilegeCategoryTitleViewHolder target, View source) {
        this.target = target;

        // This is a required lookup: the row layout must hold a view with this id, and that view
        // must be a MarqueeTextView.
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_privilege_category_title, "field 'mTvTitle'", MarqueeTextView.class);

        // The drawables are fetched from the item view's context, with each binding loading all
        // four again.
        Context context = source.getContext();
        target.mSelectedBackgroundDrawable = ContextCompat.getDrawable(context, R.drawable.img_background_privilege_category_title_selected);
        target.mTopUnselectedBackgroundDrawable = ContextCompat.getDrawable(context, R.drawable.shape_background_privilege_category_title_unselected_top);
        target.mBottomUnselectedBackgroundDrawable = ContextCompat.getDrawable(context, R.drawable.shape_background_privilege_category_title_unselected_bottom);
        target.mTopAndBottomUnselectedBackgroundDrawable = ContextCompat.getDrawable(context, R.drawable.shape_background_privilege_category_title_unselected_top_and_bottom);
    }

    @Override
    public void unbind() {
        PrivilegeCategoryTitleViewHolder target = this.target;
        // unbind works once: a second call throws because target is nulled here. Only mTvTitle is
        // cleared; the drawable fields keep their values.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvTitle = null;
    }
}
