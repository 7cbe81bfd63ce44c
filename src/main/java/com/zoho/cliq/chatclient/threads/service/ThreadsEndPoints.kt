/*
 * Builds a thread followers URL from the resolved threads API base, the thread chat ID, the type
 * segment and a presence fields query.
 */
package com.zoho.cliq.chatclient.threads.service

import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.remote.constants.URLConstants

object ThreadsEndPoints {

    fun fetchThreadFollowers(cliqUser: CliqUser, threadChatID:String, type:String):String
    {
        return URLConstants.getResolvedUrl(cliqUser, "api/v2/threads")+"/$threadChatID/$type?fields=presence"
    }

}
