/*
 * Gson maps one smiley JSON object onto Smiley, combining nested CopiedFrom and Creator records
 * with nullable strings and numeric fields; SmileyData holds a list of these under "data".
 */
package com.zoho.cliq.chatclient.expressions.data.datasources.remote.responses

import com.google.gson.annotations.SerializedName

/**
 * smileyId accepts either "smiley_id" or "id", since "id" is listed as an alternate name;
 * createdTime and usageCount declare defaults of -1 and 0.
 */
data class Smiley(
    @SerializedName("alias")
    val alias: List<String>?,

    @SerializedName("copied_from")
    val copiedFrom: CopiedFrom?,

    @SerializedName("created_time")
    val createdTime: Long = -1,

    @SerializedName("creator")
    val creator: Creator?,

    @SerializedName("scope")
    val scope: String?,

    @SerializedName("smiley_code")
    val smileyCode: String?,

    @SerializedName(value = "smiley_id", alternate = ["id"])
    val smileyId: String?,

    @SerializedName("smiley_key")
    val smileyKey: String?,

    @SerializedName("smiley_name")
    val smileyName: String?,

    @SerializedName("smiley_type")
    val smileyType: String?,

    @SerializedName("status")
    val status:String?,

    @SerializedName("usage_count")
    val usageCount: Int = 0
)
