/*
 * Dagger module that turns the injected Retrofit instance into the hashtag service and wraps that
 * service in a HashTagsRepository, so the repository is built on the service binding.
 */
package com.zoho.cliq.chatclient.hashtags.di

import com.zoho.cliq.chatclient.hashtags.repository.HashTagsRepository
import com.zoho.cliq.chatclient.hashtags.services.HashTagsServices
import dagger.Module
import dagger.Provides
import retrofit2.Retrofit

@Module
object HashtagsDataModule {
    @Provides
    fun providesHashTagsServices(retrofit: Retrofit): HashTagsServices {
        return retrofit.create(HashTagsServices::class.java)
    }
    @Provides
    fun providesHashTagsRepository(hashTagsService : HashTagsServices) : HashTagsRepository {
        return HashTagsRepository(hashTagsService)
    }
}
