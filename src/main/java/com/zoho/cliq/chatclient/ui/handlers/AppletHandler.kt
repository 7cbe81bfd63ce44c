package com.zoho.cliq.chatclient.ui.handlers

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.LinearLayoutManager
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.remote.CliqExecutor
import com.zoho.cliq.chatclient.remote.CliqResponse
import com.zoho.cliq.chatclient.remote.CliqTask
import com.zoho.cliq.chatclient.remote.tasks.UnfurlConfigurationTask
import com.zoho.cliq.chatclient.ui.adapter.ConfigureUrlItemsAdapter
import com.zoho.cliq.chatclient.ui.databinding.ConfigureUrlPopupBinding
import com.zoho.cliq.chatclient.utils.CommonUtil
import com.zoho.cliq.chatclient.utils.TimeUtil
import java.util.Hashtable

/**
 * The popup that lets the user pick which of the suggested apps unfurls a link's domain (the
 * link preview's app suggestions: id, name, type, domain).
 */
object AppletHandler {

    /**
     * Picking an app posts it through UnfurlConfigurationTask and reports whether the server took
     * it. Picking the default entry configures nothing: it reports false and records the skip,
     * so the suggestions are not offered again for TimeUtil.configureUrlSkippedDuration.
     * onComplete runs on the main thread.
     */
    fun getConfigureUrlPopup(
        appSuggestionList: ArrayList<Hashtable<Any, Any>>,
        context: Context,
        cliqUser: CliqUser,
        url: String?,
        chatId: String?,
        msgUid: String?,
        onComplete: (Boolean) -> Unit
    ) {
        val binding = ConfigureUrlPopupBinding.inflate(LayoutInflater.from(context))
        val dialog = AlertDialog.Builder(context).setView(binding.root).create()
        val mainHandler = Handler(Looper.getMainLooper())
        binding.recyclerView.layoutManager = LinearLayoutManager(context)
        binding.recyclerView.adapter = ConfigureUrlItemsAdapter(cliqUser, appSuggestionList, null) { selectedId ->
            dialog.dismiss()
            val selected = appSuggestionList.firstOrNull { it["id"] == selectedId }
            if (selected == null || selected["type"] == "default") {
                CommonUtil.getMySharedPreference(cliqUser.zuid).edit()
                    .putLong(TimeUtil.configureUrlSkippedKey, System.currentTimeMillis()).apply()
                onComplete(false)
                return@ConfigureUrlItemsAdapter
            }
            val params = Hashtable<String, String>()
            selected.forEach { (key, value) -> params[key.toString()] = value.toString() }
            url?.let { params["url"] = it }
            chatId?.let { params["chat_id"] = it }
            msgUid?.let { params["message_uid"] = it }
            CliqExecutor.execute(UnfurlConfigurationTask(cliqUser, params), object : CliqTask.Listener() {
                override fun completed(cliqUser: CliqUser?, cliqResponse: CliqResponse?) {
                    super.completed(cliqUser, cliqResponse)
                    mainHandler.post { onComplete(true) }
                }

                override fun failed(cliqUser: CliqUser?, cliqResponse: CliqResponse?) {
                    super.failed(cliqUser, cliqResponse)
                    mainHandler.post { onComplete(false) }
                }
            })
        }
        dialog.show()
    }
}
