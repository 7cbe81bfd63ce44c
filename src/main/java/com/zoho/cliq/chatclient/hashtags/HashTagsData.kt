/*
 * A Gson-mapped hashtag record with optional id, name and timestamps, plus a usage count and
 * followed/default flags that fall back to 0 and false. The mutable annotatedString has no
 * serialized name and holds Compose styled text for display, starting empty.
 */
package com.zoho.cliq.chatclient.hashtags

import androidx.compose.ui.text.AnnotatedString

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin emits a no-argument constructor and Gson-built
 * instances keep these defaults for absent keys.
 */
data class HashTagsData(
    @SerializedName("created_time") val createdTime: Long? = null,
    @SerializedName("id") val id: Long? = null,
    @SerializedName("last_modified_time") val lastModifiedTime: Long? = null,
    @SerializedName("name") val name: String? = null,
    @SerializedName("usage_count") val usageCount: Int = 0,
    @SerializedName("followed") val followed: Boolean = false,
    @SerializedName("default") val default: Boolean = false,
    var annotatedString: AnnotatedString = AnnotatedString("")
)
