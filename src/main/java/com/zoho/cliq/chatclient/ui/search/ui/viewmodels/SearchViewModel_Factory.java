/*
 * Dagger factory for SearchViewModel. create() stores three providers: one for the
 * SavedStateHandle, one for the global search repository and one for the contacts repository. Each
 * get() pulls one value from each provider and passes them to newInstance in that same order.
 * newInstance then calls the view model constructor, and it can also be called directly with
 * ready-made arguments.
 */
package com.zoho.cliq.chatclient.ui.search.ui.viewmodels;

import androidx.lifecycle.SavedStateHandle;

import com.zoho.cliq.chatclient.contacts.domain.ContactsRepository;
import com.zoho.cliq.chatclient.search.domain.GlobalSearchRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class SearchViewModel_Factory implements Factory<SearchViewModel> {
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<GlobalSearchRepository> globalSearchRepositoryProvider;

  private final Provider<ContactsRepository> contactsRepositoryProvider;

  /**
   * Private, so instances come only from create(), whose parameter order matches this constructor.
   */
  private SearchViewModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<GlobalSearchRepository> globalSearchRepositoryProvider,
      Provider<ContactsRepository> contactsRepositoryProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.globalSearchRepositoryProvider = globalSearchRepositoryProvider;
    this.contactsRepositoryProvider = contactsRepositoryProvider;
  }

  @Override
  public SearchViewModel get() {
    // Argument order must match newInstance: saved state first, then global search, then contacts.
    // All three providers are queried on every call, so each get() yields a new view model.
    return newInstance(savedStateHandleProvider.get(), globalSearchRepositoryProvider.get(), contactsRepositoryProvider.get());
  }

  public static SearchViewModel_Factory create(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<GlobalSearchRepository> globalSearchRepositoryProvider,
      Provider<ContactsRepository> contactsRepositoryProvider) {
    return new SearchViewModel_Factory(savedStateHandleProvider, globalSearchRepositoryProvider, contactsRepositoryProvider);
  }

  public static SearchViewModel newInstance(SavedStateHandle savedStateHandle,
      GlobalSearchRepository globalSearchRepository, ContactsRepository contactsRepository) {
    return new SearchViewModel(savedStateHandle, globalSearchRepository, contactsRepository);
  }
}
