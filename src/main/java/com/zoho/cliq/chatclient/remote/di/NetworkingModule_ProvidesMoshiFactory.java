package com.zoho.cliq.chatclient.remote.di;

import com.squareup.moshi.Moshi;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class NetworkingModule_ProvidesMoshiFactory implements Factory<Moshi> {
  @Override
  public Moshi get() {
    return providesMoshi();
  }

  public static NetworkingModule_ProvidesMoshiFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static Moshi providesMoshi() {
    return Preconditions.checkNotNullFromProvides(NetworkingModule.INSTANCE.providesMoshi());
  }

  private static final class InstanceHolder {
    static final NetworkingModule_ProvidesMoshiFactory INSTANCE = new NetworkingModule_ProvidesMoshiFactory();
  }
}
