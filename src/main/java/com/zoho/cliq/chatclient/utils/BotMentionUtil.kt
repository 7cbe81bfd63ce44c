package com.zoho.cliq.chatclient.utils

import android.database.Cursor
import android.util.Log
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.local.queries.BotQueries
import kotlin.jvm.JvmStatic

object BotMentionUtil {
    /**
     * Get the bot's action permission.
     *
     * @param cliqUser Local identifier
     * @param botId The ID of the bot.
     * @return An integer representing the bot's permission.
     */
    private fun getBotActionPermission(cliqUser: CliqUser?, botId: String?): Int {
        var cursor: Cursor? = null
        // PERMISSION is a bit mask: bit 1 means messaging and bit 2 means execution.
        var permission = 0 // 1=Messaging ; 2=Execution ; 3=Messaging-Execution
        try {
            cursor = BotQueries.getBotByBotId(cliqUser, botId)
            if (cursor!!.moveToNext()
            ) permission = cursor.getInt(cursor.getColumnIndex("PERMISSION"))
        } catch (e: Exception) {
            Log.e("ZohoCliq", Log.getStackTraceString(e))
            // Any failure, including a null cursor, reports no permissions.
            return 0
        } finally {
            cursor?.close()
        }
        return permission
    }

    @JvmStatic
    fun requiresLocationForExecution(cliqUser: CliqUser?, botid: String?): Boolean {
        // This is true for PERMISSION values 2 and 3.
        return getBotActionPermission(cliqUser, botid).and(2) > 0
    }

    @JvmStatic
    fun requiresLocationForMessaging(cliqUser: CliqUser?, botid: String?): Boolean {
        // This is true for PERMISSION values 1 and 3.
        return getBotActionPermission(cliqUser, botid).and(1) > 0
    }
}
