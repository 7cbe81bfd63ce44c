package com.zoho.cliq.chatclient.utils.log

// Singleton log components under the LogComponent interface, each supplying the
// name it logs under.
object AppLogger {
    /**
     * Sealed, so a `when` over LogComponent without an else branch must list every object here.
     * Adding an object breaks compilation of such `when`s until they handle it.
     */
    sealed interface LogComponent {

        /**
         * This is the name written to logs. A data object's toString() also yields its own name,
         * but the two can differ (see SId), so log by value.
         */
        val value: String

        /**
         * Entries follow case-sensitive ASCII order, which is why "RR" sits before
         * "ReactionNotificationUtil" and "SCode" before "SId".
         */
        data object PreviewOpened : LogComponent {
            /**
             * The getter returns the same literal on every read, and no backing field is stored.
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

        data object RemoteConfig : LogComponent {
            override val value: String
                get() = "RemoteConfig"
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

        /**
         * The value is "sId" with a lowercase s, while the object name and its toString() are
         * "SId". Anything matching logged names must use the lowercase form.
         */
        data object SId : LogComponent {
            override val value: String
                get() = "sId"
        }

        data object STime : LogComponent {
            override val value: String
                get() = "STime"
        }

    }
}
