/*
 * Supplies the Dagger bindings for chat tasks: a ChatService is wrapped in a
 * ChatTasksRemoteDataSource, which then backs a ChatTasksRepoImpl handed out as
 * ChatTasksRepository. Neither provider has a scope annotation, so each injection builds a new
 * instance.
 */
package com.zoho.cliq.chatclient.chats.di

import com.zoho.cliq.chatclient.chats.data.ChatTasksRepoImpl
import com.zoho.cliq.chatclient.chats.data.datasources.ChatTasksRemoteDataSource
import com.zoho.cliq.chatclient.chats.domain.ChatTasksRepository
import com.zoho.cliq.chatclient.chats.service.ChatService
import dagger.Module
import dagger.Provides

@Module
object ChatTasksRepositoryModule {

    @Provides
    fun providesChatTasksRepo(
        chatTasksRemoteDataSource: ChatTasksRemoteDataSource
    ) : ChatTasksRepository {
        return ChatTasksRepoImpl(
            chatTasksRemoteDataSource = chatTasksRemoteDataSource
        )
    }

    @Provides
    fun providesChatTaskRemoteDataSource(
        chatService: ChatService
    ) : ChatTasksRemoteDataSource {
        return ChatTasksRemoteDataSource(chatService)
    }

}
