/*
 * Builds TimeZoneViewModel from a single SavedStateHandle provider. create wraps the provider, and
 * get fetches a handle and passes it to newInstance, which calls the constructor. Every get yields
 * a new view model with whatever handle the provider returns at that moment.
 */
package com.zoho.cliq.chatclient.ui.viewmodel;

import androidx.lifecycle.SavedStateHandle;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class TimeZoneViewModel_Factory implements Factory<TimeZoneViewModel> {
  private final Provider<SavedStateHandle> stateProvider;

  private TimeZoneViewModel_Factory(Provider<SavedStateHandle> stateProvider) {
    this.stateProvider = stateProvider;
  }

  @Override
  public TimeZoneViewModel get() {
    return newInstance(stateProvider.get());
  }

  public static TimeZoneViewModel_Factory create(Provider<SavedStateHandle> stateProvider) {
    return new TimeZoneViewModel_Factory(stateProvider);
  }

  public static TimeZoneViewModel newInstance(SavedStateHandle state) {
    return new TimeZoneViewModel(state);
  }
}
