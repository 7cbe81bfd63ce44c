/*
 * Gives AppLogger.LogComponent members constant names and joins chosen components into
 * hyphen-separated log text. Every field points at one component. Every builder method ends in the
 * vararg buildLogMessage, which maps each component to its value and joins the values with "-" in
 * the order passed. Helpers such as chatListLog, callBandUtil and appStartUp put one or two fixed
 * components ahead of the caller's own, so all messages from one helper start with the same
 * segment. buildExceptionLog adds the class name of a throwable after the joined text. No field is
 * ever reassigned: each is a read-only val set once when the object is first initialized.
 */
package com.zoho.cliq.chatclient.utils.log

import com.zoho.cliq.chatclient.utils.log.AppLogger.LogComponent
import kotlin.jvm.JvmStatic

object LogPurposes {
    /**
     * Each val below holds one LogComponent member. The logged text comes from that member's
     * value, not from the constant's name here. Renaming a constant therefore changes no log
     * output, while pointing it at a different member does.
     */
    @JvmField val INIT_CHAT_VIEW = LogComponent.InitChatView
    @JvmField val INIT_RECYCLERVIEW = LogComponent.InitRecyclerView
    @JvmField val INIT_CHAT_DATA = LogComponent.InitChatData
    @JvmField val ISSUE = LogComponent.Issue
    @JvmField val SAVE_DRAFT = LogComponent.SaveDraft
    @JvmField val DELETE_DRAFT = LogComponent.DeleteDraft
    @JvmField val DELETE_ACCOUNT = LogComponent.DeleteAccount
    @JvmField val USER_SIGN_IN = LogComponent.UserSignIn
    @JvmField val USER_SIGNED_IN_ALREADY = LogComponent.UserSignedInAlready
    @JvmField val USER_LOGIN = LogComponent.UserLogin
    @JvmField val USER_LOGOUT = LogComponent.UserLogout
    @JvmField val USER_RESTRICTED = LogComponent.UserRestricted
    @JvmField val ORG_RESTRICTED = LogComponent.OrgRestricted
    @JvmField val NOTIFICATION_DB_EMPTY = LogComponent.NotificationDbEmpty
    @JvmField val NOTIFICATION_IMAGE_PROCESS = LogComponent.NotificationImageProcess
    @JvmField val CHAT_WINDOW_SWIPE_GESTURE = LogComponent.ChatWindowSwipeGesture
    @JvmField val CHAT_HISTORY_MESSAGE_RECEIVER = LogComponent.ChatHistoryMessageReceiver
    /**
     * CALL_BAND_UTIL is the fixed first component of both callBandUtil and fetchOngoingCalls.
     * Pointing it at another member changes the leading segment of every message from both
     * helpers.
     */
    @JvmField val CALL_BAND_UTIL = LogComponent.CallBandUtil
    @JvmField val CALL_HANDLER = LogComponent.CallHandler
    @JvmField val ACCESS_DENIED = LogComponent.AccessDenied
    @JvmField val INCOMING_CALL_RECEIVED = LogComponent.IncomingCallReceived
    @JvmField val INCOMING_BOT_ALERT_RECEIVED = LogComponent.IncomingBotAlertReceived
    @JvmField val MEETING_INCOMING_CALL_RECEIVED = LogComponent.MeetingIncomingCallReceived
    @JvmField val PUSH_NOTIFICATION_RECEIVED = LogComponent.PushNotificationReceived
    @JvmField val HANDLE_ONGOING_MEETING = LogComponent.HandleOngoingMeetings
    @JvmField val MEETING_CONTROLLER = LogComponent.MeetingController
    @JvmField val MEETING_RINGING_NETWORK = LogComponent.MeetingRingingNetwork
    @JvmField val HANDLE_CHAT = LogComponent.HandleChat
    @JvmField val HANDLE_MESSAGE_UPDATE = LogComponent.HandleMessageUpdate
    @JvmField val HANDLE_PUSH = LogComponent.HandlePush
    @JvmField val HANDLE_SEARCH = LogComponent.HandleSearch
    @JvmField val NETWORK_RECEIVER = LogComponent.NetworkReceiver
    /**
     * CHAT_LIST_LOG is the fixed lead of chatListLog. It refers to a different member from
     * CHAT_LIST on the next line, so the two add different text.
     */
    @JvmField val CHAT_LIST_LOG = LogComponent.ChatListLog
    @JvmField val CHAT_LIST = LogComponent.ChatList
    @JvmField val LIMIT = LogComponent.Limit
    @JvmField val CHAT_LIST_INITIALIZED = LogComponent.ChatListInitialized
    @JvmField val CHAT_ACTIVITY = LogComponent.ChatActivity
    @JvmField val MAIN_ACTIVITY_VIEW_MODEL = LogComponent.MainActivityViewModel
    @JvmField val CONTACT_ACTIVITY = LogComponent.ContactActivity
    @JvmField val CONTACT_DATA_HELPER = LogComponent.ContactDataHelper
    @JvmField val CONTACTS_VIEW_MODEL = LogComponent.ContactsViewModel
    @JvmField val STATUS_CONFIGURATION_CHANGES = LogComponent.StatusConfigurationChanges
    @JvmField val SEARCH_TOLL = LogComponent.SearchToll
    @JvmField val GLOBAL_SEARCH_REPO_IMPL = LogComponent.GlobalSearchRepoImpl
    @JvmField val CHAT_CREATION = LogComponent.ChatCreation
    @JvmField val DEEP_LEVEL_LOG = LogComponent.DeepLevelLog
    @JvmField val INITIALIZE_CHAT_DATA = LogComponent.InitializeChatData
    @JvmField val CHAT_WINDOW_STATE = LogComponent.ChatWindowState
    @JvmField val SYNC_MESSAGE_LISTENER = LogComponent.SyncMessagesListener
    @JvmField val THREAD_PARENT_MESSAGE = LogComponent.ThreadParentMessage
    @JvmField val SYNC_COMPLETED = LogComponent.SyncCompleted
    @JvmField val MARK_AS_SEEN = LogComponent.MarkAsSeen
    @JvmField val SEND_MESSAGE_FROM_INTENT = LogComponent.SendMessageFromIntent
    @JvmField val ATTACHMENT_COMPRESS_SUCCESS = LogComponent.AttachmentCompressSuccess
    @JvmField val ATTACHMENT_COMPRESS_FAILURE = LogComponent.AttachmentCompressFailure
    @JvmField val EXTERNAL_USER = LogComponent.ExternalUser
    @JvmField val EXTERNAL_USER_SYNC_PENDING = LogComponent.ExternalUserSyncPending
    @JvmField val UPDATE_MESSAGE_IN_LIST = LogComponent.UpdateMessageInList
    @JvmField val BASE_TOOL_BAR = LogComponent.BaseToolBar
    @JvmField val CHANGE_CURSOR_WITHOUT_REFRESH = LogComponent.ChangeCursorWithoutRefresh
    /**
     * FETCH_ONGOING_CALLS is the second fixed segment in fetchOngoingCalls, placed right after
     * CALL_BAND_UTIL.
     */
    @JvmField val FETCH_ONGOING_CALLS = LogComponent.FetchOngoingCalls
    @JvmField val FETCH_TRANSCRIPT = LogComponent.FetchTranscript
    @JvmField val FETCH_CHATS = LogComponent.FetchChats
    @JvmField val FETCH_PIN_CHATS = LogComponent.FetchPinChats
    @JvmField val FETCH_THREAD_CHATS = LogComponent.FetchThreadChats
    @JvmField val FETCH_NAV_TABS = LogComponent.FetchNavTabs
    @JvmField val FETCH_TOKEN = LogComponent.FetchToken
    @JvmField val FETCH_USERS_FROM_DB = LogComponent.FetchUsersFromDb
    @JvmField val NOTIFICATION_CLEAR_LOG = LogComponent.NotificationClearLog
    @JvmField val NOTIFICATION_SHOWN = LogComponent.NotificationShown
    @JvmField val MESSAGE_SEND_FAILURE = LogComponent.MessageSendFailure
    @JvmField val THREAD_DATA_IN_SYNC_ISSUE = LogComponent.ThreadDataInSyncIssue
    @JvmField val NOTIFICATION_BEFORE_SHOWN = LogComponent.NotificationBeforeShown
    @JvmField val CANCEL_CHAT = LogComponent.CancelChat
    @JvmField val CANCEL_DIALOG = LogComponent.CancelDialog
    @JvmField val CANCEL_NOTIFICATION = LogComponent.CancelNotification
    @JvmField val UPDATE_NETWORK_STATUS = LogComponent.UpdateNetworkStatus
    @JvmField val DB = LogComponent.Db
    @JvmField val ON_MEASURE = LogComponent.OnMeasure
    @JvmField val SQL_TO_ROOM_DATABASE = LogComponent.SqlToRoomDatabase
    /**
     * NETWORK_CONNECTIVITY_RECEIVER follows MY_BASE_ACTIVITY as the second fixed segment of
     * networkConnectivityReceiver.
     */
    @JvmField val NETWORK_CONNECTIVITY_RECEIVER = LogComponent.NetworkConnectivityReceiver
    /**
     * MY_BASE_ACTIVITY appears in two helpers at different positions: second in appStartUp and
     * first in networkConnectivityReceiver.
     */
    @JvmField val MY_BASE_ACTIVITY = LogComponent.MyBaseActivity
    @JvmField val MY_FLEX_BOX_LAYOUT = LogComponent.MyFlexBoxLayout
    @JvmField val MY_APPLICATION = LogComponent.MyApplication
    @JvmField val IAM_DATA_NOT_FOUND = LogComponent.IAMDataNotFound
    @JvmField val INFLATED_TIME = LogComponent.InflatedTime
    @JvmField val INFLATE_CALL_BAND = LogComponent.InflateCallBand
    @JvmField val INFLATE_MEETING_CALL_BAND = LogComponent.InflateMeetingCallBand
    @JvmField val SHOW_CALL_BAND = LogComponent.ShowCallBand
    @JvmField val MEETING_DATA_HOLDER = LogComponent.MeetingDataHolder
    @JvmField val REMOVE_CALL_BAND = LogComponent.RemoveCallBand
    @JvmField val SHOW_ZOOM_IMAGE = LogComponent.ShowZoomImage
    @JvmField val DYNAMIC_MODULE = LogComponent.DynamicModule
    @JvmField val DOWNLOAD_CHARTS = LogComponent.DownloadCharts
    @JvmField val ACTION_ACTIVITY = LogComponent.ActionActivity
    @JvmField val SCHEDULED_MESSAGE = LogComponent.ScheduledMessage
    @JvmField val SCHEDULED_MESSAGE_ENTITY = LogComponent.ScheduledMessageEntity
    @JvmField val SCHEDULED_MESSAGE_ACTIVITY = LogComponent.ScheduledMessageActivity
    @JvmField val CHAT_WINDOW_VIBRATE = LogComponent.ChatWindowVibrate
    @JvmField val PROFILE_ACTIVITY = LogComponent.ProfileActivity
    @JvmField val PROFILE_NEW_VIEW_MODEL = LogComponent.ProfileNewViewModel
    @JvmField val ON_CALL_BAND_REMOVED = LogComponent.OnCallBandRemoved
    @JvmField val ONGOING_CALLS = LogComponent.OngoingCalls
    @JvmField val UPDATE_ONGOING_CALLS = LogComponent.UpdateOngoingCalls
    @JvmField val UPDATE_GROUP_CALL_BAND = LogComponent.UpdateGroupCallBand
    @JvmField val SWITCH_NETWORK = LogComponent.SwitchNetwork
    @JvmField val IN_APP_RATING = LogComponent.InAppRating
    @JvmField val TITLE_CHANGE = LogComponent.TitleChange
    @JvmField val MY_JOIN_HANDLER = LogComponent.MyJoinHandler
    @JvmField val FORM_SUBMIT = LogComponent.FormSubmit
    @JvmField val FORM_SUBMIT_ID = LogComponent.FormSubmitID
    @JvmField val REMINDER_ISSUE_DATA = LogComponent.ReminderIssueData
    @JvmField val REMINDER_INCOMPLETE_DATA_SET = LogComponent.ReminderIncompleteDataSet
    @JvmField val ON_CALL_STATUS = LogComponent.OnCallStatus
    @JvmField val AV_LIB = LogComponent.AVLib
    @JvmField val PNS_VERSIONING_API = LogComponent.PNSVersioningApi
    @JvmField val PATCH = LogComponent.Patch
    @JvmField val LOAD_UNREAD_CHATS = LogComponent.LoadUnreadChats
    @JvmField val LOAD_USER_BLUR_IMAGE = LogComponent.LoadUserBlurImage
    @JvmField val REGISTER_PNS = LogComponent.RegisterPNS
    @JvmField val UPDATE_NOTIFICATION = LogComponent.UpdateNotification
    @JvmField val LOAD_AND_CURRENT_USER = LogComponent.LoadAndCurrentUser
    @JvmField val CLEAR_ONGOING_TABLE_UI = LogComponent.ClearOngoingTableUi
    /**
     * APP_START_UP is the first segment of every appStartUp message.
     */
    @JvmField val APP_START_UP = LogComponent.AppStartUp
    @JvmField val SMILEY_REPO_IMPL = LogComponent.SmileyRepoImpl
    @JvmField val SMILEY_LOCAL_DATA_SOURCE = LogComponent.SmileyLocalDataSource
    @JvmField val TOP_FIVE_FREQUENT_SMILEYS = LogComponent.TopFiveFrequentSmileys
    @JvmField val SYNC_FREQUENT_EMOJIS = LogComponent.SyncFrequentEmojis
    @JvmField val QUICK_REACTION = LogComponent.QuickReactions
    @JvmField val REACTION_NOTIFICATION_UTIL = LogComponent.ReactionNotificationUtil
    @JvmField val CONVERSATION_SUMMARY = LogComponent.ConversationSummary
    @JvmField val REMOTE_CONFIG = LogComponent.RemoteConfig
    @JvmField val BOTTOM_SHEET = LogComponent.BottomSheet
    @JvmField val BOTTOM_SHEET_ADAPTER = LogComponent.BottomSheetAdapter
    @JvmField val OBSERVE = LogComponent.Observe
    @JvmField val TEXT_SHARE_INTENT_TRIGGERED = LogComponent.TextShareIntentTriggered
    @JvmField val FILE_UPLOAD_SHARE = LogComponent.FileUploadShare
    @JvmField val BOTTOM_NAVIGATION = LogComponent.BottomNavigation
    @JvmField val LHS_ENABLED = LogComponent.LHSEnabled
    @JvmField val LHS_DISABLED = LogComponent.LHSDisabled
    @JvmField val TAB_CHANGED = LogComponent.TabChanged
    @JvmField val REFRESH_UI = LogComponent.RefreshUi
    @JvmField val BOT = LogComponent.Bot
    @JvmField val BOT_ALERT_CALL_BAND = LogComponent.BotAlertCallBand
    @JvmField val OBSERVE_BOT_ALERT_STATE = LogComponent.ObserveBotAlertState
    @JvmField val STATE = LogComponent.State
    @JvmField val LIST_GESTURE_ISSUE_DEBUG = LogComponent.ListGestureIssueDebug
    @JvmField val JOIN_TITLE_LENGTH = LogComponent.JoinTitleLength
    @JvmField val JOIN_CHAT = LogComponent.JoinChat
    @JvmField val REPLY_MODE = LogComponent.ReplyMode
    @JvmField val USER_NAME = LogComponent.UserName
    @JvmField val ATTACHMENT_DOWNLOAD = LogComponent.AttachmentDownload
    @JvmField val ATTACHMENT_UPLOAD_RECEIVER = LogComponent.AttachmentUploadReceiver
    @JvmField val ATTACHMENT_UPLOAD_UDS = LogComponent.AttachmentUploadUDS
    @JvmField val ATTACHMENT_DECRYPTED = LogComponent.AttachmentDecrypted
    @JvmField val URL_DECRYPTED = LogComponent.UrlDecrypted
    @JvmField val URL_TEMP_DECRYPTED = LogComponent.UrlTempDecrypted
    @JvmField val CHANNEL_SERVICE_UTIL = LogComponent.ChannelServiceUtil
    @JvmField val MESSAGE_NOT_EXIST = LogComponent.MessageNotExist
    @JvmField val MESSAGE_TABLE_NOT_EXIST = LogComponent.MessageTableNotExit
    @JvmField val MESSAGE_SYNC_TABLE_NOT_EXIST = LogComponent.MessageSyncTableNotExit
    /**
     * FORWARD_ACTIVITY and UPDATE_SEARCH_OBJECTS on the next line are the fixed pair that
     * updateSearchObjects puts ahead of its arguments, in that order.
     */
    @JvmField val FORWARD_ACTIVITY = LogComponent.ForwardActivity
    @JvmField val UPDATE_SEARCH_OBJECTS = LogComponent.UpdateSearchObjects
    /**
     * The constant name need not match the member name. PNS_2 refers to LogComponent.PNS, and the
     * suffix exists only on this side. To find where a component is used, search for the
     * right-hand member as well as the constant.
     */
    @JvmField val PNS_2 = LogComponent.PNS
    @JvmField val PNS_UPDATE_MESSAGE = LogComponent.PNSUpdateMessage
    @JvmField val USER_DATA_NEXT_TOKEN = LogComponent.UserDataNextToken
    @JvmField val FILE_DOWNLOAD = LogComponent.FileDownload
    @JvmField val FILE_CREATE = LogComponent.FileCreate

