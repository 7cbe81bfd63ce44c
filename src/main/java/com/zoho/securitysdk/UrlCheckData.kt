/*
 * One classifier verdict per URL, filled in by Gson inside checkUrl.
 */
package com.zoho.securitysdk

data class UrlCheckData(
    val probability: Double,
    val prediction: String,
    val resultType: String,
    val url: String
)
