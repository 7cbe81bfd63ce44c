/*
 * Holds a recent search as either one chat or a tag data list.
 */
package com.zoho.cliq.chatclient.search.domain.entities

sealed class RecentSearch {
    class Chat(val recentChat :RecentChat) : RecentSearch()
    class Tags(val searchData: List<SearchData>) : RecentSearch()
}
