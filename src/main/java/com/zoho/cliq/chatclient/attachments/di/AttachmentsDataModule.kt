/*
 * Dagger module for the attachment network stack: it builds one AttachmentService from the
 * Retrofit instance qualified with RetrofitTwo and hands it to an AttachmentRemoteDataSource.
 */
package com.zoho.cliq.chatclient.attachments.di

import com.zoho.cliq.chatclient.attachments.AttachmentRemoteDataSource
import com.zoho.cliq.chatclient.attachments.AttachmentService
import com.zoho.cliq.chatclient.di.RetrofitTwo
import dagger.Module
import dagger.Provides
import javax.inject.Singleton
import retrofit2.Retrofit

@Module
class AttachmentsDataModule{

    @[Provides Singleton]
    fun providesAttachmentService(@RetrofitTwo retrofit : Retrofit) : AttachmentService =
        retrofit.create(AttachmentService::class.java)

    /**
     * Unscoped, so each injection gets a new data source, though all share the one singleton
     * service.
     */
    @Provides
    fun providesAttachmentRemoteDataSource(attachmentService : AttachmentService) : AttachmentRemoteDataSource =
        AttachmentRemoteDataSource(attachmentService)
}
