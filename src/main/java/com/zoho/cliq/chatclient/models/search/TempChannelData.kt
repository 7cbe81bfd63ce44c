/*
 * Channel-specific extras carried as a TempChatObject, both defaulting to null.
 */
package com.zoho.cliq.chatclient.models.search

class TempChannelData( val channelPhotoId: String? = null, val channelType: Int? = null) : TempChatObject()
