/*
 * Asks TimeZoneDataSource to fetch the user's time zone, passing an empty callback so that no
 * result is handled here.
 */
package com.zoho.cliq.chatclient.clientmanager.data.datasource

import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.timezone.data.TimeZoneDataSource

internal fun fetchTimeZoneForUser(cliqUser: CliqUser) {
    TimeZoneDataSource.fetchTimeZone(cliqUser){}
}
