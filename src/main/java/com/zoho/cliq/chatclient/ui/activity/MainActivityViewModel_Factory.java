/*
 * Builds MainActivityViewModel instances for Dagger from four providers: the status, remote-work
 * and contact repositories and a Context. create() wraps the providers. get() pulls one value from
 * each provider on every call and passes them to newInstance(), which calls the view model
 * constructor directly.
 */
package com.zoho.cliq.chatclient.ui.activity;

import android.content.Context;

import com.zoho.cliq.chatclient.contacts.data.ContactRepositoryImpl;
import com.zoho.cliq.chatclient.remote_work.domain.repository.RemoteWorkRepository;
import com.zoho.cliq.chatclient.status.domain.StatusRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class MainActivityViewModel_Factory implements Factory<MainActivityViewModel> {
  private final Provider<StatusRepository> statusRepositoryProvider;

  private final Provider<RemoteWorkRepository> remoteWorkRepositoryProvider;

  private final Provider<ContactRepositoryImpl> contactsRepositoryProvider;

  private final Provider<Context> contextProvider;

  private MainActivityViewModel_Factory(Provider<StatusRepository> statusRepositoryProvider,
      Provider<RemoteWorkRepository> remoteWorkRepositoryProvider,
      Provider<ContactRepositoryImpl> contactsRepositoryProvider,
      Provider<Context> contextProvider) {
    this.statusRepositoryProvider = statusRepositoryProvider;
    this.remoteWorkRepositoryProvider = remoteWorkRepositoryProvider;
    this.contactsRepositoryProvider = contactsRepositoryProvider;
    this.contextProvider = contextProvider;
  }

  /**
   * Each call asks every provider again and builds a new view model. Whether the repositories and
   * context are shared between view models depends on how those providers are scoped.
   */
  @Override
  public MainActivityViewModel get() {
    return newInstance(statusRepositoryProvider.get(), remoteWorkRepositoryProvider.get(), contactsRepositoryProvider.get(), contextProvider.get());
  }

  public static MainActivityViewModel_Factory create(
      Provider<StatusRepository> statusRepositoryProvider,
      Provider<RemoteWorkRepository> remoteWorkRepositoryProvider,
      Provider<ContactRepositoryImpl> contactsRepositoryProvider,
      Provider<Context> contextProvider) {
    return new MainActivityViewModel_Factory(statusRepositoryProvider, remoteWorkRepositoryProvider, contactsRepositoryProvider, contextProvider);
  }

  /**
   * Builds the view model from values that are already resolved, so callers can skip the
   * providers. The argument order must match the MainActivityViewModel constructor.
   */
  public static MainActivityViewModel newInstance(StatusRepository statusRepository,
      RemoteWorkRepository remoteWorkRepository, ContactRepositoryImpl contactsRepository,
      Context context) {
    return new MainActivityViewModel(statusRepository, remoteWorkRepository, contactsRepository, context);
  }
}
