/*
 * Maps each channel kind to its integer code in channelType.
 */
package com.zoho.cliq.chatclient.channel.domain.entities

enum class ChannelTypes(val channelType: Int) {
    ORG_CHANNEL(1),
    TEAM_CHANNEL(2),
    PRIVATE_CHANNEL(3),
    EXTERNAL_CHANNEL(4)
}
