/*
 * Exposes the local data source method of ReadReceiptsDataModule to Dagger as a Factory. get
 * forwards to the static providesReadReceiptLocalDataSource, which calls the module method and
 * passes the result through Preconditions.checkNotNullFromProvides.
 */
package com.zoho.cliq.chatclient.readreceipt.di;

import com.zoho.cliq.chatclient.readreceipt.datasources.data.local.ReadReceiptLocalDataSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class ReadReceiptsDataModule_ProvidesReadReceiptLocalDataSourceFactory implements Factory<ReadReceiptLocalDataSource> {
  // The module instance given to create; this binding takes no other dependencies.
  private final ReadReceiptsDataModule module;

  private ReadReceiptsDataModule_ProvidesReadReceiptLocalDataSourceFactory(ReadReceiptsDataModule module) {
    this.module = module;
  }

  @Override
  public ReadReceiptLocalDataSource get() {
    return providesReadReceiptLocalDataSource(module);
  }

  public static ReadReceiptsDataModule_ProvidesReadReceiptLocalDataSourceFactory create(
      ReadReceiptsDataModule module) {
    return new ReadReceiptsDataModule_ProvidesReadReceiptLocalDataSourceFactory(module);
  }

  public static ReadReceiptLocalDataSource providesReadReceiptLocalDataSource(
      ReadReceiptsDataModule instance) {
    // A null from the module method is rejected here with an exception instead of being injected.
    return Preconditions.checkNotNullFromProvides(instance.providesReadReceiptLocalDataSource());
  }
}