    /**
     * Blank lines split the list into groups only for reading. Grouping has no effect on any value
     * or on the text that buildLogMessage produces.
     */
    @JvmField val ENCRYPTION_LOG = LogComponent.EncryptionLog
    @JvmField val ENCRYPTION_SWITCH = LogComponent.EncryptionSwitch
    @JvmField val ENCRYPTION_SWITCH_VIEW_MODEL = LogComponent.EncryptionSwitchViewModel
    @JvmField val ENCRYPTION_TASK_MANAGER = LogComponent.EncryptionTaskManager
    @JvmField val ENCRYPTION_ADMIN_ENFORCED = LogComponent.EncryptionAdminEnforced
    @JvmField val ENCRYPTION_ENABLED = LogComponent.EncryptionEnabled
    @JvmField val CLEARING_FILES_TIME_TAKEN = LogComponent.ClearingFilesTimeTaken
    @JvmField val COPYING_PREF = LogComponent.CopyingPref
    @JvmField val CLEARING_DB_TIME_TAKEN = LogComponent.ClearingDbTimeTaken
    @JvmField val ENCRYPTION_STATE_UPDATED = LogComponent.EncryptionStateUpdated
    @JvmField val CHECK_AND_HANDLE_ENCRYPTION = LogComponent.CheckAndHandleEncryption

