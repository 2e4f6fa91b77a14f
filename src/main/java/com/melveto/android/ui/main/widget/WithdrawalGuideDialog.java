/*
 * Wraps a SuperCardDialog in a DialogFragment and sends its show call through the DialogManager
 * singleton. If the manager does not report this dialog as showing, show only adds it to the
 * queue; if it does, the real show runs. The fragment's dismiss callback then forwards to an
 * optional outside listener.
 */
package com.melveto.android.ui.main.widget;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import com.melveto.android.R;
import com.melveto.android.ui.widget.SuperCardDialog;
import com.melveto.android.utils.DialogManager;

/**
 * 提现指引，只显示一次；显示时排进DialogManager的队列，轮到它时才显示
 */
public class WithdrawalGuideDialog extends DialogFragment {
    private DialogInterface.OnDismissListener mOnDismissListener;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        SuperCardDialog.Builder builder = new SuperCardDialog.Builder(requireContext())
                .setTitle(getString(R.string.withdrawal_guide_title))
                .setMessage(getString(R.string.withdrawal_guide_message))
                .setPositive(getString(R.string.withdrawal_guide_ok), DialogInterface::dismiss);
        // An anonymous subclass, so every show call goes through the queue check first, including
        // the one DialogFragment makes when it starts.
        return new SuperCardDialog(requireContext(), builder) {
            @Override
            public void show() {
                if (DialogManager.getInstance().isShowing(this)) {
                    super.show();
                } else {
                    DialogManager.getInstance().addToQueue(this);
                }
            }
        };
    }

    public void setOnDismissListener(DialogInterface.OnDismissListener onDismissListener) {
        mOnDismissListener = onDismissListener;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // The fragment finishes its own dismissal first; the outside listener may be unset, so it
        // is null-checked.
        super.onDismiss(dialog);
        if (mOnDismissListener != null) {
            mOnDismissListener.onDismiss(dialog);
        }
    }
}
