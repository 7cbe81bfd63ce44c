/*
 * Bundles a user, a DlpConfig, a message map and a status table with the operation and its user.
 */
package com.zoho.cliq.chatclient.ui.dlp

import com.zoho.cliq.chatclient.api.CliqUser
import java.util.Hashtable

data class DlpData constructor(
    val cliqUser: CliqUser?,
    val dlpConfig: DlpConfig?,
    val messagemap: HashMap<Any, Any>?,
    val dlpOperation: String?,
    val oprUser: String?,
    val isPinned: Boolean = false,
    val dlpStatus: Hashtable<Any, Any>?
)
