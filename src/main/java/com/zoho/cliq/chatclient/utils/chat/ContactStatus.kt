/*
 * Pairs each contact status text with its integer code; the codes are distinct, running from 1
 * down to -3.
 */
package com.zoho.cliq.chatclient.utils.chat

enum class ContactStatus(val status: String, val code: Int) {
    ACTIVE("active", 1),
    INACTIVE("inactive", 0),
    SAME_ZOHO_ORG("samezohoorg", -1),
    OTHER_ORG("otherorg", -2),
    PENDING_FOR_APPROVAL("pending_for_approval", -3)
}
