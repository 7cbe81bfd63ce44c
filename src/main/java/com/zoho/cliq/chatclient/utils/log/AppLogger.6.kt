package com.zoho.cliq.chatclient.utils.log

// A run of nested LogComponent objects. Each one supplies a fixed name
// through value, and gets equals, hashCode and toString as a data object.
class AppLogger {
    /**
     * The interface is not sealed, so any class can implement it and a when over LogComponent
     * cannot be exhaustive without an else branch.
     */
    interface LogComponent {

        /**
         * Every object below sets value to its own simple name, which is also what a data object's
         * toString returns. Renaming an object without changing its string makes the two differ.
         */
        val value: String

        /**
         * Unlike enum entries, these objects have no ordinal, so reordering or inserting them
         * changes no value.
         */
        data object GlobalSearchRepoImpl : LogComponent {
            override val value: String = "GlobalSearchRepoImpl"
        }
        data object GotBitmap : LogComponent {
            override val value: String = "GotBitmap"
        }
        data object GotBitmapThumbnail : LogComponent {
            override val value: String = "GotBitmapThumbnail"
        }
        data object HCP : LogComponent {
            override val value: String = "HCP"
        }
        data object HamburgerDotVisible : LogComponent {
            override val value: String = "HamburgerDotVisible"
        }
        data object HandleChannelParticipants : LogComponent {
            override val value: String = "HandleChannelParticipants"
        }
        data object HandleChat : LogComponent {
            override val value: String = "HandleChat"
        }
        data object HandleCommand : LogComponent {
            override val value: String = "HandleCommand"
        }
        data object HandleMentions : LogComponent {
            override val value: String = "HandleMentions"
        }
        data object HandleMessageUpdate : LogComponent {
            override val value: String = "HandleMessageUpdate"
        }
        data object HandleOngoingMeetings : LogComponent {
            override val value: String = "HandleOngoingMeetings"
        }
        data object HandlePush : LogComponent {
            override val value: String = "HandlePush"
        }
        data object HandleSearch : LogComponent {
            override val value: String = "HandleSearch"
        }
        data object HandleSmiley : LogComponent {
            override val value: String = "HandleSmiley"
        }
        data object HandleSuggestion : LogComponent {
            override val value: String = "HandleSuggestion"
        }
        data object HasFocus : LogComponent {
            override val value: String = "HasFocus"
        }
        data object HasStop : LogComponent {
            override val value: String = "HasStop"
        }
        /**
         * This object is separate from the hashCode() member that every data object gets. Kotlin
         * names are case-sensitive, so the two do not clash.
         */
        data object HashCode : LogComponent {
            override val value: String = "HashCode"
        }
        data object HistoryDbUpdate : LogComponent {
            override val value: String = "HistoryDbUpdate"
        }
        data object HistoryEmpty : LogComponent {
            override val value: String = "HistoryEmpty"
        }
        data object HistoryFlow : LogComponent {
            override val value: String = "HistoryFlow"
        }
        data object HistoryInsert : LogComponent {
            override val value: String = "HistoryInsert"
        }
        data object HistoryUnreadClearedInGCM : LogComponent {
            override val value: String = "HistoryUnreadClearedInGCM"
        }
        data object Hold : LogComponent {
            override val value: String = "Hold"
        }
        data object IAMDataNotFound : LogComponent {
            override val value: String = "IAMDataNotFound"
        }
        data object Id : LogComponent {
            override val value: String = "Id"
        }
        data object InAppRating : LogComponent {
            override val value: String = "InAppRating"
        }
        data object InProgress : LogComponent {
            override val value: String = "InProgress"
        }
        data object IncomingBotAlertReceived : LogComponent {
            override val value: String = "IncomingBotAlertReceived"
        }
    }
}
