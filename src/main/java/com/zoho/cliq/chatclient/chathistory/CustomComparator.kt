package com.zoho.cliq.chatclient.chathistory

import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.api.entities.CommonChatHistory
import com.zoho.cliq.chatclient.constants.ChatConstants
import com.zoho.cliq.chatclient.utils.ZCUtil

/**
 * Sorts chats with drafts first, then newest message time first; states other than 1 and 4 also
 * move currently muted chats down.
 */
class CustomComparator(private val cliqUser : CliqUser?,private val currentState :Int) : Comparator<CommonChatHistory> {

    override fun compare(o1: CommonChatHistory, o2: CommonChatHistory): Int {
        val p0Time = o1.threadBasedLMTime
        val p1Time = o2.threadBasedLMTime
        val p0Draft = o1.chatHistoryEntity.draft
        val p1Draft = o2.chatHistoryEntity.draft
        val p0HasDraft = p0Draft?.trim { it <= ' ' }?.isNotEmpty() == true
        val p1HasDraft = p1Draft?.trim { it <= ' ' }?.isNotEmpty() == true

        when (currentState) {
            1,4 -> { //1 and 4 sort by draft messages and then lastMessageTime, other states also give muted chats lower priority
                // A draft counts only if it has a non-space character; when both have drafts,
                // message time decides.
                if (p0HasDraft && !p1HasDraft) {   //Chat with draft message has higher priority
                    return -1
                }
                if (p1HasDraft && !p0HasDraft) {
                    return 1
                }
            }

            else -> {
                val currentServerTime = ChatConstants.getServerTimeStamp(cliqUser)

                if (p0HasDraft && !p1HasDraft) {   //Chat with draft message has higher priority
                    return -1
                }
                if (p1HasDraft && !p0HasDraft) {
                    return 1
                }

                //this below logic sort chat so that chats with non muted status and high lmtime has high priority
                val p0MuteTime = ZCUtil.getLong(o1.chatHistoryEntity.muteInterval)
                val p1MuteTime = ZCUtil.getLong(o2.chatHistoryEntity.muteInterval)

              // A mute is active only when nonzero and not before server time. Two muted chats
              // compare as 0, so message time does not order them.
              if((p0MuteTime!=0L &&p0MuteTime>=currentServerTime)||(p1MuteTime!=0L &&p1MuteTime>=currentServerTime)) {
                    return if(p0MuteTime!=0L &&p0MuteTime>=currentServerTime) {
                        if(p1MuteTime!=0L &&p1MuteTime>=currentServerTime)
                            0
                        else
                            1

                    } else
                        -1

                }
            }
        }


        // If either time is null, or both are equal, the chats compare as equal.
        if (p0Time != null && p1Time != null) {
            if (p0Time > p1Time) {
                return -1
            } else if (p1Time > p0Time) {
                return 1
            }
        }
        return 0
    }
}
