/*
 * Card-style dialog with an optional title, message and negative and positive buttons, configured
 * through a generic builder. BaseBuilder collects the settings, a subclass's build passes the
 * builder to the constructor, and the constructor fills the layout once; any part left null keeps
 * the layout's own visibility. Buttons only call their listener with the dialog, so a listener
 * that wants the dialog closed must dismiss it itself.
 */
package com.melveto.android.ui.widget;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;

import com.melveto.android.R;

/**
 * 通用弹窗：标题、内容和两个按钮。按钮只回调监听，不会自己关闭弹窗。
 */
public class SuperCardDialog extends AppCompatDialog {
    private final TextView mTvMessage;

    /**
     * Reads the builder's private fields directly, which Java allows because BaseBuilder is nested
     * in this class.
     */
    protected SuperCardDialog(Context context, BaseBuilder<?, ?> builder) {
        super(context, R.style.DialogTheme);
        setContentView(R.layout.dialog_super_card);
        // The builder defaults cancelable to true, so the back key closes the dialog unless
        // setCancelable(false) was called.
        setCancelable(builder.cancelable);
        showText(findViewById(R.id.tv_dialog_title), builder.title);
        mTvMessage = findViewById(R.id.tv_dialog_message);
        showText(mTvMessage, builder.message);
        showButton(findViewById(R.id.btn_dialog_negative), builder.negative, builder.onNegative);
        showButton(findViewById(R.id.btn_dialog_positive), builder.positive, builder.onPositive);
    }

    public TextView getMessageTextView() {
        return mTvMessage;
    }

    private static void showText(TextView textView, String text) {
        // Only a non-null text makes the view visible; null leaves the view as the layout declares
        // it.
        if (text != null) {
            textView.setText(text);
            textView.setVisibility(View.VISIBLE);
        }
    }

    private void showButton(Button button, String text, OnButtonClickListener listener) {
        // A button without text is skipped and its listener ignored; when text is given the
        // listener must be non-null, since the click calls it unguarded.
        if (text != null) {
            showText(button, text);
            // Passes this dialog as the DialogInterface so the listener can dismiss it.
            button.setOnClickListener(v -> listener.onClick(this));
        }
    }

    public interface OnButtonClickListener {
        void onClick(DialogInterface dialog);
    }

    /**
     * 三种弹窗共用的Builder
     */
    public abstract static class BaseBuilder<B extends BaseBuilder<B, D>, D extends SuperCardDialog> {
        protected final Context context;
        private String title;
        private String message;
        private boolean cancelable = true;
        private String negative;
        private String positive;
        private OnButtonClickListener onNegative;
        private OnButtonClickListener onPositive;

        protected BaseBuilder(Context context) {
            this.context = context;
        }

        @SuppressWarnings("unchecked")
        private B self() {
            // The unchecked cast holds as long as each subclass passes itself as B, as every
            // builder here does.
            return (B) this;
        }

        public B setTitle(String title) {
            this.title = title;
            return self();
        }

        public B setMessage(String message) {
            this.message = message;
            return self();
        }

        public B setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return self();
        }

        /**
         * Protected so each dialog decides which button setters it exposes; Builder and
         * ClickBuilder re-export them under their own names.
         */
        protected B setNegativeButton(String text, OnButtonClickListener listener) {
            negative = text;
            onNegative = listener;
            return self();
        }

        protected B setPositiveButton(String text, OnButtonClickListener listener) {
            positive = text;
            onPositive = listener;
            return self();
        }

        public abstract D build();
    }

    public static class Builder extends BaseBuilder<Builder, SuperCardDialog> {

        public Builder(Context context) {
            super(context);
        }

        public Builder setNegative(String text, OnButtonClickListener listener) {
            return setNegativeButton(text, listener);
        }

        public Builder setPositive(String text, OnButtonClickListener listener) {
            return setPositiveButton(text, listener);
        }

        @Override
        public SuperCardDialog build() {
            return new SuperCardDialog(context, this);
        }
    }
}
