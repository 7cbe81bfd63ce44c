package com.zoho.cliq.chatclient.ui.handlers

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.Log
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.zoho.cliq.chatclient.CliqSdk
import com.zoho.cliq.chatclient.Command
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.chats.ChatCache
import com.zoho.cliq.chatclient.chats.Suggestions
import com.zoho.cliq.chatclient.remote.CliqExecutor
import com.zoho.cliq.chatclient.remote.CliqResponse
import com.zoho.cliq.chatclient.remote.CliqTask
import com.zoho.cliq.chatclient.remote.tasks.GetLinkPreviewTask
import com.zoho.cliq.chatclient.ui.interfaces.ChatSuggestionInterface
import com.zoho.cliq.chatclient.utils.TimeUtil
import com.zoho.cliq.chatclient.utils.ZCUtil
import com.zoho.cliq.chatclient.utils.chat.CustomMap
import com.zoho.cliq.chatclient.utils.core.ChatServiceUtil
import com.zoho.cliq.chatclient.utils.preferences.CommonPrefUtilsKt
import com.zoho.wms.common.HttpDataWraper
import io.reactivex.rxjava3.disposables.Disposable
import java.util.Hashtable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ChatSuggestionHandler(
    private val currentuser: CliqUser,
    private val chid: String?,
    private val chatSuggestionInterface: ChatSuggestionInterface
) {

    companion object

    class CommandsCurrentObj {
        var command: Command? = null
        private var currentmessage: String? = null
        var commandQuery: String = ""
        var selectedOptions = arrayListOf<CustomMap>()

        fun setMessage(currentmessage: String?) {
            this.currentmessage = currentmessage
        }
    }

    private var previoussuggestionparent = 0
    private var userStatusChangeDisposable: Disposable? = null
    private var selectedsuggestions: ArrayList<Suggestions>? = null
    private var unfurlDataCacheId: String? = null
    private var authenticationConsent: Int = -2
    private var isSmileyPopupShowing = false

    /**
     * Each entry must be a Hashtable, or the cast throws. Missing fields are passed to
     * ZCUtil.getString as null.
     */
    private fun parseSuggestions(resp: ArrayList<*>): ArrayList<Suggestions> {
        val list = ArrayList<Suggestions>()
        for (i in resp.indices) {
            val entrymap = resp[i] as Hashtable<*, *>
            val id = ZCUtil.getString(entrymap["id"])
            val title = ZCUtil.getString(entrymap["title"])
            val imageurl = ZCUtil.getString(entrymap["imageurl"])
            val description = ZCUtil.getString(entrymap["description"])
            list.add(Suggestions(id, title, imageurl, description))
        }
        return list
    }

    /**
     * Only text starting with "/" is parsed as a command. Anything else, including null, gives
     * null.
     */
    fun getCommand(msg: String?): Command? {
        if (msg != null && msg.startsWith("/")) {
            val obj = getParsedCommand(msg)
            return obj.command
        }
        return null
    }

    val suggestions: ArrayList<Suggestions>?
        get() = selectedsuggestions

    /**
     * Receivers of "chatmessage" use list_changed to reload the app suggestions for this chat.
     */
    private fun sendAppSuggestionBroadCast(chatId: String) {
        val localIntent = Intent("chatmessage")
        val bundle = Bundle()
        bundle.putString("message", "app_suggestions")
        bundle.putString("chid", chatId)
        bundle.putBoolean("list_changed", true)
        localIntent.putExtras(bundle)
        val manager = LocalBroadcastManager.getInstance(CliqSdk.appContext)
        manager.sendBroadcast(localIntent)
    }

    /**
     * Returns true only when a preview request was started. A cached preview is shown at once, and
     * the call then returns false like the other early exits.
     */
    suspend fun fetchUnFurlData(cliqUser: CliqUser, message: String
                                , activity: Activity, lifecycleOwner: LifecycleOwner): Boolean {
        // The popup is left open while the smiley popup is showing
        if (!ChatServiceUtil.isValidMSGURL(cliqUser, message)) {
            withContext(Dispatchers.Main) {
                if (!isSmileyPopupShowing) hidePopup()
            }
            return false
        }

        val validUrl = ChatServiceUtil.getValidURL(message)
        if (validUrl == null) {
            withContext(Dispatchers.Main) {
                if (!isSmileyPopupShowing) hidePopup()
            }
            return false
        }

        // A stored consent of -1 stops here without requesting a preview and without hiding the
        // popup.
        if (CommonPrefUtilsKt.getAuthenticationConsent(currentuser) == -1) {
            return false
        }
        val unfurldata = ChatCache.getUnfurlData(validUrl)

        if (unfurldata == null) {
            // Trimming drops leading and trailing whitespace and control characters, that is,
            // every char up to and including ' '.
            val task = GetLinkPreviewTask(cliqUser, validUrl.trim { it <= ' ' })
            // Earlier app suggestions are cleared and receivers notified before the request, so a
            // stale list isn't shown while the new preview loads.
            chatSuggestionInterface.getChatCacheData()?.clearUnfurlAppSuggestions()
            if (chid != null) sendAppSuggestionBroadCast(chid)
            CliqExecutor.execute(task, object : CliqTask.Listener() {
                override fun completed(cliqUser: CliqUser?, cliqResponse: CliqResponse?) {
                    super.completed(cliqUser, cliqResponse)
                    try {
                        // Any parse error, such as data that isn't a string or an unexpected
                        // shape, falls into the catch and is reported as a failed unfurl.
                        val result = HttpDataWraper.getObject(cliqResponse?.data as String) as Hashtable<*, *>
                        val resp = result["data"] as Hashtable<*, *>?

                        val unfurlAppSuggestions = HttpDataWraper.getObject(cliqResponse.data as String) as Hashtable<*, *>
                        val appSuggestions = unfurlAppSuggestions["app_suggestions"] as ArrayList<Any?>?

                        val bindata = Hashtable<Any, Any>()
                        if (resp != null) bindata["linkdetails"] = resp

                        if (appSuggestions != null){
                            // 900000 ms = 15 minutes
                            val isTimerRunning = TimeUtil.isTimerLimitRunning(currentuser, "configureUrlSkippedKey", 900000L)
                            if(!isTimerRunning){
                                bindata["appSuggestions"] = appSuggestions
                                chatSuggestionInterface.getChatCacheData()?.unfurlAppSuggestions = appSuggestions
                                if (chid != null) sendAppSuggestionBroadCast(chid)
                            }
                            else
                                bindata["isSkipped"] = true
                        }

                        // Results reach the main thread through the owner's lifecycle scope, so
                        // they are dropped once that owner is destroyed.
                        lifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
                            completedUnfurlData(cliqUser, bindata, message, activity, lifecycleOwner)
                        }

                    } catch (e: Exception) {
                        lifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
                            failedUnfurlData(cliqUser, message, activity, lifecycleOwner)
                        }
                        CliqSdk.setNonFatalException(e)
                        Log.e("ZohoCliq", Log.getStackTraceString(e))
                    }
                }

                override fun failed(cliqUser: CliqUser?, cliqResponse: CliqResponse?) {
                    super.failed(cliqUser, cliqResponse)
                    try {
                        lifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
                            failedUnfurlData(cliqUser, message, activity, lifecycleOwner)
                        }

                    } catch (e: Exception) {
                        Log.e("ZohoCliq", Log.getStackTraceString(e))
                    }
                }
            });
            return true
        } else {
            withContext(Dispatchers.Main) {
                handleUnfurlPopup(cliqUser, true, unfurldata, message, activity, lifecycleOwner)
            }
        }
        return false
    }

    fun setPrevioussuggestionparent(previoussuggestionparent: Int) {
        this.previoussuggestionparent = previoussuggestionparent
    }

    /**
     * Only a consent of 0 blocks sending. The reset value -2 allows it.
     */
    fun canSendMessage(): Boolean {
        return authenticationConsent != 0
    }

    /**
     * Resets consent to -2 and forgets the cached unfurl id together, so a later check starts
     * fresh.
     */
    fun clearAuthenticationConsent() {
        authenticationConsent = -2
        unfurlDataCacheId = null
    }

    /**
     * A Fragment yields its host activity, which is null when detached. Anything else must itself
     * be an Activity, or the cast throws.
     */
    fun getActivity(suggestionInterface: ChatSuggestionInterface): Activity? {
        if (chatSuggestionInterface is Fragment) {
          return  chatSuggestionInterface.activity
        }

        return chatSuggestionInterface as Activity
    }

    /**
     * Does nothing if no status subscription was ever set.
     */
    fun clear() {
        userStatusChangeDisposable?.dispose()
    }
}
