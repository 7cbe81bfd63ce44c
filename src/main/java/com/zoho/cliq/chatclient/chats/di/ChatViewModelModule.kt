/*
 * Dagger module that supplies ChatRepository for chat view models. It builds the repository from a
 * calendar event remote data source, a chat tasks remote data source and a contacts repository,
 * all of which the object graph must provide. The provider has no scope annotation, so Dagger
 * calls it again for each injection.
 */
package com.zoho.cliq.chatclient.chats.di

import com.zoho.cliq.chatclient.calendar.data.datasources.remote.CalendarEventRemoteDataSource
import com.zoho.cliq.chatclient.chats.data.datasources.ChatTasksRemoteDataSource
import com.zoho.cliq.chatclient.contacts.domain.ContactsRepository
import com.zoho.cliq.chatclient.repository.ChatRepository
import dagger.Module
import dagger.Provides

@Module
class ChatViewModelModule {
    @Provides
    fun providesChatRepository(
        calendarEventRemoteDataSource: CalendarEventRemoteDataSource,
        chatTasksRemoteDataSource: ChatTasksRemoteDataSource,
        contactsRepository: ContactsRepository
    ): ChatRepository {
        return ChatRepository(calendarEventRemoteDataSource,chatTasksRemoteDataSource,contactsRepository)
    }
}
