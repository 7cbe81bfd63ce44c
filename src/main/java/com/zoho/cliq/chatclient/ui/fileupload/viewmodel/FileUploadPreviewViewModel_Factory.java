/*
 * Builds FileUploadPreviewViewModel instances as a Dagger Factory. The container passes a
 * ContactsRepository Provider to create. Each get call then asks that Provider for a repository
 * and hands it to newInstance, which runs the constructor, so every get returns a new view model.
 * newInstance can also be called directly when a repository is already in hand.
 */
package com.zoho.cliq.chatclient.ui.fileupload.viewmodel;

import com.zoho.cliq.chatclient.contacts.domain.ContactsRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FileUploadPreviewViewModel_Factory implements Factory<FileUploadPreviewViewModel> {
  private final Provider<ContactsRepository> contactsRepositoryProvider;

  public FileUploadPreviewViewModel_Factory(
      Provider<ContactsRepository> contactsRepositoryProvider) {
    this.contactsRepositoryProvider = contactsRepositoryProvider;
  }

  @Override
  public FileUploadPreviewViewModel get() {
    return newInstance(contactsRepositoryProvider.get());
  }

  public static FileUploadPreviewViewModel_Factory create(
      Provider<ContactsRepository> contactsRepositoryProvider) {
    return new FileUploadPreviewViewModel_Factory(contactsRepositoryProvider);
  }

  public static FileUploadPreviewViewModel newInstance(ContactsRepository contactsRepository) {
    return new FileUploadPreviewViewModel(contactsRepository);
  }
}
