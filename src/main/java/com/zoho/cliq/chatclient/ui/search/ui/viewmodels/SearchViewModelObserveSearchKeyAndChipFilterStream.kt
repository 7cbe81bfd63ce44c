/*
 * Keeps the search screen's category results in step with each category model's search result
 * stream. The function reads the seven category models from tabsMap and merges their searchResult
 * flows with combine. On every emission it pushes each model's results into the view model on the
 * main thread through the matching setCategoryResults call. It then waits 500 ms and, going by the
 * shared currentTime stamp, hides the loader and flags empty results when a non-empty query
 * produced no normal cards. It suspends for as long as the combined flow keeps running.
 */
package com.zoho.cliq.chatclient.ui.search.ui.viewmodels

import com.zoho.cliq.chatclient.ui.search.data.SearchTabsType
import com.zoho.cliq.chatclient.ui.search.ui.models.BotSearchResult
import com.zoho.cliq.chatclient.ui.search.ui.models.BotsCategoryModel
import com.zoho.cliq.chatclient.ui.search.ui.models.ChannelSearchResult
import com.zoho.cliq.chatclient.ui.search.ui.models.ChannelsCategoryModel
import com.zoho.cliq.chatclient.ui.search.ui.models.ChatsCategoryModel
import com.zoho.cliq.chatclient.ui.search.ui.models.ChatsSearchResult
import com.zoho.cliq.chatclient.ui.search.ui.models.DepartmentsCategoryModel
import com.zoho.cliq.chatclient.ui.search.ui.models.MessagesCategoryModel
import com.zoho.cliq.chatclient.ui.search.ui.models.ThreadSearchResult
import com.zoho.cliq.chatclient.ui.search.ui.models.ThreadsCategoryModel
import com.zoho.cliq.chatclient.ui.search.ui.models.UsersCategoryModel

import kotlin.jvm.internal.Ref

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch

internal suspend fun SearchViewModel.observeSearchKeyAndChipFilterStream(
    coroutineScope: CoroutineScope,
    currentTime: Ref.LongRef
) {
    // Collect the search result flow of every category.
    // Channels, chats, bots and threads fall back to a placeholder flow when missing from tabsMap.

    val usersModel = tabsMap[SearchTabsType.Users.id] as UsersCategoryModel
    // Users, departments and messages are read with a plain cast, so a missing or differently
    // typed entry in tabsMap for those ids throws instead of falling back.
    val usersFlow = usersModel.searchResult

    val channelsModel = tabsMap[SearchTabsType.Channels.id] as? ChannelsCategoryModel
    // The placeholder emits one null, which matters because combine emits nothing until every
    // source flow has emitted at least once.
    val channelsFlow = channelsModel?.searchResult ?: flow<ChannelSearchResult?> { emit(null) }

    val chatsModel = tabsMap[SearchTabsType.Chats.id] as? ChatsCategoryModel
    val chatsFlow = chatsModel?.searchResult ?: flow<ChatsSearchResult?> { emit(null) }

    val botsModel = tabsMap[SearchTabsType.Bots.id] as? BotsCategoryModel
    val botsFlow = botsModel?.searchResult ?: flow<BotSearchResult?> { emit(null) }

    val threadsModel = tabsMap[SearchTabsType.Threads.id] as? ThreadsCategoryModel
    val threadsFlow = threadsModel?.searchResult ?: flow<ThreadSearchResult?> { emit(null) }

    val departmentsModel = tabsMap[SearchTabsType.Departments.id] as DepartmentsCategoryModel
    val departmentsFlow = departmentsModel.searchResult

    val messagesModel = tabsMap[SearchTabsType.Messages.id] as MessagesCategoryModel
    val messagesFlow = messagesModel.searchResult

    // Flows to combine
    val flows = arrayOf<Flow<Any?>>(
        usersFlow,
        channelsFlow,
        chatsFlow,
        botsFlow,
        threadsFlow,
        departmentsFlow,
        messagesFlow
    )

    // The emitted values are ignored; each time any source emits, the block re-reads every model
    // from tabsMap instead.
    combine(*flows) {
        currentTime.element = System.currentTimeMillis()

        // The launched job is not awaited, so the delay and checks below run alongside the
        // main-thread update.
        coroutineScope.launch(Dispatchers.Main) {
            tabsMap.forEach {

                when (it.value) {
                    is UsersCategoryModel -> {
                        setCategoryResultsUsersCategoryFun(it.value as? UsersCategoryModel)
                    }

                    is MessagesCategoryModel -> {
                        setCategoryResultsMessageCategory(it.value as? MessagesCategoryModel)
                    }

                    is ChannelsCategoryModel -> {
                        setCategoryResultsChannelsCategoryFun(it.value as? ChannelsCategoryModel)
                    }

                    is ChatsCategoryModel -> {
                        setCategoryResultsChatsCategory(it.value as? ChatsCategoryModel)
                    }

                    is BotsCategoryModel -> {
                        setCategoryResultsBotCategory(it.value as? BotsCategoryModel)
                    }

                    is DepartmentsCategoryModel -> {
                        setCategoryResultsDepartmentsCategory(it.value as? DepartmentsCategoryModel)
                    }

                    is ThreadsCategoryModel -> {
                        setCategoryResultsThreadCategory(it.value as? ThreadsCategoryModel)
                    }

                    else -> {

                    }
                }
            }
            // Assigning a new map instance with the same entries, then re-reading the selected
            // tab's model by its type id, gives tabsMap and _selectedTabData new values after the
            // updates.
            tabsMap = tabsMap.toMutableMap()
            _selectedTabData.value = tabsMap[_selectedTabData.value.type.id]
        }
        delay(500)
        // currentTime is a shared Ref, so these checks pass only if nothing rewrote it during the
        // delay: stamped at 1000 and checked at 1500 gives 500 and passes, but a rewrite to 1200
        // gives 300 and both checks are skipped.
        if (System.currentTimeMillis() - currentTime.element >= 500)
            isLoaderVisible = false
        if (System.currentTimeMillis() - currentTime.element >= 500 && _searchQueryRes.value.isNotEmpty()) {
            if (normalCardNumber == 0) {
                _resultsEmptyFlag.value = true
            }
        }
    }.collectLatest {
        // Results are applied in the combine transform above
    }
}
