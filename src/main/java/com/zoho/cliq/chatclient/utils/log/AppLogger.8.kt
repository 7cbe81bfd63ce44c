package com.zoho.cliq.chatclient.utils.log

/**
 * As shown, this class holds no state or behaviour of its own and only scopes LogComponent, so
 * callers refer to tags as AppLogger.LogComponent.Name.
 */
class AppLogger {

    // Logging components: nested singletons, each of which reports a fixed name for logging.
    sealed interface LogComponent {
        /**
         * The text written to the log for this component. It is kept separate from the object's
         * name because a data object's toString returns its own simple name, which differs from
         * this string for some entries below. Log filters match on this value, so changing it
         * changes which existing searches find the entries, even when the object keeps its name.
         */
        val value: String

        /**
         * Each entry is a data object: a single instance with type-based equality, so components
         * can be compared with == or matched in a when. Because the interface is sealed, a new
         * component must be declared in this same package and module. Adding one makes every when
         * over LogComponent that has no else branch fail to compile until the new case is handled.
         */
        data object Launch : LogComponent  {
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
         * This tag and the other upper-case ones log their name exactly as written. A
         * case-sensitive log search must use the same upper-case spelling; a mixed-case form such
         * as "WmsScaled" would not match.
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

        data object JoinChat : LogComponent {
            override val value = "JoinChat"
        }

        /**
         * Paired with WmsReset and WmsNotReset further down. The three strings differ, so each
         * outcome can be filtered on its own.
         */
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

        /**
         * The logged text differs from the object name: entries show
         * "ListEmptyViewHolderAlreadyCreated". A log search using the object name as written here
         * will not find them.
         */
        data object ListEmptyViewHolderCreated : LogComponent {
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
         * Main and Main2 log different strings, so entries tagged with each stay separate. A
         * prefix search for "Main" returns both.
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

        /**
         * The numbered Message variants (Message0 and Message2 to Message6) each log their own
         * distinct string. A search for the exact value "Message" matches only the plain Message
         * entry, while a prefix search also returns the numbered variants and the other
         * Message-prefixed tags.
         */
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

        /**
         * Media and Media2 log distinct strings. Entries tagged Media2 do not appear in an
         * exact-match search for "Media".
         */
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

        /**
         * The logged text differs from the object name: entries show "DevTrace6". Log searches
         * must use that string rather than the object's name.
         */
        data object Raghunath6 : LogComponent {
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
            override val value = "MessageStatusListener"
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

    }
}
