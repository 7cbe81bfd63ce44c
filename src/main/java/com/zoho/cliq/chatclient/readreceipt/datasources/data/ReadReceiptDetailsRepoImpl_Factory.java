/*
 * Supplies ReadReceiptDetailsRepoImpl objects to Dagger from a local and a remote read-receipt
 * data source. create stores one provider for each. get resolves the local one before the remote
 * one and passes both to newInstance, which calls the repository constructor with local first.
 * This order is the reverse of the probable-presence repository factory, so a change to the
 * constructor's parameters must be matched in create, get and newInstance alike.
 */
package com.zoho.cliq.chatclient.readreceipt.datasources.data;

import com.zoho.cliq.chatclient.readreceipt.datasources.data.local.ReadReceiptLocalDataSource;
import com.zoho.cliq.chatclient.readreceipt.datasources.data.remote.ReadReceiptRemoteDataSource;

import dagger.internal.Factory;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class ReadReceiptDetailsRepoImpl_Factory implements Factory<ReadReceiptDetailsRepoImpl> {
  private final Provider<ReadReceiptLocalDataSource> readReceiptLocalDataSourceProvider;

  private final Provider<ReadReceiptRemoteDataSource> readReceiptRemoteDataSourceProvider;

  private ReadReceiptDetailsRepoImpl_Factory(
      Provider<ReadReceiptLocalDataSource> readReceiptLocalDataSourceProvider,
      Provider<ReadReceiptRemoteDataSource> readReceiptRemoteDataSourceProvider) {
    this.readReceiptLocalDataSourceProvider = readReceiptLocalDataSourceProvider;
    this.readReceiptRemoteDataSourceProvider = readReceiptRemoteDataSourceProvider;
  }

  @Override
  public ReadReceiptDetailsRepoImpl get() {
    // Each call resolves both providers again and builds a new repository.
    return newInstance(readReceiptLocalDataSourceProvider.get(), readReceiptRemoteDataSourceProvider.get());
  }

  public static ReadReceiptDetailsRepoImpl_Factory create(
      Provider<ReadReceiptLocalDataSource> readReceiptLocalDataSourceProvider,
      Provider<ReadReceiptRemoteDataSource> readReceiptRemoteDataSourceProvider) {
    return new ReadReceiptDetailsRepoImpl_Factory(readReceiptLocalDataSourceProvider, readReceiptRemoteDataSourceProvider);
  }

  // Parameter order matches the constructor: local source, then remote.
  public static ReadReceiptDetailsRepoImpl newInstance(
      ReadReceiptLocalDataSource readReceiptLocalDataSource,
      ReadReceiptRemoteDataSource readReceiptRemoteDataSource) {
    return new ReadReceiptDetailsRepoImpl(readReceiptLocalDataSource, readReceiptRemoteDataSource);
  }
}
