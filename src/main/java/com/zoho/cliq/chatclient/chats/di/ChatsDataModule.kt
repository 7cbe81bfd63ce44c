/*
 * Gives Dagger a ChatService implementation that Retrofit generates from the interface, using the
 * Retrofit instance the graph provides.
 */
package com.zoho.cliq.chatclient.chats.di

import com.zoho.cliq.chatclient.chats.service.ChatService
import dagger.Module
import dagger.Provides
import retrofit2.Retrofit

@Module
object ChatsDataModule {
    @Provides
    fun providesChatService(retrofit: Retrofit) : ChatService {
        return retrofit.create(ChatService::class.java)
    }
}
