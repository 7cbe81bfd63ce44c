/*
 * Holds two catalogues of fixed label strings inside the AppLogger singleton: the sealed interface
 * LogTag and the open interface LogComponent. Each entry is a data object that returns its label
 * through a value property. A caller names an entry and reads value; nothing here holds changing
 * state, and no call order matters, since each object is created on first use and its value never
 * varies. Because every entry is a data object, equality is a type check and toString gives the
 * object's simple name unless overridden, so value, not toString, is the string to read where the
 * two differ. LogTag can be matched exhaustively in a when, LogComponent cannot.
 */
package com.zoho.cliq.chatclient.utils.log

/**
 * Acts only as a namespace: it declares no fields or functions of its own, so entries are reached
 * as AppLogger.LogTag.Name or AppLogger.LogComponent.Name, and as an object it needs no instance
 * to be built first.
 */
object AppLogger {
    /**
     * Sealed, so every direct implementation has to live in this module and package. In return the
     * compiler knows the full set, and a when over a LogTag with a branch for each object below
     * can omit else. Adding an object here therefore breaks every such exhaustive when until the
     * new entry gets its own branch.
     */
    sealed interface LogTag {

        /**
         * Text of the entry. Every LogTag object below sets it to its own simple name, for example
         * ThemeViewModel gives "ThemeViewModel", so for this set value and the generated data
         * object toString always agree.
         */
        val value: String

        /**
         * Shares the string "Init" with LogComponent.Init, yet the two are unrelated types. Data
         * object equality is a type check, so LogTag.Init == LogComponent.Init is false, and only
         * their value strings compare equal.
         */
        data object Init : LogTag {
            override val value: String = "Init"
        }

        data object Config : LogTag {
            override val value: String = "Config"
        }

        data object Invalid : LogTag {
            override val value: String = "Invalid"
        }

        data object Punch : LogTag {
            override val value: String = "Punch"
        }

        data object Socket : LogTag {
            override val value: String = "Socket"
        }

        /**
         * Same text as LogComponent.Default. A parameter typed LogTag accepts only this one, so
         * passing the LogComponent object by mistake is a compile error, not a silent mix-up.
         */
        data object Default : LogTag {
            override val value: String = "Default"
        }

        data object FapModule : LogTag {
            override val value: String = "FapModule"
        }

        data object UI : LogTag {
            override val value: String = "UI"
        }

        /**
         * ImageLoader, IntegImageLoader and ImageLoaderLogging are three independent objects. The
         * shared word appears only in their text, so a when branch for ImageLoader does not match
         * the other two.
         */
        data object ImageLoader : LogTag {
            override val value: String = "ImageLoader"
        }

        data object MCDownload : LogTag {
            override val value: String = "MCDownload"
        }

        data object FuncModule : LogTag {
            override val value: String = "FuncModule"
        }

        data object IAM : LogTag {
            override val value: String = "IAM"
        }

        data object DataModule : LogTag {
            override val value: String = "DataModule"
        }

        data object NotificationModule : LogTag {
            override val value: String = "NotificationModule"
        }

        data object FapRepository : LogTag {
            override val value: String = "FapRepository"
        }

        data object FapData : LogTag {
            override val value: String = "FapData"
        }

        data object FapDynamicModule : LogTag {
            override val value: String = "FapDynamicModule"
        }

        data object FapController : LogTag {
            override val value: String = "FapController"
        }

        data object NativeHandler : LogTag {
            override val value: String = "NativeHandler"
        }

        /**
         * Search, SearchRepos, SearchUseCases and SearchViewModel form a family only by prefix.
         * There is no nesting or inheritance among them, and a check against one never matches
         * another.
         */
        data object Search : LogTag {
            override val value: String = "Search"
        }

        /**
         * The Theme entries, ThemeRepository through ThemeUpdateRepository, are distinct
         * singletons. Each value starts with "Theme", so telling them apart by text needs a
         * compare of the whole value, not a prefix test.
         */
        data object ThemeRepository : LogTag {
            override val value: String = "ThemeRepository"
        }

        data object ThemeViewModel : LogTag {
            override val value: String = "ThemeViewModel"
        }

        data object ThemeLoadRepository : LogTag {
            override val value: String = "ThemeLoadRepository"
        }

        data object ThemeUpdateRepository : LogTag {
            override val value: String = "ThemeUpdateRepository"
        }

        data object SearchRepos : LogTag {
            override val value: String = "SearchRepos"
        }

        data object SearchUseCases : LogTag {
            override val value: String = "SearchUseCases"
        }

        /**
         * Its text equals that of LogComponent.SearchViewModel, but the objects differ by type. A
         * map keyed by the objects holds them as two keys, while a map keyed by value would merge
         * them into one.
         */
        data object SearchViewModel : LogTag {
            override val value: String = "SearchViewModel"
        }

        data object CacheModule : LogTag {
            override val value: String = "CacheModule"
        }

        data object Login : LogTag {
            override val value: String = "Login"
        }

        data object LoginWebView : LogTag {
            override val value: String = "LoginWebView"
        }

        data object Explorer : LogTag {
            override val value: String = "Explorer"
        }

        /**
         * This entry and LogComponent.App both yield "App". Only the interface the caller names
         * decides which one is meant.
         */
        data object App : LogTag {
            override val value: String = "App"
        }

        data object ViewModel : LogTag {
            override val value: String = "ViewModel"
        }

        data object Encryption : LogTag {
            override val value: String = "Encryption"
        }

        data object Mdm : LogTag {
            override val value: String = "Mdm"
        }

        data object MentionGroupData : LogTag {
            override val value: String = "MentionGroupData"
        }

        data object MentionGroup : LogTag {
            override val value: String = "MentionGroup"
        }

        data object PermanentLogoutWorker : LogTag {
            override val value: String = "PermanentLogoutWorker"
        }

        data object FapOsdk : LogTag {
            override val value: String = "FapOsdk"
        }

        data object FapDynamicApp : LogTag {
            override val value: String = "FapDynamicApp"
        }

        data object NetworkModule : LogTag {
            override val value: String = "NetworkModule"
        }

        data object QrScan : LogTag {
            override val value: String = "QrScan"
        }

        data object CategoryWebViewHelper : LogTag {
            override val value: String = "CategoryWebViewHelper"
        }

        data object ExtensionsAdd : LogTag {
            override val value: String = "ExtensionsAdd"
        }

        data object Extensions : LogTag {
            override val value: String = "Extensions"
        }

        data object AppExtensions : LogTag {
            override val value: String = "AppExtensions"
        }

        data object FapIntegrations : LogTag {
            override val value: String = "FapIntegrations"
        }

        data object IntegImageLoader : LogTag {
            override val value: String = "IntegImageLoader"
        }

        data object Integrations : LogTag {
            override val value: String = "Integrations"
        }

        data object FapTVL : LogTag {
            override val value: String = "FapTVL"
        }

        /**
         * LogComponent.BottomSheet has the same name and text. If both interfaces' members are
         * star-imported, the bare name BottomSheet is ambiguous and has to be qualified.
         */
        data object BottomSheet : LogTag {
            override val value: String = "BottomSheet"
        }

        data object Developer : LogTag {
            override val value: String = "Developer"
        }

        data object Pagers : LogTag {
            override val value: String = "Pagers"
        }

        data object CreateChatViewModel : LogTag {
            override val value: String = "CreateChatViewModel"
        }

        /**
         * Contacts exists in both sets with the same text. LogComponent also has a singular
         * Contact whose value lacks the trailing s, so the three differ by type, and the singular
         * one also differs by text.
         */
        data object Contacts : LogTag {
            override val value: String = "Contacts"
        }

        data object FapHandler : LogTag {
            override val value: String = "FapHandler"
        }

        data object FAPMessenger : LogTag {
            override val value: String = "FAPMessenger"
        }

        data object CliqWeb : LogTag {
            override val value: String = "CliqWeb"
        }

        data object QRLogin : LogTag {
            override val value: String = "QRLogin"
        }

        /**
         * Same text "Channels" as LogComponent.Channels. LogTag.ChannelCli further down is a
         * separate entry with its own value "ChannelCli".
         */
        data object Channels : LogTag {
            override val value: String = "Channels"
        }

        /**
         * The Dual entries, DualLoginModule through DualLoginViewModel, share a prefix only. Each
         * has its own value, and none refers to another.
         */
        data object DualLoginModule : LogTag {
            override val value: String = "DualLoginModule"
        }

        data object DualLoginWww : LogTag {
            override val value: String = "DualLoginWww"
        }

        data object DualFapRepo : LogTag {
            override val value: String = "DualFapRepo"
        }

        data object DualLoginViewModel : LogTag {
            override val value: String = "DualLoginViewModel"
        }

        data object InvitationUtil : LogTag {
            override val value: String = "InvitationUtil"
        }

        data object Branding : LogTag {
            override val value: String = "Branding"
        }

        data object Editor : LogTag {
            override val value: String = "Editor"
        }

        data object Constants : LogTag {
            override val value: String = "Constants"
        }

        data object FirebaseConnect : LogTag {
            override val value: String = "FirebaseConnect"
        }

        data object ChronicleLogging : LogTag {
            override val value: String = "ChronicleLogging"
        }

        data object ChronicleLoggingUtility : LogTag {
            override val value: String = "ChronicleLoggingUtility"
        }

        data object PathInterceptor : LogTag {
            override val value: String = "PathInterceptor"
        }

        /**
         * Upper-case "ZUID". LogComponent.Zuid yields "Zuid", so a case-sensitive compare of the
         * two values fails, while equals with ignoreCase = true treats them as the same text.
         */
        data object ZUID : LogTag {
            override val value: String = "ZUID"
        }

        data object Widget : LogTag {
            override val value: String = "Widget"
        }

        /**
         * The entries from UserCli through IntervalCli all end in Cli. The suffix is only part of
         * each value and gives no shared behavior, since like every LogTag they expose nothing but
         * value.
         */
        data object UserCli : LogTag {
            override val value: String = "UserCli"
        }

        data object NotificationsCli : LogTag {
            override val value: String = "NotificationsCli"
        }

        data object ChatCli : LogTag {
            override val value: String = "ChatCli"
        }

        data object ScheduleCli : LogTag {
            override val value: String = "ScheduleCli"
        }

        data object ForwardCli : LogTag {
            override val value: String = "ForwardCli"
        }

        data object GeneralCli : LogTag {
            override val value: String = "GeneralCli"
        }

        data object VerificationCli : LogTag {
            override val value: String = "VerificationCli"
        }

        data object NonTextMessages : LogTag {
            override val value: String = "NonTextMessages"
        }

        data object TasksCli : LogTag {
            override val value: String = "TasksCli"
        }

        data object HomeCli : LogTag {
            override val value: String = "HomeCli"
        }

        data object SmartChatCli : LogTag {
            override val value: String = "SmartChatCli"
        }

        data object SearchCli : LogTag {
            override val value: String = "SearchCli"
        }

        data object MoreChatCli : LogTag {
            override val value: String = "MoreChatCli"
        }

        data object ScheduledMessagesCli : LogTag {
            override val value: String = "ScheduledMessagesCli"
        }

        data object MeetingCli : LogTag {
            override val value: String = "MeetingCli"
        }

        data object VcLinkCli : LogTag {
            override val value: String = "VcLinkCli"
        }

        data object CallWidgetCli : LogTag {
            override val value: String = "CallWidgetCli"
        }

        data object ChannelCli : LogTag {
            override val value: String = "ChannelCli"
        }

        data object SimlifiedCli : LogTag {
            override val value: String = "SimlifiedCli"
        }

        data object IntervalCli : LogTag {
            override val value: String = "IntervalCli"
        }

        data object Clevertap : LogTag {
            override val value: String = "Clevertap"
        }

        data object ActivityTracker : LogTag {
            override val value: String = "ActivityTracker"
        }

        data object Rating : LogTag {
            override val value: String = "Rating"
        }

        data object CommonFappMgc : LogTag {
            override val value: String = "CommonFappMgc"
        }

        data object DialogueReceiver : LogTag {
            override val value: String = "DialogueReceiver"
        }

        data object CrashLogger : LogTag {
            override val value: String = "CrashLogger"
        }

        data object DatabaseMigration : LogTag {
            override val value: String = "DatabaseMigration"
        }

        data object PublicSecurity : LogTag {
            override val value: String = "PublicSecurity"
        }

        data object CacheManager : LogTag {
            override val value: String = "CacheManager"
        }

        data object TrustManager : LogTag {
            override val value: String = "TrustManager"
        }

        /**
         * A plain LogTag object, not a Throwable. It cannot be thrown or named in a catch clause,
         * and its value is just the text "AnyClassCastException".
         */
        data object AnyClassCastException : LogTag {
            override val value: String = "AnyClassCastException"
        }

        /**
         * Same text as LogComponent.RemoteConfig. Nothing in code ties the two, so changing one
         * value leaves the other as it is.
         */
        data object RemoteConfig : LogTag {
            override val value: String = "RemoteConfig"
        }

        data object ImageLoaderLogging : LogTag {
            override val value: String = "ImageLoaderLogging"
        }

        data object MoveChatPageChatViewModel : LogTag {
            override val value: String = "MoveChatPageChatViewModel"
        }

