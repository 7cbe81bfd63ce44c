/*
 * Dagger module that makes StatusRepoImpl the instance injected wherever a StatusRepository is
 * requested.
 */
package com.zoho.cliq.chatclient.status.di

import com.zoho.cliq.chatclient.status.StatusRepoImpl
import com.zoho.cliq.chatclient.status.domain.StatusRepository
import dagger.Binds
import dagger.Module

@Module
abstract class StatusDataModule {

    @Binds
    abstract fun bindsStatusRepositoryImpl(statusRepoImpl: StatusRepoImpl): StatusRepository
}
