/*
 * ButterKnife binding for MainActivity. It looks up the bottom navigation and the pager in a
 * source view, failing if either is missing or of the wrong type. Unbind clears both fields and
 * its own reference.
 */
package com.melveto.android.ui.main;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.melveto.android.R;
import com.melveto.android.ui.main.widget.FxViewPager;

/**
 * Binds MainActivity's bottom navigation and pager.
 */
public class MainActivity_ViewBinding implements Unbinder {
    private MainActivity target;

    public MainActivity_ViewBinding(MainActivity target) {
        // With no source view given, the window's decor view is searched, so the content view must
        // already be set.
        this(target, target.getWindow().getDecorView());
    }

    public MainActivity_ViewBinding(MainActivity target, View source) {
        this.target = target;

        target.mBvMain = Utils.findRequiredViewAsType(source, R.id.bv_main, "field 'mBvMain'", BottomNavigationView.class);
        target.mVpMain = Utils.findRequiredViewAsType(source, R.id.vp_main, "field 'mVpMain'", FxViewPager.class);
    }

    @Override
    public void unbind() {
        MainActivity target = this.target;
        // A second unbind throws, because the target was cleared by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mBvMain = null;
        target.mVpMain = null;
    }
}
