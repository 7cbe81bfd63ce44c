/*
 * Dagger module that binds the contacts and external-users repository interfaces to their
 * implementations and builds the contacts service from the injected Retrofit instance.
 */
package com.zoho.cliq.chatclient.contacts.di

import com.zoho.cliq.chatclient.contacts.data.ContactRepositoryImpl
import com.zoho.cliq.chatclient.contacts.data.ExternalUsersRepositoryImpl
import com.zoho.cliq.chatclient.contacts.data.datasources.remote.services.ContactsService
import com.zoho.cliq.chatclient.contacts.domain.ContactsRepository
import com.zoho.cliq.chatclient.contacts.domain.ExternalUsersRepository
import dagger.Binds
import dagger.Provides
import javax.inject.Singleton
import retrofit2.Retrofit

@dagger.Module
abstract class ContactsDataModule {

    @Binds
    abstract fun bindExternalUsersRepository(repo: ExternalUsersRepositoryImpl): ExternalUsersRepository

    @Binds
    abstract fun bindsContactRepository(contactsRepoImpl: ContactRepositoryImpl): ContactsRepository

    companion object {

        /**
         * Scoped as Singleton, so a Singleton-scoped component reuses one Retrofit-created service
         * proxy instead of creating one per injection.
         */
        @Provides
        @Singleton
        fun providesContactService(retrofit: Retrofit): ContactsService {
            return retrofit.create(ContactsService::class.java)
        }
    }

}
