/*
 * Dagger module that binds the repository interface to ChatSearchHistoryRepoImpl, so anything that
 * asks for the interface gets the constructor-injected implementation.
 */
package com.zoho.cliq.chatclient.chatsearchhistory.di

import com.zoho.cliq.chatclient.chatsearchhistory.data.ChatSearchHistoryRepoImpl
import com.zoho.cliq.chatclient.chatsearchhistory.domain.ChatSearchHistoryRepo
import dagger.Binds
import dagger.Module

@Module
abstract class RepositoryModule {

    @Binds
    abstract fun bindChatSearchHistoryRepo(chatHistoryRepo: ChatSearchHistoryRepoImpl): ChatSearchHistoryRepo

}
