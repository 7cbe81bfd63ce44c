/*
 * Converts between integer status codes, Status values and lowercase status names. getStatus and
 * getCode work from integers, and getStatusCode works from names. Only the six presence states
 * have names, so round trips through names lose the others.
 */
package com.zoho.cliq.chatclient.status.domain.entities

/**
 * Each branch compares against one enum code in turn. Any code with no match, including UNKNOWN's
 * own -998, returns UNKNOWN.
 */
fun getStatus(statusCode: Int): Status {
    return if (statusCode == Status.AVAILABLE.statusCode) {
        Status.AVAILABLE
    } else if (statusCode == Status.INVISIBLE.statusCode) {
        Status.INVISIBLE
    } else if (statusCode == Status.BUSY.statusCode) {
        Status.BUSY
    } else if (statusCode == Status.IDLE.statusCode) {
        Status.IDLE
    } else if (statusCode == Status.DND.statusCode) {
        Status.DND
    } else if (statusCode == Status.AWAY.statusCode) {
        Status.AWAY
    } else if (statusCode == Status.UNSPECIFIED.statusCode) {
        Status.UNSPECIFIED
    } else if (statusCode == Status.OFFLINE.statusCode) {
        Status.OFFLINE
    } else if (statusCode == Status.CONTACT_REMIND_ME_LATER.statusCode) {
        Status.CONTACT_REMIND_ME_LATER
    } else if (statusCode == Status.CONTACT_REQUEST_SENT.statusCode) {
        Status.CONTACT_REQUEST_SENT
    } else if (statusCode == Status.CONTACT_YET_TO_BE_ACCEPTED.statusCode) {
        Status.CONTACT_YET_TO_BE_ACCEPTED
    } else {
        Status.UNKNOWN
    }
}

/**
 * This is true only for the contact codes -3, -1 and -6.
 */
fun isPendingSCode(sCode: Int): Boolean {
    return sCode == Status.CONTACT_YET_TO_BE_ACCEPTED.statusCode
            || sCode == Status.CONTACT_REQUEST_SENT.statusCode
            || sCode == Status.CONTACT_REMIND_ME_LATER.statusCode
}

/**
 * Matching uses exact string equality, so "Busy" or "BUSY" maps to UNKNOWN's -998.
 */
fun getStatusCode(code: String): Int {
    return when (code) {
        "available" -> Status.AVAILABLE.statusCode
        "invisible" -> Status.INVISIBLE.statusCode
        "busy" -> Status.BUSY.statusCode
        "idle" -> Status.IDLE.statusCode
        "dnd" -> Status.DND.statusCode
        "away" -> Status.AWAY.statusCode
        else -> Status.UNKNOWN.statusCode
    }
}

/**
 * Codes outside the six presence states give "none", so getStatusCode(getCode(0)) yields -998
 * rather than 0.
 */
fun getCode(statusCode: Int): String {
    return when (statusCode) {
        Status.AVAILABLE.statusCode -> "available"
        Status.INVISIBLE.statusCode -> "invisible"
        Status.BUSY.statusCode -> "busy"
        Status.IDLE.statusCode -> "idle"
        Status.DND.statusCode -> "dnd"
        Status.AWAY.statusCode -> "away"
        else -> {
            "none"
        }
    }
}
