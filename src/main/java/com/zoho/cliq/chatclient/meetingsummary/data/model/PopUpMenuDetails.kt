package com.zoho.cliq.chatclient.meetingsummary.data.model

/**
 * All fields are mutable with defaults, so an instance can start empty.
 */
data class PopUpMenuDetails(
    var showAlertDialog: Boolean = false,
    var alertDialogTitle: String = "",
    var sharedType: Int = 0,
    var sharedString: String = ""
)
