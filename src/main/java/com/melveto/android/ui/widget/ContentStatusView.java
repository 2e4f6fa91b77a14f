/*
 * Overlay that covers content with a centered gray message on white while loading, empty or
 * failed, and hides itself for CONTENT. Callers switch it only through setStatus, which keeps the
 * stored status, the visibility and the text in step.
 */
package com.melveto.android.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.melveto.android.R;

/**
 * 内容状态：加载中、空、出错时盖在内容上显示提示，有内容时隐藏
 */
public class ContentStatusView extends FrameLayout {
    public enum Status {
        LOADING,
        EMPTY,
        ERROR,
        CONTENT
    }

    private final TextView mTvMessage;
    private Status mStatus = Status.CONTENT;

    public ContentStatusView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.WHITE);
        mTvMessage = new TextView(context);
        mTvMessage.setGravity(Gravity.CENTER);
        mTvMessage.setTextColor(Color.GRAY);
        addView(mTvMessage, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Starts hidden to match the initial CONTENT status.
        setVisibility(GONE);
    }

    public Status getStatus() {
        return mStatus;
    }

    public void setStatus(Status status) {
        mStatus = status;
        setVisibility(status == Status.CONTENT ? GONE : VISIBLE);
        // For CONTENT the view is gone, but the chained choice still falls through to the error
        // string as its text.
        mTvMessage.setText(status == Status.LOADING ? R.string.status_loading
                : status == Status.EMPTY ? R.string.status_empty : R.string.status_error);
    }
}
