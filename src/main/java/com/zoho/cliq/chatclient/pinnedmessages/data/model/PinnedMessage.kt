/*
 * Holds one pinned chat message with optional creator and timing fields plus raw meta and message
 * maps; getMsgTime pulls the message's time string out of that map.
 */
package com.zoho.cliq.chatclient.pinnedmessages.data.model

import android.util.Log
import com.zoho.cliq.chatclient.utils.ZCUtil
import java.util.HashMap
import java.util.Hashtable

data class PinnedMessage(
    val chatId: String,
    val messageId: String,
    val msgUid: String,
    val createdTime: Long?,
    val creatorId: String?,
    val creatorName: String?,
    val expiryTime: Long?,
    val lastModifiedTime: Long?,
    val primary: Boolean,
    val meta:Hashtable<*,*>?,
    val message: HashMap<*,*>?,
    val position: Int
){
    fun getMsgTime():String?{
        try{
            message?.let {
                // Prefers origin_time whenever the key exists, even if it maps to null; otherwise
                // falls back to STIME.
                return if(it.containsKey("origin_time")){
                    ZCUtil.getString(it["origin_time"])
                }else{
                    ZCUtil.getString(it["STIME"])
                }
            }
        }catch (e:Exception){
            Log.e("ZohoCliq",Log.getStackTraceString(e))
        }
        // Reached when message is null or reading it threw.
        return null
    }
}
