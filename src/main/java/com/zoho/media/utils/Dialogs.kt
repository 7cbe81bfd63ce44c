package com.zoho.media.utils

import android.app.AlertDialog
import android.content.Context
import com.zoho.media.R

/**
 * A confirmation dialog: the negative button (Discard) runs nagativeAction, the positive one
 * (Cancel) only closes it.
 */
internal fun Context.showDialog(
    title: String,
    message: String,
    isDarkTheme: Boolean,
    nagativeAction: () -> Unit
) {
    AlertDialog.Builder(
        this,
        if (isDarkTheme) android.R.style.Theme_DeviceDefault_Dialog_Alert
        else android.R.style.Theme_DeviceDefault_Light_Dialog_Alert
    )
        .setTitle(title)
        .setMessage(message)
        .setPositiveButton(R.string.media_cancel) { dialog, _ -> dialog.dismiss() }
        .setNegativeButton(R.string.media_discard) { dialog, _ ->
            dialog.dismiss()
            nagativeAction()
        }
        .show()
}
