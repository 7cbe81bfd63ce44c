package com.zoho.cliq.chatclient.ui.departments

import android.view.View

/**
 * A host screen, other than ProfileActivity, that shows a profile fragment: it opens the zoomed
 * profile photo and tells whether that preview is showing.
 */
interface ActionsScreenProfileCallBack {
    fun showZoomImage(view: View?, userid: String?, username: String?, isAnim: Boolean = true)
    fun isImagePreview(): Boolean
}
