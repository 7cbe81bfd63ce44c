package com.zoho.cliq.chatclient.remote.di;

import com.squareup.moshi.Moshi;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import retrofit2.converter.moshi.MoshiConverterFactory;

public final class NetworkingModule_ProvidesMoshiConverterFactoryFactory implements Factory<MoshiConverterFactory> {
  private final Provider<Moshi> moshiProvider;

  private NetworkingModule_ProvidesMoshiConverterFactoryFactory(Provider<Moshi> moshiProvider) {
    this.moshiProvider = moshiProvider;
  }

  @Override
  public MoshiConverterFactory get() {
    return providesMoshiConverterFactory(moshiProvider.get());
  }

  public static NetworkingModule_ProvidesMoshiConverterFactoryFactory create(Provider<Moshi> moshiProvider) {
    return new NetworkingModule_ProvidesMoshiConverterFactoryFactory(moshiProvider);
  }

  public static MoshiConverterFactory providesMoshiConverterFactory(Moshi moshi) {
    return Preconditions.checkNotNullFromProvides(NetworkingModule.INSTANCE.providesMoshiConverterFactory(moshi));
  }
}
