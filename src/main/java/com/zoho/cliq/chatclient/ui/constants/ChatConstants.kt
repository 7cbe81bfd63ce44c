/*
 * Process-wide mutable fields, exposed to Java as plain static fields through @JvmField.
 */
package com.zoho.cliq.chatclient.ui.constants

import com.zoho.cliq.chatclient.ui.spans.RoundedBackgroundSpan

import java.util.Hashtable

object ChatConstants {
    @JvmField
    var currentTag = "ChatHistory"
    @JvmField
    var animObj = Hashtable<String?, RoundedBackgroundSpan?>()
}
