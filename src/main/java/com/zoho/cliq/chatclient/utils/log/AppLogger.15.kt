package com.zoho.cliq.chatclient.utils.log

// The LogComponent interface and its object implementations, each of which gives one log
// component its fixed value and identity.
class AppLogger private constructor (builder: Builder) {

    /**
     * Sealed, so every LogComponent is declared in this interface and a when over it can be
     * exhaustive without an else branch. Adding an object here makes such when expressions
     * elsewhere fail to compile until they handle it.
     */
    sealed interface LogComponent {

        /**
         * The string recorded for this component. For most objects it matches toString(), but not
         * for TitleFromWms or TitleInDb. Code that compares or parses logged text must use value,
         * not toString().
         */
        val value : String

        /**
         * Each component is a data object, so there is a single instance, equality is by type, and
         * instances can be compared with == or used as map keys.
         */
        data object TimeDiff : LogComponent {

            /**
             * This returns the same text a data object's generated toString() would give, which is
             * the object name. Renaming the object does not change this string, so the two can
             * drift apart.
             */
            override fun toString(): String {
                return "TimeDiff"
            }
            /**
             * A getter that returns a constant, so reading it allocates no per-instance state and
             * always yields the same text.
             */
            override val value: String
                get() = "TimeDiff"
        }

        data object TimeOut : LogComponent {

            override fun toString(): String {
                return "TimeOut"
            }
            override val value: String
                get() = "TimeOut"
        }

        data object TimeTaken : LogComponent {

            override fun toString(): String {
                return "TimeTaken"
            }
            override val value: String
                get() = "TimeTaken"
        }

        data object TimeZone : LogComponent {

            override fun toString(): String {
                return "TimeZone"
            }
            override val value: String
                get() = "TimeZone"
        }

        data object Title : LogComponent {

            override fun toString(): String {
                return "Title"
            }
            override val value: String
                get() = "Title"
        }

        data object TitleChange : LogComponent {

            override fun toString(): String {
                return "TitleChange"
            }
            override val value: String
                get() = "TitleChange"
        }

        /**
         * toString() gives "TitleFromWms" while value gives "TitleFromWMS". Lookups by value must
         * use the upper-case "WMS" spelling.
         */
        data object TitleFromWms : LogComponent {

            override fun toString(): String {
                return "TitleFromWms"
            }
            /**
             * The casing differs from the object name and from toString(). Changing it alters the
             * text that log entries record for this component.
             */
            override val value: String
                get() = "TitleFromWMS"
        }

        /**
         * toString() gives "TitleInDb" while value gives "TitleInDB". Matching on one spelling
         * will not find entries written with the other.
         */
        data object TitleInDb : LogComponent {

            override fun toString(): String {
                return "TitleInDb"
            }
            /**
             * The upper-case "DB" here is what log entries record, not the object name's "Db".
             */
            override val value: String
                get() = "TitleInDB"
        }

        data object TitleNull : LogComponent {

            override fun toString(): String {
                return "TitleNull"
            }
            override val value: String
                get() = "TitleNull"
        }

        data object ToTime : LogComponent {

            override fun toString(): String {
                return "ToTime"
            }
            override val value: String
                get() = "ToTime"
        }

        data object TokenFetchComplete : LogComponent {

            override fun toString(): String {
                return "TokenFetchComplete"
            }
            override val value: String
                get() = "TokenFetchComplete"
        }

        data object TopFiveFrequentSmileys : LogComponent {

            override fun toString(): String {
                return "TopFiveFrequentSmileys"
            }
            override val value: String
                get() = "TopFiveFrequentSmileys"
        }

        data object Triggered : LogComponent {

            override fun toString(): String {
                return "Triggered"
            }
            override val value: String
                get() = "Triggered"
        }

        data object Type : LogComponent {

            override fun toString(): String {
                return "Type"
            }
            override val value: String
                get() = "Type"
        }

        data object UCUpdateUser : LogComponent {

            override fun toString(): String {
                return "UCUpdateUser"
            }
            override val value: String
                get() = "UCUpdateUser"
        }

        data object UDS : LogComponent {

            override fun toString(): String {
                return "UDS"
            }
            override val value: String
                get() = "UDS"
        }

        data object UIDNotFound : LogComponent {

            override fun toString(): String {
                return "UIDNotFound"
            }
            override val value: String
                get() = "UIDNotFound"
        }

        data object UniqueId : LogComponent {

            override fun toString(): String {
                return "UniqueId"
            }
            override val value: String
                get() = "UniqueId"
        }

        data object Unread : LogComponent {

            override fun toString(): String {
                return "Unread"
            }
            override val value: String
                get() = "Unread"
        }

        data object UnreadCount : LogComponent {

            override fun toString(): String {
                return "UnreadCount"
            }
            override val value: String
                get() = "UnreadCount"
        }

        data object UnreadTime : LogComponent {

            override fun toString(): String {
                return "UnreadTime"
            }
            override val value: String
                get() = "UnreadTime"
        }

        data object Update : LogComponent {

            override fun toString(): String {
                return "Update"
            }
            override val value: String
                get() = "Update"
        }

        data object UpdateGroupCallBand : LogComponent {

            override fun toString(): String {
                return "UpdateGroupCallBand"
            }
            override val value: String
                get() = "UpdateGroupCallBand"
        }

        data object UpdateMessageInList : LogComponent {

            override fun toString(): String {
                return "UpdateMessageInList"
            }
            override val value: String
                get() = "UpdateMessageInList"
        }

        data object UpdateNetworkStatus : LogComponent {

            override fun toString(): String {
                return "UpdateNetworkStatus"
            }
            override val value: String
                get() = "UpdateNetworkStatus"
        }

        data object UpdateNotification : LogComponent {

            override fun toString(): String {
                return "UpdateNotification"
            }
            override val value: String
                get() = "UpdateNotification"
        }

        data object UpdateOngoingCalls : LogComponent {

            override fun toString(): String {
                return "UpdateOngoingCalls"
            }
            override val value: String
                get() = "UpdateOngoingCalls"
        }

        data object UpdateReadMessage : LogComponent {

            override fun toString(): String {
                return "UpdateReadMessage"
            }
            override val value: String
                get() = "UpdateReadMessage"
        }

        data object UpdateRecipientList : LogComponent {

            override fun toString(): String {
                return "UpdateRecipientList"
            }
            override val value: String
                get() = "UpdateRecipientList"
        }

        data object UpdateSearchObjects : LogComponent {

            override fun toString(): String {
                return "UpdateSearchObjects"
            }
            override val value: String
                get() = "UpdateSearchObjects"
        }


    }


}
