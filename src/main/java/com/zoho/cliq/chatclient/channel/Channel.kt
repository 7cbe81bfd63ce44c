/*
 * Holds a channel's role and Permission as fixed values, while the joined flag and channelType can
 * change after construction.
 */
package com.zoho.cliq.chatclient.channel

class Channel (
    val currole:Int,
    val permission: Permission,
    var joined:Boolean,
    var channelType:Int
)
