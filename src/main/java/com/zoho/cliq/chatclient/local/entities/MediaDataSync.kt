/*
 * Room entity saving a chatId, media category, start time and optional token; pkId 0 lets Room
 * generate the key.
 */
package com.zoho.cliq.chatclient.local.entities

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity
class MediaDataSync constructor(
    @PrimaryKey(autoGenerate = true) val pkId : Int,
    val chatId:String,
    val mediaCategoryType:Int,
    val start_time : Long,
    val nextToken:String?)
