/*
 * Exit confirmation dialog that reuses NormalDialog's layout and its cancel and confirm listeners.
 * Instances come only from its Builder, whose build passes the collected settings to the private
 * constructor.
 */
package com.melveto.android.ui.widget;

import android.content.Context;

/**
 * 退出确认弹窗
 */
public class ExitConfirmDialog extends NormalDialog {

    private ExitConfirmDialog(Context context, Builder builder) {
        super(context, builder);
    }

    public static class Builder extends ClickBuilder<Builder, ExitConfirmDialog> {

        public Builder(Context context) {
            super(context);
        }

        @Override
        public ExitConfirmDialog build() {
            return new ExitConfirmDialog(context, this);
        }
    }
}
