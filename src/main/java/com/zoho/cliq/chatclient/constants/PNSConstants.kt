/*
 * Push notification version number and the key string under which that version is named.
 */
package com.zoho.cliq.chatclient.constants

object PNSConstants {
    const val PNS_VERSION = 2
    const val PNS_NOTIFICATION_VERSION_KEY = "pns_notification_version"
}
