/*
 * Holds one item made of a module, an objType and a free-form objString map. The annotations give
 * Gson and Moshi the same JSON key for each field, and every field is nullable.
 */
package com.zoho.cliq.chatclient.contacts.data.datasources.remote.responses

import com.google.gson.annotations.SerializedName
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * With generateAdapter = true, Moshi uses ObjResponseItemJsonAdapter to read and write this class.
 */
@JsonClass(generateAdapter = true)
data class ObjResponseItem(
    @field:SerializedName("module")
    @param:Json(name="module") val module: String?,
    @field:SerializedName("objString")
    @param:Json(name="objString") val objString: HashMap<String, Any>?,
    @field:SerializedName("objType")
    @param:Json(name="objType") val objType: String?
)
