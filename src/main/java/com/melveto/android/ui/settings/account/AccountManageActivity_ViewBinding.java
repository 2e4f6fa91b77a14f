/*
 * Binds AccountManageActivity's annotated fields to views in the inflated layout and attaches its
 * click handlers, then undoes both in unbind. The constructor looks up each required view by id,
 * which fails with the quoted field description if a view is missing. It keeps the three clickable
 * rows so their listeners can be removed later, and it resolves the text colour from the source
 * view's context. unbind clears the target reference first, so calling it a second time throws.
 */
package com.melveto.android.ui.settings.account;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melveto.android.R;
import com.melveto.android.ui.widget.SpToolbar;

public class AccountManageActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value marks the bindings as already released.
   */
  private AccountManageActivity target;

  /**
   * Kept only so unbind can detach the row's click listener.
   */
  private View phoneClickView;

  private View wechatClickView;

  private View alipayClickView;

  public AccountManageActivity_ViewBinding(AccountManageActivity target) {
    // Uses the window's decor view as the lookup root, so every id is searched across the whole
    // activity layout.
    this(target, target.getWindow().getDecorView());
  }

  public AccountManageActivity_ViewBinding(final AccountManageActivity target, View source) {
    this.target = target;

    View view;
    target.mSpToolbar = Utils.findRequiredViewAsType(source, R.id.sp_toolbar_account_manage, "field 'mSpToolbar'", SpToolbar.class);
    view = Utils.findRequiredView(source, R.id.cl_account_manage_phone, "field 'mClPhone' and method 'onBindPhoneClicked'");
    // The row is fetched once and reused, so the field and the click target are the same view.
    target.mClPhone = Utils.castView(view, R.id.cl_account_manage_phone, "field 'mClPhone'", ConstraintLayout.class);
    phoneClickView = view;
    // ButterKnife's debouncing listener drops rapid repeat clicks before the activity method is
    // called.
    phoneClickView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBindPhoneClicked();
      }
    });
    target.mTvPhone = Utils.findRequiredViewAsType(source, R.id.tv_account_manage_phone, "field 'mTvPhone'", TextView.class);
    target.mIvPhoneArrow = Utils.findRequiredViewAsType(source, R.id.iv_account_manage_phone_arrow, "field 'mIvPhoneArrow'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.cl_account_manage_wechat, "field 'mClWechat' and method 'onBindWechatClicked'");
    target.mClWechat = Utils.castView(view, R.id.cl_account_manage_wechat, "field 'mClWechat'", ConstraintLayout.class);
    wechatClickView = view;
    wechatClickView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Passes the clicked row so the handler can toggle its clickability while login runs.
        target.onBindWechatClicked(v);
      }
    });
    target.mTvWechat = Utils.findRequiredViewAsType(source, R.id.tv_account_manage_wechat, "field 'mTvWechat'", TextView.class);
    target.mIvWechatArrow = Utils.findRequiredViewAsType(source, R.id.iv_account_manage_wechat_arrow, "field 'mIvWechatArrow'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.cl_account_manage_alipay, "field 'mClAlipay' and method 'onBindAlipayClicked'");
    target.mClAlipay = Utils.castView(view, R.id.cl_account_manage_alipay, "field 'mClAlipay'", ConstraintLayout.class);
    alipayClickView = view;
    alipayClickView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBindAlipayClicked(v);
      }
    });
    target.mTvAlipay = Utils.findRequiredViewAsType(source, R.id.tv_account_manage_alipay, "field 'mTvAlipay'", TextView.class);
    target.mIvAlipayArrow = Utils.findRequiredViewAsType(source, R.id.iv_account_manage_alipay_arrow, "field 'mIvAlipayArrow'", ImageView.class);

    Context context = source.getContext();
    // Fills the @BindColor field; this is the value the activity uses for linked rows.
    target.mTextColor = ContextCompat.getColor(context, R.color.colorText);
  }

  @Override
  public void unbind() {
    AccountManageActivity target = this.target;
    // Guards against double unbind, which would otherwise dereference the listener fields after
    // they were nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSpToolbar = null;
    target.mClPhone = null;
    target.mTvPhone = null;
    target.mIvPhoneArrow = null;
    target.mClWechat = null;
    target.mTvWechat = null;
    target.mIvWechatArrow = null;
    target.mClAlipay = null;
    target.mTvAlipay = null;
    target.mIvAlipayArrow = null;

    // Removing listeners drops the anonymous classes' references to the activity held by the
    // views.
    phoneClickView.setOnClickListener(null);
    phoneClickView = null;
    wechatClickView.setOnClickListener(null);
    wechatClickView = null;
    alipayClickView.setOnClickListener(null);
    alipayClickView = null;
  }
}
