/*
 * Open base search entry for a recent chat whose properties subclasses may override, and whose id
 * may be null.
 */
package com.zoho.cliq.chatclient.search.domain.entities

open class RecentChatSearch(
    @Deprecated("pkId is used only for old flow")
    open val pkId: Int,
    open val title: String,
    open val id: String?,
    open val type: Int,
    @Deprecated("searchStr is used only for old flow")
    open val searchStr: String
)
