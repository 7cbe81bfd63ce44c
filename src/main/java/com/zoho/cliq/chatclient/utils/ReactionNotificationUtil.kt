package com.zoho.cliq.chatclient.utils

import android.content.ContentValues
import android.database.Cursor
import android.util.Log
import com.zoho.cliq.chatclient.CliqSdk
import com.zoho.cliq.chatclient.Punnycode
import com.zoho.cliq.chatclient.R
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.database.SqlToRoomDatabase
import com.zoho.cliq.chatclient.local.queries.PushNotificationQueries
import com.zoho.cliq.chatclient.parser.MentionsParser
import com.zoho.cliq.chatclient.utils.core.ChatServiceUtil
import com.zoho.cliq.chatclient.utils.log.LogPurposes
import com.zoho.cliq.chatclient.utils.log.LogType
import com.zoho.cliq.chatclient.utils.log.PNSEvent
import com.zoho.cliq.chatclient.utils.parser.SmileyParser
import com.zoho.wms.common.HttpDataWraper
import java.util.ArrayList
import java.util.Hashtable

object ReactionNotificationUtil {

    fun insertOrUpdateReactionNotificationForCustomGroups(
        currentuser: CliqUser?, chid : String?, time: String, sender: String,
        chatTitle: String?, latestReactedUsers: Hashtable<String, String>, reactedMsgUidCount : Int
        , unreadReactions : ArrayList<String>
    ) {
        var c: Cursor? = null
        try {
            c = PushNotificationQueries.getNotificationMsgAndTitleByChId(currentuser!!, chid!!)
            var title: String? = chatTitle
            if (c!!.moveToNext()) {
                val oldMsg = c.getString(c.getColumnIndexOrThrow("MSG"))
                val rowId = c.getString(0)
                val value = ContentValues()
                if (title != null) {
                    title = title.replace("&lt;".toRegex(), "<").replace("&gt;".toRegex(), ">")
                        .replace("&quot;".toRegex(), "\"").replace("&apos;".toRegex(), "'")
                        .replace("&amp;".toRegex(), "&").replace("&#39;", "'")
                    value.put("TITLE", title)
                }

                if (sender.trim { it <= ' ' }.isNotEmpty()) {
                    value.put("SENDER", sender)
                }
                val newOldMsg = ArrayList<Hashtable<Any, Any>?>()

                var reactionMgsExists = false
                val oldObj = HttpDataWraper.getObject(oldMsg)
                if (oldObj !is String) {
                    newOldMsg.addAll(oldObj as ArrayList<Hashtable<Any, Any>>)
                }
                // Failures while updating existing reaction entries are only logged
                try {
                    for (i in newOldMsg.indices) {
                        val notificationMsg = newOldMsg[i]
                        if (notificationMsg!!.containsKey("reacted_users")) {
                            if(latestReactedUsers.size < 4) {
                                var obj = notificationMsg["reacted_users"]
                                var reactedUsersInfo = if(obj is Hashtable<*,*>){ obj as Hashtable<String,String>}else{HttpDataWraper.getObject(obj as String) as Hashtable<String, String>}
                                for ((key, value) in reactedUsersInfo) {
                                    if (!latestReactedUsers.containsKey(key)) {
                                        latestReactedUsers[key] = value
                                    }
                                    if (latestReactedUsers.size == 4)
                                        break
                                }
                            }
                            notificationMsg["reacted_users"] = latestReactedUsers

                            val msg = constructReactedUserMessage(currentuser,latestReactedUsers,reactedMsgUidCount,unreadReactions)
                            val parsedMessage = MentionsParser.parseHtmlData(currentuser, false, CliqSdk.getAppContext(), true, msg, null, false, true, 0, false, null,chid,true)
                            val smileyMessage = SmileyParser.replaceSmileySpannable(parsedMessage.toString())
                            val quickButtonMessage = ChatServiceUtil.parseQuickButton(false, smileyMessage)
                            val stringMessage = Punnycode.domainToAscii(quickButtonMessage.toString())

                            notificationMsg["msg"] = stringMessage
                            newOldMsg[i] = notificationMsg
                            reactionMgsExists = true
                        }
                    }
                } catch (e: Exception) {
                    Log.e("ZohoCliq", Log.getStackTraceString(e))
                }
                if(!reactionMgsExists){
                    val notificationMsg = Hashtable<Any, Any>()
                    if (sender.trim { it <= ' ' }.isNotEmpty()) {
                        notificationMsg["sender"] = sender
                    }
                    notificationMsg["reacted_users"] = HttpDataWraper.getString(latestReactedUsers)
                    val msg = constructReactedUserMessage(currentuser,latestReactedUsers,reactedMsgUidCount,unreadReactions)
                    val parsedMessage = MentionsParser.parseHtmlData(currentuser, false, CliqSdk.getAppContext(), true, msg, null, false, true, 0, false, null,chid,true)
                    val smileyMessage = SmileyParser.replaceSmileySpannable(parsedMessage.toString())
                    val quickButtonMessage = ChatServiceUtil.parseQuickButton(false, smileyMessage)
                    val stringMessage = Punnycode.domainToAscii(quickButtonMessage.toString())
                    notificationMsg["msg"] = stringMessage
                    notificationMsg["time"] = time
                    newOldMsg.add(notificationMsg)
                }

                if (newOldMsg.size > 0) {
                    value.put("MSG", HttpDataWraper.getString(newOldMsg))
                    PushNotificationQueries.updatePushNotification(
                        currentuser, value, rowId!!
                    )
                } else {
                    PushNotificationQueries.deletePushNotificationById(currentuser, rowId!!)
                }
            } else {
                if (title != null) {
                    title = title.replace("&lt;".toRegex(), "<").replace("&gt;".toRegex(), ">")
                        .replace("&quot;".toRegex(), "\"").replace("&apos;".toRegex(), "'")
                        .replace("&amp;".toRegex(), "&").replace("&#39;", "'")
                }
                val reactionMsg = ArrayList<Hashtable<Any,Any>>()

                val notificationDetail = Hashtable<Any, Any>()
                if (sender.trim { it <= ' ' }.isNotEmpty()) {
                    notificationDetail["sender"] = sender
                }
                notificationDetail["reacted_users"] = HttpDataWraper.getString(latestReactedUsers)
                val msg = constructReactedUserMessage(currentuser,latestReactedUsers,reactedMsgUidCount,unreadReactions)
                val parsedMessage = MentionsParser.parseHtmlData(currentuser, false, CliqSdk.getAppContext(), true, msg, null, false, true, 0, false, null,chid,true)
                val smileyMessage = SmileyParser.replaceSmileySpannable(parsedMessage.toString())
                val quickButtonMessage = ChatServiceUtil.parseQuickButton(false, smileyMessage)
                val stringMessage = Punnycode.domainToAscii(quickButtonMessage.toString())
                notificationDetail["msg"] = stringMessage
                notificationDetail["time"] = time
                reactionMsg.add(notificationDetail)
                val stringMsg = HttpDataWraper.getString(reactionMsg)
                PushNotificationQueries.insertPushNotification(currentuser,CliqSdk.getAppContext().contentResolver,chid,sender,null,title,stringMsg,0)
                return
            }
        } catch (e: Exception) {
            PNSEvent.log(currentuser!!,LogType.PUSH,LogPurposes.buildExceptionLog(e,LogPurposes.REACTION_NOTIFICATION_UTIL))
            Log.e("ZohoCliq", Log.getStackTraceString(e))
            CliqSdk.setNonFatalException(e)
        } finally {
            try {
                c!!.close()
            } catch (e: Exception) {
                Log.e("ZohoCliq", Log.getStackTraceString(e))
            }
        }
    }

