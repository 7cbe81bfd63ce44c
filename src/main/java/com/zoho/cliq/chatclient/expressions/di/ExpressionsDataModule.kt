/*
 * Wires the expression feature's network layer into Dagger. Each Retrofit service interface is
 * turned into an implementation, and each service is wrapped in its own remote data source. The
 * smiley and custom-expression data sources then feed ExpressionsDataHelper. Retrofit,
 * CoroutineScope, EmojiManager and Gson are not built here, so they must already be bound
 * somewhere in the same component.
 */
package com.zoho.cliq.chatclient.expressions.di

import android.content.Context
import com.google.gson.Gson
import com.zoho.cliq.chatclient.expressions.ExpressionsDataHelper
import com.zoho.cliq.chatclient.expressions.data.datasources.remote.CustomExpressionsRemoteDataSource
import com.zoho.cliq.chatclient.expressions.data.datasources.remote.GifRemoteDataSource
import com.zoho.cliq.chatclient.expressions.data.datasources.remote.SmileyRemoteDataSource
import com.zoho.cliq.chatclient.expressions.data.datasources.remote.services.CustomExpressionService
import com.zoho.cliq.chatclient.expressions.data.datasources.remote.services.GifService
import com.zoho.cliq.chatclient.expressions.data.datasources.remote.services.SmileyService
import com.zoho.emoji.EmojiManager
import dagger.Module
import dagger.Provides
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import retrofit2.Retrofit

@Module
class ExpressionsDataModule {

    @Provides
    @Singleton
    fun providesCustomExpressionService(
        retrofit: Retrofit
    ): CustomExpressionService {
        // retrofit.create builds the implementation from the interface's annotations. Because of
        // @Singleton, one instance is reused by every data source that asks for it.
        return retrofit.create(CustomExpressionService::class.java)
    }

    @Provides
    @Singleton
    fun providesSmileyService(
        retrofit: Retrofit
    ) : SmileyService {
        return retrofit.create(SmileyService::class.java)
    }

    @Singleton
    @Provides
    fun providesGifService(
        retrofit: Retrofit
    ) : GifService {
        return retrofit.create(GifService::class.java)
    }


    @Provides
    @Singleton
    fun providesCustomExpressionRemoteDataSource(
        customExpressionService: CustomExpressionService
    ): CustomExpressionsRemoteDataSource {

        // Each data source takes exactly one service. Since both this provider and the service
        // provider are singletons, every consumer shares one data source backed by one service
        // object.
        return CustomExpressionsRemoteDataSource(customExpressionService)
    }

    @Singleton
    @Provides
    fun providesSmileyRemoteDataSource(
        smileyService: SmileyService
    ) : SmileyRemoteDataSource {

        return SmileyRemoteDataSource(smileyService)
    }

    /**
     * Has no scope annotation, so every injection point gets a fresh ExpressionsDataHelper. The
     * two remote data sources it receives are still the shared singletons from this module.
     */
    @Provides
    fun providesExpressionsDataHelper(
        @ApplicationContext appContext : Context,
        coroutineScope: CoroutineScope,
        customExpressionsRemoteDataSource: CustomExpressionsRemoteDataSource,
        smileyRemoteDataSource: SmileyRemoteDataSource,
        emojiManager: EmojiManager,
        gson : Gson

    ) : ExpressionsDataHelper{
        // The arguments are passed by name, so reordering the constructor's parameters does not
        // change this call. Renaming them does, though.
        return ExpressionsDataHelper(
            context = appContext,
            coroutineScope = coroutineScope,
            customExpressionsRemoteDataSource = customExpressionsRemoteDataSource,
            smileyRemoteDataSource = smileyRemoteDataSource,
            emojiManager = emojiManager,
            gson = gson
        )
    }
    
    @Singleton
    @Provides
    fun providesGifRemoteDataSource(
        gifService: GifService
    ) : GifRemoteDataSource{
        // Built from the singleton GifService in the same way as the other two data sources.
        return GifRemoteDataSource(gifService)
    }
}