    @JvmField val FETCH_REMOTE = LogComponent.FetchRemote
    @JvmField val SYNC_MSG_PARSE_RESPONSE = LogComponent.SyncMsgParseResponse
    @JvmField val INSERT_OR_UPDATE = LogComponent.InsertOrUpdate
    @JvmField val INSERT = LogComponent.Insert
    @JvmField val INSERT_OR_UPDATE_MESSAGE = LogComponent.InsertOrUpdateMessage
    @JvmField val UPDATE_READ_MESSAGE = LogComponent.UpdateReadMessage
    @JvmField val INSERT_OR_UPDATE_THREAD_MESSAGE = LogComponent.InsertOrUpdateThreadMessage
    @JvmField val BULK_INSERT = LogComponent.BulkInsert
    @JvmField val BULK_INSERT_EXCEPTION = LogComponent.BulkInsertException
    @JvmField val SAME_CENTRE = LogComponent.SameCentre
    @JvmField val SYNC_MESSAGE = LogComponent.SyncMessage
    @JvmField val SYNC_MESSAGE_CENTRIC = LogComponent.SyncMessageCentric
    @JvmField val ON_AUTHENTICATION_FAILED = LogComponent.OnAuthenticationFailed
    @JvmField val CONNECTION_HANDLER = LogComponent.ConnectionHandler
    @JvmField val ON_RECONNECT = LogComponent.OnReconnect
    /**
     * ON_DISCONNECT refers to LogComponent.Disconnect, while DISCONNECTED two lines down refers to
     * LogComponent.Disconnected. They are separate members, so each adds its own value.
     */
    @JvmField val ON_DISCONNECT = LogComponent.Disconnect
    @JvmField val ON_DISMISS = LogComponent.OnDismiss
    @JvmField val DISCONNECTED = LogComponent.Disconnected
    @JvmField val WMS_UTIL = LogComponent.WMSUtil
    @JvmField val ON_WMS_MESSAGE = LogComponent.OnWMSMessage
    @JvmField val ON_MEETING_WMS_MESSAGE = LogComponent.OnMeetingWMSMessage
    @JvmField val MEETING_RINGING_TITLE = LogComponent.MeetingRingingTitle
    @JvmField val WMS_MESSAGE_ACKNOWLEDGEMENT = LogComponent.WMSMessageAcknowledgement
    /**
     * The initializer wraps onto the next line but is still a single field, pointing at
     * WMSMessageAttachmentAcknowledgement.
     */
    @JvmField val WMS_MESSAGE_ATTACHMENT_ACKNOWLEDGEMENT =
        LogComponent.WMSMessageAttachmentAcknowledgement

