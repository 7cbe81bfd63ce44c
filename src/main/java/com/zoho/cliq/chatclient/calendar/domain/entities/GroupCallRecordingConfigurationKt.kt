/*
 * Resolves the effective recording option from a configuration, either for an event participant or
 * for a raw channel type. A General configuration returns its single option. An Advanced one
 * returns adHocChats unless that is UserChoice, and otherwise picks the per-channel option by
 * channel type.
 */
@file:JvmName("GroupCallRecordingConfigurationKt")

package com.zoho.cliq.chatclient.calendar.domain.entities

import com.zoho.cliq.chatclient.data.ChannelChat

fun GroupCallRecordingConfiguration.getRecordingConfiguration(eventParticipant: EventParticipant?): GroupCallRecordingConfiguration.Option {
    return if (this is GroupCallRecordingConfiguration.Advanced) {
        // Any adHocChats value other than UserChoice overrides every channel-specific setting.
        if (this.adHocChats != GroupCallRecordingConfiguration.Option.UserChoice)
            return this.adHocChats

        if (eventParticipant !is EventParticipant.ChatEntity)
            return this.adHocChats

        if (eventParticipant.chat !is ChannelChat)
            return this.adHocChats

        // Types 1, 2 and 3 map to org, team and private channels; any other type, such as 7,
        // yields externalChannels.
        when (eventParticipant.chat.channelType) {
            1 -> this.orgChannels
            2 -> this.teamChannels
            3 -> this.privateChannels
            else -> this.externalChannels
        }

    } else (this as GroupCallRecordingConfiguration.General).option
}

fun GroupCallRecordingConfiguration.getRecordingConfiguration(channelType:Int): GroupCallRecordingConfiguration.Option {
    return if (this is GroupCallRecordingConfiguration.Advanced) {
        if (this.adHocChats != GroupCallRecordingConfiguration.Option.UserChoice)
            return this.adHocChats

        // Only channel types 1 to 4 map to a channel-specific option
        if (channelType !in (1..4))
            return this.adHocChats

        // Only 4 can reach else here, so it selects externalChannels.
        when (channelType) {
            1 -> this.orgChannels
            2 -> this.teamChannels
            3 -> this.privateChannels
            else -> this.externalChannels
        }

    } else (this as GroupCallRecordingConfiguration.General).option
}
