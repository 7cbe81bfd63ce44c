/*
 * Collects the SDK's shared helpers, exposed to Java as static calls through @JvmStatic: per-user
 * settings read from the preferences that CommonUtil.getMySharedPreference returns for a zuid,
 * display-name lookup, lenient value conversion, keyboard and device-contact helpers, and request
 * headers. Display names are resolved in layers. The ChatConstants name cache is checked first.
 * Otherwise rows of the zohocontacts_v2 table, or of the channel and chat member queries, are read
 * and passed to getFinalResolvedDName, and the result is written back to that cache.
 * ChatConstants.tempCache is shared state that marks ids whose lookup is already under way. The
 * header helpers get the IAM token through CliqSdk.getToken and copy the custom headers from
 * CliqSdk.getIAMTokenCallBack onto each supported request type.
 */
package com.zoho.cliq.chatclient.utils

import android.content.ContentUris
import android.content.Context
import android.content.SharedPreferences
import android.database.Cursor
import android.net.Uri
import android.provider.ContactsContract
import android.text.SpannableStringBuilder
import android.util.Log
import android.view.View
import android.view.inputmethod.InputMethodManager

import com.bumptech.glide.load.model.LazyHeaderFactory
import com.bumptech.glide.load.model.LazyHeaders
import com.zoho.cliq.chatclient.CliqSdk
import com.zoho.cliq.chatclient.LogMessage
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.api.callbacks.CliqInteralIAMTokenListener
import com.zoho.cliq.chatclient.constants.ChatConstants
import com.zoho.cliq.chatclient.contacts.data.datasources.local.entities.getFinalResolvedDName
import com.zoho.cliq.chatclient.contacts.domain.ContactsDataHelper
import com.zoho.cliq.chatclient.ktx.capitalizeFirstLetter
import com.zoho.cliq.chatclient.ktx.getStringOrDefault
import com.zoho.cliq.chatclient.local.provider.CursorUtility
import com.zoho.cliq.chatclient.local.queries.ChannelMemberQueries
import com.zoho.cliq.chatclient.local.queries.ChatMembersQueries
import com.zoho.cliq.chatclient.local.queries.ZohoContactQueries
import com.zoho.wms.common.HttpDataWraper
import com.zoho.wms.common.exception.WMSEventException
import com.zoho.wms.common.pex.PEXRequest

import java.math.BigInteger
import java.net.HttpURLConnection
import java.util.Hashtable

import kotlin.jvm.JvmStatic

import kotlinx.coroutines.runBlocking

import okhttp3.Request

/**
 * Declares no fields of its own. The state these methods read or change lives in the per-user
 * preferences, in ChatConstants and in CliqSdk.
 */
object ZCUtil {

    /**
     * Returns null instead of throwing when the range is bad. For example,
     * "hello".substringOrNull(1, 3) gives "el" and "hello".substringOrNull(9) gives null. A start
     * equal to the length also gives null, so "abc".substringOrNull(3) is null where substring(3)
     * would give "", and an empty receiver always gives null.
     */
    fun String.substringOrNull(startIndex: Int, endIndex: Int? = null): String? {
        try {
            // An endIndex must lie between startIndex and length, both ends included, so an end
            // equal to the start yields "".
            if (startIndex < 0 || startIndex >= length || (endIndex != null && endIndex !in startIndex..length)) {
                return null
            }
            return if (endIndex != null) substring(startIndex, endIndex) else substring(startIndex)
        }catch (e : Exception) {
            return null
        }
    }

    /**
     * A null input is returned unchanged. Each pattern is plain text with no regex metacharacters,
     * so each replace swaps every literal occurrence.
     */
    @JvmStatic
    fun unescapeHtml(escapedtext: String?): String? {
        if (escapedtext == null) {
            return escapedtext
        }
        // The "&amp;" step runs after the entity steps, so text that was escaped twice is decoded
        // only once: "&amp;lt;" gives "&lt;", not "<".
        return escapedtext.replace("&lt;".toRegex(), "<")
                .replace("&gt;".toRegex(), ">")
                .replace("&quot;".toRegex(), "\"")
                .replace("&apos;".toRegex(), "'")
                .replace("&amp;".toRegex(), "&")
                .replace("&#39;".toRegex(), "'")
    }


    /**
     * A null input is returned unchanged. The single quote is encoded as "&apos;", which is one of
     * the forms unescapeHtml decodes.
     */
    @JvmStatic
    fun encodeHtml(encodetext: String?): String? {
        if (encodetext == null) {
            return encodetext
        }
        // "&" must be replaced first. Otherwise the ampersands added by the later steps would be
        // escaped again, turning "<" into "&amp;lt;".
        return encodetext.replace("&".toRegex(), "&amp;")
                .replace("<".toRegex(), "&lt;")
                .replace(">".toRegex(), "&gt;")
                .replace("\"".toRegex(), "&quot;")
                .replace("'".toRegex(), "&apos;");
    }


