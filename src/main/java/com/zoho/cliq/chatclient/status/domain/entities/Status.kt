/*
 * Enumerates presence and contact states with integer codes, with contact-request states using
 * negative codes.
 */
package com.zoho.cliq.chatclient.status.domain.entities

enum class Status(val statusCode: Int) {
    OFFLINE(0),
    AVAILABLE(1),
    INVISIBLE(2),
    BUSY(3),
    IDLE(4),
    DND(5),
    AWAY(7),
    CONTACT_YET_TO_BE_ACCEPTED(-3),
    CONTACT_REQUEST_SENT(-1),
    CONTACT_REMIND_ME_LATER(-6),
    UNKNOWN(-998),
    UNSPECIFIED(-400)
}
