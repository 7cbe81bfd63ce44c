/*
 * Holds one Room row of stored JWT data for a mapped device: the token, its fetch times and an
 * anonymity flag.
 */
package com.zoho.apptics.core.jwt

import androidx.room.ColumnInfo

/**
 * Equality and copy cover only the four constructor columns; the four body properties keep their
 * defaults and are ignored by equals.
 */
internal data class AppticsJwtInfo(

    @ColumnInfo(name = "mapped_device_id")
    val mappedDeviceId: String,

    @ColumnInfo(name = "jwt")
    var authToken: String,

    @ColumnInfo(name = "fetched_time")
    var fetchedTimeInMillis: Long,

    @ColumnInfo(name = "is_anonymous")
    var isAnonymous: Boolean
) {
    @ColumnInfo(name = "anonymous_id_time")
    var anonymousIdTime: Long = 0

    @ColumnInfo(name = "session_token_fetched_time")
    var sessionTokenFetchedTime: Long = 0

    @ColumnInfo(name = "mapped_id_for_refresh")
    var mappedIdForRefresh : String = ""

    @ColumnInfo(name = "mapped_user_devices")
    var mappedUserIds : ArrayList<String> = ArrayList()
}
