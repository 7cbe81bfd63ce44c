/*
 * Creates a one-to-one chat on a background thread and then hands the new chat to the caller. The
 * run method posts to the createim.api endpoint and reads the chat id, title, size and
 * participants from the first entry of the response. If no local chat history row exists for that
 * chat id, it inserts one. It then flags custom groups and records the chat as the current chat.
 * Finally it either passes navigation extras to NavigateListener or reports the chat id to
 * CreateChatListener, and may finish the calling activity. The setters must be called before
 * start(), because run only reads the fields.
 */
package com.zoho.cliq.chatclient.utils

import android.app.Activity
import android.content.ContentValues
import android.database.Cursor
import android.os.Bundle
import android.util.Log
import com.zoho.cliq.chatclient.CliqSdk
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.constants.ChatConstants
import com.zoho.cliq.chatclient.local.queries.ChatHistoryMessageQueries
import com.zoho.cliq.chatclient.local.queries.ChatHistoryQueries
import com.zoho.cliq.chatclient.remote.CliqHttpClient
import com.zoho.cliq.chatclient.remote.NetworkingUtil
import com.zoho.cliq.chatclient.remote.constants.URLConstants
import com.zoho.cliq.chatclient.remote.domain.CliqHttResult
import com.zoho.wms.common.HttpDataWraper
import java.net.URLEncoder
import java.util.Hashtable

/**
 * The constructor takes only the request inputs; the optional activity, listener, flags and email
 * are set afterwards through the setters.
 */
class CreateChatUtil : Thread {
    private val cliqUser: CliqUser
    private val title: String?
    private val name: String?
    private val recipients: String?
    private var act: Activity? = null
    private var createChatListener: CreateChatListener? = null
    /**
     * Both flags default to true and can only be changed together through setCreateChatListener.
     */
    private var isNavigate = true
    private var isFinish = true
    private var email: String? = null
    private val navigateListener: NavigateListener

    constructor(cliqUser: CliqUser, title: String?, name: String?, recipients: String?, navigateListener: NavigateListener) : super() {
        this.cliqUser = cliqUser
        this.title = title
        this.name = name
        this.recipients = recipients
        this.navigateListener = navigateListener
    }

    fun setCallActivity(act: Activity?) {
        this.act = act
    }

    /**
     * The flags decide what run does once a chat exists: navigate or report the chat id, and
     * finish the activity or not. The failure callback does not depend on either flag or on the
     * activity.
     */
    fun setCreateChatListener(createChatListener: CreateChatListener?, isNavigate: Boolean, isFinish: Boolean) {
        this.isNavigate = isNavigate
        this.isFinish = isFinish
        this.createChatListener = createChatListener
    }

    /**
     * The email is sent as the emailid query parameter only when it is non-empty.
     */
    fun setEmail(email: String?) {
        this.email = email
    }