    /**
     * Any exception while reading the preferences is logged and turned into null, so callers only
     * need to handle null.
     */
    @JvmStatic
    fun getWmsID(currentUser: CliqUser): String? {
        try {
            val prefs: SharedPreferences? = CommonUtil.getMySharedPreference(currentUser.zuid)
            if (prefs != null) {
                return prefs.getString("wmsid", null)
            }
        } catch (e: java.lang.Exception) {
            LogMessage.e(e)
        }
        return null
    }

    /**
     * commit() writes synchronously, so the next getOrgID call on any thread sees the new value.
     */
    @JvmStatic
    fun updateOrgId(cliqUser: CliqUser, zoid: String) {
        val prefs: SharedPreferences? = CommonUtil.getMySharedPreference(cliqUser.zuid)
        val edit = prefs!!.edit()
        edit.putString("orgid", zoid)
        edit.commit()
    }

    @JvmStatic
    fun getOrgID(currentuser: CliqUser): String? {
        val prefs: SharedPreferences? = CommonUtil.getMySharedPreference(currentuser.zuid)
        return prefs!!.getString("orgid", null)
    }

    /**
     * Logs an error when the stored session id is missing or empty, but still returns whatever is
     * stored, which may be null or "".
     */
    @JvmStatic
    fun getSID(cliqUser: CliqUser): String? {
        val prefs: SharedPreferences? = CommonUtil.getMySharedPreference(cliqUser.zuid)
        val isSIDEmpty = prefs!!.getString("sid", null).isNullOrEmpty()
        if(isSIDEmpty){
            Log.e("ZohoCliq", "Session Id is null or empty for zuid : ${cliqUser.zuid}")
        }
        return prefs.getString("sid", null)
    }


    @JvmStatic
    fun getDname(cliqUser: CliqUser): String? {
        return getDname(CliqSdk.getAppContext(), cliqUser)
    }

    /**
     * Only the display name is always written. Each other name is stored only when it is non-null,
     * so passing null keeps the stored value. The SDK callback is told after the commit, so it
     * runs once the preferences already hold the new name.
     */
    fun updateSelfDName(cliqUser: CliqUser, displayName: String, firstName: String?, lastName: String?, fullName: String?, nickName: String?){
        val prefs = CommonUtil.getMySharedPreference(cliqUser.zuid)
        val edit = prefs!!.edit()
        edit.putString("dname", displayName)
        firstName?.let {
            edit.putString("cliq_first_name", firstName)
        }
        lastName?.let {
            edit.putString("cliq_last_name", lastName)
        }
        fullName?.let {
            edit.putString("cliq_full_name", fullName)
        }
        nickName?.let {
            edit.putString("nick_name", nickName)
        }
        edit.commit()
        CliqSdk.chatSDKCallback.updateUserDName(cliqUser, displayName)
    }


    /**
     * Prefers the "dname" preference and falls back to "wms_name". When both are null or empty the
     * result is null. Otherwise it is passed through capitalizeFirstLetter.
     */
    @JvmStatic
    fun getDname(context:Context?,cliqUser: CliqUser): String? {
        val prefs: SharedPreferences? = CommonUtil.getMySharedPreference(context, cliqUser.zuid)
        var dname: String? = prefs!!.getString("dname", null)
        if (dname.isNullOrEmpty()) {
            dname = prefs.getString("wms_name", null)
            if (dname.isNullOrEmpty()) {
                Log.d("ZCUtil", "Display name is null or empty for zuid : ${cliqUser.zuid}")
                dname = null
            }
        }
        return if (dname != null) dname.capitalizeFirstLetter() else null
    }

    /**
     * Returns the stored value minus one: a stored 1000 gives 999. A missing, zero or negative
     * value gives 0.
     */
    @JvmStatic
    fun getLeastChatSyncTime(currentuser: CliqUser): Long {
        val prefs: SharedPreferences = CommonUtil.getMySharedPreference(currentuser.zuid)
        val l = prefs.getLong("hsyncttime", 0)
        return if (l > 0) l - 1 else 0
    }

    @JvmStatic
    fun getEmailID(currentuser: CliqUser): String? {
        return getEmailID(CliqSdk.getAppContext(), currentuser)
    }

    @JvmStatic
    fun getEmailID(context:Context?,currentuser: CliqUser): String? {
        val prefs: SharedPreferences? = CommonUtil.getMySharedPreference(context,currentuser.zuid)
        return prefs!!.getString("email", null)
    }


    @JvmStatic
    fun getAuthToken(currentuser: CliqUser): String? {
        val prefs = CommonUtil.getMySharedPreference(currentuser.zuid)
        return prefs.getString("authtoken", null)
    }

