/*
 * Helpers for channel data in the local database and for channel text shown in the UI. Member
 * lists are built in steps: getMembersList walks a cursor of joined member and contact rows. It
 * turns each row into a map with getChannelMembersMap and drops repeated members.
 * sortChannelParticipants then orders that list using the "ROLE", "sortkey", "DNAME" and "EMAIL"
 * keys the map builder sets. Other functions map a channel row to Channel, check whether the user
 * is the sole super admin, mark a new channel as read locally and remotely, and build localized
 * last-active and channel-type labels.
 */
package com.zoho.cliq.chatclient.utils.channel

import android.content.ContentValues
import android.database.Cursor
import android.text.SpannableStringBuilder
import android.util.Log
import com.zoho.cliq.chatclient.CliqSdk
import com.zoho.cliq.chatclient.R
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.bots.domain.entities.BotConfig
import com.zoho.cliq.chatclient.channel.domain.entities.Channel
import com.zoho.cliq.chatclient.channel.domain.entities.ChannelTypes
import com.zoho.cliq.chatclient.contacts.data.datasources.local.entities.UserNameConfig
import com.zoho.cliq.chatclient.contacts.data.datasources.local.entities.getFinalResolvedDName
import com.zoho.cliq.chatclient.ktx.getIntOrDefault
import com.zoho.cliq.chatclient.ktx.getIntOrDefaultNull
import com.zoho.cliq.chatclient.ktx.getStringOrDefault
import com.zoho.cliq.chatclient.local.provider.CursorUtility
import com.zoho.cliq.chatclient.local.provider.ZohoChatContract
import com.zoho.cliq.chatclient.remote.CliqExecutor
import com.zoho.cliq.chatclient.remote.tasks.ReadNewChannelTask
import com.zoho.cliq.chatclient.utils.ZCUtil
import kotlin.jvm.JvmStatic

/**
 * Holds no state of its own; every function works only from its arguments, the database reached
 * through CursorUtility, and app resources from CliqSdk.
 */
object ChannelUtil {

    /**
     * Always closes the given cursor, even when a row throws. A failure partway through logs the
     * error and returns the maps collected so far. A null cursor yields an empty list. Output
     * keeps cursor order, and the first row for each member wins.
     */
    fun getMembersList(cliqUser: CliqUser, cs: Cursor?, userNameConfig: UserNameConfig): ArrayList<HashMap<*, *>> {
        val mList = ArrayList<HashMap<*, *>>()
        // One list holds both ZUIDs and invited-user emails, so each key taken by either branch
        // below blocks later rows with the same value.
        val zuidList: MutableList<String?> = ArrayList()
        try {
            while (cs != null && cs.moveToNext()) {
                val map = getChannelMembersMap(cliqUser = cliqUser, cs, userNameConfig = userNameConfig)
                val zuid: String? = ZCUtil.getString(map["ZUID"])
                val emailId = ZCUtil.getString(map["EMAIL"])
                val isInvited = ZCUtil.getInteger(map["INVITEDUSER"])

                // Members are de-duplicated by ZUID; invited users without a ZUID by email
                when {
                    // Example: rows with ZUID "5", ZUID "5" again, and an invited row with empty
                    // ZUID and email "a@x" keep two maps. A row with no ZUID that is not invited
                    // is dropped.
                    !zuid.isNullOrEmpty() && !zuidList.contains(zuid.toString()) -> {
                        mList.add(map)
                        zuidList.add(zuid.toString())
                    }
                    isInvited == 1 && !zuidList.contains(emailId) -> {
                        mList.add(map)
                        zuidList.add(emailId)
                    }
                }
            }
        } catch (e: java.lang.Exception) {
            Log.e("ZohoCliq", Log.getStackTraceString(e))
        } finally {
            cs?.close()
        }
        return mList
    }

