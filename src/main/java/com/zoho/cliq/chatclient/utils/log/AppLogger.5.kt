package com.zoho.cliq.chatclient.utils.log

/**
 * Holds only the LogComponent labels. Callers reach a component as AppLogger.LogComponent.Name, so
 * moving or renaming this object changes every such reference.
 */
object AppLogger {

    /**
     * Sealed, so every implementer is known at compile time. A `when` over LogComponent can be
     * exhaustive without an else branch. Adding a component makes each such `when` that lacks an
     * else fail to compile until the new case is handled. Each data object has exactly one
     * instance, so `==` and `is` checks give the same answer.
     */
    sealed interface LogComponent {
        /**
         * The label text, kept separate from the object name. A data object's generated toString
         * returns the simple object name, not this value. For example, "$AppInitialization" gives
         * "AppInitialization" while its value is "AppOpenInitialization". Use value wherever the
         * label is wanted. The values below are all distinct, but nothing in the type enforces
         * that. Reusing a string would give two components the same label.
         */
        val value: String

        // Initialization Components
        data object App : LogComponent {
            /**
             * App and BaseApp are separate components with labels "App" and "BaseApp". A substring
             * search for "App" also matches AppEntry, AppRegister, AppProperties and several
             * others.
             */
            override val value: String = "App"
        }

        data object AppInitialization : LogComponent {
            /**
             * The value does not match the object name. Renaming the object leaves the label
             * "AppOpenInitialization" unchanged, and editing this string changes the label without
             * touching any caller.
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
             * This value starts with a lowercase letter, unlike the object name. Any
             * case-sensitive match on "SetChatPrivacy" misses it.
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
            /**
             * The group headers in this file exist only in source. A component's value carries no
             * group, so moving an object between headers has no effect on its label.
             */
            override val value: String = "Users"
        }

        data object Chats : LogComponent {
            override val value: String = "Chats"
        }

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
            /**
             * "FileDownload" is a prefix of "FileDownloadDoesntExist", which belongs to
             * FileNotExist. Exact comparison keeps the two apart.
             */
            override val value: String = "FileDownload"
        }

        data object FileNotExist : LogComponent {
            /**
             * The label is "FileDownloadDoesntExist", not the object name. A search for
             * "FileNotExist" in the output will not find it, while a substring search for
             * "FileDownload" matches this component as well as FileDownload.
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
             * The label text is "HandleOutGoingCallAndOutGoingCall" and does not follow the object
             * name. Keep both as they are unless every reader of the label changes too.
             */
            override val value: String = "HandleOutGoingCallAndOutGoingCall"
        }

        // App State & Lifecycle
        data object MainActivity : LogComponent {
            override val value: String = "MainActivity"
        }

        data object Lifecycle : LogComponent {
            /**
             * Inside LogComponent, the bare name Lifecycle means this object. A file that also
             * uses another Lifecycle type should qualify this one as LogComponent.Lifecycle.
             */
            override val value: String = "Lifecycle"
        }

        data object BaseApp : LogComponent {
            override val value: String = "BaseApp"
        }

        data object AppRegister : LogComponent {
            override val value: String = "AppRegister"
        }

        data object UserStatus : LogComponent {
            /**
             * "UserStatus" is a prefix of "UserStatusAPI". A prefix or substring filter on this
             * label also returns UserStatusAPI.
             */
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
            /**
             * AddMember, AddGroupMember and AddMemberScreen have distinct labels. "AddMember" is a
             * prefix of "AddMemberScreen", so only an exact match separates them.
             */
            override val value: String = "AddMember"
        }

        data object Add : LogComponent {
            /**
             * The label is just "Add". Any substring filter on it matches every label that
             * contains "Add", including AddMember and AddonFilter.
             */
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
             * The lowercase first letter differs from the object name. A case-sensitive lookup
             * must use "updateAliasIsMute".
             */
            override val value: String = "updateAliasIsMute"
        }

