/*
 * Builds SQL WHERE-clause fragments that limit chat, channel, bot, thread and mention queries to
 * the modules the user's organisation allows. Small helpers read one module flag from
 * ClientSyncManager.getInstance(user).clientSyncConfiguration.moduleConfig and convert it through
 * intValue into a number that is pasted into the SQL as a truth value. A null user skips the
 * lookup and yields 1. Mid-level builders combine those numbers with CTYPE, PARTICIPANTSCOUNT and
 * CHATID tests, and top-level builders nest them as subqueries such as "CHATID in (select CHATID
 * from zohochathistory where ...)". Most builders catch any exception, log it and return " 1 ",
 * which leaves the caller's clause unrestricted, and no state is kept between calls.
 */
package com.zoho.cliq.chatclient.utils.preferences

import android.util.Log

import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.chats.Search
import com.zoho.cliq.chatclient.clientmanager.ClientSyncManager
import com.zoho.cliq.chatclient.clientmanager.domain.entities.isBotsEnabled
import com.zoho.cliq.chatclient.clientmanager.domain.entities.isChannelEnabled
import com.zoho.cliq.chatclient.clientmanager.domain.entities.isDmEnabled
import com.zoho.cliq.chatclient.clientmanager.domain.entities.isExternalChannelEnabled
import com.zoho.cliq.chatclient.clientmanager.domain.entities.isGroupChatEnabled
import com.zoho.cliq.chatclient.clientmanager.domain.entities.isOrgChannelEnabled
import com.zoho.cliq.chatclient.clientmanager.domain.entities.isPrivateChannelEnabled
import com.zoho.cliq.chatclient.clientmanager.domain.entities.isTazEnabled
import com.zoho.cliq.chatclient.clientmanager.domain.entities.isTeamChannelEnabled
import com.zoho.cliq.chatclient.ktx.intValue
import com.zoho.messenger.api.BaseChatAPI

object ModulePermissionUtil {

    /**
     * The result is spliced directly into SQL, so callers rely on it being a bare number; with a
     * null user no configuration is read and 1 is returned.
     */
    @JvmStatic
    fun isChannelEnabledForQuery(cliqUser: CliqUser?): Int {
        return if(cliqUser != null)
            ClientSyncManager.getInstance(cliqUser).clientSyncConfiguration.moduleConfig.isChannelEnabled().intValue
        else
            1
    }

    /*
    returns 1 if bots are enabled for the user (or no user is given), else 0
     */
    @JvmStatic
    fun getBotPermissionInNum(currentUser : CliqUser?): Int =
        if(currentUser != null)
            ClientSyncManager.getInstance(currentUser).clientSyncConfiguration.moduleConfig.isBotsEnabled().intValue
        else
            1

    /*
    returns 1 if taz is enabled for the user (or no user is given), else 0
     */
    @JvmStatic
    fun getTazPermissionInNum(currentUser : CliqUser?): Int =
        if(currentUser != null)
            ClientSyncManager.getInstance(currentUser).clientSyncConfiguration.moduleConfig.isTazEnabled().intValue
        else
            1

    /**
    * returns 1 if DMs are enabled, if groups should be shown anyway or if no user is given, else 0
     * */
    @JvmStatic
    fun getDMPermissionInNum(currentUser: CliqUser?, showGroupsIfDMDisabled: Boolean): Int =
        if(!showGroupsIfDMDisabled && currentUser != null)
            /**
             * When showGroupsIfDMDisabled is true the DM flag is never read, so
             * getDMPermissionInNum(user, true) gives 1 even with DMs off, and getDMPermissionQuery
             * then passes every one-to-one chat.
             */
            ClientSyncManager.getInstance(currentUser).clientSyncConfiguration.moduleConfig.isDmEnabled().intValue
        else
            1

    /**
     * returns 1 if group chats are enabled, if groups should be shown anyway or if no user is given, else 0
     */
    @JvmStatic
    fun getGroupMessagePermissionInNum(currentUser: CliqUser?, showGroupsIfDMDisabled: Boolean): Int =
        if(showGroupsIfDMDisabled)
            /**
             * The same bypass as the DM check: it is tested before the user, so with
             * showGroupsIfDMDisabled true no configuration is read and group rows pass regardless
             * of the group-chat flag.
             */
            1
        else if(currentUser == null)
            1
        else
            ClientSyncManager.getInstance(currentUser).clientSyncConfiguration.moduleConfig.isGroupChatEnabled().intValue

    /**
     * builds the filter for starred messages from the channel and chat permissions
     * */

