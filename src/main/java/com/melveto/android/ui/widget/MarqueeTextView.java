/*
 * Single-line text view whose marquee scrolling is switched on by start and off by stop.
 */
package com.melveto.android.ui.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 单行跑马灯文字，start()开始滚动，stop()停止
 */
public class MarqueeTextView extends AppCompatTextView {

    public MarqueeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSingleLine(true);
        // -1 repeats the marquee without limit.
        setMarqueeRepeatLimit(-1);
    }

    public void start() {
        setEllipsize(TextUtils.TruncateAt.MARQUEE);
        // A marquee only scrolls while the view is selected, so selection is set together with the
        // ellipsize mode.
        setSelected(true);
    }

    public void stop() {
        // Stopping falls back to an end ellipsis, so long text stays truncated instead of
        // scrolling.
        setEllipsize(TextUtils.TruncateAt.END);
        setSelected(false);
    }
}
