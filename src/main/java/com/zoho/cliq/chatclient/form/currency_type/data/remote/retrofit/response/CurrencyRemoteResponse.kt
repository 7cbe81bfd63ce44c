/*
 * Wraps the currency list returned by the service; every field may be null.
 */
package com.zoho.cliq.chatclient.form.currency_type.data.remote.retrofit.response

data class CurrencyRemoteResponse(
    val version: String?,
    val type: String?,
    val data: List<CurrencyRemoteData>?
)
