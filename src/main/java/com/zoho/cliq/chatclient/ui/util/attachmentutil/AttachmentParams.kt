/*
 * Bundles the user, activity, theme context and per-message values for attachment handling into
 * one immutable value. Only the user, both contexts, the colour and four Boolean flags are
 * non-null; every message field may be null.
 */
package com.zoho.cliq.chatclient.ui.util.attachmentutil

import android.app.Activity
import android.content.Context
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.ui.interfaces.OnMessageItemClickListener
import java.util.HashMap

/**
 * As a data class, its equality, hashing and copy cover all twenty-one constructor fields.
 */
data class AttachmentParams(
    val cliqUser: CliqUser,
    val context: Activity,
    val themeContext: Context,
    val appColor: String,
    val isDarkTheme: Boolean,
    val isAutoDownload: Boolean,
    val orgId: String?,
    val chId: String?,
    val senderId: String?,
    val msgStatus: Int?,
    val pkId: String?,
    val time: Long?,
    val filepath: String?,
    val searchKey: String?,
    val meta: String?,
    val modified: Int?,
    val position: Int?,
    val isNotSender: Boolean,
    val showQuickForward: Boolean,
    val messageMap: HashMap<*, *>?,
    val itemClickListener: OnMessageItemClickListener?
)