    @JvmStatic
    fun isPeopleDownloadCompleted(currentuser: CliqUser): Boolean {
        return CommonUtil.getMySharedPreference(currentuser.zuid).getBoolean("isudDownloadCompleted", false)
    }

    /**
     * Builds the Authorization value by putting the "Zoho-oauthtoken " prefix in front of the
     * token from getIAMToken. A null user gives null.
     */
    @JvmStatic
    fun getOAuthTokenForHeader(currentuser: CliqUser?): String? {
        return if(currentuser == null) null else "Zoho-oauthtoken "+getIAMToken(currentuser)
    }


    /**
     * Blocks the calling thread in runBlocking around the CliqSdk.getToken call. The result is
     * whatever onComplete stored by the time runBlocking returns. It stays null if onError is
     * called instead.
     */
    @JvmStatic
    fun getIAMToken(cliqUser: CliqUser): String? {
        var token: String? = null
        runBlocking {
            CliqSdk.getToken(cliqUser, object : CliqInteralIAMTokenListener{
                override fun onComplete(iamOauthToken: String?) {
                    token = iamOauthToken
                }

                override fun onError() {
                }
            })
        }
        return token
    }


    @JvmStatic
    fun getOAuthTokenForHeader(token: String): String {
        return "Zoho-oauthtoken "+token
    }

    /**
     * Same lookup as the three-argument overload, with a null fallback name.
     */
    @JvmStatic
    fun getDname(currentuser: CliqUser?, zuid: String?): String? {
        return getDname(currentuser, zuid, null)
    }

    /**
     * Resolves the name of a call participant. The wmsId is matched against the ZUID column of
     * zohocontacts_v2. This path does not read or update the ChatConstants cache. The given dName
     * is returned when no row matches, when currentUser is null (the resulting exception is
     * caught) or when the query fails.
     */
    @JvmStatic
    fun getDNameForCall(currentUser: CliqUser?,  wmsId: String, dName: String?): String? {
        var cursor: Cursor? = null
        try {
            val cliqDetails = ContactsDataHelper.getUserNameConfig(currentUser!!)
            val selection = "ZUID=?"
            val selectionArgs = arrayOf<String>(wmsId)
            cursor = CursorUtility.executeQuery(
                currentUser,
                "zohocontacts_v2",
                arrayOf(
                    "DNAME",
                    "FIRST_NAME",
                    "LAST_NAME",
                    "FIRST_NAME_FROM_WMS",
                    "LAST_NAME_FROM_WMS",
                    "DISPLAY_NAME_FROM_WMS",
                    "FULL_NAME",
                    "NICK_NAME"
                ),
                selection,
                selectionArgs,
                null,
                null,
                null,
                null
            )
            // Only the first row matters, because the loop returns from inside its body. The row's
            // DNAME serves both as the stored name and as the fallback passed to
            // getFinalResolvedDName.
            while (cursor.moveToNext()) {
                val dname = cursor.getString(cursor.getColumnIndexOrThrow("DNAME"))
                val cliqFirstName = cursor.getString(cursor.getColumnIndexOrThrow("FIRST_NAME"))
                val cliqLastName = cursor.getString(cursor.getColumnIndexOrThrow("LAST_NAME"))
                val displayNameFromWms = cursor.getString(cursor.getColumnIndexOrThrow("DISPLAY_NAME_FROM_WMS"))

                val firstName = cursor.getString(cursor.getColumnIndexOrThrow("FIRST_NAME_FROM_WMS"))
                val lastName = cursor.getString(cursor.getColumnIndexOrThrow("LAST_NAME_FROM_WMS"))
                val fullName = cursor.getString(cursor.getColumnIndexOrThrow("FULL_NAME"))
                val nickName = cursor.getString(cursor.getColumnIndexOrThrow("NICK_NAME"))

                return getFinalResolvedDName(
                    cliqDetails,
                    firstName,
                    lastName,
                    displayNameFromWms,
                    cliqFirstName,
                    cliqLastName,
                    fullName,
                    dname,
                    nickName,
                    dname
                )
            }
        } catch (e: java.lang.Exception) {
            Log.e("ZohoCliq", Log.getStackTraceString(e))
        } finally {
            cursor?.close()
        }
        return dName
    }

