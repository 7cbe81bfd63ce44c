/*
 * Holds the reply to the form-view calls: two HashMap payloads, three strings and two Hashtables.
 * Each is nullable, so a missing or null JSON key simply leaves it null.
 */
package com.zoho.cliq.chatclient.supportmain.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.util.HashMap
import java.util.Hashtable

@JsonClass(
    generateAdapter = true
)
data class FormViewResponse(
    @Json(name = "message_source") val messageSource: HashMap<Any, Any>?,
    @Json(name = "output") val output: HashMap<Any, Any>?,
    @Json(name = "response_type") val responseType: String?,
    @Json(name = "status") val status: String?,
    @Json(name = "consents") val consents: Hashtable<Any, Any>?,
    @Json(name = "granted_consents") val grantedConsents: Hashtable<Any, Any>?,
    @Json(name = "consent_key") val consentKey: String?
)