    @JvmField val UC_UPDATE_USER = LogComponent.UCUpdateUser
    @JvmField val UPDATE_RECIPIENT_LIST = LogComponent.UpdateRecipientList
    @JvmField val LIVE_NOTIFICATION = LogComponent.LiveNotification
    @JvmField val THREAD_NOTIFICATION = LogComponent.ThreadNotification
    @JvmField val NOTIFICATION_SHOWN_FOR_AV = LogComponent.NotificationShownForAV
    @JvmField val HISTORY_UNREAD_CLEARED_IN_GCM = LogComponent.HistoryUnreadClearedInGCM
    @JvmField val PRESENCE = LogComponent.Presence
    @JvmField val REFRESH_PRESENCE_SYNC = LogComponent.RefreshPresenceSync
    @JvmField val HISTORY_INSERT = LogComponent.HistoryInsert
    @JvmField val HISTORY_DB_UPDATE = LogComponent.HistoryDbUpdate
    @JvmField val THREAD_ON_JOIN = LogComponent.ThreadOnJoin
    @JvmField val THREAD_SYNC = LogComponent.ThreadSync
    @JvmField val FILE_EXTENSION = LogComponent.FileExtension
    @JvmField val FILE_PREVIEW = LogComponent.FilePreview
    @JvmField val PREVIEW_OPENED = LogComponent.PreviewOpened
    @JvmField val SHOW_PREVIEW = LogComponent.ShowPreview
    @JvmField val PIN_DIALOG_FRAGMENT = LogComponent.PinDialogFragment
    @JvmField val PIN_MENU = LogComponent.PinMenu
    @JvmField val CHAT_CURSOR_TIME = LogComponent.ChatCursorTime
    @JvmField val PLATFORM_BTN = LogComponent.PlatformBtn
    @JvmField val PLATFORM_WIDGET = LogComponent.PlatformWidget
    @JvmField val PLATFORM_WIDGET_API_EXECUTE = LogComponent.PlatformWidgetApiExecute
    @JvmField val PLATFORM_COMMAND = LogComponent.PlatformCommand
    @JvmField val COMMAND_INSERT_OPERATION_FAILED = LogComponent.CommandInsertOperationFailed
    @JvmField val PIN_ICON_LOAD_FAILED = LogComponent.PinIconLoadFailed
    @JvmField val NOT_SUPPORTED = LogComponent.NotSupported
    @JvmField val ON_ADD = LogComponent.OnAdd
    @JvmField val ON_DELETE = LogComponent.OnDelete
    @JvmField val ON_DESTROY = LogComponent.OnDestroy
    @JvmField val ON_REMOVE = LogComponent.OnRemove
    @JvmField val ON_ACCEPT = LogComponent.OnAccept
    @JvmField val NETWORK_CALLBACK = LogComponent.NetworkCallback
    @JvmField val NETWORK_STATUS = LogComponent.NetworkStatus
    @JvmField val ON_LOST = LogComponent.OnLost
    @JvmField val ON_INVITE = LogComponent.OnInvite
    @JvmField val OFF_SET = LogComponent.Offset
    @JvmField val PEX = LogComponent.Pex
    @JvmField val CONNECT_TO_PEX = LogComponent.ConnectToPex
    @JvmField val OAUTH_MIGRATION_IN_PROGRESS = LogComponent.OauthMigrationInProgress
    @JvmField val LOCK_WMS_FROM_CONNECTING = LogComponent.LockWmsFromConnecting
    @JvmField val CONNECT_TO_WMS = LogComponent.ConnectToWMS
    @JvmField val TIME_ZONE = LogComponent.TimeZone
    @JvmField val TIME_OUT = LogComponent.TimeOut
    @JvmField val MOVE_TO_FOREGROUND = LogComponent.MoveToForeground
    @JvmField val MOVE_TO_BACKGROUND = LogComponent.MoveToBackground
    @JvmField val APP_LIFE_CYCLE_LISTENER = LogComponent.AppLifeCycleListener
    @JvmField val BOT_VOICE_ALERT_ICONS = LogComponent.BotVoiceAlertIcons
    @JvmField val CALENDAR_EVENT = LogComponent.CalendarEvent
    @JvmField val CALENDAR = LogComponent.Calendar
    @JvmField val CALENDAR_ID = LogComponent.CalendarId
    @JvmField val CALENDAR_SYNC = LogComponent.CalendarSync
    @JvmField val DATA_SYNC = LogComponent.CalendarSync
    @JvmField val INVALIDATE_SYNC = LogComponent.InvalidateSync
    @JvmField val SUBSCRIBER = LogComponent.Subscriber
    @JvmField val REFRESH = LogComponent.Refresh
    @JvmField val REFRESH_CURRENT_STATUS = LogComponent.RefreshCurrentStatus
    @JvmField val DELETED_CALENDAR_IDS = LogComponent.DeletedCalendarIds
    @JvmField val FETCH_CHANNEL_PARTICIPANTS = LogComponent.FetchChannelParticipants
    @JvmField val DRAFT_CHAT_LIST = LogComponent.DraftChatList
    @JvmField val MISSING_CHAT_LIST = LogComponent.MissingChatList
    @JvmField val CHAT_HISTORY_FRAGMENT = LogComponent.ChatHistoryFragment
    @JvmField val ZOHO_CHAT_GCM_INTENT_SERVICE = LogComponent.ZohoChatGCMIntentService
    @JvmField val CHAT_HISTORY_DATA_SOURCE = LogComponent.ChatHistoryDataSource
    @JvmField val CHAT_SERVICE_UTIL = LogComponent.ChatServiceUtil
    @JvmField val DEPARTMENT_VIEW_MODEL = LogComponent.DepartmentViewModel
    @JvmField val REFRESH_SYNC_MEMBERS = LogComponent.RefreshSyncMembers
    @JvmField val GLIDE_IMAGE_LOAD = LogComponent.GlideImageLoad
    @JvmField val OAUTH_PROFILE_UPLOAD = LogComponent.OauthProfileUpload
    @JvmField val MULTI_ACCOUNT = LogComponent.MultiAccount
    @JvmField val INSERT_HISTORY = LogComponent.InsertHistory
    @JvmField val NEW_BULK_INSERTION = LogComponent.NewBulkInsertion
    @JvmField val GLIDE_INTERCEPTOR = LogComponent.GlideInterceptor
    @JvmField val LOAD_USER_IMAGE = LogComponent.LoadUserImage
    @JvmField val LOAD_ALL_CHAT = LogComponent.LoadAllChats
    @JvmField val LIST_EMPTY_VIEW_HOLDER_CREATED = LogComponent.ListEmptyViewHolderCreated
    @JvmField val NETWORK_UP = LogComponent.NetworkUp
    @JvmField val AUTO_RESEND_WORKER = LogComponent.AutoResendWorker
    @JvmField val CANCEL_ATTACHMENT_UPLOAD = LogComponent.CancelAttachmentUpload

