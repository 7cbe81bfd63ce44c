/*
 * Refreshes the locally stored member list of a channel from the server on a background thread. It
 * requests users by ocId but stores every row and sends the change broadcast under chatId. After a
 * successful reply it flags the chat's existing members (where the invite value matches 0),
 * upserts each returned member, and then runs deleteChannelMembers for the chat. It then
 * broadcasts "memberlistchange". A failed reply goes to the logout check instead.
 */
package com.zoho.cliq.chatclient.utils.remote

import android.content.ContentValues
import android.content.Intent
import android.os.Bundle
import android.util.Log
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.zoho.cliq.chatclient.CliqSdk
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.local.queries.ChannelMemberQueries
import com.zoho.cliq.chatclient.remote.CliqHttpClient
import com.zoho.cliq.chatclient.remote.constants.URLConstants
import com.zoho.cliq.chatclient.remote.domain.CliqHttResult
import com.zoho.wms.common.HttpDataWraper
import java.util.ArrayList
import java.util.Hashtable

/**
 * ocId is used only in the request path, while chatId keys the local rows and the broadcast.
 */
@Deprecated("")
class GetChannelMemberUtil(
    private val cliqUser: CliqUser,
    private val chatId: String,
    private val ocId: String
) : Thread() {

    override fun run() {
        try {

            // For example, ocId "O1" resolves "api/v1/channels/O1/users".
            val url = URLConstants.getResolvedUrl(cliqUser, String.format("api/v1/channels/%1\$s/users", ocId))
            // The timeouts passed are 15000 and 30000 ms.
            val res =
                CliqHttpClient.makeGetRequest(
                    cliqUser,
                    url,
                    null,
                    null,
                    null,
                    null,
                    null,
                    15000,
                    30000
                )

            if (res is CliqHttResult.Success) {
                // The reply must have the shape data.users[...]. Any other shape throws here,
                // before the flag step, so no rows change and no broadcast is sent.
                val userdata = HttpDataWraper.getObject(res.response) as Hashtable<String, Any>
                val wrapper = userdata["data"] as Hashtable<String, Any?>
                val members = wrapper["users"] as ArrayList<Hashtable<String, Any>>
                val iterator = members.iterator()
                var memberObj: Hashtable<String, Any>

                val nameIdMap = Hashtable<String?, String?>()

                // This step has its own try, so a failed flag update still lets the upserts and
                // the delete run.
                try {
                    val flag = ContentValues()
                    flag.put("FLAG", 1)
                    ChannelMemberQueries.updateMembersByChIdWhereInviteMatches(cliqUser,flag,chatId,0)
                } catch (e: Exception) {
                    Log.e("ZohoCliq", Log.getStackTraceString(e))
                }

                while (iterator.hasNext()) {
                    memberObj = iterator.next()
                    // Bot entries have no zuid, so their botId becomes the member id.
                    var zuid = memberObj["zuid"] as String?
                    if (zuid == null) zuid = memberObj["botId"] as String?
                    val name = memberObj["dname"] as String?
                    val zoid = memberObj["zoid"].toString()
                    val uname = memberObj["uname"] as String?
                    val emailid = memberObj["email"] as String?
                    val isAllianceUser = memberObj["sameorguser"] as Boolean?
                    val photoId = memberObj["photo_id"] as String?
                    val isAllianceUserVal = if (isAllianceUser == true) 1 else 0
                    // A missing or non-integer role throws here. That ends the loop and skips the
                    // delete and the broadcast.
                    val role = memberObj["role"] as Int
                    nameIdMap[zuid] = name
                    ChannelMemberQueries.insertOrUpdateChannelMembers(
                        cliqUser,
                        CliqSdk.getAppContext().contentResolver,
                        chatId,
                        zuid,
                        zoid,
                        name,
                        emailid,
                        role,
                        isAllianceUserVal,
                        uname,
                        photoId = photoId
                    )
                }
                // The delete runs only after every member has been upserted.
                ChannelMemberQueries.deleteChannelMembers(cliqUser,chatId)
                // Receivers on "chatmessage" get message "memberlistchange" with "chid" set to
                // chatId.
                val intent = Intent("chatmessage")
                val bundle = Bundle()
                bundle.putString("message", "memberlistchange")
                bundle.putString("chid", chatId)
                intent.putExtras(bundle)
                LocalBroadcastManager.getInstance(CliqSdk.getAppContext()).sendBroadcast(intent)
            } else if (res is CliqHttResult.Failure) {
                // The response code and error text go to checkAndLogOut.
                CliqSdk.checkAndLogOut(cliqUser,res.responseCode,res.errorResponse)
            }
        }catch (e:Exception){
            Log.e("ZohoCliq", Log.getStackTraceString(e))
        }
    }
}
