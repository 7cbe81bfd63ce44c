/*
 * Member sync state for one chatId; nextToken defaults to null.
 */
package com.zoho.cliq.chatclient.channel.domain.entities

data class ChannelMemberSyncData (val chatId : String, val nextToken : String? = null, val sync : Boolean, val hasCompleteData : Boolean) {
}