        /**
         * Last LogTag entry. An object added after it joins the sealed set and, like any addition,
         * has to be handled by every exhaustive when over LogTag.
         */
        data object MoveChatRepository : LogTag {
            override val value: String = "MoveChatRepository"
        }
    }

    /**
     * interface which contains values of tags used for logging.
     */
    interface LogComponent{
        /**
         * Abstract, so each entry must override it. Unlike LogTag, this interface is not sealed,
         * so implementations may exist outside this file, and a when over LogComponent needs an
         * else branch. Entries supply value in three ways: a custom getter, a typed property with
         * an initializer, or an initializer whose type is inferred. Each way returns the same
         * fixed string on every read.
         */
        val value : String

        data object AccessDenied: LogComponent{
            /**
             * Getter form: no backing field is stored, and each read returns the same literal.
             * Callers cannot tell this from the initializer form used further down.
             */
            override val value: String
                get() = "AccessDenied"
        }

        data object AppStartUp: LogComponent{
            override val value: String
                get() = "AppStartUp"
        }

        data object AttachmentUploadUDS: LogComponent{
            override val value: String
                get() = "AttachmentUploadUDS"
        }

        data object AppLifeCycleListener: LogComponent{
            override val value: String
                get() = "AppLifeCycleListener"
        }

        data object AttachmentUploadReceiver: LogComponent{
            override val value: String
                get() = "AttachmentUploadReceiver"
        }

        data object AttachmentHelper: LogComponent{
            override val value: String
                get() = "AttachmentHelper"
        }

        /**
         * AttachmentCompressSuccess and AttachmentCompressFailure are separate objects with
         * opposite wording. Nothing links them, so a caller names one of them for each outcome.
         */
        data object AttachmentCompressSuccess: LogComponent{
            override val value: String
                get() = "AttachmentCompressSuccess"
        }

        data object AttachmentCompressFailure: LogComponent{
            override val value: String
                get() = "AttachmentCompressFailure"
        }

        data object AndroidAccess: LogComponent{
            override val value: String
                get() = "AndroidAccess"
        }

        data object ActionActivity: LogComponent{
            override val value: String
                get() = "ActionActivity"
        }

        data object AttachmentID: LogComponent{
            override val value: String
                get() = "AttachmentID"
        }

        data object AttachmentDownload : LogComponent{
            override val value: String
                get() = "AttachmentDownload"

        }

        data object AttachmentDecrypted : LogComponent{
            override val value: String
                get() = "AttachmentDecrypted"
        }

        data object AllSearch : LogComponent{
            override val value: String
                get() = "AllSearch"

        }

        data object Bot : LogComponent {
            override val value: String
                get() = "RefreshUi"

        }

        data object AddData : LogComponent {
            override val value: String
                get() = "AddData"

        }

        data object BotAlertCallBand : LogComponent {
            override val value: String
                get() = "BotAlertCallBand"

        }

        data object AddShortCut : LogComponent {
            override val value: String
                get() = "AddShortCut"

        }

        data object ActiveUserId : LogComponent {
            override val value: String
                get() = "ActiveUserId"

        }

        data object BotVoiceAlertIcons : LogComponent {
            override val value: String
                get() = "BotVoiceAlertIcons"

        }

        data object ApiCallMade : LogComponent {
            override val value: String
                get() = "ApiCallMade"

        }

        data object AutoResendWorker : LogComponent {
            override val value: String
                get() = "AutoResendWorker"

        }

        data object BaseToolBar : LogComponent {
            override val value: String
                get() = "BaseToolBar"

        }

        data object AndroidFullScreenAdjust : LogComponent {
            override val value: String
                get() = "AndroidFullScreenAdjust"

        }

        data object AfterTextChanged : LogComponent {
            override val value: String
                get() = "AfterTextChanged"

        }

        data object BeforeTextChanged : LogComponent {
            override val value: String
                get() = "BeforeTextChanged"

        }

        /**
         * Value is "AvLibrary", not the object name. AVLib.toString() gives "AVLib" while
         * AVLib.value gives "AvLibrary", so text built from the object itself differs from text
         * built from value.
         */
        data object AVLib : LogComponent{
            override val value: String
                get() = "AvLibrary"
        }

        /**
         * The digit is spelled out only in the text: value is "AVTwoPns", while the generated
         * toString still returns "AV2Pns".
         */
        data object AV2Pns : LogComponent{
            override val value: String
                get() = "AVTwoPns"
        }

        /**
         * Same name and text as LogTag.BottomSheet. BottomSheetAdapter just below is an unrelated
         * entry whose value merely starts with the same word.
         */
        data object BottomSheet : LogComponent {
            override val value: String
                get() = "BottomSheet"
        }

        data object BottomSheetAdapter : LogComponent {
            override val value: String
                get() = "BottomSheetAdapter"
        }

        data object BottomNavigation : LogComponent {
            override val value: String
                get() = "BottomNavigation"
        }

        data object BulkInsert : LogComponent {
            override val value: String
                get() = "BulkInsert"
        }

        /**
         * Value is a full phrase, not the object name. The string "BulkInsertException" never
         * appears in value; it comes only from the generated toString.
         */
        data object BulkInsertException : LogComponent {
            override val value: String
                get() = "ExceptionOccuredWhileBulkUpdateMessages"
        }

        data object CFD : LogComponent {
            override val value: String
                get() = "CFD"
        }

        data object Calendar : LogComponent {
            override val value: String
                get() = "Calendar"
        }

        data object CalendarEvent : LogComponent {
            override val value: String
                get() = "CalendarEvent"
        }

        data object CalendarId : LogComponent {
            override val value: String
                get() = "CalendarId"
        }

        data object CalendarSync : LogComponent {
            override val value: String
                get() = "CalendarSync"
        }

        data object CallBandUtil : LogComponent {
            override val value: String
                get() = "CallBandUtil"
        }

        data object CallHandler : LogComponent {
            override val value: String
                get() = "CallHandler"
        }

        data object CallListSize : LogComponent {
            override val value: String
                get() = "CallListSize"
        }

        /**
         * As with AV2Pns, the digit becomes a word in value: "CallServiceVTwo", while toString
         * gives "CallServiceV2".
         */
        data object CallServiceV2 : LogComponent {
            override val value: String
                get() = "CallServiceVTwo"
        }

        data object CalleeId : LogComponent {
            override val value: String
                get() = "CalleeId"
        }

        data object CalleeName : LogComponent {
            override val value: String
                get() = "CalleeName"
        }

        data object CallerId : LogComponent {
            override val value: String
                get() = "CallerId"
        }

        data object CallerName : LogComponent {
            override val value: String
                get() = "CallerName"
        }

        data object CancelAttachmentUpload : LogComponent {
            override val value: String
                get() = "CancelAttachmentUpload"
        }

        data object CancelChat : LogComponent {
            override val value: String
                get() = "CancelChat"
        }

        data object CancelDialog : LogComponent {
            override val value: String
                get() = "CancelDialog"
        }

        data object CancelNotification : LogComponent {
            override val value: String
                get() = "CancelNotification"
        }

        data object ChangeCursorWithoutRefresh : LogComponent {
            override val value: String
                get() = "ChangeCursorWithoutRefresh"
        }

        data object ChannelChatSuggestionViewModel : LogComponent {
            override val value: String
                get() = "ChannelChatSuggestionViewModel"
        }

        data object ChannelId : LogComponent {
            override val value: String
                get() = "ChannelId"
        }

        data object ChannelParticipants : LogComponent {
            override val value: String
                get() = "ChannelParticipants"
        }

        data object ChannelServiceUtil : LogComponent {
            override val value: String
                get() = "ChannelServiceUtil"
        }

        data object ChatActivity : LogComponent {
            override val value: String
                get() = "ChatActivity"
        }

        data object ChatCreation : LogComponent {
            override val value: String
                get() = "ChatCreation"
        }

        /**
         * From here on most entries use an initializer, which stores the string in a backing field
         * set when the object is first used. To callers this behaves exactly like the getter form
         * above.
         */
        data object CheckAndHandleUserNameConfigChange: LogComponent {
            override val value: String = "CheckAndHandleUserNameConfigChange"
        }

        data object ClientSync: LogComponent {
            override val value: String = "ClientSync"
        }

        data object ChatCursorTime: LogComponent {
            override val value: String = "ChatCursorTime"
        }

        data object ClientFailure: LogComponent {
            override val value: String = "ClientFailure"
        }

        data object CliqAccess: LogComponent {
            override val value: String = "CliqAccess"
        }

        data object CliqUserInit: LogComponent {
            override val value: String = "CliqUserInit"
        }

        data object ClipData: LogComponent {
            override val value: String = "ClipData"
        }

        data object ClearCalls: LogComponent {
            override val value: String = "ClearCalls"
        }

        data object ClearFlag: LogComponent {
            override val value: String = "ClearFlag"
        }

        data object ChatHistory: LogComponent {
            override val value: String = "ChatHistory"
        }

        data object ChatHistoryDataSource: LogComponent {
            override val value: String = "ChatHistoryDataSource"
        }

        data object ChatHistoryMessageReceiver: LogComponent {
            override val value: String = "ChatHistoryMessageReceiver"
        }

        data object ChatWindowState: LogComponent {
            override val value: String = "ChatWindowState"
        }

        data object ChatWindowSwipeGesture: LogComponent {
            override val value: String = "ChatWindowSwipeGesture"
        }

        data object ChatWindowVibrate: LogComponent {
            override val value: String = "ChatWindowVibrate"
        }

        data object ChatListInitialized: LogComponent {
            override val value: String = "ChatListInitialized"
        }

        data object ChatServiceUtil: LogComponent {
            override val value: String = "ChatServiceUtil"
        }

        data object ChatId: LogComponent {
            override val value: String = "ChatId"
        }

        data object ChatList: LogComponent {
            override val value: String = "ChatList"
        }

        data object ChatListLog: LogComponent {
            override val value: String = "ChatListLog"
        }

        data object ChatHistoryFragment: LogComponent {
            override val value: String = "ChatHistoryFragment"
        }

        data object CheckAndHandleEncryption: LogComponent {
            override val value: String = "CheckAndHandleEncryption"
        }

        data object ClientConnectInitiated: LogComponent {
            override val value: String = "ClientConnectInitiated"
        }

        data object CollectLatest: LogComponent {
            override val value: String = "CollectLatest"
        }

        data object ClearingDbTimeTaken: LogComponent {
            override val value: String = "ClearingDbTimeTaken"
        }

        data object ClearingFilesTimeTaken: LogComponent {
            override val value: String = "ClearingFilesTimeTaken"
        }

        data object ClearOngoingTableUi: LogComponent {
            override val value: String = "ClearOngoingTableUi"
        }

        data object CommandInsertOperationFailed: LogComponent {
            override val value: String = "CommandInsertOperationFailed"
        }

        /**
         * Value is the five-letter word "Empty", not an empty string. A check such as
         * value.isEmpty() on this entry returns false.
         */
        data object Empty : LogComponent {
            override val value: String = "Empty"
        }

        /**
         * Counterpart of LogTag.Init with the same text. Only the declared type tells the two
         * apart.
         */
        data object Init : LogComponent {
            override val value: String = "Init"
        }

        data object Executed : LogComponent {
            override val value: String = "Executed"
        }

        data object Failed : LogComponent {
            override val value: String = "Failed"
        }

        data object ExternalUser : LogComponent {
            override val value: String = "ExternalUser"
        }

        data object ExternalUserSyncPending : LogComponent {
            override val value: String = "ExternalUserSyncPending"
        }

        /**
         * Mirrors LogTag.RemoteConfig in text only. The two are different types and never compare
         * equal.
         */
        data object RemoteConfig : LogComponent {
            override val value: String = "RemoteConfig"
        }

        data object ExtraText : LogComponent {
            override val value: String = "ExtraText"
        }

        data object EventsData : LogComponent {
            override val value: String = "EventsData"
        }

        data object FeatureDiscoveryPreference : LogComponent {
            override val value: String = "FeatureDiscoveryPreference"
        }

        data object FetchChats : LogComponent {
            override val value: String = "FetchChats"
        }

        data object End : LogComponent {
            override val value: String = "End"
        }

        data object EmptyHome : LogComponent {
            override val value: String = "EmptyHome"
        }

        data object EmptyEmail : LogComponent {
            override val value: String = "EmptyEmail"
        }

        data object Disconnected : LogComponent {
            override val value: String = "Disconnected"
        }

        data object DraftChatList : LogComponent {
            override val value: String = "DraftChatList"
        }

        data object FetchChannelParticipants : LogComponent {
            override val value: String = "FetchChannelParticipants"
        }

        data object DynamicModule : LogComponent {
            override val value: String = "DynamicModule"
        }

        data object EmptyResponse : LogComponent {
            override val value: String = "EmptyResponse"
        }

        data object DownloadFailed : LogComponent {
            override val value: String = "DownloadFailed"
        }

        data object DownloadCharts : LogComponent {
            override val value: String = "DownloadCharts"
        }

        /**
         * EncryptionAdminEnforced through EncryptionTaskManager are independent labels. Entries
         * such as EncryptionEnabled carry no flag or state, only their name as text.
         */
        data object EncryptionAdminEnforced : LogComponent {
            override val value: String = "EncryptionAdminEnforced"
        }

