/*
 * Builds and connects the application's dependency-injection components with Dagger and Hilt. A
 * singleton component owns the shared network clients, services and repositories, and below it sit
 * activity-retained, activity, fragment, view, view-with-fragment, service and view-model
 * components, each holding references to its parents. Callers start at builder(), supply an
 * ApplicationContextModule and call build(); every narrower component is then made through a
 * builder taken from its parent, so a ViewModelC is reached from ActivityCImpl and a
 * ViewWithFragmentC from FragmentCImpl. Per-component SwitchingProvider classes map an integer id
 * to one construction expression. DoubleCheck wrappers keep one instance per component for the ids
 * that must be shared, while unwrapped bindings, including every view model, are rebuilt on each
 * request.
 */
package com.zoho.shifts;

import android.app.Activity;
import android.app.Service;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableSet;
import com.google.gson.Gson;
import com.squareup.moshi.Moshi;
import com.zoho.cliq.chatclient.approvals.data.ApprovalsRepository;
import com.zoho.cliq.chatclient.approvals.data.remote.ApprovalsRemoteDataSource;
import com.zoho.cliq.chatclient.approvals.di.ApprovalsModule_ProvideApprovalsRemoteSourceFactory;
import com.zoho.cliq.chatclient.approvals.di.ApprovalsModule_ProvideApprovalsRepositoryFactory;
import com.zoho.cliq.chatclient.attachments.AttachmentService;
import com.zoho.cliq.chatclient.attachments.data.datasources.remote.AttachmentRemoteDataSource;
import com.zoho.cliq.chatclient.attachments.di.AttachmentsDataModule;
import com.zoho.cliq.chatclient.attachments.di.AttachmentsDataModule_ProvidesAttachmentServiceFactory;
import com.zoho.cliq.chatclient.bots.data.datasources.local.BotLocalDataSource;
import com.zoho.cliq.chatclient.calendar.data.datasources.remote.CalendarEventRemoteDataSource;
import com.zoho.cliq.chatclient.calendar.data.datasources.remote.services.CalendarEventsService;
import com.zoho.cliq.chatclient.calendar.di.CalendarDataModule;
import com.zoho.cliq.chatclient.calendar.di.CalendarDataModule_ProvidesCalendarEventsRemoteDataSourceFactory;
import com.zoho.cliq.chatclient.calendar.di.CalendarDataModule_ProvidesCalendarEventsServiceFactory;
import com.zoho.cliq.chatclient.channel.data.datasources.local.ChannelLocalDataSource;
import com.zoho.cliq.chatclient.chathistory.data.ChatClientRepoImpl;
import com.zoho.cliq.chatclient.chathistory.data.datasource.ChatHistoryLocalDataSource;
import com.zoho.cliq.chatclient.chathistory.data.datasource.ChatHistoryRemoteDataSource;
import com.zoho.cliq.chatclient.chathistory.data.service.ChatHistoryApiService;
import com.zoho.cliq.chatclient.chathistory.di.ChatHistoryModule_ProvidesChatHistoryApiServiceFactory;
import com.zoho.cliq.chatclient.chathistory.domain.usecase.ChatHistoryInterActors;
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
import com.zoho.cliq.chatclient.chathistory.domain.usecase.QueryThreadChatsUseCase;
import com.zoho.cliq.chatclient.chathistory.domain.usecase.UpdateChatTitleUseCase;
import com.zoho.cliq.chatclient.chatlets.data.ChatletsRepository;
import com.zoho.cliq.chatclient.chatlets.data.remote.ChatletsRemoteDataSource;
import com.zoho.cliq.chatclient.chatlets.di.ChatletsModule_ProvideApprovalsRemoteSourceFactory;
import com.zoho.cliq.chatclient.chatlets.di.ChatletsModule_ProvideApprovalsRepositoryFactory;
import com.zoho.cliq.chatclient.chats.data.ChatTasksRepoImpl;
import com.zoho.cliq.chatclient.chats.data.datasources.ChatTasksRemoteDataSource;
import com.zoho.cliq.chatclient.chats.di.ApplicationModule_ProvidesApplicationCoroutineScopeFactory;
import com.zoho.cliq.chatclient.chats.di.ApplicationModule_ProvidesEmojiManagerFactory;
import com.zoho.cliq.chatclient.chats.di.ChatsDataModule_ProvidesChatServiceFactory;
import com.zoho.cliq.chatclient.chats.domain.MarkAsReadUseCase;
import com.zoho.cliq.chatclient.chats.service.ChatService;
import com.zoho.cliq.chatclient.clientmanager.data.datasource.local.ClientManagerLocalDataSource;
import com.zoho.cliq.chatclient.clientmanager.data.datasource.remote.ClientManagerRemoteDataSource;
import com.zoho.cliq.chatclient.clientmanager.data.datasource.remote.services.ClientManagerService;
import com.zoho.cliq.chatclient.clientmanager.di.ClientManagerDataModule;
import com.zoho.cliq.chatclient.clientmanager.di.ClientManagerDataModule_ProvidesClientManagerLocalDataSourceFactory;
import com.zoho.cliq.chatclient.clientmanager.di.ClientManagerDataModule_ProvidesClientManagerRemoteDataSourceFactory;
import com.zoho.cliq.chatclient.clientmanager.di.ClientManagerDataModule_ProvidesClientManagerRepositoryFactory;
import com.zoho.cliq.chatclient.clientmanager.di.ClientManagerDataModule_ProvidesClientManagerServiceFactory;
import com.zoho.cliq.chatclient.clientmanager.domain.ClientManagerRepository;
import com.zoho.cliq.chatclient.contacts.data.ContactRepositoryImpl;
import com.zoho.cliq.chatclient.contacts.data.ExternalUsersRepositoryImpl;
import com.zoho.cliq.chatclient.contacts.data.datasources.local.ContactLocalDataSource;
import com.zoho.cliq.chatclient.contacts.data.datasources.local.ExternalUsersLocalDataSource;
import com.zoho.cliq.chatclient.contacts.data.datasources.remote.ContactsRemoteDataSource;
import com.zoho.cliq.chatclient.contacts.data.datasources.remote.services.ContactsService;
import com.zoho.cliq.chatclient.contacts.di.ContactsDataModule_Companion_ProvidesContactServiceFactory;
import com.zoho.cliq.chatclient.contacts.domain.ContactsRepository;
import com.zoho.cliq.chatclient.contacts.domain.ExternalUsersRepository;
import com.zoho.cliq.chatclient.department.data.datasources.local.DepartmentLocalDataSource;
import com.zoho.cliq.chatclient.department.data.datasources.remote.service.DepartmentRemoteDataSource;
import com.zoho.cliq.chatclient.department.data.datasources.remote.service.DepartmentService;
import com.zoho.cliq.chatclient.department.di.DepartmentDataModule;
import com.zoho.cliq.chatclient.department.di.DepartmentDataModule_ProvidesDepartmentServiceFactory;
import com.zoho.cliq.chatclient.di.ChatHistoryDataModule;
import com.zoho.cliq.chatclient.expressions.ExpressionsDataHelper;
import com.zoho.cliq.chatclient.expressions.data.datasources.remote.CustomExpressionsRemoteDataSource;
import com.zoho.cliq.chatclient.expressions.data.datasources.remote.SmileyRemoteDataSource;
import com.zoho.cliq.chatclient.expressions.data.datasources.remote.services.CustomExpressionService;
import com.zoho.cliq.chatclient.expressions.data.datasources.remote.services.SmileyService;
import com.zoho.cliq.chatclient.expressions.di.ExpressionsDataModule;
import com.zoho.cliq.chatclient.expressions.di.ExpressionsDataModule_ProvidesCustomExpressionRemoteDataSourceFactory;
import com.zoho.cliq.chatclient.expressions.di.ExpressionsDataModule_ProvidesCustomExpressionServiceFactory;
import com.zoho.cliq.chatclient.expressions.di.ExpressionsDataModule_ProvidesExpressionsDataHelperFactory;
import com.zoho.cliq.chatclient.expressions.di.ExpressionsDataModule_ProvidesSmileyRemoteDataSourceFactory;
import com.zoho.cliq.chatclient.expressions.di.ExpressionsDataModule_ProvidesSmileyServiceFactory;
import com.zoho.cliq.chatclient.expressions.di.ExpressionsViewModelModule_ProvideGetEmojisUseCaseFactory;
import com.zoho.cliq.chatclient.expressions.di.ExpressionsViewModelModule_ProvideUpdateSkinToneUseCaseFactory;
import com.zoho.cliq.chatclient.expressions.di.ExpressionsViewModelModule_ProvidesAddStickerToCollectionUseCaseFactory;
import com.zoho.cliq.chatclient.expressions.di.ExpressionsViewModelModule_ProvidesCheckForEmojiAvailabilityUseCaseFactory;
import com.zoho.cliq.chatclient.expressions.di.ExpressionsViewModelModule_ProvidesCheckForStickerAvailabilityUseCaseFactory;
import com.zoho.cliq.chatclient.expressions.di.ExpressionsViewModelModule_ProvidesEmojiToCollectionUseCaseFactory;
import com.zoho.cliq.chatclient.expressions.di.ExpressionsViewModelModule_ProvidesFetchOrgEmojiUseCaseFactory;
import com.zoho.cliq.chatclient.expressions.di.ExpressionsViewModelModule_ProvidesFetchOrgStickersUseCaseFactory;
import com.zoho.cliq.chatclient.expressions.di.ExpressionsViewModelModule_ProvidesGetAnimatedZomojisUseCaseFactory;
import com.zoho.cliq.chatclient.expressions.di.ExpressionsViewModelModule_ProvidesGetCustomStickersUseCaseFactory;
import com.zoho.cliq.chatclient.expressions.di.ExpressionsViewModelModule_ProvidesGetRecentSmileysUseCaseFactory;
import com.zoho.cliq.chatclient.expressions.di.ExpressionsViewModelModule_ProvidesGetStickerUseCaseFactory;
import com.zoho.cliq.chatclient.expressions.di.ExpressionsViewModelModule_ProvidesGetZomojisUseCaseFactory;
import com.zoho.cliq.chatclient.expressions.di.ExpressionsViewModelModule_ProvidesQuickReactionsUseCaseFactory;
import com.zoho.cliq.chatclient.expressions.di.ExpressionsViewModelModule_ProvidesSearchSmileyUseCaseFactory;
import com.zoho.cliq.chatclient.expressions.di.ExpressionsViewModelModule_ProvidesSkinToneUseCaseFactory;
import com.zoho.cliq.chatclient.expressions.di.ExpressionsViewModelModule_ProvidesSmileyRepositoryFactory;
import com.zoho.cliq.chatclient.expressions.di.ExpressionsViewModelModule_ProvidesSmileySuggestionUseCaseFactory;
import com.zoho.cliq.chatclient.expressions.di.ExpressionsViewModelModule_ProvidesStickerRepositoryFactory;
import com.zoho.cliq.chatclient.expressions.di.ExpressionsViewModelModule_ProvidesUpdateFrequentSmileysUseCaseFactory;
import com.zoho.cliq.chatclient.expressions.domain.repositories.CustomStickersRepository;
import com.zoho.cliq.chatclient.expressions.domain.repositories.SmileyRepository;
import com.zoho.cliq.chatclient.expressions.domain.usecases.AddCustomEmojiToCollectionUseCase;
import com.zoho.cliq.chatclient.expressions.domain.usecases.AddStickerToCollectionUseCase;
import com.zoho.cliq.chatclient.expressions.domain.usecases.CheckForEmojiAvailabilityUseCase;
import com.zoho.cliq.chatclient.expressions.domain.usecases.CheckForStickerAvailabilityUseCase;
import com.zoho.cliq.chatclient.expressions.domain.usecases.FetchOrgEmojisUseCase;
import com.zoho.cliq.chatclient.expressions.domain.usecases.FetchOrgStickersUseCase;
import com.zoho.cliq.chatclient.expressions.domain.usecases.GetAnimatedZomojiUseCase;
import com.zoho.cliq.chatclient.expressions.domain.usecases.GetCustomEmojisUseCase;
import com.zoho.cliq.chatclient.expressions.domain.usecases.GetEmojisUseCase;
import com.zoho.cliq.chatclient.expressions.domain.usecases.GetFrequentSmileysUseCase;
import com.zoho.cliq.chatclient.expressions.domain.usecases.GetSkinToneUseCase;
import com.zoho.cliq.chatclient.expressions.domain.usecases.GetSmileySuggestionUseCase;
import com.zoho.cliq.chatclient.expressions.domain.usecases.GetStickersUseCase;
import com.zoho.cliq.chatclient.expressions.domain.usecases.GetZomojiUseCase;
import com.zoho.cliq.chatclient.expressions.domain.usecases.QuickReactionsUseCase;
import com.zoho.cliq.chatclient.expressions.domain.usecases.SearchSmileysUseCase;
import com.zoho.cliq.chatclient.expressions.domain.usecases.UpdateFrequentsUseCase;
import com.zoho.cliq.chatclient.expressions.domain.usecases.UpdateSkinToneUseCase;
import com.zoho.cliq.chatclient.guidedConversations.data.GCRepository;
import com.zoho.cliq.chatclient.guidedConversations.di.GCBotModule_ProvideGCRepositoryFactory;
import com.zoho.cliq.chatclient.hashtags.di.HashtagsDataModule_ProvidesHashTagsRepositoryFactory;
import com.zoho.cliq.chatclient.hashtags.di.HashtagsDataModule_ProvidesHashTagsServicesFactory;
import com.zoho.cliq.chatclient.hashtags.repository.HashTagsRepository;
import com.zoho.cliq.chatclient.hashtags.services.HashTagsServices;
import com.zoho.cliq.chatclient.meetingsummary.data.di.MeetingSummaryModule_ProvideMeetingSummaryDaoFactory;
import com.zoho.cliq.chatclient.meetingsummary.data.di.MeetingSummaryModule_ProvideMeetingSummaryLocalDataSourceFactory;
import com.zoho.cliq.chatclient.meetingsummary.data.di.MeetingSummaryModule_ProvideMeetingSummaryRemoteDataSourceFactory;
import com.zoho.cliq.chatclient.meetingsummary.data.di.MeetingSummaryModule_ProvideMeetingSummaryRepositoryFactory;
import com.zoho.cliq.chatclient.meetingsummary.data.source.local.MeetingSummaryLocalDataSource;
import com.zoho.cliq.chatclient.meetingsummary.data.source.local.dao.MeetingSummaryDao;
import com.zoho.cliq.chatclient.meetingsummary.data.source.remote.MeetingSummaryRemoteDataSource;
import com.zoho.cliq.chatclient.meetingsummary.data.source.repository.MeetingSummaryRepository;
import com.zoho.cliq.chatclient.pinnedmessages.data.di.PinnedMessageModule_ProvidePinnedMessageDaoFactory;
import com.zoho.cliq.chatclient.pinnedmessages.data.di.PinnedMessageModule_ProvidePinnedMessageLocalDataSouceFactory;
import com.zoho.cliq.chatclient.pinnedmessages.data.di.PinnedMessageModule_ProvidePinnedMessageRemoteDataSourceFactory;
import com.zoho.cliq.chatclient.pinnedmessages.data.di.PinnedMessageModule_ProvidePinnedMessageRepositoryFactory;
import com.zoho.cliq.chatclient.pinnedmessages.data.source.local.PinnedMessageLocalDataSource;
import com.zoho.cliq.chatclient.pinnedmessages.data.source.local.dao.PinnedMessageDao;
import com.zoho.cliq.chatclient.pinnedmessages.data.source.remote.PinnedMessageRemoteDataSource;
import com.zoho.cliq.chatclient.pinnedmessages.data.source.repository.PinnedMessageRepository;
import com.zoho.cliq.chatclient.probablepresence.data.di.ProbablePresenceModule_ProvideProbablePresenceDaoFactory;
import com.zoho.cliq.chatclient.probablepresence.data.di.ProbablePresenceModule_ProvideProbablePresenceLocalDataSourceFactory;
import com.zoho.cliq.chatclient.probablepresence.data.di.ProbablePresenceModule_ProvideProbablePresenceRemoteDataSourceFactory;
import com.zoho.cliq.chatclient.probablepresence.data.di.ProbablePresenceModule_ProvideProbablePresenceRepositoryFactory;
import com.zoho.cliq.chatclient.probablepresence.data.source.local.ProbablePresenceLocalDataSource;
import com.zoho.cliq.chatclient.probablepresence.data.source.local.dao.ProbablePresenceDao;
import com.zoho.cliq.chatclient.probablepresence.data.source.remote.ProbablePresenceRemoteDataSource;
import com.zoho.cliq.chatclient.probablepresence.data.source.repository.ProbablePresenceRepository;
import com.zoho.cliq.chatclient.probablepresence.domain.UserPresenceUseCase;
import com.zoho.cliq.chatclient.readreceipt.datasources.data.ReadReceiptDetailsRepoImpl;
import com.zoho.cliq.chatclient.readreceipt.datasources.data.local.ReadReceiptLocalDataSource;
import com.zoho.cliq.chatclient.readreceipt.datasources.data.remote.ReadReceiptRemoteDataSource;
import com.zoho.cliq.chatclient.readreceipt.datasources.data.remote.services.ReadReceiptService;
import com.zoho.cliq.chatclient.readreceipt.datasources.domain.repositories.ReadReceiptDetailsRepository;
import com.zoho.cliq.chatclient.readreceipt.di.ReadReceiptsDataModule;
import com.zoho.cliq.chatclient.readreceipt.di.ReadReceiptsDataModule_ProvidesReadReceiptLocalDataSourceFactory;
import com.zoho.cliq.chatclient.readreceipt.di.ReadReceiptsDataModule_ProvidesReadReceiptRemoteDataSourceFactory;
import com.zoho.cliq.chatclient.readreceipt.di.ReadReceiptsDataModule_ProvidesReadReceiptServiceFactory;
import com.zoho.cliq.chatclient.remote.di.NetworkingModule_ProvideBaseUrlFactory;
import com.zoho.cliq.chatclient.remote.di.NetworkingModule_ProvideOkHttpClientFactory;
import com.zoho.cliq.chatclient.remote.di.NetworkingModule_ProvidesCommonInterceptorFactory;
import com.zoho.cliq.chatclient.remote.di.NetworkingModule_ProvidesGsonConverterFactoryFactory;
import com.zoho.cliq.chatclient.remote.di.NetworkingModule_ProvidesGsonFactory;
import com.zoho.cliq.chatclient.remote.di.NetworkingModule_ProvidesMoshiConverterFactoryFactory;
import com.zoho.cliq.chatclient.remote.di.NetworkingModule_ProvidesMoshiFactory;
import com.zoho.cliq.chatclient.remote.di.NetworkingModule_ProvidesRetrofitFactory;
import com.zoho.cliq.chatclient.remote.di.NetworkingModule_ProvidesRetrofitWithMoshiFactory;
import com.zoho.cliq.chatclient.remote.di.NetworkingModule_ProvidesScalarConverterFactoryFactory;
import com.zoho.cliq.chatclient.remote_work.data.RemoteWorkRepoImpl;
import com.zoho.cliq.chatclient.remote_work.data.datasources.local.RemoteWorkLocalDataSource;
import com.zoho.cliq.chatclient.remote_work.domain.repository.RemoteWorkRepository;
import com.zoho.cliq.chatclient.scheduledMessage.data.datasources.ScheduledMessageRepository;
import com.zoho.cliq.chatclient.search.data.GlobalSearchRepoImpl;
import com.zoho.cliq.chatclient.search.data.datasources.local.GlobalSearchLocalDataSource;
import com.zoho.cliq.chatclient.search.data.datasources.remote.GlobalSearchRemoteDataSource;
import com.zoho.cliq.chatclient.search.data.datasources.remote.services.GlobalSearchService;
import com.zoho.cliq.chatclient.search.di.GlobalSearchDataModule;
import com.zoho.cliq.chatclient.search.di.GlobalSearchDataModule_ProvidesGlobalSearchServiceFactory;
import com.zoho.cliq.chatclient.status.StatusRepoImpl;
import com.zoho.cliq.chatclient.status.data.datasources.local.StatusLocalDataSource;
import com.zoho.cliq.chatclient.ui.BaseThemeActivity;
import com.zoho.cliq.chatclient.ui.PhoneNumberBottomSheetFragment;
import com.zoho.cliq.chatclient.ui.UserInfoBottomSheet;
import com.zoho.cliq.chatclient.ui.activity.ChatHistoryFragmentKt;
import com.zoho.cliq.chatclient.ui.activity.ChatHistoryViewModel;
import com.zoho.cliq.chatclient.ui.activity.ChatHistoryViewModel_HiltModules;
import com.zoho.cliq.chatclient.ui.activity.ChatHistoryViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.zoho.cliq.chatclient.ui.activity.ChatHistoryViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.zoho.cliq.chatclient.ui.activity.ChatTasksViewModel;
import com.zoho.cliq.chatclient.ui.activity.ChatTasksViewModel_HiltModules;
import com.zoho.cliq.chatclient.ui.activity.ChatTasksViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.zoho.cliq.chatclient.ui.activity.ChatTasksViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.zoho.cliq.chatclient.ui.activity.DepartmentActivity;
import com.zoho.cliq.chatclient.ui.activity.MainActivityViewModel;
import com.zoho.cliq.chatclient.ui.activity.MainActivityViewModel_HiltModules;
import com.zoho.cliq.chatclient.ui.activity.MainActivityViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.zoho.cliq.chatclient.ui.activity.MainActivityViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.zoho.cliq.chatclient.ui.activity.ProfileActivity;
import com.zoho.cliq.chatclient.ui.activity.ReminderAssigneesActivity;
import com.zoho.cliq.chatclient.ui.activity.ReminderAssigneesActivity_MembersInjector;
import com.zoho.cliq.chatclient.ui.activity.VideoPreviewActivity;
import com.zoho.cliq.chatclient.ui.advancedSearch.AdvancedSearchActivity;
import com.zoho.cliq.chatclient.ui.attachment.fragments.LocationFragment;
import com.zoho.cliq.chatclient.ui.attachment.viewmodel.LocationViewModel;
import com.zoho.cliq.chatclient.ui.attachment.viewmodel.LocationViewModel_HiltModules;
import com.zoho.cliq.chatclient.ui.attachment.viewmodel.LocationViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.zoho.cliq.chatclient.ui.attachment.viewmodel.LocationViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.zoho.cliq.chatclient.ui.bottomsheet.gc_location.SelectLocationBottomSheetFragment;
import com.zoho.cliq.chatclient.ui.chat.ChatViewModel;
import com.zoho.cliq.chatclient.ui.chat.ChatViewModel_HiltModules;
import com.zoho.cliq.chatclient.ui.chat.ChatViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.zoho.cliq.chatclient.ui.chat.ChatViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.zoho.cliq.chatclient.ui.chat.ResendFragment;
import com.zoho.cliq.chatclient.ui.chatListing.ChatListingHolderViewmodel;
import com.zoho.cliq.chatclient.ui.chatListing.ChatListingHolderViewmodel_HiltModules;
import com.zoho.cliq.chatclient.ui.chatListing.ChatListingHolderViewmodel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.zoho.cliq.chatclient.ui.chatListing.ChatListingHolderViewmodel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.zoho.cliq.chatclient.ui.chatactivity.ChatMessageFragment;
import com.zoho.cliq.chatclient.ui.contact.ContactActivity;
import com.zoho.cliq.chatclient.ui.contact.ContactsViewModel;
import com.zoho.cliq.chatclient.ui.contact.ContactsViewModel_HiltModules;
import com.zoho.cliq.chatclient.ui.contact.ContactsViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.zoho.cliq.chatclient.ui.contact.ContactsViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.zoho.cliq.chatclient.ui.contact.CreateChannelActivity;
import com.zoho.cliq.chatclient.ui.contact.CreateChannelViewModel;
import com.zoho.cliq.chatclient.ui.contact.CreateChannelViewModel_HiltModules;
import com.zoho.cliq.chatclient.ui.contact.CreateChannelViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.zoho.cliq.chatclient.ui.contact.CreateChannelViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.zoho.cliq.chatclient.ui.contact.ExternalChannelFailedInviteInfoViewModel;
import com.zoho.cliq.chatclient.ui.contact.ExternalChannelFailedInviteInfoViewModel_HiltModules;
import com.zoho.cliq.chatclient.ui.contact.ExternalChannelFailedInviteInfoViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.zoho.cliq.chatclient.ui.contact.ExternalChannelFailedInviteInfoViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.zoho.cliq.chatclient.ui.contact.InviteUsersByEmailViewModel;
import com.zoho.cliq.chatclient.ui.contact.InviteUsersByEmailViewModel_HiltModules;
import com.zoho.cliq.chatclient.ui.contact.InviteUsersByEmailViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.zoho.cliq.chatclient.ui.contact.InviteUsersByEmailViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.zoho.cliq.chatclient.ui.contact.fragments.ExternalChannelFailedInviteInfoFragment;
import com.zoho.cliq.chatclient.ui.contact.fragments.InviteUsersByEmailFragment;
import com.zoho.cliq.chatclient.ui.dlp.DlpInfoBottomSheet;
import com.zoho.cliq.chatclient.ui.expressions.AddReactionDialogFragment;
import com.zoho.cliq.chatclient.ui.expressions.fragments.CustomEmojiFragment;
import com.zoho.cliq.chatclient.ui.expressions.fragments.CustomStickersFragment;
import com.zoho.cliq.chatclient.ui.expressions.fragments.EmojiFragment;
import com.zoho.cliq.chatclient.ui.expressions.fragments.GifFragment;
import com.zoho.cliq.chatclient.ui.expressions.fragments.ZomojiFragment;
import com.zoho.cliq.chatclient.ui.expressions.viewmodel.CustomStickersViewModel;
import com.zoho.cliq.chatclient.ui.expressions.viewmodel.CustomStickersViewModel_HiltModules;
import com.zoho.cliq.chatclient.ui.expressions.viewmodel.CustomStickersViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.zoho.cliq.chatclient.ui.expressions.viewmodel.CustomStickersViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.zoho.cliq.chatclient.ui.expressions.viewmodel.SmileySearchViewModel;
import com.zoho.cliq.chatclient.ui.expressions.viewmodel.SmileySearchViewModel_HiltModules;
import com.zoho.cliq.chatclient.ui.expressions.viewmodel.SmileySearchViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.zoho.cliq.chatclient.ui.expressions.viewmodel.SmileySearchViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.zoho.cliq.chatclient.ui.expressions.viewmodel.SmileySuggestionViewModel;
import com.zoho.cliq.chatclient.ui.expressions.viewmodel.SmileySuggestionViewModel_HiltModules;
import com.zoho.cliq.chatclient.ui.expressions.viewmodel.SmileySuggestionViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.zoho.cliq.chatclient.ui.expressions.viewmodel.SmileySuggestionViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.zoho.cliq.chatclient.ui.fileupload.FileUploadPreviewActivity;
import com.zoho.cliq.chatclient.ui.fileupload.FileUploadPreviewViewModel;
import com.zoho.cliq.chatclient.ui.fileupload.FileUploadPreviewViewModel_HiltModules;
import com.zoho.cliq.chatclient.ui.fileupload.FileUploadPreviewViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.zoho.cliq.chatclient.ui.fileupload.FileUploadPreviewViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.zoho.cliq.chatclient.ui.formattedmsg.FormattedMessageBottomSheetFragment;
import com.zoho.cliq.chatclient.ui.formattedmsg.FormattedMessageBottomSheetViewModel;
import com.zoho.cliq.chatclient.ui.formattedmsg.FormattedMessageBottomSheetViewModel_HiltModules;
import com.zoho.cliq.chatclient.ui.formattedmsg.FormattedMessageBottomSheetViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.zoho.cliq.chatclient.ui.formattedmsg.FormattedMessageBottomSheetViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.zoho.cliq.chatclient.ui.forward.ForwardActivity;
import com.zoho.cliq.chatclient.ui.forward.ForwardActivityViewModel;
import com.zoho.cliq.chatclient.ui.forward.ForwardActivityViewModel_HiltModules;
import com.zoho.cliq.chatclient.ui.forward.ForwardActivityViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.zoho.cliq.chatclient.ui.forward.ForwardActivityViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.zoho.cliq.chatclient.ui.media.MediaEditorViewModel;
import com.zoho.cliq.chatclient.ui.media.MediaEditorViewModel_HiltModules;
import com.zoho.cliq.chatclient.ui.media.MediaEditorViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.zoho.cliq.chatclient.ui.media.MediaEditorViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.zoho.cliq.chatclient.ui.media.MediaGalleryViewModel;
import com.zoho.cliq.chatclient.ui.media.MediaGalleryViewModel_HiltModules;
import com.zoho.cliq.chatclient.ui.media.MediaGalleryViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.zoho.cliq.chatclient.ui.media.MediaGalleryViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.zoho.cliq.chatclient.ui.media.fragments.PreviewItemFragment;
import com.zoho.cliq.chatclient.ui.media.ui.MediaEditorFragment;
import com.zoho.cliq.chatclient.ui.media.viewmodel.MediaPreviewViewModel;
import com.zoho.cliq.chatclient.ui.media.viewmodel.MediaPreviewViewModel_HiltModules;
import com.zoho.cliq.chatclient.ui.media.viewmodel.MediaPreviewViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.zoho.cliq.chatclient.ui.media.viewmodel.MediaPreviewViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.zoho.cliq.chatclient.ui.meetingsummary.ui.MeetingSummaryActivity;
import com.zoho.cliq.chatclient.ui.meetingsummary.ui.MeetingSummaryViewModel;
import com.zoho.cliq.chatclient.ui.meetingsummary.ui.MeetingSummaryViewModel_HiltModules;
import com.zoho.cliq.chatclient.ui.meetingsummary.ui.MeetingSummaryViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.zoho.cliq.chatclient.ui.meetingsummary.ui.MeetingSummaryViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.zoho.cliq.chatclient.ui.pin.ui.PinViewModel;
import com.zoho.cliq.chatclient.ui.pin.ui.PinViewModel_HiltModules;
import com.zoho.cliq.chatclient.ui.pin.ui.PinViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.zoho.cliq.chatclient.ui.pin.ui.PinViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.zoho.cliq.chatclient.ui.pin.ui.fragment.PinBottomSheetFragment;
import com.zoho.cliq.chatclient.ui.profile.ProfileFragment;
import com.zoho.cliq.chatclient.ui.profile.ProfileNewFragment;
import com.zoho.cliq.chatclient.ui.readreceipt.ui.activities.ReadReceiptsActivity;
import com.zoho.cliq.chatclient.ui.readreceipt.ui.viewmodel.ReadReceiptDetailsViewModel;
import com.zoho.cliq.chatclient.ui.readreceipt.ui.viewmodel.ReadReceiptDetailsViewModel_HiltModules;
import com.zoho.cliq.chatclient.ui.readreceipt.ui.viewmodel.ReadReceiptDetailsViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.zoho.cliq.chatclient.ui.readreceipt.ui.viewmodel.ReadReceiptDetailsViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.zoho.cliq.chatclient.ui.scheduledMessage.ScheduledMessageViewModel;
import com.zoho.cliq.chatclient.ui.scheduledMessage.ScheduledMessageViewModel_HiltModules;
import com.zoho.cliq.chatclient.ui.scheduledMessage.ScheduledMessageViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.zoho.cliq.chatclient.ui.scheduledMessage.ScheduledMessageViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.zoho.cliq.chatclient.ui.search.ui.fragments.SearchCategoryFragment;
import com.zoho.cliq.chatclient.ui.search.ui.viewmodels.SearchViewModel;
import com.zoho.cliq.chatclient.ui.search.ui.viewmodels.SearchViewModel_HiltModules;
import com.zoho.cliq.chatclient.ui.search.ui.viewmodels.SearchViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.zoho.cliq.chatclient.ui.search.ui.viewmodels.SearchViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.zoho.cliq.chatclient.ui.transcription.TranscriptBottomSheet;
import com.zoho.cliq.chatclient.ui.transcription.TranscriptionViewModel;
import com.zoho.cliq.chatclient.ui.transcription.TranscriptionViewModel_HiltModules;
import com.zoho.cliq.chatclient.ui.transcription.TranscriptionViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.zoho.cliq.chatclient.ui.transcription.TranscriptionViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.zoho.cliq.chatclient.ui.ui.bottomSheet.OngoingCallsBottomSheet;
import com.zoho.cliq.chatclient.ui.ui.info.CallsInfoActivity;
import com.zoho.cliq.chatclient.ui.ui.viewmodels.CallsViewModel;
import com.zoho.cliq.chatclient.ui.ui.viewmodels.CallsViewModel_HiltModules;
import com.zoho.cliq.chatclient.ui.ui.viewmodels.CallsViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.zoho.cliq.chatclient.ui.ui.viewmodels.CallsViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.zoho.cliq.chatclient.ui.ui.viewmodels.MissedCallsCountViewModel;
import com.zoho.cliq.chatclient.ui.ui.viewmodels.MissedCallsCountViewModel_HiltModules;
import com.zoho.cliq.chatclient.ui.ui.viewmodels.MissedCallsCountViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.zoho.cliq.chatclient.ui.ui.viewmodels.MissedCallsCountViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.zoho.cliq.chatclient.ui.view_reaction.ReactionListViewModel;
import com.zoho.cliq.chatclient.ui.view_reaction.ReactionListViewModel_HiltModules;
import com.zoho.cliq.chatclient.ui.view_reaction.ReactionListViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.zoho.cliq.chatclient.ui.view_reaction.ReactionListViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.zoho.cliq.chatclient.ui.view_reaction.ReactionsListFragment;
import com.zoho.cliq.chatclient.ui.view_reaction.ViewReactionsActivity;
import com.zoho.cliq.chatclient.ui.viewholder.LocationBottomSheetViewModel;
import com.zoho.cliq.chatclient.ui.viewholder.LocationBottomSheetViewModel_HiltModules;
import com.zoho.cliq.chatclient.ui.viewholder.LocationBottomSheetViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.zoho.cliq.chatclient.ui.viewholder.LocationBottomSheetViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.zoho.cliq.chatclient.ui.viewholder.PhoneNumberBottomSheetViewmodel;
import com.zoho.cliq.chatclient.ui.viewholder.PhoneNumberBottomSheetViewmodel_HiltModules;
import com.zoho.cliq.chatclient.ui.viewholder.PhoneNumberBottomSheetViewmodel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.zoho.cliq.chatclient.ui.viewholder.PhoneNumberBottomSheetViewmodel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.zoho.cliq.chatclient.ui.viewmodel.ActionsViewModel;
import com.zoho.cliq.chatclient.ui.viewmodel.ActionsViewModel_HiltModules;
import com.zoho.cliq.chatclient.ui.viewmodel.ActionsViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.zoho.cliq.chatclient.ui.viewmodel.ActionsViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.zoho.cliq.chatclient.ui.viewmodel.DepartmentViewModel;
import com.zoho.cliq.chatclient.ui.viewmodel.DepartmentViewModel_HiltModules;
import com.zoho.cliq.chatclient.ui.viewmodel.DepartmentViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.zoho.cliq.chatclient.ui.viewmodel.DepartmentViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.zoho.cliq.chatclient.ui.viewmodel.ExpressionsDelegateViewModel;
import com.zoho.cliq.chatclient.ui.viewmodel.ExpressionsDelegateViewModel_HiltModules;
import com.zoho.cliq.chatclient.ui.viewmodel.ExpressionsDelegateViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.zoho.cliq.chatclient.ui.viewmodel.ExpressionsDelegateViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.zoho.cliq.chatclient.ui.viewmodel.ProfileNewViewModel;
import com.zoho.cliq.chatclient.ui.viewmodel.ProfileNewViewModel_HiltModules;
import com.zoho.cliq.chatclient.ui.viewmodel.ProfileNewViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.zoho.cliq.chatclient.ui.viewmodel.ProfileNewViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.zoho.cliq.chatclient.ui.viewmodel.ProfileViewModel;
import com.zoho.cliq.chatclient.ui.viewmodel.ProfileViewModel_HiltModules;
import com.zoho.cliq.chatclient.ui.viewmodel.ProfileViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.zoho.cliq.chatclient.ui.viewmodel.ProfileViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.zoho.cliq.chatclient.ui.viewmodel.ReactionsViewModel;
import com.zoho.cliq.chatclient.ui.viewmodel.ReactionsViewModel_HiltModules;
import com.zoho.cliq.chatclient.ui.viewmodel.ReactionsViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.zoho.cliq.chatclient.ui.viewmodel.ReactionsViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.zoho.cliq.chatclient.ui.viewmodel.SmileysViewModel;
import com.zoho.cliq.chatclient.ui.viewmodel.SmileysViewModel_HiltModules;
import com.zoho.cliq.chatclient.ui.viewmodel.SmileysViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.zoho.cliq.chatclient.ui.viewmodel.SmileysViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.zoho.cliq.chatclient.ui.viewmodel.TimeZoneViewModel;
import com.zoho.cliq.chatclient.ui.viewmodel.TimeZoneViewModel_HiltModules;
import com.zoho.cliq.chatclient.ui.viewmodel.TimeZoneViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.zoho.cliq.chatclient.ui.viewmodel.TimeZoneViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.zoho.cliq.chatclient.ui.viewmodel.VideoPreviewViewModel;
import com.zoho.cliq.chatclient.ui.viewmodel.VideoPreviewViewModel_HiltModules;
import com.zoho.cliq.chatclient.ui.viewmodel.VideoPreviewViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.zoho.cliq.chatclient.ui.viewmodel.VideoPreviewViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.zoho.emoji.EmojiManager;
import com.zoho.shifts.screen.messages.MessageDetail;

