/*
 * Dialog telling the user what is missing before a privilege can be used. The builder collects the
 * phone-binding flag and the user status, then build chooses the message and confirm button from
 * them: without a bound phone it offers to open BindPhoneActivity, otherwise it shows an unpaid or
 * unavailable notice with a plain dismiss button.
 */
package com.melveto.android.ui.widget;

import android.content.Context;
import android.content.DialogInterface;

import com.melveto.android.R;
import com.melveto.android.config.UserManager;
import com.melveto.android.constants.SourcePosition;
import com.melveto.android.ui.bind.BindPhoneActivity;

/**
 * 告诉用户使用特权前还缺什么：先绑定手机号，或会员卡未支付
 */
public class PrivilegeDialog extends SuperCardDialog {

    private PrivilegeDialog(Context context, Builder builder) {
        super(context, builder);
    }

    public static class Builder extends BaseBuilder<Builder, PrivilegeDialog> {
        private SourcePosition mSourcePosition;
        private int mUserStatus;
        /**
         * Defaults to false, so a builder that never calls setBindPhone shows the bind-phone
         * prompt.
         */
        private boolean mBindPhone;

        public Builder(Context context) {
            super(context);
        }

        public Builder setSourcePosition(SourcePosition sourcePosition) {
            mSourcePosition = sourcePosition;
            return this;
        }

        public Builder setUserStatus(int userStatus) {
            mUserStatus = userStatus;
            return this;
        }

        public Builder setBindPhone(boolean bindPhone) {
            mBindPhone = bindPhone;
            return this;
        }

        @Override
        public PrivilegeDialog build() {
            if (!mBindPhone) {
                setMessage(context.getString(R.string.privilege_dialog_bind_phone));
                setPositiveButton(context.getString(R.string.privilege_dialog_go_bind), dialog -> {
                    // Dismissed before starting the activity, because SuperCardDialog buttons
                    // never close the dialog on their own.
                    dialog.dismiss();
                    BindPhoneActivity.start(context);
                });
            } else {
                // Any status other than STATUS_UNPAID gets the unavailable message.
                setMessage(context.getString(mUserStatus == UserManager.STATUS_UNPAID
                        ? R.string.privilege_dialog_unpaid : R.string.privilege_dialog_unavailable));
                setPositiveButton(context.getString(R.string.ok), DialogInterface::dismiss);
            }
            // Message and button are written into this builder before the constructor reads them,
            // so any earlier setMessage on the same builder is overwritten.
            return new PrivilegeDialog(context, this);
        }
    }
}
