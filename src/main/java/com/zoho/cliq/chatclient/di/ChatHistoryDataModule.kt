/*
 * Dagger module providing one shared chat-history local data source per component, created
 * directly with no dependencies.
 */
package com.zoho.cliq.chatclient.di

import com.zoho.cliq.chatclient.data.ChatsHistoryLocalDataSource
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Module
class ChatHistoryDataModule {

    @Provides
    @Singleton
    fun providesChatHistoryLocalDataSource(): ChatsHistoryLocalDataSource{
        return ChatsHistoryLocalDataSource()
    }
}
