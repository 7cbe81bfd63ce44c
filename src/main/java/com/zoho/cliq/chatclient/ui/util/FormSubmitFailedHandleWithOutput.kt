/*
 * Form submit result holding nullable output and applet extras for a failure.
 */
package com.zoho.cliq.chatclient.ui.util

import java.util.HashMap
import java.util.Hashtable

class FormSubmitFailedHandleWithOutput(
    val output: Hashtable<*, *>?,
    val appletExtras: HashMap<*, *>?
) : FormSubmitResponseData()
