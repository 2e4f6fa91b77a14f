/*
 * Fluent builder for styled text tied to one TextView: each append starts a new segment and
 * records its start, and each style call spans from that start to the current end. create puts the
 * result into the TextView and returns it.
 */
package com.melveto.android.utils;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

/**
 * 按段拼接带样式的文字，样式作用于最后append的一段，create()写入TextView
 */
public class SpanUtils {
    private final TextView mTextView;
    private final SpannableStringBuilder mBuilder = new SpannableStringBuilder();
    private int mStart;

    private SpanUtils(TextView textView) {
        mTextView = textView;
    }

    public static SpanUtils with(TextView textView) {
        return new SpanUtils(textView);
    }

    public SpanUtils append(CharSequence text) {
        // Recorded before appending, so the segment runs from the old length to the new one; e.g.
        // after "ab", append("cd") makes styles cover 2 to 4.
        mStart = mBuilder.length();
        mBuilder.append(text);
        return this;
    }

    public SpanUtils setForegroundColor(int color) {
        return setSpan(new ForegroundColorSpan(color));
    }

    public SpanUtils setFontSize(int size, boolean isSp) {
        return setSpan(new AbsoluteSizeSpan(size, isSp));
    }

    public SpanUtils setClickSpan(ClickableSpan clickSpan) {
        // A ClickableSpan only receives taps when the TextView uses LinkMovementMethod.
        mTextView.setMovementMethod(LinkMovementMethod.getInstance());
        return setSpan(clickSpan);
    }

    private SpanUtils setSpan(Object span) {
        // EXCLUSIVE_EXCLUSIVE keeps the style from spreading to text inserted at either edge
        // later; several style calls after one append stack on the same segment.
        mBuilder.setSpan(span, mStart, mBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return this;
    }

    public SpannableStringBuilder create() {
        mTextView.setText(mBuilder);
        return mBuilder;
    }
}
