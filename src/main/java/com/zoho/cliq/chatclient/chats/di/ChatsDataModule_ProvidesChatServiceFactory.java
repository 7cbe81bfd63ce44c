/*
 * Supplies the ChatService API for Dagger. It takes a Retrofit instance from its provider and
 * hands it to ChatsDataModule.INSTANCE.providesChatService, and a null result is rejected by
 * checkNotNullFromProvides. Each get resolves Retrofit again and asks the module for a service.
 */
package com.zoho.cliq.chatclient.chats.di;

import com.zoho.cliq.chatclient.chats.service.ChatService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import retrofit2.Retrofit;

public final class ChatsDataModule_ProvidesChatServiceFactory implements Factory<ChatService> {
  private final Provider<Retrofit> retrofitProvider;

  private ChatsDataModule_ProvidesChatServiceFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public ChatService get() {
    return providesChatService(retrofitProvider.get());
  }

  public static ChatsDataModule_ProvidesChatServiceFactory create(
      Provider<Retrofit> retrofitProvider) {
    return new ChatsDataModule_ProvidesChatServiceFactory(retrofitProvider);
  }

  /**
   * Static form of the same lookup for callers that already hold a Retrofit instance.
   */
  public static ChatService providesChatService(Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(ChatsDataModule.INSTANCE.providesChatService(retrofit));
  }
}
