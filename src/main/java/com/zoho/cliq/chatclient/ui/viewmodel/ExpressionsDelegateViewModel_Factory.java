/*
 * Creates ExpressionsDelegateViewModel through its no-argument constructor. Because the factory
 * needs no providers, create() returns one shared instance from a lazily loaded holder class. Each
 * get() still builds a new view model.
 */
package com.zoho.cliq.chatclient.ui.viewmodel;

import dagger.internal.Factory;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class ExpressionsDelegateViewModel_Factory implements Factory<ExpressionsDelegateViewModel> {
  @Override
  public ExpressionsDelegateViewModel get() {
    return newInstance();
  }

  public static ExpressionsDelegateViewModel_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ExpressionsDelegateViewModel newInstance() {
    return new ExpressionsDelegateViewModel();
  }

  private static final class InstanceHolder {
    static final ExpressionsDelegateViewModel_Factory INSTANCE = new ExpressionsDelegateViewModel_Factory();
  }
}
