package com.zoho.cliq.chatclient.remote.di;

import com.google.gson.Gson;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import retrofit2.converter.gson.GsonConverterFactory;

public final class NetworkingModule_ProvidesGsonConverterFactoryFactory implements Factory<GsonConverterFactory> {
  private final Provider<Gson> gsonProvider;

  private NetworkingModule_ProvidesGsonConverterFactoryFactory(Provider<Gson> gsonProvider) {
    this.gsonProvider = gsonProvider;
  }

  @Override
  public GsonConverterFactory get() {
    return providesGsonConverterFactory(gsonProvider.get());
  }

  public static NetworkingModule_ProvidesGsonConverterFactoryFactory create(Provider<Gson> gsonProvider) {
    return new NetworkingModule_ProvidesGsonConverterFactoryFactory(gsonProvider);
  }

  public static GsonConverterFactory providesGsonConverterFactory(Gson gson) {
    return Preconditions.checkNotNullFromProvides(NetworkingModule.INSTANCE.providesGsonConverterFactory(gson));
  }
}
