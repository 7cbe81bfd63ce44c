/*
 * Handles the user's answer to a contact invite shown as a notification: it resolves the account,
 * applies the chosen status for the sender, dismisses that sender's notification and, for a
 * remind-later answer, parks the contact locally and sends an acknowledgement. The status-specific
 * invite call runs in a coroutine on the IO dispatcher. The notification cancel and the
 * remind-later work run straight away on the receiver's thread, so the two sides have no fixed
 * order between them.
 */
package com.zoho.cliq.chatclient.chats.receivers

import android.app.NotificationManager
import android.content.BroadcastReceiver
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.util.Log
import com.zoho.cliq.chatclient.CliqSdk
import com.zoho.cliq.chatclient.contacts.domain.ContactsDataHelper
import com.zoho.cliq.chatclient.local.queries.ChatHistoryQueries
import com.zoho.cliq.chatclient.local.queries.ContactQueries
import com.zoho.cliq.chatclient.utils.AcknowledgementUtil
import com.zoho.cliq.chatclient.utils.CommonUtil
import com.zoho.cliq.chatclient.utils.ZCUtil
import com.zoho.wms.common.HttpDataWraper
import java.util.Hashtable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 *
 * This receiver is triggered when you accept/ reject a invite from the notification stack.
 */
class ContactInviteReceiver : BroadcastReceiver() {

    override fun onReceive(pContext: Context, pIntent: Intent) {
        try {
            // A "currentuser" extra selects that account; without it the default current user is
            // used, and a null result makes the coroutine below do nothing.
            val currentUser = if (pIntent.getStringExtra("currentuser") != null)
                CommonUtil.getCurrentUser(pContext, pIntent.getStringExtra("currentuser"))
            else
                CommonUtil.getCurrentUser()
            val senderZuid = pIntent.getStringExtra("sender")
            val status = pIntent.getStringExtra("status")
            Log.d("External User", "sender - $senderZuid | $status")
            // Work launched here runs after onReceive has moved on, so its failures never reach
            // the catch at the end of this method.
            CliqSdk.globalScope.launch(Dispatchers.IO) {
                currentUser?.let { itUser ->
                    if (senderZuid?.isNotEmpty() == true && status?.isNotEmpty() == true) {
                        // Matching is exact and case-sensitive, so any other non-empty status,
                        // including "remindmelater", falls through to markAsPending.
                        when(status) {
                            "reject" -> {
                                ContactsDataHelper.declineInvite(
                                    cliqUser = itUser,
                                    zuid = senderZuid
                                )
                            }
                            "accept" -> {
                                ContactsDataHelper.acceptInvite(
                                    cliqUser = itUser,
                                    zuid = senderZuid
                                )
                            }
                            else -> {
                                ContactsDataHelper.markAsPending(
                                    cliqUser = itUser,
                                    zuid = senderZuid
                                )
                            }
                        }
                    }
                }
            }
            (CliqSdk.getAppContext().getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
                .cancel(senderZuid, 1)
            // Unlike the when above, this test ignores case, so "RemindMeLater" also takes this
            // branch.
            if (status?.equals("remindmelater", true) == true) {
                val settingspref =
                    CommonUtil.getMySharedPreference(currentUser?.zuid)
                val editor = settingspref.edit()
                editor.putBoolean("hamburger", true)
                editor.apply()
                val cv = ContentValues()
                cv.put("SCODE", "-6")
                // A null sender throws here, and the catch below logs it and skips the remaining
                // steps.
                ContactQueries.updateContactByzUid(currentUser, cv, senderZuid!!)
                ChatHistoryQueries.deleteHistoryByChId(currentUser, senderZuid)
                val hashtable = Hashtable<String, String?>()
                hashtable["type"] = "contact remind later"
                hashtable["class"] = "ContactInviteReceiver"
                // The table is serialized into the acknowledgement payload, which
                // AcknowledgementUtil sends only after the local contact and history changes have
                // been made.
                hashtable["zuid"] = "" + ZCUtil.getWmsID(currentUser!!)
                val objstr = HttpDataWraper.getString(hashtable)
                val tx = AcknowledgementUtil(currentUser, objstr)
                tx.start()
            }
        }
        catch (e: Exception) {
            Log.e(
                "ZohoCliq",
                Log.getStackTraceString(e)
            )
        }
    }

}
