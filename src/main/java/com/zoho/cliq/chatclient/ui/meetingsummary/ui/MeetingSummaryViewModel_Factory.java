/*
 * Creates MeetingSummaryViewModel instances for Dagger, taking a MeetingSummaryRepository from the
 * supplied provider each time get() runs.
 */
package com.zoho.cliq.chatclient.ui.meetingsummary.ui;

import com.zoho.cliq.chatclient.meetingsummary.data.source.repository.MeetingSummaryRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class MeetingSummaryViewModel_Factory implements Factory<MeetingSummaryViewModel> {
  /**
   * Queried on every get(), so whether view models share a repository depends on the provider's
   * scope.
   */
  private final Provider<MeetingSummaryRepository> repositoryProvider;

  private MeetingSummaryViewModel_Factory(Provider<MeetingSummaryRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public MeetingSummaryViewModel get() {
    return newInstance(repositoryProvider.get());
  }

  public static MeetingSummaryViewModel_Factory create(
      Provider<MeetingSummaryRepository> repositoryProvider) {
    // A new factory per call, because each one holds the provider it was given.
    return new MeetingSummaryViewModel_Factory(repositoryProvider);
  }

  public static MeetingSummaryViewModel newInstance(MeetingSummaryRepository repository) {
    // Static path for callers that already hold a repository and need no provider.
    return new MeetingSummaryViewModel(repository);
  }
}
