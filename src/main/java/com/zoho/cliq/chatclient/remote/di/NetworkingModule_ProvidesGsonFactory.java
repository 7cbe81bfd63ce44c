package com.zoho.cliq.chatclient.remote.di;

import com.google.gson.Gson;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class NetworkingModule_ProvidesGsonFactory implements Factory<Gson> {
  @Override
  public Gson get() {
    return providesGson();
  }

  public static NetworkingModule_ProvidesGsonFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static Gson providesGson() {
    return Preconditions.checkNotNullFromProvides(NetworkingModule.INSTANCE.providesGson());
  }

  private static final class InstanceHolder {
    static final NetworkingModule_ProvidesGsonFactory INSTANCE = new NetworkingModule_ProvidesGsonFactory();
  }
}
