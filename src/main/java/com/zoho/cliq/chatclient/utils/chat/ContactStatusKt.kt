/*
 * Maps a contact status text to its ContactStatus code by exact, case-sensitive match. The JvmName
 * annotation fixes the Java class name of these top-level members.
 */
@file:JvmName("ContactStatusKt")

package com.zoho.cliq.chatclient.utils.chat

/**
 * Unknown text, including an empty string or different casing such as "Active", falls back to the
 * ACTIVE code 1.
 */
fun getUserStatus(status: String): Int {
    return when (status) {
        ContactStatus.ACTIVE.status -> {
            ContactStatus.ACTIVE.code
        }
        ContactStatus.INACTIVE.status -> {
            ContactStatus.INACTIVE.code
        }
        ContactStatus.OTHER_ORG.status -> {
            ContactStatus.OTHER_ORG.code
        }
        ContactStatus.SAME_ZOHO_ORG.status -> {
            ContactStatus.SAME_ZOHO_ORG.code
        }
        ContactStatus.PENDING_FOR_APPROVAL.status -> {
            ContactStatus.PENDING_FOR_APPROVAL.code
        }
        else -> {
            ContactStatus.ACTIVE.code
        }
    }
}

/** The status code of a contact status text, as [getUserStatus]; null reads as active. */
@get:JvmName("userStatusCode")
val String?.userStatus: Int
    get() = getUserStatus(this ?: "")
