/*
 * Plain immutable record of one currency's name, code and flag text, compared by value.
 */
package com.zoho.cliq.chatclient.form.country_code.domain

data class CurrencyData(
    val name: String,
    val code: String,
    val flagString: String
)
