/*
 * Dagger module that provides ChatHistoryApiService by asking the injected Retrofit instance to
 * generate an implementation of that interface.
 */
package com.zoho.cliq.chatclient.chathistory.di

import com.zoho.cliq.chatclient.chathistory.data.service.ChatHistoryApiService
import dagger.Module
import dagger.Provides
import retrofit2.Retrofit

@Module
internal object ChatHistoryModule {

    @Provides
    fun providesChatHistoryApiService(
        retrofit: Retrofit
    ) : ChatHistoryApiService {
        return retrofit.create(ChatHistoryApiService::class.java)
    }
}
