/*
 * Fixed set of channel fetch modes, each carrying a constant string, e.g. All holds alljoined.
 */
package com.zoho.cliq.chatclient.channel.data.datasources.remote.entities

sealed class ChannelFetchMode(val value: String) {
    data object All : ChannelFetchMode("alljoined")
    data object Allowed : ChannelFetchMode("allowed")
    data object Joined : ChannelFetchMode("joined")
    data object Recommended : ChannelFetchMode("recommended")
}