        data object EncryptionLog : LogComponent {
            override val value: String = "EncryptionLog"
        }

        data object EncryptionEnabled : LogComponent {
            override val value: String = "EncryptionEnabled"
        }

        data object EncryptionManuallySelected : LogComponent {
            override val value: String = "EncryptionManuallySelected"
        }

        data object FSTime : LogComponent {
            override val value: String = "FSTime"
        }

        data object EncryptionStateUpdated : LogComponent {
            override val value: String = "EncryptionStateUpdated"
        }

        data object EncryptionSwitch : LogComponent {
            override val value: String = "EncryptionSwitch"
        }

        data object EncryptionSwitchViewModel : LogComponent {
            override val value: String = "EncryptionSwitchViewModel"
        }

        data object EncryptionTaskManager : LogComponent {
            override val value: String = "EncryptionTaskManager"
        }

        data object FetchNavTabs : LogComponent {
            override val value: String = "FetchNavTabs"
        }

        // Initialization Components
        data object App : LogComponent {
            /**
             * Same text as LogTag.App. Which of the two is used depends on the type the receiving
             * code expects.
             */
            override val value: String = "App"
        }

        data object AppInitialization : LogComponent {
            /**
             * Value "AppOpenInitialization" is longer than the object name. toString gives
             * "AppInitialization", so the two strings differ.
             */
            override val value: String = "AppOpenInitialization"
        }

        data object AppEntry : LogComponent {
            override val value: String = "AppEntry"
        }

        data object GetInstance : LogComponent {
            override val value: String = "GetInstance"
        }

        data object GetMentionUtil : LogComponent {
            override val value: String = "GetMentionUtil"
        }

        data object SetAsOEM : LogComponent {
            override val value: String = "SetAsOEM"
        }

        data object SetOrg : LogComponent {
            override val value: String = "SetOrg"
        }

        data object IsNetworkAvail : LogComponent {
            override val value: String = "IsNetworkAvail"
        }

        data object CallBack : LogComponent {
            override val value: String = "CallBack"
        }

        data object SetChatPrivacy : LogComponent {
            /**
             * Value starts with a lower-case letter, "setChatPrivacy", unlike the object name
             * SetChatPrivacy. Case-sensitive comparisons against the name therefore fail.
             */
            override val value: String = "setChatPrivacy"
        }

        data object SaveAppFolder : LogComponent {
            override val value: String = "SaveAppFolder"
        }

        data object ChangeOrg : LogComponent {
            override val value: String = "ChangeOrg"
        }

        data object GetOrgOrNetworkName : LogComponent {
            override val value: String = "GetOrgOrNetworkName"
        }

        data object SetGroupContactPic : LogComponent {
            override val value: String = "SetGroupContactPic"
        }

        data object LastSeenPrivacy : LogComponent {
            override val value: String = "LastSeenPrivacy"
        }

        // Data Layer Components
        data object Users : LogComponent {
            override val value: String = "Users"
        }

        data object Chats : LogComponent {
            override val value: String = "Chats"
        }

        /**
         * Third entry with the text "Channels" across the two interfaces, counting
         * LogTag.Channels. Each is still a distinct type for equality.
         */
        data object Channels : LogComponent {
            override val value: String = "Channels"
        }

        data object DavOrFileManager : LogComponent {
            override val value: String = "DavOrFileManager"
        }

        data object Transfer : LogComponent {
            override val value: String = "Transfer"
        }

        data object DeltaRequest : LogComponent {
            override val value: String = "DeltaRequest"
        }

        // File Operations
        data object HandlePreviewImage : LogComponent {
            override val value: String = "HandlePreviewImage"
        }

        data object FileExtension : LogComponent {
            override val value: String = "FileExtension"
        }

        data object FileCreate : LogComponent {
            override val value: String = "FileCreate"
        }

        data object FileDownload : LogComponent {
            override val value: String = "FileDownload"
        }

        data object FileNotExist : LogComponent {
            /**
             * Value "FileDownloadDoesntExist" adds words not in the object name FileNotExist, so
             * only value yields that text.
             */
            override val value: String = "FileDownloadDoesntExist"
        }

        data object FileUploadShare : LogComponent {
            override val value: String = "FileUploadShare"
        }

        data object FilePreview : LogComponent {
            override val value: String = "FilePreview"
        }

        data object FileName : LogComponent {
            override val value: String = "FileName"
        }

        // Message Operations
        data object ForwardActivity : LogComponent {
            override val value: String = "ForwardActivity"
        }

        data object DeleteMessage : LogComponent {
            override val value: String = "DeleteMessage"
        }

        data object PinMessage : LogComponent {
            override val value: String = "PinMessage"
        }

        data object StarMessage : LogComponent {
            override val value: String = "StarMessage"
        }

        data object FavoriteMessageView : LogComponent {
            override val value: String = "FavoriteMessageView"
        }

        data object Reaction : LogComponent {
            override val value: String = "Reaction"
        }

        data object MentionSetSpan : LogComponent {
            override val value: String = "MentionSetSpan"
        }

        // Form Operations
        data object FormSubmit : LogComponent {
            override val value: String = "FormSubmit"
        }

        data object FormSubmitID : LogComponent {
            override val value: String = "FormSubmitID"
        }

        data object FormID : LogComponent {
            override val value: String = "FormID"
        }

        // Call Operations
        data object CallService : LogComponent {
            override val value: String = "CallService"
        }

        data object CallState : LogComponent {
            override val value: String = "CallState"
        }

        data object CallAction : LogComponent {
            override val value: String = "CallAction"
        }

        data object CallSignaling : LogComponent {
            override val value: String = "CallSignaling"
        }

        data object ServiceCallNotify : LogComponent {
            override val value: String = "ServiceCallNotify"
        }

        data object NotifyCallKind : LogComponent {
            override val value: String = "NotifyCallKind"
        }

        data object FetchOngoingCalls : LogComponent {
            override val value: String = "FetchOngoingCalls"
        }

        data object VoiceCallAction : LogComponent {
            override val value: String = "VoiceCallAction"
        }

        data object VideoCallAction : LogComponent {
            override val value: String = "VideoCallAction"
        }

        data object CallDuration : LogComponent {
            override val value: String = "CallDuration"
        }

        data object CallResponseCheck : LogComponent {
            override val value: String = "CallResponseCheck"
        }

        data object CheckSystemAlert : LogComponent {
            override val value: String = "CheckSystemAlert"
        }

        data object HandleOutGoingCallAction : LogComponent {
            /**
             * Value "HandleOutGoingCallAndOutGoingCall" differs from the object name. toString
             * returns "HandleOutGoingCallAction" instead.
             */
            override val value: String = "HandleOutGoingCallAndOutGoingCall"
        }

        // App State & Lifecycle
        data object MainActivity : LogComponent {
            override val value: String = "MainActivity"
        }

        data object Lifecycle : LogComponent {
            override val value: String = "Lifecycle"
        }

        data object BaseApp : LogComponent {
            override val value: String = "BaseApp"
        }

        data object AppRegister : LogComponent {
            override val value: String = "AppRegister"
        }

        data object UserStatus : LogComponent {
            override val value: String = "UserStatus"
        }

        data object AppProperties : LogComponent {
            override val value: String = "AppProperties"
        }

        data object HandleMute : LogComponent {
            override val value: String = "HandleMute"
        }

        data object SharedPreference : LogComponent {
            override val value: String = "SharedPreference"
        }

        // Network & API
        data object API : LogComponent {
            override val value: String = "API"
        }

        data object UpdateCurrentUser : LogComponent {
            override val value: String = "UpdateCurrentUser"
        }

        data object AddMember : LogComponent {
            override val value: String = "AddMember"
        }

        data object Add : LogComponent {
            override val value: String = "Add"
        }

        data object AliasPictureSet : LogComponent {
            override val value: String = "AliasPictureSet"
        }

        data object UserNetworkRetrieve : LogComponent {
            override val value: String = "UserNetworkRetrieve"
        }

        data object UpdateAliasIsMute : LogComponent {
            /**
             * Value begins lower-case, "updateAliasIsMute". This entry and the next two keep a
             * lower-case first letter in value while their object names start upper-case.
             */
            override val value: String = "updateAliasIsMute"
        }

        data object SaveUserNetWork : LogComponent {
            /**
             * Value is "saveUserNetWork" with a lower-case s. toString gives "SaveUserNetWork".
             */
            override val value: String = "saveUserNetWork"
        }

        data object GetUserNetwork : LogComponent {
            /**
             * Value is "getUserNetwork". Compared with the object name GetUserNetwork, only the
             * first letter's case differs.
             */
            override val value: String = "getUserNetwork"
        }

        data object ZuidsUsers : LogComponent {
            override val value: String = "ZuidsUsers"
        }

        data object FetchUsersFromDb : LogComponent {
            override val value: String = "FetchUsersFromDb"
        }

        data object ChatNetwork : LogComponent {
            override val value: String = "ChatNetwork"
        }

        data object UsersChatMessage : LogComponent {
            override val value: String = "UsersChatMessage"
        }

        data object MessageCursor : LogComponent {
            override val value: String = "MessageCursor"
        }

        data object GetMessages : LogComponent {
            override val value: String = "GetMessages"
        }

        // UI Components
        data object SearchFilter : LogComponent {
            override val value: String = "SearchFilter"
        }

        data object TypingIndicator : LogComponent {
            override val value: String = "TypingIndicator"
        }

        data object UploadFile : LogComponent {
            override val value: String = "UploadFile"
        }

        data object DeleteLinkPreview : LogComponent {
            override val value: String = "DeleteLinkPreview"
        }

        data object SendMessage : LogComponent {
            override val value: String = "SendMessage"
        }

        data object FullImageView : LogComponent {
            override val value: String = "FullImageView"
        }

        // Giphy Operations
        data object GiphySearch : LogComponent {
            override val value: String = "GiphySearch"
        }

        // User Status & Presence
        data object ProfileImage : LogComponent {
            override val value: String = "ProfileImage"
        }

        /**
         * Shares its simple name with Android's View class. In a file that imports both, refer to
         * this entry as LogComponent.View to keep the two apart.
         */
        data object View : LogComponent {
            override val value: String = "View"
        }

        data object LongPress : LogComponent {
            override val value: String = "LongPress"
        }

        // Real-time Communication
        data object SSE : LogComponent {
            override val value: String = "SSE"
        }

        data object ChatEvent : LogComponent {
            override val value: String = "ChatEvent"
        }

        data object UpdateMessage : LogComponent {
            override val value: String = "UpdateMessage"
        }

        data object UpdateMessageReactionStatus : LogComponent {
            override val value: String = "UpdateMessageReactionStatus"
        }

        data object BasicTextChange : LogComponent {
            override val value: String = "BasicTextChange"
        }

        data object ConversationMutated : LogComponent {
            override val value: String = "ConversationMutated"
        }

        data object BasicChatNavigation : LogComponent {
            override val value: String = "BasicChatNavigation"
        }

        data object BasicChatInitialization : LogComponent {
            override val value: String = "BasicChatInitialization"
        }

        data object BasicChatBeforeMessageFetch : LogComponent {
            override val value: String = "BasicChatBeforeMessageFetch"
        }

        data object BasicChatMessageFetch : LogComponent {
            override val value: String = "BasicChatMessageFetch"
        }

        data object BasicChatAfterMessageFetch : LogComponent {
            override val value: String = "BasicChatAfterMessageFetch"
        }

        data object MessageReadStatus : LogComponent {
            override val value: String = "MessageReadStatus"
        }

        // Contacts & Operations
        data object Task : LogComponent {
            override val value: String = "Task"
        }

        /**
         * Same text as LogTag.Contacts. The singular Contact entry below is a separate object with
         * value "Contact".
         */
        data object Contacts : LogComponent {
            override val value: String = "Contacts"
        }

        data object Content : LogComponent {
            override val value: String = "Content"
        }

        // Cache & Storage
        data object Fc : LogComponent {
            /**
             * Value is upper-case "FC" while the object name is Fc. A case-sensitive test of value
             * == "Fc" is false.
             */
            override val value: String = "FC"
        }

        data object LastSeen : LogComponent {
            override val value: String = "LastSeen"
        }

        data object Put : LogComponent {
            override val value: String = "Put"
        }

        /**
         * A plain LogComponent object, not kotlin.Error. Writing LogComponent.Error keeps it
         * distinct wherever the standard Error type is also in use.
         */
        data object Error : LogComponent {
            override val value: String = "Error"
        }

        // UI Elements
        data object MenuData : LogComponent {
            override val value: String = "MenuData"
        }

        data object TimeZone : LogComponent {
            override val value: String = "TimeZone"
        }

        data object UpdateMessagedBy : LogComponent {
            override val value: String = "UpdateMessagedBy"
        }

        data object BubbleText : LogComponent {
            override val value: String = "BubbleText"
        }

        data object UnCategorized : LogComponent {
            /**
             * Value "Uncategorised" differs from the object name UnCategorized in both letter case
             * and spelling, so value and toString never match.
             */
            override val value: String = "Uncategorised"
        }

        data object StreamUid : LogComponent {
            override val value: String = "StreamUid"
        }

        data object UidIfPresent : LogComponent {
            override val value: String = "UidIfPresent"
        }

        data object ChatService : LogComponent {
            override val value: String = "ChatService"
        }

