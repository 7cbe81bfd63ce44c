/*
 * Form submit result holding a single nullable error message string.
 */
package com.zoho.cliq.chatclient.ui.util

class FormSubmitFormErrorResponse(
    val errorMessage: String?
) : FormSubmitResponseData()
