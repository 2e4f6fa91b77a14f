/*
 * Dialog that shows clipboard text with cancel and search buttons. It reuses a shared dialog
 * layout and makes the title, message and both buttons visible with clipboard labels. On search it
 * passes the message text currently shown to the listener. Cancel dismisses the dialog; search
 * does not, which leaves dismissing to the listener.
 */
package com.melveto.android.ui.main.widget;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;

import com.melveto.android.R;

/**
 * 剪贴板内容搜索弹窗
 */
public class ClipboardDialog extends AppCompatDialog {
    private final TextView mTvMessage;
    private OnSearchClickListener mOnSearchClickListener;

    public ClipboardDialog(Context context) {
        super(context, R.style.DialogTheme);
        setContentView(R.layout.dialog_super_card);
        TextView title = findViewById(R.id.tv_dialog_title);
        title.setText(R.string.clipboard_title);
        title.setVisibility(View.VISIBLE);
        mTvMessage = findViewById(R.id.tv_dialog_message);
        mTvMessage.setVisibility(View.VISIBLE);
        Button cancel = findViewById(R.id.btn_dialog_negative);
        cancel.setText(R.string.dialog_negative);
        cancel.setVisibility(View.VISIBLE);
        cancel.setOnClickListener(v -> dismiss());
        Button search = findViewById(R.id.btn_dialog_positive);
        search.setText(R.string.clipboard_search);
        search.setVisibility(View.VISIBLE);
        // With no listener set, search does nothing; the text is read at click time, so
        // setClipboardText can change it after construction.
        search.setOnClickListener(v -> {
            if (mOnSearchClickListener != null) {
                mOnSearchClickListener.onSearchClick(mTvMessage.getText().toString());
            }
        });
    }

    /**
     * Sets the text that the search button later passes to the listener.
     */
    public void setClipboardText(String text) {
        mTvMessage.setText(text);
    }

    public void setOnSearchClickListener(OnSearchClickListener onSearchClickListener) {
        mOnSearchClickListener = onSearchClickListener;
    }

    public interface OnSearchClickListener {
        void onSearchClick(String keywords);
    }
}
