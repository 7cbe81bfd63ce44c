/*
 * Turns the remote data source method of ReadReceiptsDataModule into a Factory for Dagger. create
 * stores the module and a ReadReceiptService provider. get resolves the service and passes it,
 * with the module, to the static providesReadReceiptRemoteDataSource. That method calls the module
 * method with the service and refuses a null result.
 */
package com.zoho.cliq.chatclient.readreceipt.di;

import com.zoho.cliq.chatclient.readreceipt.datasources.data.remote.ReadReceiptRemoteDataSource;
import com.zoho.cliq.chatclient.readreceipt.datasources.data.remote.services.ReadReceiptService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class ReadReceiptsDataModule_ProvidesReadReceiptRemoteDataSourceFactory implements Factory<ReadReceiptRemoteDataSource> {
  private final ReadReceiptsDataModule module;

  private final Provider<ReadReceiptService> readReceiptServiceProvider;

  private ReadReceiptsDataModule_ProvidesReadReceiptRemoteDataSourceFactory(
      ReadReceiptsDataModule module,
      Provider<ReadReceiptService> readReceiptServiceProvider) {
    this.module = module;
    this.readReceiptServiceProvider = readReceiptServiceProvider;
  }

  @Override
  public ReadReceiptRemoteDataSource get() {
    // The service is resolved on each call, so the module receives whatever instance the service
    // provider hands out at that time.
    return providesReadReceiptRemoteDataSource(module, readReceiptServiceProvider.get());
  }

  public static ReadReceiptsDataModule_ProvidesReadReceiptRemoteDataSourceFactory create(
      ReadReceiptsDataModule module, Provider<ReadReceiptService> readReceiptServiceProvider) {
    return new ReadReceiptsDataModule_ProvidesReadReceiptRemoteDataSourceFactory(module, readReceiptServiceProvider);
  }

  public static ReadReceiptRemoteDataSource providesReadReceiptRemoteDataSource(
      ReadReceiptsDataModule instance, ReadReceiptService readReceiptService) {
    // Throws if the module method returns null.
    return Preconditions.checkNotNullFromProvides(instance.providesReadReceiptRemoteDataSource(readReceiptService));
  }
}
