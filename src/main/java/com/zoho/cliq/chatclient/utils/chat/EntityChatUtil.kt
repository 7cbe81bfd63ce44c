/*
 * Stores and reads entity chat rows, which tie an entity chat id to a chat id with a title, link
 * details and tags, in the user's database, and reads product codes out of entity chat ids. Each
 * database method opens the database through CliqDataBase.getDatabase with the app context and
 * user and calls entityChatDataDao. The permission checks split an id on "." and test the part
 * before the first dot against product lists from the user's client sync configuration.
 * getChatletProductCode also handles ids with a ":" prefix, and getChatletNameFromProductCode
 * turns a code into a display name.
 */
package com.zoho.cliq.chatclient.utils.chat

import android.content.Context
import android.util.Log
import com.zoho.cliq.chatclient.CliqSdk
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.chatlets.data.db.ChatletWithAction
import com.zoho.cliq.chatclient.clientmanager.ClientSyncManager
import com.zoho.cliq.chatclient.local.CliqDataBase
import com.zoho.cliq.chatclient.local.entities.EntityChatData

object EntityChatUtil {

    @JvmStatic
    fun insertEntityChatData(
        cliqUser: CliqUser?,
        entityChatId: String,
        chatId: String,
        title: String
    ) {
        try {
            // The last two fields start null and are filled later by
            // updateLinkDetailsAndTagsByChatId; only this method catches database errors, the
            // readers let them propagate.
            val data = EntityChatData(entityChatId, chatId, title, null, null)
            val chatletDB =
                CliqDataBase.getDatabase(CliqSdk.appContext!!, cliqUser)
            chatletDB.entityChatDataDao().insertEntityChatData(data)
        } catch (e: Exception) {
            Log.e("ZohoCliq", Log.getStackTraceString(e))
        }
    }
    @JvmStatic
    fun fetchEntityDataFromEntityId(
        cliqUser: CliqUser?,
        entityId: String
    ): List<EntityChatData>? {
        val chatletDB = CliqDataBase.getDatabase(CliqSdk.appContext!!, cliqUser)
        val chatletList = chatletDB.entityChatDataDao().getEntityDataFromEntityId(entityId)
        // An empty result is turned into null, so callers only need a null check.
        if(chatletList!=null && chatletList.isNotEmpty()){
            return chatletList
        }
        return null
    }
    @JvmStatic
    fun fetchEntityIdFromChatId(
        cliqUser: CliqUser?,
        chatId: String
    ): String? {
        val chatletDB = CliqDataBase.getDatabase(CliqSdk.appContext!!, cliqUser)
        // Returns what the DAO returns, so no matching row gives null.
        return chatletDB.entityChatDataDao().getEntityIdFromChatId(chatId)
    }
    @JvmStatic
    fun fetchEntityDataWithActionFromChatId(
        cliqUser: CliqUser?,
        chatId: String
    ): ChatletWithAction? {
        val chatletDB = CliqDataBase.getDatabase(CliqSdk.appContext!!, cliqUser)
        return chatletDB.entityChatDataDao().getChatletWithActionFromChatId(chatId)
    }
    @JvmStatic
    fun fetchEntityChatDataFromChatId(
        cliqUser: CliqUser?,
        chatId: String
    ): EntityChatData? {
        val chatletDB = CliqDataBase.getDatabase(CliqSdk.appContext!!, cliqUser)
        return chatletDB.entityChatDataDao().getEntityChatDataFromChatId(chatId)
    }
    @JvmStatic
    fun updateLinkDetailsAndTagsByChatId(cliqUser: CliqUser?,
                                         chatId: String,
                                         linkDetails: String?,
                                         chatletTags: String?){
        // The app context is cast to Context, so a null context throws here instead of reaching
        // the DAO.
        val chatlet = CliqDataBase.getDatabase(CliqSdk.getAppContext() as Context, cliqUser)
        chatlet.entityChatDataDao().updateLinkDetailsAndTags(chatId,linkDetails,chatletTags)
    }
    /**
     * A null user gives a null list, which makes isChatletsModifyEnabledPrds return false.
     */
    private fun getChatletsModifyEnabledPrdCodes(cliqUser: CliqUser?): List<String?>? {
        if (cliqUser == null) return null
        return ClientSyncManager.getInstance(cliqUser).clientSyncConfiguration.chatLetModifyEnabledProducts
    }

