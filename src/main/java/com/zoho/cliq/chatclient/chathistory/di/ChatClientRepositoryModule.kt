/*
 * Dagger module binding ChatClientRepoImpl as the implementation, so every injected ChatClientRepo
 * receives that class.
 */
package com.zoho.cliq.chatclient.chathistory.di

import com.zoho.cliq.chatclient.chathistory.data.ChatClientRepoImpl
import com.zoho.cliq.chatclient.chathistory.domain.ChatClientRepo
import dagger.Binds
import dagger.Module

@Module
internal abstract class ChatClientRepositoryModule {
    @Binds
    abstract fun bindChatClientRepo(chatHistoryRepo: ChatClientRepoImpl): ChatClientRepo
}