        data object UserInfo : LogComponent {
            override val value: String = "UserInfo"
        }

        data object LastMessage : LogComponent {
            override val value: String = "LastMessage"
        }

        data object ShowDebounce : LogComponent {
            override val value: String = "ShowDebounce"
        }

        data object RecLFT : LogComponent {
            override val value: String = "RecLFT"
        }

        data object GetContacts : LogComponent {
            override val value: String = "GetContacts"
        }

        data object GetLastSeen : LogComponent {
            override val value: String = "GetLastSeen"
        }

        data object UserStatusAPI : LogComponent {
            override val value: String = "UserStatusAPI"
        }

        data object GetUsers : LogComponent {
            override val value: String = "GetUsers"
        }

        data object FromTime : LogComponent {
            override val value: String = "FromTime"
        }

        data object GetCursor : LogComponent {
            override val value: String = "GetCursor"
        }

        data object InstantTimeStamp : LogComponent {
            override val value: String = "InstantTimeStamp"
        }

        /**
         * Content_InstantTimeStamp keeps its underscore in value. It and InstantTimeStamp just
         * above are distinct entries with distinct text.
         */
        data object Content_InstantTimeStamp : LogComponent {
            override val value: String = "Content_InstantTimeStamp"
        }

        data object IsDestination : LogComponent {
            override val value: String = "IsDestination"
        }

        data object ParseRequestBody : LogComponent {
            override val value: String = "ParseRequestBody"
        }

        data object ObjectValues : LogComponent {
            override val value: String = "ObjectValues"
        }

        data object Permissions : LogComponent {
            override val value: String = "Permissions"
        }

        data object SystemReadTime : LogComponent {
            override val value: String = "SystemReadTime"
        }

        data object ReadStatusWithTime : LogComponent {
            override val value: String = "ReadStatusWithTime"
        }

        data object Compare : LogComponent {
            override val value: String = "Compare"
        }

        data object MessageAction : LogComponent {
            override val value: String = "MessageAction"
        }

        data object GetOrgName : LogComponent {
            override val value: String = "GetOrgName"
        }

        data object GlideInterceptor : LogComponent {
            override val value: String = "GlideInterceptor"
        }

        data object GlideImageLoad : LogComponent {
            override val value: String = "GlideImageLoad"
        }

        data object GettingBitmap : LogComponent {
            override val value: String = "GettingBitmap"
        }

        data object AvatarUrlServer : LogComponent {
            override val value: String = "AvatarUrlServer"
        }

        data object Mentions : LogComponent {
            override val value: String = "Mentions"
        }

        data object Population : LogComponent {
            override val value: String = "Population"
        }

        data object MessageExpiry : LogComponent {
            override val value: String = "MessageExpiry"
        }

        data object EmailIdQuery : LogComponent {
            override val value: String = "EmailIdQuery"
        }

        data object MyEvents : LogComponent {
            override val value: String = "MyEvents"
        }

        data object AutoDownloadConfiguration : LogComponent {
            override val value: String = "AutoDownloadConfiguration"
        }

        data object Users_Paylaod_List_User : LogComponent {
            override val value: String = "Users_Paylaod_List_User"
        }

        data object ReplyObject : LogComponent {
            override val value: String = "ReplyObject"
        }

        data object ZPUserIds : LogComponent {
            override val value: String = "ZPUserIds"
        }

        data object FetchRemote : LogComponent {
            override val value: String = "FetchRemote"
        }

        data object FetchThreadChats : LogComponent {
            override val value: String = "FetchThreadChats"
        }

        data object FetchPinChats : LogComponent {
            override val value: String = "FetchPinChats"
        }

        data object Final : LogComponent {
            override val value: String = "Final"
        }

        data object FetchToken : LogComponent {
            override val value: String = "FetchToken"
        }

        data object FetchTranscript : LogComponent {
            override val value: String = "FetchTranscript"
        }

        /**
         * TimeStampEntry and TimeStampExit are independent objects. Neither records a time; each
         * only supplies its name as text.
         */
        data object TimeStampEntry : LogComponent {
            override val value: String = "TimeStampEntry"
        }

        data object TimeStampExit : LogComponent {
            override val value: String = "TimeStampExit"
        }

        data object SortSingleChat : LogComponent {
            override val value: String = "SortSingleChat"
        }

        data object DeltaTimeStamp : LogComponent {
            override val value: String = "DeltaTimeStamp"
        }

        data object MessageIds : LogComponent {
            override val value: String = "MessageIds"
        }

        data object GetChat : LogComponent {
            override val value: String = "GetChat"
        }

        data object ContactUtil : LogComponent {
            override val value: String = "ContactUtil"
        }

        data object ChannelName : LogComponent {
            override val value: String = "ChannelName"
        }

        data object AsConversationTask : LogComponent {
            override val value: String = "AsConversationTask"
        }

        data object CloneAccount : LogComponent {
            override val value: String = "CloneAccount"
        }

        data object FetchConversation : LogComponent {
            override val value: String = "FetchConversation"
        }

        /**
         * TZone and TimeZone are two entries with different values, "TZone" and "TimeZone", so
         * they never compare equal by type or by text.
         */
        data object TZone : LogComponent {
            override val value: String = "TZone"
        }

        data object AddGroupMember : LogComponent {
            override val value: String = "AddGroupMember"
        }

        data object FetchUpdatesInfinitly : LogComponent {
            override val value: String = "FetchUpdatesInfinitly"
        }

        data object LastMesageSent : LogComponent {
            override val value: String = "LastMesageSent"
        }

        data object SearchQuery : LogComponent {
            override val value: String = "SearchQuery"
        }

        data object JDetails : LogComponent {
            override val value: String = "JDetails"
        }

        data object GetOrg : LogComponent {
            override val value: String = "GetOrg"
        }

        data object DeltaOrderID : LogComponent {
            override val value: String = "DeltaOrderID"
        }

        data object HttpClient : LogComponent {
            override val value: String = "HttpClient"
        }

        data object LastUpdatedOn : LogComponent {
            override val value: String = "LastUpdatedOn"
        }

        data object ErroredOut : LogComponent {
            override val value: String = "ErroredOut"
        }

        data object ContactService : LogComponent {
            override val value: String = "ContactService"
        }

        data object HideChatStatus : LogComponent {
            override val value: String = "HideChatStatus"
        }

        data object GetTimeZoneTask : LogComponent {
            override val value: String = "GetTimeZoneTask"
        }

        data object HomeViewModel : LogComponent {
            override val value: String = "HomeViewModel"
        }

        data object OldBaseUrl : LogComponent {
            override val value: String = "OldBaseUrl"
        }

        data object Downloading : LogComponent {
            override val value: String = "Downloading"
        }

        data object Cleaning : LogComponent {
            override val value: String = "Cleaning"
        }

        data object Preview : LogComponent {
            override val value: String = "Preview"
        }

        data object UserNetWorkInfo : LogComponent {
            override val value: String = "UserNetWorkInfo"
        }

        data object TrustedDomain : LogComponent {
            override val value: String = "TrustedDomain"
        }

        data object SettingsViewModel : LogComponent {
            override val value: String = "SettingsViewModel"
        }

        data object DeleteExpiredMessage : LogComponent {
            override val value: String = "DeleteExpiredMessage"
        }

        data object IsConversationActive : LogComponent {
            override val value: String = "IsConversationActive"
        }

        data object SearchFilterTap : LogComponent {
            override val value: String = "SearchFilterTap"
        }

        data object UpdatePresence : LogComponent {
            override val value: String = "UpdatePresence"
        }

        data object CrashLogs : LogComponent {
            override val value: String = "CrashLogs"
        }

        data object UserScope : LogComponent {
            override val value: String = "UserScope"
        }

        data object XmppAlreadyInit : LogComponent {
            override val value: String = "XmppAlreadyInit"
        }

        data object Xmpp : LogComponent {
            override val value: String = "Xmpp"
        }

        data object FilePath : LogComponent {
            override val value: String = "FilePath"
        }

        data object BasicChatForwardJid : LogComponent {
            override val value: String = "BasicChatForwardJid"
        }

        data object BasicChatReplace : LogComponent {
            override val value: String = "BasicChatReplace"
        }

        data object BasicChatForwardCursor : LogComponent {
            override val value: String = "BasicChatForwardCursor"
        }

        data object BasicChatUpdateMessageForwardStatus : LogComponent {
            override val value: String = "BasicChatUpdateMessageForwardStatus"
        }

        data object BasicChatRedirectToChat : LogComponent {
            override val value: String = "BasicChatRedirectToChat"
        }

        data object SearchFilterUtilGet : LogComponent {
            override val value: String = "SearchFilterUtilGet"
        }

        data object SearchEmptyList : LogComponent {
            override val value: String = "SearchEmptyList"
        }

        data object AddonFilter : LogComponent {
            override val value: String = "AddonFilter"
        }

        data object AddMemberScreen : LogComponent {
            override val value: String = "AddMemberScreen"
        }

        data object InitializeStatus : LogComponent {
            override val value: String = "InitializeStatus"
        }

        data object DbUpdate : LogComponent {
            override val value: String = "DbUpdate"
        }

        data object Contact : LogComponent {
            override val value: String = "Contact"
        }

        data object CreationStatus : LogComponent {
            override val value: String = "CreationStatus"
        }

        data object Receiver : LogComponent {
            override val value: String = "Receiver"
        }

        data object DirectlyStartMobile : LogComponent {
            override val value: String = "DirectlyStartMobile"
        }

        data object UniqueId : LogComponent {
            override val value: String = "UniqueId"
        }

        data object GlobalSearchRepoImpl : LogComponent {
            override val value: String = "GlobalSearchRepoImpl"
        }

        data object GotBitmap : LogComponent {
            override val value: String = "GotBitmap"
        }

        data object GotBitmapThumbnail : LogComponent {
            override val value: String = "GotBitmapThumbnail"
        }

        data object HCP : LogComponent {
            override val value: String = "HCP"
        }

        data object HamburgerDotVisible : LogComponent {
            override val value: String = "HamburgerDotVisible"
        }

        data object HandleChannelParticipants : LogComponent {
            override val value: String = "HandleChannelParticipants"
        }

        data object HandleChat : LogComponent {
            override val value: String = "HandleChat"
        }

        data object HandleCommand : LogComponent {
            override val value: String = "HandleCommand"
        }

        data object HandleMentions : LogComponent {
            override val value: String = "HandleMentions"
        }

        data object HandleMessageUpdate : LogComponent {
            override val value: String = "HandleMessageUpdate"
        }

        data object HandleOngoingMeetings : LogComponent {
            override val value: String = "HandleOngoingMeetings"
        }

        data object HandlePush : LogComponent {
            override val value: String = "HandlePush"
        }

        data object HandleSearch : LogComponent {
            override val value: String = "HandleSearch"
        }

        data object HandleSmiley : LogComponent {
            override val value: String = "HandleSmiley"
        }

        data object HandleSuggestion : LogComponent {
            override val value: String = "HandleSuggestion"
        }

        data object HasFocus : LogComponent {
            override val value: String = "HasFocus"
        }

        data object HasStop : LogComponent {
            override val value: String = "HasStop"
        }

        data object HashCode : LogComponent {
            override val value: String = "HashCode"
        }

        data object HistoryDbUpdate : LogComponent {
            override val value: String = "HistoryDbUpdate"
        }

        data object HistoryEmpty : LogComponent {
            override val value: String = "HistoryEmpty"
        }

        data object HistoryFlow : LogComponent {
            override val value: String = "HistoryFlow"
        }

        data object HistoryInsert : LogComponent {
            override val value: String = "HistoryInsert"
        }

        data object HistoryUnreadClearedInGCM : LogComponent {
            override val value: String = "HistoryUnreadClearedInGCM"
        }

        data object Hold : LogComponent {
            override val value: String = "Hold"
        }

        data object IAMDataNotFound : LogComponent {
            override val value: String = "IAMDataNotFound"
        }

        data object Id : LogComponent {
            override val value: String = "Id"
        }

        data object InAppRating : LogComponent {
            override val value: String = "InAppRating"
        }

        data object InProgress : LogComponent {
            override val value: String = "InProgress"
        }

        data object IncomingBotAlertReceived : LogComponent {
            override val value: String = "IncomingBotAlertReceived"
        }

        data object IncomingCallReceived : LogComponent {
            override val value: String = "IncomingCallReceived"
        }

        data object InflateCallBand : LogComponent {
            override val value: String = "InflateCallBand"
        }

        data object InflateMeetingCallBand : LogComponent {
            override val value: String = "InflateMeetingCallBand"
        }

        data object InflatedTime : LogComponent {
            override val value: String = "InflatedTime"
        }

        data object InitChatData : LogComponent {
            override val value: String = "InitChatData"
        }

        data object InitChatView : LogComponent {
            override val value: String = "InitChatView"
        }

        data object InitRecyclerView : LogComponent {
            override val value: String = "InitRecyclerView"
        }

        data object Initial : LogComponent {
            override val value: String = "Initial"
        }

        data object InitializeChatData : LogComponent {
            override val value: String = "InitializeChatData"
        }

        data object Initiated : LogComponent {
            override val value: String = "Initiated"
        }

        data object Insert : LogComponent {
            override val value: String = "Insert"
        }

