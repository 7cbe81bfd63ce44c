/*
 * Supplies an EmojiCompat.Config for Dagger. It reads the application Context and the unicode
 * exclusion list of Integer values from two providers, then passes both to
 * ApplicationModule.INSTANCE.providesEmojiCompatConfig. create only stores the two providers, so
 * nothing is resolved until get is called.
 */
package com.zoho.cliq.chatclient.chats.di;

import android.content.Context;

import androidx.emoji2.text.EmojiCompat;

import dagger.internal.Factory;
import dagger.internal.Provider;

import java.util.List;

public final class ApplicationModule_ProvidesEmojiCompatConfigFactory implements Factory<EmojiCompat.Config> {
  private final Provider<Context> appContextProvider;

  private final Provider<List<Integer>> unicodeExclusionListProvider;

  private ApplicationModule_ProvidesEmojiCompatConfigFactory(
      Provider<Context> appContextProvider,
      Provider<List<Integer>> unicodeExclusionListProvider) {
    this.appContextProvider = appContextProvider;
    this.unicodeExclusionListProvider = unicodeExclusionListProvider;
  }

  @Override
  public EmojiCompat.Config get() {
    // Both providers are read fresh on each get: the context first, then the exclusion list. A new
    // config is requested from the module on every call.
    return providesEmojiCompatConfig(appContextProvider.get(), unicodeExclusionListProvider.get());
  }

  public static ApplicationModule_ProvidesEmojiCompatConfigFactory create(
      Provider<Context> appContextProvider,
      Provider<List<Integer>> unicodeExclusionListProvider) {
    return new ApplicationModule_ProvidesEmojiCompatConfigFactory(appContextProvider, unicodeExclusionListProvider);
  }

  /**
   * The static form lets callers that already hold a context and a list get the config without
   * going through providers.
   */
  public static EmojiCompat.Config providesEmojiCompatConfig(Context appContext,
      List<Integer> unicodeExclusionList) {
    return ApplicationModule.INSTANCE.providesEmojiCompatConfig(appContext, unicodeExclusionList);
  }
}