    private fun constructReactedUserMessage(
        cliqUser: CliqUser?,
        reactedUsers: Hashtable<String, String>,
        reactedMsgUidCount: Int,
        unreadReactions : ArrayList<String>
    ): String {

        // Show first 3 names
        val keys = reactedUsers.keys()
        val firstTwoNames = keys.asSequence().take(3).joinToString(", ") { ZCUtil.getDname(cliqUser, it, reactedUsers[it]) ?: "" }
        val reactionsName = unreadReactions.take(2).joinToString(" , ")

        return if (reactedUsers.size > 3) {
            CliqSdk.getAppContext().resources.getString(if(reactedMsgUidCount > 1) R.string.reaction_users_messages else R.string.reaction_users_message, firstTwoNames)
        } else if(unreadReactions.isNotEmpty()) {
            if(unreadReactions.size > 2){
                CliqSdk.getAppContext().resources.getString(if(reactedMsgUidCount > 1) R.string.reaction_user_messages_reactions else R.string.reaction_user_message_reactions, firstTwoNames, reactionsName)
            }else {
                CliqSdk.getAppContext().resources.getString(if (reactedMsgUidCount > 1) R.string.reaction_user_messages_reaction else R.string.reaction_user_message_reaction,firstTwoNames,reactionsName)
            }
        }else{
            CliqSdk.getAppContext().resources.getString(if(reactedMsgUidCount > 1) R.string.reaction_user_messages else R.string.reaction_user_message, firstTwoNames)
        }
    }