    /**
     * Reads only the cursor's current row and never moves it. Required columns use
     * getColumnIndexOrThrow, so a missing one throws IllegalArgumentException; getMembersList
     * catches it, which ends the whole list at that row. Optional zohocontacts_v2_ columns fall
     * back to null.
     */
    private fun getChannelMembersMap(cliqUser: CliqUser, cursor: Cursor, userNameConfig: UserNameConfig): HashMap<*, *> {
        val map = HashMap<String, Any?>()
        val zuid = cursor.getString(cursor.getColumnIndexOrThrow("ZUID"))
        map["ZUID"] = zuid
        val dName1 = cursor.getString(cursor.getColumnIndexOrThrow("DNAME"))
        val dName2 = cursor.getStringOrDefault("zohocontacts_v2_DNAME", null)
        val firstNameFromWMS = cursor.getStringOrDefault("zohocontacts_v2_FIRST_NAME_FROM_WMS", null)
        val lastNameFromWMS = cursor.getStringOrDefault("zohocontacts_v2_LAST_NAME_FROM_WMS", null)
        val contactDisplayName = cursor.getStringOrDefault("zohocontacts_v2_DISPLAY_NAME_FROM_WMS", null)
        val firstName = cursor.getStringOrDefault("zohocontacts_v2_FIRST_NAME", null)
        val lastName = cursor.getStringOrDefault("zohocontacts_v2_LAST_NAME", null)
        val fullName = cursor.getStringOrDefault("zohocontacts_v2_FULL_NAME", null)
        val nickName = cursor.getStringOrDefault("zohocontacts_v2_NICK_NAME", null)
        // The member table's own DNAME is passed last as the final candidate. If the resolver
        // returns null or empty, the next line still falls back to that raw DNAME.
        val finalResolvedDName = getFinalResolvedDName(
            userNameConfig,
            firstNameFromWMS,
            lastNameFromWMS,
            contactDisplayName,
            firstName,
            lastName,
            fullName,
            dName2,
            nickName,
            dName1
        )
        map["DNAME"] = if (!finalResolvedDName.isNullOrEmpty()) finalResolvedDName else dName1

        map["ZOID"] = cursor.getString(cursor.getColumnIndexOrThrow("ZOID"))
        map["ROLE"] = cursor.getInt(cursor.getColumnIndexOrThrow("ROLE"))
        // A null cscode is stored as -10, so the map always holds an Int under this key.
        if (cursor.isNull(cursor.getColumnIndexOrThrow("cscode"))) {
            map["cscode"] = -10
        } else {
            map["cscode"] = cursor.getInt(cursor.getColumnIndexOrThrow("cscode"))
        }
        map["cstype"] = cursor.getInt(cursor.getColumnIndexOrThrow("cstype"))
        // The signed-in user gets 1 and everyone else 2, comparing ZUIDs case-insensitively. The
        // ascending sort in sortChannelParticipants therefore lists the user first within the same
        // role.
        map["sortkey"] =
            if (cliqUser.zuid.equals(zuid, true)) 1 else 2
        map["PHOTO_ID"] = cursor.getString(cursor.getColumnIndexOrThrow("PHOTO_ID"))
        map["EMAIL"] = cursor.getString(cursor.getColumnIndexOrThrow("EMAIL"))
        map["UNAME"] = cursor.getString(cursor.getColumnIndexOrThrow("UNAME"))
        // BOT_CHAT_ID and BOT_SUBSCRIBED are put only when the row has a value. Readers must
        // handle the key being absent rather than null.
        val chatId = cursor.getStringOrDefault("BOT_CHAT_ID", null)
        if(!chatId.isNullOrEmpty())
            map["BOT_CHAT_ID"] = chatId
        val botSubscriptionStatus = cursor.getIntOrDefaultNull("BOT_SUBSCRIBED", null)
        if(botSubscriptionStatus != null)
            map["BOT_SUBSCRIBED"] = botSubscriptionStatus
        // Stored as the column's string value; getMembersList reads it back through
        // ZCUtil.getInteger to compare with 1.
        map["INVITEDUSER"] = cursor.getString(cursor.getColumnIndexOrThrow("INVITEDUSER"))
        
        // CURRENT_CONFIG holds comma-separated codes parsed with BotConfig.fromCode. A code that
        // throws IllegalArgumentException is logged and skipped. For two codes where the second is
        // unknown, the list holds only the first. The key is set only if at least one code parses.
        val currentConfig = cursor.getStringOrDefault("CURRENT_CONFIG", null)
        if(!currentConfig.isNullOrEmpty()) {
            val configList = currentConfig.split(",").mapNotNull {
                try {
                    BotConfig.fromCode(it)
                } catch (e: IllegalArgumentException){
                    Log.e("ZohoCliq", Log.getStackTraceString(e))
                    null
                }
            }
            if(configList.isNotEmpty()){
                map["CURRENT_CONFIG"] = configList
            }
        }
        
        return map
    }

