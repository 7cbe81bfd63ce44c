/*
 * Pairs the status to display with its expiry time, which stays -1 for a non-transient status.
 */
package com.zoho.cliq.chatclient.remote_work.domain.entities

data class ActiveRemoteStatus(
    val quickStatus: QuickStatus,
    val expiryTime: Long = -1L
)
