/*
 * Holds one currency entry; the code and the name may each be null.
 */
package com.zoho.cliq.chatclient.form.currency_type.data.remote.retrofit.response

data class CurrencyRemoteData(
    val code: String?,
    val name: String?
)