        data object SaveUserNetWork : LogComponent {
            /**
             * The lowercase first letter differs from the object name. A case-sensitive lookup
             * must use "saveUserNetWork".
             */
            override val value: String = "saveUserNetWork"
        }

        data object GetUserNetwork : LogComponent {
            /**
             * The lowercase first letter differs from the object name. A case-sensitive lookup
             * must use "getUserNetwork".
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
            /**
             * "SearchFilter" is a prefix of "SearchFilterTap" and "SearchFilterUtilGet". Only an
             * exact comparison isolates this component.
             */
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

        data object View : LogComponent {
            /**
             * Inside LogComponent, the bare name View means this object. A file that also uses
             * another type named View should refer to this one as LogComponent.View.
             */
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

        data object Contacts : LogComponent {
            /**
             * "Contacts" and the Contact component's "Contact" differ only by the final letter.
             * "Contact" is also a substring of "Contacts", "GetContacts" and "ContactService".
             */
            override val value: String = "Contacts"
        }

        data object Content : LogComponent {
            override val value: String = "Content"
        }

        // Cache & Storage
        data object Fc : LogComponent {
            /**
             * The label is all caps, "FC", while toString gives "Fc".
             */
            override val value: String = "FC"
        }

        data object LastSeen : LogComponent {
            /**
             * "LastSeen" also appears inside "GetLastSeen" and "LastSeenPrivacy". Substring
             * filters on it return all three.
             */
            override val value: String = "LastSeen"
        }

        data object Put : LogComponent {
            override val value: String = "Put"
        }

        data object Error : LogComponent {
            /**
             * Inside LogComponent, the bare name Error resolves to this object rather than
             * kotlin.Error. Nested declarations take precedence over default imports. Write
             * kotlin.Error explicitly if the standard type is needed here.
             */
            override val value: String = "Error"
        }

        // UI Elements
        data object MenuData : LogComponent {
            override val value: String = "MenuData"
        }

        data object TimeZone : LogComponent {
            /**
             * This component is separate from TZone, whose label is "TZone". The two are not
             * aliases, so filtering on one label does not return entries for the other.
             */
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
             * The label "Uncategorised" differs in spelling from the object name. toString gives
             * "UnCategorized", so the two strings never compare equal.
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
            /**
             * The same text appears inside "Content_InstantTimeStamp". Only an exact match on the
             * label picks out this component alone.
             */
            override val value: String = "InstantTimeStamp"
        }
        data object Content_InstantTimeStamp : LogComponent {
            /**
             * A single component with its own label, not Content combined with InstantTimeStamp. A
             * substring search for "InstantTimeStamp" matches both this and InstantTimeStamp.
             */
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
        data object ChatId : LogComponent {
            override val value: String = "ChatId"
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
            /**
             * The value repeats the object name exactly, underscores included. Renaming the object
             * alone leaves the old text in the label.
             */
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
            /**
             * The label is the single word "Final". It carries no context on its own, so whatever
             * is logged with it must identify the step.
             */
            override val value: String = "Final"
        }
        data object FetchToken : LogComponent {
            override val value: String = "FetchToken"
        }
        data object FetchTranscript : LogComponent {
            override val value: String = "FetchTranscript"
        }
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
        data object ChatCreation : LogComponent {
            override val value: String = "ChatCreation"
        }
        data object CloneAccount : LogComponent {
            override val value: String = "CloneAccount"
        }
        data object FetchConversation : LogComponent {
            override val value: String = "FetchConversation"
        }
        data object TZone : LogComponent {
            /**
             * This component is separate from TimeZone. The labels "TZone" and "TimeZone" never
             * match each other exactly.
             */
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
            /**
             * "Xmpp" is a prefix of "XmppAlreadyInit". Exact comparison is needed to tell this
             * component from Xmpp.
             */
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

    }
}
