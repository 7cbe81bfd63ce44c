/*
 * Dagger factory that obtains ChatHistoryApiService from ChatHistoryModule's provides method,
 * passing it a Retrofit instance taken from a provider.
 */
package com.zoho.cliq.chatclient.chathistory.di;

import com.zoho.cliq.chatclient.chathistory.data.service.ChatHistoryApiService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import retrofit2.Retrofit;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class ChatHistoryModule_ProvidesChatHistoryApiServiceFactory implements Factory<ChatHistoryApiService> {
  private final Provider<Retrofit> retrofitProvider;

  private ChatHistoryModule_ProvidesChatHistoryApiServiceFactory(
      Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public ChatHistoryApiService get() {
    // A Retrofit is fetched from the provider on every call, and a service is requested from the
    // module each time.
    return providesChatHistoryApiService(retrofitProvider.get());
  }

  public static ChatHistoryModule_ProvidesChatHistoryApiServiceFactory create(
      Provider<Retrofit> retrofitProvider) {
    return new ChatHistoryModule_ProvidesChatHistoryApiServiceFactory(retrofitProvider);
  }

  public static ChatHistoryApiService providesChatHistoryApiService(Retrofit retrofit) {
    // checkNotNullFromProvides throws a NullPointerException if the module method returns null, so
    // callers never receive a null service.
    return Preconditions.checkNotNullFromProvides(ChatHistoryModule.INSTANCE.providesChatHistoryApiService(retrofit));
  }
}