    /**
     * Returns true only when this user is the channel's one and only super admin. The inner query
     * groups the channel's member rows into a single group. HAVING keeps that group only if
     * exactly one row has the super-admin role and some row is this user with that role. A channel
     * with no member rows gives no group and returns false. Single quotes in chid and zuid are
     * doubled before they are put into the SQL.
     */
    fun showSuperAdminLeaveDialog(cliqUser: CliqUser, chid: String): Boolean {
        val query =
            "SELECT * FROM (SELECT ZUID, COUNT(CASE WHEN ROLE = ${ZohoChatContract.CHANNELMEMBERROLE.SUPERADMIN.value()} THEN 1 END) AS role_count FROM zohochannelmembers_v2 WHERE CHID = \'${chid.replace("'", "''")}\' GROUP BY CHID HAVING role_count = 1 AND MAX(CASE WHEN ZUID = \'${cliqUser.zuid?.replace("'", "''")}\' AND ROLE = ${ZohoChatContract.CHANNELMEMBERROLE.SUPERADMIN.value()} THEN 1 ELSE 0 END) = 1) LIMIT 1"
        val cursor = CursorUtility.executeRawQuery(
            cliqUser,
            query
        )
        // use closes the cursor after the check; any returned row means the condition held.
        val res = cursor.use { it.moveToNext() }

        return res
    }


    /**
     * Matching is exact and case-sensitive. Null, "Threads" or any other value maps to NORMAL.
     */
    fun getReplyModeInt(replyModeString: String?): Int {
        return if (replyModeString != null && replyModeString == "threads") {
            ZohoChatContract.REPLYMODE.THREADS.value()
        } else if (replyModeString != null && replyModeString == "both") {
            ZohoChatContract.REPLYMODE.BOTH.value()
        } else {
            ZohoChatContract.REPLYMODE.NORMAL.value()
        }
    }

    /**
     * Sorts ascending by the first key that differs, in this order: ROLE, then sortkey, then four
     * search-match flags, where -1 (match) sorts before 1. All text matching ignores case. The
     * sort is stable, so full ties keep input order. ROLE and sortkey are cast to Int, so every
     * map must carry both, as getChannelMembersMap does. Example with searchKey "an" and equal
     * role and sortkey: "Anna" (prefix) comes before "Joanne" (contains), which comes before
     * "Bob".
     */
    fun List<HashMap<*, *>>.sortChannelParticipants(searchKey: String): List<HashMap<*, *>> {
        val rolePriority: (HashMap<*, *>) -> Comparable<*>? = { it["ROLE"] as Int }
        val youFirst: (HashMap<*, *>) -> Comparable<*>? = { it["sortkey"] as Int }
        val prefixWithDisplayName: (HashMap<*, *>) -> Comparable<*>? =
            { if ((it["DNAME"] as String?)?.startsWith(searchKey, true) == true) -1 else 1 }
        val displayNameContains: (HashMap<*, *>) -> Comparable<*>? =
            { if ((it["DNAME"] as String?)?.contains(searchKey, true) == true) -1 else 1 }
        val prefixWithEmail: (HashMap<*, *>) -> Comparable<*>? =
            { if ((it["EMAIL"] as String?)?.startsWith(searchKey, true) == true) -1 else 1 }
        val emailContains: (HashMap<*, *>) -> Comparable<*>? =
            { if ((it["EMAIL"] as String?)?.contains(searchKey, true) == true) -1 else 1 }

        return this.sortedWith(
            compareBy(
                rolePriority,
                youFirst,
                prefixWithDisplayName,
                displayNameContains,
                prefixWithEmail,
                emailContains
            )
        )
    }

