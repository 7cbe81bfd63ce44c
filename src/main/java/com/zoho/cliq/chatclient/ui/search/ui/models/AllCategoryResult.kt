/*
 * Holds one observable result holder for each search category, plus a presence map and an
 * emptiness flag, so each category can be updated and read on its own. Chat results sit in a
 * MutableStateFlow while every other category uses a Compose MutableState, so chat results are
 * collected as a flow and the rest are read as snapshot state.
 */
package com.zoho.cliq.chatclient.ui.search.ui.models

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.snapshots.SnapshotStateMap
import com.zoho.cliq.chatclient.contacts.domain.entities.TemporaryUserPresence
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Every field is a mutable holder, so copy() hands the new instance the same holders rather than
 * snapshots of their values.
 */
data class AllCategoryResult(
    val userSearchResult: MutableState<UserSearchResult>,
    val channelSearchResult: MutableState<ChannelSearchResult>,
    val chatSearchResult: MutableStateFlow<ChatsSearchResult>,
    val botSearchResult: MutableState<BotSearchResult>,
    val departmentSearchResult: MutableState<DepartmentSearchResult>,
    val threadSearchResult: MutableState<ThreadSearchResult>,
    val messageSearchResult: MutableState<MessageResult>,
    val presenceMap: SnapshotStateMap<String,TemporaryUserPresence> = mutableStateMapOf(),
    val isEmpty: MutableState<Boolean>
) {
    companion object{
        /**
         * A getter, not a stored value, so each read builds fresh holders and callers never share
         * state through default.
         */
        val default: AllCategoryResult
            get() = AllCategoryResult(
                userSearchResult = mutableStateOf(UserSearchResult.default),
                channelSearchResult = mutableStateOf(ChannelSearchResult.default),
                chatSearchResult =  MutableStateFlow(ChatsSearchResult.default),
                botSearchResult =  mutableStateOf( BotSearchResult.default),
                departmentSearchResult =  mutableStateOf(DepartmentSearchResult.getDefault()),
                threadSearchResult =  mutableStateOf( ThreadSearchResult.default),
                messageSearchResult =  mutableStateOf( MessageResult.default),
                isEmpty = mutableStateOf(false)
            )
    }
}