import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.ViewModelLifecycle;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;
import dagger.hilt.android.internal.managers.ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideApplicationFactory;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;
import dagger.internal.DoubleCheck;
import dagger.internal.LazyClassKeyMap;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import java.util.Map;
import java.util.Set;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.moshi.MoshiConverterFactory;

/**
 * Holds no state of its own, and the private constructor leaves the static builder() as the only
 * way to obtain a component.
 */
public final class DaggerMainApplication_HiltComponents_SingletonC {
  private DaggerMainApplication_HiltComponents_SingletonC() {
  }

  /**
   * Returns a fresh Builder on each call; builders share nothing until build() creates a
   * SingletonCImpl.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Collects module instances before the singleton component exists. Every setter rejects null
   * through Preconditions.checkNotNull, which throws NullPointerException, and returns the same
   * builder so calls can be chained. Calling a setter twice keeps the last module passed.
   */
  public static final class Builder {
    /**
     * The one module build() insists on. It supplies the application Context and Application used
     * by the emoji manager, the sticker and smiley repositories, the expressions helper and
     * several view models.
     */
    private ApplicationContextModule applicationContextModule;

    /**
     * This field and the optional module fields after it stay null unless their setter is called;
     * build() replaces each remaining null with a new default instance.
     */
    private AttachmentsDataModule attachmentsDataModule;

