/*
 * Lets Dagger construct PinnedMessageLocalDataSourceImpl by calling its constructor with a DAO.
 * get resolves the DAO from the stored provider and delegates to newInstance. newInstance can also
 * be called directly with an existing DAO. Unlike the module-based factories, no null check is
 * applied here, because a constructor cannot return null.
 */
package com.zoho.cliq.chatclient.pinnedmessages.data.source.local;

import com.zoho.cliq.chatclient.pinnedmessages.data.source.local.dao.PinnedMessageDao;

import dagger.internal.Factory;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast",
    "deprecation",
    "nullness:initialization.field.uninitialized"
})
public final class PinnedMessageLocalDataSourceImpl_Factory implements Factory<PinnedMessageLocalDataSourceImpl> {
  // Resolved afresh on each get, so the provider's scoping decides whether instances share a DAO.
  private final Provider<PinnedMessageDao> daoProvider;

  private PinnedMessageLocalDataSourceImpl_Factory(Provider<PinnedMessageDao> daoProvider) {
    this.daoProvider = daoProvider;
  }

  @Override
  public PinnedMessageLocalDataSourceImpl get() {
    return newInstance(daoProvider.get());
  }

  public static PinnedMessageLocalDataSourceImpl_Factory create(
      Provider<PinnedMessageDao> daoProvider) {
    return new PinnedMessageLocalDataSourceImpl_Factory(daoProvider);
  }

  public static PinnedMessageLocalDataSourceImpl newInstance(PinnedMessageDao dao) {
    // Each call creates a new object, so any sharing of instances must come from the provider that
    // wraps this factory.
    return new PinnedMessageLocalDataSourceImpl(dao);
  }
}
