/*
 * Reads the integer under JSON key "emojiskintone" into a non-null Int.
 */
package com.zoho.cliq.chatclient.expressions.data.datasources.remote.responses

import com.google.gson.annotations.SerializedName

data class SkinToneType(
    @SerializedName("emojiskintone")
    val emojiSkinTone:Int
)