        data object InsertHistory : LogComponent {
            override val value: String = "InsertHistory"
        }

        data object InsertOrUpdate : LogComponent {
            override val value: String = "InsertOrUpdate"
        }

        data object InsertOrUpdateMessage : LogComponent {
            override val value: String = "InsertOrUpdateMessage"
        }

        data object InsertOrUpdateThreadMessage : LogComponent {
            override val value: String = "InsertOrUpdateThreadMessage"
        }

        data object InsertPushNotification : LogComponent {
            override val value: String = "InsertPushNotification"
        }

        data object InsertReactionNotification : LogComponent {
            override val value: String = "InsertReactionNotification"
        }

        data object InstallReferrerService : LogComponent {
            override val value: String = "InstallReferrerService"
        }

        data object Interrupt : LogComponent {
            override val value: String = "Interrupt"
        }

        data object InvalidateSync : LogComponent {
            override val value: String = "InvalidateSync"
        }

        data object IsApiSuccess : LogComponent {
            override val value: String = "IsApiSuccess"
        }

        data object IsNotificationExist : LogComponent {
            override val value: String = "IsNotificationExist"
        }

        data object IsRunning : LogComponent {
            /**
             * Value "InitialIsRunning" prepends a word to the object name. toString still returns
             * "IsRunning".
             */
            override val value: String = "InitialIsRunning"
        }

        data object IsSuccess : LogComponent {
            override val value: String = "IsSuccess"
        }

        data object IsSync : LogComponent {
            override val value: String = "IsSync"
        }

        data object IsWMSCompressionEnabled : LogComponent {
            /**
             * Value starts lower-case, "isWMSCompressionEnabled". The entry holds no boolean; it
             * is a label only.
             */
            override val value: String = "isWMSCompressionEnabled"
        }

        data object Issue : LogComponent {
            override val value: String = "Issue"
        }

        data object JoinChat : LogComponent {
            override val value: String = "JoinChat"
        }

        data object Launch : LogComponent  {
            /**
             * Inferred form: the value type is taken from the string literal as String, which
             * still satisfies the String property of the interface. Entries from here to
             * PresenceKey follow this style.
             */
            override val value = "Launch"
        }

        data object CliqConfig : LogComponent {
            override val value = "CliqConfig"
        }

        data object ThreadUnavailable : LogComponent {
            override val value = "ThreadUnavailable"
        }

        data object ThreadKey : LogComponent {
            override val value = "ThreadKey"
        }

        data object ThreadAlreadyAvailable : LogComponent {
            override val value = "ThreadAlreadyAvailable"
        }

        data object ThreadTime : LogComponent {
            override val value = "ThreadTime"
        }

        data object OriginalBounds : LogComponent {
            override val value = "OriginalBounds"
        }

        data object SkipSmallWmsSize : LogComponent {
            override val value = "SkipSmallWmsSize"
        }

        data object ScaledWms : LogComponent {
            override val value = "ScaledWms"
        }

        data object GifPosition : LogComponent {
            override val value = "GifPosition"
        }

        data object ThumbnailProcessor : LogComponent {
            override val value = "ThumbnailProcessor"
        }

        data object ValidExtVideo : LogComponent {
            override val value = "ValidExtVideo"
        }

        data object ValidExtVideoFailed : LogComponent {
            override val value = "ValidExtVideoFailed"
        }

        data object GifSelInfo : LogComponent {
            override val value = "GifSelInfo"
        }

        /**
         * WMS_SCALED and ScaledWms are different objects with different text, as are
         * WMS_WITHOUT_SCALING and SkipSmallWmsSize. These values keep the underscores and upper
         * case of their names.
         */
        data object WMS_SCALED : LogComponent {
            override val value = "WMS_SCALED"
        }

        data object FrameCount : LogComponent {
            override val value = "FrameCount"
        }

        data object WMS_WITHOUT_SCALING : LogComponent {
            override val value = "WMS_WITHOUT_SCALING"
        }

        data object WMS_CREATION : LogComponent {
            override val value = "WMS_CREATION"
        }

        data object Instruction : LogComponent {
            override val value = "Instruction"
        }

        data object RegularMode : LogComponent {
            override val value = "RegularMode"
        }

        data object OverlayConfigs : LogComponent {
            override val value = "OverlayConfigs"
        }

        data object BitmapSequenceContentSurface : LogComponent {
            override val value = "BitmapSequenceContentSurface"
        }

        data object LoadAndCurrentUser : LogComponent {
            override val value = "LoadAndCurrentUser"
        }

        data object LoadAllChats : LogComponent {
            override val value = "LoadAllChats"
        }

        data object LoadUnreadChats : LogComponent {
            override val value = "LoadUnreadChats"
        }

        data object MegaphoneChats : LogComponent {
            override val value = "MegaphoneChats"
        }

        data object SyncId : LogComponent {
            override val value = "SyncId"
        }

        data object SkipResetWms : LogComponent {
            override val value = "SkipResetWms"
        }

        data object SkipSeenOptionsMini : LogComponent {
            override val value = "SkipSeenOptionsMini"
        }

        data object APPINBG : LogComponent {
            override val value = "APPINBG"
        }

        data object APPNFG : LogComponent {
            override val value = "APPNFG"
        }

        data object LoadChat : LogComponent {
            override val value = "LoadChat"
        }

        data object Outcome : LogComponent {
            override val value = "Outcome"
        }

        data object DefaultUi : LogComponent {
            override val value = "DefaultUi"
        }

        data object TabType : LogComponent {
            override val value = "TabType"
        }

        data object ClearAnyPendingCleanupDue : LogComponent {
            override val value = "ClearAnyPendingCleanupDue"
        }

        data object AlreadyVisible : LogComponent {
            override val value = "AlreadyVisible"
        }

        data object LeftMessageVisible : LogComponent {
            override val value = "LeftMessageVisible"
        }

        data object NoSlot : LogComponent {
            override val value = "NoSlot"
        }

        data object IndexPathOf : LogComponent {
            override val value = "IndexPathOf"
        }

        data object ChatScrollReAdjust : LogComponent {
            override val value = "ChatScrollReAdjust"
        }

        data object AppBrandingConfig : LogComponent {
            override val value = "AppBrandingConfig"
        }

        data object ReAdjustScroll : LogComponent {
            override val value = "ReAdjustScroll"
        }

        data object ReAdjustScrollNotNeeded : LogComponent {
            override val value = "ReAdjustScrollNotNeeded"
        }

        data object ReAdjustScrollCalled : LogComponent {
            override val value = "ReAdjustScrollCalled"
        }

        data object UpdateBottomSpacer : LogComponent {
            override val value = "UpdateBottomSpacer"
        }

        data object BottomHeightNone : LogComponent {
            override val value = "BottomHeightNone"
        }

        data object UnreadProcessedChatsRow : LogComponent {
            override val value = "UnreadProcessedChatsRow"
        }

        data object ProfileIconsClicked : LogComponent {
            override val value = "ProfileIconsClicked"
        }

        data object EssentialCallSettings : LogComponent {
            override val value = "EssentialCallSettings"
        }

        data object Logout : LogComponent {
            override val value = "Logout"
        }

        data object HamburgerMenu : LogComponent {
            override val value = "HamburgerMenu"
        }

        data object DeviceId : LogComponent {
            override val value = "DeviceId"
        }

        data object WTFactory : LogComponent {
            override val value = "WTFactory"
        }

        data object WmsNotReset : LogComponent {
            override val value = "WmsNotReset"
        }

        /**
         * WmsReset, WmsNotReset and NotReset are three separate entries. A branch on one does not
         * match the others, even though two of them share the words "Not" and "Reset".
         */
        data object WmsReset : LogComponent {
            override val value = "WmsReset"
        }

        data object WMSentity : LogComponent {
            override val value = "WMSentity"
        }

        data object Consume : LogComponent {
            override val value = "Consume"
        }

        data object NumberFormatter : LogComponent {
            override val value = "NumberFormatter"
        }

        data object Soft : LogComponent {
            override val value = "Soft"
        }

        data object NotReset : LogComponent {
            override val value = "NotReset"
        }

        data object BubbleMenuHandler : LogComponent {
            override val value = "BubbleMenuHandler"
        }

        data object MessageStatus : LogComponent {
            override val value = "MessageStatus"
        }

        data object BBVHDownload : LogComponent {
            override val value = "BBVHDownload"
        }

        data object BBVHUpload : LogComponent {
            override val value = "BBVHUpload"
        }

        data object BBVHReply : LogComponent {
            override val value = "BBVHReply"
        }

        data object SMBBGPY : LogComponent {
            override val value = "SMBBGPY"
        }

        data object AFileSystemWatcher : LogComponent {
            override val value = "AFileSystemWatcher"
        }

        data object MediaCreatedWithFailedId : LogComponent {
            override val value = "MediaCreatedWithFailedId"
        }

        data object IndexAvailable : LogComponent {
            override val value = "IndexAvailable"
        }

        data object ListGestureIssueDebug : LogComponent {
            override val value = "ListGestureIssueDebug"
        }

        data object ListEmptyViewHolderCreated : LogComponent {
            /**
             * Value "ListEmptyViewHolderAlreadyCreated" adds a word to the object name. toString
             * returns "ListEmptyViewHolderCreated".
             */
            override val value = "ListEmptyViewHolderAlreadyCreated"
        }

        data object FocusImplementation : LogComponent {
            override val value = "FocusImplementation"
        }

        data object IsEnablingRing : LogComponent {
            override val value = "IsEnablingRing"
        }

        data object AudioMeetingHandling : LogComponent {
            override val value = "AudioMeetingHandling"
        }

        data object LiveNotification : LogComponent {
            override val value = "LiveNotification"
        }

        data object Limit : LogComponent {
            override val value = "Limit"
        }

        data object LoadUserImage : LogComponent {
            override val value = "LoadUserImage"
        }

        data object LoadUserBlurImage : LogComponent {
            override val value = "LoadUserBlurImage"
        }

        data object LoadVideo : LogComponent {
            override val value = "LoadVideo"
        }

        data object Length : LogComponent {
            override val value = "Length"
        }

        data object LockWmsFromConnecting : LogComponent {
            override val value = "LockWmsFromConnecting"
        }

        data object Lost : LogComponent {
            override val value = "Lost"
        }

        data object MType : LogComponent {
            override val value = "MType"
        }

        data object MainActivityViewModel : LogComponent {
            override val value = "MainActivityViewModel"
        }

        data object MarkAsSeen : LogComponent {
            override val value = "MarkAsSeen"
        }

        data object MediaTransformer : LogComponent {
            override val value = "MediaTransformer"
        }

        data object MeetingController : LogComponent {
            override val value = "MeetingController"
        }

        data object MeetingDataHolder : LogComponent {
            override val value = "MeetingDataHolder"
        }

        data object MeetingIncomingCallReceived : LogComponent {
            override val value = "MeetingIncomingCallReceived"
        }

        data object MeetingRinging : LogComponent {
            override val value = "MeetingRinging"
        }

        data object MediaProcessor : LogComponent {
            override val value = "MediaProcessor"
        }

        data object MarkAsUnread : LogComponent {
            override val value = "MarkAsUnread"
        }

        data object MarkAsUnreadList : LogComponent {
            override val value = "MarkAsUnreadList"
        }

        data object MRoom : LogComponent {
            override val value = "MRoom"
        }

        /**
         * Message, Message0 and the numbered Message2 to Message6 are separate objects whose
         * values are their own names. The digit is part of the text only and gives them no order
         * in code.
         */
        data object Message : LogComponent {
            override val value = "Message"
        }

        data object MobileWeb : LogComponent {
            override val value = "MobileWeb"
        }

        data object MiGatekeeper : LogComponent {
            override val value = "MiGatekeeper"
        }

        data object MessageApi : LogComponent {
            override val value = "MessageApi"
        }

        data object MessageDataManager : LogComponent {
            override val value = "MessageDataManager"
        }

        data object MessageStatusApi : LogComponent {
            override val value = "MessageStatusApi"
        }

        data object MessageListPagination : LogComponent {
            override val value = "MessageListPagination"
        }

        data object MessageMenuManager : LogComponent {
            override val value = "MessageMenuManager"
        }

        data object MediaUtils : LogComponent {
            override val value = "MediaUtils"
        }

        data object MediaPopupFragment : LogComponent {
            override val value = "MediaPopupFragment"
        }

        data object Memory : LogComponent {
            override val value = "Memory"
        }

        data object MessageSender : LogComponent {
            override val value = "MessageSender"
        }

        data object ImageLoad : LogComponent {
            override val value = "ImageLoad"
        }

        data object MediaProps : LogComponent {
            override val value = "MediaProps"
        }

        data object MentionSuggestion : LogComponent {
            override val value = "MentionSuggestion"
        }

        data object MediaLocalFallback : LogComponent {
            override val value = "MediaLocalFallback"
        }

        data object MediaAbsoluteFallback : LogComponent {
            override val value = "MediaAbsoluteFallback"
        }

        /**
         * Main and Main2 are independent objects with values "Main" and "Main2". Neither is
         * derived from the other.
         */
        data object Main : LogComponent {
            override val value = "Main"
        }

        data object Main2 : LogComponent {
            override val value = "Main2"
        }

