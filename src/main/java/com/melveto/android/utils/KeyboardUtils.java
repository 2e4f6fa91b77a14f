/*
 * Reads the first text item of the system clipboard.
 */
package com.melveto.android.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

/**
 * 剪贴板
 */
public class KeyboardUtils {

    /**
     * 剪贴板的第一条文字，没有时返回空字符串
     */
    public static String getClipBoard(Context context) {
        ClipboardManager manager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = manager == null ? null : manager.getPrimaryClip();
        // No clipboard service, no clip, no items or a first item without text all give an empty
        // string instead of null.
        if (clip == null || clip.getItemCount() == 0 || clip.getItemAt(0).getText() == null) {
            return "";
        }
        // toString drops any styling and returns plain characters.
        return clip.getItemAt(0).getText().toString();
    }
}
