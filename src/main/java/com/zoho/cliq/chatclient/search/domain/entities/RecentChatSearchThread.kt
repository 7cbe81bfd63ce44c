/*
 * A recent-chat search entry that adds a channel type to the fields it passes unchanged to
 * RecentChatSearch.
 */
package com.zoho.cliq.chatclient.search.domain.entities

class RecentChatSearchThread(
    val channelType : Int,
    @Deprecated("pkId is used only for old flow")
    override val pkId : Int,
    override val title : String,
    override val id : String?,
    override val type: Int,
    @Deprecated("searchStr is used only for old flow")
    override val searchStr: String
) : RecentChatSearch(pkId, title, id, type, searchStr)
