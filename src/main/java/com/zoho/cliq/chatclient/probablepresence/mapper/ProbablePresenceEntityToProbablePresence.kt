/*
 * Converts a stored probable-presence entity into the display model, keeping the raw fields and
 * adding formatted check-in and check-out text.
 */
package com.zoho.cliq.chatclient.probablepresence.mapper

import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.ktx.TimeExtensions
import com.zoho.cliq.chatclient.probablepresence.data.model.ProbablePresence
import com.zoho.cliq.chatclient.probablepresence.data.source.local.entity.ProbablePresenceEntity

/**
 * Both text fields pass the raw time, the given cliqUser and the entity's own timezoneId to
 * TimeExtensions.getFormattedTime.
 */
fun ProbablePresenceEntity.toProbablePresence(cliqUser: CliqUser) = ProbablePresence(
    userId = userId,
    showProbablePresence = showProbablePresence,
    checkIn = checkIn,
    checkOut = checkOut,
    checkOutText = TimeExtensions.getFormattedTime(
        checkOut,
        cliqUser,
        timezoneId
    ),
    checkInText = TimeExtensions.getFormattedTime(
        checkIn,
        cliqUser,
        timezoneId
    ),
    timezoneId = timezoneId,
    timezoneOffset = timezoneOffset
)
