/*
 * Looks up the four square image views of a SquareViewHolder item and hands them to its list
 * field, then clears that field again on unbind.
 */
package com.melveto.android.ui.main.home.marketing.viewholder;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melveto.android.R;

public class SquareViewHolder_ViewBinding implements Unbinder {
    private SquareViewHolder target;

    public SquareViewHolder_ViewBinding(SquareViewHolder target, View source) {
        this.target = target;

        // Each lookup requires a view with that id and of ImageView type; the list keeps the ids'
        // order, which bind uses as the slot order.
        target.mIvSquareImgList = Utils.listFilteringNull(
                Utils.findRequiredViewAsType(source, R.id.iv_square_img_1, "field 'mIvSquareImgList'", ImageView.class),
                Utils.findRequiredViewAsType(source, R.id.iv_square_img_2, "field 'mIvSquareImgList'", ImageView.class),
                Utils.findRequiredViewAsType(source, R.id.iv_square_img_3, "field 'mIvSquareImgList'", ImageView.class),
                Utils.findRequiredViewAsType(source, R.id.iv_square_img_4, "field 'mIvSquareImgList'", ImageView.class));
    }

    @Override
    public void unbind() {
        SquareViewHolder target = this.target;
        // unbind works once: a second call throws, because the target reference is cleared on the
        // first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mIvSquareImgList = null;
    }
}
