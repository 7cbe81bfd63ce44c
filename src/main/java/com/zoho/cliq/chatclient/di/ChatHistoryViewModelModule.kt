/*
 * Dagger module assembling the chat-history repository from the local chat-history source, the
 * contact local source and the thread-chats query use case.
 */
package com.zoho.cliq.chatclient.di

import com.zoho.cliq.chatclient.chathistory.domain.ChatHistoryRepository
import com.zoho.cliq.chatclient.chathistory.domain.usecase.QueryThreadChatsUseCase
import com.zoho.cliq.chatclient.contacts.data.datasources.local.ContactLocalDataSource
import com.zoho.cliq.chatclient.data.ChatHistoryRepoImpl
import com.zoho.cliq.chatclient.data.ChatsHistoryLocalDataSource
import dagger.Module
import dagger.Provides

@Module
class ChatHistoryViewModelModule {

    /**
     * Unscoped, so each injection point receives a new repository, while the singleton
     * chat-history data source inside it stays shared.
     */
    @Provides
    fun providesChatHistoryRepository(
        chatsHistoryLocalDataSource: ChatsHistoryLocalDataSource,
        contactsLocalDataSource: ContactLocalDataSource,
        queryThreadChatsUseCase: QueryThreadChatsUseCase
    ): ChatHistoryRepository {
        return ChatHistoryRepoImpl(
            chatsHistoryLocalDataSource,
            contactsLocalDataSource,
            queryThreadChatsUseCase
        )
    }
}
