package com.zoho.cliq.chatclient.remote.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.moshi.MoshiConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public final class NetworkingModule_ProvidesRetrofitWithMoshiFactory implements Factory<Retrofit> {
  private final Provider<OkHttpClient> okHttpClientProvider;

  private final Provider<ScalarsConverterFactory> scalarsConverterFactoryProvider;

  private final Provider<MoshiConverterFactory> moshiConverterFactoryProvider;

  private final Provider<String> baseUrlProvider;

  private NetworkingModule_ProvidesRetrofitWithMoshiFactory(Provider<OkHttpClient> okHttpClientProvider, Provider<ScalarsConverterFactory> scalarsConverterFactoryProvider, Provider<MoshiConverterFactory> moshiConverterFactoryProvider, Provider<String> baseUrlProvider) {
    this.okHttpClientProvider = okHttpClientProvider;
    this.scalarsConverterFactoryProvider = scalarsConverterFactoryProvider;
    this.moshiConverterFactoryProvider = moshiConverterFactoryProvider;
    this.baseUrlProvider = baseUrlProvider;
  }

  @Override
  public Retrofit get() {
    return providesRetrofitWithMoshi(okHttpClientProvider.get(), scalarsConverterFactoryProvider.get(), moshiConverterFactoryProvider.get(), baseUrlProvider.get());
  }

  public static NetworkingModule_ProvidesRetrofitWithMoshiFactory create(Provider<OkHttpClient> okHttpClientProvider, Provider<ScalarsConverterFactory> scalarsConverterFactoryProvider, Provider<MoshiConverterFactory> moshiConverterFactoryProvider, Provider<String> baseUrlProvider) {
    return new NetworkingModule_ProvidesRetrofitWithMoshiFactory(okHttpClientProvider, scalarsConverterFactoryProvider, moshiConverterFactoryProvider, baseUrlProvider);
  }

  public static Retrofit providesRetrofitWithMoshi(OkHttpClient okHttpClient, ScalarsConverterFactory scalarsConverterFactory, MoshiConverterFactory moshiConverterFactory, String baseUrl) {
    return Preconditions.checkNotNullFromProvides(NetworkingModule.INSTANCE.providesRetrofitWithMoshi(okHttpClient, scalarsConverterFactory, moshiConverterFactory, baseUrl));
  }
}
