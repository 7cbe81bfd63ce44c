package com.zoho.cliq.chatclient.utils.log

/**
 * Wraps a LogTag, an AppPreferenceRepository and a flag for adding the main tag. The parameters
 * are declared without val or var, so they are not properties. They can only be read by
 * initializers or init blocks at construction time. shouldAddMainTag defaults to false, so callers
 * that omit it get no main tag.
 */
class AppLogger(
    tag: LogTag,
    localRepository: AppPreferenceRepository,
    shouldAddMainTag: Boolean = false
) {

    /**
     * Sealed, so every LogTag has to be declared in this module and package. A `when` over LogTag
     * without an else branch is checked for exhaustiveness. Adding a tag here makes such a `when`
     * fail to compile until the new case is handled.
     */
    sealed interface LogTag {

        /**
         * The text written to the log for this tag. It is set by hand rather than taken from the
         * object name. Renaming an object therefore leaves existing log output unchanged, and
         * editing a value changes the output even if the name stays the same.
         */
        val value: String

        /**
         * Each tag is a data object, so it is a single instance. Its toString is the bare object
         * name, and `==` or `is` comparisons work. Every value here matches its object name letter
         * for letter, including case, as in "FAPMessenger" beside "FapHandler". Keep new entries
         * the same way so the value and toString agree.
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

        data object Default : LogTag {
            override val value: String = "Default"
        }

        data object FapModule : LogTag {
            override val value: String = "FapModule"
        }

        data object UI : LogTag {
            override val value: String = "UI"
        }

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
         * Several values start with "Search", such as "SearchRepos", "SearchUseCases",
         * "SearchViewModel" and "SearchCli". A prefix or contains match on "Search" selects all of
         * them, while an exact match selects only this tag.
         */
        data object Search : LogTag {
            override val value: String = "Search"
        }

        data object ThemeRepository : LogTag {
            override val value: String = "ThemeRepository"
        }

        data object ThemeViewModel : LogTag {
            override val value: String = "ThemeViewModel"
        }

        /**
         * "ThemeLoadRepository" and "ThemeUpdateRepository" both contain "Repository" and start
         * with "Theme". A substring filter on either word also picks up "ThemeRepository".
         */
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

        data object Channels : LogTag {
            override val value: String = "Channels"
        }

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

        data object ZUID : LogTag {
            override val value: String = "ZUID"
        }

        data object Widget : LogTag {
            override val value: String = "Widget"
        }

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

        data object AnyClassCastException : LogTag {
            override val value: String = "AnyClassCastException"
        }

        /**
         * Shares the string "RemoteConfig" with LogComponent.RemoteConfig. The two objects are of
         * unrelated types and are never equal. Once only the strings are kept, though, the tag and
         * the component cannot be told apart.
         */
        data object RemoteConfig : LogTag {
            override val value: String = "RemoteConfig"
        }

        /**
         * Its value starts with "ImageLoader", so a prefix match on that string also picks up this
         * tag and not only ImageLoader. "IntegImageLoader" is caught by a contains match but not
         * by a prefix match.
         */
        data object ImageLoaderLogging : LogTag {
            override val value: String = "ImageLoaderLogging"
        }

        data object MoveChatPageChatViewModel : LogTag {
            override val value: String = "MoveChatPageChatViewModel"
        }

        data object MoveChatRepository : LogTag {
            override val value: String = "MoveChatRepository"
        }
    }

    /**
     * Unlike LogTag, this interface is not sealed. Other modules may add their own components, so
     * a `when` over LogComponent needs an else branch to be exhaustive.
     */
    interface LogComponent  {
        /**
         * The text written to the log for this component. As with LogTag, it is fixed by hand and
         * does not follow renames.
         */
        val value: String

        /**
         * The value is the word "Empty", not a blank string. A check for a blank or missing value
         * will not treat this component as absent.
         */
        data object Empty : LogComponent {
            override val value: String = "Empty"
        }

        /**
         * Same string as LogTag.Init. Both appear as "Init" in text, so the position in the log
         * line or the type is the only way to tell them apart.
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

        /**
         * Pairs naturally with Init, Executed and Failed to mark stages of one operation. Nothing
         * in these objects enforces any order between them.
         */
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

        /**
         * Like "EmptyHome" and "EmptyEmail", this value starts with "Empty". A prefix match on
         * "Empty" selects all four components, including Empty itself.
         */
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
         * The Encryption components all start with "Encryption". A prefix match selects every one
         * of them, while an exact match is needed to isolate a single stage. Their meaning is
         * independent of LogTag.Encryption, whose value is exactly "Encryption".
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

    }

}
