/*
 * Groups the state used by search filter chips. It holds three category models built on the same
 * scope, repository and user, and Compose state for file formats, date suggestions and text.
 */
package com.zoho.cliq.chatclient.ui.search.data

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.search.domain.GlobalSearchRepository
import com.zoho.cliq.chatclient.ui.search.ui.models.ChatsCategoryModel
import com.zoho.cliq.chatclient.ui.search.ui.models.HashTagsCategoryModel
import com.zoho.cliq.chatclient.ui.search.ui.models.UsersAndBotsCategoryModel

import kotlinx.coroutines.CoroutineScope

class ChipHelperData(scope : CoroutineScope, globalSearchRepository : GlobalSearchRepository, val cliqUser: CliqUser) {

    val userAndBotsCategoryModel = UsersAndBotsCategoryModel(scope,globalSearchRepository, cliqUser = cliqUser)
    /**
     * Only the chats model is given supportEmptyKeySearch = true; the user/bot and hashtag models
     * keep their default.
     */
    val chatsCategoryModel = ChatsCategoryModel(scope,globalSearchRepository, cliqUser = cliqUser, supportEmptyKeySearch = true)
    val hashTagsCategoryModel = HashTagsCategoryModel(scope,globalSearchRepository, cliqUser = cliqUser)
    val fileFormats: MutableState<List<FileFormats>> = mutableStateOf(FileFormats.fileFormats)
    val fileObjectFormats: MutableState<List<FileObjectFilter>> = mutableStateOf(fileObjList)
    /**
     * Starts as null rather than an empty list, so readers can tell "not set" apart from "no
     * suggestions".
     */
    val dateSuggestion = mutableStateOf<List<DatePickerHelper>?>(null)
    var text = mutableStateOf("")
}
