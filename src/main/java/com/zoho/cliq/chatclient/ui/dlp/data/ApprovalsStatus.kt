/*
 * Maps each approval state to the lowercase string held in status.
 */
package com.zoho.cliq.chatclient.ui.dlp.data

enum class ApprovalsStatus(val status: String) {
    APPROVED("approved"),
    DECLINE("declined"),
    REQUESTED("requested"),
    RE_REQUESTED("rerequested"),
    REVOKED("revoked")
}