        data object MessageMenuEnabled : LogComponent {
            override val value = "MessageMenuEnabled"
        }

        data object Message2 : LogComponent {
            override val value = "Message2"
        }

        data object MessageNotFound : LogComponent {
            override val value = "MessageNotFound"
        }

        data object MessageFound : LogComponent {
            override val value = "MessageFound"
        }

        data object MessageAlreadyAvailable : LogComponent {
            override val value = "MessageAlreadyAvailable"
        }

        data object Message3 : LogComponent {
            override val value = "Message3"
        }

        data object Message4 : LogComponent {
            override val value = "Message4"
        }

        data object Message5 : LogComponent {
            override val value = "Message5"
        }

        data object ReceivedChatId : LogComponent {
            override val value = "ReceivedChatId"
        }

        data object ReceivedId : LogComponent {
            override val value = "ReceivedId"
        }

        data object Media : LogComponent {
            override val value = "Media"
        }

        data object Media2 : LogComponent {
            override val value = "Media2"
        }

        data object ChatMedia : LogComponent {
            override val value = "ChatMedia"
        }

        data object ThreadMedia : LogComponent {
            override val value = "ThreadMedia"
        }

        data object Mention : LogComponent {
            override val value = "Mention"
        }

        data object ChatMessage : LogComponent {
            override val value = "ChatMessage"
        }

        data object ChatCard : LogComponent {
            override val value = "ChatCard"
        }

        data object ChatName : LogComponent {
            override val value = "ChatName"
        }

        data object Mid : LogComponent {
            override val value = "Mid"
        }

        data object MessageStatusListener : LogComponent {
            override val value = "MessageStatusListener"
        }

        data object BottomSuggestionListener : LogComponent {
            override val value = "BottomSuggestionListener"
        }

        data object MessageRegister : LogComponent {
            override val value = "MessageRegister"
        }

        data object MessageInput : LogComponent {
            override val value = "MessageInput"
        }

        data object MessageSit : LogComponent {
            override val value = "MessageSit"
        }

        data object TabChatsMessage : LogComponent {
            override val value = "TabChatsMessage"
        }

        data object MessageListFocusDebug : LogComponent {
            override val value = "MessageListFocusDebug"
        }

        data object MediaForwardPaths : LogComponent {
            override val value = "MediaForwardPaths"
        }

        data object MediaForwardArguments : LogComponent {
            override val value = "MediaForwardArguments"
        }

        data object Raghunath6 : LogComponent {
            /**
             * Value is "DevTrace6", which differs from this object's name. toString returns the
             * object name, so only value yields "DevTrace6".
             */
            override val value = "DevTrace6"
        }

        data object MClassCastProtection : LogComponent {
            override val value = "MClassCastProtection"
        }

        data object DMUsageCheckInChatShare : LogComponent {
            override val value = "DMUsageCheckInChatShare"
        }

        data object MessagingPerf : LogComponent {
            override val value = "MessagingPerf"
        }

        data object MessageThreadClicked : LogComponent {
            override val value = "MessageThreadClicked"
        }

        data object MediaInChat : LogComponent {
            override val value = "MediaInChat"
        }

        data object ChatMessageEditing : LogComponent {
            override val value = "ChatMessageEditing"
        }

        data object MentionOperation : LogComponent {
            override val value = "MentionOperation"
        }

        data object MUSIC : LogComponent {
            override val value = "MUSIC"
        }

        data object MediaMessage : LogComponent {
            override val value = "MediaMessage"
        }

        data object MediaMessageReplyView : LogComponent {
            override val value = "MediaMessageReplyView"
        }

        data object MediaReply : LogComponent {
            override val value = "MediaReply"
        }

        data object MediaStore : LogComponent {
            override val value = "MediaStore"
        }

        data object MessageReloadOnReaction : LogComponent {
            override val value = "MessageReloadOnReaction"
        }

        data object MessageAlertDataClass : LogComponent {
            override val value = "MessageAlertDataClass"
        }

        data object MessageAlertManage : LogComponent {
            override val value = "MessageAlertManage"
        }

        data object MessageAlertDismissed : LogComponent {
            override val value = "MessageAlertDismissed"
        }

        data object MessageActionTriggered : LogComponent {
            override val value = "MessageActionTriggered"
        }

        data object MessageAligned : LogComponent {
            override val value = "MessageAligned"
        }

        data object MessageTypeChanged : LogComponent {
            override val value = "MessageTypeChanged"
        }

        data object Message0 : LogComponent {
            override val value = "Message0"
        }

        data object MOOutcome : LogComponent {
            override val value = "MOOutcome"
        }

        data object MessageReadAndTime : LogComponent {
            override val value = "MessageReadAndTime"
        }

        data object MessageDiff : LogComponent {
            override val value = "MessageDiff"
        }

        data object MessagePictureStatusListener : LogComponent {
            override val value = "MessagePictureStatusListener"
        }

        data object MessagePath : LogComponent {
            override val value = "MessagePath"
        }

        data object Message6 : LogComponent {
            override val value = "Message6"
        }

        data object AuthModel : LogComponent {
            override val value = "AuthModel"
        }

        data object PollForwarded : LogComponent {
            override val value = "PollForwarded"
        }

        data object LMTime : LogComponent {
            override val value = "LMTime"
        }

        data object JoinTitleLength : LogComponent {
            override val value = "JoinTitleLength"
        }

        data object Keyboard : LogComponent {
            override val value = "Keyboard"
        }

        /**
         * LHSDisabled and LHSEnabled are a pair of opposite labels as separate objects. Neither
         * holds a state of its own.
         */
        data object LHSDisabled : LogComponent {
            override val value = "LHSDisabled"
        }

        data object LHSEnabled : LogComponent {
            override val value = "LHSEnabled"
        }

        data object KeyBoardHeight : LogComponent {
            override val value = "KeyBoardHeight"
        }

        data object LastSeenTime : LogComponent {
            override val value = "LastSeenTime"
        }

        data object MeetingRingingNetwork: LogComponent {
            override val value: String = "MeetingRingingNetwork"
        }

         data object MeetingRingingTitle: LogComponent {
            override val value: String = "MeetingRingingTitle"
        }

         data object MentionUtil: LogComponent {
            override val value: String = "MentionUtil"
        }

         data object MentionsTableSize: LogComponent {
            override val value: String = "MentionsTableSize"
        }

         data object MessageChunk: LogComponent {
            override val value: String = "MessageChunk"
        }

         data object MessageDeleted: LogComponent {
             override val value: String = "MessageDeleted"
         }

        data object MessageId: LogComponent {
            override val value: String = "MessageId"
        }

        data object MessageLength: LogComponent {
            override val value: String = "MessageLength"
        }

        data object MessageListLength: LogComponent {
            override val value: String = "MessageListLength"
        }

        data object MessageNotExist : LogComponent {
            /**
             * Value "MessageDoesntExit" differs from the object name MessageNotExist. Only value
             * produces that text.
             */
            override val value: String = "MessageDoesntExit"
        }

        data object MessagePremission : LogComponent {
            override val value: String = "MessagePremission"
        }

        data object MessageSendFailure : LogComponent {
            override val value: String = "MessageSendFailure"
        }

        data object MessageSyncTableNotExit : LogComponent {
            override val value: String = "MessageSyncTableNotExit"
        }

        data object MessageTableNotExit : LogComponent {
            override val value: String = "MessageTableNotExit"
        }

        data object MessageTime : LogComponent {
            override val value: String = "MessageTime"
        }

        data object MessageType : LogComponent {
            override val value: String = "MessageType"
        }

        data object MessageUid : LogComponent {
            override val value: String = "MessageUid"
        }

        data object MissingChatList : LogComponent {
            override val value: String = "MissingChatList"
        }

        /**
         * MoveToBackground and MoveToForeground are separate entries. Their text is the only
         * difference between them.
         */
        data object MoveToBackground : LogComponent {
            override val value: String = "MoveToBackground"
        }

        data object MoveToForeground : LogComponent {
            override val value: String = "MoveToForeground"
        }

        data object MsgUIdList : LogComponent {
            override val value: String = "MsgUIdList"
        }

        data object MultiAccount : LogComponent {
            override val value: String = "MultiAccount"
        }

        data object MyApplication : LogComponent {
            override val value: String = "MyApplication"
        }

        data object MyBaseActivity : LogComponent {
            override val value: String = "MyBaseActivity"
        }

        data object MyFlexBoxLayout : LogComponent {
            override val value: String = "MyFlexBoxLayout"
        }

        data object MyJoinHandler : LogComponent {
            override val value: String = "MyJoinHandler"
        }

        data object NetworkApi : LogComponent {
            override val value: String = "NetworkApi"
        }

        data object NetworkCallback : LogComponent {
            override val value: String = "NetworkCallback"
        }

        data object Observe : LogComponent {
            override val value: String = "Observe"
        }

        data object OnAccept : LogComponent {
            override val value: String = "OnAccept"
        }

        data object Offset : LogComponent {
            override val value: String = "Offset"
        }

        data object OldLMTime : LogComponent {
            override val value: String = "OldLMTime"
        }

        data object ObserveBotAlertState : LogComponent {
            override val value: String = "ObserveBotAlertState"
        }

        data object OauthProfileUpload : LogComponent {
            override val value: String = "OauthProfileUpload"
        }

        data object OnBindViewHolder : LogComponent {
            override val value: String = "OnBindViewHolder"
        }

        data object OnAdd : LogComponent {
            override val value: String = "OnAdd"
        }

        data object NotificationUtil : LogComponent {
            override val value: String = "NotificationUtil"
        }

        data object NotificationImageProcess : LogComponent {
            override val value: String = "NotificationImageProcess"
        }

        data object NotificationDbEmpty : LogComponent {
            override val value: String = "NotificationDbEmpty"
        }

        data object NetworkUp : LogComponent {
            override val value: String = "NetworkUp"
        }

        data object NetworkStatus : LogComponent {
            override val value: String = "NetworkStatus"
        }

        data object NewJoinedChannels : LogComponent {
            override val value: String = "NewJoinedChannels"
        }

        data object OnAuthenticationFailed : LogComponent {
            override val value: String = "OnAuthenticationFailed"
        }

        data object OnCallBandRemoved : LogComponent {
            override val value: String = "OnCallBandRemoved"
        }

        data object NotificationBeforeShown : LogComponent {
            override val value: String = "NotificationBeforeShown"
        }

        data object NewLMTime : LogComponent {
            override val value: String = "NewLMTime"
        }

        data object NewBulkInsertion : LogComponent {
            override val value: String = "NewBulkInsertion"
        }

        data object NetworkReceiver : LogComponent {
            override val value: String = "NetworkReceiver"
        }

        data object NotificationShown : LogComponent {
            override val value: String = "NotificationShown"
        }

        data object NotificationClearLog : LogComponent {
            override val value: String = "NotificationClearLog"
        }

        data object NewVersion : LogComponent {
            override val value: String = "NewVersion"
        }

        data object NetworkConnectivityReceiver : LogComponent {
            override val value: String = "NetworkConnectivityReceiver"
        }

        /**
         * Value is the word "Null", a non-null String. The object itself is a singleton, so a
         * reference to it is never null.
         */
        data object Null : LogComponent {
            override val value: String = "Null"
        }

        data object NotificationShownForAV : LogComponent {
            override val value: String = "NotificationShownForAV"
        }

        data object OauthMigrationInProgress : LogComponent {
            override val value: String = "OauthMigrationInProgress"
        }

        data object OnItemClick : LogComponent {
            override val value: String = "OnItemClick"
        }

        data object OnReceiveUpdateMessage : LogComponent {
            override val value: String = "OnReceiveUpdateMessage"
        }

        data object OnOffline : LogComponent {
            override val value: String = "OnOffline"
        }

        data object OnImageLongClick : LogComponent {
            override val value: String = "OnImageLongClick"
        }

        data object OnItemLongClick : LogComponent {
            override val value: String = "OnItemLongClick"
        }

        data object OnQuickLinkMetaDataResp : LogComponent {
            override val value: String = "OnQuickLinkMetaDataResp"
        }

        data object OnCreateContextMenu : LogComponent {
            override val value: String = "OnCreateContextMenu"
        }

        data object OnDealTileTPUpdated2 : LogComponent {
            override val value: String = "OnDealTileTPUpdated2"
        }

        data object OnDealUpdated : LogComponent {
            override val value: String = "OnDealUpdated"
        }

        data object OnPowerConnected : LogComponent {
            override val value: String = "OnPowerConnected"
        }

        data object OnPowerDisconnected : LogComponent {
            override val value: String = "OnPowerDisconnected"
        }

        data object OnPresenceChange : LogComponent {
            override val value: String = "OnPresenceChange"
        }

        data object OpenDealWorksheetFailed : LogComponent {
            override val value: String = "OpenDealWorksheetFailed"
        }

        data object OpenDealWorksheetCompleted : LogComponent {
            override val value: String = "OpenDealWorksheetCompleted"
        }

        data object OverrideUser : LogComponent {
            override val value: String = "OverrideUser"
        }

        data object OnItemsCountChanged : LogComponent {
            override val value: String = "OnItemsCountChanged"
        }

        data object NotSupported : LogComponent {
            override val value: String = "NotSupported"
        }

