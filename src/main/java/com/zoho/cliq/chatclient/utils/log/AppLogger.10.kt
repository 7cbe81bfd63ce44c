package com.zoho.cliq.chatclient.utils.log

/**
 * In this file AppLogger holds no state. It only namespaces LogComponent, so callers refer to
 * members as AppLogger.LogComponent.Name.
 */
class AppLogger {

    /**
     * Marker used to identify components in code where logs are generated.
     */
    sealed interface LogComponent {
        /**
         * This is the text written for a component. Every member here sets it to its own simple
         * name, which is also what a data object's toString returns, so both give the same text.
         * Nothing enforces that match, so keep it when adding or renaming a member.
         */
        val value: String

        /**
         * Each member is a data object, so it has a single instance with generated equals and
         * hashCode, and comparing with == or `is` is reliable. Because the interface is sealed,
         * any `when` over LogComponent that has no else branch stops compiling once a member is
         * added, until the new case is handled. Members are not sorted, and their position carries
         * no meaning.
         */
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
         * Null is an ordinary member whose value is the text "Null". It is not Kotlin's null, so a
         * nullable LogComponent? can hold either null or Null, and the two must be handled
         * separately.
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
    }
}