    /**
     * Resolves a zuid to a display name in order: empty zuid, then the name cache, then the
     * zohocontacts_v2 row. The passed name is the fallback whenever no better name is found.
     */
    @JvmStatic
    fun getDname(cliqUser: CliqUser?, zuid: String?, name: String?): String? {
        var cursor: Cursor? = null
        var detailName: String? = name
        try {
            // A null or empty zuid cannot be looked up, so the caller's name is returned as is.
            if (zuid.isNullOrEmpty()) {
                return name
            }
            val dname = ChatConstants.getDisplayNameFromCache(zuid)
            if (!dname.isNullOrEmpty()) {
                return dname
            }
            val cliqDetails = ContactsDataHelper.getUserNameConfig(cliqUser!!)
            // While a lookup of this zuid is already marked in tempCache, a second call returns
            // the fallback name instead of starting another query.
            if (ChatConstants.tempCache.contains(zuid)) {
                return name
            }
            // The mark is set just before the query and cleared on both the normal path and the
            // exception path, so a failed lookup does not block later lookups of the same zuid.
            ChatConstants.tempCache.add(zuid)
            val selection = "ZUID=?"
            val selectionArgs = arrayOf<String>(zuid)
            cursor = CursorUtility.executeQuery(
                cliqUser,
                "zohocontacts_v2",
                arrayOf(
                    "DNAME",
                    "FIRST_NAME",
                    "LAST_NAME",
                    "FIRST_NAME_FROM_WMS",
                    "LAST_NAME_FROM_WMS",
                    "DISPLAY_NAME_FROM_WMS",
                    "FULL_NAME",
                    "NICK_NAME"
                ),
                selection,
                selectionArgs,
                null,
                null,
                null,
                "1"
            )
            while (cursor.moveToNext()) {
                val tempDname = cursor.getString(cursor.getColumnIndexOrThrow("DNAME"))
                val cliqFirstName = cursor.getString(cursor.getColumnIndexOrThrow("FIRST_NAME"))
                val cliqLastName = cursor.getString(cursor.getColumnIndexOrThrow("LAST_NAME"))
                val displayNameFromWms = cursor.getString(cursor.getColumnIndexOrThrow("DISPLAY_NAME_FROM_WMS"))

                val firstName = cursor.getString(cursor.getColumnIndexOrThrow("FIRST_NAME_FROM_WMS"))
                val lastName = cursor.getString(cursor.getColumnIndexOrThrow("LAST_NAME_FROM_WMS"))
                val fullName = cursor.getString(cursor.getColumnIndexOrThrow("FULL_NAME"))
                val nickName = cursor.getString(cursor.getColumnIndexOrThrow("NICK_NAME"))
                detailName = getFinalResolvedDName(
                    cliqDetails,
                    firstName,
                    lastName,
                    displayNameFromWms,
                    cliqFirstName,
                    cliqLastName,
                    fullName,
                    tempDname,
                    nickName,
                    name
                )
                // Only non-empty names are cached, so a row that resolves to nothing leaves the
                // cache unchanged and the next call queries again.
                if(!detailName.isNullOrEmpty()) {
                    ChatConstants.updateDisplayNameInCache(zuid, detailName)
                }
            }
            ChatConstants.tempCache.remove(zuid)
        } catch (e: Exception) {
            Log.e("ZohoCliq", Log.getStackTraceString(e))
            CliqSdk.setNonFatalException(e)
            ChatConstants.tempCache.remove(zuid)
        } finally {
            cursor?.close()
        }
        return detailName
    }

