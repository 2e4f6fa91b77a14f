/*
 * Builds a SuperCardDialog whose two buttons have fixed localized labels; callers attach listeners
 * through the nested Builder and call build to get the dialog.
 */
package com.melveto.android.ui.main.widget;

import android.content.Context;

import com.melveto.android.R;
import com.melveto.android.ui.widget.SuperCardDialog;

/**
 * 版本更新弹窗
 */
public class UpdateDialog extends SuperCardDialog {

    /**
     * Private, so an instance comes only from Builder.build, which hands its settings to the base
     * dialog.
     */
    private UpdateDialog(Context context, Builder builder) {
        super(context, builder);
    }

    public static class Builder extends BaseBuilder<Builder, UpdateDialog> {

        public Builder(Context context) {
            super(context);
        }

        public Builder setOnCancelClickListener(OnButtonClickListener listener) {
            return setNegativeButton(context.getString(R.string.update_cancel), listener);
        }

        public Builder setOnUpdateClickListener(OnButtonClickListener listener) {
            return setPositiveButton(context.getString(R.string.update_now), listener);
        }

        @Override
        public UpdateDialog build() {
            return new UpdateDialog(context, this);
        }
    }
}
