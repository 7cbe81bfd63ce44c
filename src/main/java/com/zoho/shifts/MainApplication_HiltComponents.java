/*
 * Declares the Dagger and Hilt component tree for the application, with SingletonC as the root and
 * one nested builder module per child that lets a parent create that child. The tree runs from
 * SingletonC to ActivityRetainedC and ServiceC, from ActivityRetainedC to ActivityC and
 * ViewModelC, from ActivityC to FragmentC and ViewC, and from FragmentC to ViewWithFragmentC.
 * Bindings installed in a component are visible to it and to every descendant, so the data and
 * networking modules sit at the root while ViewModel-only modules sit in ViewModelC. Each injector
 * or entry-point interface a component implements adds methods to it, which is how the listed
 * Android classes and Hilt's component managers reach their dependencies. A child can only be
 * built through the builder its parent exposes.
 */
package com.zoho.shifts;

import com.zoho.cliq.chatclient.CliqSdk;
import com.zoho.cliq.chatclient.api.CliqClient;
import com.zoho.cliq.chatclient.approvals.di.ApprovalsModule;
import com.zoho.cliq.chatclient.attachments.DownloadManager;
import com.zoho.cliq.chatclient.attachments.UploadManager;
import com.zoho.cliq.chatclient.attachments.data.AttachmentRepoImpl;
import com.zoho.cliq.chatclient.attachments.di.AttachmentsDataModule;
import com.zoho.cliq.chatclient.calendar.HiltWrapper_CalendarEventsDataHelper_DataHelperEntryPoint;
import com.zoho.cliq.chatclient.calendar.data.datasources.local.converters.HiltWrapper_AttachmentEntityConverter_DataHelperEntryPoint;
import com.zoho.cliq.chatclient.calendar.data.datasources.local.converters.HiltWrapper_ReminderEntityConverter_DataHelperEntryPoint;
import com.zoho.cliq.chatclient.calendar.data.datasources.local.converters.HiltWrapper_RoomConverter_DataHelperEntryPoint;
import com.zoho.cliq.chatclient.calendar.di.CalendarDataModule;
import com.zoho.cliq.chatclient.calendar.di.CalendarEventViewModelModule;
import com.zoho.cliq.chatclient.calls.data.repository.mapper.HiltWrapper_BotActionsConverter_DataHelperEntryPoint;
import com.zoho.cliq.chatclient.chathistory.HiltWrapper_ChatHistoryUtil_ChatClientMainRepoEntryPoint;
import com.zoho.cliq.chatclient.chathistory.di.ChatClientRepositoryModule;
import com.zoho.cliq.chatclient.chathistory.di.ChatHistoryModule;
import com.zoho.cliq.chatclient.chatlets.di.ChatletsModule;
import com.zoho.cliq.chatclient.chats.di.ApplicationModule;
import com.zoho.cliq.chatclient.chats.di.ChatTasksRepositoryModule;
import com.zoho.cliq.chatclient.chats.di.ChatsDataModule;
import com.zoho.cliq.chatclient.chatsearchhistory.di.RepositoryModule;
import com.zoho.cliq.chatclient.clientmanager.HiltWrapper_ClientSyncManager_Companion_DataHelperEntryPoint;
import com.zoho.cliq.chatclient.clientmanager.di.ClientManagerDataModule;
import com.zoho.cliq.chatclient.contacts.di.ContactsDataModule;
import com.zoho.cliq.chatclient.contacts.domain.ContactsDataHelper;
import com.zoho.cliq.chatclient.core.EncryptionHelper;
import com.zoho.cliq.chatclient.department.di.DepartmentDataModule;
import com.zoho.cliq.chatclient.di.ChatHistoryDataModule;
import com.zoho.cliq.chatclient.di.ChatHistoryViewModelModule;
import com.zoho.cliq.chatclient.expressions.data.datasources.local.entities.HiltWrapper_AliasListConverter_DataHelperEntryPoint;
import com.zoho.cliq.chatclient.expressions.di.ExpressionsDataModule;
import com.zoho.cliq.chatclient.expressions.di.ExpressionsViewModelModule;
import com.zoho.cliq.chatclient.form.country_code.di.FormModule;
import com.zoho.cliq.chatclient.form.currency_type.di.CurrencyModule;
import com.zoho.cliq.chatclient.guidedConversations.di.GCBotModule;
import com.zoho.cliq.chatclient.hashtags.di.HashtagsDataModule;
import com.zoho.cliq.chatclient.local.converters.HiltWrapper_CommonTypeConverters_DataHelperEntryPoint;
import com.zoho.cliq.chatclient.local.converters.HiltWrapper_EntityChatDataTypeConverters_DataHelperEntryPoint;
import com.zoho.cliq.chatclient.meetingsummary.data.di.MeetingSummaryModule;
import com.zoho.cliq.chatclient.meetingsummary.data.source.local.converters.HiltWrapper_MeetingSummaryConverter_DataHelperEntryPoint;
import com.zoho.cliq.chatclient.pinnedmessages.data.di.PinnedMessageModule;
import com.zoho.cliq.chatclient.probablepresence.data.di.ProbablePresenceModule;
import com.zoho.cliq.chatclient.readreceipt.di.ReadReceiptViewModelModule;
import com.zoho.cliq.chatclient.readreceipt.di.ReadReceiptsDataModule;
import com.zoho.cliq.chatclient.remote.di.NetworkingModule;
import com.zoho.cliq.chatclient.remote.pin.HiltWrapper_PinRepository_ContactsHelperEntryPoint;
import com.zoho.cliq.chatclient.remote_work.RemoteWorkDataHelper;
import com.zoho.cliq.chatclient.remote_work.di.RemoteWorkDataModule;
import com.zoho.cliq.chatclient.repository.ChatRepository;
import com.zoho.cliq.chatclient.search.di.GlobalSearchDataModule;
import com.zoho.cliq.chatclient.search.di.GlobalSearchViewModelModule;
import com.zoho.cliq.chatclient.status.di.StatusDataModule;
import com.zoho.cliq.chatclient.ui.BaseThemeActivity_GeneratedInjector;
import com.zoho.cliq.chatclient.ui.PhoneNumberBottomSheetFragment_GeneratedInjector;
import com.zoho.cliq.chatclient.ui.UserInfoBottomSheet_GeneratedInjector;
import com.zoho.cliq.chatclient.ui.activity.ChatHistoryFragmentKt_GeneratedInjector;
import com.zoho.cliq.chatclient.ui.activity.ChatHistoryViewModel_HiltModules;
import com.zoho.cliq.chatclient.ui.activity.ChatTasksViewModel_HiltModules;
import com.zoho.cliq.chatclient.ui.activity.DepartmentActivity_GeneratedInjector;
import com.zoho.cliq.chatclient.ui.activity.MainActivityViewModel_HiltModules;
import com.zoho.cliq.chatclient.ui.activity.ProfileActivity_GeneratedInjector;
import com.zoho.cliq.chatclient.ui.activity.ReminderAssigneesActivity_GeneratedInjector;
import com.zoho.cliq.chatclient.ui.activity.VideoPreviewActivity_GeneratedInjector;
import com.zoho.cliq.chatclient.ui.advancedSearch.AdvancedSearchActivity_GeneratedInjector;
import com.zoho.cliq.chatclient.ui.attachment.fragments.LocationFragment_GeneratedInjector;
import com.zoho.cliq.chatclient.ui.attachment.viewmodel.LocationViewModel_HiltModules;
import com.zoho.cliq.chatclient.ui.bottomsheet.gc_location.SelectLocationBottomSheetFragment_GeneratedInjector;
import com.zoho.cliq.chatclient.ui.chat.ChatViewModel_HiltModules;
import com.zoho.cliq.chatclient.ui.chat.ResendFragment_GeneratedInjector;
import com.zoho.cliq.chatclient.ui.chatListing.ChatListingHolderViewmodel_HiltModules;
import com.zoho.cliq.chatclient.ui.chatactivity.ChatMessageFragment_GeneratedInjector;
import com.zoho.cliq.chatclient.ui.contact.ContactActivity_GeneratedInjector;
import com.zoho.cliq.chatclient.ui.contact.ContactsViewModel_HiltModules;
import com.zoho.cliq.chatclient.ui.contact.CreateChannelActivity_GeneratedInjector;
import com.zoho.cliq.chatclient.ui.contact.CreateChannelViewModel_HiltModules;
import com.zoho.cliq.chatclient.ui.contact.ExternalChannelFailedInviteInfoViewModel_HiltModules;
import com.zoho.cliq.chatclient.ui.contact.InviteUsersByEmailViewModel_HiltModules;
import com.zoho.cliq.chatclient.ui.contact.fragments.ExternalChannelFailedInviteInfoFragment_GeneratedInjector;
import com.zoho.cliq.chatclient.ui.contact.fragments.InviteUsersByEmailFragment_GeneratedInjector;
import com.zoho.cliq.chatclient.ui.dlp.DlpInfoBottomSheet_GeneratedInjector;
import com.zoho.cliq.chatclient.ui.expressions.AddReactionDialogFragment_GeneratedInjector;
import com.zoho.cliq.chatclient.ui.expressions.fragments.CustomEmojiFragment_GeneratedInjector;
import com.zoho.cliq.chatclient.ui.expressions.fragments.CustomStickersFragment_GeneratedInjector;
import com.zoho.cliq.chatclient.ui.expressions.fragments.EmojiFragment_GeneratedInjector;
import com.zoho.cliq.chatclient.ui.expressions.fragments.GifFragment_GeneratedInjector;
import com.zoho.cliq.chatclient.ui.expressions.fragments.ZomojiFragment_GeneratedInjector;
import com.zoho.cliq.chatclient.ui.expressions.viewmodel.CustomStickersViewModel_HiltModules;
import com.zoho.cliq.chatclient.ui.expressions.viewmodel.SmileySearchViewModel_HiltModules;
import com.zoho.cliq.chatclient.ui.expressions.viewmodel.SmileySuggestionViewModel_HiltModules;
import com.zoho.cliq.chatclient.ui.fileupload.FileUploadPreviewActivity_GeneratedInjector;
import com.zoho.cliq.chatclient.ui.fileupload.FileUploadPreviewViewModel_HiltModules;
import com.zoho.cliq.chatclient.ui.formattedmsg.FormattedMessageBottomSheetFragment_GeneratedInjector;
import com.zoho.cliq.chatclient.ui.formattedmsg.FormattedMessageBottomSheetViewModel_HiltModules;
import com.zoho.cliq.chatclient.ui.forward.ForwardActivityViewModel_HiltModules;
import com.zoho.cliq.chatclient.ui.forward.ForwardActivity_GeneratedInjector;
import com.zoho.cliq.chatclient.ui.media.MediaEditorViewModel_HiltModules;
import com.zoho.cliq.chatclient.ui.media.MediaGalleryViewModel_HiltModules;
import com.zoho.cliq.chatclient.ui.media.fragments.PreviewItemFragment_GeneratedInjector;
import com.zoho.cliq.chatclient.ui.media.ui.MediaEditorFragment_GeneratedInjector;
import com.zoho.cliq.chatclient.ui.media.viewmodel.MediaPreviewViewModel_HiltModules;
import com.zoho.cliq.chatclient.ui.meetingsummary.ui.MeetingSummaryActivity_GeneratedInjector;
import com.zoho.cliq.chatclient.ui.meetingsummary.ui.MeetingSummaryViewModel_HiltModules;
import com.zoho.cliq.chatclient.ui.pin.ui.PinViewModel_HiltModules;
import com.zoho.cliq.chatclient.ui.pin.ui.fragment.PinBottomSheetFragment_GeneratedInjector;
import com.zoho.cliq.chatclient.ui.profile.ProfileFragment_GeneratedInjector;
import com.zoho.cliq.chatclient.ui.profile.ProfileNewFragment_GeneratedInjector;
import com.zoho.cliq.chatclient.ui.readreceipt.ui.activities.ReadReceiptsActivity_GeneratedInjector;
import com.zoho.cliq.chatclient.ui.readreceipt.ui.viewmodel.ReadReceiptDetailsViewModel_HiltModules;
import com.zoho.cliq.chatclient.ui.scheduledMessage.ScheduledMessageViewModel_HiltModules;
import com.zoho.cliq.chatclient.ui.search.ui.fragments.SearchCategoryFragment_GeneratedInjector;
import com.zoho.cliq.chatclient.ui.search.ui.viewmodels.SearchViewModel_HiltModules;
import com.zoho.cliq.chatclient.ui.transcription.TranscriptBottomSheet_GeneratedInjector;
import com.zoho.cliq.chatclient.ui.transcription.TranscriptionViewModel_HiltModules;
import com.zoho.cliq.chatclient.ui.ui.bottomSheet.OngoingCallsBottomSheet_GeneratedInjector;
import com.zoho.cliq.chatclient.ui.ui.info.CallsInfoActivity_GeneratedInjector;
import com.zoho.cliq.chatclient.ui.ui.viewmodels.CallsViewModel_HiltModules;
import com.zoho.cliq.chatclient.ui.ui.viewmodels.MissedCallsCountViewModel_HiltModules;
import com.zoho.cliq.chatclient.ui.view_reaction.ReactionListViewModel_HiltModules;
import com.zoho.cliq.chatclient.ui.view_reaction.ReactionsListFragment_GeneratedInjector;
import com.zoho.cliq.chatclient.ui.view_reaction.ViewReactionsActivity_GeneratedInjector;
import com.zoho.cliq.chatclient.ui.viewholder.LocationBottomSheetViewModel_HiltModules;
import com.zoho.cliq.chatclient.ui.viewholder.PhoneNumberBottomSheetViewmodel_HiltModules;
import com.zoho.cliq.chatclient.ui.viewmodel.ActionsViewModel_HiltModules;
import com.zoho.cliq.chatclient.ui.viewmodel.DepartmentViewModel_HiltModules;
import com.zoho.cliq.chatclient.ui.viewmodel.ExpressionsDelegateViewModel_HiltModules;
import com.zoho.cliq.chatclient.ui.viewmodel.HiltWrapper_ComposerSuggestionViewModel_ContactsHelperEntryPoint;
import com.zoho.cliq.chatclient.ui.viewmodel.HiltWrapper_ComposerSuggestionViewModel_HashTagsHelperEntryPoint;
import com.zoho.cliq.chatclient.ui.viewmodel.ProfileNewViewModel_HiltModules;
import com.zoho.cliq.chatclient.ui.viewmodel.ProfileViewModel_HiltModules;
import com.zoho.cliq.chatclient.ui.viewmodel.ReactionsViewModel_HiltModules;
import com.zoho.cliq.chatclient.ui.viewmodel.SmileysViewModel_HiltModules;
import com.zoho.cliq.chatclient.ui.viewmodel.TimeZoneViewModel_HiltModules;
import com.zoho.cliq.chatclient.ui.viewmodel.VideoPreviewViewModel_HiltModules;
import com.zoho.cliq.chatclient.ui.wms.HiltWrapper_WMSUtil_DataHelperEntryPoint;
import com.zoho.shifts.screen.messages.MessageDetail_GeneratedInjector;

