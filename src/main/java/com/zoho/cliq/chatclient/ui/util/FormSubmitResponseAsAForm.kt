/*
 * Form submit result holding output, message source and the full response table.
 */
package com.zoho.cliq.chatclient.ui.util

import java.util.Hashtable

class FormSubmitResponseAsAForm(
    val output: Hashtable<*, *>?,
    val messageSource: Hashtable<*, *>?,
    val responseTable: Hashtable<*, *>?
) : FormSubmitResponseData()
