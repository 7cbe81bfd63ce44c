/*
 * Provides one shared GlobalSearchService, which Retrofit builds from the interface using the
 * instance qualified with @RetrofitTwo and that instance's configuration.
 */
package com.zoho.cliq.chatclient.search.di

import com.zoho.cliq.chatclient.di.RetrofitTwo
import com.zoho.cliq.chatclient.search.data.datasources.remote.services.GlobalSearchService
import dagger.Module
import dagger.Provides
import javax.inject.Singleton
import retrofit2.Retrofit

@Module
class GlobalSearchDataModule {
    @Singleton
    @Provides
    fun providesGlobalSearchService(@RetrofitTwo retrofit: Retrofit): GlobalSearchService {
        return retrofit.create(GlobalSearchService::class.java)
    }
}
