/*
 * Builds the full link-preview request URL for a user.
 */
package com.zoho.cliq.chatclient.UnFurl

import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.remote.constants.URLConstants

import java.net.URLEncoder

object  UnfurlEndPoints {
    private const val GET_LINK_PREVIEW = "api/v2/linkpreviews"
    fun getUrlString( cliqUser:CliqUser, link: String): String {
        // The link is URL-encoded so its own ?, & or # characters stay inside the url query
        // parameter.
        return URLConstants.getResolvedUrl(cliqUser, GET_LINK_PREVIEW) +
                "?url=${URLEncoder.encode(link, "UTF-8")}"
    }

}
