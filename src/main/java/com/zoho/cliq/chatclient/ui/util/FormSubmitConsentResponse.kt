/*
 * Form submit result carrying only the nullable response table for consent.
 */
package com.zoho.cliq.chatclient.ui.util

import java.util.Hashtable

class FormSubmitConsentResponse(
    val responseTable: Hashtable<*, *>?
) : FormSubmitResponseData()
