package com.zoho.cliq.chatclient.ui.dlp

/**
 * The chat screen as the DLP sheet reaches it: asks for the admin's approval of a blocked
 * message (approve is true from the sheet's approve button).
 */
interface DlpInterface {
    fun showDlpRequestApprovalDialog(approve: Boolean = false)
}
