/*
 * Dialog with cancel and confirm buttons that adapts two named listener interfaces onto
 * SuperCardDialog's generic button callbacks. ClickBuilder adds setNegative and setPositive to any
 * builder subclass, and Builder is the concrete one that builds a plain NormalDialog;
 * ExitConfirmDialog reuses ClickBuilder the same way.
 */
package com.melveto.android.ui.widget;

import android.content.Context;
import android.content.DialogInterface;

/**
 * 普通提示弹窗，按钮监听分为取消和确定
 */
public class NormalDialog extends SuperCardDialog {

    protected NormalDialog(Context context, BaseBuilder<?, ?> builder) {
        super(context, builder);
    }

    public interface OnNegativeClickListener {
        void onNegativeClicked(DialogInterface dialog);
    }

    public interface OnPositiveClickListener {
        void onPositiveClicked(DialogInterface dialog);
    }

    /**
     * The self-referential B parameter lets each setter return the concrete builder type, so
     * chained calls keep subclass methods.
     */
    protected abstract static class ClickBuilder<B extends ClickBuilder<B, D>, D extends SuperCardDialog> extends BaseBuilder<B, D> {

        protected ClickBuilder(Context context) {
            super(context);
        }

        public B setNegative(String text, OnNegativeClickListener listener) {
            // The method reference is evaluated immediately, so a null listener throws here rather
            // than at click time.
            return setNegativeButton(text, listener::onNegativeClicked);
        }

        public B setPositive(String text, OnPositiveClickListener listener) {
            return setPositiveButton(text, listener::onPositiveClicked);
        }
    }

    public static class Builder extends ClickBuilder<Builder, NormalDialog> {

        public Builder(Context context) {
            super(context);
        }

        @Override
        public NormalDialog build() {
            return new NormalDialog(context, this);
        }
    }
}