    @JvmStatic
    fun getStarPermissionQuery(currentUser: CliqUser): String{
        try {
            // Example with channels disabled: the first group becomes "((CTYPE!=c) or 0)", where c
            // is CHANNEL's numeric type, which drops channel rows. The second group lets channel
            // and thread rows through untouched and requires every other row's CHATID to come from
            // the permitted-chat subquery.
            return "((CTYPE!="+ BaseChatAPI.handlerType.CHANNEL.getNumericType()+") or " +
                    isChannelEnabledForQuery(currentUser) +") and ((CTYPE=="+BaseChatAPI.handlerType.CHANNEL.getNumericType()+") or " +
                    " (CTYPE=="+ BaseChatAPI.handlerType.THREADCHAT.getNumericType()+") or CHATID in "+
                    getChatMessagePermissionQuery(currentUser)+")"
        }
        catch (e: Exception){
            Log.e("ZohoCliq", Log.getStackTraceString(e));
            return " 1 "
        }
    }

    @JvmStatic
    fun getMentionPermissionQuery(currentUser: CliqUser?) : String {
        try{
            // A row with MENTIONON==11 is kept outright. Otherwise it needs either a null or
            // 'null' CTYPE together with JOINED 'true', or a nonzero channel flag. It then also
            // needs either JOINED equal to 'null' or a CHATID that the chat permission subquery
            // returns.
            return "((MENTIONON==11) or ((((CTYPE is null or CTYPE like 'null') and JOINED like 'true') or "+
                    isChannelEnabledForQuery(currentUser) +") and (JOINED like 'null' or CHATID in "+getChatMessagePermissionQuery(currentUser)+")))"
        }
        catch (e: Exception){
            Log.e("ZohoCliq", Log.getStackTraceString(e));
            return " 1 "
        }
    }

    @JvmStatic
    fun getChatMessagePermissionQuery(currentUser: CliqUser?) : String{
        try{
            // Nests the full chat condition in a subquery on zohochathistory, so callers place it
            // after "in". The unaliased overload is used, so its column names stay unqualified.
            return "(select CHATID from zohochathistory where " + getChatPermissionQuery(currentUser) + ")"
        }
        catch (e: Exception){
            Log.e("ZohoCliq", Log.getStackTraceString(e));
            return " 1 "
        }
    }

    @JvmStatic
    fun getRecentPermissionQuery(currentUser: CliqUser) : String{
        try{
            // Types are compared with Search.SearchType ordinals, so reordering that enum changes
            // which rows each branch matches. Contacts depend only on the DM flag, with no group
            // bypass because false is passed. Chats depend on the permitted-chat subquery,
            // channels on the channel flag and bots on the bot-ID subquery, and a row whose TYPE
            // matches none of the four branches is dropped.
            return "(TYPE="+Search.SearchType.CONTACT.ordinal+" and "+getDMPermissionInNum(currentUser,false)+") or "+
                    "(TYPE="+Search.SearchType.CHAT.ordinal+" and ID in "+ getChatMessagePermissionQuery(currentUser) +") or " +
                    "(TYPE="+Search.SearchType.CHANNEL.ordinal+" and "+ isChannelEnabledForQuery(currentUser) +") or " +
                    "(TYPE="+Search.SearchType.BOT.ordinal+" and ID in "+getChatBotPermissionQuery(currentUser)+")"
        }
        catch (e: Exception){
            Log.e("ZohoCliq", Log.getStackTraceString(e));
            return " 1 "
        }
    }

    fun getNewRecentChatsPermissionQuery(cliqUser: CliqUser) : String{
        try{
            // This uses handlerType numeric types and lowercase columns rather than SearchType
            // ordinals. A CHAT row appears in two branches, so it passes when the DM flag is
            // nonzero or its id is a permitted chat. ENTITYCHAT rows pass only through the id
            // subquery, and THREADCHAT rows through the thread subquery.
            return "(type="+BaseChatAPI.handlerType.CHAT.getNumericType()+" and "+getDMPermissionInNum(cliqUser,false)+") or "+
                    "(type IN ("+BaseChatAPI.handlerType.CHAT.getNumericType()+","+BaseChatAPI.handlerType.ENTITYCHAT.getNumericType()+") and id in "+ getChatMessagePermissionQuery(cliqUser) +") or " +
                    "(type="+BaseChatAPI.handlerType.CHANNEL.getNumericType()+" and "+ isChannelEnabledForQuery(cliqUser) +") or " +
                    "(type="+BaseChatAPI.handlerType.BOT.getNumericType()+" and id in "+getChatBotPermissionQuery(cliqUser)+") or " +
                    "(type="+ BaseChatAPI.handlerType.THREADCHAT.getNumericType()+" and id in "+getThreadChatPermissionQuery(cliqUser)+")"
        }
        catch (e: Exception){
            Log.e("ZohoCliq", Log.getStackTraceString(e));
            return " 1 "
        }

    }

