/*
 * Immutable record of one message action; data class equality compares all thirteen fields.
 */
package com.zoho.cliq.chatclient.local.entities

data class MessageActions(
    val id: String?,
    val name: String?,
    val creator: String?,
    val creatorName: String?,
    val teams: String?,
    val type: String?,
    val hint: String?,
    val allowedMsgType: String?,
    val storeAppId: String?,
    val level:String?,
    val permission:Int,
    val extension:String?,
    val maxSelections: Int
)
