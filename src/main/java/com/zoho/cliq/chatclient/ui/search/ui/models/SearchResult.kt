/*
 * Shared base carrying the query text and the time it was searched.
 */
package com.zoho.cliq.chatclient.ui.search.ui.models

import com.zoho.cliq.chatclient.search.domain.entities.BaseSearch

abstract class SearchResult<T : BaseSearch>(
    open val searchKey: String, open val searchedTime: Long
)
