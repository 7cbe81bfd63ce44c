package com.zoho.cliq.chatclient.channel.domain.entities

/**
 * Plain user record where, unlike ChannelParticipant, email and sCode are non-null.
 */
data class User (val zuid:String, val dName: String, val email:String, val sCode: Int, val sType:Int)
