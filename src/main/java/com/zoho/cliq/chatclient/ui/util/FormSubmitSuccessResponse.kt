/*
 * Form submit result holding nullable output and applet extras for success.
 */
package com.zoho.cliq.chatclient.ui.util

import java.util.HashMap
import java.util.Hashtable

class FormSubmitSuccessResponse(
    val output: Hashtable<*, *>?,
    val appletExtras: HashMap<*, *>?
) : FormSubmitResponseData()
