/*
 * Holds one immutable row keyed by non-null tcId and zuid, with nullable identity fields and
 * contact and presence fields stored as flat columns rather than nested objects, so any of them
 * may be absent.
 */
package com.zoho.cliq.chatclient.local.entities

/**
 * Data-class equality covers every field, so two rows for the same tcId and zuid differ once
 * presence values change.
 */
data class ThreadFollowerEntity(
    val tcId: String,
    val zuid: String,
    val uName: String?,
    val dName: String?,
    val email: String?,
    val zoid: String?,
    val photoId: String?,

    // ===== Contact details (flattened) =====
    val sCode: Int?,
    val sType: Int?,
    val contactDName: String?,
    val firstName: String?,
    val lastName: String?,
    val fullName: String?,
    val firstNameFromWms: String?,
    val lastNameFromWms: String?,
    val displayNameFromWms: String?,
    val nickName: String?,

    // ===== Presence details (flattened) =====
    val presenceZuid: String?,
    val presenceSCode: Int?,
    val presenceSType: Int?,
    val presenceSMsg: String?,
    val presenceLastSeenTime: String?,
    val presenceZoid: String?,
    val presenceModifiedTime: String?
)
