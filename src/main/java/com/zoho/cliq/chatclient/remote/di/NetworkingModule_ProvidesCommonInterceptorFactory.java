package com.zoho.cliq.chatclient.remote.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import okhttp3.Interceptor;

public final class NetworkingModule_ProvidesCommonInterceptorFactory implements Factory<Interceptor> {
  @Override
  public Interceptor get() {
    return providesCommonInterceptor();
  }

  public static NetworkingModule_ProvidesCommonInterceptorFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static Interceptor providesCommonInterceptor() {
    return Preconditions.checkNotNullFromProvides(NetworkingModule.INSTANCE.providesCommonInterceptor());
  }

  private static final class InstanceHolder {
    static final NetworkingModule_ProvidesCommonInterceptorFactory INSTANCE = new NetworkingModule_ProvidesCommonInterceptorFactory();
  }
}
