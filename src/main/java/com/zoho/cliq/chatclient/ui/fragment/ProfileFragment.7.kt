package com.zoho.cliq.chatclient.ui.fragment

import android.content.ContentValues
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.text.style.ReplacementSpan
import android.util.Log
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import com.zoho.cliq.chatclient.CliqSdk
import com.zoho.cliq.chatclient.CliqUser
import com.zoho.cliq.chatclient.ktx.attributeColor
import com.zoho.cliq.chatclient.ktx.color
import com.zoho.cliq.chatclient.ktx.dp
import com.zoho.cliq.chatclient.local.provider.CursorUtility
import com.zoho.cliq.chatclient.local.provider.ZohoChatContract
import com.zoho.cliq.chatclient.models.GuestChatMember
import com.zoho.cliq.chatclient.ui.R
import com.zoho.cliq.chatclient.ui.ktx.hide
import com.zoho.cliq.chatclient.ui.ktx.show
import com.zoho.cliq.chatclient.ui.util.ViewUtil
import com.zoho.cliq.chatclient.ui.views.LoadingProgressDialog
import com.zoho.cliq.chatclient.utils.AcknowledgementUtil
import com.zoho.cliq.chatclient.utils.CommonUtil
import com.zoho.wms.common.HttpDataWraper
import com.zoho.wms.common.pex.PEXError
import com.zoho.wms.common.pex.PEXEvent
import com.zoho.wms.common.pex.PEXEventHandler
import com.zoho.wms.common.pex.PEXResponse
import dagger.hilt.android.AndroidEntryPoint
import java.util.Hashtable
import kotlin.math.roundToInt

/**
 * Hilt generates Hilt_ProfileFragment from this annotation, so the class has to extend that base
 * for injection to work.
 */
@AndroidEntryPoint
class ProfileFragment : Hilt_ProfileFragment() {

    lateinit var rootView: View
    private lateinit var profileActionAccept: FrameLayout
    private lateinit var profileActionDecline: FrameLayout
    private lateinit var profileExternalContactTag: LinearLayout
    private var userid: String? = null
    private var cliqUser: CliqUser? = null
    private var guestChatMember: GuestChatMember? = null
    private lateinit var loadingProgressDialog: LoadingProgressDialog
    var isDeleteConfirmed = false

    private inner class DeleteHandler : PEXEventHandler {
        override fun onSuccess(response: PEXResponse) {}
        override fun onComplete(response: PEXResponse, success: Boolean) {
            try {
                // The screen closes before the response is read, so it closes even when parsing
                // fails. Errors in this handler are swallowed without logging.
                activity!!.finish()
                val content = response.get() as Hashtable<String, *>
                val data = content["d"] as ArrayList<*>
                for (obj in data) {
                    // Each entry is cast on its own. Entries without "objString" or "userid" are
                    // skipped.
                    val dataObj = obj as Hashtable<String, *>
                    if (dataObj.containsKey("objString")) {
                        val string = dataObj["objString"] as Hashtable<String, String>
                        if (string.containsKey("userid")) {
                            val userid = string["userid"]
                            if(this@ProfileFragment.userid!=null) {
                                // Only the entry for the contact shown here removes it locally
                                if (this@ProfileFragment.userid!!.trim().isNotEmpty() && this@ProfileFragment.userid.equals(
                                        userid,
                                        ignoreCase = true
                                    )
                                ) {
                                    activity!!.finish()
                                    CursorUtility.delete(
                                        cliqUser,
                                        activity?.contentResolver,
                                        ZohoChatContract.Contact.CONTENT_URI,
                                        "ZUID=?",
                                        arrayOf(
                                            this@ProfileFragment.userid!!
                                        )
                                    )
                                }
                            }
                        }
                    }
                }
            } catch (ignored: Exception) {
            }
        }

        override fun onProgress(response: PEXResponse) {}
        override fun onFailure(error: PEXError) {
            loadingProgressDialog.dismiss()
            ViewUtil.showToastMessage(activity, resources.getString(com.zoho.cliq.chatclient.R.string.cliq_chat_error_message));
        }

        override fun onTimeOut(event: PEXEvent) {
            loadingProgressDialog.dismiss()
            ViewUtil.showToastMessage(activity, resources.getString(com.zoho.cliq.chatclient.R.string.cliq_chat_error_timeout));
        }

        override fun onBeforeSend(event: PEXEvent) {}
    }

