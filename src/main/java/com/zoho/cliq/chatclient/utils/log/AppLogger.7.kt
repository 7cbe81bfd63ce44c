package com.zoho.cliq.chatclient.utils.log

/**
 * Only holds the nested LogComponent type; the class itself declares no state or behaviour.
 */
class AppLogger {

    // Each data object names one log component by its string value.
    sealed interface LogComponent {
        /**
         * Each object sets its string by hand, independent of its Kotlin name, so renaming an
         * object leaves its value unchanged. The generated toString of a data object returns the
         * object's name, not this value.
         */
        val value: String

        /**
         * As a data object, each component is a single instance with generated equals, hashCode
         * and toString, so a check with `is` or == matches it.
         */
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

        data object Init : LogComponent {
            override val value: String = "Init"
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
            override val value: String = "InitialIsRunning"
        }

        data object IsSuccess : LogComponent {
            override val value: String = "IsSuccess"
        }

        data object IsSync : LogComponent {
            override val value: String = "IsSync"
        }

        data object IsWMSCompressionEnabled : LogComponent {
            override val value: String = "isWMSCompressionEnabled"
        }

        data object Issue : LogComponent {
            override val value: String = "Issue"
        }

        data object JoinChat : LogComponent {
            override val value: String = "JoinChat"
        }
    }
}
