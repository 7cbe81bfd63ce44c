package com.zoho.cliq.chatclient.utils.log

/**
 * The class only hosts LogComponent here, so each component is referenced as
 * AppLogger.LogComponent.<Name>.
 */
class AppLogger {

    // Each nested object supplies the name of one log component through its value property.
    interface LogComponent {

        /**
         * Every component shown sets this to exactly its own object name, so two components never
         * share a value.
         */
        val value: String

        /**
         * The name is written out as a literal, not taken from the data object's generated
         * toString (which would print the same text). Renaming an object therefore leaves its
         * logged name unchanged; edit both together to keep them matching.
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

        /**
         * This is a separate component from ChatList, and its value differs ("ChatListLog" versus
         * "ChatList"), so matching on one value does not pick up the other.
         */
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
    }
}
