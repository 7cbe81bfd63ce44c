/*
 * Provides the pinned-message data layer to Dagger. The remote source and the DAO feed the local
 * source, and both sources feed the repository. Because every provider is @Singleton, each object
 * is built once per component and shared by everyone who injects it.
 */
package com.zoho.cliq.chatclient.pinnedmessages.data.di

import com.zoho.cliq.chatclient.CliqSdk
import com.zoho.cliq.chatclient.database.SqlToRoomDatabase
import com.zoho.cliq.chatclient.pinnedmessages.data.source.local.PinnedMessageLocalDataSource
import com.zoho.cliq.chatclient.pinnedmessages.data.source.local.PinnedMessageLocalDataSourceImpl
import com.zoho.cliq.chatclient.pinnedmessages.data.source.local.dao.PinnedMessageDao
import com.zoho.cliq.chatclient.pinnedmessages.data.source.remote.PinnedMessageRemoteDataSource
import com.zoho.cliq.chatclient.pinnedmessages.data.source.remote.PinnedMessageRemoteDataSourceImpl
import com.zoho.cliq.chatclient.pinnedmessages.data.source.repository.PinnedMessageRepository
import com.zoho.cliq.chatclient.pinnedmessages.data.source.repository.PinnedMessageRepositoryImpl
import com.zoho.cliq.chatclient.utils.CommonUtil
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Module
object PinnedMessageModule {

    @Provides
    @Singleton
    fun providePinnedMessageRemoteDataSource() : PinnedMessageRemoteDataSource{
        return PinnedMessageRemoteDataSourceImpl()
    }

    /**
     * With singleton scope, the database opened for the user returned by getCurrentUser at first
     * request stays bound for the component's lifetime.
     */
    @Provides
    @Singleton
    fun providePinnedMessageDao(): PinnedMessageDao =
        SqlToRoomDatabase.getDatabase(CliqSdk.appContext, CommonUtil.getCurrentUser()).pinnedMessageDao()

    @Provides
    @Singleton
    fun providePinnedMessageLocalDataSouce(dao: PinnedMessageDao) : PinnedMessageLocalDataSource{
        return PinnedMessageLocalDataSourceImpl(dao)
    }

    /**
     * Dagger fills api and db from the providers above, so the repository shares the singleton
     * remote source and the singleton DAO-backed local source.
     */
    @Provides
    @Singleton
    fun providePinnedMessageRepository(api : PinnedMessageRemoteDataSource,db : PinnedMessageLocalDataSource) : PinnedMessageRepository{
        return PinnedMessageRepositoryImpl(api,db)
    }

}