        data object OnLocationSelected : LogComponent {
            override val value: String = "OnLocationSelected"
        }

        data object OnlyValidAccountsAreAllowed : LogComponent {
            override val value: String = "OnlyValidAccountsAreAllowed"
        }

        data object OnNewIntent : LogComponent {
            override val value: String = "OnNewIntent"
        }

        data object OrgAdded : LogComponent {
            override val value: String = "OrgAdded"
        }

        data object NotUpdatedZuids : LogComponent {
            override val value: String = "NotUpdatedZuids"
        }

        data object Part1 : LogComponent {
            /**
             * Value spells the number out: "One". In the Part family the object names keep digits
             * while values use words, for example Part12.value is "Twelve", so toString and value
             * never match here.
             */
            override val value: String = "One"
        }

        data object PNS : LogComponent {
            override val value: String = "PNS"
        }

        data object PNSPayloadData : LogComponent {
            override val value: String = "PNSPayloadData"
        }

        data object PNSClearPayloadData : LogComponent {
            override val value: String = "PNSClearPayloadData"
        }

        data object PNSVersioningApi : LogComponent {
            override val value: String = "PNSNotificationVersioningApi"
        }

        data object PNSUpdateMessage : LogComponent {
            override val value: String = "PNSUpdateMessage"
        }

        data object OverAllData : LogComponent {
            override val value: String = "OverAllData"
        }

        data object OnDelete : LogComponent {
            override val value: String = "OnDelete"
        }

        data object OnLayout : LogComponent {
            override val value: String = "OnLayout"
        }

        data object OnPostCreate : LogComponent {
            override val value: String = "OnPostCreate"
        }

        data object OnMeetingWMSMessage : LogComponent {
            override val value: String = "OnMeetingWMSMessage"
        }

        data object OnWMSMessage : LogComponent {
            override val value: String = "OnWMSMessage"
        }

        data object OnResume : LogComponent {
            override val value: String = "OnResume"
        }

        data object OnStart : LogComponent {
            override val value: String = "OnStart"
        }

        data object OnResourceReady : LogComponent {
            override val value: String = "OnResourceReady"
        }

        data object OnLost : LogComponent {
            override val value: String = "OnLost"
        }

        data object OnReconnect : LogComponent {
            override val value: String = "OnReconnect"
        }

        data object OnCallStatus : LogComponent {
            override val value: String = "OnCallStatus"
        }

        data object OpenSearchFragment : LogComponent {
            override val value: String = "OpenSearchFragment"
        }

        data object OrgRestricted : LogComponent{
            override val value: String = "OrgRestricted"
        }

        data object OnCreateViewHolder : LogComponent{
            override val value: String = "OnCreateViewHolder"
        }

        data object OnCreate : LogComponent {
            override val value: String = "OnCreate"
        }

        data object OnRemove: LogComponent {
            override val value: String = "OnRemove"
        }

        data object OnInvite: LogComponent {
            override val value: String = "OnInvite"
        }

        data object OnMeasure: LogComponent {
            override val value: String = "OnMeasure"
        }

        data object OnDestroy: LogComponent {
            override val value: String = "OnDestroy"
        }

        data object OnDismiss : LogComponent {
            override val value: String = "OnDismiss"
        }

        data object OppositeCaller : LogComponent {
            override val value: String = "OppositeCaller"
        }

        data object OngoingCalls : LogComponent {
            override val value: String = "OngoingCalls"
        }

        data object OriginTime : LogComponent {
            override val value: String = "OriginTime"
        }

        /**
         * Part10 to Part18 are declared before Part2, in text order rather than numeric order.
         * Declaration order of objects has no effect on their values or use.
         */
        data object Part10: LogComponent {
            override val value = "Ten"
        }

        data object Part11: LogComponent {
            override val value = "Eleven"
        }

        data object Part12: LogComponent {
            override val value = "Twelve"
        }

        data object Part13: LogComponent {
            override val value = "Thirteen"
        }

        data object Part14: LogComponent {
            override val value = "Fourteen"
        }

        data object Part15: LogComponent {
            override val value = "Fifteen"
        }

        data object Part16: LogComponent {
            override val value = "Sixteen"
        }

        data object Part17: LogComponent {
            override val value = "Seventeen"
        }

        data object Part18: LogComponent {
            override val value = "Eighteen"
        }

        /**
         * Part2 to Part9 follow the same rule as the rest of the family: Part2.value is "Two", and
         * Part9.value is "Nine".
         */
        data object Part2: LogComponent {
            override val value = "Two"
        }

        data object Part3: LogComponent {
            override val value = "Three"
        }

        data object Part4: LogComponent {
            override val value = "Four"
        }

        data object Part5: LogComponent {
            override val value = "Five"
        }

        data object Part6: LogComponent {
            override val value = "Six"
        }

        data object Part7: LogComponent {
            override val value = "Seven"
        }

        data object Part8: LogComponent {
            override val value = "Eight"
        }

        data object Part9: LogComponent {
            override val value = "Nine"
        }

        data object Patch: LogComponent {
            override val value = "Patch"
        }

        data object Pause: LogComponent {
            override val value = "Pause"
        }

        data object Permission: LogComponent {
            override val value = "Permission"
        }

        data object Pex: LogComponent {
            override val value = "Pex"
        }

        data object PinDialogFragment: LogComponent {
            override val value = "PinDialogFragment"
        }

        data object PinIconLoadFailed: LogComponent {
            override val value = "PinIconLoadFailed"
        }

        data object PinMenu: LogComponent {
            override val value = "PinMenu"
        }

        data object PkId: LogComponent {
            override val value = "PkId"
        }

        data object PlatformBtn: LogComponent {
            override val value = "PlatformBtn"
        }

        data object PlatformCommand: LogComponent {
            override val value = "PlatformCommand"
        }

        data object PlatformWidget: LogComponent {
            override val value = "PlatformWidget"
        }

        data object PlatformWidgetApiExecute: LogComponent {
            override val value = "PlatformWidgetApiExecute"
        }

        data object Position: LogComponent {
            override val value = "Position"
        }

        data object Presence: LogComponent {
            override val value = "Presence"
        }

        data object PresenceKey: LogComponent {
            override val value = "PresenceKey"
        }

        data object PreviewOpened : LogComponent {
            /**
             * Getter form again, as at the top of this interface. Entries from PreviewOpened
             * through STime use it, with no change in what callers read.
             */
            override val value: String
                get() = "PreviewOpened"
        }

        data object ProfileActivity : LogComponent {
            override val value: String
                get() = "ProfileActivity"
        }

        data object ProfileNewViewModel : LogComponent {
            override val value: String
                get() = "ProfileNewViewModel"
        }

        data object PushBeforeShowLog : LogComponent {
            override val value: String
                get() = "PushBeforeShowLog"
        }

        data object PushNotificationReceived : LogComponent {
            override val value: String
                get() = "PushNotificationReceived"
        }

        data object PushShownLog : LogComponent {
            override val value: String
                get() = "PushShownLog"
        }

        data object QuickReactions : LogComponent {
            override val value: String
                get() = "QuickReactions"
        }

        data object RR : LogComponent {
            override val value: String
                get() = "RR"
        }

        data object ReactionNotificationUtil : LogComponent {
            override val value: String
                get() = "ReactionNotificationUtil"
        }

        data object Refresh : LogComponent {
            override val value: String
                get() = "Refresh"
        }

        data object RefreshCurrentStatus : LogComponent {
            override val value: String
                get() = "RefreshCurrentStatus"
        }

        data object RefreshPresenceSync : LogComponent {
            override val value: String
                get() = "RefreshPresenceSync"
        }

        data object RefreshSyncMembers : LogComponent {
            override val value: String
                get() = "RefreshSyncMembers"
        }

        data object RefreshUi : LogComponent {
            override val value: String
                get() = "RefreshUi"
        }

        data object RegisterPNS : LogComponent {
            override val value: String
                get() = "RegisterPNS"
        }

        data object ReminderIncompleteDataSet : LogComponent {
            override val value: String
                get() = "ReminderIncompleteDataSet"
        }

        data object ReminderIssueData : LogComponent {
            override val value: String
                get() = "ReminderIssueData"
        }

        data object Remove : LogComponent {
            override val value: String
                get() = "Remove"
        }

        data object RemoveCallBand : LogComponent {
            override val value: String
                get() = "RemoveCallBand"
        }

        data object RepeatOnLifeCycle : LogComponent {
            override val value: String
                get() = "RepeatOnLifeCycle"
        }

        data object ReplyMode : LogComponent {
            override val value: String
                get() = "ReplyMode"
        }

        data object ResendFailedMessages : LogComponent {
            override val value: String
                get() = "ResendFailedMessages"
        }

        data object ResetUnSend : LogComponent {
            override val value: String
                get() = "ResetUnSend"
        }

        data object ResponseCode : LogComponent {
            override val value: String
                get() = "ResponseCode"
        }

        data object Resume : LogComponent {
            override val value: String
                get() = "Resume"
        }

        data object SCode : LogComponent {
            override val value: String
                get() = "SCode"
        }

        data object SId : LogComponent {
            /**
             * Value "sId" starts lower-case while the object name is SId. A case-sensitive
             * comparison of the two fails.
             */
            override val value: String
                get() = "sId"
        }

        data object STime : LogComponent {
            override val value: String
                get() = "STime"
        }

        /**
         * Single-line form with an inferred String type. Entries from State through Time are
         * written this way, and each behaves like the multi-line ones.
         */
        data object State : LogComponent { override val value = "State" }

        data object StatusConfigurationChanges : LogComponent { override val value = "StatusConfigurationChanges" }

        data object Subscriber : LogComponent { override val value = "Subscriber" }

        data object Success : LogComponent { override val value = "Success" }

        data object SwitchNetwork : LogComponent { override val value = "SwitchNetwork" }

        data object Sync : LogComponent { override val value = "Sync" }

        data object SyncChannel : LogComponent { override val value = "SyncChannel" }

        data object SyncChannelUtil : LogComponent { override val value = "SyncChannelUtil" }

        data object SyncCompleted : LogComponent { override val value = "SyncCompleted" }

        data object SyncContact : LogComponent { override val value = "SyncContact" }

        data object SyncEvent : LogComponent { override val value = "SyncEvent" }

        data object SyncFrequentEmojis : LogComponent { override val value = "SyncFrequentEmojis" }

        data object SyncInvalidName : LogComponent { override val value = "SyncInvalidName" }

        data object SyncMessage : LogComponent { override val value = "SyncMessage" }

        data object SyncMessageCentric : LogComponent { override val value = "SyncMessageCentric" }

        data object SyncMessagesListener : LogComponent { override val value = "SyncMessagesListener" }

        data object SyncMsgParseResponse : LogComponent { override val value = "SyncMsgParseResponse" }

        data object SyncTranscript : LogComponent { override val value = "SyncTranscript" }

        data object TabChanged : LogComponent { override val value = "TabChanged" }

        data object TextChanged : LogComponent { override val value = "TextChanged" }

        data object TextShareIntentTriggered : LogComponent { override val value = "TextShareIntentTriggered" }

        data object ThreadDataInSyncIssue : LogComponent { override val value = "ThreadDataInSyncIssue" }

        data object ThreadNotification : LogComponent { override val value = "ThreadNotification" }

        data object ThreadOnJoin : LogComponent { override val value = "ThreadOnJoin" }

        /**
         * Value "ThreadParentMessageSyncListener" is longer than the object name. toString gives
         * "ThreadParentMessage".
         */
        data object ThreadParentMessage : LogComponent { override val value = "ThreadParentMessageSyncListener" }

        data object ThreadSync : LogComponent { override val value = "ThreadSync" }

        data object ThreadTitle : LogComponent { override val value = "ThreadTitle" }

        data object ThreadTitleNull : LogComponent { override val value = "ThreadTitleNull" }

        /**
         * Time is a short general label. TimeDiff, TimeOut and TimeTaken after it are separate
         * objects with their own values.
         */
        data object Time : LogComponent { override val value = "Time" }

        data object TimeDiff : LogComponent {

            /**
             * Overrides the toString a data object already generates. Here it returns the same
             * text the generated one would, the object's simple name. Entries from TimeDiff
             * through UpdateSearchObjects repeat this pattern.
             */
            override fun toString(): String {
                return "TimeDiff"
            }
            /**
             * Getter returning the same literal as toString, so for this entry the two strings are
             * equal.
             */
            override val value: String
                get() = "TimeDiff"
        }

        data object TimeOut : LogComponent {

            override fun toString(): String {
                return "TimeOut"
            }
            override val value: String
                get() = "TimeOut"
        }

        data object TimeTaken : LogComponent {

            override fun toString(): String {
                return "TimeTaken"
            }
            override val value: String
                get() = "TimeTaken"
        }

        data object Title : LogComponent {

            override fun toString(): String {
                return "Title"
            }
            override val value: String
                get() = "Title"
        }

        data object TitleChange : LogComponent {

            override fun toString(): String {
                return "TitleChange"
            }
            override val value: String
                get() = "TitleChange"
        }

        /**
         * toString returns "TitleFromWms" but value returns "TitleFromWMS". They differ only in
         * letter case, so text compared against one does not equal the other unless case is
         * ignored.
         */
        data object TitleFromWms : LogComponent {

