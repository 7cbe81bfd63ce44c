package com.zoho.cliq.chatclient.remote.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public final class NetworkingModule_ProvidesRetrofitFactory implements Factory<Retrofit> {
  private final Provider<OkHttpClient> okHttpClientProvider;

  private final Provider<ScalarsConverterFactory> scalarsConverterFactoryProvider;

  private final Provider<GsonConverterFactory> gsonConverterFactoryProvider;

  private final Provider<String> baseUrlProvider;

  private NetworkingModule_ProvidesRetrofitFactory(Provider<OkHttpClient> okHttpClientProvider, Provider<ScalarsConverterFactory> scalarsConverterFactoryProvider, Provider<GsonConverterFactory> gsonConverterFactoryProvider, Provider<String> baseUrlProvider) {
    this.okHttpClientProvider = okHttpClientProvider;
    this.scalarsConverterFactoryProvider = scalarsConverterFactoryProvider;
    this.gsonConverterFactoryProvider = gsonConverterFactoryProvider;
    this.baseUrlProvider = baseUrlProvider;
  }

  @Override
  public Retrofit get() {
    return providesRetrofit(okHttpClientProvider.get(), scalarsConverterFactoryProvider.get(), gsonConverterFactoryProvider.get(), baseUrlProvider.get());
  }

  public static NetworkingModule_ProvidesRetrofitFactory create(Provider<OkHttpClient> okHttpClientProvider, Provider<ScalarsConverterFactory> scalarsConverterFactoryProvider, Provider<GsonConverterFactory> gsonConverterFactoryProvider, Provider<String> baseUrlProvider) {
    return new NetworkingModule_ProvidesRetrofitFactory(okHttpClientProvider, scalarsConverterFactoryProvider, gsonConverterFactoryProvider, baseUrlProvider);
  }

  public static Retrofit providesRetrofit(OkHttpClient okHttpClient, ScalarsConverterFactory scalarsConverterFactory, GsonConverterFactory gsonConverterFactory, String baseUrl) {
    return Preconditions.checkNotNullFromProvides(NetworkingModule.INSTANCE.providesRetrofit(okHttpClient, scalarsConverterFactory, gsonConverterFactory, baseUrl));
  }
}
