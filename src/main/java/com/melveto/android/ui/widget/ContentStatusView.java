package com.melveto.android.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * 内容状态：加载中、空、出错、内容
 */
public class ContentStatusView extends FrameLayout {

    public ContentStatusView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
