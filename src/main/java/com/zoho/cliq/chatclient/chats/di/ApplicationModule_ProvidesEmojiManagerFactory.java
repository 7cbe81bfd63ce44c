/*
 * Supplies the EmojiManager from a Context provider by delegating to
 * ApplicationModule.INSTANCE.providesEmojiManager. Preconditions.checkNotNullFromProvides turns a
 * null return into an exception, so get never hands back null. Each get asks the context provider
 * again.
 */
package com.zoho.cliq.chatclient.chats.di;

import android.content.Context;

import com.zoho.emoji.EmojiManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class ApplicationModule_ProvidesEmojiManagerFactory implements Factory<EmojiManager> {
  private final Provider<Context> contextProvider;

  private ApplicationModule_ProvidesEmojiManagerFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public EmojiManager get() {
    return providesEmojiManager(contextProvider.get());
  }

  public static ApplicationModule_ProvidesEmojiManagerFactory create(
      Provider<Context> contextProvider) {
    return new ApplicationModule_ProvidesEmojiManagerFactory(contextProvider);
  }

  /**
   * Static entry point used by get. It can also be called directly with a Context, and the same
   * null check still applies.
   */
  public static EmojiManager providesEmojiManager(Context context) {
    return Preconditions.checkNotNullFromProvides(ApplicationModule.INSTANCE.providesEmojiManager(context));
  }
}