    /**
     * Delegates with showGroupsIfDMDisabled false, so for a non-null user the DM and group flags
     * are always read.
     */
    @JvmStatic
    fun getChatPermissionQuery(currentUser: CliqUser?, alias: String?) : String{
        return getChatPermissionQuery(currentUser,alias,false)
    }

    /**
     * Passes a null alias, which selects the branch with unqualified CHATID tests.
     */
    @JvmStatic
    fun getChatPermissionQuery(currentUser: CliqUser?) : String{
        return getChatPermissionQuery(currentUser,null,false)
    }

    @JvmStatic
    fun getChatPermissionQuery(currentUser: CliqUser?, alias: String?, showGroupsIfDMDisabled: Boolean) : String{
        try{
            val query: String
            // The alias qualifies only the CHATID '-B1' tests; CTYPE and the columns used by the
            // common DM and group conditions stay unqualified in both branches. Example with a bot
            // flag of 0 and a taz flag of 1: a BOT row with CHATID 'x-B1' passes, while a BOT row
            // with CHATID 'y' is dropped.
            if(alias!=null) {
                //bot & chatbot permission
                //   bot chats need the bot permission, except the -B1 chat, which needs the taz permission
                query = "((CTYPE!=${BaseChatAPI.handlerType.CHANNEL.getNumericType()}) or ${isChannelEnabledForQuery(currentUser)})  and " +
                        "(CTYPE!=${BaseChatAPI.handlerType.BOT.getNumericType()} or ${getBotPermissionQuery(currentUser)} or $alias.CHATID like '%-B1') and " +
                        "(CTYPE!=${BaseChatAPI.handlerType.BOT.getNumericType()} or $alias.CHATID not like '%-B1' or ${getTazPermissionInNum(currentUser)}) and " +
                        getCommonChatPermissionQuery(currentUser, showGroupsIfDMDisabled)
            }
            else{
                query = "((CTYPE!=${BaseChatAPI.handlerType.CHANNEL.getNumericType()}) or ${isChannelEnabledForQuery(currentUser)})  and " +
                        "(CTYPE!=${BaseChatAPI.handlerType.BOT.getNumericType()} or ${getBotPermissionQuery(currentUser)} or CHATID like '%-B1') and " +
                        "(CTYPE!=${BaseChatAPI.handlerType.BOT.getNumericType()} or CHATID not like '%-B1' or ${getTazPermissionInNum(currentUser)}) and " +
                        getCommonChatPermissionQuery(currentUser, showGroupsIfDMDisabled)
            }
            return query
        }
        catch (e: Exception){
            Log.e("ZohoCliq", Log.getStackTraceString(e));
            return " 1 "
        }
    }

    private fun getThreadChatPermissionQuery(cliqUser: CliqUser) : String {
        try{
            // Reads the channel flag directly, with no null-user fallback. The subquery therefore
            // returns every thread_chat_id when the flag is nonzero and none when it is zero.
            val query: String ="(SELECT thread_data.thread_chat_id FROM thread_data WHERE ${ClientSyncManager.getInstance(cliqUser).
            clientSyncConfiguration.moduleConfig.isChannelEnabled().intValue})"

