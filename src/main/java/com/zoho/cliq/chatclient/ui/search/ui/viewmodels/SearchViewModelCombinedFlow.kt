/*
 * Merges seven per-category search flows and publishes a combined result only once every required
 * category has answered for the search time held in currentTime. Each time any flow emits, the
 * latest values are checked against that time. On a match, the chat result and an emptiness flag
 * are set on viewModel.allCategoryResult, chat ids are loaded once, six category helpers run
 * concurrently, and their outputs are stored. Downstream receives Unit after a publish and null
 * when the results are still stale.
 */
package com.zoho.cliq.chatclient.ui.search.ui.viewmodels

import com.zoho.cliq.chatclient.ui.search.ui.models.BotSearchResult
import com.zoho.cliq.chatclient.ui.search.ui.models.ChannelSearchResult
import com.zoho.cliq.chatclient.ui.search.ui.models.ChatsSearchResult
import com.zoho.cliq.chatclient.ui.search.ui.models.DepartmentSearchResult
import com.zoho.cliq.chatclient.ui.search.ui.models.MessageResult
import com.zoho.cliq.chatclient.ui.search.ui.models.SearchResult
import com.zoho.cliq.chatclient.ui.search.ui.models.ThreadSearchResult
import com.zoho.cliq.chatclient.ui.search.ui.models.UserSearchResult

import kotlin.jvm.internal.Ref

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.combineTransform

/**
 * The flows array must hold exactly seven entries in the order user, channel, chat, bot, thread,
 * department, message. currentTime is a shared mutable holder, so a newer search time makes older
 * results fail the match.
 */
class SearchViewModelCombinedFlow(
    private val flows: Array<Flow<SearchResult>>,
    private val viewModel: SearchViewModel,
    private val currentTime: Ref.LongRef,
    private val scope: CoroutineScope,
) : Flow<Unit?> {

    override suspend fun collect(collector: FlowCollector<Unit?>) {
        // combineTransform waits until every flow has emitted once, then runs on each new emission
        // with the latest value of all seven, indexed in the same order as flows.
        combineTransform<SearchResult, Unit?>(*flows) { values: Array<SearchResult> ->
            val userResult = values[0] as? UserSearchResult
            // A safe cast gives null instead of throwing when a slot holds another SearchResult
            // type.
            val channelResult = values[1] as? ChannelSearchResult
            val chatResult = values[2] as? ChatsSearchResult
            val botResult = values[3] as? BotSearchResult
            val threadResult = values[4] as? ThreadSearchResult
            val departmentResult = values[5] as? DepartmentSearchResult
            val messageResult = values[6] as? MessageResult

            // An empty chat search key resets the chat result to its default whether or not the
            // time check below passes.
            if (chatResult?.searchKey?.isEmpty() == true) {
                viewModel.allCategoryResult.chatSearchResult.value = ChatsSearchResult.default
            }

            // Only publish once every category has answered for the current search time
            if (
                userResult != null && userResult.searchedTime == currentTime.element
                && channelResult?.searchedTime.let {
                    // Channel, bot and thread count as answered when absent or untimed, while
                    // user, chat, department and message must match. With currentTime at 100, user
                    // at 100, channel null and chat at 90, the check fails and null is emitted.
                    it == null || it == currentTime.element
                }
                && chatResult != null && chatResult.searchedTime == currentTime.element
                && botResult?.searchedTime.let {
                    it == null || it == currentTime.element
                }
                && threadResult?.searchedTime.let {
                    it == null || it == currentTime.element
                }
                && departmentResult != null && departmentResult.searchedTime == currentTime.element
                && messageResult != null && messageResult.searchedTime == currentTime.element
            ) {
                viewModel.allCategoryResult.also { result ->
                    result.chatSearchResult.value = chatResult

                    // For channel, thread and bot, the values read here are still from the
                    // previous publish, because their new values are only assigned after the
                    // awaits below. A null previous value counts as empty. Any visible loader
                    // keeps isEmpty false.
                    result.isEmpty.value = (
                            userResult.users.isEmpty() &&
                                    (result.channelSearchResult.value == null || (channelResult?.channels?.isEmpty() == true)) &&
                                    chatResult.chats.isEmpty() &&
                                    (result.threadSearchResult.value == null || (threadResult?.threads?.isEmpty() == true)) &&
                                    (result.botSearchResult.value == null || (botResult?.bots?.isEmpty() == true)) &&
                                    departmentResult.departments.isEmpty() &&
                                    messageResult.messages.isEmpty() &&
                                    !userResult.loaderVisible &&
                                    !chatResult.loaderVisible &&
                                    (threadResult?.loaderVisible != true) &&
                                    (botResult?.loaderVisible != true) &&
                                    !departmentResult.loaderVisible &&
                                    !messageResult.loaderVisible
                            )

                    // The chat ids are loaded once on the IO dispatcher and shared by all six
                    // helpers, so none of them repeats the lookup.
                    val chatIds = withContext(Dispatchers.IO) {
                        availableChatIds(chatResult, viewModel)
                    }

                    // Each async runs in the given scope, so the helpers run in parallel as
                    // children of that scope and not of this collection.
                    val userDeferred = scope.async {
                        userAsync(
                            result,
                            userResult,
                            chatIds,
                        )
                    }
                    val channelDeferred = scope.async {
                        channelAsync(
                            result,
                            channelResult,
                            chatIds,
                        )
                    }
                    val botDeferred = scope.async {
                        botAsync(
                            result,
                            botResult,
                            chatIds,
                        )
                    }
                    val threadDeferred = scope.async {
                        threadAsync(
                            result,
                            threadResult,
                            chatIds,
                        )
                    }
                    val departmentDeferred = scope.async {
                        departmentAsync(
                            result,
                            departmentResult,
                            chatIds,
                        )
                    }
                    val messageDeferred = scope.async {
                        messageAsync(
                            result,
                            messageResult,
                            chatIds,
                        )
                    }

                    // The view model gets a reference to every deferred through filterJobs.
                    viewModel.filterJobs.apply {
                        add(userDeferred)
                        add(channelDeferred)
                        add(botDeferred)
                        add(threadDeferred)
                        add(departmentDeferred)
                        add(messageDeferred)
                    }

                    // Awaits happen in a fixed order. If a helper fails, its await throws, which
                    // skips the remaining assignments and the emit.
                    result.userSearchResult.value = userDeferred.await()
                    result.channelSearchResult.value = channelDeferred.await()
                    result.botSearchResult.value = botDeferred.await()
                    result.threadSearchResult.value = threadDeferred.await()
                    result.departmentSearchResult.value = departmentDeferred.await()
                    result.messageSearchResult.value = messageDeferred.await()
                }

                // Unit signals that allCategoryResult has been fully updated for the current
                // search time.
                emit(Unit)
            } else {
                // null signals that at least one required category has not yet answered for the
                // current time.
                emit(null)
            }
        }.collect(collector)
    }

}
