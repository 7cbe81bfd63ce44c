/*
 * Supplies AttachmentRemoteDataSource instances to Dagger by calling the held
 * AttachmentsDataModule's provider method with an AttachmentService taken from its Provider. Each
 * get() asks the provider for a service and calls the module again, and nothing is cached in this
 * class. The static create and provides methods let callers build the factory, or get a data
 * source directly, without repeating the null check.
 */
package com.zoho.cliq.chatclient.attachments.di;

import com.zoho.cliq.chatclient.attachments.AttachmentRemoteDataSource;
import com.zoho.cliq.chatclient.attachments.AttachmentService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AttachmentsDataModule_ProvidesAttachmentRemoteDataSourceFactory implements Factory<AttachmentRemoteDataSource> {
  private final AttachmentsDataModule module;

  private final Provider<AttachmentService> attachmentServiceProvider;

  public AttachmentsDataModule_ProvidesAttachmentRemoteDataSourceFactory(
      AttachmentsDataModule module,
      Provider<AttachmentService> attachmentServiceProvider) {
    this.module = module;
    this.attachmentServiceProvider = attachmentServiceProvider;
  }

  @Override
  public AttachmentRemoteDataSource get() {
    return providesAttachmentRemoteDataSource(module, attachmentServiceProvider.get());
  }

  public static AttachmentsDataModule_ProvidesAttachmentRemoteDataSourceFactory create(
      AttachmentsDataModule module,
      Provider<AttachmentService> attachmentServiceProvider) {
    return new AttachmentsDataModule_ProvidesAttachmentRemoteDataSourceFactory(module, attachmentServiceProvider);
  }

  public static AttachmentRemoteDataSource providesAttachmentRemoteDataSource(
      AttachmentsDataModule instance, AttachmentService attachmentService) {
    // checkNotNullFromProvides throws if the module returns null, so null never reaches the graph.
    return Preconditions.checkNotNullFromProvides(instance.providesAttachmentRemoteDataSource(attachmentService));
  }
}
