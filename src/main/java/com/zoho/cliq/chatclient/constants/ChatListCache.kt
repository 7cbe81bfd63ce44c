/*
 * Keeps chat list names and descriptions in two separate Hashtables, each created on first use and
 * keyed by chat id. Each add overwrites the earlier entry, and contains checks that the stored
 * value is non-null. clearAll empties both tables and logs any exception instead of throwing it.
 */
package com.zoho.cliq.chatclient.constants

import android.util.Log
import com.zoho.cliq.chatclient.ChatListDesc
import com.zoho.cliq.chatclient.ChatListName
import java.util.Hashtable
import kotlin.jvm.JvmStatic

object ChatListCache {

    /**
     * Names and descriptions have separate remove calls, so one can be cleared while the other
     * stays.
     */
    private val nameTab by lazy { Hashtable<String, ChatListName>() }
    private val descTab by lazy { Hashtable<String, ChatListDesc>() }

    @JvmStatic
    fun addName(chatId: String, name: ChatListName) {
        nameTab[chatId] = name
    }

    @JvmStatic
    fun addDesc(chatId: String, desc: ChatListDesc) {
        descTab[chatId] = desc
    }

    @JvmStatic
    fun removeDesc(chatId: String) {
        descTab.remove(chatId)
    }

    @JvmStatic
    fun containsName(chatId: String): Boolean {
        return nameTab[chatId] != null
    }

    @JvmStatic
    fun containsDesc(chatId: String?): Boolean {
        return descTab[chatId] != null
    }

    @JvmStatic
    fun getName(chatId: String?): ChatListName? {
        return nameTab[chatId]
    }

    @JvmStatic
    fun clearName(chatId: String) {
        nameTab.remove(chatId)
    }

    @JvmStatic
    fun getDesc(chatId: String): ChatListDesc? {
        return descTab[chatId]
    }

    @JvmStatic
    fun clearAll() {
        // If nameTab.clear throws, descTab is not cleared.
        try {
            nameTab.clear()
            descTab.clear()
        } catch (e: Exception) {
            Log.e("ZohoCliq", Log.getStackTraceString(e))
        }
    }

}
