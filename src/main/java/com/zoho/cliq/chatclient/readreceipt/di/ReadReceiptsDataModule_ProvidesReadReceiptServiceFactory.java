/*
 * Makes the service method of ReadReceiptsDataModule available to Dagger as a Factory of
 * ReadReceiptService. get takes a Retrofit instance from its provider and hands it, with the
 * module, to providesReadReceiptService. That method calls the module method and rejects a null
 * result through Preconditions.checkNotNullFromProvides. Its output type is the one the remote
 * data source factory's service provider supplies.
 */
package com.zoho.cliq.chatclient.readreceipt.di;

import com.zoho.cliq.chatclient.readreceipt.datasources.data.remote.services.ReadReceiptService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import retrofit2.Retrofit;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class ReadReceiptsDataModule_ProvidesReadReceiptServiceFactory implements Factory<ReadReceiptService> {
  private final ReadReceiptsDataModule module;

  private final Provider<Retrofit> retrofitProvider;

  private ReadReceiptsDataModule_ProvidesReadReceiptServiceFactory(
      ReadReceiptsDataModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public ReadReceiptService get() {
    // Retrofit is fetched anew on each get.
    return providesReadReceiptService(module, retrofitProvider.get());
  }

  public static ReadReceiptsDataModule_ProvidesReadReceiptServiceFactory create(
      ReadReceiptsDataModule module, Provider<Retrofit> retrofitProvider) {
    return new ReadReceiptsDataModule_ProvidesReadReceiptServiceFactory(module, retrofitProvider);
  }

  public static ReadReceiptService providesReadReceiptService(ReadReceiptsDataModule instance,
      Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(instance.providesReadReceiptService(retrofit));
  }
}
