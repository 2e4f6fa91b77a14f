/*
 * ButterKnife binding for MemberFragment's X5WebView. The constructor looks it up in the source
 * view, failing if it is missing or of the wrong type. Unbind clears it and the binding's own
 * reference.
 */
package com.melveto.android.ui.main.member;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melveto.android.R;
import com.melveto.android.ui.widget.x5.X5WebView;

/**
 * Binds MemberFragment's web view.
 */
public class MemberFragment_ViewBinding implements Unbinder {
    private MemberFragment target;

    public MemberFragment_ViewBinding(MemberFragment target, View source) {
        this.target = target;

        target.mX5WebView = Utils.findRequiredViewAsType(source, R.id.x5WebView, "field 'mX5WebView'", X5WebView.class);
    }

    @Override
    public void unbind() {
        MemberFragment target = this.target;
        // Calling unbind twice throws, because the reference is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mX5WebView = null;
    }
}