            override fun toString(): String {
                return "TitleFromWms"
            }
            override val value: String
                get() = "TitleFromWMS"
        }

        /**
         * Like TitleFromWms, toString gives "TitleInDb" while value gives "TitleInDB". A
         * case-sensitive match on either string misses the other.
         */
        data object TitleInDb : LogComponent {

            override fun toString(): String {
                return "TitleInDb"
            }
            override val value: String
                get() = "TitleInDB"
        }

        data object TitleNull : LogComponent {

            override fun toString(): String {
                return "TitleNull"
            }
            override val value: String
                get() = "TitleNull"
        }

        data object ToTime : LogComponent {

            override fun toString(): String {
                return "ToTime"
            }
            override val value: String
                get() = "ToTime"
        }

        data object TokenFetchComplete : LogComponent {

            override fun toString(): String {
                return "TokenFetchComplete"
            }
            override val value: String
                get() = "TokenFetchComplete"
        }

        data object TopFiveFrequentSmileys : LogComponent {

            override fun toString(): String {
                return "TopFiveFrequentSmileys"
            }
            override val value: String
                get() = "TopFiveFrequentSmileys"
        }

        data object Triggered : LogComponent {

            override fun toString(): String {
                return "Triggered"
            }
            override val value: String
                get() = "Triggered"
        }

        /**
         * Shares its simple name with common types such as java.lang.reflect.Type. Writing
         * LogComponent.Type removes doubt where both are in scope.
         */
        data object Type : LogComponent {

            override fun toString(): String {
                return "Type"
            }
            override val value: String
                get() = "Type"
        }

        data object UCUpdateUser : LogComponent {

            override fun toString(): String {
                return "UCUpdateUser"
            }
            override val value: String
                get() = "UCUpdateUser"
        }

        /**
         * UDS is distinct from AttachmentUploadUDS near the top. The shared letters do not relate
         * the two objects.
         */
        data object UDS : LogComponent {

            override fun toString(): String {
                return "UDS"
            }
            override val value: String
                get() = "UDS"
        }

        data object UIDNotFound : LogComponent {

            override fun toString(): String {
                return "UIDNotFound"
            }
            override val value: String
                get() = "UIDNotFound"
        }

        data object Unread : LogComponent {

            override fun toString(): String {
                return "Unread"
            }
            override val value: String
                get() = "Unread"
        }

        data object UnreadCount : LogComponent {

            override fun toString(): String {
                return "UnreadCount"
            }
            override val value: String
                get() = "UnreadCount"
        }

        data object UnreadTime : LogComponent {

            override fun toString(): String {
                return "UnreadTime"
            }
            override val value: String
                get() = "UnreadTime"
        }

        /**
         * Update is a standalone label. UCUpdateUser and the UpdateX entries after it are
         * unrelated objects.
         */
        data object Update : LogComponent {

            override fun toString(): String {
                return "Update"
            }
            override val value: String
                get() = "Update"
        }

        data object UpdateGroupCallBand : LogComponent {

            override fun toString(): String {
                return "UpdateGroupCallBand"
            }
            override val value: String
                get() = "UpdateGroupCallBand"
        }

        data object UpdateMessageInList : LogComponent {

            override fun toString(): String {
                return "UpdateMessageInList"
            }
            override val value: String
                get() = "UpdateMessageInList"
        }

        data object UpdateNetworkStatus : LogComponent {

            override fun toString(): String {
                return "UpdateNetworkStatus"
            }
            override val value: String
                get() = "UpdateNetworkStatus"
        }

        data object UpdateNotification : LogComponent {

            override fun toString(): String {
                return "UpdateNotification"
            }
            override val value: String
                get() = "UpdateNotification"
        }

        data object UpdateOngoingCalls : LogComponent {

            override fun toString(): String {
                return "UpdateOngoingCalls"
            }
            override val value: String
                get() = "UpdateOngoingCalls"
        }

        data object UpdateReadMessage : LogComponent {

            override fun toString(): String {
                return "UpdateReadMessage"
            }
            override val value: String
                get() = "UpdateReadMessage"
        }

        data object UpdateRecipientList : LogComponent {

            override fun toString(): String {
                return "UpdateRecipientList"
            }
            override val value: String
                get() = "UpdateRecipientList"
        }

        data object UpdateSearchObjects : LogComponent {

            override fun toString(): String {
                return "UpdateSearchObjects"
            }
            override val value: String
                get() = "UpdateSearchObjects"
        }
    
        /**
         * End of the toString overrides. From here the initializer form is used again, and
         * toString falls back to the generated simple name, which equals value for these entries.
         */
        data object Composer : LogComponent {
            override val value: String = "Composer"
        }

        data object ConferenceData : LogComponent {
            override val value: String = "ConferenceData"
        }

        data object ConnectToPex : LogComponent {
            override val value: String = "ConnectToPex"
        }

        data object ConnectToWMS : LogComponent {
            override val value: String = "ConnectToWMS"
        }

        data object Connected : LogComponent {
            override val value: String = "Connected"
        }

        data object ConnectionHandler : LogComponent {
            override val value: String = "ConnectionHandler"
        }

        data object ContactActivity : LogComponent {
            override val value: String = "ContactActivity"
        }

        data object ContactCheckSum : LogComponent {
            override val value: String = "ContactCheckSum"
        }

        data object ContactCount : LogComponent {
            override val value: String = "ContactCount"
        }

        data object ContactDataHelper : LogComponent {
            override val value: String = "ContactDataHelper"
        }

        data object ContactRepoImlp : LogComponent {
            override val value: String = "ContactRepoImlp"
        }

        data object ContactsViewModel : LogComponent {
            override val value: String = "ContactsViewModel"
        }

        data object ConversationSummary : LogComponent {
            override val value: String = "ConversationSummary"
        }

        data object CopyingPref : LogComponent {
            override val value: String = "CopyingPref"
        }

        data object Count : LogComponent {
            override val value: String = "Count"
        }

        data object CreateNotification : LogComponent {
            override val value: String = "CreateNotification"
        }

        data object CursorData : LogComponent {
            override val value: String = "CursorData"
        }

        data object CursorQuery : LogComponent {
            override val value: String = "CursorQuery"
        }

        data object DName : LogComponent {
            override val value: String = "DName"
        }

        data object DataDispatched : LogComponent {
            override val value: String = "DataDispatched"
        }

        data object DateChip : LogComponent {
            override val value: String = "DateChip"
        }

        data object Db : LogComponent {
            override val value: String = "Db"
        }

        data object DeepLevelLog : LogComponent {
            override val value: String = "DeepLevelLog"
        }

        /**
         * Same name and text as LogTag.Default. Only the declared type separates them, for
         * equality and for overload selection.
         */
        data object Default : LogComponent {
            override val value: String = "Default"
        }

        data object DeleteAccount : LogComponent {
            override val value: String = "DeleteAccount"
        }

        data object DeleteDraft : LogComponent {
            override val value: String = "DeleteDraft"
        }

        data object DeletedCalendarIds : LogComponent {
            override val value: String = "DeletedCalendarIds"
        }

        data object DepartmentViewModel : LogComponent {
            override val value: String = "DepartmentViewModel"
        }

        data object Disabled : LogComponent {
            override val value: String = "Disabled"
        }

        data object Disconnect : LogComponent {
            override val value: String = "Disconnect"
        }

        data object SType : LogComponent {
            override val value: String = "SType"
        }

        data object SameCentre : LogComponent {
            override val value: String = "SameCentre"
        }

        data object SaveDraft : LogComponent {
            override val value: String = "SaveDraft"
        }

        data object ScheduleDynamicOption : LogComponent {
            override val value: String = "ScheduleDynamicOption"
        }

        data object ScheduledMessage : LogComponent {
            override val value: String = "ScheduledMessage"
        }

        data object ScheduledMessageActivity : LogComponent {
            override val value: String = "ScheduledMessageActivity"
        }

        data object ScheduledMessageEntity : LogComponent {
            override val value: String = "ScheduledMessageEntity"
        }

        data object ScreenOn : LogComponent {
            override val value: String = "ScreenOn"
        }

        data object ScrollToMessage : LogComponent {
            override val value: String = "ScrollToMessage"
        }

        data object SearchToll : LogComponent {
            override val value: String = "SearchToll"
        }

        /**
         * Matches LogTag.SearchViewModel by name and text. With both nested names star-imported,
         * the bare name is ambiguous.
         */
        data object SearchViewModel : LogComponent {
            override val value: String = "SearchViewModel"
        }

        data object SendAttachment : LogComponent {
            override val value: String = "SendAttachment"
        }

        data object SendAttachmentInitiated : LogComponent {
            override val value: String = "SendAttachmentInitiated"
        }

        data object SendGIF : LogComponent {
            override val value: String = "SendGIF"
        }

        data object SendMessageFromIntent : LogComponent {
            override val value: String = "SendMessageFromIntent"
        }

        data object SentStatus : LogComponent {
            override val value: String = "SentStatus"
        }

        /**
         * ServerFailure and ClientFailure are separate entries. Neither carries an error or code,
         * only its text.
         */
        data object ServerFailure : LogComponent {
            override val value: String = "ServerFailure"
        }

        data object Show : LogComponent {
            override val value: String = "Show"
        }

        data object ShowCallBand : LogComponent {
            override val value: String = "ShowCallBand"
        }

        data object ShowPreview : LogComponent {
            override val value: String = "ShowPreview"
        }

        data object ShowZoomImage : LogComponent {
            override val value: String = "ShowZoomImage"
        }

        data object Size : LogComponent {
            override val value: String = "Size"
        }

        data object SliderUpdate : LogComponent {
            override val value: String = "SliderUpdate"
        }

        data object SmileyLocalDataSource : LogComponent {
            override val value: String = "SmileyLocalDataSource"
        }

        data object SmileyRepoImpl : LogComponent {
            override val value: String = "SmileyRepoImpl"
        }

        data object SqlToRoomDatabase : LogComponent {
            override val value: String = "SqlToRoomDatabase"
        }

        /**
         * Start and End are independent objects. Nothing checks that one is used before the other.
         */
        data object Start : LogComponent {
            override val value: String = "Start"
        }

        data object StartRinging : LogComponent {
            override val value: String = "StartRinging"
        }

        data object UploadFailed : LogComponent {
            override val value: String = "UploadFailed"
        }

        data object UploadFiles : LogComponent {
            override val value: String = "UploadFiles"
        }

        /**
         * UrlDecrypted and UrlTempDecrypted are distinct labels. Neither performs or holds any
         * decryption; each only returns its name as text.
         */
        data object UrlDecrypted : LogComponent {
            override val value: String = "UrlDecrypted"
        }

        data object UrlTempDecrypted : LogComponent {
            override val value: String = "UrlTempDecrypted"
        }

        data object UserCategoryModel : LogComponent {
            override val value: String = "UserCategoryModel"
        }

        data object UserDataNextToken : LogComponent {
            override val value: String = "UserDataNextToken"
        }

        data object UserLogin : LogComponent {
            override val value: String = "UserLogin"
        }

        data object UserLogout : LogComponent {
            override val value: String = "UserLogout"
        }

        data object UserName : LogComponent {
            override val value: String = "UserName"
        }

        data object UserRestricted : LogComponent {
            override val value: String = "UserRestricted"
        }

        data object UserSignIn : LogComponent {
            override val value: String = "UserSignIn"
        }

        data object UserSignedInAlready : LogComponent {
            override val value: String = "UserSignedInAlready"
        }

        data object Version : LogComponent {
            override val value: String = "Version"
        }

        data object ViewType : LogComponent {
            override val value: String = "ViewType"
        }

        data object WMS : LogComponent {
            override val value: String = "WMS"
        }

        data object WMSConnect : LogComponent {
            override val value: String = "WMSConnect"
        }

        data object WMSConnectionHandler : LogComponent {
            override val value: String = "WMSConnectionHandler"
        }

        data object WMSConnectionStatus : LogComponent {
            override val value: String = "WMSConnectionStatus"
        }

        data object WMSId : LogComponent {
            override val value: String = "WMSId"
        }

        data object WMSMessageAcknowledgement : LogComponent {
            override val value: String = "WMSMessageAcknowledgement"
        }

        data object WMSMessageAttachmentAcknowledgement : LogComponent {
            override val value: String = "WMSMessageAttachmentAcknowledgement"
        }

        data object WMSUtil : LogComponent {
            override val value: String = "WMSUtil"
        }

        data object ZC : LogComponent {
            override val value: String = "ZC"
        }

        data object ZohoChatGCMIntentService : LogComponent {
            override val value: String = "ZohoChatGCMIntentService"
        }

        data object Zoid : LogComponent {
            override val value: String = "Zoid"
        }

        /**
         * Value "Zuid" differs in case from LogTag.ZUID, so the two values are equal only when
         * compared with ignoreCase = true.
         */
        data object Zuid : LogComponent {
            override val value: String = "Zuid"
        }

        data object UserNameUpdate : LogComponent {
            override val value: String = "UserNameUpdate"
        }

        /**
         * Last LogComponent entry. LogComponent is not sealed and nothing here lists its members,
         * so an entry added after this one needs no other change in this file.
         */
        data object UserNameUpdateSyncFailure : LogComponent {
            override val value: String = "UserNameUpdateSyncFailure"
        }
    }
}