    private CalendarDataModule calendarDataModule;

    private ClientManagerDataModule clientManagerDataModule;

    private DepartmentDataModule departmentDataModule;

    private ExpressionsDataModule expressionsDataModule;

    private GlobalSearchDataModule globalSearchDataModule;

    private ReadReceiptsDataModule readReceiptsDataModule;

    private Builder() {
    }

    /**
     * Required before build(); a later call replaces the module passed earlier.
     */
    public Builder applicationContextModule(ApplicationContextModule applicationContextModule) {
      this.applicationContextModule = Preconditions.checkNotNull(applicationContextModule);
      return this;
    }

    public Builder attachmentsDataModule(AttachmentsDataModule attachmentsDataModule) {
      this.attachmentsDataModule = Preconditions.checkNotNull(attachmentsDataModule);
      return this;
    }

    public Builder calendarDataModule(CalendarDataModule calendarDataModule) {
      this.calendarDataModule = Preconditions.checkNotNull(calendarDataModule);
      return this;
    }

    /**
     * Checks the module for null but does not store it, so passing one only guards against null.
     * No field in this builder or in SingletonCImpl holds a ChatHistoryDataModule.
     */
    public Builder chatHistoryDataModule(ChatHistoryDataModule chatHistoryDataModule) {
      Preconditions.checkNotNull(chatHistoryDataModule);
      return this;
    }

    public Builder clientManagerDataModule(ClientManagerDataModule clientManagerDataModule) {
      this.clientManagerDataModule = Preconditions.checkNotNull(clientManagerDataModule);
      return this;
    }

    public Builder departmentDataModule(DepartmentDataModule departmentDataModule) {
      this.departmentDataModule = Preconditions.checkNotNull(departmentDataModule);
      return this;
    }

    public Builder expressionsDataModule(ExpressionsDataModule expressionsDataModule) {
      this.expressionsDataModule = Preconditions.checkNotNull(expressionsDataModule);
      return this;
    }

    public Builder globalSearchDataModule(GlobalSearchDataModule globalSearchDataModule) {
      this.globalSearchDataModule = Preconditions.checkNotNull(globalSearchDataModule);
      return this;
    }

    public Builder readReceiptsDataModule(ReadReceiptsDataModule readReceiptsDataModule) {
      this.readReceiptsDataModule = Preconditions.checkNotNull(readReceiptsDataModule);
      return this;
    }

    /**
     * The required module is checked first: checkBuilderRequirement throws IllegalStateException
     * when applicationContextModule was never set, before any default module is created. For
     * example, a builder given only an ApplicationContextModule yields a SingletonCImpl with seven
     * freshly made data modules.
     */
    public MainApplication_HiltComponents.SingletonC build() {
      Preconditions.checkBuilderRequirement(applicationContextModule, ApplicationContextModule.class);
      // Each optional module falls back to its no-argument constructor, so a caller sets one only
      // to substitute its own instance.
      if (attachmentsDataModule == null) {
        this.attachmentsDataModule = new AttachmentsDataModule();
      }
      if (calendarDataModule == null) {
        this.calendarDataModule = new CalendarDataModule();
      }
      if (clientManagerDataModule == null) {
        this.clientManagerDataModule = new ClientManagerDataModule();
      }
      if (departmentDataModule == null) {
        this.departmentDataModule = new DepartmentDataModule();
      }
      if (expressionsDataModule == null) {
        this.expressionsDataModule = new ExpressionsDataModule();
      }
      if (globalSearchDataModule == null) {
        this.globalSearchDataModule = new GlobalSearchDataModule();
      }
      if (readReceiptsDataModule == null) {
        this.readReceiptsDataModule = new ReadReceiptsDataModule();
      }
      // Each call builds a separate SingletonCImpl. Two build() calls on one builder therefore
      // give two components with separate singleton caches but the same module objects, because
      // the module fields are not reset.
      return new SingletonCImpl(applicationContextModule, attachmentsDataModule, calendarDataModule, clientManagerDataModule, departmentDataModule, expressionsDataModule, globalSearchDataModule, readReceiptsDataModule);
    }
  }

  /**
   * Application-wide component. It keeps the builder's modules, a set of provider fields created
   * by initialize and initialize2, and helper methods that assemble unscoped objects. A binding
   * held in a DoubleCheck-wrapped provider field is built at most once per component. A method
   * that calls a constructor or module factory directly builds a new object on every call, even
   * when the object it wraps is cached.
   */
  private static final class SingletonCImpl extends MainApplication_HiltComponents.SingletonC {
    /**
     * The modules are kept so that SwitchingProvider cases and accessors can pass them to their
     * factory methods. All are final, so none changes after construction.
     */
    private final AttachmentsDataModule attachmentsDataModule;

    private final CalendarDataModule calendarDataModule;

    private final ClientManagerDataModule clientManagerDataModule;

    private final DepartmentDataModule departmentDataModule;

    private final ExpressionsDataModule expressionsDataModule;

    private final ApplicationContextModule applicationContextModule;

    private final ReadReceiptsDataModule readReceiptsDataModule;

    private final GlobalSearchDataModule globalSearchDataModule;

    /**
     * Self reference handed to every SwitchingProvider and child builder, so static nested classes
     * can reach this component's modules, providers and helper methods.
     */
    private final SingletonCImpl singletonCImpl = this;

    /**
     * Provider fields are non-final and stay null until the initialize calls in the constructor
     * assign them. Each is a DoubleCheck around a SwitchingProvider whose id selects the binding,
     * for example id 0 for this AttachmentService.
     */
    Provider<AttachmentService> providesAttachmentServiceProvider;

    Provider<CalendarEventRemoteDataSource> providesCalendarEventsRemoteDataSourceProvider;

    Provider<CalendarEventsService> providesCalendarEventsServiceProvider;

    /**
     * Retrofit built by id 5 with the Gson converter. The calendar, client manager, contacts,
     * custom expression, smiley, read receipt, chat history, hashtag and chat services are created
     * from this instance.
     */
    Provider<Retrofit> providesRetrofitProvider;

    /**
     * Retrofit built by id 1 with the Moshi converter. The attachment, global search and
     * department services are created from this one instead of the Gson Retrofit.
     */
    Provider<Retrofit> providesRetrofitWithMoshiProvider;

    /**
     * Shared Moshi (id 2), read both by the Moshi converter factory and by getMoshi().
     */
    Provider<Moshi> providesMoshiProvider;

    /**
     * Shared Gson (id 6), read by the Gson converter factory, the expressions helper, the sticker
     * and smiley repositories and getGson().
     */
    Provider<Gson> providesGsonProvider;

    /**
     * Client-manager chain: the repository (id 7) needs the remote source (id 8), which needs the
     * service (id 9), while the local source (id 10) needs only the module.
     */
    Provider<ClientManagerRemoteDataSource> providesClientManagerRemoteDataSourceProvider;

    Provider<ClientManagerService> providesClientManagerServiceProvider;

    Provider<ClientManagerLocalDataSource> providesClientManagerLocalDataSourceProvider;

    Provider<ClientManagerRepository> providesClientManagerRepositoryProvider;

    Provider<ContactsService> providesContactServiceProvider;

    Provider<CustomExpressionsRemoteDataSource> providesCustomExpressionRemoteDataSourceProvider;

    Provider<CustomExpressionService> providesCustomExpressionServiceProvider;

    Provider<SmileyRemoteDataSource> providesSmileyRemoteDataSourceProvider;

    Provider<SmileyService> providesSmileyServiceProvider;

    Provider<EmojiManager> providesEmojiManagerProvider;

    /**
     * Pinned-message chain: the repository (id 17) is built from the remote source (id 18) and the
     * local source (id 19), and the local source needs the DAO (id 20).
     */
    Provider<PinnedMessageRemoteDataSource> providePinnedMessageRemoteDataSourceProvider;

    Provider<PinnedMessageLocalDataSource> providePinnedMessageLocalDataSouceProvider;

    Provider<PinnedMessageDao> providePinnedMessageDaoProvider;

    Provider<PinnedMessageRepository> providePinnedMessageRepositoryProvider;

    /**
     * Approvals (ids 21 and 22) and chatlets (ids 23 and 24) each pair a cached repository with a
     * cached remote source and have no local source.
     */
    Provider<ApprovalsRemoteDataSource> provideApprovalsRemoteSourceProvider;

    Provider<ApprovalsRepository> provideApprovalsRepositoryProvider;

    Provider<ChatletsRemoteDataSource> provideChatletsApprovalsRemoteSourceProvider;

    Provider<ChatletsRepository> provideChatletsApprovalsRepositoryProvider;

    /**
     * Presence chain, ids 25 to 28, shaped like the pinned-message chain: the repository takes
     * remote and local sources, and the local source takes the DAO.
     */
    Provider<ProbablePresenceRemoteDataSource> provideProbablePresenceRemoteDataSourceProvider;

    Provider<ProbablePresenceLocalDataSource> provideProbablePresenceLocalDataSourceProvider;

    Provider<ProbablePresenceDao> provideProbablePresenceDaoProvider;

    Provider<ProbablePresenceRepository> provideProbablePresenceRepositoryProvider;

    Provider<GCRepository> provideGCRepositoryProvider;

    /**
     * Meeting-summary chain, ids 30 to 33, again repository over remote and local sources, with
     * the local source over a DAO.
     */
    Provider<MeetingSummaryRemoteDataSource> provideMeetingSummaryRemoteDataSourceProvider;

    Provider<MeetingSummaryLocalDataSource> provideMeetingSummaryLocalDataSourceProvider;

    Provider<MeetingSummaryDao> provideMeetingSummaryDaoProvider;

    Provider<MeetingSummaryRepository> provideMeetingSummaryRepositoryProvider;

    /**
     * Read-receipt sources (ids 34 to 36): the local source needs only the module, and the remote
     * source wraps the service built from the Gson Retrofit.
     */
    Provider<ReadReceiptLocalDataSource> providesReadReceiptLocalDataSourceProvider;

    Provider<ReadReceiptRemoteDataSource> providesReadReceiptRemoteDataSourceProvider;

    Provider<ReadReceiptService> providesReadReceiptServiceProvider;

    /**
     * Global search (id 37) and department (id 38) services, both built from the Moshi Retrofit.
     */
    Provider<GlobalSearchService> providesGlobalSearchServiceProvider;

    Provider<DepartmentService> providesDepartmentServiceProvider;

    /**
     * Stores every module before the initialize calls, because SwitchingProvider.get() later reads
     * these module fields through singletonCImpl. The initialize methods only create providers and
     * call no get(), so nothing is built during construction; the first object is made on the
     * first request.
     */
    SingletonCImpl(ApplicationContextModule applicationContextModuleParam,
        AttachmentsDataModule attachmentsDataModuleParam,
        CalendarDataModule calendarDataModuleParam,
        ClientManagerDataModule clientManagerDataModuleParam,
        DepartmentDataModule departmentDataModuleParam,
        ExpressionsDataModule expressionsDataModuleParam,
        GlobalSearchDataModule globalSearchDataModuleParam,
        ReadReceiptsDataModule readReceiptsDataModuleParam) {
      this.attachmentsDataModule = attachmentsDataModuleParam;
      this.calendarDataModule = calendarDataModuleParam;
      this.clientManagerDataModule = clientManagerDataModuleParam;
      this.expressionsDataModule = expressionsDataModuleParam;
      this.applicationContextModule = applicationContextModuleParam;
      this.readReceiptsDataModule = readReceiptsDataModuleParam;
      this.globalSearchDataModule = globalSearchDataModuleParam;
      this.departmentDataModule = departmentDataModuleParam;
      // Both methods must run before any accessor is used, since every provider field is null
      // until they assign it.
      initialize(applicationContextModuleParam, attachmentsDataModuleParam, calendarDataModuleParam, clientManagerDataModuleParam, departmentDataModuleParam, expressionsDataModuleParam, globalSearchDataModuleParam, readReceiptsDataModuleParam);
      initialize2(applicationContextModuleParam, attachmentsDataModuleParam, calendarDataModuleParam, clientManagerDataModuleParam, departmentDataModuleParam, expressionsDataModuleParam, globalSearchDataModuleParam, readReceiptsDataModuleParam);

    }

