/*
 * Dagger module that wires the meeting summary data layer: a remote source and a database-backed
 * local source are each created once per component and combined into one repository. Dagger builds
 * the DAO before the local source, and both sources before the repository, following the parameter
 * types.
 */
package com.zoho.cliq.chatclient.meetingsummary.data.di

import android.content.Context
import com.zoho.cliq.chatclient.CliqSdk
import com.zoho.cliq.chatclient.local.CliqDataBase
import com.zoho.cliq.chatclient.meetingsummary.data.source.local.MeetingSummaryLocalDataSource
import com.zoho.cliq.chatclient.meetingsummary.data.source.local.MeetingSummaryLocalDataSourceImpl
import com.zoho.cliq.chatclient.meetingsummary.data.source.local.dao.MeetingSummaryDao
import com.zoho.cliq.chatclient.meetingsummary.data.source.remote.MeetingSummaryRemoteDataSource
import com.zoho.cliq.chatclient.meetingsummary.data.source.remote.MeetingSummaryRemoteDataSourceImpl
import com.zoho.cliq.chatclient.meetingsummary.data.source.repository.MeetingSummaryRepository
import com.zoho.cliq.chatclient.meetingsummary.data.source.repository.MeetingSummaryRepositoryImpl
import com.zoho.cliq.chatclient.utils.CommonUtil
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Module
internal object MeetingSummaryModule {

    @Provides
    @Singleton
    fun provideMeetingSummaryRemoteDataSource(): MeetingSummaryRemoteDataSource {
        return MeetingSummaryRemoteDataSourceImpl()
    }

    @Provides
    @Singleton
    fun provideMeetingSummaryDao(): MeetingSummaryDao {
        // Because of @Singleton, the user read here stays fixed for the component's lifetime, and
        // a later user change does not replace the DAO.
        val currentUser = CommonUtil.getCurrentUser()
        return CliqDataBase
            .getDatabase(CliqSdk.getAppContext() as Context, currentUser)
            .meetingSummaryDao()
    }

    @Provides
    @Singleton
    fun provideMeetingSummaryLocalDataSource(dao: MeetingSummaryDao): MeetingSummaryLocalDataSource {
        return MeetingSummaryLocalDataSourceImpl(dao)
    }

    /**
     * Receives the singleton remote and local sources above and passes both to a single repository
     * instance.
     */
    @Provides
    @Singleton
    fun provideMeetingSummaryRepository(
        api: MeetingSummaryRemoteDataSource,
        db: MeetingSummaryLocalDataSource
    ): MeetingSummaryRepository {
        return MeetingSummaryRepositoryImpl(api, db)
    }
}
