/*
 * A selectable status with its icon; timed ones carry expiry choices and a last-used or default
 * expiry.
 */
package com.zoho.cliq.chatclient.remote_work.domain.entities

class RemoteStatus(
    val status: QuickStatus,
    val icon: QuickStatusIconCodes?,
    val transientData: TransientData? = null
) {

    class TransientData(
        val expiryMenu: List<Long>,
        val recentTimedStatusExpiry: Long
    )
}
