/*
 * A stored country row holding a name, a numeric dial code, iso3Code and iso2Code strings, and an
 * optional icon string.
 */
package com.zoho.cliq.chatclient.form.country_code.data.local.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity
data class CountriesCodeEntity (

    @PrimaryKey(autoGenerate = true)
    val id: Int = 0,

    val name : String,
    val dialCode : Int,
    val iso3Code : String,
    val iso2Code : String,
    val iconString : String?
)
