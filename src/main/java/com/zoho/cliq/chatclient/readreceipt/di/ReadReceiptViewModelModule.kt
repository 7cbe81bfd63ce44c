/*
 * Dagger module that binds ReadReceiptDetailsRepository to ReadReceiptDetailsRepoImpl, so every
 * injection of the interface receives that implementation.
 */
package com.zoho.cliq.chatclient.readreceipt.di

import com.zoho.cliq.chatclient.readreceipt.datasources.data.ReadReceiptDetailsRepoImpl
import com.zoho.cliq.chatclient.readreceipt.datasources.domain.repositories.ReadReceiptDetailsRepository
import dagger.Binds
import dagger.Module

@Module
abstract class ReadReceiptViewModelModule {

    @Binds
    abstract fun providesReadReceiptRepository(
        readReceiptDetailsRepoImpl: ReadReceiptDetailsRepoImpl
    ): ReadReceiptDetailsRepository
}
