/*
 * Dagger module that provides one ApprovalsRemoteDataSource and one ApprovalsRepository built on
 * that same source, each scoped as a singleton in the component that installs the module.
 */
package com.zoho.cliq.chatclient.approvals.di

import com.zoho.cliq.chatclient.approvals.data.ApprovalsRepository
import com.zoho.cliq.chatclient.approvals.data.remote.ApprovalsRemoteDataSource
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Module
object ApprovalsModule {

    @Provides
    @Singleton
    fun provideApprovalsRemoteSource() = ApprovalsRemoteDataSource()

    @Provides
    @Singleton
    fun provideApprovalsRepository(api: ApprovalsRemoteDataSource) = ApprovalsRepository(api)

}
