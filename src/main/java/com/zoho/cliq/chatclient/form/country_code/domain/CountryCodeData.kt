/*
 * Plain immutable record of one country's dialling and identifying details, compared by value.
 */
package com.zoho.cliq.chatclient.form.country_code.domain

data class CountryCodeData(
    val name: String,
    val dialCode: Int,
    val iso3Code: String,
    val iso2Code: String,
    val flagString: String
)