    /**
     * Maps the cursor's current zohochannel row to a Channel. OCID and CHATID must be non-null,
     * because the !! below throws NullPointerException otherwise. The Channel gets both the raw
     * NAME and its decoded form from getFormattedTitle.
     */
    fun getChannelFromCursor(cursor: Cursor): Channel {
        val sciDList = if (cursor.isNull(cursor.getColumnIndex("SCIDLIST"))) null else cursor.getString(cursor.getColumnIndex("SCIDLIST"))
        // A null NAME becomes "", so getFormattedTitle always gets a string.
        val fullTitle = if (cursor.isNull(cursor.getColumnIndex("NAME"))) "" else cursor.getString(cursor.getColumnIndex("NAME")) ?: ""
        val scName = if (cursor.isNull(cursor.getColumnIndex("SCNAME"))) null else cursor.getString(cursor.getColumnIndex("SCNAME"))
        val type = cursor.getInt(cursor.getColumnIndex("TYPE"))
        val description = cursor.getString(cursor.getColumnIndex("DESC"))
        val photoUrl = cursor.getString(cursor.getColumnIndex("PHOTOID"))
        val channelOrgCode = cursor.getString(cursor.getColumnIndex("OCID"))
        val channelOrgName = cursor.getStringOrDefault("SCNAME", null)
        val channelChatId = cursor.getString(cursor.getColumnIndex("CHATID"))
        val channelOrgId = cursor.getString(cursor.getColumnIndex("CHANORGID"))
        val participantsCount = cursor.getInt(cursor.getColumnIndex("PCOUNT"))
        val status = cursor.getInt(cursor.getColumnIndex("STATUS"))
        val sciDCount = cursor.getInt(cursor.getColumnIndex("SCIDCOUNT"))
        val isOpen = cursor.getInt(cursor.getColumnIndex("OPEN"))
        val matchScore = cursor.getDouble(cursor.getColumnIndex("MATCHSCORE"))
        // LMTIME is read as text, or null, and turned into a Long by ZCUtil.getLong when the
        // Channel is built.
        val lastModified = if (cursor.isNull(cursor.getColumnIndex("LMTIME"))) null else cursor.getString(cursor.getColumnIndex("LMTIME"))
        val creator = if (cursor.isNull(cursor.getColumnIndex("CREATOR"))) null else cursor.getString(cursor.getColumnIndex("CREATOR"))
        // A missing column reads as 0, and only the value 1 means true.
        val defaultForMe = (cursor.getIntOrDefault("DEFAULT_FOR_ME", 0)) == 1

        val channel = Channel(
            sciDList,
            fullTitle,
            scName,
            type,
            description,
            photoUrl,
            channelOrgCode!!,
            channelOrgName,
            channelChatId!!,
            channelOrgId,
            participantsCount,
            status,
            sciDCount,
            isOpen,
            getFormattedTitle(fullTitle),
            null,
            matchScore,
            ZCUtil.getLong(lastModified),
            creator,
            defaultForMe
        )

        return channel
    }
    
    /**
     * Only the six entity spellings listed are decoded; every other entity stays as written.
     */
    fun getFormattedTitle(title: String): String {
        // "&amp;" is decoded after the other entities, so each string is decoded only once:
        // "&amp;lt;" becomes "&lt;", not "<". Only one leading "#" is stripped, so "##general"
        // becomes "#general".
        val formattedTitle = title.replace("&lt;","<").replace("&gt;",">").replace("&quot;","\"")
            .replace("&apos;","\'").replace("&#39;","\'").replace("&amp;","&")
        if (formattedTitle.startsWith("#")) {
            return formattedTitle.substring(1)
        }
        return formattedTitle
    }