    /**
     * Resolves many zuids with one query and returns a map of zuid to name. Ids with no matching
     * row are left out of the map. Query errors are logged and give whatever entries were
     * collected before the failure. Cache writes happen only when updateInCache is true.
     */
    @JvmStatic
    fun getDNames(
        cliqUser: CliqUser,
        zUIds: ArrayList<String>,
        updateInCache: Boolean = false,
    ): HashMap<String, String> {
        val mHashMap: HashMap<String, String> = HashMap()

        val cursor: Cursor?
        val columns: MutableList<String> = ArrayList()
        columns.add("ZUID")
        columns.add("DNAME")

        columns.add("FIRST_NAME")
        columns.add("LAST_NAME")

        columns.add("FIRST_NAME_FROM_WMS")
        columns.add("LAST_NAME_FROM_WMS")
        columns.add("DISPLAY_NAME_FROM_WMS")

        columns.add("FULL_NAME")
        columns.add("NICK_NAME")


        // One bind placeholder per id keeps the ids out of the SQL text: ["1","2","3"] becomes
        // "ZUID IN (?,?,?)", with the ids passed as selectionArgs.
        val selection = "ZUID IN (${zUIds.joinToString(",") { "?" }})"
        val selectionArgs = zUIds.toTypedArray()

        try {
            cursor = CursorUtility.executeQuery(
                cliqUser,
                "zohocontacts_v2",
                columns.toTypedArray(),
                selection,
                selectionArgs,
                null,
                null,
                null,
                null
            )
            val cliqDetails = ContactsDataHelper.getUserNameConfig(cliqUser)
            // use closes the cursor after the loop, even if reading a row throws.
            cursor.use { cursor ->
                while (cursor.moveToNext()) {
                    val zuid = cursor.getString(cursor.getColumnIndexOrThrow("ZUID"))
                    val dname = cursor.getString(cursor.getColumnIndexOrThrow("DNAME"))

                    val cliqFirstName = cursor.getString(cursor.getColumnIndexOrThrow("FIRST_NAME"))
                    val cliqLastName = cursor.getString(cursor.getColumnIndexOrThrow("LAST_NAME"))
                    val displayNameFromWms = cursor.getString(cursor.getColumnIndexOrThrow("DISPLAY_NAME_FROM_WMS"))

                    val firstName = cursor.getString(cursor.getColumnIndexOrThrow("FIRST_NAME_FROM_WMS"))
                    val lastName = cursor.getString(cursor.getColumnIndexOrThrow("LAST_NAME_FROM_WMS"))
                    val fullName = cursor.getString(cursor.getColumnIndexOrThrow("FULL_NAME"))
                    // NICK_NAME is read through getStringOrDefault with a null default, unlike the
                    // other columns, which use getColumnIndexOrThrow.
                    val nickName = cursor.getStringOrDefault("NICK_NAME", null)

                    val detailName = getFinalResolvedDName(
                        cliqDetails,
                        firstName,
                        lastName,
                        displayNameFromWms,
                        cliqFirstName,
                        cliqLastName,
                        fullName,
                        dname,
                        nickName,
                        dname
                    )
                    mHashMap[zuid] = detailName
                    if(updateInCache){
                        ChatConstants.updateDisplayNameInCache(zuid,detailName)
                    }
                }
            }

        } catch (e: Exception) {
            Log.e("ZohoCliq", Log.getStackTraceString(e))
        }
        return mHashMap
    }

