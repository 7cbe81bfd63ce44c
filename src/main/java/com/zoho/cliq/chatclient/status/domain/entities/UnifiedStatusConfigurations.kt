/*
 * Holds one flag per automatic status source, telling whether a custom status may override it;
 * isAdminLocked reads these flags by status type.
 */
package com.zoho.cliq.chatclient.status.domain.entities

data class UnifiedStatusConfigurations(val callStatusOverride: Boolean,
                                       val meetingStatusOverride: Boolean,
                                       val calendarStatusOverride: Boolean,
                                       val remoteSessionOverride: Boolean,
                                       val webinarStatusOverride: Boolean,
                                       val broadcastStatusOverride: Boolean)
