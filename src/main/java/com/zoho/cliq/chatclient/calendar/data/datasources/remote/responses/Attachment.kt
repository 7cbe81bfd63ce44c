/*
 * Gson model for a file attached to an event, with its content type, id, name and size in mutable
 * fields. Constructor calls that leave out size get -1.
 */
package com.zoho.cliq.chatclient.calendar.data.datasources.remote.responses

import com.google.gson.annotations.SerializedName

data class Attachment(@SerializedName("content_type")
var contentType: String?,
                      @SerializedName("id")
                      var id: String?,
                      @SerializedName("name")
                      var name: String?,
                      @SerializedName("size")
                      var size: Long = -1)
