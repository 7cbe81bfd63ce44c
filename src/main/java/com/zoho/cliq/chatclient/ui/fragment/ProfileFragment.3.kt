package com.zoho.cliq.chatclient.ui.fragment

import android.app.AlertDialog
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.util.Log
import android.view.Menu
import android.view.MenuInflater
import com.zoho.cliq.chatclient.CliqSdk
import com.zoho.cliq.chatclient.CliqUser
import com.zoho.cliq.chatclient.remote.constants.URLConstants
import com.zoho.cliq.chatclient.ui.R
import com.zoho.cliq.chatclient.ui.activity.ProfileActivity
import com.zoho.cliq.chatclient.ui.departments.ActionsScreenProfileCallBack
import com.zoho.cliq.chatclient.ui.util.ViewUtil
import com.zoho.cliq.chatclient.ui.views.LoadingProgressDialog
import com.zoho.cliq.chatclient.utils.ZCUtil
import com.zoho.cliq.chatclient.utils.core.ChatServiceUtil
import com.zoho.messenger.api.ZohoMessenger
import com.zoho.wms.common.WmsService
import com.zoho.wms.common.pex.PEXException
import com.zoho.wms.common.pex.PEXRequest
import dagger.hilt.android.AndroidEntryPoint
import java.util.Hashtable

@AndroidEntryPoint
class ProfileFragment : Hilt_ProfileFragment() {

    private lateinit var loadingProgressDialog: LoadingProgressDialog
    private var userid: String? = null
    private var chatId: String? = null
    private var cliqUser: CliqUser? = null
    private var isDeleteConfirmed: Boolean = false
    private var username: String?=null


    override fun onResume() {
        super.onResume()
        // Values are reloaded on every resume, not only on first creation.
        setValues()
    }

    @Deprecated("Deprecated in Java")
    override fun onCreateOptionsMenu(menu: Menu, inflator: MenuInflater) {
        try {
            menu.findItem(R.id.action_more)?.isVisible = false
            menu.findItem(R.id.action_chat_search)?.isVisible = false
            super.onCreateOptionsMenu(menu, inflator)
        } catch (e: Exception) {
            Log.e("ZohoCliq", Log.getStackTraceString(e))
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The key is present only while an image preview is open, so a restored state shows the
        // preview only in that case. Both host activity types follow the same rule.
        try {
            if (activity is ProfileActivity)
            {
                if ((activity as ProfileActivity).isImagePreview) {
                    outState.putInt("imgPreview", 1)
                } else {
                    outState.remove("imgPreview")
                }
            }
            else if (activity is ActionsScreenProfileCallBack) {
                if ((activity as ActionsScreenProfileCallBack).isImagePreview) {
                    outState.putInt("imgPreview", 1)
                } else {
                    outState.remove("imgPreview")
                }
            }
        } catch (e: Exception) {
            Log.e("ZohoCliq", Log.getStackTraceString(e))
        }
    }

    fun addToContact(name: String?, phoneNumber: String?, email: String?, bmp: Bitmap?) {
        try {
            ChatServiceUtil.addContact(activity, name, phoneNumber, email, bmp)
        } catch (e: Exception) {
            Log.e("ZohoCliq", Log.getStackTraceString(e))
        }
    }

    private fun askDeleteOption(): AlertDialog {
        return AlertDialog.Builder(
            activity
        )
            .setMessage(resources.getString(R.string.cliq_chat_dialog_delete_message, username))
            .setPositiveButton(
                resources.getString(R.string.cliq_chat_profile_upload_option_remove)
            ) { dialog, _ ->
                isDeleteConfirmed = true
                try {
                    loadingProgressDialog.setMessage(resources.getString(R.string.cliq_chat_action_delete_contact_loadingmsg))
                    loadingProgressDialog.show()
                    // Hashtable rejects null values, so a null userid throws here and is only
                    // logged by the outer catch.
                    val paramsTable = Hashtable<String,Any?>()
                    paramsTable["userid"] = userid
                    val pexRequest = PEXRequest(
                        WmsService.CHAT,
                        URLConstants.getNetworkUrlForPexReq(cliqUser, "deletecontact.api"),
                        paramsTable
                    )
                    // The server response is handled by DeleteHandler, not here.
                    pexRequest.setHandler(DeleteHandler())
                    ZCUtil.setCustomRequestHeaders(pexRequest)
                    pexRequest.setMethod("POST")
                    try
                    {
                        // A null cliqUser throws here and falls to the outer catch.
                        ZohoMessenger.process(cliqUser!!.zuid, pexRequest)
                    }
                    catch (e: PEXException)
                    {
                       // If the request cannot be processed, the loading dialog is closed here,
                       // since it was shown before the call.
                       ViewUtil.showToastMessage(activity,e.message)
                       loadingProgressDialog.dismiss()
                    }


                } catch (e: Exception) {
                    Log.e("ZohoCliq", Log.getStackTraceString(e))
                }
                // The confirm dialog closes whether or not the request was started.
                dialog.dismiss()
            }
            .setNegativeButton(resources.getString(R.string.cliq_vcancel)) { dialog, _ -> dialog.dismiss() }
            .create()
    }

    fun startChat() {
        try {
            val chatIdForUser = ChatServiceUtil.getChatIdForUser(cliqUser, userid)
            // A chat id made only of whitespace or control characters counts as having no chat, so
            // the else branch opens the chat by zuid instead.
            if (chatIdForUser != null && chatIdForUser.trim { it <= ' ' }
                    .isNotEmpty()) {
                val intent = Intent(activity, CliqSdk.getChatActivity())
                // When the user's chat is the one this profile was opened from, CLEAR_TOP brings
                // back that chat screen rather than stacking a second copy. Otherwise NEW_TASK
                // alone is used.
                if (chatId != null && chatIdForUser.equals(chatId, ignoreCase = true))
                {
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or
                            Intent.FLAG_ACTIVITY_CLEAR_TOP
                } else {
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                }
                val pBundle = Bundle()
                pBundle.putString("chid", chatIdForUser)
                pBundle.putString("title", username)
                intent.putExtras(pBundle)
                startActivity(intent)
                // Finishing the host activity keeps Back from returning to this profile.
                activity?.finish()
            } else {
                // With no existing chat id, the chat screen gets the user's zuid instead of
                // "chid".
                val intent = Intent(activity, CliqSdk.getChatActivity())
                val pBundle = Bundle()
                pBundle.putString("zuid", userid)
                pBundle.putString("title", username)
                intent.putExtras(pBundle)
                startActivity(intent)
                activity?.finish()
            }
        } catch (e: Exception) {
            Log.e("ZohoCliq", Log.getStackTraceString(e))
        }
    }

}
