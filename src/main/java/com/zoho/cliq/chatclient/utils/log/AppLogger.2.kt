package com.zoho.cliq.chatclient.utils.log

class AppLogger {

    // Log components: singleton objects, each naming one log component by its value.
    interface LogComponent {

        /**
         * String written to the log for this component. A data object's toString() returns the
         * object's own name, which differs from value for some entries (CallServiceV2 prints
         * "CallServiceV2" but logs "CallServiceVTwo"), so read value rather than printing the
         * object.
         */
        val value: String

        /**
         * Each value is a getter returning a fixed literal, so every read yields the same string
         * and the objects hold no state.
         */
        data object BottomSheet : LogComponent {
            override val value: String
                get() = "BottomSheet"
        }

        data object BottomSheetAdapter : LogComponent {
            override val value: String
                get() = "BottomSheetAdapter"
        }

        data object BottomNavigation : LogComponent {
            override val value: String
                get() = "BottomNavigation"
        }

        data object BulkInsert : LogComponent {
            override val value: String
                get() = "BulkInsert"
        }

        data object BulkInsertException : LogComponent {
            /**
             * The logged text is not the object's name. Entries show up as
             * "ExceptionOccuredWhileBulkUpdateMessages", so a log search for "BulkInsertException"
             * finds nothing. Renaming the object leaves the logged text unchanged; editing this
             * string changes what existing log filters match.
             */
            override val value: String
                get() = "ExceptionOccuredWhileBulkUpdateMessages"
        }

        data object CFD : LogComponent {
            override val value: String
                get() = "CFD"
        }

        data object Calendar : LogComponent {
            override val value: String
                get() = "Calendar"
        }

        data object CalendarEvent : LogComponent {
            override val value: String
                get() = "CalendarEvent"
        }

        data object CalendarId : LogComponent {
            override val value: String
                get() = "CalendarId"
        }

        data object CalendarSync : LogComponent {
            override val value: String
                get() = "CalendarSync"
        }

        data object CallBandUtil : LogComponent {
            override val value: String
                get() = "CallBandUtil"
        }

        data object CallHandler : LogComponent {
            override val value: String
                get() = "CallHandler"
        }

        data object CallListSize : LogComponent {
            override val value: String
                get() = "CallListSize"
        }

        data object CallServiceV2 : LogComponent {
            /**
             * Logged with the digit spelled out as "VTwo", so log searches must use
             * "CallServiceVTwo", not the object name.
             */
            override val value: String
                get() = "CallServiceVTwo"
        }

        data object CalleeId : LogComponent {
            override val value: String
                get() = "CalleeId"
        }

        data object CalleeName : LogComponent {
            override val value: String
                get() = "CalleeName"
        }

        data object CallerId : LogComponent {
            override val value: String
                get() = "CallerId"
        }

        data object CallerName : LogComponent {
            override val value: String
                get() = "CallerName"
        }

        data object CancelAttachmentUpload : LogComponent {
            override val value: String
                get() = "CancelAttachmentUpload"
        }

        data object CancelChat : LogComponent {
            override val value: String
                get() = "CancelChat"
        }

        data object CancelDialog : LogComponent {
            override val value: String
                get() = "CancelDialog"
        }

        data object CancelNotification : LogComponent {
            override val value: String
                get() = "CancelNotification"
        }

        data object ChangeCursorWithoutRefresh : LogComponent {
            override val value: String
                get() = "ChangeCursorWithoutRefresh"
        }

        data object ChannelChatSuggestionViewModel : LogComponent {
            override val value: String
                get() = "ChannelChatSuggestionViewModel"
        }

        data object ChannelId : LogComponent {
            override val value: String
                get() = "ChannelId"
        }

        data object ChannelParticipants : LogComponent {
            override val value: String
                get() = "ChannelParticipants"
        }

        data object ChannelServiceUtil : LogComponent {
            override val value: String
                get() = "ChannelServiceUtil"
        }

        data object ChatActivity : LogComponent {
            override val value: String
                get() = "ChatActivity"
        }

        data object ChatCreation : LogComponent {
            override val value: String
                get() = "ChatCreation"
        }
    }
}