    /**
     * DEFAULT is an ordinary component like the rest. Nothing in this object uses it when a caller
     * passes no components, so a call with no components still returns an empty string.
     */
    @JvmField val DEFAULT = LogComponent.Default
    @JvmField val RESEND_FAILED_MESSAGES = LogComponent.ResendFailedMessages
    @JvmField val SEND_ATTACHMENT_INITIATED = LogComponent.SendAttachmentInitiated
    @JvmField val THREAD_TITLE = LogComponent.ThreadTitle
    @JvmField val MENTION_UTIL = LogComponent.MentionUtil

    /**
     * buildLogMessage treats every component alike and does not tell one kind from another. Any
     * member below can lead or follow in a message, and only the argument order decides where its
     * value lands.
     */
    @JvmField val CHAT_HISTORY = LogComponent.ChatHistory
    @JvmField val ID = LogComponent.Id
    @JvmField val CHAT_ID = LogComponent.ChatId
    @JvmField val ZOID = LogComponent.Zoid
    @JvmField val ZUID = LogComponent.Zuid
    @JvmField val CALLER_ID = LogComponent.CallerId
    @JvmField val CALLEE_ID = LogComponent.CalleeId
    @JvmField val CALLER_NAME = LogComponent.CallerName
    @JvmField val CALLEE_NAME = LogComponent.CalleeName
    @JvmField val OPPOSITE_CALLER = LogComponent.OppositeCaller
    @JvmField val CALL_SERVICE_V2 = LogComponent.CallServiceV2
    @JvmField val IS_RUNNING = LogComponent.IsRunning
    @JvmField val INITIAL = LogComponent.Initial
    @JvmField val FINAL = LogComponent.Final
    @JvmField val ACTIVE_USER_ID = LogComponent.ActiveUserId
    @JvmField val UNIQUE_ID = LogComponent.UniqueId
    @JvmField val IS_SUCCESS = LogComponent.IsSuccess
    @JvmField val LAST_SEEN_TIME = LogComponent.LastSeenTime
    @JvmField val OLD_L_M_TIME = LogComponent.OldLMTime
    @JvmField val NEW_L_M_TIME = LogComponent.NewLMTime
    @JvmField val L_M_TIME = LogComponent.LMTime
    @JvmField val D_NAME = LogComponent.DName
    @JvmField val TIME = LogComponent.Time
    @JvmField val M_TYPE = LogComponent.MType
    @JvmField val VIEW_TYPE = LogComponent.ViewType
    @JvmField val TYPE = LogComponent.Type
    @JvmField val PRESENCE_KEY = LogComponent.PresenceKey
    @JvmField val S_TIME = LogComponent.STime
    @JvmField val FS_TIME = LogComponent.FSTime
    @JvmField val WMS_2 = LogComponent.WMS
    @JvmField val WMS_ID = LogComponent.WMSId
    @JvmField val WMS_CONNECT = LogComponent.WMSConnect
    @JvmField val CLIENT_CONNECT_INITIATED = LogComponent.ClientConnectInitiated
    /**
     * COMPRESSION_ENABLED refers to IsWMSCompressionEnabled and TOKEN_FETCH_COMPLETED to
     * TokenFetchComplete. As with PNS_2, the constant and member names differ, so match on the
     * member when tracing output.
     */
    @JvmField val COMPRESSION_ENABLED = LogComponent.IsWMSCompressionEnabled
    @JvmField val TOKEN_FETCH_COMPLETED = LogComponent.TokenFetchComplete
    @JvmField val S_ID = LogComponent.SId
    @JvmField val S_CODE = LogComponent.SCode
    @JvmField val HASH_CODE = LogComponent.HashCode
    @JvmField val S_TYPE = LogComponent.SType
    @JvmField val TIME_DIFF = LogComponent.TimeDiff
    @JvmField val ORIGIN_TIME = LogComponent.OriginTime
    @JvmField val MESSAGE_TIME = LogComponent.MessageTime
    @JvmField val UNREAD = LogComponent.Unread
    @JvmField val UNREAD_TIME = LogComponent.UnreadTime
    @JvmField val UNREAD_COUNT = LogComponent.UnreadCount
    @JvmField val MESSAGE_UID = LogComponent.MessageUid
    @JvmField val MESSAGE_ID = LogComponent.MessageId
    @JvmField val MESSAGE_SENDER = LogComponent.MessageSender
    @JvmField val PK_ID = LogComponent.PkId
    @JvmField val RESPONSE_CODE = LogComponent.ResponseCode
    @JvmField val IS_API_SUCCESS = LogComponent.IsApiSuccess
    @JvmField val CALL_LIST_SIZE = LogComponent.CallListSize
    @JvmField val IS_SYNC = LogComponent.IsSync
    @JvmField val CONNECTED = LogComponent.Connected
    @JvmField val LOST = LogComponent.Lost
    @JvmField val CLEAR_CALLS = LogComponent.ClearCalls
    @JvmField val CLEAR_FLAG = LogComponent.ClearFlag
    @JvmField val ON_CREATE = LogComponent.OnCreate
    @JvmField val ON_RESOURCE_READY = LogComponent.OnResourceReady
    @JvmField val SEARCH_VIEW_MODEL = LogComponent.SearchViewModel
    @JvmField val HISTORY_EMPTY = LogComponent.HistoryEmpty
    @JvmField val DATE_CHIP = LogComponent.DateChip
    @JvmField val SCHEDULE_DYNAMIC_OPTION = LogComponent.ScheduleDynamicOption
    @JvmField val ON_POST_CREATE = LogComponent.OnPostCreate
    @JvmField val ON_START = LogComponent.OnStart
    @JvmField val ON_RESUME = LogComponent.OnResume
    @JvmField val SIZE = LogComponent.Size
    @JvmField val EMPTY = LogComponent.Empty
    @JvmField val EMPTY_HOME = LogComponent.EmptyHome
    @JvmField val OPEN_SEARCH_FRAGMENT = LogComponent.OpenSearchFragment
    @JvmField val EMPTY_EMAIL = LogComponent.EmptyEmail
    @JvmField val EMPTY_RESPONSE = LogComponent.EmptyResponse
    @JvmField val SHOW = LogComponent.Show
    @JvmField val REMOVE = LogComponent.Remove
    @JvmField val CLIP_DATA = LogComponent.ClipData
    @JvmField val EXTRA_TEXT = LogComponent.ExtraText
    @JvmField val GET_CHAT = LogComponent.GetChat
    @JvmField val GET_CURSOR = LogComponent.GetCursor
    @JvmField val GET_MENTION_UTIL = LogComponent.GetMentionUtil
    @JvmField val GET_TIME_ZONE_TASK = LogComponent.GetTimeZoneTask
    @JvmField val CURSOR_DATA = LogComponent.CursorData
    /**
     * RR_2, ZC_2, HCP_2 and CFD_2 each point at the LogComponent member with the same letters. The
     * _2 suffix belongs only to the constant names.
     */
    @JvmField val RR_2 = LogComponent.RR
    @JvmField val ZC_2 = LogComponent.ZC
    @JvmField val HCP_2 = LogComponent.HCP
    @JvmField val CFD_2 = LogComponent.CFD
    @JvmField val INIT = LogComponent.Init
    @JvmField val FEATURE_DISCOVERY_PREFERENCE = LogComponent.FeatureDiscoveryPreference
    @JvmField val COLLECT_LATEST = LogComponent.CollectLatest
    @JvmField val HAMBURGER_DOT_VISIBLE = LogComponent.HamburgerDotVisible
    @JvmField val INITIATED = LogComponent.Initiated
    @JvmField val GET_INSTANCE = LogComponent.GetInstance
    @JvmField val GET_ORG_OR_NETWORK_NAME = LogComponent.GetOrgOrNetworkName
    @JvmField val NETWORK_API = LogComponent.NetworkApi
    @JvmField val INTERRUPT = LogComponent.Interrupt
    @JvmField val EXECUTED = LogComponent.Executed
    @JvmField val UPDATE = LogComponent.Update
    @JvmField val UPLOAD_FILES = LogComponent.UploadFiles
    @JvmField val UPLOAD_FAILED = LogComponent.UploadFailed
    @JvmField val ATTACHMENT_ID = LogComponent.AttachmentID
    @JvmField val ATTACHMENT_HELPER = LogComponent.AttachmentHelper
    @JvmField val API_CALL_MADE = LogComponent.ApiCallMade
    /**
     * NULL is an ordinary component, not Kotlin null. Passing it adds that member's value to the
     * text. By contrast, a null throwable in buildExceptionLog appends the literal four-letter
     * string null.
     */
    @JvmField val NULL = LogComponent.Null
    @JvmField val MESSAGE_LENGTH = LogComponent.MessageLength
    @JvmField val MESSAGE_PREMISSION = LogComponent.MessagePremission
    @JvmField val LENGTH = LogComponent.Length
    @JvmField val MESSAGE_LIST_LENGTH = LogComponent.MessageListLength
    @JvmField val FILE_NAME = LogComponent.FileName
    /**
     * SUCCESS, FAILED and IN_PROGRESS are separate components. buildLogMessage adds whichever ones
     * it receives and does not check that only one of them was passed in a single call.
     */
    @JvmField val SUCCESS = LogComponent.Success
    @JvmField val FAILED = LogComponent.Failed
    @JvmField val IN_PROGRESS = LogComponent.InProgress
    @JvmField val LOAD_VIDEO = LogComponent.LoadVideo
    @JvmField val TIME_TAKEN = LogComponent.TimeTaken
    @JvmField val FILE_NOT_EXIST = LogComponent.FileNotExist
    @JvmField val DOWNLOAD_FAILED = LogComponent.DownloadFailed
    @JvmField val SYNC_CHANNEL = LogComponent.SyncChannel
    @JvmField val SYNC_EVENT = LogComponent.SyncEvent
    @JvmField val SYNC = LogComponent.Sync
    @JvmField val SYNC_CONTACT = LogComponent.SyncContact
    @JvmField val NEW_JOINED_CHANNEL = LogComponent.NewJoinedChannels
    @JvmField val CHANNEL_ID = LogComponent.ChannelId
    @JvmField val SYNC_CHANNEL_UTIL = LogComponent.SyncChannelUtil
    @JvmField val COUNT = LogComponent.Count
    @JvmField val CONTACT_COUNT = LogComponent.ContactCount
    @JvmField val FROM_TIME = LogComponent.FromTime
    @JvmField val TO_TIME = LogComponent.ToTime
    @JvmField val SYNC_TRANSCRIPT = LogComponent.SyncTranscript
    @JvmField val MESSAGE_CHUNK = LogComponent.MessageChunk
    @JvmField val HAS_STOP = LogComponent.HasStop
    @JvmField val SENT_STATUS = LogComponent.SentStatus
    @JvmField val MESSAGE_DELETED = LogComponent.MessageDeleted
    @JvmField val UDS_2 = LogComponent.UDS
    @JvmField val SEND_ATTACHMENT = LogComponent.SendAttachment
    @JvmField val SERVER_FAILURE = LogComponent.ServerFailure
    @JvmField val CLIENT_FAILURE = LogComponent.ClientFailure
    @JvmField val SEND_MESSAGE = LogComponent.SendMessage
    @JvmField val SEND_GIF = LogComponent.SendGIF
    @JvmField val CONTACT_CHECK_SUM = LogComponent.ContactCheckSum
    @JvmField val INSTALL_REFERRER_SERVICE = LogComponent.InstallReferrerService
    @JvmField val TITLE_NULL = LogComponent.TitleNull
    @JvmField val THREAD_TITLE_NULL = LogComponent.ThreadTitleNull
    @JvmField val TITLE_IN_DB = LogComponent.TitleInDb
    @JvmField val TITLE = LogComponent.Title
    @JvmField val CREATE_NOTIFICATION = LogComponent.CreateNotification
    @JvmField val PNS_PAYLOAD_DATA = LogComponent.PNSPayloadData
    @JvmField val PNS_CLEAR_PAYLOAD_DATA = LogComponent.PNSClearPayloadData
    @JvmField val AV2_PNS = LogComponent.AV2Pns
    @JvmField val ON_CREATE_VIEW_HOLDER = LogComponent.OnCreateViewHolder
    @JvmField val ON_BIND_VIEW_HOLDER = LogComponent.OnBindViewHolder
    @JvmField val TITLE_FROM_WMS = LogComponent.TitleFromWms
    @JvmField val RESUME = LogComponent.Resume
    @JvmField val PAUSE = LogComponent.Pause
    @JvmField val SCREEN_ON = LogComponent.ScreenOn
    @JvmField val DISABLED = LogComponent.Disabled
    @JvmField val PERMISSION = LogComponent.Permission
    @JvmField val CLIQ_ACCESS = LogComponent.CliqAccess
    @JvmField val HOLD = LogComponent.Hold
    @JvmField val VERSION = LogComponent.Version
    @JvmField val CONFERENCE_DATA = LogComponent.ConferenceData
    @JvmField val EVENTS_DATA = LogComponent.EventsData
    @JvmField val NEW_VERSION = LogComponent.NewVersion
    @JvmField val ANDROID_ACCESS = LogComponent.AndroidAccess
    @JvmField val WMS_CONNECTION_HANDLER = LogComponent.WMSConnectionHandler
    @JvmField val WMS_CONNECTION_STATUS = LogComponent.WMSConnectionStatus
    @JvmField val OVERALL_DATA = LogComponent.OverAllData
    @JvmField val CHANNEL_PARTICIPANTS = LogComponent.ChannelParticipants
    @JvmField val CHANNEL_CHAT_SUGGESTION_VIEW_MODEL = LogComponent.ChannelChatSuggestionViewModel
    @JvmField val HANDLE_CHANNEL_PARTICIPANTS = LogComponent.HandleChannelParticipants
    @JvmField val DATA_DISPATCHED = LogComponent.DataDispatched
    @JvmField val POSITION = LogComponent.Position
    @JvmField val MESSAGE_TYPE = LogComponent.MessageType
    @JvmField val SCROLL_TO_MESSAGE = LogComponent.ScrollToMessage
    /**
     * CONTACT_REPOSITORY_IMPL refers to LogComponent.ContactRepoImlp. Use that member name as it
     * stands when searching for it.
     */
    @JvmField val CONTACT_REPOSITORY_IMPL = LogComponent.ContactRepoImlp
    @JvmField val ON_LAYOUT = LogComponent.OnLayout
    @JvmField val TRIGGERED = LogComponent.Triggered
    @JvmField val MEDIA_TRANSFORMER = LogComponent.MediaTransformer
    @JvmField val ADD_SHORTCUT = LogComponent.AddShortCut
    @JvmField val MSG_UID_LIST = LogComponent.MsgUIdList
    @JvmField val CLIENT_SYNC = LogComponent.ClientSync
    @JvmField val SLIDER_UPDATE = LogComponent.SliderUpdate
    @JvmField val ANDROID_FULL_SCREEN_ADJUST = LogComponent.AndroidFullScreenAdjust
    @JvmField val HANDLE_MENTIONS = LogComponent.HandleMentions
    @JvmField val HANDLE_SMILEY = LogComponent.HandleSmiley
    @JvmField val HANDLE_COMMAND = LogComponent.HandleCommand
    @JvmField val HANDLE_SUGGESTION = LogComponent.HandleSuggestion
    @JvmField val TEXT_CHANGED = LogComponent.TextChanged
    @JvmField val AFTER_TEXT_CHANGED = LogComponent.AfterTextChanged
    @JvmField val KEYBOARD = LogComponent.Keyboard
    @JvmField val HAS_FOCUS = LogComponent.HasFocus
    @JvmField val KEYBOARD_HEIGHT = LogComponent.KeyBoardHeight
    @JvmField val PUSH_SHOWN_LOG = LogComponent.PushShownLog
    @JvmField val PUSH_BEFORE_SHOW_LOG = LogComponent.PushBeforeShowLog
    @JvmField val GOT_BITMAP_THUMBNAIL = LogComponent.GotBitmapThumbnail
    @JvmField val GETTING_BITMAP = LogComponent.GettingBitmap
    @JvmField val GOT_BITMAP = LogComponent.GotBitmap
    @JvmField val NOTIFICATION_UTIL = LogComponent.NotificationUtil
    @JvmField val MENTIONS_TABLE_SIZE = LogComponent.MentionsTableSize
    @JvmField val UID_NOT_FOUND = LogComponent.UIDNotFound
    @JvmField val MEETING_RINGING = LogComponent.MeetingRinging
    @JvmField val START_RINGING = LogComponent.StartRinging
    @JvmField val BEFORE_TEXT_CHANGED = LogComponent.BeforeTextChanged
    @JvmField val COMPOSER = LogComponent.Composer
    @JvmField val RESET_UNSENT = LogComponent.ResetUnSend
    @JvmField val IS_NOTIFICATION_EXIST = LogComponent.IsNotificationExist
    @JvmField val INSERT_REACTION_NOTIFICATION = LogComponent.InsertReactionNotification
    @JvmField val INSERT_PUSH_NOTIFICATION = LogComponent.InsertPushNotification
    @JvmField val HISTORY_FLOW = LogComponent.HistoryFlow
    @JvmField val LAUNCH = LogComponent.Launch
    @JvmField val REPEAT_ON_LIFECYCLE = LogComponent.RepeatOnLifeCycle
    @JvmField val CURSOR_QUERY = LogComponent.CursorQuery
    @JvmField val ADD_DATA = LogComponent.AddData
    /**
     * START and END are separate components. The joiner never pairs them, so a message holding one
     * does not imply a matching message holding the other.
     */
    @JvmField val START = LogComponent.Start
    @JvmField val END = LogComponent.End
    /**
     * There are eighteen numbered components, PART_1 through PART_18, each pointing at the
     * LogComponent member with the same number. No constant exists past 18, so another step needs
     * a new LogComponent member before a constant can point at it.
     */
    @JvmField val PART_1 = LogComponent.Part1
    @JvmField val PART_2 = LogComponent.Part2
    @JvmField val PART_3 = LogComponent.Part3
    @JvmField val PART_4 = LogComponent.Part4
    @JvmField val PART_5 = LogComponent.Part5
    @JvmField val PART_6 = LogComponent.Part6
    @JvmField val PART_7 = LogComponent.Part7
    @JvmField val PART_8 = LogComponent.Part8
    @JvmField val PART_9 = LogComponent.Part9
    @JvmField val PART_10 = LogComponent.Part10
    @JvmField val PART_11 = LogComponent.Part11
    @JvmField val PART_12 = LogComponent.Part12
    @JvmField val PART_13 = LogComponent.Part13
    @JvmField val PART_14 = LogComponent.Part14
    @JvmField val PART_15 = LogComponent.Part15
    @JvmField val PART_16 = LogComponent.Part16
    @JvmField val PART_17 = LogComponent.Part17
    @JvmField val PART_18 = LogComponent.Part18
    @JvmField val USERS_CATEGORY_MODEL = LogComponent.UserCategoryModel
    @JvmField val GET_USERS = LogComponent.GetUsers
    /**
     * CLIQ_USER_INIT is the last field. Every field above is a plain alias and does no work beyond
     * reading its member when the object initializes.
     */
    @JvmField val CLIQ_USER_INIT = LogComponent.CliqUserInit

