/*
 * Builds ChatViewModel instances for Dagger from ten providers. create stores the providers in a
 * new factory without resolving any of them. Each get call then asks every provider for a value
 * and passes the values in constructor order to newInstance, which calls the ChatViewModel
 * constructor directly. The factory caches nothing, so whether dependencies are shared between
 * view models depends entirely on what each provider returns.
 */
package com.zoho.cliq.chatclient.ui.chat;

import androidx.lifecycle.SavedStateHandle;

import com.zoho.cliq.chatclient.approvals.data.ApprovalsRepository;
import com.zoho.cliq.chatclient.chathistory.domain.usecase.GetDraftedChatsUseCase;
import com.zoho.cliq.chatclient.chatlets.data.ChatletsRepository;
import com.zoho.cliq.chatclient.contacts.domain.ContactsRepository;
import com.zoho.cliq.chatclient.guidedConversations.data.GCRepository;
import com.zoho.cliq.chatclient.hashtags.repository.HashTagsRepository;
import com.zoho.cliq.chatclient.pinnedmessages.data.source.repository.PinnedMessageRepository;
import com.zoho.cliq.chatclient.probablepresence.domain.UserPresenceUseCase;
import com.zoho.cliq.chatclient.scheduledMessage.data.datasources.ScheduledMessageRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class ChatViewModel_Factory implements Factory<ChatViewModel> {
  // Providers are kept rather than resolved values, so no dependency is built until get runs. All
  // ten fields are final and set once in the constructor.
  private final Provider<ScheduledMessageRepository> scheduleMessageRepositoryProvider;

  private final Provider<PinnedMessageRepository> pinnedMessageRepositoryProvider;

  private final Provider<HashTagsRepository> hashTagsRepositoryProvider;

  private final Provider<GetDraftedChatsUseCase> getDraftedChatsUseCaseProvider;

  private final Provider<ContactsRepository> contactsRepositoryProvider;

  private final Provider<ApprovalsRepository> approvalsRepositoryProvider;

  private final Provider<ChatletsRepository> chatletsRepositoryProvider;

  private final Provider<UserPresenceUseCase> userPresenceUseCaseProvider;

  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<GCRepository> gcRepositoryProvider;

  // Private, so factories come only from create. The parameter order must stay the same as in
  // create and newInstance, because all three pass their ten values by position.
  private ChatViewModel_Factory(
      Provider<ScheduledMessageRepository> scheduleMessageRepositoryProvider,
      Provider<PinnedMessageRepository> pinnedMessageRepositoryProvider,
      Provider<HashTagsRepository> hashTagsRepositoryProvider,
      Provider<GetDraftedChatsUseCase> getDraftedChatsUseCaseProvider,
      Provider<ContactsRepository> contactsRepositoryProvider,
      Provider<ApprovalsRepository> approvalsRepositoryProvider,
      Provider<ChatletsRepository> chatletsRepositoryProvider,
      Provider<UserPresenceUseCase> userPresenceUseCaseProvider,
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<GCRepository> gcRepositoryProvider) {
    this.scheduleMessageRepositoryProvider = scheduleMessageRepositoryProvider;
    this.pinnedMessageRepositoryProvider = pinnedMessageRepositoryProvider;
    this.hashTagsRepositoryProvider = hashTagsRepositoryProvider;
    this.getDraftedChatsUseCaseProvider = getDraftedChatsUseCaseProvider;
    this.contactsRepositoryProvider = contactsRepositoryProvider;
    this.approvalsRepositoryProvider = approvalsRepositoryProvider;
    this.chatletsRepositoryProvider = chatletsRepositoryProvider;
    this.userPresenceUseCaseProvider = userPresenceUseCaseProvider;
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.gcRepositoryProvider = gcRepositoryProvider;
  }

  @Override
  public ChatViewModel get() {
    // Calls get on each provider in field order, from the scheduled-message repository to the GC
    // repository. A provider that throws stops construction before the view model exists. For
    // example, if every provider returns a new object on each call, two get calls build twenty
    // dependency objects and two separate view models.
    return newInstance(scheduleMessageRepositoryProvider.get(), pinnedMessageRepositoryProvider.get(), hashTagsRepositoryProvider.get(), getDraftedChatsUseCaseProvider.get(), contactsRepositoryProvider.get(), approvalsRepositoryProvider.get(), chatletsRepositoryProvider.get(), userPresenceUseCaseProvider.get(), savedStateHandleProvider.get(), gcRepositoryProvider.get());
  }

  // Static entry point used during wiring. It neither checks the providers for null nor calls
  // them, so a null provider fails only later, with a NullPointerException when get dereferences
  // it.
  public static ChatViewModel_Factory create(
      Provider<ScheduledMessageRepository> scheduleMessageRepositoryProvider,
      Provider<PinnedMessageRepository> pinnedMessageRepositoryProvider,
      Provider<HashTagsRepository> hashTagsRepositoryProvider,
      Provider<GetDraftedChatsUseCase> getDraftedChatsUseCaseProvider,
      Provider<ContactsRepository> contactsRepositoryProvider,
      Provider<ApprovalsRepository> approvalsRepositoryProvider,
      Provider<ChatletsRepository> chatletsRepositoryProvider,
      Provider<UserPresenceUseCase> userPresenceUseCaseProvider,
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<GCRepository> gcRepositoryProvider) {
    return new ChatViewModel_Factory(scheduleMessageRepositoryProvider, pinnedMessageRepositoryProvider, hashTagsRepositoryProvider, getDraftedChatsUseCaseProvider, contactsRepositoryProvider, approvalsRepositoryProvider, chatletsRepositoryProvider, userPresenceUseCaseProvider, savedStateHandleProvider, gcRepositoryProvider);
  }

  // Builds a ChatViewModel from values that are already resolved and never touches the providers.
  // The argument order mirrors the ChatViewModel constructor exactly, so reordering parameters
  // there requires the same change here.
  public static ChatViewModel newInstance(ScheduledMessageRepository scheduleMessageRepository,
      PinnedMessageRepository pinnedMessageRepository, HashTagsRepository hashTagsRepository,
      GetDraftedChatsUseCase getDraftedChatsUseCase, ContactsRepository contactsRepository,
      ApprovalsRepository approvalsRepository, ChatletsRepository chatletsRepository,
      UserPresenceUseCase userPresenceUseCase, SavedStateHandle savedStateHandle,
      GCRepository gcRepository) {
    return new ChatViewModel(scheduleMessageRepository, pinnedMessageRepository, hashTagsRepository, getDraftedChatsUseCase, contactsRepository, approvalsRepository, chatletsRepository, userPresenceUseCase, savedStateHandle, gcRepository);
  }
}
