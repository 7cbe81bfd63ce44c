/*
 * Dagger factory that provides AttachmentService. create() pairs the module instance with a
 * Retrofit provider, and get() passes a provided Retrofit to the static providesAttachmentService.
 * That static method can also be called directly by code that already holds both the module and a
 * Retrofit.
 */
package com.zoho.cliq.chatclient.attachments.di;

import com.zoho.cliq.chatclient.attachments.AttachmentService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import retrofit2.Retrofit;

/**
 * Turns the injected Retrofit into AttachmentService through the given AttachmentsDataModule.
 * Retrofit is requested on every get().
 */
public final class AttachmentsDataModule_ProvidesAttachmentServiceFactory implements Factory<AttachmentService> {
  private final AttachmentsDataModule module;

  private final Provider<Retrofit> retrofitProvider;

  /**
   * The constructor is private, so instances are made only through create().
   */
  private AttachmentsDataModule_ProvidesAttachmentServiceFactory(AttachmentsDataModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public AttachmentService get() {
    return providesAttachmentService(module, retrofitProvider.get());
  }

  public static AttachmentsDataModule_ProvidesAttachmentServiceFactory create(
      AttachmentsDataModule module, Provider<Retrofit> retrofitProvider) {
    return new AttachmentsDataModule_ProvidesAttachmentServiceFactory(module, retrofitProvider);
  }

  public static AttachmentService providesAttachmentService(AttachmentsDataModule instance,
      Retrofit retrofit) {
    // checkNotNullFromProvides throws if the module returns null, so get() never yields null.
    return Preconditions.checkNotNullFromProvides(instance.providesAttachmentService(retrofit));
  }
}