    override fun run() {
        try {
            var cursor: Cursor? = null
            try {
                val createChatUrl = URLConstants.getResolvedUrl(cliqUser, "createim.api")
                val parameters = HashMap<String, String>()
                if (!title.isNullOrEmpty()) {
                    // Only the title is URL-encoded here; userList, emailid and the other values
                    // go into the map exactly as given.
                    parameters["title"] = URLEncoder.encode(title, "UTF-8")
                }
                if (!recipients.isNullOrEmpty()) {
                    parameters["userList"] = recipients
                }
                parameters["autojoin"] = "false"
                if (!email.isNullOrEmpty()) {
                    parameters["emailid"] = email!!
                }
                parameters["type"] = "im"
                // A null session id is sent as an empty string rather than left out.
                parameters["sid"] = ZCUtil.getSID(cliqUser) ?: ""
                val bodyParams = HashMap<String, String>()
                // The form body is built from an empty map, so every request field travels in the
                // parameters map.
                val createChatPostData = NetworkingUtil.getFormUrlDataString(bodyParams)
                val connectionTimeout = 30000
                val readTimeout = 30000
                val networkingUtil = CliqHttpClient
                // Connect and read timeouts are both 30000 ms.
                var result = networkingUtil.makePostRequest(cliqUser, createChatUrl, parameters, createChatPostData, null, null, null, null, connectionTimeout, readTimeout)

                when (result) {
                    is CliqHttResult.Success -> {
                        var chatid: String? = null
                        var isprivate = false
                        val responseText = result.response
                        // An empty success body ends run silently: no database change and no
                        // callback.
                        if (responseText.isNotEmpty()) {
                            try {
                                // The parsing assumes a list whose first element holds an
                                // objString table with chid. A failed cast or a missing entry
                                // jumps to the catch below, which records a non-fatal exception
                                // and calls no listener.
                                val response = HttpDataWraper.getObject(responseText) as ArrayList<*>
                                val firstEntry = response[0] as Hashtable<*, *>
                                val obj = firstEntry["objString"] as Hashtable<*, *>
                                chatid = obj["chid"] as String
                                // The size defaults to 1 when pcount is absent and is later stored
                                // as a string.
                                var chatsize = 1
                                if (obj.containsKey("pcount")) {
                                    chatsize = ZCUtil.getInteger(obj["pcount"])
                                }
                                var title = obj["title"] as String?
                                val chatrecipients: MutableMap<String?, String?> =
                                        Hashtable()
                                var isCustomGroupChat = false
                                // Errors while reading users or customgroup are only logged, so
                                // creation continues with whatever participants were gathered.
                                try {
                                    if (obj.containsKey("customgroup")) {
                                        isCustomGroupChat = ZCUtil.getBoolean(obj["customgroup"])
                                    }
                                    if (obj.containsKey("users")) {
                                        val udata =
                                                HttpDataWraper.getObject(obj["users"] as String?) as ArrayList<*>
                                        for (i in udata.indices) {
                                            val udataObj = udata[i] as Hashtable<String?, String?>
                                            val udataZuid = udataObj.get("zuid")
                                            val dname = udataObj.get("dname")
                                            if (dname != null) {
                                                // The current user's own entry is skipped, using a
                                                // case-insensitive zuid match. When the response has
                                                // no title, the first other participant's name
                                                // becomes the title. For example, users self, Bob
                                                // and Carol with no title give the title Bob.
                                                if (!cliqUser.zuid.equals(udataZuid, ignoreCase = true)) {
                                                    val actualDname =
                                                        ZCUtil.getDname(cliqUser, udataZuid, dname)
                                                    chatrecipients[udataZuid] = actualDname

                                                    if (title.isNullOrEmpty()) {
                                                        title = actualDname
                                                    }
                                                }
                                            }
                                        }
                                    }
                                } catch (e: Exception) {
                                    Log.e("ZohoCliq", Log.getStackTraceString(e))
                                }
                                // The chat is private only when history is the string "0"; a
                                // missing history value counts as not private.
                                isprivate = (obj["history"] as String?)?.equals("0", ignoreCase = true) == true
                                cursor = ChatHistoryQueries.getChatHistoryByChId(cliqUser, chatid)
                                // A history row is inserted only when none exists for this chat
                                // id. The cursor is closed in the finally block below.
                                if (!cursor.moveToNext()) {
                                    val chatids: MutableMap<String, String?> = Hashtable()
                                    var values: String? = null
                                    try {
                                        val recipientstring = obj["recipants"] as String?
                                        if (recipientstring != null) {
                                            var username: String? = null
                                            // The recipants value is a comma-separated list of
                                            // zuids, and trailing empty items are dropped. Each
                                            // zuid takes its name from the users data when
                                            // present; otherwise ZCUtil.getDname is called with a
                                            // null name. Entries for the current user or with no
                                            // name are left out.
                                            for (s in recipientstring
                                                .split(",".toRegex())
                                                .dropLastWhile { it.isEmpty() }
                                                .toTypedArray()) {
                                                username = null
                                                if (chatrecipients.containsKey(s)) {
                                                    username = chatrecipients[s]
                                                }
                                                username = ZCUtil.getDname(cliqUser, s, username)
                                                if (username != null && !cliqUser.zuid.equals(s, ignoreCase = true)) {
                                                    chatids[s] = username
                                                }
                                            }
                                            // The id-to-name map is serialized into one string; if
                                            // recipants is missing or parsing fails, values stays
                                            // null.
                                            values = HttpDataWraper.getString(chatids)
                                        }
                                    } catch (e: Exception) {
                                        Log.e("ZohoCliq", Log.getStackTraceString(e))
                                    }
                                    // The row stores the resolved title, the serialized
                                    // participants, the private flag as 1 or 0 and the size as
                                    // text.
                                    ChatHistoryMessageQueries.insertHistory(
                                        cliqUser,
                                        CliqSdk.getAppContext().contentResolver,
                                        chatid,
                                        title,
                                        values,
                                        null,
                                        0,
                                        0L,
                                        null,
                                        -10,
                                        if (isprivate) 1 else 0,
                                        chatsize.toString(),
                                        null
                                    )
                                }
                                // The custom-group flag is written whether or not the row was just
                                // inserted, so an existing row is updated too.
                                if (isCustomGroupChat) {
                                    try {
                                        val values = ContentValues()
                                        values.put("IS_CUSTOM_GROUP", 1)
                                        ChatHistoryQueries.updateHistoryByChId(cliqUser, values, chatid)
                                    } catch (e: Exception) {
                                        Log.e("ZohoCliq", Log.getStackTraceString(e))
                                    }
                                }

                                // This is set before any callback and even when no activity is
                                // attached.
                                ChatConstants.currchatid = chatid

                                if (act != null) {
                                    if (isNavigate) {
                                        val extras = Bundle()
                                        extras.putString("chid", chatid)
                                        // The title extra prefers the resolved title, then the
                                        // constructor name, and is left out when both are blank.
                                        // Trimming removes spaces and control characters, so a
                                        // title of "  " falls through to name.
                                        if (title != null && title?.trim { it <= ' ' }!!.isNotEmpty()) {
                                            extras.putString("title", title)
                                        } else {
                                            if (name != null && name?.trim { it <= ' ' }!!.isNotEmpty()) {
                                                extras.putString("title", name)
                                            }
                                        }
                                        // The isprivate extra is only added when true, so a
                                        // missing key means not private.
                                        if (isprivate) {
                                            extras.putBoolean("isprivate", isprivate)
                                        }

                                        navigateListener.onNavigate(extras)
                                    } else {
                                        createChatListener?.onChatCreated(chatid)
                                    }
                                    // Finishing applies after both the navigation path and the
                                    // listener path.
                                    if (isFinish) {
                                        act?.finish()
                                    }
                                }
                            } catch (e: Exception) {
                                CliqSdk.setNonFatalException(e)
                                Log.e("ZohoCliq", Log.getStackTraceString(e))
                            } finally {
                                // A failure while closing the cursor is only logged.
                                try {
                                    cursor!!.close()
                                } catch (e: Exception) {
                                    Log.e("ZohoCliq", Log.getStackTraceString(e))
                                }
                            }
                        }
                    }

                    is CliqHttResult.Failure -> {
                        // errormsg stays null when the error body cannot be parsed, and the
                        // listener is still told about the failure.
                        var errormsg: String? = null
                        try {
                            val errrorResponse = HttpDataWraper.getObject(result.errorResponse) as ArrayList<*>
                            val firstEntry = errrorResponse[0] as Hashtable<*, *>
                            val obj = firstEntry["objString"] as Hashtable<*, *>?
                            errormsg = obj?.get("ERRMSG") as String?
                        } catch (e: Exception) {
                            Log.e("ZohoCliq", Log.getStackTraceString(e))
                        }
                        createChatListener?.onChatCreationFailed(errormsg)

                        // The logout check runs after the listener has been notified and receives
                        // the raw response code and body.
                        CliqSdk.checkAndLogOut(cliqUser, result.responseCode, result.errorResponse)
                    }

                    else -> {}
                }
            } catch (e: Exception) {
                Log.e("ZohoCliq", Log.getStackTraceString(e))
            }
        } catch (e: Exception) {
            // Exceptions from URL resolution or the request itself are only logged, so no listener
            // hears about them.
            Log.e("ZohoCliq", Log.getStackTraceString(e))
        }
    }

    /**
     * onChatCreated fires only on success with an activity attached and isNavigate false.
     * onChatCreationFailed fires on an HTTP failure with the parsed ERRMSG or null.
     */
    interface CreateChatListener {
        fun onChatCreated(chatId: String?)
        fun onChatCreationFailed(error: String?)
    }
    /**
     * The bundle always has chid, and may also have title and isprivate.
     */
    interface NavigateListener {
        fun onNavigate(bundle: Bundle)
    }

}