    /**
     * Returns null for 0. Otherwise it picks the largest unit bucket that the elapsed time reaches
     * and joins the "active" prefix, a space and the unit text. Years and months need more than
     * twice the unit for the plural form. Days, hours, minutes and seconds need at least twice the
     * unit. Counts are floored: 800 days is 800 / 360 = 2 years, while 400 days uses the singular
     * year. A timestamp in the future gives a negative difference and falls to the singular-second
     * text.
     */
    fun getLastActive(lastmodified: Long): String? {
        var timeText: String? = null
        if (lastmodified == 0L) {
            return timeText
        }
        val timeDiff = System.currentTimeMillis() - lastmodified
        if (timeDiff > 2 * 31104000000L) {
            val years = (timeDiff / 31104000000L).toInt()
            timeText =
                (CliqSdk.getAppContext().resources.getString(R.string.chat_channel_active) + " " + CliqSdk.getAppContext().resources.getString(
                    R.string.chat_channel_active_years,
                    "" + years
                ))
            return SpannableStringBuilder(timeText).toString()
        } else if (timeDiff >= 31104000000L) /*31104000000 - 360 Days */ {
            timeText =
                (CliqSdk.getAppContext().resources.getString(R.string.chat_channel_active) + " " + CliqSdk.getAppContext().resources.getString(
                    R.string.chat_channel_active_year
                ))
            return SpannableStringBuilder(timeText).toString()
        } else if (timeDiff > 2 * 2592000000L) {
            val month = (timeDiff / 2592000000L).toInt()
            timeText =
                (CliqSdk.getAppContext().resources.getString(R.string.chat_channel_active) + " " + CliqSdk.getAppContext().resources.getString(
                    R.string.chat_channel_active_months,
                    "" + month
                ))
            return SpannableStringBuilder(timeText).toString()
        } else if (timeDiff >= 2592000000L) /*2592000000 - 30 Days*/ {
            timeText =
                (CliqSdk.getAppContext().resources.getString(R.string.chat_channel_active) + " " + CliqSdk.getAppContext().resources.getString(
                    R.string.chat_channel_active_month
                ))
            return SpannableStringBuilder(timeText).toString()
        } else if (timeDiff >= 2 * 24 * 60 * 60 * 1000) {
            val day = (timeDiff / (24 * 60 * 60 * 1000)).toInt()
            timeText =
                (CliqSdk.getAppContext().resources.getString(R.string.chat_channel_active) + " " + CliqSdk.getAppContext().resources.getString(
                    R.string.chat_channel_active_days,
                    "" + day
                ))
            return SpannableStringBuilder(timeText).toString()
        } else if (timeDiff >= 24 * 60 * 60 * 1000) {
            timeText =
                (CliqSdk.getAppContext().resources.getString(R.string.chat_channel_active) + " " + CliqSdk.getAppContext().resources.getString(
                    R.string.chat_channel_active_day
                ))
            return SpannableStringBuilder(timeText).toString()
        } else if (timeDiff >= 2 * 60 * 60 * 1000) {
            val hour = (timeDiff / (60 * 60 * 1000)).toInt()
            timeText =
                (CliqSdk.getAppContext().resources.getString(R.string.chat_channel_active) + " " + CliqSdk.getAppContext().resources.getString(
                    R.string.chat_channel_active_hours,
                    "" + hour
                ))
            return SpannableStringBuilder(timeText).toString()
        } else if (timeDiff >= 60 * 60 * 1000) {
            timeText =
                (CliqSdk.getAppContext().resources.getString(R.string.chat_channel_active) + " " + CliqSdk.getAppContext().resources.getString(
                    R.string.chat_channel_active_hour
                ))
            return SpannableStringBuilder(timeText).toString()
        } else if (timeDiff >= 2 * 60 * 1000) {
            val minute = (timeDiff / (60 * 1000)).toInt()
            timeText =
                (CliqSdk.getAppContext().resources.getString(R.string.chat_channel_active) + " " + CliqSdk.getAppContext().resources.getString(
                    R.string.chat_channel_active_mins,
                    "" + minute
                ))
            return SpannableStringBuilder(timeText).toString()
        } else if (timeDiff >= 60 * 1000) {
            timeText =
                (CliqSdk.getAppContext().resources.getString(R.string.chat_channel_active) + " " + CliqSdk.getAppContext().resources.getString(
                    R.string.chat_channel_active_min
                ))
            return SpannableStringBuilder(timeText).toString()
        } else if (timeDiff >= 2 * 1000) {
            val second = (timeDiff / 1000).toInt()
            timeText =
                (CliqSdk.getAppContext().resources.getString(R.string.chat_channel_active) + " " + CliqSdk.getAppContext().resources.getString(
                    R.string.chat_channel_active_secs,
                    "" + second
                ))
            return SpannableStringBuilder(timeText).toString()
        } else {
            timeText =
                (CliqSdk.getAppContext().resources.getString(R.string.chat_channel_active) + " " + CliqSdk.getAppContext().resources.getString(
                    R.string.chat_channel_active_sec
                ))
            return SpannableStringBuilder(timeText).toString()
        }
    }

