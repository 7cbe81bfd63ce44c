/*
 * Holds one approval request as an immutable value: its status is a typed enum, while most other
 * details stay as untyped maps or lists, and every field is nullable.
 */
package com.zoho.cliq.chatclient.ui.dlp.data

import java.util.ArrayList
import java.util.Hashtable

data class ApprovalsData(
    val title: Hashtable<*,*>?,
    val detailsLink: String?,
    val requestId: String?,
    val status: ApprovalsStatus?,
    val attachments: ArrayList<*>?,
    val requestor: Hashtable<*,*>?,
    val stageDetails: Hashtable<*,*>?,
    val approversVisibility: Hashtable<*,*>?,
    val delegateInfo: Hashtable<*,*>?,
    val body: Hashtable<*, *>?,
    val reason:String?,
)
