/*
 * Process-wide queue that shows dialogs one at a time. addToQueue enqueues a dialog unless it is
 * already queued or showing, then showNext shows the head if nothing is showing; when the shown
 * dialog's window detaches, the slot is freed and the next one is shown. destroy empties the queue
 * and dismisses the current dialog. No method is synchronized.
 */
package com.melveto.android.utils;

import android.app.Dialog;
import android.view.View;

import java.util.LinkedList;
import java.util.Queue;

/**
 * 弹窗队列：一次只显示一个，上一个关闭后显示下一个
 */
public class DialogManager {
    /**
     * Pending dialogs in arrival order; the one on screen is held in mShowingDialog, not here.
     */
    private final Queue<Dialog> mQueue = new LinkedList<>();
    private Dialog mShowingDialog;

    private DialogManager() {
    }

    private static class SingletonHolder {
        private static final DialogManager INSTANCE = new DialogManager();
    }

    public static DialogManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public void addToQueue(Dialog dialog) {
        // The identity check against the showing dialog plus contains on the queue keeps each
        // dialog in the manager at most once.
        if (dialog != mShowingDialog && !mQueue.contains(dialog)) {
            mQueue.add(dialog);
        }
        showNext();
    }

    /**
     * 是否轮到这个弹窗显示
     */
    public boolean isShowing(Dialog dialog) {
        return dialog == mShowingDialog;
    }

    private void showNext() {
        if (mShowingDialog != null || mQueue.isEmpty()) {
            return;
        }
        mShowingDialog = mQueue.poll();
        // 弹窗的关闭监听留给调用方，这里通过窗口移除得知关闭
        mShowingDialog.getWindow().getDecorView().addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                // Removed first so a dialog shown again later does not run this listener twice.
                v.removeOnAttachStateChangeListener(this);
                // Cleared before showNext, whose early return on a non-null showing dialog would
                // otherwise stall the queue.
                mShowingDialog = null;
                showNext();
            }
        });
        mShowingDialog.show();
    }

    /**
     * 清空队列并关闭正在显示的弹窗
     */
    public void destroy() {
        mQueue.clear();
        if (mShowingDialog != null) {
            Dialog dialog = mShowingDialog;
            // Cleared before dismiss; the detach callback then clears it again and calls showNext
            // on the emptied queue, which returns at once.
            mShowingDialog = null;
            dialog.dismiss();
        }
    }
}
