/*
 * Adds channel type, scName and photo id to a recent chat search entry, passing the overridden
 * shared values up to the base constructor.
 */
package com.zoho.cliq.chatclient.search.domain.entities

class RecentChatSearchChannel(
    val channelType: Int,
    val scName: String?,
    val photoId: String?,
    @Deprecated("pkId is used only for old flow")
    override val pkId: Int,
    override val title: String,
    override val id: String?,
    override val type: Int,
    @Deprecated("searchStr is used only for old flow")
    override val searchStr: String
) : RecentChatSearch(pkId, title, id, type, searchStr)
