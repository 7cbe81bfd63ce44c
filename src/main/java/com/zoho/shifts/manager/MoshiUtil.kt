/*
 * Builds one shared Moshi instance with the date-time adapter and SerializeNullsFactory, and
 * offers helpers that serialize and parse a given class.
 */
package com.zoho.shifts.manager

import com.squareup.moshi.Moshi

object MoshiUtil {

    val moshi: Moshi = Moshi.Builder()
        .add(DateTimeAdapter())
        .add(SerializeNullsFactory())
        .build()

    fun <T>toJson(responseType: Class<T>, updateData: T?): String = moshi.adapter(responseType).toJson(updateData)

    fun <T>fromJson(responseType: Class<T>, updateData: String) = moshi.adapter(responseType).fromJson(updateData)
}