    /**
     * Acts only when the channel with this OCID has STATUS equal to the NEW_ALLOWED ordinal. It
     * hands ReadNewChannelTask to CliqExecutor and then sets the local STATUS to the AVAILABLE
     * ordinal. The update does not wait on or check the task's result here. STATUS is compared and
     * written as enum ordinals, so reordering CHANNELSTATUS changes what stored values mean. Every
     * exception, including from the query, is logged and swallowed.
     */
    fun readNewChannel(cliqUser: CliqUser, ocid: String) {
        try {
            val cursor = CursorUtility.executeRawQuery(
                cliqUser,
                "select * from zohochannel where OCID='${ocid.replace("'", "''")}'"
            )
            cursor.use {
            if (cursor.moveToNext()) {
                if (cursor.getInt(cursor.getColumnIndexOrThrow("STATUS")) == ZohoChatContract.CHANNELSTATUS.NEW_ALLOWED.ordinal) {
                    
                    CliqExecutor.execute(
                        ReadNewChannelTask(cliqUser, ocid),
                        null
                    )
                    
                    val cv = ContentValues()
                    cv.put("STATUS", ZohoChatContract.CHANNELSTATUS.AVAILABLE.ordinal)
                    CursorUtility.update(
                        cliqUser,
                        CliqSdk.getAppContext().contentResolver,
                        ZohoChatContract.Channel.CONTENT_URI,
                        cv,
                        "OCID=?",
                        arrayOf<String?>(ocid)
                    )
                }
            }
            }
        } catch (e: Exception) {
            Log.e("ZohoCliq", Log.getStackTraceString(e))
        }
    }

    @JvmStatic
    fun getChannelTypeEnumByChannelScopeId(id : Int): ChannelTypes {
        return when(id){
            1 -> ChannelTypes.ORG_CHANNEL
            2 -> ChannelTypes.TEAM_CHANNEL
            3 -> ChannelTypes.PRIVATE_CHANNEL
            else -> ChannelTypes.EXTERNAL_CHANNEL
        }
    }

    /**
     * The when covers every ChannelTypes value, so adding an enum value makes this fail to compile
     * until a branch is added. PRIVATE_CHANNEL uses the personal-name string resource.
     */
    @JvmStatic
    fun getChannelNameByEnumType(type : ChannelTypes): String{
        return when(type){
            ChannelTypes.ORG_CHANNEL ->{
                CliqSdk.getAppContext().getString(R.string.chat_channel_org_name)
            }

            ChannelTypes.TEAM_CHANNEL ->{
                CliqSdk.getAppContext().getString(R.string.chat_channel_team_name)
            }

            ChannelTypes.PRIVATE_CHANNEL ->{
                CliqSdk.getAppContext().getString(R.string.chat_channel_personal_name)
            }

            ChannelTypes.EXTERNAL_CHANNEL ->{
                CliqSdk.getAppContext().getString(R.string.chat_channel_external_name)
            }
        }
    }
}
