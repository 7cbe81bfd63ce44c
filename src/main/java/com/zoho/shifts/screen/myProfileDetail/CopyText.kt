package com.zoho.shifts.screen.myProfileDetail

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context

/**
 * Puts the text on the clipboard; a null text copies nothing.
 */
fun Context.copyText(text: String?) {
    text ?: return
    val clipboard = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
    clipboard.setPrimaryClip(ClipData.newPlainText(text, text))
}
