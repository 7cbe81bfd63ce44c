/*
 * Builds SQL condition fragments for chat history queries. Each fragment is either empty or begins
 * with AND, so it can be appended to an existing WHERE clause. Several of them use the table alias
 * a. The muted checks compare MUTEINTERVAL with the user's server timestamp.
 */
package com.zoho.cliq.chatclient.chathistory

import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.constants.ChatConstants
import com.zoho.messenger.api.BaseChatAPI

object ChatHistoryConditions {
    /**
     * For the CHAT type, the fragment also filters on IS_CUSTOM_GROUP. Any other type filters only
     * on CTYPE.
     */
    fun getConditionBasedOnCType(cType: Int, isCustomGroup: Boolean): String {
        return if (cType == BaseChatAPI.handlerType.CHAT.numericType && isCustomGroup) {
            "AND a.IS_CUSTOM_GROUP=1 AND  a.CTYPE=1"
        } else if (cType == BaseChatAPI.handlerType.CHAT.numericType && !isCustomGroup) {
            "AND a.IS_CUSTOM_GROUP=0 AND  a.CTYPE=1"
        } else {
            " AND  a.CTYPE=$cType"
        }
    }


    fun getUnreadCondition(listUnreadChatsOnly: Boolean): String {
        return if (listUnreadChatsOnly) {
            " AND (a.UNREAD > 0 OR a.UNREADREACTIONMSGUID IS NOT NULL)"
        } else {
           ""
        }
    }

    /**
     * States 5, 6 and 8 map to fixed filters written without the alias. Every other state adds no
     * condition.
     */
    fun getUnreadConditionBasedOnState(chatHistoryState : Int): String {
        return when (chatHistoryState) {
            5 -> {
                "AND IS_CUSTOM_GROUP=0 AND CTYPE=1"
            }
            6 -> {
                "AND CTYPE=${BaseChatAPI.handlerType.CHANNEL.numericType}"
            }
            8 -> {
                "AND IS_CUSTOM_GROUP=1 AND CTYPE=1"
            }
            else -> ""
        }
    }


    fun getIncludeMutedCondition(cliqUser: CliqUser, includeMuted: Boolean): String {
        return if (includeMuted) {
            ""
        } else {
            ChatHistoryConditions.getExcludeMutedCondition(cliqUser)
        }
    }

    fun getOnlyMutedCondition(cliqUser: CliqUser): String {
        // A chat counts as muted while MUTEINTERVAL is positive and at or after the current server
        // time.
        return "AND (MUTEINTERVAL IS NOT NULL AND MUTEINTERVAL>0 and MUTEINTERVAL>=" + ChatConstants.getServerTimeStamp(cliqUser) + ")"
    }

    fun getIncludeChatIdsCondition(includeChatIds: ArrayList<String>): String {
        // Each id is quoted and its single quotes are doubled. For example, a'b and c give AND
        // (a.CHATID IN ('a''b','c')).
        return "AND (a.CHATID IN ${includeChatIds.joinToString(separator = ",", prefix = "(", postfix = ")") { "'${it.replace("'", "''")}'" }})"
    }

    fun getExcludeMutedCondition(cliqUser: CliqUser): String {
        // This is the complement of the muted test: MUTEINTERVAL is zero, null, or already in the
        // past.
        return " AND (MUTEINTERVAL=0 OR MUTEINTERVAL<" + ChatConstants.getServerTimeStamp(cliqUser) +
            " OR MUTEINTERVAL IS NULL)"
    }
}
