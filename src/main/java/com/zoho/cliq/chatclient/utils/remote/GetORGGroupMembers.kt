/*
 * Fetches members of one or more org groups from the server on a background thread and mirrors
 * them into local storage. execute stores the user and group ids and then starts the thread, so an
 * instance can run only once, because a Thread cannot be started twice. run parses a list of
 * entries whose "objString" maps each group id to a table of user id to member attributes. Each
 * member other than the signed-in user is upserted as a group member, and is also added as a
 * contact when no contact row exists. Afterwards, rows for that group whose user id was absent
 * from the response are deleted.
 */
package com.zoho.cliq.chatclient.utils.remote

import android.database.Cursor
import android.util.Log
import com.zoho.cliq.chatclient.CliqSdk
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.local.queries.ContactQueries
import com.zoho.cliq.chatclient.local.queries.OrgGroupQueries
import com.zoho.cliq.chatclient.local.queries.ZohoContactQueries
import com.zoho.cliq.chatclient.remote.CliqHttpClient
import com.zoho.cliq.chatclient.remote.constants.URLConstants
import com.zoho.cliq.chatclient.remote.domain.CliqHttResult
import com.zoho.cliq.chatclient.utils.CommonUtil
import com.zoho.wms.common.HttpDataWraper
import java.util.ArrayList
import java.util.Hashtable

class GetORGGroupMembers() : Thread() {

    private var cliqUser: CliqUser? = null
    private var groupIds: String? = null

    /**
     * The fields are assigned before start(), so run() sees them, because start() makes earlier
     * writes visible to the new thread; a second call on the same instance throws
     * IllegalThreadStateException.
     */
    fun execute(
        cliqUser: CliqUser,
        groupIds: String?,
    ) {
        this.cliqUser = cliqUser
        this.groupIds = groupIds

        start()
    }

    override fun run() {
        // Preferences keyed by the user's zuid; their "wmsid" value is used below to skip the
        // signed-in user's own member entry.
        val currentMember = CommonUtil.getMySharedPreference(cliqUser!!.zuid)
        try {
            when(val result = CliqHttpClient.makeGetRequest(
                cliqUser = cliqUser!!,
                url = URLConstants.getResolvedUrl(cliqUser, "getgroupmembers.api"),
                params = mutableMapOf<String, String>().apply {
                    // A null groupIds throws here, and the outer catch only logs it, so nothing is
                    // fetched or changed.
                    put("groupid", groupIds!!)
                },
                connectTimeout = 30000,
                readTimeout = 30000
            )){
                is CliqHttResult.Success->{
                    val res = result.response
                    // A blank body leaves local data untouched: nothing is upserted and nothing is
                    // deleted.
                    if (res.trim().isNotEmpty()) {
                        val details = HttpDataWraper.getObject(res) as ArrayList<*>

                        for (i in 0 until details.size) {
                            val result = details.get(i) as Hashtable<*, *>
                            val innerData = result["objString"] as Hashtable<*, *>

                            for (enumKey in innerData.keys()) {
                                val gId = enumKey as String
                                val groupMembersDetails = innerData[gId] as Hashtable<*, *>
                                val groupmembersKey = groupMembersDetails.keys();
                                // Collects every non-empty user id of this group, including the
                                // signed-in user's, so the delete below keeps all of them.
                                val additionalCondition = ArrayList<String>()
                                while (groupmembersKey.hasMoreElements()) {
                                    val zUId = groupmembersKey.nextElement() as String
                                    // An empty id is left out of the keep-list but is still looked
                                    // up and stored below.
                                    if (zUId.isNotEmpty()) {
                                        additionalCondition.add(zUId)
                                    }
                                    val member = groupMembersDetails[zUId] as Hashtable<*, *>
                                    val dName = member["DNAME"] as String?
                                    val emailId = member["EMAILID"] as String?
                                    val isOwnor = member["OWNER"] as Boolean
                                    // The three flags are cast to non-null Boolean, so a missing
                                    // flag throws, and the outer catch abandons every remaining
                                    // member and group; rows already written stay.
                                    val isMember = member["ISMEMBER"] as Boolean
                                    val isModerator = member["MODERATOR"] as Boolean
                                    var cursor: Cursor? = null
                                    // Case-insensitive match against the stored wmsid; when none
                                    // is stored the comparison is false, so every member, self
                                    // included, is stored.
                                    if (!currentMember.getString("wmsid",null).equals(zUId,true)){
                                        OrgGroupQueries.insertOrUpdateGroupMembers(
                                            currentUser = cliqUser,
                                            resolver = CliqSdk.getAppContext().contentResolver,
                                            gId = gId,
                                            zUid = zUId,
                                            name = dName,
                                            email = emailId,
                                            owner = isOwnor,
                                            moderator = isModerator,
                                            member = isMember
                                        )
                                        try {
                                            val zWmsId = zUId
                                            cursor = ZohoContactQueries.getContactById(cliqUser,zWmsId!!)
                                            // A contact is inserted only when the lookup returns
                                            // no row and the id also differs from the user's zuid,
                                            // a second check beside the wmsid one.
                                            if (!cursor!!.moveToNext()) {
                                                if (!cliqUser!!.zuid.equals(
                                                        zWmsId,
                                                        true
                                                    )
                                                ) {
                                                    // Stored with only id, display name and email
                                                    // filled, plus the fixed -400 and 1 arguments as
                                                    // passed.
                                                    ContactQueries.insertContact(
                                                        cliqUser, CliqSdk.getAppContext().contentResolver,
                                                        zWmsId, null, dName, null,
                                                        -400,
                                                        null, emailId, null, null, 1
                                                    )
                                                }
                                            }
                                        } catch (ex: Exception) {
                                            // Failures in the lookup or insert for one member are
                                            // logged and the loop goes on with the next member.
                                            Log.e("ZohoCliq", Log.getStackTraceString(ex))
                                        }finally {
                                            try {
                                                // Closed in finally so the cursor is released
                                                // whether or not the insert ran or threw.
                                                cursor?.close()
                                            } catch (ex: Exception) {
                                                Log.e("ZohoCliq", Log.getStackTraceString(ex))
                                            }
                                        }
                                    }
                                }
                                // When the group came back with no non-empty ids, the delete is
                                // skipped and existing rows for that group are kept; for ids a and
                                // b the list passed is 'a','b'.
                                if (additionalCondition.isNotEmpty()) {
                                    // quoted ids end up inside a SQL list, so embedded quotes are doubled
                                    OrgGroupQueries.deleteOrgGroupsByGIdAndNotInZUid(cliqUser = cliqUser,gId = gId, zUidList = additionalCondition.joinToString(",") { "'${it.replace("'", "''")}'" })
                                }

                            }
                        }
                    }
                }
                is CliqHttResult.Failure ->{
                    // Failure results hand the response code and error body to checkAndLogOut; any
                    // other result kind is ignored.
                    CliqSdk.checkAndLogOut(cliqUser, result.responseCode, result.errorResponse)
                }
                else -> {}
            }
        } catch (ex: Exception) {
            // An exception here stops all further processing of the response without undoing
            // earlier writes.
            Log.e("ZohoCliq", Log.getStackTraceString(ex))
        }
    }
}
