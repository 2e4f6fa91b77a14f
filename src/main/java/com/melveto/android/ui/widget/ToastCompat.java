/*
 * Creates a toast and shows it at once, returning it so the caller can still cancel it.
 */
package com.melveto.android.ui.widget;

import android.content.Context;
import android.widget.Toast;

/**
 * 创建并直接显示Toast
 */
public class ToastCompat {

    public static Toast makeText(Context context, String text, int duration) {
        Toast toast = Toast.makeText(context, text, duration);
        toast.show();
        return toast;
    }
}
