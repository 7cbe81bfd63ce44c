/*
 * Loads the hashtags matching the query into searchResult and keeps loaderVisibilityState true
 * until a load succeeds. Each distinct key cancels the previous searchJob. A leading # is removed
 * before getHashTags is called, and a null key searches with an empty tag name.
 */
package com.zoho.cliq.chatclient.ui.search.ui.models

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.chats.domain.entities.ChatSearch
import com.zoho.cliq.chatclient.hashtags.HashTagsData
import com.zoho.cliq.chatclient.search.domain.GlobalSearchRepository
import com.zoho.cliq.chatclient.utils.ZCUtil
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class HashTagsCategoryModel(
    scope:CoroutineScope,
    private val globalSearchRepository: GlobalSearchRepository,
    val cliqUser: CliqUser,
    val searchResult: MutableState<List<HashTagsData>> = mutableStateOf(emptyList())
): SearchCategoryModel<ChatSearch>(scope) {

    val loaderVisibilityState = mutableStateOf(true)

    override suspend fun onSearchQueryChanged(searchKey: String?, searchTime: Long) {

        // Keys are compared raw, so "#a" and "a" start separate searches.
        if(currentSearchKey == searchKey){
            return
        }

        currentSearchKey = searchKey

        searchJob?.cancel()

        searchJob = scope.launch(Dispatchers.IO) {

            loaderVisibilityState.value = true

            var tagName = ""

            if(searchKey!=null){

                if(searchKey.startsWith("#") && searchKey.isNotEmpty()){
                    // Drops the leading #; if substringOrNull returns null, tagName stays empty.
                    with(ZCUtil) { searchKey.substringOrNull(1) }?.let {tagName = it}
                }else{
                    tagName = searchKey
                }
            }

            val result = globalSearchRepository.getHashTags(cliqUser, tagName)

            // On failure the previous list stays and the loader remains visible.
            if(result.isSuccess){
                searchResult.value = result.getOrThrow()
                loaderVisibilityState.value = false

            }

        }

    }


}
