/*
 * Bot-specific extras carried as a TempChatObject; every field defaults to null.
 */
package com.zoho.cliq.chatclient.models.search

class TempBotData(val botType: Int? = null, val botUrl: String? = null, val botPhotoId: String? = null) : TempChatObject()