    /**
     * Maps each component to its value and joins the values with a single hyphen, keeping the
     * argument order and adding no prefix or suffix. With three components whose values are a, b
     * and c, the result is a-b-c. One component gives its value unchanged, and no components give
     * an empty string. Duplicates are kept, so passing the same component twice repeats its value.
     */
    @JvmStatic
    fun buildLogMessage(vararg components: AppLogger.LogComponent): String {
        // joinToString puts the separator only between items, never before the first or after the
        // last, so the result never starts or ends with a hyphen unless a value itself does.
        return components.joinToString("-") { it.value }
    }

    /**
     * Does the same join as the vararg form for callers that already hold a List. Kotlin picks
     * this overload only when the argument is a List; spread arrays and loose components resolve
     * to the vararg version.
     */
    @JvmStatic
    fun buildLogMessage(components: List<AppLogger.LogComponent>): String {
        // An empty list returns an empty string, not a lone hyphen. A one-element list returns
        // that element's value alone.
        return components.joinToString("-") { it.value }
    }

    /**
     * Puts CHAT_LIST_LOG ahead of the caller's components. With one extra component x, the result
     * is CHAT_LIST_LOG's value, a hyphen, then x's value. With no arguments, the result is just
     * CHAT_LIST_LOG's value with no trailing hyphen.
     */
    @JvmStatic
    fun chatListLog(vararg components: AppLogger.LogComponent): String {
        // The spread operator copies the caller's array into a new vararg array after the fixed
        // first element. Passing components without * would not compile, because an array is not a
        // LogComponent.
        return buildLogMessage(CHAT_LIST_LOG, *components)
    }

