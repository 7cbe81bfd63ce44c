/*
 * Dagger module supplying GCRepository; @Singleton makes each component reuse one instance, built
 * with the no-argument constructor.
 */
package com.zoho.cliq.chatclient.guidedConversations.di

import com.zoho.cliq.chatclient.guidedConversations.data.GCRepository
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Module
object GCBotModule {
    @Provides
    @Singleton
    fun provideGCRepository(): GCRepository {
        return GCRepository()
    }


}
