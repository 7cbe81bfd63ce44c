/*
 * Classifies a chat by reading CTYPE and IS_CUSTOM_GROUP for its CHATID from the zohochathistory
 * table with a raw query. A chat of the CHAT handler type counts as a group when IS_CUSTOM_GROUP
 * is 1 and as one-to-one otherwise. Other types, missing rows and query errors make both checks
 * return false. Only the first matching row decides the result.
 */
package com.zoho.cliq.chatclient.utils.chat

import android.database.Cursor
import android.util.Log
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.local.provider.CursorUtility
import com.zoho.messenger.api.BaseChatAPI

object ChatQueryUtils {

    @kotlin.jvm.JvmStatic
    fun checkIsGroupChatWithChatId(cliqUser:CliqUser,chid:String):Boolean{
        var cursor: Cursor?=null
            try {
                // single quotes are doubled so the id stays inside the SQL literal
                val query = "SELECT CTYPE,IS_CUSTOM_GROUP FROM zohochathistory WHERE CHATID = \'" + chid.replace("'", "''") +"\'"
                cursor = CursorUtility.executeRawQuery(cliqUser,query)
                // The loop returns on the first row: a CHAT-type row with IS_CUSTOM_GROUP 1 gives
                // true, with 0 gives false; a null cursor throws through !! and is logged, so the
                // result is false.
                while(cursor!!.moveToNext()){
                    val cTypeIdx = cursor.getColumnIndexOrThrow("CTYPE")
                    val cType = cursor.getInt(cTypeIdx)
                    val isCustomGroupIdx = cursor.getColumnIndexOrThrow("IS_CUSTOM_GROUP")
                    val isCustomGroup = cursor.getInt(isCustomGroupIdx) == 1
                    var isGroup = false
                    if (cType == BaseChatAPI.handlerType.CHAT.numericType && isCustomGroup) {
                        isGroup = true
                    }
                    return isGroup
                }

            }catch (e:Exception){
                Log.e("ZohoCliq",Log.getStackTraceString(e))
            } finally {
                // The safe call covers a query that threw before any cursor was set.
                cursor?.close()
            }
            return false
    }

    /**
     * Mirrors checkIsGroupChatWithChatId with the custom-group test negated; both return false for
     * the same id when its type is not CHAT.
     */
    @kotlin.jvm.JvmStatic
    fun checkIsOneToOneWithChatId(cliqUser:CliqUser,chid:String):Boolean {
        var cursor: Cursor? = null
        try {
            // single quotes are doubled so the id stays inside the SQL literal
            val query = "SELECT CTYPE,IS_CUSTOM_GROUP FROM zohochathistory WHERE CHATID = \'" + chid.replace("'", "''") + "\'"
            cursor =  CursorUtility.executeRawQuery(cliqUser,query)
                while (cursor!!.moveToNext()) {
                    val cTypeIdx = cursor.getColumnIndexOrThrow("CTYPE")
                    val cType = cursor.getInt(cTypeIdx)
                    val isCustomGroupIdx = cursor.getColumnIndexOrThrow("IS_CUSTOM_GROUP")
                    val isCustomGroup = cursor.getInt(isCustomGroupIdx) == 1
                    var isOneToOne = false
                    if (cType == BaseChatAPI.handlerType.CHAT.numericType && !isCustomGroup) {
                        isOneToOne = true
                    }
                    return isOneToOne
                }

        } catch (e: java.lang.Exception) {
            Log.e("ZohoCliq",Log.getStackTraceString(e))
        } finally {
            cursor?.close()
        }
        return false
    }

}
