/*
 * Copies a string to the system clipboard as plain text labelled "text", replacing whatever clip
 * was there before.
 */
package com.ixlevio.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

public class ClipboardUtils {
    public static void copyToClipboard(Context context, String str) {
        ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clipboardData = ClipData.newPlainText("text", str);
        clipboardManager.setPrimaryClip(clipboardData);
    }
}
