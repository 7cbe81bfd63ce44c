/*
 * A tag that holds only text alongside its inherited type, and is marked for a Moshi adapter.
 */
package com.zoho.cliq.chatclient.search.data.datasources.local.entities

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class TextOnlyEntity(type: Int, val text: String) : TagsEntity(type)
