/*
 * Holds sixteen boolean switches that Moshi decodes from JSON. Each one defaults to false, so a
 * key missing from the payload leaves that switch off. Only checkCamera2Support,
 * allowSwitchNextCamera and avMeetingSvcEnabled are var, so code holding an instance can change
 * them after decoding.
 */
package com.zoho.cliq.chatclient.clientmanager.domain.entities

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MobileDynamicConfigs(
    var checkCamera2Support: Boolean = false,
    var allowSwitchNextCamera: Boolean = false,
    val avWebrtcForceSoftwareNs: Boolean = false,
    val avWebrtcForceSoftwareAec: Boolean = false,
    val avWebrtcCameraFocusControlsEnabled: Boolean = false,
    val avDirectCallAllowIPv6Turn: Boolean = false,
    val avDirectCallForceIPv6Turn: Boolean = false,
    var avMeetingSvcEnabled: Boolean = false,
    val isCsrcEnabled: Boolean = false,
    val isMeetingBgFiltersEnabled: Boolean = false,
    val isBoostDownStreamAudioEnabled: Boolean = false,
    val isBoostUpStreamAudioEnabled: Boolean = false,
    val isMeetingPinsEnabled: Boolean = false,
    val isLiveCaptionsEnabled: Boolean = false,
    val isNetworkConnectivityTestEnabled: Boolean = false,
    val isChatCategorizationEnabled: Boolean = false,
)
