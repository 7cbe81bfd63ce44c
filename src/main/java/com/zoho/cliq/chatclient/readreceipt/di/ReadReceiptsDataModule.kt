/*
 * Dagger module that wires the read-receipt data layer. The Retrofit instance creates
 * ReadReceiptService, which in turn is passed into ReadReceiptRemoteDataSource.
 * ReadReceiptLocalDataSource is built with no dependencies. Every provider is @Singleton, so each
 * component shares a single instance of each.
 */
package com.zoho.cliq.chatclient.readreceipt.di

import com.zoho.cliq.chatclient.readreceipt.datasources.data.local.ReadReceiptLocalDataSource
import com.zoho.cliq.chatclient.readreceipt.datasources.data.remote.ReadReceiptRemoteDataSource
import com.zoho.cliq.chatclient.readreceipt.datasources.data.remote.services.ReadReceiptService
import dagger.Module
import dagger.Provides
import javax.inject.Singleton
import retrofit2.Retrofit

@Module
internal class ReadReceiptsDataModule {

    @Provides
    @Singleton
    fun providesReadReceiptService(
        retrofit: Retrofit
    ): ReadReceiptService{
        // Retrofit builds the service implementation at runtime from the interface annotations.
        return retrofit.create(ReadReceiptService::class.java)
    }

    @Provides
    @Singleton
    fun providesReadReceiptRemoteDataSource(
        readReceiptService: ReadReceiptService
    ):ReadReceiptRemoteDataSource{
        return ReadReceiptRemoteDataSource(readReceiptService)
    }

    @Provides
    @Singleton
    fun providesReadReceiptLocalDataSource(

    ): ReadReceiptLocalDataSource{
        return ReadReceiptLocalDataSource()
    }

}
