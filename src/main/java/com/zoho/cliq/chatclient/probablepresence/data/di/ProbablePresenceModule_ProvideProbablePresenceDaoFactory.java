/*
 * Supplies the probable-presence DAO to Dagger: both get and the static provideProbablePresenceDao
 * delegate to the ProbablePresenceModule singleton. Because the factory has no fields, create
 * always returns the same shared instance.
 */
package com.zoho.cliq.chatclient.probablepresence.data.di;

import com.zoho.cliq.chatclient.probablepresence.data.source.local.dao.ProbablePresenceDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class ProbablePresenceModule_ProvideProbablePresenceDaoFactory implements Factory<ProbablePresenceDao> {
  @Override
  public ProbablePresenceDao get() {
    return provideProbablePresenceDao();
  }

  public static ProbablePresenceModule_ProvideProbablePresenceDaoFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ProbablePresenceDao provideProbablePresenceDao() {
    // checkNotNullFromProvides throws if the module method returns null, so a null DAO is never
    // passed on.
    return Preconditions.checkNotNullFromProvides(ProbablePresenceModule.INSTANCE.provideProbablePresenceDao());
  }

  private static final class InstanceHolder {
    /**
     * Built when this holder class is first initialized, which happens on the first call to
     * create.
     */
    static final ProbablePresenceModule_ProvideProbablePresenceDaoFactory INSTANCE = new ProbablePresenceModule_ProvideProbablePresenceDaoFactory();
  }
}