    /**
     * Puts two fixed components ahead of the caller's: FORWARD_ACTIVITY then
     * UPDATE_SEARCH_OBJECTS. With values f and u for those two and x for one argument, the result
     * is f-u-x. With no arguments, it is f-u.
     */
    @JvmStatic
    fun updateSearchObjects(vararg component: AppLogger.LogComponent): String {
        return buildLogMessage(
            FORWARD_ACTIVITY, UPDATE_SEARCH_OBJECTS, *component
        )
    }

    /**
     * Joins the components like buildLogMessage and then appends the throwable's fully qualified
     * class name directly, with no hyphen between. For example, components with values a and b
     * plus an IllegalStateException give a-bjava.lang.IllegalStateException. With no components,
     * the result is only the class name. The exception's message and stack trace are not part of
     * the text.
     */
    @JvmStatic
    fun buildExceptionLog(throwable: Throwable?, vararg component: AppLogger.LogComponent): String {
        // The components go to buildLogMessage unchanged, so no fixed prefix is added here, unlike
        // chatListLog and the other area helpers.
        return buildLogMessage(
            *component
        ) + getExceptionClassName(
            throwable
        )
    }

    /**
     * Returns the runtime class name via javaClass.name. For a nested class this uses the JVM
     * binary form with a $ (Outer$Inner), and for an anonymous class a numbered name. A null
     * throwable yields the string null, so the caller always gets a non-null String to
     * concatenate.
     */
    private fun getExceptionClassName(throwable: Throwable?): String {
        // The ?. chain stops at a null throwable, and the elvis operator supplies the fallback
        // text. javaClass on a non-null object is never null, so only a null throwable reaches the
        // fallback.
        return throwable?.javaClass?.name ?: "null"
    }

