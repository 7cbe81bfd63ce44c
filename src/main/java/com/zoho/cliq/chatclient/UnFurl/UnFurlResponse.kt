/*
 * Mirrors the JSON of one link preview, with SerializedName mapping snake_case keys such as
 * favicon_url onto these properties.
 */
package com.zoho.cliq.chatclient.UnFurl

import com.google.gson.annotations.SerializedName

/**
 * The thumbnail stays an untyped map; only its url entry is read.
 */
data class UnFurlResponse(@SerializedName("favicon_url")val favIcon:String?,
                          val url:String?,
                          @SerializedName("provider_name")val providerName:String?,
                          val description:String?,
                          @SerializedName("mime_type")val mimeType:String?,
                          val title:String?,
                          val thumbnail:Map<*, *>?
) {
}
