/*
 * Flattens a server probable-presence response into the local entity for one user.
 */
package com.zoho.cliq.chatclient.probablepresence.mapper

import com.zoho.cliq.chatclient.probablepresence.data.model.ProbablePresenceResponse
import com.zoho.cliq.chatclient.probablepresence.data.source.local.entity.ProbablePresenceEntity

/**
 * Only a permission value of exactly 1 enables display; a missing predict or timezone leaves the
 * matching fields null.
 */
internal fun ProbablePresenceResponse.toUserPresenceEntity(userId: String) =
    ProbablePresenceEntity(
        userId = userId,
        showProbablePresence = permission.showProbablePresence == 1,
        checkIn = predict?.checkedIn,
        checkOut = predict?.checkedOut,
        timezoneId = timezone?.id,
        timezoneOffset = timezone?.offset
    )
