/*
 * Dagger module for the chatlets data layer: one ChatletsRemoteDataSource is created and injected
 * into one ChatletsRepository, both scoped @Singleton.
 */
package com.zoho.cliq.chatclient.chatlets.di

import com.zoho.cliq.chatclient.chatlets.data.ChatletsRepository
import com.zoho.cliq.chatclient.chatlets.data.remote.ChatletsRemoteDataSource
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Module
object ChatletsModule {

    @Provides
    @Singleton
    fun provideApprovalsRemoteSource(): ChatletsRemoteDataSource = ChatletsRemoteDataSource()

    @Provides
    @Singleton
    fun provideApprovalsRepository(
        api: ChatletsRemoteDataSource
    ): ChatletsRepository = ChatletsRepository(api)
}