import dagger.Binds;
import dagger.Component;
import dagger.Subcomponent;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.android.components.ViewComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.components.ViewWithFragmentComponent;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.flags.HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_DefaultViewModelFactories_ActivityModule;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ViewModelModule;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_LifecycleModule;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivitySavedStateHandleModule;
import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.HiltWrapper_ActivityModule;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedComponent;

import jakarta.inject.Singleton;

/**
 * Groups every component of the graph and the builder modules that link them; the outer class
 * holds no state or bindings of its own, and the nested types refer to each other by simple name.
 */
public final class MainApplication_HiltComponents {
  /**
   * Private and empty, so the outer class is never instantiated and only its nested types are
   * used.
   */
  private MainApplication_HiltComponents() {
  }

  /**
   * Leaf component for a view built with a fragment context. It is a child of FragmentC because
   * ViewWithFragmentCBuilderModule sits in FragmentC's module list, so it sees the bindings of
   * FragmentC, ActivityC, ActivityRetainedC and SingletonC. It lists no modules and implements no
   * injector interface, so it adds no bindings of its own and injects no class directly.
   */
  @Subcomponent
  public static abstract class ViewWithFragmentC implements ViewWithFragmentComponent,
      GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends ViewWithFragmentComponentBuilder {
    }
  }

  /**
   * Component for fragments and bottom sheets, child of ActivityC through FragmentCBuilderModule.
   * Each *_GeneratedInjector interface adds one inject method, so only fragment types whose
   * injectors appear here can be injected by it, and a new injectable fragment needs its injector
   * added to this list. The reactions-package fragments are fully qualified because
   * CustomEmojiFragment, EmojiFragment and ZomojiFragment share simple names with the imported
   * fragments-package types, and Java cannot import two types with one simple name.
   * FragmentEntryPoint supplies the default ViewModel factory for these fragments.
   */
  @Subcomponent(modules = ViewWithFragmentCBuilderModule.class)
  public static abstract class FragmentC implements PhoneNumberBottomSheetFragment_GeneratedInjector,
      UserInfoBottomSheet_GeneratedInjector,
      ChatHistoryFragmentKt_GeneratedInjector,
      LocationFragment_GeneratedInjector,
      SelectLocationBottomSheetFragment_GeneratedInjector,
      ResendFragment_GeneratedInjector,
      ChatMessageFragment_GeneratedInjector,
      ExternalChannelFailedInviteInfoFragment_GeneratedInjector,
      InviteUsersByEmailFragment_GeneratedInjector,
      DlpInfoBottomSheet_GeneratedInjector,
      AddReactionDialogFragment_GeneratedInjector,
      CustomEmojiFragment_GeneratedInjector,
      CustomStickersFragment_GeneratedInjector,
      EmojiFragment_GeneratedInjector,
      GifFragment_GeneratedInjector,
      ZomojiFragment_GeneratedInjector,
      com.zoho.cliq.chatclient.ui.expressions.reactions.AnimatedZomojiFragment_GeneratedInjector,
      com.zoho.cliq.chatclient.ui.expressions.reactions.CustomEmojiFragment_GeneratedInjector,
      com.zoho.cliq.chatclient.ui.expressions.reactions.EmojiFragment_GeneratedInjector,
      com.zoho.cliq.chatclient.ui.expressions.reactions.FrequentSmileysFragment_GeneratedInjector,
      com.zoho.cliq.chatclient.ui.expressions.reactions.ZomojiFragment_GeneratedInjector,
      FormattedMessageBottomSheetFragment_GeneratedInjector,
      PreviewItemFragment_GeneratedInjector,
      MediaEditorFragment_GeneratedInjector,
      PinBottomSheetFragment_GeneratedInjector,
      ProfileFragment_GeneratedInjector,
      ProfileNewFragment_GeneratedInjector,
      SearchCategoryFragment_GeneratedInjector,
      TranscriptBottomSheet_GeneratedInjector,
      OngoingCallsBottomSheet_GeneratedInjector,
      ReactionsListFragment_GeneratedInjector,
      FragmentComponent,
      DefaultViewModelFactories.FragmentEntryPoint,
      ViewComponentManager.ViewWithFragmentComponentBuilderEntryPoint,
      GeneratedComponent {
    // The FragmentComponentBuilder contract takes the Fragment through fragment(Fragment) before
    // build(); ActivityC hands this builder out through FragmentComponentBuilderEntryPoint, so a
    // FragmentC can only be made from an existing ActivityC.
    @Subcomponent.Builder
    interface Builder extends FragmentComponentBuilder {
    }
  }

  /**
   * Component for views attached directly to an activity, child of ActivityC through
   * ViewCBuilderModule. Like ViewWithFragmentC it has no modules and no injectors, so it only
   * passes on the bindings of ActivityC and its ancestors.
   */
  @Subcomponent
  public static abstract class ViewC implements ViewComponent, GeneratedComponent {
    /**
     * Takes the View through view(View) before build(); ActivityC hands it out through
     * ViewComponentBuilderEntryPoint.
     */
    @Subcomponent.Builder
    interface Builder extends ViewComponentBuilder {
    }
  }

  /**
   * Per-ViewModel component, child of ActivityRetainedC through ViewModelCBuilderModule. Each
   * *_HiltModules.BindsModule puts one ViewModel into the class-keyed map read through
   * ViewModelFactoriesEntryPoint, and each has a matching KeyModule in ActivityRetainedC. For
   * example, a request for ChatViewModel finds its key in that set, so HiltViewModelFactory builds
   * a ViewModelC and takes ChatViewModel from the map. The other modules here, such as
   * RepositoryModule and ChatTasksRepositoryModule, are visible only to ViewModels, since this
   * component has no children. Adding a ViewModel means adding its BindsModule here and its
   * KeyModule there.
   */
  @Subcomponent(
      modules = {
          ActionsViewModel_HiltModules.BindsModule.class,
          CalendarEventViewModelModule.class,
          CallsViewModel_HiltModules.BindsModule.class,
          ChatHistoryViewModelModule.class,
          ChatHistoryViewModel_HiltModules.BindsModule.class,
          ChatListingHolderViewmodel_HiltModules.BindsModule.class,
          ChatTasksRepositoryModule.class,
          ChatTasksViewModel_HiltModules.BindsModule.class,
          ChatViewModel_HiltModules.BindsModule.class,
          ContactsViewModel_HiltModules.BindsModule.class,
          CreateChannelViewModel_HiltModules.BindsModule.class,
          CustomStickersViewModel_HiltModules.BindsModule.class,
          DepartmentViewModel_HiltModules.BindsModule.class,
          ExpressionsDelegateViewModel_HiltModules.BindsModule.class,
          ExpressionsViewModelModule.class,
          ExternalChannelFailedInviteInfoViewModel_HiltModules.BindsModule.class,
          FileUploadPreviewViewModel_HiltModules.BindsModule.class,
          FormattedMessageBottomSheetViewModel_HiltModules.BindsModule.class,
          ForwardActivityViewModel_HiltModules.BindsModule.class,
          GlobalSearchViewModelModule.class,
          HiltWrapper_HiltViewModelFactory_ViewModelModule.class,
          InviteUsersByEmailViewModel_HiltModules.BindsModule.class,
          LocationBottomSheetViewModel_HiltModules.BindsModule.class,
          LocationViewModel_HiltModules.BindsModule.class,
          MainActivityViewModel_HiltModules.BindsModule.class,
          MediaEditorViewModel_HiltModules.BindsModule.class,
          MediaGalleryViewModel_HiltModules.BindsModule.class,
          MediaPreviewViewModel_HiltModules.BindsModule.class,
          MeetingSummaryViewModel_HiltModules.BindsModule.class,
          MissedCallsCountViewModel_HiltModules.BindsModule.class,
          PhoneNumberBottomSheetViewmodel_HiltModules.BindsModule.class,
          PinViewModel_HiltModules.BindsModule.class,
          ProfileNewViewModel_HiltModules.BindsModule.class,
          ProfileViewModel_HiltModules.BindsModule.class,
          ReactionListViewModel_HiltModules.BindsModule.class,
          ReactionsViewModel_HiltModules.BindsModule.class,
          ReadReceiptDetailsViewModel_HiltModules.BindsModule.class,
          ReadReceiptViewModelModule.class,
          RepositoryModule.class,
          ScheduledMessageViewModel_HiltModules.BindsModule.class,
          SearchViewModel_HiltModules.BindsModule.class,
          SmileySearchViewModel_HiltModules.BindsModule.class,
          SmileySuggestionViewModel_HiltModules.BindsModule.class,
          SmileysViewModel_HiltModules.BindsModule.class,
          TimeZoneViewModel_HiltModules.BindsModule.class,
          TranscriptionViewModel_HiltModules.BindsModule.class,
          VideoPreviewViewModel_HiltModules.BindsModule.class
      }
  )
  public static abstract class ViewModelC implements ViewModelComponent,
      HiltViewModelFactory.ViewModelFactoriesEntryPoint,
      GeneratedComponent {
    // The ViewModelComponentBuilder contract takes the SavedStateHandle of the ViewModel being
    // created before build(), so each ViewModelC is tied to the one ViewModel it produces.
    @Subcomponent.Builder
    interface Builder extends ViewModelComponentBuilder {
    }
  }

  /**
   * Per-activity component, child of ActivityRetainedC through ActivityCBuilderModule.
   * FragmentCBuilderModule and ViewCBuilderModule make FragmentC and ViewC its children, and the
   * two builder entry points hand out their builders. As with FragmentC, only activities whose
   * injector is listed can be injected. MainActivity_GeneratedInjector needs no import because it
   * lives in this same package, while MessageDetail_GeneratedInjector comes from this app's
   * screen.messages package. The ViewModel factory entry points let these activities obtain
   * Hilt-backed ViewModel factories.
   */
  @Subcomponent(
      modules = {
          HiltWrapper_ActivityModule.class,
          HiltWrapper_DefaultViewModelFactories_ActivityModule.class,
          FragmentCBuilderModule.class,
          ViewCBuilderModule.class
      }
  )
  public static abstract class ActivityC implements BaseThemeActivity_GeneratedInjector,
      DepartmentActivity_GeneratedInjector,
      ProfileActivity_GeneratedInjector,
      ReminderAssigneesActivity_GeneratedInjector,
      VideoPreviewActivity_GeneratedInjector,
      AdvancedSearchActivity_GeneratedInjector,
      ContactActivity_GeneratedInjector,
      CreateChannelActivity_GeneratedInjector,
      FileUploadPreviewActivity_GeneratedInjector,
      ForwardActivity_GeneratedInjector,
      MeetingSummaryActivity_GeneratedInjector,
      ReadReceiptsActivity_GeneratedInjector,
      CallsInfoActivity_GeneratedInjector,
      ViewReactionsActivity_GeneratedInjector,
      MainActivity_GeneratedInjector,
      MessageDetail_GeneratedInjector,
      ActivityComponent,
      DefaultViewModelFactories.ActivityEntryPoint,
      HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint,
      FragmentComponentManager.FragmentComponentBuilderEntryPoint,
      ViewComponentManager.ViewComponentBuilderEntryPoint,
      GeneratedComponent {
    // Takes the Activity through activity(Activity) before build(); ActivityRetainedC exposes this
    // builder through ActivityComponentBuilderEntryPoint, so each ActivityC hangs under a retained
    // parent.
    @Subcomponent.Builder
    interface Builder extends ActivityComponentBuilder {
    }
  }

  /**
   * Component that outlives configuration changes of an activity; it is a child of SingletonC
   * through ActivityRetainedCBuilderModule and the parent of both ActivityC and ViewModelC. Its
   * KeyModule entries build the set of ViewModel keys the factory checks before creating a
   * ViewModelC, so a ViewModel missing from this set is not created through ViewModelC even if its
   * BindsModule is installed. Because ActivityC and ViewModelC are siblings, activity bindings
   * stay hidden from ViewModels and ViewModel-only modules stay hidden from activities. Both
   * children inherit the saved-state and lifecycle modules placed here.
   */
  @Subcomponent(
      modules = {
          ActionsViewModel_HiltModules.KeyModule.class,
          CallsViewModel_HiltModules.KeyModule.class,
          ChatHistoryViewModel_HiltModules.KeyModule.class,
          ChatListingHolderViewmodel_HiltModules.KeyModule.class,
          ChatTasksViewModel_HiltModules.KeyModule.class,
          ChatViewModel_HiltModules.KeyModule.class,
          ContactsViewModel_HiltModules.KeyModule.class,
          CreateChannelViewModel_HiltModules.KeyModule.class,
          CustomStickersViewModel_HiltModules.KeyModule.class,
          DepartmentViewModel_HiltModules.KeyModule.class,
          ExpressionsDelegateViewModel_HiltModules.KeyModule.class,
          ExternalChannelFailedInviteInfoViewModel_HiltModules.KeyModule.class,
          FileUploadPreviewViewModel_HiltModules.KeyModule.class,
          FormattedMessageBottomSheetViewModel_HiltModules.KeyModule.class,
          ForwardActivityViewModel_HiltModules.KeyModule.class,
          HiltWrapper_ActivityRetainedComponentManager_LifecycleModule.class,
          HiltWrapper_ActivitySavedStateHandleModule.class,
          InviteUsersByEmailViewModel_HiltModules.KeyModule.class,
          LocationBottomSheetViewModel_HiltModules.KeyModule.class,
          LocationViewModel_HiltModules.KeyModule.class,
          MainActivityViewModel_HiltModules.KeyModule.class,
          ActivityCBuilderModule.class,
          ViewModelCBuilderModule.class,
          MediaEditorViewModel_HiltModules.KeyModule.class,
          MediaGalleryViewModel_HiltModules.KeyModule.class,
          MediaPreviewViewModel_HiltModules.KeyModule.class,
          MeetingSummaryViewModel_HiltModules.KeyModule.class,
          MissedCallsCountViewModel_HiltModules.KeyModule.class,
          PhoneNumberBottomSheetViewmodel_HiltModules.KeyModule.class,
          PinViewModel_HiltModules.KeyModule.class,
          ProfileNewViewModel_HiltModules.KeyModule.class,
          ProfileViewModel_HiltModules.KeyModule.class,
          ReactionListViewModel_HiltModules.KeyModule.class,
          ReactionsViewModel_HiltModules.KeyModule.class,
          ReadReceiptDetailsViewModel_HiltModules.KeyModule.class,
          ScheduledMessageViewModel_HiltModules.KeyModule.class,
          SearchViewModel_HiltModules.KeyModule.class,
          SmileySearchViewModel_HiltModules.KeyModule.class,
          SmileySuggestionViewModel_HiltModules.KeyModule.class,
          SmileysViewModel_HiltModules.KeyModule.class,
          TimeZoneViewModel_HiltModules.KeyModule.class,
          TranscriptionViewModel_HiltModules.KeyModule.class,
          VideoPreviewViewModel_HiltModules.KeyModule.class
      }
  )
  public static abstract class ActivityRetainedC implements ActivityRetainedComponent,
      ActivityComponentManager.ActivityComponentBuilderEntryPoint,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint,
      GeneratedComponent {
    // SingletonC returns this builder through ActivityRetainedComponentBuilderEntryPoint, so the
    // retained component is built from the root.
    @Subcomponent.Builder
    interface Builder extends ActivityRetainedComponentBuilder {
    }
  }

  /**
   * Component for services, child of SingletonC through ServiceCBuilderModule. It lists no modules
   * and implements no injector interface, so no service gets field injection from it and it offers
   * only root-level bindings.
   */
  @Subcomponent
  public static abstract class ServiceC implements ServiceComponent, GeneratedComponent {
    /**
     * Takes the Service through service(Service) before build(); SingletonC exposes it through
     * ServiceComponentBuilderEntryPoint.
     */
    @Subcomponent.Builder
    interface Builder extends ServiceComponentBuilder {
    }
  }

  @Component(
      modules = {
          ApplicationContextModule.class,
          ApplicationModule.class,
          ApprovalsModule.class,
          AttachmentsDataModule.class,
          CalendarDataModule.class,
          ChatClientRepositoryModule.class,
          ChatHistoryDataModule.class,
          ChatHistoryModule.class,
          ChatletsModule.class,
          ChatsDataModule.class,
          ClientManagerDataModule.class,
          ContactsDataModule.class,
          CurrencyModule.class,
          DepartmentDataModule.class,
          ExpressionsDataModule.class,
          FormModule.class,
          GCBotModule.class,
          GlobalSearchDataModule.class,
          HashtagsDataModule.class,
          HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule.class,
          ActivityRetainedCBuilderModule.class,
          ServiceCBuilderModule.class,
          MeetingSummaryModule.class,
          NetworkingModule.class,
          PinnedMessageModule.class,
          ProbablePresenceModule.class,
          ReadReceiptsDataModule.class,
          RemoteWorkDataModule.class,
          StatusDataModule.class
      }
  )
  @Singleton
  @javax.inject.Singleton
  public static abstract class SingletonC implements CliqSdk.ChatHistoryInterActorsEntryPoint,
      CliqClient.ChatHistoryInterActorsEntryPoint,
      DownloadManager.RemoteDataSourceEntryPoint,
      UploadManager.RemoteDataSourceEntryPoint,
      AttachmentRepoImpl.DataHelperEntryPoint,
      HiltWrapper_CalendarEventsDataHelper_DataHelperEntryPoint,
      HiltWrapper_AttachmentEntityConverter_DataHelperEntryPoint,
      HiltWrapper_ReminderEntityConverter_DataHelperEntryPoint,
      HiltWrapper_RoomConverter_DataHelperEntryPoint,
      HiltWrapper_BotActionsConverter_DataHelperEntryPoint,
      HiltWrapper_ChatHistoryUtil_ChatClientMainRepoEntryPoint,
      HiltWrapper_ClientSyncManager_Companion_DataHelperEntryPoint,
      ContactsDataHelper.DataHelperEntryPoint,
      EncryptionHelper.ChatHistoryInterActorsEntryPoint,
      HiltWrapper_AliasListConverter_DataHelperEntryPoint,
      HiltWrapper_CommonTypeConverters_DataHelperEntryPoint,
      HiltWrapper_EntityChatDataTypeConverters_DataHelperEntryPoint,
      HiltWrapper_MeetingSummaryConverter_DataHelperEntryPoint,
      HiltWrapper_PinRepository_ContactsHelperEntryPoint,
      RemoteWorkDataHelper.DataHelperEntryPoint,
      ChatRepository.DataHelperEntryPoint,
      HiltWrapper_ComposerSuggestionViewModel_ContactsHelperEntryPoint,
      HiltWrapper_ComposerSuggestionViewModel_HashTagsHelperEntryPoint,
      HiltWrapper_WMSUtil_DataHelperEntryPoint,
      MainApplication_GeneratedInjector,
      FragmentGetContextFix.FragmentGetContextFixEntryPoint,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
      ServiceComponentManager.ServiceComponentBuilderEntryPoint,
      SingletonComponent,
      GeneratedComponent {
  }

  /**
   * Its subcomponents attribute declares ViewWithFragmentC as a child of any component that
   * installs the module; FragmentC is the only one that does, so that is where
   * ViewWithFragmentC.Builder becomes injectable.
   */
  @dagger.Module(subcomponents = ViewWithFragmentC.class)
  static interface ViewWithFragmentCBuilderModule {
    @Binds
    ViewWithFragmentComponentBuilder bind(ViewWithFragmentC.Builder builder);
  }

  /**
   * Installed only in ActivityC, so FragmentC is a child of ActivityC and every fragment component
   * inherits that activity's bindings.
   */
  @dagger.Module(subcomponents = FragmentC.class)
  static interface FragmentCBuilderModule {
    /**
     * Lets the generic FragmentComponentBuilder resolve to FragmentC.Builder; without it Dagger
     * would find no binding for the type returned by ActivityC's
     * FragmentComponentBuilderEntryPoint.
     */
    @Binds
    FragmentComponentBuilder bind(FragmentC.Builder builder);
  }

  /**
   * Installed only in ActivityC, which makes ViewC a sibling of FragmentC rather than its child,
   * so views built with ViewC cannot see fragment bindings.
   */
  @dagger.Module(subcomponents = ViewC.class)
  static interface ViewCBuilderModule {
    /**
     * Resolves the generic ViewComponentBuilder, requested through ActivityC's
     * ViewComponentBuilderEntryPoint, to ViewC.Builder.
     */
    @Binds
    ViewComponentBuilder bind(ViewC.Builder builder);
  }

  /**
   * Installed only in ActivityRetainedC, so ViewModelC hangs off the retained component rather
   * than off ActivityC, and its ViewModels do not depend on a single activity instance.
   */
  @dagger.Module(subcomponents = ViewModelC.class)
  static interface ViewModelCBuilderModule {
    /**
     * Code that asks for the generic ViewModelComponentBuilder receives ViewModelC.Builder, from
     * which a fresh ViewModelC is started.
     */
    @Binds
    ViewModelComponentBuilder bind(ViewModelC.Builder builder);
  }

  /**
   * Installed only in ActivityRetainedC, which makes every ActivityC a child of the retained
   * component and so gives activities the KeyModule set and the retained bindings.
   */
  @dagger.Module(subcomponents = ActivityC.class)
  static interface ActivityCBuilderModule {
    /**
     * Maps ActivityComponentBuilder to ActivityC.Builder, which ActivityRetainedC returns through
     * ActivityComponentBuilderEntryPoint.
     */
    @Binds
    ActivityComponentBuilder bind(ActivityC.Builder builder);
  }

  /**
   * Installed in SingletonC, the one place where ActivityRetainedC is attached to the root.
   */
  @dagger.Module(subcomponents = ActivityRetainedC.class)
  static interface ActivityRetainedCBuilderModule {
    /**
     * Maps ActivityRetainedComponentBuilder to ActivityRetainedC.Builder, the type SingletonC
     * returns through ActivityRetainedComponentBuilderEntryPoint.
     */
    @Binds
    ActivityRetainedComponentBuilder bind(ActivityRetainedC.Builder builder);
  }

  /**
   * Installed in SingletonC, so ServiceC is a direct child of the root and sees no activity-level
   * bindings.
   */
  @dagger.Module(subcomponents = ServiceC.class)
  static interface ServiceCBuilderModule {
    /**
     * Maps ServiceComponentBuilder to ServiceC.Builder, returned through SingletonC's
     * ServiceComponentBuilderEntryPoint.
     */
    @Binds
    ServiceComponentBuilder bind(ServiceC.Builder builder);
  }
}
