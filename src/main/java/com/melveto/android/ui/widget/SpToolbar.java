/*
 * Title bar inflated from a layout with a back button and a title. The first title comes from the
 * view's contentDescription in XML and setTitle can replace it.
 */
package com.melveto.android.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.melveto.android.R;

/**
 * 标题栏：返回按钮和标题，标题取自布局里的contentDescription
 */
public class SpToolbar extends FrameLayout {
    private final TextView mTvTitle;

    public SpToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflates into this FrameLayout, so the layout's views become its children and the
        // findViewById calls below find them.
        LayoutInflater.from(context).inflate(R.layout.widget_sp_toolbar, this);
        mTvTitle = findViewById(R.id.tv_sp_toolbar_title);
        mTvTitle.setText(getContentDescription());
    }

    public void setTitle(CharSequence title) {
        mTvTitle.setText(title);
    }

    public void setOnToolbarBackClickListener(OnToolbarBackClickListener listener) {
        // Each call replaces the previous back listener; a null listener throws when the button is
        // tapped.
        findViewById(R.id.iv_sp_toolbar_back).setOnClickListener(v -> listener.onBackClicked());
    }

    public interface OnToolbarBackClickListener {
        void onBackClicked();
    }
}
