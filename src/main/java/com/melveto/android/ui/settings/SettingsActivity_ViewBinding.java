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

/**
 * Binds SettingsActivity's views and click handlers. unbind() reverses the view and listener part
 * and may run only once.
 */
public class SettingsActivity_ViewBinding implements Unbinder {
    private SettingsActivity target;

    private View view7f080251;

    private View view7f080393;

    private View view7f080203;

    private View view7f080244;

    private View view7f080241;

    private View view7f080240;

    /**
     * Looks ids up under the window's decor view, so each one must exist in the activity's content
     * view.
     */
    public SettingsActivity_ViewBinding(SettingsActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public SettingsActivity_ViewBinding(final SettingsActivity target, View source) {
        this.target = target;

        View view;
        target.mSpToolbar = Utils.findRequiredViewAsType(source, R.id.sp_toolbar_settings, "field 'mSpToolbar'", SpToolbar.class);
        target.mTvVersion = Utils.findRequiredViewAsType(source, R.id.tv_settings_version, "field 'mTvVersion'", TextView.class);
        target.mTvCacheSize = Utils.findRequiredViewAsType(source, R.id.tv_settings_cache_size, "field 'mTvCacheSize'", TextView.class);
        // mTvLogOut is both a field and a click target, so it is found once and then cast. A
        // missing id or a non-TextView fails here at bind time.
        view = Utils.findRequiredView(source, R.id.tv_settings_log_out, "field 'mTvLogOut' and method 'onLogOutClicked'");
        target.mTvLogOut = Utils.castView(view, R.id.tv_settings_log_out, "field 'mTvLogOut'", TextView.class);
        view7f080251 = view;
        // Clicks are debounced: a repeat arriving before the main thread's next loop pass is
        // dropped.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onLogOutClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_settings_login, "field 'mBtnLogin' and method 'onLoginClicked'");
        target.mBtnLogin = Utils.castView(view, R.id.btn_settings_login, "field 'mBtnLogin'", Button.class);
        view7f080203 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onLoginClicked();
            }
        });
        // The switch gets no listener here. SettingsActivity.initView sets its click handling
        // itself.
        target.mSwitch = Utils.findRequiredViewAsType(source, R.id.switch_setting_jupsh, "field 'mSwitch'", Switch.class);
        // The cl_ rows are bound for their click only and are held in view7f... fields purely so
        // unbind() can detach them.
        view = Utils.findRequiredView(source, R.id.cl_settings_tos, "method 'onTermsClicked'");
        view7f080393 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onTermsClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.cl_settings_privacy_policy, "method 'onPrivacyPolicyClicked'");
        view7f080244 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onPrivacyPolicyClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.cl_settings_account_manage, "method 'onAccountManageClicked'");
        view7f080241 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onAccountManageClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.cl_settings_clean_cache, "method 'onCleanCacheClicked'");
        view7f080240 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onCleanCacheClicked();
            }
        });
    }

    @Override
    public void unbind() {
        // target is cleared first, so a second call throws.
        SettingsActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mSpToolbar = null;
        target.mTvVersion = null;
        target.mTvCacheSize = null;
        target.mTvLogOut = null;
        target.mBtnLogin = null;
        target.mSwitch = null;

        // Listeners are removed because each anonymous listener holds a reference to target.
        view7f080251.setOnClickListener(null);
        view7f080251 = null;
        view7f080203.setOnClickListener(null);
        view7f080203 = null;
        view7f080393.setOnClickListener(null);
        view7f080393 = null;
        view7f080244.setOnClickListener(null);
        view7f080244 = null;
        view7f080241.setOnClickListener(null);
        view7f080241 = null;
        view7f080240.setOnClickListener(null);
        view7f080240 = null;
    }
}
