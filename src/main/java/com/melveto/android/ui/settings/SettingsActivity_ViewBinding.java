/*
 * Binds the settings screen's views and click handlers onto a SettingsActivity for ButterKnife,
 * and releases them in unbind(). The constructor finds each id in the source view and stores the
 * typed views in the activity's fields. It then attaches debouncing click listeners that forward
 * to the activity's @OnClick methods. Every view that gets a listener is also held in a field here
 * so unbind() can detach it, and a second unbind() throws.
 */
package com.melveto.android.ui.settings;

import android.view.View;
import android.widget.Button;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melveto.android.R;
import com.melveto.android.ui.widget.SpToolbar;

public class SettingsActivity_ViewBinding implements Unbinder {
    private SettingsActivity target;

    private View logOutView;

    private View termsView;

    private View loginView;

    private View privacyPolicyView;

    private View accountManageView;

    private View cleanCacheView;

    public SettingsActivity_ViewBinding(SettingsActivity target) {
        // Uses the decor view, so the layout must already be set; SettingsActivity.onCreate meets
        // this by calling setContentView before ButterKnife.bind.
        this(target, target.getWindow().getDecorView());
    }

    /**
     * A missing id or a view of the wrong class throws IllegalStateException during this
     * constructor, with the description string naming the field or method that needed it.
     */
    public SettingsActivity_ViewBinding(final SettingsActivity target, View source) {
        this.target = target;

        View view;
        target.mSpToolbar = Utils.findRequiredViewAsType(source, R.id.sp_toolbar_settings, "field 'mSpToolbar'", SpToolbar.class);
        target.mTvVersion = Utils.findRequiredViewAsType(source, R.id.tv_settings_version, "field 'mTvVersion'", TextView.class);
        target.mTvCacheSize = Utils.findRequiredViewAsType(source, R.id.tv_settings_cache_size, "field 'mTvCacheSize'", TextView.class);
        // The log-out text is both a field and a click target. It is looked up once and cast, and
        // the same view takes the listener.
        view = Utils.findRequiredView(source, R.id.tv_settings_log_out, "field 'mTvLogOut' and method 'onLogOutClicked'");
        target.mTvLogOut = Utils.castView(view, R.id.tv_settings_log_out, "field 'mTvLogOut'", TextView.class);
        logOutView = view;
        // The debouncing listener drops a click that lands before the previous one's re-enable is
        // posted, so a double tap opens one dialog or screen.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onLogOutClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_settings_login, "field 'mBtnLogin' and method 'onLoginClicked'");
        target.mBtnLogin = Utils.castView(view, R.id.btn_settings_login, "field 'mBtnLogin'", Button.class);
        loginView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onLoginClicked();
            }
        });
        // No listener is attached to the switch here. SettingsActivity.initView sets its own click
        // listener, so unbind() nulls the field but leaves that listener in place.
        target.mSwitch = Utils.findRequiredViewAsType(source, R.id.switch_setting_jupsh, "field 'mSwitch'", Switch.class);
        // The cl_ rows are bound for their click only and are held in fields of this binding so
        // unbind() can detach them.
        view = Utils.findRequiredView(source, R.id.cl_settings_tos, "method 'onTermsClicked'");
        termsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onTermsClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.cl_settings_privacy_policy, "method 'onPrivacyPolicyClicked'");
        privacyPolicyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onPrivacyPolicyClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.cl_settings_account_manage, "method 'onAccountManageClicked'");
        accountManageView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onAccountManageClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.cl_settings_clean_cache, "method 'onCleanCacheClicked'");
        cleanCacheView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onCleanCacheClicked();
            }
        });
    }

    @Override
    public void unbind() {
        // Clearing target before anything else makes a repeated unbind() fail with
        // IllegalStateException rather than with a NullPointerException on the cleared view
        // fields.
        SettingsActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Nulling the activity's fields lets the views be collected even if the activity object is
        // still referenced elsewhere.
        target.mSpToolbar = null;
        target.mTvVersion = null;
        target.mTvCacheSize = null;
        target.mTvLogOut = null;
        target.mBtnLogin = null;
        target.mSwitch = null;

        // Removing each listener drops the reference to target that every anonymous listener
        // captured.
        logOutView.setOnClickListener(null);
        logOutView = null;
        loginView.setOnClickListener(null);
        loginView = null;
        termsView.setOnClickListener(null);
        termsView = null;
        privacyPolicyView.setOnClickListener(null);
        privacyPolicyView = null;
        accountManageView.setOnClickListener(null);
        accountManageView = null;
        cleanCacheView.setOnClickListener(null);
        cleanCacheView = null;
    }
}
