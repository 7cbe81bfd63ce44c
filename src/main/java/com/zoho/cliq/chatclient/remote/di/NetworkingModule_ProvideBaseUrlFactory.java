package com.zoho.cliq.chatclient.remote.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class NetworkingModule_ProvideBaseUrlFactory implements Factory<String> {
  @Override
  public String get() {
    return provideBaseUrl();
  }

  public static NetworkingModule_ProvideBaseUrlFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provideBaseUrl() {
    return Preconditions.checkNotNullFromProvides(NetworkingModule.INSTANCE.provideBaseUrl());
  }

  private static final class InstanceHolder {
    static final NetworkingModule_ProvideBaseUrlFactory INSTANCE = new NetworkingModule_ProvideBaseUrlFactory();
  }
}
