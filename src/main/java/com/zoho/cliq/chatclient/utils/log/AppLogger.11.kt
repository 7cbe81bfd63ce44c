package com.zoho.cliq.chatclient.utils.log

object AppLogger {

    /**
     * Sealed, so every case must be declared in this module and package, and an exhaustive when
     * over LogComponent must name each one. Adding an object makes such when expressions stop
     * compiling until they cover it.
     */
    sealed interface LogComponent {
        /**
         * Nothing checks that values are distinct. Two cases with the same value could not be told
         * apart by value alone.
         */
        val value: String

        /**
         * As a data object, toString() gives "Part1", not value "One". Code wanting the label must
         * read value explicitly.
         */
        data object Part1 : LogComponent {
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

        /**
         * The value differs from the object name: it reads "PNSNotificationVersioningApi", so any
         * matching on value must use that string.
         */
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
    }

}