    /**
     * zuid is used only for the accept update. The reject and invitationdeleted branches delete by
     * the fragment's userid.
     */
    private inner class MyApproveHandler constructor(private val zuid: String) :
        PEXEventHandler {
        override fun onSuccess(response: PEXResponse) {}
        override fun onComplete(response: PEXResponse, success: Boolean) {
            try {
                val content = response.get() as Hashtable<String, *>
                val data = content["d"] as ArrayList<Hashtable<String, *>>
                // Only the first entry of "d" is read. An empty list throws
                // NoSuchElementException, which is caught and logged, and the screen stays open.
                val nObj = data.first()["objString"] as Hashtable<String, String>
                val status = nObj["status"]
                val operation = nObj["operation"]
                // accept or mutualcontact counts only when status is "true", compared ignoring
                // case.
                if (("accept".equals(
                        operation,
                        ignoreCase = true
                    ) || "mutualcontact".equals(operation, ignoreCase = true)) && "true".equals(
                        status,
                        ignoreCase = true
                    )
                ) {
                    val values = ContentValues()
                    // SCODE is set to 0 only on the row whose ZUID equals zuid.
                    values.put("SCODE", 0)
                    CursorUtility.update(
                        cliqUser,
                        CliqSdk.appContext.contentResolver,
                        ZohoChatContract.Contact.CONTENT_URI,
                        values,
                        "ZUID=?",
                        arrayOf(zuid)
                    )
                    activity!!.finish()
                } else {
                    if ("remindmelater".equals(
                            operation,
                            ignoreCase = true
                        ) && "true".equals(status, ignoreCase = true)
                    ) {
                        // A null cliqUser throws here, is caught below, and leaves the screen
                        // open.
                        cliqUser!!.let {
                            val sp =
                                CommonUtil.getMySharedPreference(it.zuid)
                            val editor =
                                sp.edit()
                            editor.putBoolean(
                                "hamburger", true
                            )
                            // commit writes synchronously, so the flag is stored before the
                            // acknowledgement starts and the activity closes.
                            editor.commit()
                            val ackStr: String
                            val hashtable = Hashtable<String, String>()
                            hashtable["type"] =
                                "contact remind later"
                            hashtable["class"] =
                                "ProfileFragment"
                            ackStr = HttpDataWraper.getString(hashtable)
                            AcknowledgementUtil(cliqUser, ackStr).start()
                            activity!!.finish()
                        }
                    } else {
                        if ("reject".equals(
                                operation,
                                ignoreCase = true
                            ) && "true".equals(status, ignoreCase = true)
                        ) {
                            CursorUtility.delete(
                                cliqUser,
                                activity!!.contentResolver,
                                ZohoChatContract.Contact.CONTENT_URI,
                                "ZUID=?",
                                arrayOf(
                                    userid
                                )
                            )
                            activity!!.finish()
                        } else {
                            // Unlike the other operations, invitationdeleted acts whatever the
                            // status.
                            if ("invitationdeleted".equals(
                                    operation,
                                    ignoreCase = true
                                )
                            ) {
                                CursorUtility.delete(
                                    cliqUser,
                                    CliqSdk.appContext.contentResolver,
                                    ZohoChatContract.Contact.CONTENT_URI,
                                    "ZUID=?",
                                    arrayOf(
                                        userid
                                    )
                                )
                                // Chat history is removed by using the contact's userid as CHATID.
                                CursorUtility.delete(
                                    cliqUser,
                                    CliqSdk.appContext.contentResolver,
                                    ZohoChatContract.History.CONTENT_URI,
                                    "CHATID=?",
                                    arrayOf(
                                        userid
                                    )
                                )
                                activity!!.finish()
                            }
                        }
                    }
                }
            } catch (ex: Exception) {
                Log.e("ZohoCliq", Log.getStackTraceString(ex))
            }
        }
        override fun onProgress(response: PEXResponse) {}
        /**
         * Failures and timeouts are ignored here, so the screen stays as it is.
         */
        override fun onFailure(error: PEXError) {
        }
        override fun onTimeOut(event: PEXEvent) {}
        override fun onBeforeSend(event: PEXEvent) {}
    }

    companion object {
    }
}
