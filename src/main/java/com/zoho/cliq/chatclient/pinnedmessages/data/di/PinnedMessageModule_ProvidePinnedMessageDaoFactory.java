/*
 * Supplies the pinned-message DAO to Dagger: both get and the static providePinnedMessageDao
 * delegate to the PinnedMessageModule singleton. The factory holds no state, so create always
 * hands out one shared instance.
 */
package com.zoho.cliq.chatclient.pinnedmessages.data.di;

import com.zoho.cliq.chatclient.pinnedmessages.data.source.local.dao.PinnedMessageDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class PinnedMessageModule_ProvidePinnedMessageDaoFactory implements Factory<PinnedMessageDao> {
  @Override
  public PinnedMessageDao get() {
    return providePinnedMessageDao();
  }

  public static PinnedMessageModule_ProvidePinnedMessageDaoFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static PinnedMessageDao providePinnedMessageDao() {
    // checkNotNullFromProvides throws if the module method returns null, so a null DAO is never
    // handed on.
    return Preconditions.checkNotNullFromProvides(PinnedMessageModule.INSTANCE.providePinnedMessageDao());
  }

  // The shared instance is built when this holder class is first initialized, which happens on the
  // first call to create.
  private static final class InstanceHolder {
    static final PinnedMessageModule_ProvidePinnedMessageDaoFactory INSTANCE = new PinnedMessageModule_ProvidePinnedMessageDaoFactory();
  }
}