    public fun updateNewReactionNotificationInHistory(cliqUser: CliqUser,chid : String,reactedMsgUid : String,isDelete : Boolean): Int{
        try{
        val unreadMsgUidList = ArrayList<String>()
        if(!isDelete) {
            unreadMsgUidList.add(reactedMsgUid)
        }
        val dao = SqlToRoomDatabase.getDatabase(
            CliqSdk.getAppContext(), cliqUser
        ).roomChatHistoryDao()
            val unreadReactions = dao.getUnreadReactionMsgUids(chid)
            if (!unreadReactions.isNullOrEmpty()){
                val unreadMsgUidsFromDB = HttpDataWraper.getObject(unreadReactions) as ArrayList<String>
                unreadMsgUidsFromDB.forEach {
                    if(!isDelete || reactedMsgUid != it) {
                        addUniqueUnreadMsgUid(unreadMsgUidList, it)
                    }
                }
            }
        if(unreadMsgUidList.isNotEmpty()){
            dao.updateUnreadReactionMsgUids(chid,HttpDataWraper.getString(unreadMsgUidList))
            return unreadMsgUidList.size
        }else{
            dao.updateUnreadReactionMsgUids(chid,null)
        }}catch (e: Exception) {
            Log.e("ZohoCliq",Log.getStackTraceString(e))
        }
        return 0
    }

    private fun addUniqueUnreadMsgUid(unreadMsgUidList : ArrayList<String>,msgUid : String){
        if(!unreadMsgUidList.contains(msgUid)){
            unreadMsgUidList.add(msgUid)
        }
    }

    public fun chatHasUnreadReactions(cliqUser: CliqUser,chid: String) : Boolean{
        var c : Cursor? = null
        try{
            c = PushNotificationQueries.getNotificationMsgAndTitleByChId(cliqUser,chid)
            if(c!!.moveToNext()){
                val msg = c.getString(c.getColumnIndexOrThrow("MSG"))
                val messagesObj = HttpDataWraper.getObject(msg)
                if(messagesObj is ArrayList<*>) {
                    try{
                    messagesObj.forEach {
                        val message = it as Hashtable<*, *>
                        if(message.containsKey("reacted_users")){
                            c?.close()
                            return true
                        }
                    }
                    }catch (e : java.lang.Exception){
                       Log.e("ZohoCliq",Log.getStackTraceString(e))
                    }
                }else{
                    c?.close()
                    return false
                }
            }else{
                c.close()
                return false
            }
        }catch (e : java.lang.Exception){
            Log.e("ZohoCliq",Log.getStackTraceString(e))
        }finally {
            c?.close()
        }
        return false
    }

}
