/*
 * Converts the network preview into UI data, keeping the thumbnail's url only when it is a string.
 */
package com.zoho.cliq.chatclient.UnFurl

fun UnFurlResponse.toUnfurlData(): UnFurl = UnFurl(
    title = title,
    providerName = providerName,
    description=description,
    favIconUrl=favIcon,
    thumbNailUrl = if (thumbnail?.containsKey("url") == true) thumbnail?.get("url") as? String else null
)
