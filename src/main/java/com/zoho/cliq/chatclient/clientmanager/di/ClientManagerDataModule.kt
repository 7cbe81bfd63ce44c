/*
 * Dagger module that builds the client-manager data layer as singletons. The Retrofit service is
 * created from the injected Retrofit instance and wrapped by the remote data source. That source,
 * a new local data source and five injected contact, external-user and remote-work collaborators
 * are passed to ClientManagerRepoImpl, which is exposed only as the ClientManagerRepository
 * interface. Dagger works out the build order from the parameter types, so the provider methods
 * can appear in any order.
 */
package com.zoho.cliq.chatclient.clientmanager.di

import com.zoho.cliq.chatclient.clientmanager.data.datasource.ClientManagerRepoImpl
import com.zoho.cliq.chatclient.clientmanager.data.datasource.local.ClientManagerLocalDataSource
import com.zoho.cliq.chatclient.clientmanager.data.datasource.remote.ClientManagerRemoteDataSource
import com.zoho.cliq.chatclient.clientmanager.data.datasource.remote.services.ClientManagerService
import com.zoho.cliq.chatclient.clientmanager.domain.ClientManagerRepository
import com.zoho.cliq.chatclient.contacts.data.datasources.local.ContactLocalDataSource
import com.zoho.cliq.chatclient.contacts.data.datasources.local.ExternalUsersLocalDataSource
import com.zoho.cliq.chatclient.contacts.data.datasources.remote.ContactsRemoteDataSource
import com.zoho.cliq.chatclient.contacts.domain.ExternalUsersRepository
import com.zoho.cliq.chatclient.remote_work.data.datasources.local.RemoteWorkLocalDataSource
import dagger.Module
import dagger.Provides
import javax.inject.Singleton
import retrofit2.Retrofit

@Module
class ClientManagerDataModule {

    @Provides
    @Singleton
    fun providesClientManagerRepository(
        clientManagerRemoteDataSource: ClientManagerRemoteDataSource,
        clientManagerLocalDataSource: ClientManagerLocalDataSource,
        contactsLocalDataSource: ContactLocalDataSource,
        contactsRemoteDataSource: ContactsRemoteDataSource,
        externalUsersLocalDataSource: ExternalUsersLocalDataSource,
        externalUserRepository: ExternalUsersRepository,
        remoteWorkLocalDataSource: RemoteWorkLocalDataSource
    ): ClientManagerRepository {
        // Arguments are passed by position, so they must follow the parameter order of the
        // ClientManagerRepoImpl constructor.
        return ClientManagerRepoImpl(
            clientManagerRemoteDataSource,
            clientManagerLocalDataSource,
            contactsLocalDataSource,
            contactsRemoteDataSource,
            externalUsersLocalDataSource,
            externalUserRepository,
            remoteWorkLocalDataSource
        )
    }

    @Provides
    @Singleton
    fun providesClientManagerRemoteDataSource(
        clientManagerService: ClientManagerService
    ): ClientManagerRemoteDataSource {
        return ClientManagerRemoteDataSource(clientManagerService)
    }

    /**
     * It has no dependencies, so one local source is built with the no-argument constructor and
     * then shared.
     */
    @Provides
    @Singleton
    fun providesClientManagerLocalDataSource(): ClientManagerLocalDataSource {
        return ClientManagerLocalDataSource()
    }

    @Provides
    @Singleton
    fun providesClientManagerService(
        retrofit: Retrofit
    ): ClientManagerService = retrofit.create(ClientManagerService::class.java)
}