    /**
     * Same lookup as above, but reads the chatLetCbModifyEnabledProducts list.
     */
    private fun getChatletsModifyEnabledPrdCodesWithRestriction(cliqUser: CliqUser?): List<String?>? {
        if (cliqUser == null) return null
        return ClientSyncManager.getInstance(cliqUser).clientSyncConfiguration.chatLetCbModifyEnabledProducts
    }

    @JvmStatic
    fun isChatletsModifyEnabledPrds(cliqUser: CliqUser?, entityChatId: String?): Boolean {
        try{
            // The dot is escaped because split takes a regex here; "XX.42" gives code "XX", while
            // an id with no dot has one part and returns false.
            val ss = entityChatId?.split("\\.".toRegex())?.toTypedArray()
            if (ss != null && ss.size > 1) {
                val code = ss[0]
                val list = getChatletsModifyEnabledPrdCodes(cliqUser)

                if (list != null && list.contains(code)) {
                    return true
                }
            }
        }catch(e: Exception){
            Log.e("ZohoCliq", Log.getStackTraceString(e))
        }
        return false
    }

    /**
     * return only if the product has restrictions in authorization and it is modifyEnabled
     */
    @JvmStatic
    fun isChatletsModifyEnabledPrdsWithRestriction(
        cliqUser: CliqUser?,
        entityChatId: String?
    ): Boolean {
        try{
            // Same split as isChatletsModifyEnabledPrds, so "XX.42" checks "XX", but against the
            // restricted list.
            val ss = entityChatId?.split("\\.".toRegex())?.toTypedArray()
            if (ss != null && ss.size > 1) {
                val code = ss[0]
                val list = getChatletsModifyEnabledPrdCodesWithRestriction(cliqUser)

                if (list != null && list.contains(code)) {
                    return true
                }
            }
        }catch(e: Exception){
            Log.e("ZohoCliq", Log.getStackTraceString(e))
        }
        return false
    }

    /**
     * With a colon the code is taken after the first ":" and before the next ".": "a:XX.7" gives
     * "XX"; without one, "XX.7" gives "XX" and an id with no dot is returned whole.
     */
    @JvmStatic
    fun getChatletProductCode(entityChatId: String?): String? {
        if (entityChatId != null) {
            try{
                if (entityChatId.contains(":")) {
                    val ss = entityChatId.split(":")
                    // "a" with no second part cannot reach here, but "a:" yields an empty second
                    // part and so returns "".
                    val part = ss.getOrNull(1) ?: return null

                    val withoutCompId =
                        part.split("\\.".toRegex())
                    return withoutCompId.getOrNull(0)
                } else {
                    val ss = entityChatId.split("\\.".toRegex())
                    return ss.getOrNull(0)
                }
            }catch(e:Exception){
                Log.e("ZohoCliq", Log.getStackTraceString(e))
            }

        }
        return null
    }

    /**
     * Matching is exact and case-sensitive; any code not listed returns "" through the else
     * branch.
     */
    @JvmStatic
    fun getChatletNameFromProductCode(productCode: String): String {
        var name = ""

        try{
            name = when (productCode) {
                "ZS" -> "Zoho Desk"
                "CL" -> "Zoho Calendar"
                "ZA" -> "Zoho Recruit"
                "PR" -> "Zoho Projects"
                "IV" -> "Zoho Inventory"
                "MT" -> "Zoho Meetings"
                "FO" -> "Zoho Forms"
                "BT" -> "Zoho BugTracker"
                "VO" -> "Zoho Mail"
                "ZB" -> "Zoho Books"
                "SP" -> "Zoho Sprints"
                "CE" -> "Zoho Creator"
                "ZE" -> "Zoho Expense"
                "WR" -> "Zoho Writer"
                "PY" -> "Zoho Payroll"
                "AN" -> "Zoho Practice"
                "LD" -> "Zoho SalesIQ"
                "DC" -> "Desktop Central Cloud"
                "RP" -> "Remote Access Plus Cloud"
                "SI" -> "Site 24x7"
                "ES" -> "Zoho Analytics"
                "WE" -> "Zoho Webinar"
                "ZP" -> "Zoho Payments"
                "OF" -> "Zoho Office"
                "IN" -> "Zoho Connect"
                "CM" -> "Charm Health"
                "WB" -> "Remote Board"
                "NS" -> "Zoho Lens"
                "SD" -> "SDP On Demand"
                else -> return ""
            }
        }catch(e:Exception){}

        return name
    }
}
