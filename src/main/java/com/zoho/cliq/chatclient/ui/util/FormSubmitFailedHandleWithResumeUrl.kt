/*
 * Form submit result holding only a nullable response table, resume-URL failure case.
 */
package com.zoho.cliq.chatclient.ui.util

import java.util.Hashtable

class FormSubmitFailedHandleWithResumeUrl(
    val responseTable: Hashtable<*, *>?
) : FormSubmitResponseData()
