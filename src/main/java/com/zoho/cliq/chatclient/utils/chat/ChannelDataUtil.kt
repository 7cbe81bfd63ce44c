/*
 * Looks up a channel's chat id in the local channel data by two different keys, each through a
 * ChannelQueries cursor that is always closed before returning.
 */
package com.zoho.cliq.chatclient.utils.chat

import android.database.Cursor
import android.util.Log
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.local.queries.ChannelQueries

object ChannelDataUtil {

    /**
     * Returns CHATID from the first row matched by the given id, or null when nothing matches or
     * the query fails.
     */
    @kotlin.jvm.JvmStatic
    fun getChannelChatIdFromChannelUid(cliqUser:CliqUser?,channelId:String):String?{
        var cursor: Cursor? = null
        try {
            cursor = ChannelQueries.getChannelByChanuId(cliqUser,channelId)
            // The loop returns on its first row, so it acts as a single check for a match.
            while (cursor!!.moveToNext()) {
                // getColumnIndex gives -1 for a missing column, and getString(-1) then throws, so
                // the caller gets null.
                val nameIdx = cursor.getColumnIndex("CHATID")
                return cursor.getString(nameIdx)
            }
        }catch (e:Exception){
            Log.e("ZohoCliq",Log.getStackTraceString(e))
        } finally {
            try {
                // A null cursor makes !! throw here; the inner catch swallows it so null is still
                // returned.
                cursor!!.close()
            }catch (e:Exception){}
        }
        return null
    }

    /**
     * Same flow as above but keyed through getChatIdByOcId, and a missing column throws at once.
     */
    @kotlin.jvm.JvmStatic
    fun getChannelChatIdFromChannelId(cliqUser: CliqUser?, channelId:String):String?{
        var cursor: Cursor? = null
        try {
            cursor = ChannelQueries.getChatIdByOcId(cliqUser,channelId)
            while (cursor!!.moveToNext()) {
                val nameIdx = cursor.getColumnIndexOrThrow("CHATID")
                return cursor.getString(nameIdx)
            }
        }catch (e:Exception){
            Log.e("ZohoCliq",Log.getStackTraceString(e))
        } finally {
            try {
                cursor!!.close()
            }catch (e:Exception){}
        }
        return null
    }


}
