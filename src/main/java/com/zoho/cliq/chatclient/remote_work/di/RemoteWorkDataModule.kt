/*
 * Dagger module that binds RemoteWorkRepoImpl as the implementation supplied wherever
 * RemoteWorkRepository is injected.
 */
package com.zoho.cliq.chatclient.remote_work.di

import com.zoho.cliq.chatclient.remote_work.data.RemoteWorkRepoImpl
import com.zoho.cliq.chatclient.remote_work.domain.repository.RemoteWorkRepository

import dagger.Binds
import dagger.Module

@Module
abstract class RemoteWorkDataModule {

    @Binds
    abstract fun bindsRemoteWorkRepository(remoteWorkRepoImpl: RemoteWorkRepoImpl): RemoteWorkRepository

}
