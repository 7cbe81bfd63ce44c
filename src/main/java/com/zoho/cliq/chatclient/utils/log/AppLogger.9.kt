package com.zoho.cliq.chatclient.utils.log

class AppLogger {
    /**
     * Each component is a singleton tag that implements this interface. Because they are data
     * objects, toString() and equality come from the object itself, while value is the separate
     * string that callers read.
     */
    interface LogComponent{
        /**
         * Every object here returns its own name as this string, except MessageNotExist, so the
         * name and value cannot be assumed to match.
         */
        val value: String

        data object MeetingRingingNetwork: LogComponent {
            override val value: String = "MeetingRingingNetwork"
        }

         data object MeetingRingingTitle: LogComponent {
            override val value: String = "MeetingRingingTitle"
        }

         data object MentionUtil: LogComponent {
            override val value: String = "MentionUtil"
        }

         data object MentionsTableSize: LogComponent {
            override val value: String = "MentionsTableSize"
        }

         data object MessageChunk: LogComponent {
            override val value: String = "MessageChunk"
        }

         data object MessageDeleted: LogComponent {
             override val value: String = "MessageDeleted"
         }

        data object MessageId: LogComponent {
            override val value: String = "MessageId"
        }

        data object MessageLength: LogComponent {
            override val value: String = "MessageLength"
        }

        data object MessageListLength: LogComponent {
            override val value: String = "MessageListLength"
        }

        data object MessageNotExist : LogComponent {
            /**
             * The value differs from the object name: toString() gives "MessageNotExist" but value
             * gives "MessageDoesntExit". Log searches that use value must use the latter.
             */
            override val value: String = "MessageDoesntExit"
        }
        /**
         * The name and value keep this spelling, so any matching against this tag must use it
         * exactly.
         */
        data object MessagePremission : LogComponent {
            override val value: String = "MessagePremission"
        }

        data object MessageSendFailure : LogComponent {
            override val value: String = "MessageSendFailure"
        }

        data object MessageSender : LogComponent {
            override val value: String = "MessageSender"
        }


        data object MessageSyncTableNotExit : LogComponent {
            override val value: String = "MessageSyncTableNotExit"
        }

        data object MessageTableNotExit : LogComponent {
            override val value: String = "MessageTableNotExit"
        }

        data object MessageTime : LogComponent {
            override val value: String = "MessageTime"
        }

        data object MessageType : LogComponent {
            override val value: String = "MessageType"
        }

        data object MessageUid : LogComponent {
            override val value: String = "MessageUid"
        }

        data object MissingChatList : LogComponent {
            override val value: String = "MissingChatList"
        }

        data object MoveToBackground : LogComponent {
            override val value: String = "MoveToBackground"
        }

        data object MoveToForeground : LogComponent {
            override val value: String = "MoveToForeground"
        }

        data object MsgUIdList : LogComponent {
            override val value: String = "MsgUIdList"
        }

        data object MultiAccount : LogComponent {
            override val value: String = "MultiAccount"
        }

        data object MyApplication : LogComponent {
            override val value: String = "MyApplication"
        }

        data object MyBaseActivity : LogComponent {
            override val value: String = "MyBaseActivity"
        }

        data object MyFlexBoxLayout : LogComponent {
            override val value: String = "MyFlexBoxLayout"
        }

        data object MyJoinHandler : LogComponent {
            override val value: String = "MyJoinHandler"
        }

        data object NetworkApi : LogComponent {
            override val value: String = "NetworkApi"
        }

        data object NetworkCallback : LogComponent {
            override val value: String = "NetworkCallback"
        }



    }
 }
