/*
 * Builds ChatHistoryViewModel objects for Dagger from twelve dependencies: muted, drafted and
 * thread chat queries, a find-by-user-id lookup, user-based and type-based latest and oldest chat
 * lookups, a raw-query history use case, a failed-message use case, the local chat history store
 * and the contacts repository. create stores one provider for each dependency. get resolves every
 * provider and passes the results to newInstance, which calls the view model constructor. The
 * private constructor, create, get and newInstance all use the same argument order, so adding or
 * reordering a dependency means changing all four together.
 */
package com.zoho.cliq.chatclient.ui.activity;

import com.zoho.cliq.chatclient.chathistory.data.datasource.ChatHistoryLocalDataSource;
import com.zoho.cliq.chatclient.chathistory.domain.usecase.FindChatsByUserIdUseCase;
import com.zoho.cliq.chatclient.chathistory.domain.usecase.GetChatHistoryWithRawQueryUseCase;
import com.zoho.cliq.chatclient.chathistory.domain.usecase.GetDraftedChatsUseCase;
import com.zoho.cliq.chatclient.chathistory.domain.usecase.GetFailedMessageChIdsUseCase;
import com.zoho.cliq.chatclient.chathistory.domain.usecase.GetLatestChatsByTypeUseCase;
import com.zoho.cliq.chatclient.chathistory.domain.usecase.GetLatestChatsOfAUserUseCase;
import com.zoho.cliq.chatclient.chathistory.domain.usecase.GetMutedChatsUseCase;
import com.zoho.cliq.chatclient.chathistory.domain.usecase.GetOldestChatsByTypeUseCase;
import com.zoho.cliq.chatclient.chathistory.domain.usecase.GetOldestChatsOfAUserUseCase;
import com.zoho.cliq.chatclient.chathistory.domain.usecase.GetThreadChatsUseCase;
import com.zoho.cliq.chatclient.contacts.domain.ContactsRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class ChatHistoryViewModel_Factory implements Factory<ChatHistoryViewModel> {
  /**
   * There is one provider for each view model dependency, and none is resolved until get runs.
   * Each new view model therefore receives whatever the bindings yield at that moment.
   */
  private final Provider<GetMutedChatsUseCase> getMutedChatsUseCaseProvider;

  private final Provider<GetDraftedChatsUseCase> getDraftedChatsUseCaseProvider;

  private final Provider<GetThreadChatsUseCase> getThreadChatsUseCaseProvider;

  private final Provider<FindChatsByUserIdUseCase> findChatsByUserIdUseCaseProvider;

  /**
   * This field is named getLatestChatOfAUser although its type is GetLatestChatsOfAUserUseCase.
   * The oldest-chat field below follows the same pattern, and the newInstance parameters keep
   * these shorter names.
   */
  private final Provider<GetLatestChatsOfAUserUseCase> getLatestChatOfAUserProvider;

  private final Provider<GetOldestChatsOfAUserUseCase> getOldestChatOfAUserProvider;

  private final Provider<GetChatHistoryWithRawQueryUseCase> getChatHistoryUseCaseProvider;

  private final Provider<GetFailedMessageChIdsUseCase> getFailedMsgUseCaseProvider;

  /**
   * Supplies the ChatHistoryLocalDataSource that goes to the view model as the ninth constructor
   * argument.
   */
  private final Provider<ChatHistoryLocalDataSource> localDataSourceProvider;

  private final Provider<GetLatestChatsByTypeUseCase> getLatestChatsByTypeUseCaseProvider;

  private final Provider<GetOldestChatsByTypeUseCase> getOldestChatsByTypeUseCaseProvider;

  private final Provider<ContactsRepository> contactsRepositoryProvider;

  /**
   * The constructor is private, so instances come only from create. It only stores the providers
   * and resolves none of them.
   */
  private ChatHistoryViewModel_Factory(Provider<GetMutedChatsUseCase> getMutedChatsUseCaseProvider,
      Provider<GetDraftedChatsUseCase> getDraftedChatsUseCaseProvider,
      Provider<GetThreadChatsUseCase> getThreadChatsUseCaseProvider,
      Provider<FindChatsByUserIdUseCase> findChatsByUserIdUseCaseProvider,
      Provider<GetLatestChatsOfAUserUseCase> getLatestChatOfAUserProvider,
      Provider<GetOldestChatsOfAUserUseCase> getOldestChatOfAUserProvider,
      Provider<GetChatHistoryWithRawQueryUseCase> getChatHistoryUseCaseProvider,
      Provider<GetFailedMessageChIdsUseCase> getFailedMsgUseCaseProvider,
      Provider<ChatHistoryLocalDataSource> localDataSourceProvider,
      Provider<GetLatestChatsByTypeUseCase> getLatestChatsByTypeUseCaseProvider,
      Provider<GetOldestChatsByTypeUseCase> getOldestChatsByTypeUseCaseProvider,
      Provider<ContactsRepository> contactsRepositoryProvider) {
    this.getMutedChatsUseCaseProvider = getMutedChatsUseCaseProvider;
    this.getDraftedChatsUseCaseProvider = getDraftedChatsUseCaseProvider;
    this.getThreadChatsUseCaseProvider = getThreadChatsUseCaseProvider;
    this.findChatsByUserIdUseCaseProvider = findChatsByUserIdUseCaseProvider;
    this.getLatestChatOfAUserProvider = getLatestChatOfAUserProvider;
    this.getOldestChatOfAUserProvider = getOldestChatOfAUserProvider;
    this.getChatHistoryUseCaseProvider = getChatHistoryUseCaseProvider;
    this.getFailedMsgUseCaseProvider = getFailedMsgUseCaseProvider;
    this.localDataSourceProvider = localDataSourceProvider;
    this.getLatestChatsByTypeUseCaseProvider = getLatestChatsByTypeUseCaseProvider;
    this.getOldestChatsByTypeUseCaseProvider = getOldestChatsByTypeUseCaseProvider;
    this.contactsRepositoryProvider = contactsRepositoryProvider;
  }

  @Override
  public ChatHistoryViewModel get() {
    // Resolves the twelve providers from left to right in constructor order. If any provider
    // throws, the build stops before the view model is constructed.
    return newInstance(getMutedChatsUseCaseProvider.get(), getDraftedChatsUseCaseProvider.get(), getThreadChatsUseCaseProvider.get(), findChatsByUserIdUseCaseProvider.get(), getLatestChatOfAUserProvider.get(), getOldestChatOfAUserProvider.get(), getChatHistoryUseCaseProvider.get(), getFailedMsgUseCaseProvider.get(), localDataSourceProvider.get(), getLatestChatsByTypeUseCaseProvider.get(), getOldestChatsByTypeUseCaseProvider.get(), contactsRepositoryProvider.get());
  }

  /**
   * Returns a new factory on every call, unlike the factories here that take no arguments and
   * share one instance. Its parameter order must match the private constructor.
   */
  public static ChatHistoryViewModel_Factory create(
      Provider<GetMutedChatsUseCase> getMutedChatsUseCaseProvider,
      Provider<GetDraftedChatsUseCase> getDraftedChatsUseCaseProvider,
      Provider<GetThreadChatsUseCase> getThreadChatsUseCaseProvider,
      Provider<FindChatsByUserIdUseCase> findChatsByUserIdUseCaseProvider,
      Provider<GetLatestChatsOfAUserUseCase> getLatestChatOfAUserProvider,
      Provider<GetOldestChatsOfAUserUseCase> getOldestChatOfAUserProvider,
      Provider<GetChatHistoryWithRawQueryUseCase> getChatHistoryUseCaseProvider,
      Provider<GetFailedMessageChIdsUseCase> getFailedMsgUseCaseProvider,
      Provider<ChatHistoryLocalDataSource> localDataSourceProvider,
      Provider<GetLatestChatsByTypeUseCase> getLatestChatsByTypeUseCaseProvider,
      Provider<GetOldestChatsByTypeUseCase> getOldestChatsByTypeUseCaseProvider,
      Provider<ContactsRepository> contactsRepositoryProvider) {
    return new ChatHistoryViewModel_Factory(getMutedChatsUseCaseProvider, getDraftedChatsUseCaseProvider, getThreadChatsUseCaseProvider, findChatsByUserIdUseCaseProvider, getLatestChatOfAUserProvider, getOldestChatOfAUserProvider, getChatHistoryUseCaseProvider, getFailedMsgUseCaseProvider, localDataSourceProvider, getLatestChatsByTypeUseCaseProvider, getOldestChatsByTypeUseCaseProvider, contactsRepositoryProvider);
  }

  /**
   * Builds the view model directly from dependencies already resolved, so callers can skip
   * providers entirely.
   */
  public static ChatHistoryViewModel newInstance(GetMutedChatsUseCase getMutedChatsUseCase,
      GetDraftedChatsUseCase getDraftedChatsUseCase, GetThreadChatsUseCase getThreadChatsUseCase,
      FindChatsByUserIdUseCase findChatsByUserIdUseCase,
      GetLatestChatsOfAUserUseCase getLatestChatOfAUser,
      GetOldestChatsOfAUserUseCase getOldestChatOfAUser,
      GetChatHistoryWithRawQueryUseCase getChatHistoryUseCase,
      GetFailedMessageChIdsUseCase getFailedMsgUseCase,
      ChatHistoryLocalDataSource localDataSource,
      GetLatestChatsByTypeUseCase getLatestChatsByTypeUseCase,
      GetOldestChatsByTypeUseCase getOldestChatsByTypeUseCase,
      ContactsRepository contactsRepository) {
    return new ChatHistoryViewModel(getMutedChatsUseCase, getDraftedChatsUseCase, getThreadChatsUseCase, findChatsByUserIdUseCase, getLatestChatOfAUser, getOldestChatOfAUser, getChatHistoryUseCase, getFailedMsgUseCase, localDataSource, getLatestChatsByTypeUseCase, getOldestChatsByTypeUseCase, contactsRepository);
  }
}