    /**
     * Maps sender ids to display names for a message list. An empty list gives null. Cached names
     * are filled in first, and then at most one database source adds the rest: contacts, then
     * channel members, then chat members. The first source that returns any row is used and the
     * others are not queried.
     */
    fun getDNameListForSenders(
        cliqUser: CliqUser, senderList: List<String>, chatId: String?
    ): Hashtable<String, String>? {
        if (senderList.isEmpty()) {
            return null
        }
        // Builds a quoted SQL list for the query helpers. Each id is wrapped in single quotes with
        // any embedded quote doubled, so ["a", "b'c"] becomes "('a','b''c')".
        val zuids = "(${senderList.joinToString(separator = ",", prefix = "", postfix = "") { "'${it.replace("'", "''")}'" }})"
        var cursor: Cursor? = null
        val zuidDnamemap = Hashtable<String, String>()


        for(zuid in senderList){
            val dname = ChatConstants.getDisplayNameFromCache(zuid)
            if(dname != null){
                zuidDnamemap[zuid] = dname
            }
        }

        // The current user's own wmsid decides the branch. When the sender list contains it, no
        // query runs at all.
        val wmsId: String? = CommonUtil.getMySharedPreference(cliqUser.zuid).getString("wmsid", null)
        try {
            if(!senderList.contains(wmsId)){
                cursor = ZohoContactQueries.getDNameListByZuids(cliqUser, zuids)
                // moveToNext() here moves onto the first row, which is why processRows starts with
                // do-while rather than moving again.
                val cursorAvailable = cursor.moveToNext()
                if (cursorAvailable) {
                    processRows(cursor, zuidDnamemap)
                    return zuidDnamemap
                }
                // Member tables are tried only with a chat id. Each earlier cursor is closed
                // before the variable is replaced, and the finally block closes the last one.
                if(!chatId.isNullOrEmpty()){
                    cursor.close()
                    cursor = ChannelMemberQueries.getDNameListForSenders(cliqUser, chatId, zuids)
                    val isAvailable = cursor.moveToNext()
                    if (isAvailable) {
                        processRows(cursor, zuidDnamemap)
                        return zuidDnamemap
                    }
                    cursor.close()
                    cursor = ChatMembersQueries.getDNameListForSenders(cliqUser, chatId, zuids)
                    val hasData = cursor.moveToNext()
                    if (hasData) {
                        processRows(cursor, zuidDnamemap)
                        return zuidDnamemap
                    }
                }
            } else if (!zuidDnamemap.containsKey(wmsId)) {
                getDname(cliqUser)?.let {
                    zuidDnamemap.put(wmsId!!, it)
                }
            }
        } catch (e: java.lang.Exception) {
            Log.e("ZohoCliq", Log.getStackTraceString(e))
        } finally {
            cursor?.close()
        }
        return zuidDnamemap
    }

    /**
     * Precondition: the cursor is already on a valid row. Every row is read until the cursor is
     * exhausted.
     */
    private fun processRows(cursor: Cursor, zuidDnamemap: Hashtable<String, String>) {
        do {
            val zuid = cursor.getString(cursor.getColumnIndexOrThrow("ZUID"))
            var dname: String = cursor.getString(cursor.getColumnIndexOrThrow("DNAME"))
            // Decodes entities in the same order as unescapeHtml, with "&amp;" decoded after the
            // specific entities.
            dname = dname.replace("&lt;".toRegex(), "<")
                    .replace("&gt;".toRegex(), ">")
                    .replace("&quot;".toRegex(), "\"")
                    .replace("&apos;".toRegex(), "'")
                    .replace("&amp;".toRegex(), "&")
                    .replace("&#39;", "'")
            if (zuid != null) {
                // Names already in the map, such as those taken from the cache, are kept. The
                // cache is still refreshed with the database value, so the next call sees the
                // stored name.
                if (!zuidDnamemap.containsKey(zuid)) {
                    zuidDnamemap[zuid] = dname
                }
                ChatConstants.updateDisplayNameInCache(zuid, dname)
            }
        } while (cursor.moveToNext())
    }

    /**
     * Parses the meta text with HttpDataWraper.getObject and walks native_widget, then data, then
     * chat_id. A missing level gives null. A level of another type makes the as-cast throw a
     * ClassCastException.
     */
    @JvmStatic
    fun getChatIdFromMeta(meta: String?): String? {
        val `object` = HttpDataWraper.getObject(meta)

        val metaData_hashtable = `object` as Hashtable<*, *>?

        val native_widget = metaData_hashtable?.get("native_widget") as Hashtable<*, *>?

        val data =native_widget?.get("data") as Hashtable<*, *>?

        val chat_id = data?.get("chat_id") as String?

        return chat_id
    }

    /**
     * The participants of a group call message (its meta's native_widget data "participants": ids, or
     * maps with an id and a name) as id to display name; empty when the meta holds none.
     */
    @JvmStatic
    fun getCallParticipants(cliqUser: CliqUser?, meta: Any?): Hashtable<String, String> {
        val result = Hashtable<String, String>()
        val data = ((meta as? Map<*, *>)?.get("native_widget") as? Map<*, *>)?.get("data") as? Map<*, *>
        (data?.get("participants") as? List<*>)?.forEach { participant ->
            val entry = participant as? Map<*, *>
            // The id is taken from "id", then "zuid", then "user_id". A bare string entry is used
            // as its own id. An entry with none of these is skipped. For example, {"zuid": 42,
            // "name": "A"} yields the key "42".
            val id = (entry?.let { it["id"] ?: it["zuid"] ?: it["user_id"] } ?: participant as? String)?.toString() ?: return@forEach
            // A name carried in the entry ("name", then "dname") wins over a lookup. Otherwise
            // getDname checks the cache and then the contacts table. If neither gives a name, the
            // participant is left out of the result.
            val name = entry?.let { it["name"] ?: it["dname"] }?.toString() ?: getDname(cliqUser, id)
            if (name != null) result[id] = name
        }
        return result
    }

    /**
     * Only HashMap and Hashtable are walked, and each nested level must be the same type as the
     * outer map, or the cast throws. Any other meta type gives null.
     */
    @JvmStatic
    fun getChatIdFromMetaObj(meta: Any?): String? {
        if (meta is HashMap<*, *>) {
            val native_widget = meta["native_widget"] as HashMap<*, *>?
            val data = native_widget?.get("data") as HashMap<*, *>?
            return data?.get("chat_id") as String?
        }else if(meta is Hashtable<*, *>){
            val native_widget = meta["native_widget"] as Hashtable<*, *>?
            val data = native_widget?.get("data") as Hashtable<*, *>?
            return data?.get("chat_id") as String?
        }
        return null
    }


    @JvmStatic
    fun getString(value: Any?): String {
        return getString(value, "") ?: ""
    }

    @JvmStatic
    fun getString(value: Any?, defaultstr: String?): String? {
        return value?.let { "" + it } ?: defaultstr
    }

    @JvmStatic
    fun getDoubleAsStringForSorting(value: String?): String {
        try {
            return String.format("%021.10f", value?.toDouble())
        } catch (e: Exception) {
            return ""
        }
    }


    @JvmStatic
    fun getInteger(value: Any?): Int {
        try {
            return ("" + value).toInt()
        } catch (e: java.lang.Exception) {
            return 0
        }
    }

    /**
     * A call with one argument binds to the overload above, because Kotlin prefers the function
     * that needs no default. This one is chosen only when a default is passed.
     */
    @JvmStatic
    fun getInteger(value: Any?, defaultValue: Int = 0): Int {
        try {
            return ("" + value).toInt()
        } catch (e: java.lang.Exception) {
            return defaultValue
        }
    }

    @JvmStatic
    fun getBigInteger(value: Any?, defaultValue: Long = 0L): BigInteger {
        try {
            return BigInteger("" + value)
        } catch (e: java.lang.Exception) {
            return BigInteger.valueOf(defaultValue)
        }
    }

    @JvmStatic
    fun getLong(value: Any?, defaultValue: Long = 0L): Long {
        try {
            return ("" + value).toLong()
        } catch (e: java.lang.Exception) {
            return defaultValue
        }
    }

    @JvmStatic
    fun getLong(value: Any?): Long {
        return getLong(value, 0L)
    }

    @JvmStatic
    fun getBoolean(value: Any?): Boolean {
        try {
            return ("" + value).toBoolean()
        } catch (e: java.lang.Exception) {
            return false
        }
    }

    @JvmStatic
    fun getBoolean(value: Any?, defaultValue: Boolean = false): Boolean {
        try {
            return ("" + value).toBoolean()
        } catch (e: java.lang.Exception) {
            return defaultValue
        }
    }

    @JvmStatic
    fun getDouble(value: Any?): Double {
        try {
            return ("" + value).toDouble()
        } catch (e: java.lang.Exception) {
            return 0.0
        }
    }

    @JvmStatic
    fun hideKeyBoard(view: View?) {
        if (view != null) {
            try {
                view.clearFocus()
                val inputManager =
                    CliqSdk.getAppContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                inputManager.hideSoftInputFromWindow(view.windowToken, 0)
            } catch (e: java.lang.Exception) {
                Log.e("ZohoCliq", Log.getStackTraceString(e))
            }
        }
    }

    @JvmStatic
    fun showKeyboard() {
        try {
            val inputManager =
                CliqSdk.getAppContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            // toggleSoftInput switches the keyboard's state, so a call while the keyboard is
            // already shown hides it.
            inputManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0)
        } catch (e: java.lang.Exception) {
            Log.e("ZohoCliq", Log.getStackTraceString(e))
        }
    }

    @JvmStatic
    fun getDeviceContactPhotoUri(contactId: Long): Uri? {
        var cursor: Cursor? = null
        try {
            var photo_uri: Uri? = null
            val selectStatement = "contact_id=$contactId AND mimetype='vnd.android.cursor.item/photo'"
            cursor = CliqSdk.getAppContext().contentResolver.query(ContactsContract.Data.CONTENT_URI,
                    null, selectStatement, null, null)
            if (cursor!!.moveToFirst()) {
                val person: Uri = ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, contactId)
                photo_uri = Uri.withAppendedPath(person, ContactsContract.Contacts.Photo.CONTENT_DIRECTORY)
            }
            return photo_uri
        } catch (e: java.lang.Exception) {
            Log.e("ZohoCliq", Log.getStackTraceString(e))
        } finally {
            cursor?.close()
        }
        return null
    }

    /**
     * Removes leading and trailing newline characters in place, keeping the builder's spans. Only
     * "\n" is stripped, not spaces or "\r".
     */
    @JvmStatic
    fun trimSpannable(spannable: SpannableStringBuilder): SpannableStringBuilder {
        var trimmedSpannable = spannable
        var trimStart = 0
        var trimEnd = 0

        var text = trimmedSpannable.toString()

        // Newlines are counted on a plain String copy, and the counts are then applied to the
        // builder with delete.
        while (text.isNotEmpty() && text.startsWith("\n")) {
            text = text.substring(1)
            trimStart += 1
        }

        // This loop runs on text already shortened by the first loop, so a string of only newlines
        // is counted once. For example, "\n\n" gives trimStart 2 and trimEnd 0, and the result is
        // empty.
        while (text.isNotEmpty() && text.endsWith("\n")) {
            text = text.substring(0, text.length - 1)
            trimEnd += 1
        }

        // Leading characters are deleted first, so the end offsets below are computed on the
        // shortened length: "\n\nab\n" becomes "ab\n" and then "ab".
        trimmedSpannable = trimmedSpannable.delete(0, trimStart)
        trimmedSpannable = trimmedSpannable.delete(
                trimmedSpannable.length - trimEnd,
                trimmedSpannable.length
        )

        return trimmedSpannable
    }

    @JvmStatic
    fun getValueforaddInfo(addinfo: String?, key: String?): String? {
        try {
            if ((addinfo != null) && (key != null)) {
                val spliStoArr = addinfo.split(":".toRegex()).toTypedArray()
                var foundKey = false
                for (str in spliStoArr) {
                    if (foundKey) {
                        return str
                    }
                    if (str.equals(key, ignoreCase = true)) {
                        foundKey = true
                    }
                }
            }
        } catch (e: java.lang.Exception) {
            Log.e("ZohoCliq", Log.getStackTraceString(e))
        }
        return null
    }

    /**
     * Returns the text after the last dot, so "a.b.c" gives "c" and text with no dot comes back
     * whole. split always returns at least one element, so last() has an element to return.
     */
    fun getEntityId(value: String?): String? {
        try {
            if (value != null) {
                val list = value.split(".").toTypedArray()
                return list.last()
            }
        } catch (e: java.lang.Exception) {
            Log.e("ZohoCliq", Log.getStackTraceString(e))
        }
        return null
    }

    /**
     * Glide calls the factory when it builds the request headers. The value is whatever token the
     * listener has set by the time getToken returns. It is null when no token was set.
     */
    fun getIAMTokenHeader(cliqUser: CliqUser): LazyHeaderFactory {
        return LazyHeaderFactory {
            var token: String? = null
            CliqSdk.getToken(cliqUser, object : CliqInteralIAMTokenListener{
                override fun onComplete(iamOauthToken: String?) {
                    token = iamOauthToken
                }

                override fun onError() {
                    token = null
                }
            })
            token?.let { getOAuthTokenForHeader(it) }
        }
    }


    @JvmStatic
    fun addAuthCommonHeader(urlConnection: HttpURLConnection, token: String) {
        urlConnection.addRequestProperty("Authorization", getOAuthTokenForHeader(token))
        val iamTokenCallBack = CliqSdk.getIAMTokenCallBack()
        if (iamTokenCallBack != null) {
            val headers = iamTokenCallBack.getCustomAuthHeaders()
            if (headers != null) {
                for (key in headers.keys) {
                    val headerValue = headers[key]
                    if (headerValue != null) {
                        urlConnection.addRequestProperty(key, headerValue)
                    }
                }
            }
        }
    }


    @JvmStatic
    fun setCustomRequestHeaders(urlConnection: HttpURLConnection) {
        val iamTokenCallBack = CliqSdk.getIAMTokenCallBack()
        if (iamTokenCallBack != null) {
            val headers = iamTokenCallBack.getCustomAuthHeaders()
            if (headers != null) {
                for (key in headers.keys) {
                    val headerValue = headers[key]
                    if (headerValue != null) {
                        urlConnection.addRequestProperty(key, headerValue)
                    }
                }
            }
        }

    }

    @JvmStatic
    @Throws(WMSEventException::class)
    fun setCustomRequestHeaders(request: PEXRequest) {
        val iamTokenCallBack = CliqSdk.getIAMTokenCallBack()
        if (iamTokenCallBack != null) {
            val headers = iamTokenCallBack.getCustomAuthHeaders()
            if (headers != null) {
                for (key in headers.keys) {
                    val headerValue = headers[key]
                    if (headerValue != null) {
                        request.addHeader(key, headerValue)
                    }
                }
            }
        }
    }

    @JvmStatic
    fun setCustomRequestHeaders(builder: Request.Builder) {
        val iamTokenCallBack = CliqSdk.getIAMTokenCallBack()
        if (iamTokenCallBack != null) {
            val headers = iamTokenCallBack.getCustomAuthHeaders()
            if (headers != null) {
                for (key in headers.keys) {
                    val headerValue = headers[key]
                    if (headerValue != null) {
                        builder.addHeader(key, headerValue)
                    }
                }
            }
        }
    }

    @JvmStatic
    fun setCustomRequestHeaders(builder: LazyHeaders.Builder) {
        val iamTokenCallBack = CliqSdk.getIAMTokenCallBack()
        if (iamTokenCallBack != null) {
            val headers = iamTokenCallBack.getCustomAuthHeaders()
            if (headers != null) {
                for (key in headers.keys) {
                    val headerValue = headers[key]
                    if (headerValue != null) {
                        builder.addHeader(key, headerValue)
                    }
                }
            }
        }

    }

    @JvmStatic
    fun setCustomRequestHeaders(headersMap: HashMap<String, String>) {
        val iamTokenCallBack = CliqSdk.getIAMTokenCallBack()
        if (iamTokenCallBack != null) {
            val headers = iamTokenCallBack.getCustomAuthHeaders()
            if (headers != null) {
                for (key in headers.keys) {
                    val headerValue = headers[key]
                    if (headerValue != null) {
                        headersMap[key] = headerValue
                    }
                }
            }
        }
    }

    @JvmStatic
    fun setCustomRequestHeaders(headersMap: Hashtable<String, String>) {
        val iamTokenCallBack = CliqSdk.getIAMTokenCallBack()
        if (iamTokenCallBack != null) {
            val headers = iamTokenCallBack.getCustomAuthHeaders()
            if (headers != null) {
                for (key in headers.keys) {
                    val headerValue = headers[key]
                    if (headerValue != null) {
                        headersMap[key] = headerValue
                    }
                }
            }
        }

    }

}