    /**
     * Puts CALL_BAND_UTIL ahead of the caller's components. callBandUtil(FETCH_ONGOING_CALLS, x)
     * builds exactly the same string as fetchOngoingCalls(x), because both reduce to the same
     * joined sequence.
     */
    @JvmStatic
    fun callBandUtil(vararg component: AppLogger.LogComponent): String {
        return buildLogMessage(CALL_BAND_UTIL, *component)
    }

    /**
     * Puts APP_START_UP and then MY_BASE_ACTIVITY ahead of the caller's components. With values s
     * and m for those two and x for one argument, the result is s-m-x.
     */
    @JvmStatic
    fun appStartUp(vararg component: AppLogger.LogComponent): String {
        // The order of the fixed pair matters. Swapping them would change the leading segment of
        // every message built here and would make it start like networkConnectivityReceiver
        // output.
        return buildLogMessage(
            APP_START_UP, MY_BASE_ACTIVITY, *component
        )
    }

    /**
     * Puts MY_BASE_ACTIVITY and then NETWORK_CONNECTIVITY_RECEIVER ahead of the caller's
     * components. MY_BASE_ACTIVITY comes first here but second in appStartUp, so lines from these
     * two helpers do not share a first segment even though both contain it.
     */
    @JvmStatic
    fun networkConnectivityReceiver(vararg component: AppLogger.LogComponent): String {
        return buildLogMessage(
            MY_BASE_ACTIVITY, NETWORK_CONNECTIVITY_RECEIVER, *component
        )
    }

    /**
     * Puts CALL_BAND_UTIL and then FETCH_ONGOING_CALLS ahead of the arguments. Despite its name,
     * the parameter userId is a vararg of LogComponent like the others, and its entries are joined
     * the same way after the two fixed segments.
     */
    @JvmStatic
    fun fetchOngoingCalls(vararg userId: AppLogger.LogComponent): String {
        // With values c and f for the fixed pair and no arguments, the result is c-f. Each
        // argument adds one more hyphen and its value.
        return buildLogMessage(CALL_BAND_UTIL, FETCH_ONGOING_CALLS, *userId)
    }
}
