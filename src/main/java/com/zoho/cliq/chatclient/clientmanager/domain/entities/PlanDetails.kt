/*
 * Holds a plan's call limit and feature flags; PlanDetailsJsonAdapter rejects a missing or null
 * value for every field except bundle.
 */
package com.zoho.cliq.chatclient.clientmanager.domain.entities

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PlanDetails(
    val groupCallParticipantLimit: Int,
    val isGroupCallStreamingAllowed: Boolean,
    val isExternalChannelAllowed: Boolean,
    val isGroupCallRecordingAllowed: Boolean,
    val isPrimeTimeAssemblyAllowed: Boolean,
    val isTeamChannelAllowed: Boolean,
    val isDisableHistoryAllowed: Boolean,
    val bundle: String?,
)
