/*
 * Serves chat-history search results as a flow that reads local storage first and, when those
 * results fall short, starts remote searches whose success makes the flow re-run the local query.
 * Each emission loads conversations and their counts, then resolves display names for the user ids
 * found. The chat and channel searches depend on the counts from that first emission. Keys whose
 * chat or channel search succeeded are remembered in the repository, so later calls skip those
 * searches.
 */
package com.zoho.cliq.chatclient.data

import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.chathistory.ChatHistoryUtil
import com.zoho.cliq.chatclient.chathistory.domain.ChatHistoryRepository
import com.zoho.cliq.chatclient.chathistory.domain.usecase.QueryThreadChatsUseCase
import com.zoho.cliq.chatclient.contacts.data.datasources.local.ContactLocalDataSource
import com.zoho.cliq.chatclient.ktx.asyncLaunch
import com.zoho.cliq.chatclient.utils.core.ChannelServiceUtilKt
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach

class ChatHistoryRepoImpl(
    private val chatsLocalDataSource: ChatsHistoryLocalDataSource,
    private val contactsLocalDataSource: ContactLocalDataSource,
    private val queryThreadChatsUseCase: QueryThreadChatsUseCase
): ChatHistoryRepository {

    /**
     * Holds lowercased keys whose chat or channel search succeeded; it is shared by every flow
     * from this instance, so such a key is not searched remotely again.
     */
    val chatsSearchKey by lazy { HashSet<String>() }
    val threadSearchKey by lazy { HashSet<String>() }

    override fun getConversations(
        cliqUser: CliqUser,
        searchKey: String?,
        limit: Int
    ): Flow<Pair<List<Chat>, Map<String, String>>> {
        // Each call to getConversations gets its own flag, so every new flow makes its own
        // first-emission check.
        var first = true
        // Each successful remote search bumps this counter so the map below re-runs the local
        // query. Incrementing always sets a new value, which StateFlow needs before it emits
        // again.
        val update = MutableStateFlow(0)

        return update.map {
            // The local query returns the chats, a details object carrying the chat and thread
            // counts, and the user ids that need names.
            val (chats, chatsDetailDto, uzids) = chatsLocalDataSource.getConversationsList(
                cliqUser = cliqUser,
                searchKey = searchKey,
                limit = limit,
            )
            // The names map becomes the second half of each emitted pair.
            val contactsMap = contactsLocalDataSource.getDNameList(cliqUser, uzids)
            Triple(
                chats,
                chatsDetailDto,
                contactsMap
            )
        }.onEach {
            asyncLaunch {
                // Remote searches run only once, on the first emission with fewer results than the limit
                if(!first) return@asyncLaunch
                first = false
                val chats = it.second.chatsCount
                val threads = it.second.threadsCount
                // For example, limit 20 with 20 local chats stops here; since first is already
                // false, later emissions do not retry.
                if(it.first.size >= limit) return@asyncLaunch
                // A null key becomes an empty string, so a search with no key is tracked under
                // that same value.
                val key = searchKey?.lowercase() ?: ""
                if(chats < 10 && !chatsSearchKey.contains(key)) {
                    asyncLaunch {
                        ChatHistoryUtil.searchChatByText(
                            cliqUser = cliqUser,
                            searchKey = key,
                            onSuccess = {
                                update.value = update.value + 1
                                chatsSearchKey.add(key)
                            }
                        )
                        // Channel search begins only after searchChatByText returns, and each
                        // success bumps update separately, so the local query can re-run twice.
                        asyncLaunch {
                            ChannelServiceUtilKt.searchChannels(
                                cliqUser = cliqUser,
                                query = key,
                                onSuccess = {
                                    update.value = update.value + 1
                                    chatsSearchKey.add(key)
                                }
                            )
                        }
                    }
                }

                // Thread search starts when fewer than 5 threads matched locally; its result does
                // not bump update here.
                if(threads < 5 && !threadSearchKey.contains(key)) {
                    asyncLaunch {
                        queryThreadChatsUseCase.invoke(
                            cliqUserId = cliqUser.zuid,
                            query = key
                        )
                    }
                }
            }
        }.map {
            // Drops the details object, so callers see only the chats and the names map.
            Pair(
                it.first,
                it.third
            )
        }

    }

    /**
     * Reads local storage only; no remote fetch happens when this returns null.
     */
    override suspend fun getChat(cliqUser: CliqUser, chatId: String): Chat? {
        return chatsLocalDataSource.getBasicChatDetails(cliqUser, chatId)
    }

}
