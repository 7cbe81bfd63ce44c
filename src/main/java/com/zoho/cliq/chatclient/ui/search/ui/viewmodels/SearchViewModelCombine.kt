/*
 * Acts as a zero-argument function that gives one SearchResult slot per supplied flow.
 */
package com.zoho.cliq.chatclient.ui.search.ui.viewmodels

import com.zoho.cliq.chatclient.ui.search.ui.models.SearchResult
import kotlinx.coroutines.flow.Flow

class SearchViewModelCombine(private val flows: Array<Flow<Any?>>) :
    Function0<Array<SearchResult?>> {
    override fun invoke(): Array<SearchResult?> {
        // Only the flow count is read; every slot stays null.
        return arrayOfNulls(flows.size)
    }
}
