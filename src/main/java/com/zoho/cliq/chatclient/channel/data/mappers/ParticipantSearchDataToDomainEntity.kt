package com.zoho.cliq.chatclient.channel.data.mappers

import android.database.Cursor
import android.util.Log
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.channel.data.datasources.remote.responses.User
import com.zoho.cliq.chatclient.chats.domain.MentionSuggestion
import com.zoho.cliq.chatclient.local.provider.CursorUtility

internal fun List<User>.toDomainEntity(cliqUser: CliqUser): ArrayList<HashMap<*, *>>{
    return this.map { user ->
        val hashMap = hashMapOf<String?, Any?>()

        if(user.zuid.isNullOrEmpty() && !user.botId.isNullOrEmpty()){
            hashMap["ZUID"] = user.botId
        }else{
            var cursor: Cursor? = null
            try {
                // Single quotes are doubled so the zuid stays inside the SQL literal; a null zuid
                // is written as the text null.
                val query = "SELECT SCODE as cscode, STYPE as cstype from zohocontacts_v2" +
                        " WHERE ZUID='${user.zuid?.replace("'", "''")}'"

                cursor = CursorUtility.executeRawQuery(cliqUser, query)
                // Only the first matching row is read; with no row the cscode and cstype keys are
                // left out.
                if (cursor != null && cursor.moveToNext()){
                    hashMap["cscode"] = cursor.getInt(cursor.getColumnIndexOrThrow("cscode"))
                    hashMap["cstype"] = cursor.getInt(cursor.getColumnIndexOrThrow("cstype"))
                }
            } catch (e: Exception) {
                // Query failures are logged, and the map is still built without presence keys.
                Log.e("ZohoCliq", android.util.Log.getStackTraceString(e))
            }finally {
                cursor?.close()
            }
        }

        user.zuid?.let {
            hashMap["ZUID"] = it
        }
        user.dName?.let {
            hashMap["DNAME"] = it
        }
        hashMap["ZOID"] = user.zoid
        // Role 2 is stored as 10; every other role passes through unchanged.
        hashMap["ROLE"] = if (user.role == 2) 10 else user.role

        // Sort key 1 marks the signed-in user so it can sort ahead of others, which get 2.
        val sortkey = if(user.zuid.equals(cliqUser.zuid))1 else 2

        hashMap["sortkey"] = sortkey

        user.email?.let {
            hashMap["EMAIL"] = it
        }
        user.uname?.let {
            hashMap["UNAME"] = it
        }
        hashMap["INVITEDUSER"] = 0

        hashMap
    }.toCollection(ArrayList())
}

internal fun List<User>.toMentionSuggestionEntity(
    chid: String,
    type: Int = 1,
    isParticipant: Int = 0,
) : ArrayList<MentionSuggestion>{
    val arrayList = arrayListOf<MentionSuggestion>()

    // Users with a null or empty zuid, such as bots identified only by bot id, are left out.
    this.forEach { user ->
        if(!user.zuid.isNullOrEmpty()){
            arrayList.add(
                MentionSuggestion(
                    type = type,
                    isParticipant = isParticipant,
                    email = user.email,
                    zuid = user.zuid,
                    name = user.dName,
                    chid = chid
                )
            )
        }
    }
    return arrayList
}
