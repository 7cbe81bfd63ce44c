package com.zoho.cliq.chatclient.remote.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public final class NetworkingModule_ProvidesScalarConverterFactoryFactory implements Factory<ScalarsConverterFactory> {
  @Override
  public ScalarsConverterFactory get() {
    return providesScalarConverterFactory();
  }

  public static NetworkingModule_ProvidesScalarConverterFactoryFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ScalarsConverterFactory providesScalarConverterFactory() {
    return Preconditions.checkNotNullFromProvides(NetworkingModule.INSTANCE.providesScalarConverterFactory());
  }

  private static final class InstanceHolder {
    static final NetworkingModule_ProvidesScalarConverterFactoryFactory INSTANCE = new NetworkingModule_ProvidesScalarConverterFactoryFactory();
  }
}
