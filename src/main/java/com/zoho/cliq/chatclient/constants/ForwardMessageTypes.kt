/*
 * Integer codes 1 to 6 that tell which flow a forward or share screen serves.
 */
package com.zoho.cliq.chatclient.constants

object ForwardMessageTypes {
    const val MESSAGE_FORWARD = 1
    const val CONTENT_SHARE = 2
    const val SELECT_PIN = 3
    const val MEETING_FILE_SHARE = 4
    const val MEDIA_DOMAIN_REACHABILITY = 5
    const val SHARE_INTEGRATION_RESPONSE= 6
}