    /**
     * Assigns singleton providers for ids 0 through 24. A SwitchingProvider only records its id
     * and DoubleCheck defers building, so the order of assignment does not change results even
     * where a binding depends on one assigned later. For example, the AttachmentService (id 0)
     * needs the Moshi Retrofit (id 1), which is assigned two lines below it.
     */
    @SuppressWarnings("unchecked")
    private void initialize(final ApplicationContextModule applicationContextModuleParam,
        final AttachmentsDataModule attachmentsDataModuleParam,
        final CalendarDataModule calendarDataModuleParam,
        final ClientManagerDataModule clientManagerDataModuleParam,
        final DepartmentDataModule departmentDataModuleParam,
        final ExpressionsDataModule expressionsDataModuleParam,
        final GlobalSearchDataModule globalSearchDataModuleParam,
        final ReadReceiptsDataModule readReceiptsDataModuleParam) {
      this.providesAttachmentServiceProvider = DoubleCheck.provider(new SwitchingProvider<AttachmentService>(singletonCImpl, 0));
      this.providesMoshiProvider = DoubleCheck.provider(new SwitchingProvider<Moshi>(singletonCImpl, 2));
      this.providesRetrofitWithMoshiProvider = DoubleCheck.provider(new SwitchingProvider<Retrofit>(singletonCImpl, 1));
      this.providesRetrofitProvider = DoubleCheck.provider(new SwitchingProvider<Retrofit>(singletonCImpl, 5));
      this.providesCalendarEventsServiceProvider = DoubleCheck.provider(new SwitchingProvider<CalendarEventsService>(singletonCImpl, 4));
      this.providesCalendarEventsRemoteDataSourceProvider = DoubleCheck.provider(new SwitchingProvider<CalendarEventRemoteDataSource>(singletonCImpl, 3));
      this.providesGsonProvider = DoubleCheck.provider(new SwitchingProvider<Gson>(singletonCImpl, 6));
      this.providesClientManagerServiceProvider = DoubleCheck.provider(new SwitchingProvider<ClientManagerService>(singletonCImpl, 9));
      this.providesClientManagerRemoteDataSourceProvider = DoubleCheck.provider(new SwitchingProvider<ClientManagerRemoteDataSource>(singletonCImpl, 8));
      this.providesClientManagerLocalDataSourceProvider = DoubleCheck.provider(new SwitchingProvider<ClientManagerLocalDataSource>(singletonCImpl, 10));
      this.providesClientManagerRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<ClientManagerRepository>(singletonCImpl, 7));
      this.providesContactServiceProvider = DoubleCheck.provider(new SwitchingProvider<ContactsService>(singletonCImpl, 11));
      this.providesCustomExpressionServiceProvider = DoubleCheck.provider(new SwitchingProvider<CustomExpressionService>(singletonCImpl, 13));
      this.providesCustomExpressionRemoteDataSourceProvider = DoubleCheck.provider(new SwitchingProvider<CustomExpressionsRemoteDataSource>(singletonCImpl, 12));
      this.providesSmileyServiceProvider = DoubleCheck.provider(new SwitchingProvider<SmileyService>(singletonCImpl, 15));
      this.providesSmileyRemoteDataSourceProvider = DoubleCheck.provider(new SwitchingProvider<SmileyRemoteDataSource>(singletonCImpl, 14));
      this.providesEmojiManagerProvider = DoubleCheck.provider(new SwitchingProvider<EmojiManager>(singletonCImpl, 16));
      this.providePinnedMessageRemoteDataSourceProvider = DoubleCheck.provider(new SwitchingProvider<PinnedMessageRemoteDataSource>(singletonCImpl, 18));
      this.providePinnedMessageDaoProvider = DoubleCheck.provider(new SwitchingProvider<PinnedMessageDao>(singletonCImpl, 20));
      this.providePinnedMessageLocalDataSouceProvider = DoubleCheck.provider(new SwitchingProvider<PinnedMessageLocalDataSource>(singletonCImpl, 19));
      this.providePinnedMessageRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<PinnedMessageRepository>(singletonCImpl, 17));
      this.provideApprovalsRemoteSourceProvider = DoubleCheck.provider(new SwitchingProvider<ApprovalsRemoteDataSource>(singletonCImpl, 22));
      this.provideApprovalsRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<ApprovalsRepository>(singletonCImpl, 21));
      this.provideChatletsApprovalsRemoteSourceProvider = DoubleCheck.provider(new SwitchingProvider<ChatletsRemoteDataSource>(singletonCImpl, 24));
      this.provideChatletsApprovalsRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<ChatletsRepository>(singletonCImpl, 23));
    }

    /**
     * Assigns the remaining singleton providers, ids 25 through 38, again without building
     * anything. Each id must match a case in SwitchingProvider.get(); an id without a case
     * surfaces as an AssertionError on its first get(), not here.
     */
    @SuppressWarnings("unchecked")
    private void initialize2(final ApplicationContextModule applicationContextModuleParam,
        final AttachmentsDataModule attachmentsDataModuleParam,
        final CalendarDataModule calendarDataModuleParam,
        final ClientManagerDataModule clientManagerDataModuleParam,
        final DepartmentDataModule departmentDataModuleParam,
        final ExpressionsDataModule expressionsDataModuleParam,
        final GlobalSearchDataModule globalSearchDataModuleParam,
        final ReadReceiptsDataModule readReceiptsDataModuleParam) {
      this.provideProbablePresenceRemoteDataSourceProvider = DoubleCheck.provider(new SwitchingProvider<ProbablePresenceRemoteDataSource>(singletonCImpl, 26));
      this.provideProbablePresenceDaoProvider = DoubleCheck.provider(new SwitchingProvider<ProbablePresenceDao>(singletonCImpl, 28));
      this.provideProbablePresenceLocalDataSourceProvider = DoubleCheck.provider(new SwitchingProvider<ProbablePresenceLocalDataSource>(singletonCImpl, 27));
      this.provideProbablePresenceRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<ProbablePresenceRepository>(singletonCImpl, 25));
      this.provideGCRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<GCRepository>(singletonCImpl, 29));
      this.provideMeetingSummaryRemoteDataSourceProvider = DoubleCheck.provider(new SwitchingProvider<MeetingSummaryRemoteDataSource>(singletonCImpl, 31));
      this.provideMeetingSummaryDaoProvider = DoubleCheck.provider(new SwitchingProvider<MeetingSummaryDao>(singletonCImpl, 33));
      this.provideMeetingSummaryLocalDataSourceProvider = DoubleCheck.provider(new SwitchingProvider<MeetingSummaryLocalDataSource>(singletonCImpl, 32));
      this.provideMeetingSummaryRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<MeetingSummaryRepository>(singletonCImpl, 30));
      this.providesReadReceiptLocalDataSourceProvider = DoubleCheck.provider(new SwitchingProvider<ReadReceiptLocalDataSource>(singletonCImpl, 34));
      this.providesReadReceiptServiceProvider = DoubleCheck.provider(new SwitchingProvider<ReadReceiptService>(singletonCImpl, 36));
      this.providesReadReceiptRemoteDataSourceProvider = DoubleCheck.provider(new SwitchingProvider<ReadReceiptRemoteDataSource>(singletonCImpl, 35));
      this.providesGlobalSearchServiceProvider = DoubleCheck.provider(new SwitchingProvider<GlobalSearchService>(singletonCImpl, 37));
      this.providesDepartmentServiceProvider = DoubleCheck.provider(new SwitchingProvider<DepartmentService>(singletonCImpl, 38));
    }

    /**
     * Performs no injection; the application instance is left as it was passed in.
     */
    @Override
    public void injectMainApplication(MainApplication arg0) {
    }

    /**
     * Unscoped: every call builds a new use case around a new ChatClientRepoImpl from
     * getChatClientRepo(). This helper and the two below are called both from this component and
     * from ViewModelCImpl's view-model cases.
     */
    GetLatestChatsByTypeUseCase getLatestChatsByTypeUseCase() {
      return new GetLatestChatsByTypeUseCase(getChatClientRepo());
    }

    GetDraftedChatsUseCase getDraftedChatsUseCase() {
      return new GetDraftedChatsUseCase(getChatClientRepo());
    }

    GetThreadChatsUseCase getThreadChatsUseCase() {
      return new GetThreadChatsUseCase(getChatClientRepo());
    }

    /**
     * Builds a new client with the common interceptor on every call. It is called only from
     * SwitchingProvider cases 1 and 5, both behind DoubleCheck, so at most two clients exist per
     * component, one under each Retrofit.
     */
    OkHttpClient okHttpClient() {
      return NetworkingModule_ProvideOkHttpClientFactory.provideOkHttpClient(NetworkingModule_ProvidesCommonInterceptorFactory.providesCommonInterceptor());
    }

    /**
     * Wraps the cached Moshi in a new converter factory; it is reached from case 1 when the Moshi
     * Retrofit is first built.
     */
    MoshiConverterFactory moshiConverterFactory() {
      return NetworkingModule_ProvidesMoshiConverterFactoryFactory.providesMoshiConverterFactory(providesMoshiProvider.get());
    }

    /**
     * Wraps the cached Gson in a new converter factory; it is reached from case 5 when the Gson
     * Retrofit is first built.
     */
    GsonConverterFactory gsonConverterFactory() {
      return NetworkingModule_ProvidesGsonConverterFactoryFactory.providesGsonConverterFactory(providesGsonProvider.get());
    }

    /**
     * Asks the factory for the chat history API on every call. The Gson Retrofit behind it is
     * shared, but each ChatClientRepoImpl gets the result of its own factory call.
     */
    ChatHistoryApiService chatHistoryApiService() {
      return ChatHistoryModule_ProvidesChatHistoryApiServiceFactory.providesChatHistoryApiService(providesRetrofitProvider.get());
    }

    ChatHistoryRemoteDataSource chatHistoryRemoteDataSource() {
      return new ChatHistoryRemoteDataSource(chatHistoryApiService());
    }

    /**
     * Each call builds fresh contact and external-user local sources and a new
     * ContactsRemoteDataSource; only the ContactsService under that remote source is shared.
     */
    ExternalUsersRepositoryImpl externalUsersRepositoryImpl() {
      return new ExternalUsersRepositoryImpl(new ContactLocalDataSource(), new ExternalUsersLocalDataSource(), getContactsRemoteDataSource());
    }

    /**
     * New repository per call, with a new ContactLocalDataSource and a new remote source over the
     * cached ContactsService. Many view models call this separately, so no two of them share a
     * ContactRepositoryImpl through this method.
     */
    ContactRepositoryImpl contactRepositoryImpl() {
      return new ContactRepositoryImpl(new ContactLocalDataSource(), getContactsRemoteDataSource());
    }

    /**
     * Unscoped; each call wraps a new RemoteWorkLocalDataSource.
     */
    RemoteWorkRepoImpl remoteWorkRepoImpl() {
      return new RemoteWorkRepoImpl(new RemoteWorkLocalDataSource());
    }

    /**
     * Requests the hashtag service from the Gson Retrofit. Its only caller here is
     * getHashTagsRepository, which ChatViewModel, TranscriptionViewModel and the global search
     * repository use.
     */
    HashTagsServices hashTagsServices() {
      return HashtagsDataModule_ProvidesHashTagsServicesFactory.providesHashTagsServices(providesRetrofitProvider.get());
    }

    /**
     * Unscoped; within this file only MainActivityViewModel (view-model case 19) calls it.
     */
    StatusRepoImpl statusRepoImpl() {
      return new StatusRepoImpl(new StatusLocalDataSource());
    }

    /**
     * Returns an empty immutable set, so no value is bound for this flag in the component.
     */
    @Override
    public Set<Boolean> getDisableFragmentGetContextFix() {
      return ImmutableSet.<Boolean>of();
    }

    /**
     * Builds three use cases, and each one calls getChatClientRepo(), so the result holds three
     * separate ChatClientRepoImpl objects that share only the cached Gson Retrofit.
     */
    @Override
    public ChatHistoryInterActors getChatHistoryInterActors() {
      return new ChatHistoryInterActors(getLatestChatsByTypeUseCase(), getDraftedChatsUseCase(), getThreadChatsUseCase());
    }

    /**
     * New remote source on every call around the one cached AttachmentService, which is built from
     * the Moshi Retrofit.
     */
    @Override
    public AttachmentRemoteDataSource getAttachmentRemoteDataSource() {
      return new AttachmentRemoteDataSource(providesAttachmentServiceProvider.get());
    }

    /**
     * Returns the same cached service that getAttachmentRemoteDataSource wraps.
     */
    @Override
    public AttachmentService getAttachmentService() {
      return providesAttachmentServiceProvider.get();
    }

    /**
     * This accessor and getCalendarEventRemoteDataSource read the same cached provider, so both
     * return the same instance.
     */
    @Override
    public CalendarEventRemoteDataSource getCalendarEventsRemoteDataSource() {
      return providesCalendarEventsRemoteDataSourceProvider.get();
    }

    /**
     * Unscoped: a new ContactLocalDataSource per call, like the ones built inside the contact
     * repositories.
     */
    @Override
    public ContactLocalDataSource getContactsLocalDataSource() {
      return new ContactLocalDataSource();
    }

    @Override
    public Gson getGson() {
      return providesGsonProvider.get();
    }

    @Override
    public Moshi getMoshi() {
      return providesMoshiProvider.get();
    }

    /**
     * Every call builds a new repository with a new local source and a new remote source over a
     * freshly requested ChatHistoryApiService. Chat-history use cases in both components reach the
     * data through here; ChatHistoryViewModel, for example, causes ten calls, one per use case it
     * receives.
     */
    @Override
    public ChatClientRepoImpl getChatClientRepo() {
      return new ChatClientRepoImpl(chatHistoryRemoteDataSource(), new ChatHistoryLocalDataSource());
    }

    /**
     * Builds a remote source over a chat service from the Gson Retrofit.
     * ViewModelCImpl.chatTasksRepoImpl calls it once per ChatTasksViewModel.
     */
    public ChatTasksRemoteDataSource getChatTaskRemoteDataSource() {
      return new ChatTasksRemoteDataSource(getChatService());
    }

    /**
     * Cached ClientManagerRepository from id 7. Its single build, on the first call, also
     * constructs a contacts remote source and an external users repository to pass to the factory.
     */
    @Override
    public ClientManagerRepository getClientManagerRepository() {
      return providesClientManagerRepositoryProvider.get();
    }

    /**
     * Returns a new ContactRepositoryImpl on every call, not a shared instance.
     */
    @Override
    public ContactsRepository getContactsRepository() {
      return contactRepositoryImpl();
    }

    /**
     * Returns a new ExternalUsersRepositoryImpl on every call, with its own local and remote
     * sources.
     */
    @Override
    public ExternalUsersRepository getExternalContactsRepository() {
      return externalUsersRepositoryImpl();
    }

    /**
     * New remote source on every call; the ContactsService under it (id 11) is the shared one.
     */
    @Override
    public ContactsRemoteDataSource getContactsRemoteDataSource() {
      return new ContactsRemoteDataSource(providesContactServiceProvider.get());
    }

    @Override
    public RemoteWorkRepository getRemoteWorkRepository() {
      // Returns a new RemoteWorkRepoImpl on every call.
      return remoteWorkRepoImpl();
    }

    @Override
    public CalendarEventRemoteDataSource getCalendarEventRemoteDataSource() {
      // Same cached instance as getCalendarEventsRemoteDataSource.
      return providesCalendarEventsRemoteDataSourceProvider.get();
    }

    /**
     * No DoubleCheck here: every call asks the chat service factory again, passing the shared Gson
     * Retrofit.
     */
    @Override
    public ChatService getChatService() {
      return ChatsDataModule_ProvidesChatServiceFactory.providesChatService(providesRetrofitProvider.get());
    }

    /**
     * Unscoped; each call builds the repository over a newly requested HashTagsServices.
     */
    @Override
    public HashTagsRepository getHashTagsRepository() {
      return HashtagsDataModule_ProvidesHashTagsRepositoryFactory.providesHashTagsRepository(hashTagsServices());
    }

    /**
     * Built anew on each call from the application Context, an application coroutine scope and
     * four cached singletons: the custom expression and smiley remote sources, the emoji manager
     * and Gson. The stored expressionsDataModule is passed so that the module's provider method
     * runs against that instance.
     */
    @Override
    public ExpressionsDataHelper getExpressionsDataHelper() {
      return ExpressionsDataModule_ProvidesExpressionsDataHelperFactory.providesExpressionsDataHelper(expressionsDataModule, ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule), ApplicationModule_ProvidesApplicationCoroutineScopeFactory.providesApplicationCoroutineScope(), providesCustomExpressionRemoteDataSourceProvider.get(), providesSmileyRemoteDataSourceProvider.get(), providesEmojiManagerProvider.get(), providesGsonProvider.get());
    }

    /**
     * Each call returns a new builder; the caller must set a SavedStateHandleHolder before
     * build().
     */
    @Override
    public ActivityRetainedComponentBuilder retainedComponentBuilder() {
      return new ActivityRetainedCBuilder(singletonCImpl);
    }

    /**
     * New builder per call; the service must be set before build().
     */
    @Override
    public ServiceComponentBuilder serviceComponentBuilder() {
      return new ServiceCBuilder(singletonCImpl);
    }

    /**
     * Maps an integer id to one singleton binding so that many Provider fields can share one
     * class. It caches nothing itself; the DoubleCheck wrapper around each instance is what makes
     * the result a singleton.
     */
    private static final class SwitchingProvider<T> implements Provider<T> {
      private final SingletonCImpl singletonCImpl;

      private final int id;

      SwitchingProvider(SingletonCImpl singletonCImpl, int id) {
        this.singletonCImpl = singletonCImpl;
        this.id = id;
      }

      @SuppressWarnings("unchecked")
      @Override
      public T get() {
        // Every case reads its dependencies through singletonCImpl at call time, so a case may use
        // a provider assigned after its own. For example, case 0 calls
        // providesRetrofitWithMoshiProvider.get(), which runs case 1, which reads the Moshi
        // provider and runs case 2.
        switch (id) {
          case 0: // com.zoho.cliq.chatclient.attachments.AttachmentService 
          return (T) AttachmentsDataModule_ProvidesAttachmentServiceFactory.providesAttachmentService(singletonCImpl.attachmentsDataModule, singletonCImpl.providesRetrofitWithMoshiProvider.get());

          case 1: // retrofit2.Retrofit 
          // Passes a new OkHttpClient, a scalar converter, the Moshi converter and the base URL to
          // the module, which combines them into the Moshi Retrofit.
          return (T) NetworkingModule_ProvidesRetrofitWithMoshiFactory.providesRetrofitWithMoshi(singletonCImpl.okHttpClient(), NetworkingModule_ProvidesScalarConverterFactoryFactory.providesScalarConverterFactory(), singletonCImpl.moshiConverterFactory(), NetworkingModule_ProvideBaseUrlFactory.provideBaseUrl());

          case 2: // com.squareup.moshi.Moshi 
          return (T) NetworkingModule_ProvidesMoshiFactory.providesMoshi();

          case 3: // com.zoho.cliq.chatclient.calendar.data.datasources.remote.CalendarEventRemoteDataSource 
          return (T) CalendarDataModule_ProvidesCalendarEventsRemoteDataSourceFactory.providesCalendarEventsRemoteDataSource(singletonCImpl.calendarDataModule, singletonCImpl.providesCalendarEventsServiceProvider.get());

          case 4: // com.zoho.cliq.chatclient.calendar.data.datasources.remote.services.CalendarEventsService 
          return (T) CalendarDataModule_ProvidesCalendarEventsServiceFactory.providesCalendarEventsService(singletonCImpl.calendarDataModule, singletonCImpl.providesRetrofitProvider.get());

          case 5: // retrofit2.Retrofit 
          // Same inputs as case 1 except that the Gson converter replaces the Moshi one. Each
          // Retrofit gets its own OkHttpClient from a separate okHttpClient() call, and both ask
          // provideBaseUrl for their URL.
          return (T) NetworkingModule_ProvidesRetrofitFactory.providesRetrofit(singletonCImpl.okHttpClient(), NetworkingModule_ProvidesScalarConverterFactoryFactory.providesScalarConverterFactory(), singletonCImpl.gsonConverterFactory(), NetworkingModule_ProvideBaseUrlFactory.provideBaseUrl());

          case 6: // com.google.gson.Gson 
          return (T) NetworkingModule_ProvidesGsonFactory.providesGson();

          case 7: // com.zoho.cliq.chatclient.clientmanager.domain.ClientManagerRepository 
          // Passes eight arguments: the module, the two cached client-manager sources, fresh
          // ContactLocalDataSource, ExternalUsersLocalDataSource and RemoteWorkLocalDataSource
          // instances, a new contacts remote source and a new external users repository. Arguments
          // are evaluated left to right, so the remote source (id 8) is built before the local one
          // (id 10). The DoubleCheck wrapper makes these fresh objects once, on the first request.
          return (T) ClientManagerDataModule_ProvidesClientManagerRepositoryFactory.providesClientManagerRepository(singletonCImpl.clientManagerDataModule, singletonCImpl.providesClientManagerRemoteDataSourceProvider.get(), singletonCImpl.providesClientManagerLocalDataSourceProvider.get(), new ContactLocalDataSource(), singletonCImpl.getContactsRemoteDataSource(), new ExternalUsersLocalDataSource(), singletonCImpl.externalUsersRepositoryImpl(), new RemoteWorkLocalDataSource());

          case 8: // com.zoho.cliq.chatclient.clientmanager.data.datasource.remote.ClientManagerRemoteDataSource 
          return (T) ClientManagerDataModule_ProvidesClientManagerRemoteDataSourceFactory.providesClientManagerRemoteDataSource(singletonCImpl.clientManagerDataModule, singletonCImpl.providesClientManagerServiceProvider.get());

          case 9: // com.zoho.cliq.chatclient.clientmanager.data.datasource.remote.services.ClientManagerService 
          return (T) ClientManagerDataModule_ProvidesClientManagerServiceFactory.providesClientManagerService(singletonCImpl.clientManagerDataModule, singletonCImpl.providesRetrofitProvider.get());

          case 10: // com.zoho.cliq.chatclient.clientmanager.data.datasource.local.ClientManagerLocalDataSource 
          // Needs only the module itself, no other binding.
          return (T) ClientManagerDataModule_ProvidesClientManagerLocalDataSourceFactory.providesClientManagerLocalDataSource(singletonCImpl.clientManagerDataModule);

          case 11: // com.zoho.cliq.chatclient.contacts.data.datasources.remote.services.ContactsService 
          // Uses a static companion factory, so unlike its neighbours no module instance is
          // passed.
          return (T) ContactsDataModule_Companion_ProvidesContactServiceFactory.providesContactService(singletonCImpl.providesRetrofitProvider.get());

          case 12: // com.zoho.cliq.chatclient.expressions.data.datasources.remote.CustomExpressionsRemoteDataSource 
          return (T) ExpressionsDataModule_ProvidesCustomExpressionRemoteDataSourceFactory.providesCustomExpressionRemoteDataSource(singletonCImpl.expressionsDataModule, singletonCImpl.providesCustomExpressionServiceProvider.get());

          case 13: // com.zoho.cliq.chatclient.expressions.data.datasources.remote.services.CustomExpressionService 
          return (T) ExpressionsDataModule_ProvidesCustomExpressionServiceFactory.providesCustomExpressionService(singletonCImpl.expressionsDataModule, singletonCImpl.providesRetrofitProvider.get());

          case 14: // com.zoho.cliq.chatclient.expressions.data.datasources.remote.SmileyRemoteDataSource 
          return (T) ExpressionsDataModule_ProvidesSmileyRemoteDataSourceFactory.providesSmileyRemoteDataSource(singletonCImpl.expressionsDataModule, singletonCImpl.providesSmileyServiceProvider.get());

          case 15: // com.zoho.cliq.chatclient.expressions.data.datasources.remote.services.SmileyService 
          return (T) ExpressionsDataModule_ProvidesSmileyServiceFactory.providesSmileyService(singletonCImpl.expressionsDataModule, singletonCImpl.providesRetrofitProvider.get());

          case 16: // com.zoho.emoji.EmojiManager 
          // The emoji manager depends only on the application Context, taken from the required
          // ApplicationContextModule.
          return (T) ApplicationModule_ProvidesEmojiManagerFactory.providesEmojiManager(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 17: // com.zoho.cliq.chatclient.pinnedmessages.data.source.repository.PinnedMessageRepository 
          // Java evaluates arguments left to right, so the remote source (id 18) is built first,
          // then the local source (id 19), whose own build first pulls the DAO (id 20).
          return (T) PinnedMessageModule_ProvidePinnedMessageRepositoryFactory.providePinnedMessageRepository(singletonCImpl.providePinnedMessageRemoteDataSourceProvider.get(), singletonCImpl.providePinnedMessageLocalDataSouceProvider.get());

          case 18: // com.zoho.cliq.chatclient.pinnedmessages.data.source.remote.PinnedMessageRemoteDataSource 
          return (T) PinnedMessageModule_ProvidePinnedMessageRemoteDataSourceFactory.providePinnedMessageRemoteDataSource();

          case 19: // com.zoho.cliq.chatclient.pinnedmessages.data.source.local.PinnedMessageLocalDataSource 
          return (T) PinnedMessageModule_ProvidePinnedMessageLocalDataSouceFactory.providePinnedMessageLocalDataSouce(singletonCImpl.providePinnedMessageDaoProvider.get());

          case 20: // com.zoho.cliq.chatclient.pinnedmessages.data.source.local.dao.PinnedMessageDao 
          return (T) PinnedMessageModule_ProvidePinnedMessageDaoFactory.providePinnedMessageDao();

          case 21: // com.zoho.cliq.chatclient.approvals.data.ApprovalsRepository 
          // The repository's only dependency is the cached remote source from case 22.
          return (T) ApprovalsModule_ProvideApprovalsRepositoryFactory.provideApprovalsRepository(singletonCImpl.provideApprovalsRemoteSourceProvider.get());

          case 22: // com.zoho.cliq.chatclient.approvals.data.remote.ApprovalsRemoteDataSource 
          return (T) ApprovalsModule_ProvideApprovalsRemoteSourceFactory.provideApprovalsRemoteSource();

          case 23: // com.zoho.cliq.chatclient.chatlets.data.ChatletsRepository 
          // A separate binding from case 21, built by the chatlets module's factory classes, even
          // though its factory methods share names with the approvals ones.
          return (T) ChatletsModule_ProvideApprovalsRepositoryFactory.provideApprovalsRepository(singletonCImpl.provideChatletsApprovalsRemoteSourceProvider.get());

          case 24: // com.zoho.cliq.chatclient.chatlets.data.remote.ChatletsRemoteDataSource 
          return (T) ChatletsModule_ProvideApprovalsRemoteSourceFactory.provideApprovalsRemoteSource();

          case 25: // com.zoho.cliq.chatclient.probablepresence.data.source.repository.ProbablePresenceRepository 
          // Same order as the pinned-message chain: the remote source (id 26), then the local
          // source (id 27), which builds the DAO (id 28) on its first request.
          return (T) ProbablePresenceModule_ProvideProbablePresenceRepositoryFactory.provideProbablePresenceRepository(singletonCImpl.provideProbablePresenceRemoteDataSourceProvider.get(), singletonCImpl.provideProbablePresenceLocalDataSourceProvider.get());

          case 26: // com.zoho.cliq.chatclient.probablepresence.data.source.remote.ProbablePresenceRemoteDataSource 
          return (T) ProbablePresenceModule_ProvideProbablePresenceRemoteDataSourceFactory.provideProbablePresenceRemoteDataSource();

          case 27: // com.zoho.cliq.chatclient.probablepresence.data.source.local.ProbablePresenceLocalDataSource 
          return (T) ProbablePresenceModule_ProvideProbablePresenceLocalDataSourceFactory.provideProbablePresenceLocalDataSource(singletonCImpl.provideProbablePresenceDaoProvider.get());

          case 28: // com.zoho.cliq.chatclient.probablepresence.data.source.local.dao.ProbablePresenceDao 
          return (T) ProbablePresenceModule_ProvideProbablePresenceDaoFactory.provideProbablePresenceDao();

          case 29: // com.zoho.cliq.chatclient.guidedConversations.data.GCRepository 
          // Takes no arguments. Because the result is cached, every ChatViewModel built under this
          // singleton shares one GCRepository.
          return (T) GCBotModule_ProvideGCRepositoryFactory.provideGCRepository();

          case 30: // com.zoho.cliq.chatclient.meetingsummary.data.source.repository.MeetingSummaryRepository 
          // Builds the remote source (id 31), then the local source (id 32), which pulls the DAO
          // (id 33), in argument order.
          return (T) MeetingSummaryModule_ProvideMeetingSummaryRepositoryFactory.provideMeetingSummaryRepository(singletonCImpl.provideMeetingSummaryRemoteDataSourceProvider.get(), singletonCImpl.provideMeetingSummaryLocalDataSourceProvider.get());

          case 31: // com.zoho.cliq.chatclient.meetingsummary.data.source.remote.MeetingSummaryRemoteDataSource 
          return (T) MeetingSummaryModule_ProvideMeetingSummaryRemoteDataSourceFactory.provideMeetingSummaryRemoteDataSource();

          case 32: // com.zoho.cliq.chatclient.meetingsummary.data.source.local.MeetingSummaryLocalDataSource 
          return (T) MeetingSummaryModule_ProvideMeetingSummaryLocalDataSourceFactory.provideMeetingSummaryLocalDataSource(singletonCImpl.provideMeetingSummaryDaoProvider.get());

          case 33: // com.zoho.cliq.chatclient.meetingsummary.data.source.local.dao.MeetingSummaryDao 
          return (T) MeetingSummaryModule_ProvideMeetingSummaryDaoFactory.provideMeetingSummaryDao();

          case 34: // com.zoho.cliq.chatclient.readreceipt.datasources.data.local.ReadReceiptLocalDataSource 
          // Needs only the read-receipts module.
          return (T) ReadReceiptsDataModule_ProvidesReadReceiptLocalDataSourceFactory.providesReadReceiptLocalDataSource(singletonCImpl.readReceiptsDataModule);

          case 35: // com.zoho.cliq.chatclient.readreceipt.datasources.data.remote.ReadReceiptRemoteDataSource 
          return (T) ReadReceiptsDataModule_ProvidesReadReceiptRemoteDataSourceFactory.providesReadReceiptRemoteDataSource(singletonCImpl.readReceiptsDataModule, singletonCImpl.providesReadReceiptServiceProvider.get());

          case 36: // com.zoho.cliq.chatclient.readreceipt.datasources.data.remote.services.ReadReceiptService 
          // The read-receipt service uses the Gson Retrofit, unlike the two services that follow.
          return (T) ReadReceiptsDataModule_ProvidesReadReceiptServiceFactory.providesReadReceiptService(singletonCImpl.readReceiptsDataModule, singletonCImpl.providesRetrofitProvider.get());

          case 37: // com.zoho.cliq.chatclient.search.data.datasources.remote.services.GlobalSearchService 
          // Global search and department services (cases 37 and 38) are built from the Moshi
          // Retrofit.
          return (T) GlobalSearchDataModule_ProvidesGlobalSearchServiceFactory.providesGlobalSearchService(singletonCImpl.globalSearchDataModule, singletonCImpl.providesRetrofitWithMoshiProvider.get());

          case 38: // com.zoho.cliq.chatclient.department.data.datasources.remote.service.DepartmentService 
          return (T) DepartmentDataModule_ProvidesDepartmentServiceFactory.providesDepartmentService(singletonCImpl.departmentDataModule, singletonCImpl.providesRetrofitWithMoshiProvider.get());

          // Reached only for a SwitchingProvider created with an id outside 0 to 38. It throws an
          // AssertionError carrying the id, so an id of 39 would fail on its first get().
          default: throw new AssertionError(id);
        }
      }
    }
  }

  /**
   * Builder for the component tied to a view inside a fragment. FragmentCImpl creates it with the
   * three ancestors fixed, and the caller supplies only the View.
   */
  private static final class ViewWithFragmentCBuilder implements MainApplication_HiltComponents.ViewWithFragmentC.Builder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private final FragmentCImpl fragmentCImpl;

    private View view;

    private ViewWithFragmentCBuilder(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl,
        FragmentCImpl fragmentCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
      this.fragmentCImpl = fragmentCImpl;
    }

    @Override
    public ViewWithFragmentCBuilder view(View view) {
      // Rejects null at once; a second call replaces the stored view.
      this.view = Preconditions.checkNotNull(view);
      return this;
    }

    @Override
    public MainApplication_HiltComponents.ViewWithFragmentC build() {
      // Throws IllegalStateException if view() was never called, so no component is built without
      // its view.
      Preconditions.checkBuilderRequirement(view, View.class);
      return new ViewWithFragmentCImpl(singletonCImpl, activityRetainedCImpl, activityCImpl, fragmentCImpl, view);
    }
  }

  /**
   * Builder for a view component directly under an activity, with no fragment parent;
   * ActivityCImpl.viewComponentBuilder creates it.
   */
  private static final class ViewCBuilder implements MainApplication_HiltComponents.ViewC.Builder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private View view;

    private ViewCBuilder(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
    }

    @Override
    public ViewCBuilder view(View view) {
      // Rejects null at once; a second call replaces the stored view.
      this.view = Preconditions.checkNotNull(view);
      return this;
    }

    @Override
    public MainApplication_HiltComponents.ViewC build() {
      // Throws IllegalStateException when no view was set.
      Preconditions.checkBuilderRequirement(view, View.class);
      return new ViewCImpl(singletonCImpl, activityRetainedCImpl, activityCImpl, view);
    }
  }

  /**
   * Needs both a SavedStateHandle and a ViewModelLifecycle before build(). It carries only the
   * singleton and activity-retained parents, so view-model bindings can draw only on those two
   * components and on their own.
   */
  private static final class ViewModelCBuilder implements MainApplication_HiltComponents.ViewModelC.Builder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private SavedStateHandle savedStateHandle;

    private ViewModelLifecycle viewModelLifecycle;

    private ViewModelCBuilder(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
    }

    @Override
    public ViewModelCBuilder savedStateHandle(SavedStateHandle handle) {
      // Rejects a null handle at once; the handle becomes the one every view model in the built
      // component receives.
      this.savedStateHandle = Preconditions.checkNotNull(handle);
      return this;
    }

    @Override
    public ViewModelCBuilder viewModelLifecycle(ViewModelLifecycle viewModelLifecycle) {
      this.viewModelLifecycle = Preconditions.checkNotNull(viewModelLifecycle);
      return this;
    }

    @Override
    public MainApplication_HiltComponents.ViewModelC build() {
      // The two requirements are checked in turn, so a missing SavedStateHandle is reported first
      // even when the lifecycle is also missing.
      Preconditions.checkBuilderRequirement(savedStateHandle, SavedStateHandle.class);
      Preconditions.checkBuilderRequirement(viewModelLifecycle, ViewModelLifecycle.class);
      return new ViewModelCImpl(singletonCImpl, activityRetainedCImpl, savedStateHandle, viewModelLifecycle);
    }
  }

  /**
   * Builder for the activity component, handed out by
   * ActivityRetainedCImpl.activityComponentBuilder with both parents fixed.
   */
  private static final class ActivityCBuilder implements MainApplication_HiltComponents.ActivityC.Builder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private Activity activity;

    private ActivityCBuilder(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
    }

    @Override
    public ActivityCBuilder activity(Activity activity) {
      this.activity = Preconditions.checkNotNull(activity);
      return this;
    }

    @Override
    public MainApplication_HiltComponents.ActivityC build() {
      // Throws IllegalStateException when no activity was set; otherwise each build() gives a new
      // ActivityCImpl.
      Preconditions.checkBuilderRequirement(activity, Activity.class);
      return new ActivityCImpl(singletonCImpl, activityRetainedCImpl, activity);
    }
  }

  /**
   * Builder for the fragment component, handed out by ActivityCImpl.fragmentComponentBuilder with
   * its three ancestors fixed.
   */
  private static final class FragmentCBuilder implements MainApplication_HiltComponents.FragmentC.Builder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private Fragment fragment;

    private FragmentCBuilder(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
    }

    @Override
    public FragmentCBuilder fragment(Fragment fragment) {
      this.fragment = Preconditions.checkNotNull(fragment);
      return this;
    }

    @Override
    public MainApplication_HiltComponents.FragmentC build() {
      // Throws IllegalStateException when no fragment was set.
      Preconditions.checkBuilderRequirement(fragment, Fragment.class);
      return new FragmentCImpl(singletonCImpl, activityRetainedCImpl, activityCImpl, fragment);
    }
  }

  /**
   * Holds references to its four ancestors and a self reference, and declares no bindings of its
   * own.
   */
  private static final class ViewWithFragmentCImpl extends MainApplication_HiltComponents.ViewWithFragmentC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private final FragmentCImpl fragmentCImpl;

    private final ViewWithFragmentCImpl viewWithFragmentCImpl = this;

    ViewWithFragmentCImpl(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl,
        FragmentCImpl fragmentCImpl, View viewParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
      this.fragmentCImpl = fragmentCImpl;


    }
  }

  /**
   * Holds references to its three ancestors and a self reference, and declares no bindings of its
   * own.
   */
  private static final class ViewCImpl extends MainApplication_HiltComponents.ViewC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private final ViewCImpl viewCImpl = this;

    ViewCImpl(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl,
        View viewParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;


    }
  }

  /**
   * Activity-level component: it injects activities, hands out the view-model factory and creates
   * fragment, view and view-model builders. It keeps no reference to the activity, and
   * injectReminderAssigneesActivity is the only activity injection method that sets anything.
   */
  private static final class ActivityCImpl extends MainApplication_HiltComponents.ActivityC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl = this;

    ActivityCImpl(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, Activity activityParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;


    }

    /**
     * Delegates to the private helper that sets the activity's channel data source field.
     */
    @Override
    public void injectReminderAssigneesActivity(ReminderAssigneesActivity reminderAssigneesActivity) {
      injectReminderAssigneesActivity2(reminderAssigneesActivity);
    }

    /**
     * Empty body: nothing is injected into this activity, so the call leaves it unchanged. The
     * same holds for every other empty activity injection method that follows.
     */
    @Override
    public void injectAdvancedSearchActivity(AdvancedSearchActivity advancedSearchActivity) {
    }

    @Override
    public void injectBaseThemeActivity(BaseThemeActivity baseThemeActivity) {
    }

    @Override
    public void injectCallsInfoActivity(CallsInfoActivity callsInfoActivity) {
    }

    @Override
    public void injectContactActivity(ContactActivity contactActivity) {
    }

    @Override
    public void injectCreateChannelActivity(CreateChannelActivity createChannelActivity) {
    }

    @Override
    public void injectDepartmentActivity(DepartmentActivity departmentActivity) {
    }

    @Override
    public void injectFileUploadPreviewActivity(
        FileUploadPreviewActivity fileUploadPreviewActivity) {
    }

    @Override
    public void injectForwardActivity(ForwardActivity forwardActivity) {
    }

    @Override
    public void injectMainActivity(MainActivity mainActivity) {
    }

    @Override
    public void injectMeetingSummaryActivity(MeetingSummaryActivity meetingSummaryActivity) {
    }

    @Override
    public void injectMessageDetail(MessageDetail messageDetail) {
    }

    @Override
    public void injectProfileActivity(ProfileActivity profileActivity) {
    }

    @Override
    public void injectReadReceiptsActivity(ReadReceiptsActivity readReceiptsActivity) {
    }

    @Override
    public void injectVideoPreviewActivity(VideoPreviewActivity videoPreviewActivity) {
    }

    @Override
    public void injectViewReactionsActivity(ViewReactionsActivity viewReactionsActivity) {
    }

    /**
     * Combines a newly built key map with a new ViewModelCBuilder, so view models made through the
     * returned factory get a ViewModelC whose parents are this activity's singleton and retained
     * components. Each call builds both parts again.
     */
    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
      return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(getViewModelKeys(), new ViewModelCBuilder(singletonCImpl, activityRetainedCImpl));
    }

    /**
     * Builds a fresh map on every call from keySetMapOfClassOfAndBooleanBuilder. The keys are
     * class-name strings, and LazyClassKeyMap lets callers look them up with Class objects.
     */
    @Override
    public Map<Class<?>, Boolean> getViewModelKeys() {
      return LazyClassKeyMap.<Boolean>of(keySetMapOfClassOfAndBooleanBuilder());
    }

    /**
     * New builder per call, with the same two parents that getHiltInternalFactoryFactory uses.
     */
    @Override
    public ViewModelComponentBuilder getViewModelComponentBuilder() {
      return new ViewModelCBuilder(singletonCImpl, activityRetainedCImpl);
    }

    @Override
    public FragmentComponentBuilder fragmentComponentBuilder() {
      // New builder per call; the fragment it receives is the only thing the caller adds.
      return new FragmentCBuilder(singletonCImpl, activityRetainedCImpl, activityCImpl);
    }

    @Override
    public ViewComponentBuilder viewComponentBuilder() {
      return new ViewCBuilder(singletonCImpl, activityRetainedCImpl, activityCImpl);
    }

    /**
     * Sets a new ChannelLocalDataSource on the activity, so each injection gives the activity its
     * own instance, and returns that same activity.
     */
    private ReminderAssigneesActivity injectReminderAssigneesActivity2(
        ReminderAssigneesActivity instance) {
      ReminderAssigneesActivity_MembersInjector.injectChannelLocalDataSource(instance, new ChannelLocalDataSource());
      return instance;
    }

    /**
     * Lists 39 view-model class names, matching both the expected size passed to the builder and
     * the 39 entries of ViewModelCImpl's provider map; a view model added to one list must be
     * added to the other. Guava's build() rejects duplicate keys with an IllegalArgumentException,
     * so repeating a name fails at the first call.
     */
    ImmutableMap keySetMapOfClassOfAndBooleanBuilder() {
      return ImmutableMap.<String, Boolean>builderWithExpectedSize(39).put(ActionsViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, ActionsViewModel_HiltModules.KeyModule.provide()).put(CallsViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, CallsViewModel_HiltModules.KeyModule.provide()).put(ChatHistoryViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, ChatHistoryViewModel_HiltModules.KeyModule.provide()).put(ChatListingHolderViewmodel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, ChatListingHolderViewmodel_HiltModules.KeyModule.provide()).put(ChatTasksViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, ChatTasksViewModel_HiltModules.KeyModule.provide()).put(ChatViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, ChatViewModel_HiltModules.KeyModule.provide()).put(ContactsViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, ContactsViewModel_HiltModules.KeyModule.provide()).put(CreateChannelViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, CreateChannelViewModel_HiltModules.KeyModule.provide()).put(CustomStickersViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, CustomStickersViewModel_HiltModules.KeyModule.provide()).put(DepartmentViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, DepartmentViewModel_HiltModules.KeyModule.provide()).put(ExpressionsDelegateViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, ExpressionsDelegateViewModel_HiltModules.KeyModule.provide()).put(ExternalChannelFailedInviteInfoViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, ExternalChannelFailedInviteInfoViewModel_HiltModules.KeyModule.provide()).put(FileUploadPreviewViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, FileUploadPreviewViewModel_HiltModules.KeyModule.provide()).put(FormattedMessageBottomSheetViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, FormattedMessageBottomSheetViewModel_HiltModules.KeyModule.provide()).put(ForwardActivityViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, ForwardActivityViewModel_HiltModules.KeyModule.provide()).put(InviteUsersByEmailViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, InviteUsersByEmailViewModel_HiltModules.KeyModule.provide()).put(LocationBottomSheetViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, LocationBottomSheetViewModel_HiltModules.KeyModule.provide()).put(LocationViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, LocationViewModel_HiltModules.KeyModule.provide()).put(MainActivityViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, MainActivityViewModel_HiltModules.KeyModule.provide()).put(MediaEditorViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, MediaEditorViewModel_HiltModules.KeyModule.provide()).put(MediaGalleryViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, MediaGalleryViewModel_HiltModules.KeyModule.provide()).put(MediaPreviewViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, MediaPreviewViewModel_HiltModules.KeyModule.provide()).put(MeetingSummaryViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, MeetingSummaryViewModel_HiltModules.KeyModule.provide()).put(MissedCallsCountViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, MissedCallsCountViewModel_HiltModules.KeyModule.provide()).put(PhoneNumberBottomSheetViewmodel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, PhoneNumberBottomSheetViewmodel_HiltModules.KeyModule.provide()).put(PinViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, PinViewModel_HiltModules.KeyModule.provide()).put(ProfileNewViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, ProfileNewViewModel_HiltModules.KeyModule.provide()).put(ProfileViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, ProfileViewModel_HiltModules.KeyModule.provide()).put(ReactionListViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, ReactionListViewModel_HiltModules.KeyModule.provide()).put(ReactionsViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, ReactionsViewModel_HiltModules.KeyModule.provide()).put(ReadReceiptDetailsViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, ReadReceiptDetailsViewModel_HiltModules.KeyModule.provide()).put(ScheduledMessageViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, ScheduledMessageViewModel_HiltModules.KeyModule.provide()).put(SearchViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, SearchViewModel_HiltModules.KeyModule.provide()).put(SmileySearchViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, SmileySearchViewModel_HiltModules.KeyModule.provide()).put(SmileySuggestionViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, SmileySuggestionViewModel_HiltModules.KeyModule.provide()).put(SmileysViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, SmileysViewModel_HiltModules.KeyModule.provide()).put(TimeZoneViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, TimeZoneViewModel_HiltModules.KeyModule.provide()).put(TranscriptionViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, TranscriptionViewModel_HiltModules.KeyModule.provide()).put(VideoPreviewViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, VideoPreviewViewModel_HiltModules.KeyModule.provide()).build();
    }
  }

  /**
   * Fragment-level component below ActivityCImpl. It keeps no fragment reference, reuses its
   * activity's view-model factory and creates view-with-fragment builders, and every fragment
   * injection method in it has an empty body.
   */
  private static final class FragmentCImpl extends MainApplication_HiltComponents.FragmentC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private final FragmentCImpl fragmentCImpl = this;

    FragmentCImpl(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl,
        Fragment fragmentParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;


    }

    /**
     * Delegates to the parent activity, so a fragment and its activity use the same view-model
     * keys and the same ViewModelC parents.
     */
    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
      return activityCImpl.getHiltInternalFactoryFactory();
    }

    @Override
    public ViewWithFragmentComponentBuilder viewWithFragmentComponentBuilder() {
      // New builder per call, carrying this fragment component as the fourth ancestor.
      return new ViewWithFragmentCBuilder(singletonCImpl, activityRetainedCImpl, activityCImpl, fragmentCImpl);
    }

    /**
     * Nothing is injected, so the dialog is left unchanged; the remaining fragment injection
     * methods below are empty in the same way.
     */
    @Override
    public void injectAddReactionDialogFragment(AddReactionDialogFragment addReactionDialogFragment) {
    }

    /**
     * The fully qualified parameters name the reactions pages. CustomEmojiFragment, EmojiFragment
     * and ZomojiFragment below also stand in expressions.fragments, so their two overloads differ
     * only by package.
     */
    @Override
    public void injectAnimatedZomojiFragment(
        com.zoho.cliq.chatclient.ui.expressions.reactions.AnimatedZomojiFragment animatedZomojiFragment) {
    }

    @Override
    public void injectChatHistoryFragmentKt(ChatHistoryFragmentKt chatHistoryFragmentKt) {
    }

    @Override
    public void injectChatMessageFragment(ChatMessageFragment chatMessageFragment) {
    }

    @Override
    public void injectCustomEmojiFragment(CustomEmojiFragment customEmojiFragment) {
    }

    @Override
    public void injectCustomEmojiFragment(
        com.zoho.cliq.chatclient.ui.expressions.reactions.CustomEmojiFragment customEmojiFragment) {
    }

    @Override
    public void injectCustomStickersFragment(CustomStickersFragment customStickersFragment) {
    }

    @Override
    public void injectDlpInfoBottomSheet(DlpInfoBottomSheet dlpInfoBottomSheet) {
    }

    @Override
    public void injectEmojiFragment(EmojiFragment emojiFragment) {
    }

    @Override
    public void injectEmojiFragment(
        com.zoho.cliq.chatclient.ui.expressions.reactions.EmojiFragment emojiFragment) {
    }

    @Override
    public void injectExternalChannelFailedInviteInfoFragment(
        ExternalChannelFailedInviteInfoFragment externalChannelFailedInviteInfoFragment) {
    }

    @Override
    public void injectFormattedMessageBottomSheetFragment(
        FormattedMessageBottomSheetFragment formattedMessageBottomSheetFragment) {
    }

    @Override
    public void injectFrequentSmileysFragment(
        com.zoho.cliq.chatclient.ui.expressions.reactions.FrequentSmileysFragment frequentSmileysFragment) {
    }

    @Override
    public void injectGifFragment(GifFragment gifFragment) {
    }

    @Override
    public void injectInviteUsersByEmailFragment(InviteUsersByEmailFragment inviteUsersByEmailFragment) {
    }

    @Override
    public void injectLocationFragment(LocationFragment locationFragment) {
    }

    @Override
    public void injectMediaEditorFragment(MediaEditorFragment mediaEditorFragment) {
    }

    @Override
    public void injectOngoingCallsBottomSheet(OngoingCallsBottomSheet ongoingCallsBottomSheet) {
    }

    @Override
    public void injectPhoneNumberBottomSheetFragment(
        PhoneNumberBottomSheetFragment phoneNumberBottomSheetFragment) {
    }

    @Override
    public void injectPinBottomSheetFragment(PinBottomSheetFragment pinBottomSheetFragment) {
    }

    @Override
    public void injectPreviewItemFragment(PreviewItemFragment previewItemFragment) {
    }

    @Override
    public void injectProfileFragment(ProfileFragment profileFragment) {
    }

    @Override
    public void injectProfileNewFragment(ProfileNewFragment profileNewFragment) {
    }

    @Override
    public void injectReactionsListFragment(ReactionsListFragment reactionsListFragment) {
    }

    @Override
    public void injectResendFragment(ResendFragment resendFragment) {
    }

    @Override
    public void injectSearchCategoryFragment(SearchCategoryFragment searchCategoryFragment) {
    }

    @Override
    public void injectSelectLocationBottomSheetFragment(
        SelectLocationBottomSheetFragment selectLocationBottomSheetFragment) {
    }

    @Override
    public void injectTranscriptBottomSheet(TranscriptBottomSheet transcriptBottomSheet) {
    }

    @Override
    public void injectUserInfoBottomSheet(UserInfoBottomSheet userInfoBottomSheet) {
    }

    @Override
    public void injectZomojiFragment(ZomojiFragment zomojiFragment) {
    }

    @Override
    public void injectZomojiFragment(
        com.zoho.cliq.chatclient.ui.expressions.reactions.ZomojiFragment zomojiFragment) {
    }
  }

  /**
   * View-model component: one SavedStateHandle, a provider per view model and three repositories
   * scoped to this component. The view-model providers are plain SwitchingProviders, so each get()
   * builds a new view model. The sticker, smiley and read-receipt repositories are
   * DoubleCheck-wrapped and therefore shared by all the use cases built in one ViewModelCImpl.
   */
  private static final class ViewModelCImpl extends MainApplication_HiltComponents.ViewModelC {
    /**
     * The handle passed at build time; every view model built here that takes a handle receives
     * this same object.
     */
    private final SavedStateHandle savedStateHandle;

    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ViewModelCImpl viewModelCImpl = this;

    /**
     * One provider per view model. Ids run from 0 to 41, with the three repository ids 9, 31 and
     * 33 among them, and none of the view-model providers caches.
     */
    Provider<ActionsViewModel> actionsViewModelProvider;

    Provider<CallsViewModel> callsViewModelProvider;

    Provider<ChatHistoryViewModel> chatHistoryViewModelProvider;

    Provider<ChatListingHolderViewmodel> chatListingHolderViewmodelProvider;

    Provider<ChatTasksViewModel> chatTasksViewModelProvider;

    Provider<ChatViewModel> chatViewModelProvider;

    Provider<ContactsViewModel> contactsViewModelProvider;

    Provider<CreateChannelViewModel> createChannelViewModelProvider;

    /**
     * Cached per ViewModelCImpl (id 9), so the four sticker use cases of one
     * CustomStickersViewModel share a single repository.
     */
    Provider<CustomStickersRepository> providesStickerRepositoryProvider;

    Provider<CustomStickersViewModel> customStickersViewModelProvider;

    Provider<DepartmentViewModel> departmentViewModelProvider;

    Provider<ExpressionsDelegateViewModel> expressionsDelegateViewModelProvider;

    Provider<ExternalChannelFailedInviteInfoViewModel> externalChannelFailedInviteInfoViewModelProvider;

    Provider<FileUploadPreviewViewModel> fileUploadPreviewViewModelProvider;

    Provider<FormattedMessageBottomSheetViewModel> formattedMessageBottomSheetViewModelProvider;

    Provider<ForwardActivityViewModel> forwardActivityViewModelProvider;

    Provider<InviteUsersByEmailViewModel> inviteUsersByEmailViewModelProvider;

    Provider<LocationBottomSheetViewModel> locationBottomSheetViewModelProvider;

    Provider<LocationViewModel> locationViewModelProvider;

    Provider<MainActivityViewModel> mainActivityViewModelProvider;

    Provider<MediaEditorViewModel> mediaEditorViewModelProvider;

    Provider<MediaGalleryViewModel> mediaGalleryViewModelProvider;

    Provider<MediaPreviewViewModel> mediaPreviewViewModelProvider;

    Provider<MeetingSummaryViewModel> meetingSummaryViewModelProvider;

    Provider<MissedCallsCountViewModel> missedCallsCountViewModelProvider;

    Provider<PhoneNumberBottomSheetViewmodel> phoneNumberBottomSheetViewmodelProvider;

    Provider<PinViewModel> pinViewModelProvider;

    Provider<ProfileNewViewModel> profileNewViewModelProvider;

    Provider<ProfileViewModel> profileViewModelProvider;

    Provider<ReactionListViewModel> reactionListViewModelProvider;

    /**
     * Cached per ViewModelCImpl (id 31). The eleven use cases of SmileysViewModel and the three of
     * ReactionsViewModel each draw on it.
     */
    Provider<SmileyRepository> providesSmileyRepositoryProvider;

    Provider<ReactionsViewModel> reactionsViewModelProvider;

    Provider<ReadReceiptDetailsViewModel> readReceiptDetailsViewModelProvider;

    /**
     * Interface-typed DoubleCheck over readReceiptDetailsRepoImplProvider, so every request for
     * ReadReceiptDetailsRepository in one component gets the same ReadReceiptDetailsRepoImpl.
     */
    Provider<ReadReceiptDetailsRepository> providesReadReceiptRepositoryProvider;

    /**
     * Unwrapped impl provider (id 33); each direct get() on it builds a new impl, which is why
     * case 32 reads the interface provider instead.
     */
    Provider<ReadReceiptDetailsRepoImpl> readReceiptDetailsRepoImplProvider;

    Provider<ScheduledMessageViewModel> scheduledMessageViewModelProvider;

    Provider<SearchViewModel> searchViewModelProvider;

    Provider<SmileySearchViewModel> smileySearchViewModelProvider;

    Provider<SmileySuggestionViewModel> smileySuggestionViewModelProvider;

    Provider<SmileysViewModel> smileysViewModelProvider;

    Provider<TimeZoneViewModel> timeZoneViewModelProvider;

    Provider<TranscriptionViewModel> transcriptionViewModelProvider;

    Provider<VideoPreviewViewModel> videoPreviewViewModelProvider;

    /**
     * Stores the handle before the initialize calls, because SwitchingProvider cases read
     * viewModelCImpl.savedStateHandle when they build a view model.
     */
    ViewModelCImpl(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, SavedStateHandle savedStateHandleParam,
        ViewModelLifecycle viewModelLifecycleParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.savedStateHandle = savedStateHandleParam;
      initialize(savedStateHandleParam, viewModelLifecycleParam);
      initialize2(savedStateHandleParam, viewModelLifecycleParam);

    }

    /**
     * Each helper from here through getOldestChatsByTypeUseCase builds a new use case on every
     * call, and each one gets its own ChatClientRepoImpl from singletonCImpl.getChatClientRepo().
     */
    UpdateChatTitleUseCase updateChatTitleUseCase() {
      return new UpdateChatTitleUseCase(singletonCImpl.getChatClientRepo());
    }

    GetMutedChatsUseCase getMutedChatsUseCase() {
      return new GetMutedChatsUseCase(singletonCImpl.getChatClientRepo());
    }

    FindChatsByUserIdUseCase findChatsByUserIdUseCase() {
      return new FindChatsByUserIdUseCase(singletonCImpl.getChatClientRepo());
    }

    GetLatestChatsOfAUserUseCase getLatestChatsOfAUserUseCase() {
      return new GetLatestChatsOfAUserUseCase(singletonCImpl.getChatClientRepo());
    }

    GetOldestChatsOfAUserUseCase getOldestChatsOfAUserUseCase() {
      return new GetOldestChatsOfAUserUseCase(singletonCImpl.getChatClientRepo());
    }

    GetChatHistoryWithRawQueryUseCase getChatHistoryWithRawQueryUseCase() {
      return new GetChatHistoryWithRawQueryUseCase(singletonCImpl.getChatClientRepo());
    }

    GetFailedMessageChIdsUseCase getFailedMessageChIdsUseCase() {
      return new GetFailedMessageChIdsUseCase(singletonCImpl.getChatClientRepo());
    }

    GetOldestChatsByTypeUseCase getOldestChatsByTypeUseCase() {
      return new GetOldestChatsByTypeUseCase(singletonCImpl.getChatClientRepo());
    }

    /**
     * New repository per call over a new ChatTasksRemoteDataSource and a freshly requested
     * ChatService.
     */
    ChatTasksRepoImpl chatTasksRepoImpl() {
      return new ChatTasksRepoImpl(singletonCImpl.getChatTaskRemoteDataSource());
    }

    /**
     * Builds a new use case and repository chain on every call; ChatTasksViewModel is its only
     * caller here.
     */
    MarkAsReadUseCase markAsReadUseCase() {
      return new MarkAsReadUseCase(chatTasksRepoImpl());
    }

    /**
     * Pairs a new ContactRepositoryImpl with the singleton ProbablePresenceRepository, so presence
     * data is shared across components while the contact repository is not.
     */
    UserPresenceUseCase userPresenceUseCase() {
      return new UserPresenceUseCase(singletonCImpl.contactRepositoryImpl(), singletonCImpl.provideProbablePresenceRepositoryProvider.get());
    }

    /**
     * The sticker use cases read providesStickerRepositoryProvider, so the first one to run builds
     * the repository through case 9 and the later ones reuse it.
     */
    GetStickersUseCase getStickersUseCase() {
      return ExpressionsViewModelModule_ProvidesGetStickerUseCaseFactory.providesGetStickerUseCase(providesStickerRepositoryProvider.get());
    }

    AddStickerToCollectionUseCase addStickerToCollectionUseCase() {
      return ExpressionsViewModelModule_ProvidesAddStickerToCollectionUseCaseFactory.providesAddStickerToCollectionUseCase(providesStickerRepositoryProvider.get());
    }

    FetchOrgStickersUseCase fetchOrgStickersUseCase() {
      return ExpressionsViewModelModule_ProvidesFetchOrgStickersUseCaseFactory.providesFetchOrgStickersUseCase(providesStickerRepositoryProvider.get());
    }

    CheckForStickerAvailabilityUseCase checkForStickerAvailabilityUseCase() {
      return ExpressionsViewModelModule_ProvidesCheckForStickerAvailabilityUseCaseFactory.providesCheckForStickerAvailabilityUseCase(providesStickerRepositoryProvider.get());
    }

    /**
     * From here the smiley use cases read providesSmileyRepositoryProvider; the first get() runs
     * case 31, and the rest reuse that repository.
     */
    SearchSmileysUseCase searchSmileysUseCase() {
      return ExpressionsViewModelModule_ProvidesSearchSmileyUseCaseFactory.providesSearchSmileyUseCase(providesSmileyRepositoryProvider.get());
    }

    UpdateFrequentsUseCase updateFrequentsUseCase() {
      return ExpressionsViewModelModule_ProvidesUpdateFrequentSmileysUseCaseFactory.providesUpdateFrequentSmileysUseCase(providesSmileyRepositoryProvider.get());
    }

    QuickReactionsUseCase quickReactionsUseCase() {
      return ExpressionsViewModelModule_ProvidesQuickReactionsUseCaseFactory.providesQuickReactionsUseCase(providesSmileyRepositoryProvider.get());
    }

    /**
     * Wraps the singleton GlobalSearchService, which is built from the Moshi Retrofit, in a new
     * remote source.
     */
    GlobalSearchRemoteDataSource globalSearchRemoteDataSource() {
      return new GlobalSearchRemoteDataSource(singletonCImpl.providesGlobalSearchServiceProvider.get());
    }

    /**
     * Wraps the singleton DepartmentService, also built from the Moshi Retrofit, in a new remote
     * source.
     */
    DepartmentRemoteDataSource departmentRemoteDataSource() {
      return new DepartmentRemoteDataSource(singletonCImpl.providesDepartmentServiceProvider.get());
    }

    /**
     * Builds a new use case with its own ChatClientRepoImpl; globalSearchRepoImpl is its caller.
     */
    QueryThreadChatsUseCase queryThreadChatsUseCase() {
      return new QueryThreadChatsUseCase(singletonCImpl.getChatClientRepo());
    }

    /**
     * Assembles eleven collaborators, six of them brand-new local sources. Its remote sources rest
     * on cached singleton services, the thread query use case brings its own ChatClientRepoImpl,
     * and the hashtag repository is built fresh.
     */
    GlobalSearchRepoImpl globalSearchRepoImpl() {
      return new GlobalSearchRepoImpl(new GlobalSearchLocalDataSource(), globalSearchRemoteDataSource(), new ContactLocalDataSource(), singletonCImpl.getContactsRemoteDataSource(), new ChannelLocalDataSource(), new ChatHistoryLocalDataSource(), new BotLocalDataSource(), new DepartmentLocalDataSource(), departmentRemoteDataSource(), queryThreadChatsUseCase(), singletonCImpl.getHashTagsRepository());
    }

    GetSmileySuggestionUseCase getSmileySuggestionUseCase() {
      return ExpressionsViewModelModule_ProvidesSmileySuggestionUseCaseFactory.providesSmileySuggestionUseCase(providesSmileyRepositoryProvider.get());
    }

    GetEmojisUseCase getEmojisUseCase() {
      return ExpressionsViewModelModule_ProvideGetEmojisUseCaseFactory.provideGetEmojisUseCase(providesSmileyRepositoryProvider.get());
    }

    GetZomojiUseCase getZomojiUseCase() {
      return ExpressionsViewModelModule_ProvidesGetZomojisUseCaseFactory.providesGetZomojisUseCase(providesSmileyRepositoryProvider.get());
    }

    GetAnimatedZomojiUseCase getAnimatedZomojiUseCase() {
      return ExpressionsViewModelModule_ProvidesGetAnimatedZomojisUseCaseFactory.providesGetAnimatedZomojisUseCase(providesSmileyRepositoryProvider.get());
    }

    GetCustomEmojisUseCase getCustomEmojisUseCase() {
      return ExpressionsViewModelModule_ProvidesGetCustomStickersUseCaseFactory.providesGetCustomStickersUseCase(providesSmileyRepositoryProvider.get());
    }

    FetchOrgEmojisUseCase fetchOrgEmojisUseCase() {
      return ExpressionsViewModelModule_ProvidesFetchOrgEmojiUseCaseFactory.providesFetchOrgEmojiUseCase(providesSmileyRepositoryProvider.get());
    }

    GetFrequentSmileysUseCase getFrequentSmileysUseCase() {
      return ExpressionsViewModelModule_ProvidesGetRecentSmileysUseCaseFactory.providesGetRecentSmileysUseCase(providesSmileyRepositoryProvider.get());
    }

    GetSkinToneUseCase getSkinToneUseCase() {
      return ExpressionsViewModelModule_ProvidesSkinToneUseCaseFactory.providesSkinToneUseCase(providesSmileyRepositoryProvider.get());
    }

    AddCustomEmojiToCollectionUseCase addCustomEmojiToCollectionUseCase() {
      return ExpressionsViewModelModule_ProvidesEmojiToCollectionUseCaseFactory.providesEmojiToCollectionUseCase(providesSmileyRepositoryProvider.get());
    }

    UpdateSkinToneUseCase updateSkinToneUseCase() {
      return ExpressionsViewModelModule_ProvideUpdateSkinToneUseCaseFactory.provideUpdateSkinToneUseCase(providesSmileyRepositoryProvider.get());
    }

    CheckForEmojiAvailabilityUseCase checkForEmojiAvailabilityUseCase() {
      return ExpressionsViewModelModule_ProvidesCheckForEmojiAvailabilityUseCaseFactory.providesCheckForEmojiAvailabilityUseCase(providesSmileyRepositoryProvider.get());
    }

    /**
     * Assigns providers for ids 0 through 24. Only id 9, the sticker repository, is
     * DoubleCheck-wrapped here; every other id in this method is a view model and is rebuilt on
     * each get().
     */
    @SuppressWarnings("unchecked")
    private void initialize(final SavedStateHandle savedStateHandleParam,
        final ViewModelLifecycle viewModelLifecycleParam) {
      this.actionsViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 0);
      this.callsViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 1);
      this.chatHistoryViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 2);
      this.chatListingHolderViewmodelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 3);
      this.chatTasksViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 4);
      this.chatViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 5);
      this.contactsViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 6);
      this.createChannelViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 7);
      // Assigned before the view-model provider that uses it, though a SwitchingProvider reads
      // this field only when get() runs.
      this.providesStickerRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<CustomStickersRepository>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 9));
      this.customStickersViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 8);
      this.departmentViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 10);
      this.expressionsDelegateViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 11);
      this.externalChannelFailedInviteInfoViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 12);
      this.fileUploadPreviewViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 13);
      this.formattedMessageBottomSheetViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 14);
      this.forwardActivityViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 15);
      this.inviteUsersByEmailViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 16);
      this.locationBottomSheetViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 17);
      this.locationViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 18);
      this.mainActivityViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 19);
      this.mediaEditorViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 20);
      this.mediaGalleryViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 21);
      this.mediaPreviewViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 22);
      this.meetingSummaryViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 23);
      this.missedCallsCountViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 24);
    }

    /**
     * Assigns ids 25 through 41, wrapping the smiley repository (id 31) in DoubleCheck. The
     * read-receipt pair depends on order: readReceiptDetailsRepoImplProvider must be assigned
     * before the line that wraps it, because DoubleCheck.provider receives the field's value at
     * that moment.
     */
    @SuppressWarnings("unchecked")
    private void initialize2(final SavedStateHandle savedStateHandleParam,
        final ViewModelLifecycle viewModelLifecycleParam) {
      this.phoneNumberBottomSheetViewmodelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 25);
      this.pinViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 26);
      this.profileNewViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 27);
      this.profileViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 28);
      this.reactionListViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 29);
      this.providesSmileyRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<SmileyRepository>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 31));
      this.reactionsViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 30);
      this.readReceiptDetailsViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 32);
      this.readReceiptDetailsRepoImplProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 33);
      // The raw cast lets the impl provider stand where a ReadReceiptDetailsRepository provider is
      // expected.
      this.providesReadReceiptRepositoryProvider = DoubleCheck.provider((Provider) readReceiptDetailsRepoImplProvider);
      this.scheduledMessageViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 34);
      this.searchViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 35);
      this.smileySearchViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 36);
      this.smileySuggestionViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 37);
      this.smileysViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 38);
      this.timeZoneViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 39);
      this.transcriptionViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 40);
      this.videoPreviewViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 41);
    }

    /**
     * Builds a new Class-lookup map over the 39 view-model providers on each call. Its values are
     * the plain providers, so a lookup followed by get() constructs a fresh view model.
     */
    @Override
    public Map<Class<?>, javax.inject.Provider<ViewModel>> getHiltViewModelMap() {
      return LazyClassKeyMap.<javax.inject.Provider<ViewModel>>of(hiltViewModelMapMapOfClassOfAndProviderOfViewModelBuilder());
    }

    /**
     * Returns an empty immutable map on every call, so no assisted view-model factories are
     * offered.
     */
    @Override
    public Map<Class<?>, Object> getHiltViewModelAssistedMap() {
      return ImmutableMap.<Class<?>, Object>of();
    }

    /**
     * Keys come from the BindsModule key names, while ActivityCImpl's key set uses the KeyModule
     * names. The raw Provider casts let each typed provider sit in a map of ViewModel providers,
     * and Guava's build() rejects duplicate keys with an IllegalArgumentException.
     */
    ImmutableMap hiltViewModelMapMapOfClassOfAndProviderOfViewModelBuilder() {
      return ImmutableMap.<String, javax.inject.Provider<ViewModel>>builderWithExpectedSize(39).put(ActionsViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) actionsViewModelProvider)).put(CallsViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) callsViewModelProvider)).put(ChatHistoryViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) chatHistoryViewModelProvider)).put(ChatListingHolderViewmodel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) chatListingHolderViewmodelProvider)).put(ChatTasksViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) chatTasksViewModelProvider)).put(ChatViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) chatViewModelProvider)).put(ContactsViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) contactsViewModelProvider)).put(CreateChannelViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) createChannelViewModelProvider)).put(CustomStickersViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) customStickersViewModelProvider)).put(DepartmentViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) departmentViewModelProvider)).put(ExpressionsDelegateViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) expressionsDelegateViewModelProvider)).put(ExternalChannelFailedInviteInfoViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) externalChannelFailedInviteInfoViewModelProvider)).put(FileUploadPreviewViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) fileUploadPreviewViewModelProvider)).put(FormattedMessageBottomSheetViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) formattedMessageBottomSheetViewModelProvider)).put(ForwardActivityViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) forwardActivityViewModelProvider)).put(InviteUsersByEmailViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) inviteUsersByEmailViewModelProvider)).put(LocationBottomSheetViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) locationBottomSheetViewModelProvider)).put(LocationViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) locationViewModelProvider)).put(MainActivityViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) mainActivityViewModelProvider)).put(MediaEditorViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) mediaEditorViewModelProvider)).put(MediaGalleryViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) mediaGalleryViewModelProvider)).put(MediaPreviewViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) mediaPreviewViewModelProvider)).put(MeetingSummaryViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) meetingSummaryViewModelProvider)).put(MissedCallsCountViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) missedCallsCountViewModelProvider)).put(PhoneNumberBottomSheetViewmodel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) phoneNumberBottomSheetViewmodelProvider)).put(PinViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) pinViewModelProvider)).put(ProfileNewViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) profileNewViewModelProvider)).put(ProfileViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) profileViewModelProvider)).put(ReactionListViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) reactionListViewModelProvider)).put(ReactionsViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) reactionsViewModelProvider)).put(ReadReceiptDetailsViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) readReceiptDetailsViewModelProvider)).put(ScheduledMessageViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) scheduledMessageViewModelProvider)).put(SearchViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) searchViewModelProvider)).put(SmileySearchViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) smileySearchViewModelProvider)).put(SmileySuggestionViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) smileySuggestionViewModelProvider)).put(SmileysViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) smileysViewModelProvider)).put(TimeZoneViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) timeZoneViewModelProvider)).put(TranscriptionViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) transcriptionViewModelProvider)).put(VideoPreviewViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) videoPreviewViewModelProvider)).build();
    }

    /**
     * Switch for view-model bindings. Like the singleton switch it caches nothing; its cases read
     * the handle and helper methods of viewModelCImpl as well as bindings of singletonCImpl.
     */
    private static final class SwitchingProvider<T> implements Provider<T> {
      private final SingletonCImpl singletonCImpl;

      private final ActivityRetainedCImpl activityRetainedCImpl;

      private final ViewModelCImpl viewModelCImpl;

      private final int id;

      SwitchingProvider(SingletonCImpl singletonCImpl,
          ActivityRetainedCImpl activityRetainedCImpl, ViewModelCImpl viewModelCImpl, int id) {
        this.singletonCImpl = singletonCImpl;
        this.activityRetainedCImpl = activityRetainedCImpl;
        this.viewModelCImpl = viewModelCImpl;
        this.id = id;
      }

      @SuppressWarnings("unchecked")
      @Override
      public T get() {
        // For example, ChatTasksViewModel (case 4) calls markAsReadUseCase, which builds
        // chatTasksRepoImpl, which builds a ChatTasksRemoteDataSource over getChatService(). Each
        // ChatTasksViewModel thus gets a new use case, repository and remote source, sharing only
        // the Gson Retrofit.
        switch (id) {
          case 0: // com.zoho.cliq.chatclient.ui.viewmodel.ActionsViewModel 
          // The title use case carries its own ChatClientRepoImpl; the handle is the component's
          // shared one.
          return (T) new ActionsViewModel(viewModelCImpl.updateChatTitleUseCase(), viewModelCImpl.savedStateHandle);

          case 1: // com.zoho.cliq.chatclient.ui.ui.viewmodels.CallsViewModel 
          return (T) new CallsViewModel(viewModelCImpl.savedStateHandle);

          case 2: // com.zoho.cliq.chatclient.ui.activity.ChatHistoryViewModel 
          // Of the twelve arguments, ten are chat-history use cases, each with its own
          // ChatClientRepoImpl, so one ChatHistoryViewModel causes ten repositories. A new
          // ChatHistoryLocalDataSource and a new ContactRepositoryImpl are added. Whether a helper
          // lives on viewModelCImpl or singletonCImpl changes nothing here, since both build new
          // objects.
          return (T) new ChatHistoryViewModel(viewModelCImpl.getMutedChatsUseCase(), singletonCImpl.getDraftedChatsUseCase(), singletonCImpl.getThreadChatsUseCase(), viewModelCImpl.findChatsByUserIdUseCase(), viewModelCImpl.getLatestChatsOfAUserUseCase(), viewModelCImpl.getOldestChatsOfAUserUseCase(), viewModelCImpl.getChatHistoryWithRawQueryUseCase(), viewModelCImpl.getFailedMessageChIdsUseCase(), new ChatHistoryLocalDataSource(), singletonCImpl.getLatestChatsByTypeUseCase(), viewModelCImpl.getOldestChatsByTypeUseCase(), singletonCImpl.contactRepositoryImpl());

          case 3: // com.zoho.cliq.chatclient.ui.chatListing.ChatListingHolderViewmodel 
          // Four use cases, and so four separate ChatClientRepoImpl objects.
          return (T) new ChatListingHolderViewmodel(viewModelCImpl.getMutedChatsUseCase(), singletonCImpl.getDraftedChatsUseCase(), singletonCImpl.getThreadChatsUseCase(), singletonCImpl.getLatestChatsByTypeUseCase());

          case 4: // com.zoho.cliq.chatclient.ui.activity.ChatTasksViewModel 
          return (T) new ChatTasksViewModel(viewModelCImpl.markAsReadUseCase());

          case 5: // com.zoho.cliq.chatclient.ui.chat.ChatViewModel 
          // Ten arguments mix shared and fresh objects. The pinned-message, approvals, chatlets
          // and GC repositories are singletons, while the scheduled-message repository, hashtag
          // repository, drafted-chats use case, contact repository and presence use case are new
          // for each ChatViewModel.
          return (T) new ChatViewModel(new ScheduledMessageRepository(), singletonCImpl.providePinnedMessageRepositoryProvider.get(), singletonCImpl.getHashTagsRepository(), singletonCImpl.getDraftedChatsUseCase(), singletonCImpl.contactRepositoryImpl(), singletonCImpl.provideApprovalsRepositoryProvider.get(), singletonCImpl.provideChatletsApprovalsRepositoryProvider.get(), viewModelCImpl.userPresenceUseCase(), viewModelCImpl.savedStateHandle, singletonCImpl.provideGCRepositoryProvider.get());

          case 6: // com.zoho.cliq.chatclient.ui.contact.ContactsViewModel 
          // The contact repository and the extra ContactLocalDataSource are separate instances,
          // since the repository builds its own local source.
          return (T) new ContactsViewModel(singletonCImpl.contactRepositoryImpl(), viewModelCImpl.savedStateHandle, new ContactLocalDataSource());

          case 7: // com.zoho.cliq.chatclient.ui.contact.CreateChannelViewModel 
          return (T) new CreateChannelViewModel(viewModelCImpl.savedStateHandle);

          case 8: // com.zoho.cliq.chatclient.ui.expressions.viewmodel.CustomStickersViewModel 
          // All four use cases draw on the component-scoped sticker repository, so the first of
          // them triggers case 9.
          return (T) new CustomStickersViewModel(viewModelCImpl.getStickersUseCase(), viewModelCImpl.addStickerToCollectionUseCase(), viewModelCImpl.fetchOrgStickersUseCase(), viewModelCImpl.checkForStickerAvailabilityUseCase());

          case 9: // com.zoho.cliq.chatclient.expressions.domain.repositories.CustomStickersRepository 
          // Builds the sticker repository from the Context, the singleton custom expression remote
          // source and Gson. Only the DoubleCheck field at initialize uses id 9, so this runs at
          // most once per ViewModelCImpl.
          return (T) ExpressionsViewModelModule_ProvidesStickerRepositoryFactory.providesStickerRepository(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.providesCustomExpressionRemoteDataSourceProvider.get(), singletonCImpl.providesGsonProvider.get());

          case 10: // com.zoho.cliq.chatclient.ui.viewmodel.DepartmentViewModel 
          return (T) new DepartmentViewModel(singletonCImpl.contactRepositoryImpl(), viewModelCImpl.savedStateHandle);

          case 11: // com.zoho.cliq.chatclient.ui.viewmodel.ExpressionsDelegateViewModel 
          // Cases 11, 18 and 22 take no dependencies at all.
          return (T) new ExpressionsDelegateViewModel();

          case 12: // com.zoho.cliq.chatclient.ui.contact.ExternalChannelFailedInviteInfoViewModel 
          return (T) new ExternalChannelFailedInviteInfoViewModel(viewModelCImpl.savedStateHandle);

          case 13: // com.zoho.cliq.chatclient.ui.fileupload.FileUploadPreviewViewModel 
          return (T) new FileUploadPreviewViewModel(viewModelCImpl.userPresenceUseCase(), viewModelCImpl.savedStateHandle);

          case 14: // com.zoho.cliq.chatclient.ui.formattedmsg.FormattedMessageBottomSheetViewModel 
          return (T) new FormattedMessageBottomSheetViewModel(viewModelCImpl.savedStateHandle);

          case 15: // com.zoho.cliq.chatclient.ui.forward.ForwardActivityViewModel 
          // Besides a new contact repository, it receives fresh channel, bot and chat-history
          // local sources.
          return (T) new ForwardActivityViewModel(singletonCImpl.contactRepositoryImpl(), viewModelCImpl.savedStateHandle, new ChannelLocalDataSource(), new BotLocalDataSource(), new ChatHistoryLocalDataSource());

          case 16: // com.zoho.cliq.chatclient.ui.contact.InviteUsersByEmailViewModel 
          // Uses a new external users repository rather than the contact repository.
          return (T) new InviteUsersByEmailViewModel(singletonCImpl.externalUsersRepositoryImpl(), viewModelCImpl.savedStateHandle);

          case 17: // com.zoho.cliq.chatclient.ui.viewholder.LocationBottomSheetViewModel 
          return (T) new LocationBottomSheetViewModel(viewModelCImpl.savedStateHandle);

          case 18: // com.zoho.cliq.chatclient.ui.attachment.viewmodel.LocationViewModel 
          return (T) new LocationViewModel();

          case 19: // com.zoho.cliq.chatclient.ui.activity.MainActivityViewModel 
          // Receives new status, remote-work and contact repositories and the application Context.
          return (T) new MainActivityViewModel(singletonCImpl.statusRepoImpl(), singletonCImpl.remoteWorkRepoImpl(), singletonCImpl.contactRepositoryImpl(), ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 20: // com.zoho.cliq.chatclient.ui.media.MediaEditorViewModel 
          return (T) new MediaEditorViewModel(viewModelCImpl.savedStateHandle);

          case 21: // com.zoho.cliq.chatclient.ui.media.MediaGalleryViewModel 
          return (T) new MediaGalleryViewModel(viewModelCImpl.savedStateHandle);

          case 22: // com.zoho.cliq.chatclient.ui.media.viewmodel.MediaPreviewViewModel 
          return (T) new MediaPreviewViewModel();

          case 23: // com.zoho.cliq.chatclient.ui.meetingsummary.ui.MeetingSummaryViewModel 
          // The meeting-summary repository is the singleton from case 30, so every
          // MeetingSummaryViewModel shares it.
          return (T) new MeetingSummaryViewModel(singletonCImpl.provideMeetingSummaryRepositoryProvider.get());

          case 24: // com.zoho.cliq.chatclient.ui.ui.viewmodels.MissedCallsCountViewModel 
          return (T) new MissedCallsCountViewModel(viewModelCImpl.savedStateHandle);

          case 25: // com.zoho.cliq.chatclient.ui.viewholder.PhoneNumberBottomSheetViewmodel 
          // Takes the singleton ChatletsRepository, the same one ChatViewModel receives.
          return (T) new PhoneNumberBottomSheetViewmodel(singletonCImpl.provideChatletsApprovalsRepositoryProvider.get(), viewModelCImpl.savedStateHandle);

          case 26: // com.zoho.cliq.chatclient.ui.pin.ui.PinViewModel 
          return (T) new PinViewModel(viewModelCImpl.savedStateHandle);

          case 27: // com.zoho.cliq.chatclient.ui.viewmodel.ProfileNewViewModel 
          // Five arguments: new contact and external-user repositories, the singleton presence
          // repository, the Context and the handle.
          return (T) new ProfileNewViewModel(singletonCImpl.contactRepositoryImpl(), singletonCImpl.externalUsersRepositoryImpl(), singletonCImpl.provideProbablePresenceRepositoryProvider.get(), ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), viewModelCImpl.savedStateHandle);

          case 28: // com.zoho.cliq.chatclient.ui.viewmodel.ProfileViewModel 
          return (T) new ProfileViewModel(singletonCImpl.contactRepositoryImpl(), singletonCImpl.externalUsersRepositoryImpl());

          case 29: // com.zoho.cliq.chatclient.ui.view_reaction.ReactionListViewModel 
          return (T) new ReactionListViewModel(viewModelCImpl.savedStateHandle);

          case 30: // com.zoho.cliq.chatclient.ui.viewmodel.ReactionsViewModel 
          return (T) new ReactionsViewModel(viewModelCImpl.searchSmileysUseCase(), viewModelCImpl.updateFrequentsUseCase(), viewModelCImpl.quickReactionsUseCase());

          case 31: // com.zoho.cliq.chatclient.expressions.domain.repositories.SmileyRepository 
          // Builds the smiley repository from the Context, the two singleton remote sources, the
          // emoji manager and Gson. Only the DoubleCheck field uses id 31, so this runs at most
          // once per ViewModelCImpl.
          return (T) ExpressionsViewModelModule_ProvidesSmileyRepositoryFactory.providesSmileyRepository(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.providesCustomExpressionRemoteDataSourceProvider.get(), singletonCImpl.providesSmileyRemoteDataSourceProvider.get(), singletonCImpl.providesEmojiManagerProvider.get(), singletonCImpl.providesGsonProvider.get());

          case 32: // com.zoho.cliq.chatclient.ui.readreceipt.ui.viewmodel.ReadReceiptDetailsViewModel 
          // Reads the interface provider, so the repository comes from the DoubleCheck wrapper
          // around case 33 rather than from a direct new build.
          return (T) new ReadReceiptDetailsViewModel(viewModelCImpl.providesReadReceiptRepositoryProvider.get(), viewModelCImpl.savedStateHandle);

          case 33: // com.zoho.cliq.chatclient.readreceipt.datasources.data.ReadReceiptDetailsRepoImpl 
          // Both data sources are singletons, so every ReadReceiptDetailsRepoImpl, in every
          // view-model component, shares the same local and remote read-receipt sources.
          return (T) new ReadReceiptDetailsRepoImpl(singletonCImpl.providesReadReceiptLocalDataSourceProvider.get(), singletonCImpl.providesReadReceiptRemoteDataSourceProvider.get());

          case 34: // com.zoho.cliq.chatclient.ui.scheduledMessage.ScheduledMessageViewModel 
          // Another user of userPresenceUseCase, so it too gets a fresh contact repository over
          // the shared presence repository.
          return (T) new ScheduledMessageViewModel(viewModelCImpl.userPresenceUseCase(), viewModelCImpl.savedStateHandle);

          case 35: // com.zoho.cliq.chatclient.ui.search.ui.viewmodels.SearchViewModel 
          // The global search repository built here carries its own local sources and a
          // ChatClientRepoImpl for thread queries.
          return (T) new SearchViewModel(viewModelCImpl.savedStateHandle, viewModelCImpl.globalSearchRepoImpl(), singletonCImpl.contactRepositoryImpl());

          case 36: // com.zoho.cliq.chatclient.ui.expressions.viewmodel.SmileySearchViewModel 
          return (T) new SmileySearchViewModel(viewModelCImpl.searchSmileysUseCase());

          case 37: // com.zoho.cliq.chatclient.ui.expressions.viewmodel.SmileySuggestionViewModel 
          return (T) new SmileySuggestionViewModel(viewModelCImpl.getSmileySuggestionUseCase());

          case 38: // com.zoho.cliq.chatclient.ui.viewmodel.SmileysViewModel 
          // Eleven use cases, all resting on the one smiley repository of this component, so the
          // first of them runs case 31 and the other ten reuse its result.
          return (T) new SmileysViewModel(viewModelCImpl.getEmojisUseCase(), viewModelCImpl.getZomojiUseCase(), viewModelCImpl.getAnimatedZomojiUseCase(), viewModelCImpl.getCustomEmojisUseCase(), viewModelCImpl.fetchOrgEmojisUseCase(), viewModelCImpl.getFrequentSmileysUseCase(), viewModelCImpl.getSkinToneUseCase(), viewModelCImpl.updateFrequentsUseCase(), viewModelCImpl.addCustomEmojiToCollectionUseCase(), viewModelCImpl.updateSkinToneUseCase(), viewModelCImpl.checkForEmojiAvailabilityUseCase());

          case 39: // com.zoho.cliq.chatclient.ui.viewmodel.TimeZoneViewModel 
          return (T) new TimeZoneViewModel(viewModelCImpl.savedStateHandle);

          case 40: // com.zoho.cliq.chatclient.ui.transcription.TranscriptionViewModel 
          // Receives the Application itself, not the Context, plus a new hashtag repository.
          return (T) new TranscriptionViewModel(ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonCImpl.applicationContextModule), singletonCImpl.getHashTagsRepository());

          case 41: // com.zoho.cliq.chatclient.ui.viewmodel.VideoPreviewViewModel 
          return (T) new VideoPreviewViewModel(viewModelCImpl.savedStateHandle);

          // Any id outside 0 to 41 fails here on its first get() with an AssertionError carrying
          // the id.
          default: throw new AssertionError(id);
        }
      }
    }
  }

  /**
   * Component under the singleton that Hilt keeps across activity configuration changes. It caches
   * one ActivityRetainedLifecycle and creates activity builders.
   */
  private static final class ActivityRetainedCImpl extends MainApplication_HiltComponents.ActivityRetainedC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl = this;

    Provider<ActivityRetainedLifecycle> provideActivityRetainedLifecycleProvider;

    ActivityRetainedCImpl(SingletonCImpl singletonCImpl,
        SavedStateHandleHolder savedStateHandleHolderParam) {
      this.singletonCImpl = singletonCImpl;

      initialize(savedStateHandleHolderParam);

    }

    @SuppressWarnings("unchecked")
    private void initialize(final SavedStateHandleHolder savedStateHandleHolderParam) {
      // DoubleCheck makes the lifecycle one instance per ActivityRetainedCImpl, so repeated
      // getActivityRetainedLifecycle calls on the same component return the same object.
      this.provideActivityRetainedLifecycleProvider = DoubleCheck.provider(new SwitchingProvider<ActivityRetainedLifecycle>(singletonCImpl, activityRetainedCImpl, 0));
    }

    @Override
    public ActivityComponentBuilder activityComponentBuilder() {
      // Each call returns a builder bound to this retained component, so activity components built
      // from it share its lifecycle object.
      return new ActivityCBuilder(singletonCImpl, activityRetainedCImpl);
    }

    @Override
    public ActivityRetainedLifecycle getActivityRetainedLifecycle() {
      return provideActivityRetainedLifecycleProvider.get();
    }

    /**
     * Single-case switch: id 0 is the only binding, and any other id throws an AssertionError.
     */
    private static final class SwitchingProvider<T> implements Provider<T> {
      private final SingletonCImpl singletonCImpl;

      private final ActivityRetainedCImpl activityRetainedCImpl;

      private final int id;

      SwitchingProvider(SingletonCImpl singletonCImpl,
          ActivityRetainedCImpl activityRetainedCImpl, int id) {
        this.singletonCImpl = singletonCImpl;
        this.activityRetainedCImpl = activityRetainedCImpl;
        this.id = id;
      }

      @SuppressWarnings("unchecked")
      @Override
      public T get() {
        switch (id) {
          case 0: // dagger.hilt.android.ActivityRetainedLifecycle 
          return (T) ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory.provideActivityRetainedLifecycle();

          default: throw new AssertionError(id);
        }
      }
    }
  }

  /**
   * Service component that holds only its singleton parent and declares no bindings or injection
   * methods of its own.
   */
  private static final class ServiceCImpl extends MainApplication_HiltComponents.ServiceC {
    private final SingletonCImpl singletonCImpl;

    private final ServiceCImpl serviceCImpl = this;

    ServiceCImpl(SingletonCImpl singletonCImpl, Service serviceParam) {
      this.singletonCImpl = singletonCImpl;


    }
  }

  /**
   * Builder for the retained component, handed out by SingletonCImpl.retainedComponentBuilder.
   */
  private static final class ActivityRetainedCBuilder implements MainApplication_HiltComponents.ActivityRetainedC.Builder {
    private final SingletonCImpl singletonCImpl;

    private SavedStateHandleHolder savedStateHandleHolder;

    private ActivityRetainedCBuilder(SingletonCImpl singletonCImpl) {
      this.singletonCImpl = singletonCImpl;
    }

    @Override
    public ActivityRetainedCBuilder savedStateHandleHolder(
        SavedStateHandleHolder savedStateHandleHolder) {
      // Rejects a null holder at once; a second call replaces the first.
      this.savedStateHandleHolder = Preconditions.checkNotNull(savedStateHandleHolder);
      return this;
    }

    @Override
    public MainApplication_HiltComponents.ActivityRetainedC build() {
      // Throws IllegalStateException when no SavedStateHandleHolder was set; each successful
      // build() gives a new ActivityRetainedCImpl.
      Preconditions.checkBuilderRequirement(savedStateHandleHolder, SavedStateHandleHolder.class);
      return new ActivityRetainedCImpl(singletonCImpl, savedStateHandleHolder);
    }
  }

  /**
   * Builder for the service component, handed out by SingletonCImpl.serviceComponentBuilder.
   */
  private static final class ServiceCBuilder implements MainApplication_HiltComponents.ServiceC.Builder {
    private final SingletonCImpl singletonCImpl;

    private Service service;

    private ServiceCBuilder(SingletonCImpl singletonCImpl) {
      this.singletonCImpl = singletonCImpl;
    }

    @Override
    public ServiceCBuilder service(Service service) {
      this.service = Preconditions.checkNotNull(service);
      return this;
    }

    @Override
    public MainApplication_HiltComponents.ServiceC build() {
      // Throws IllegalStateException when no service was set; each successful build() gives a new
      // ServiceCImpl.
      Preconditions.checkBuilderRequirement(service, Service.class);
      return new ServiceCImpl(singletonCImpl, service);
    }
  }
}