            return query
        }
        catch (e: Exception){
            Log.e("ZohoCliq", Log.getStackTraceString(e));
            return " 1 "
        }
    }

    @JvmStatic
    fun getChatBotPermissionQuery(currentUser: CliqUser) : String {
        try{
            // The WHERE clause holds only the bot number, so the subquery yields every bot ID or
            // none; it never filters individual bots.
            return "(select ID from bot where "+getBotPermissionQuery(currentUser)+")"
        }
        catch (e: Exception){
            Log.e("ZohoCliq", Log.getStackTraceString(e));
            return " 1 "
        }
    }

    @JvmStatic
    fun getBotPermissionQuery(currentUser: CliqUser?) : String{
        // Wrapped in parentheses so it can sit inside OR chains; with a null user it is "(1)".
        return "(${getBotPermissionInNum(currentUser)})"
    }

    @JvmStatic
    fun getTazPermissionQuery(currentUser: CliqUser?) : String {
        try{
            // A row passes when bots are allowed and its CHID does not end in '-B1', or whenever
            // taz is allowed. With a bot flag of 1 and a taz flag of 0, 'x-B1' is dropped and 'y'
            // is kept.
            return "((${getBotPermissionInNum(currentUser)} and CHID not like '%-B1') or ${getTazPermissionInNum(currentUser)})"
        }
        catch (e: Exception){
            Log.e("ZohoCliq", Log.getStackTraceString(e));
            return " 1 "
        }
    }

    /** Conditions that have to be checked for normal and find all.
     * Common conditions.
     */
    @JvmStatic
    fun getCommonChatPermissionQuery(currentUser: CliqUser?, showGroupsIfDMDisabled: Boolean) : String{
        // Both halves are ANDed, and each already lets non-CHAT rows through, so only CHAT rows
        // are narrowed here.
        return getDMPermissionQuery(currentUser, showGroupsIfDMDisabled) + " and " + getGroupMessagePermissionQuery(currentUser, showGroupsIfDMDisabled)
    }

    @JvmStatic
    fun getDMPermissionQuery(currentUser: CliqUser?, showGroupsIfDMDisabled: Boolean) : String {
        try {
            // Only CHAT rows with PARTICIPANTSCOUNT not above 2 and IS_CUSTOM_GROUP not 1 depend
            // on the DM number. For example, a chat with 3 participants passes even when DMs are
            // off.
            val query =  "(CTYPE!=${BaseChatAPI.handlerType.CHAT.getNumericType()}" + "  " +
                    "or PARTICIPANTSCOUNT>2 or IS_CUSTOM_GROUP=1 or ${getDMPermissionInNum(currentUser, showGroupsIfDMDisabled)})"
            return query
        }
        catch (e: Exception){
            Log.e("ZohoCliq", Log.getStackTraceString(e));
            return " 1 "
        }
    }

    @JvmStatic
    fun getGroupMessagePermissionQuery(currentUser: CliqUser?, showGroupsIfDMDisabled: Boolean) : String{
        try {
            // This mirrors the DM clause: a CHAT row with exactly 2 participants and
            // IS_CUSTOM_GROUP=0 always passes. Any other CHAT row, such as one with 3 participants
            // or a custom group of 2, needs the group-chat number. A chat with 1 participant falls
            // under both the DM and the group flags.
            val query =  "(CTYPE!=${BaseChatAPI.handlerType.CHAT.getNumericType()}" + "  " +
                    "or (PARTICIPANTSCOUNT=2 and IS_CUSTOM_GROUP=0 ) or ${getGroupMessagePermissionInNum(currentUser, showGroupsIfDMDisabled)})"
            return query
        }
        catch (e: Exception){
            Log.e("ZohoCliq", Log.getStackTraceString(e));
            return " 1 "
        }
    }

    fun getChatChannelTypePermissionQuery(currentUser: CliqUser) : String {
        // Unlike the zohochathistory subquery builder, this one has no exception handler of its
        // own.
        return " ( select CHATID from zohochannel where " + getChannelTypePermissionQuery(currentUser) + ")"
    }

    @JvmStatic
    fun getChannelTypePermissionQuery(currentUser: CliqUser?): String {
        if(currentUser != null) {
            val clientSyncConfiguration = ClientSyncManager.getInstance(currentUser).clientSyncConfiguration
            // With channels off the whole condition is "0", which drops every channel row before
            // the per-type flags are read; a null user skips all of this and gets " 1 ".
            if(!clientSyncConfiguration.moduleConfig.isChannelEnabled()){
                return "0"
            }
            val isOrgChannelEnabled = clientSyncConfiguration.moduleConfig.isOrgChannelEnabled().intValue
            val isTeamChannelEnabled = clientSyncConfiguration.moduleConfig.isTeamChannelEnabled().intValue
            val isPrivateChannelEnabled = clientSyncConfiguration.moduleConfig.isPrivateChannelEnabled().intValue
            val isExternalChannelEnabled = clientSyncConfiguration.moduleConfig.isExternalChannelEnabled().intValue
            try {
                // Pairs TYPE 1 to 4 with the org, team, private and external flags, and a TYPE
                // outside 1 to 4 matches no branch. The try covers only the string building, so a
                // failure in the flag reads above propagates.
                val query = "((TYPE==1 and ${isOrgChannelEnabled}) or (TYPE==2 and ${isTeamChannelEnabled}) or " +
                        "(TYPE==3 and ${isPrivateChannelEnabled}) or (TYPE==4 and ${isExternalChannelEnabled})) "
                return query
            } catch (e: Exception) {
                Log.e("ZohoCliq", Log.getStackTraceString(e));
                return " 1 "
            }
        }
        return " 1 "
    }

}
