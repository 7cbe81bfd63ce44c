/*
 * Defines the Room table "bots", holding one row per bot id; every other column is nullable, so a
 * row can be built from partial data.
 */
package com.zoho.cliq.chatclient.bots.data.datasources.local.entities

import androidx.room.Entity

/**
 * id alone is the primary key, so no two rows share an id; isDefault is the only field that
 * defaults to 0 rather than null.
 */
@Entity(tableName = "bots", primaryKeys = ["id"])
data class BotEntity  (
    val id: String,
    val name: String? = null,
    val chatId: String? = null,
    val desc: String? = null,
    val creator: String? = null,
    val creatorName: String? = null,
    val uniqueName: String? = null,
    val handles: String? = null,
    val teams: String? = null,
    val type: Int? = null,
    val scope: String? = null,
    val photoId: String? = null,
    val statusMsg: String? = null,
    val userCount: String? = null,
    val subscribed: Int? = null,
    val storeAppId: String? = null,
    val permission: Int? = null,
    val appDetails: String? = null,
    val botParticipation: String? = null,
    val isDefault : Int? = 0
)
