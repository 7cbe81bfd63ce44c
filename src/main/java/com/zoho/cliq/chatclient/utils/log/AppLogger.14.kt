package com.zoho.cliq.chatclient.utils.log

// The LogComponent interface and its singleton objects, each carrying the name of one log component.
object AppLogger {

    // ───────────────────────────── Components ─────────────────────────────

    sealed interface LogComponent {
        /**
         * The text each component carries. For every object here it matches the object's name,
         * which data object toString() also returns, except ThreadParentMessage, so use this
         * property when the exact text matters.
         */
        val value: String

        /**
         * Because the interface is sealed, a `when` over LogComponent is exhaustive, and adding an
         * object here needs a new branch in every such `when`. Each value is distinct, which keeps
         * components apart by their text.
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
         * The value is longer than the object name, so anything matching on value must use
         * "ThreadParentMessageSyncListener", not "ThreadParentMessage".
         */
        data object ThreadParentMessage : LogComponent { override val value = "ThreadParentMessageSyncListener" }
        data object ThreadSync : LogComponent { override val value = "ThreadSync" }
        data object ThreadTitle : LogComponent { override val value = "ThreadTitle" }
        data object ThreadTitleNull : LogComponent { override val value = "ThreadTitleNull" }
        data object Time : LogComponent { override val value = "Time" }

    }

}
