/*
 * Keeps the local reminder tables in step with the server on one background thread, either by
 * paging through a full download or by a delta sync since the last recorded time. The thread picks
 * the path from ReminderUtils.isReminderDownloadCompleted, hands a request to CliqExecutor, and
 * does all database work inside that request's listener. Progress is kept in the user's shared
 * preferences: remindersNextSetToken is the paging cursor and remindersLastSyncTime is where the
 * next delta starts, so a stopped run resumes from them. cliqUser must be set, as startDownload
 * does, before the thread runs, because both paths dereference it; callers read the outcome
 * through syncStatus and isSyncCompleted.
 */
package com.zoho.cliq.chatclient.utils.chat

import android.content.SharedPreferences
import android.util.Log
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.local.queries.ReminderAssigneeQueries
import com.zoho.cliq.chatclient.local.queries.ReminderQueries
import com.zoho.cliq.chatclient.remote.CliqExecutor
import com.zoho.cliq.chatclient.remote.CliqResponse
import com.zoho.cliq.chatclient.remote.CliqTask
import com.zoho.cliq.chatclient.remote.tasks.GetRemindersTask
import com.zoho.cliq.chatclient.remote.tasks.SyncRemindersTask
import com.zoho.cliq.chatclient.utils.CommonUtil
import com.zoho.cliq.chatclient.utils.ZCUtil
import com.zoho.wms.common.HttpDataWraper
import java.util.Hashtable

/**
 * Private constructor, so the shared instance from getInstance is the only one.
 */
class DownloadRemindersUtil private constructor() {
    /**
     * Pause in milliseconds between page requests in download, so each following page is asked for
     * about 6.1 seconds later.
     */
    private val SLEEP_TIME = 6100
    var cliqUser: CliqUser? = null
    /**
     * A Thread cannot be started twice, so startDownload swaps in a new one once this has
     * terminated.
     */
    private var thread = DownloadThread()

    /**
     * Stays null until the first run; isSyncCompleted treats null as not failed.
     */
    var syncStatus: SyncStatus? = null

    enum class SyncStatus {
        COMPLETED, FAILED, IN_PROGRESS
    }

    private inner class DownloadThread : Thread() {

        override fun run() {
            try {
                syncStatus = SyncStatus.IN_PROGRESS

                if (ReminderUtils.isReminderDownloadCompleted(cliqUser)) {
                    sync()
                } else {
                    download(cliqUser)
                }
            } catch (e: Exception) {
                syncStatus = SyncStatus.FAILED
                Log.e("ZohoCliq", Log.getStackTraceString(e))
            }
        }

        @Throws(InterruptedException::class)
        fun sync() {
            val cliqUser = cliqUser!!
            val sp = CommonUtil.getMySharedPreference(cliqUser.zuid)
            // 0 when no sync time has been stored, so the first delta asks for everything since 0.
            val lastActivityTime = sp.getLong("remindersLastSyncTime", 0)

            CliqExecutor.execute(
                SyncRemindersTask(cliqUser, lastActivityTime),
                object : CliqTask.Listener() {
                    override fun completed(cliqUser: CliqUser, response: CliqResponse) {
                        if (response.code == CliqResponse.Code.OK) {
                            var isClearReminders = false
                            val responseHeaders = response.responseHeaders
                            if (responseHeaders != null && responseHeaders.isNotEmpty()) {
                                // A response carrying X-ZCOperation equal to clearreminders, in
                                // any case, deletes the assignees and reminders not marked local
                                // and drops the stored sync time before the returned data is
                                // applied.
                                val op = ZCUtil.getString(responseHeaders["X-ZCOperation"])
                                isClearReminders = op.equals("clearreminders", ignoreCase = true)

                                if (isClearReminders) {
                                    val deleteNonLocalAssignees = ReminderAssigneeQueries.deleteNonLocalAssigneeById(
                                        cliqUser
                                    )
                                    deleteNonLocalAssignees!!.moveToFirst()
                                    deleteNonLocalAssignees.close()
                                    ReminderQueries.deleteNotLocalReminders(cliqUser)
                                    val e = sp.edit()
                                    e.remove("remindersLastSyncTime")
                                    e.commit()
                                }
                            }
                            // The body is parsed into a table whose list entry holds reminders to
                            // add or update and whose deleted entry holds ids to remove.
                            val data = HttpDataWraper.getObject(ZCUtil.getString(response.data)) as Hashtable<String, Any>
                            if (!data.isEmpty()) {
                                val add = data["list"] as ArrayList<Any?>?
                                val deleted = data["deleted"] as ArrayList<Any?>?
                                if (add != null) {
                                    for (obj in add) {
                                        // interrupt() stops the listener here, before the sync
                                        // time is recorded, so a later sync fetches the skipped
                                        // items again.
                                        if (isInterrupted) return
                                        if (obj is Hashtable<*, *>) {
                                            ReminderUtils.syncReminderData(cliqUser, obj)
                                        }
                                    }
                                }
                                if (deleted != null) {
                                    // The deleted ids become one comma separated string, used for
                                    // both the reminder delete and the assignee delete.
                                    val delete = ReminderUtils.getCommaSeperated(deleted)
                                    val deletedReminders = ReminderQueries.deleteRemindersByIds(cliqUser, delete!!)
                                    deletedReminders.moveToFirst()
                                    deletedReminders.close()
                                    val deletedAssignees = ReminderAssigneeQueries.deleteAssigneesByIds(cliqUser, delete)
                                    deletedAssignees.moveToFirst()
                                    deletedAssignees.close()
                                }
                            }
                            val e = sp.edit()
                            val nextSetToken = ZCUtil.getString(data["next_set_token"])
                            // After a clear, a non-empty next_set_token hands the rest over to
                            // paged download, which records the sync time on its last page; with
                            // token "t1" the token is stored and download runs, with an empty
                            // token the time is stored at once.
                            if (isClearReminders) {
                                if (nextSetToken.isNotEmpty()) {
                                    e.putString("remindersNextSetToken", nextSetToken)
                                    e.commit()
                                    download(this@DownloadRemindersUtil.cliqUser)
                                } else {
                                    e.putLong("remindersLastSyncTime", ZCUtil.getLong(data["time"]))
                                    e.commit()
                                }
                            } else {
                                e.putLong("remindersLastSyncTime", ZCUtil.getLong(data["time"]))
                                e.commit()
                            }
                            // An interruption during the offline sync is only logged and does not
                            // stop syncStatus being set to COMPLETED.
                            try {
                                RemindersNetworkHandler.offlineSync(cliqUser)
                            } catch (e: InterruptedException) {
                                Log.e("ZohoCliq", Log.getStackTraceString(e))
                            }
                            syncStatus = SyncStatus.COMPLETED
                        } else {
                            syncStatus = SyncStatus.FAILED
                        }
                    }

                    // Leaves syncStatus as it was.
                    override fun failed(cliqUser: CliqUser?, response: CliqResponse?) {}
                })
        }

        fun download(cliqUser: CliqUser?) {
            // Preferences always belong to the user the download was started for
            val sp = CommonUtil.getMySharedPreference(this@DownloadRemindersUtil.cliqUser!!.zuid)
            // Null on a first page; a stored token resumes a paged download at the page where it
            // stopped.
            val nextSetToken = sp.getString("remindersNextSetToken", null)

            CliqExecutor.execute(
                GetRemindersTask(cliqUser!!, nextSetToken),
                object : CliqTask.Listener() {
                    override fun completed(
                        cliqUser: CliqUser?,
                        response: CliqResponse
                    ) {
                        if (response.code == CliqResponse.Code.OK) {
                            val data = HttpDataWraper.getObject(ZCUtil.getString(response.data)) as Hashtable<String, Any?>
                            val nextSetToken = ZCUtil.getString(data["next_set_token"])
                            // The cast expects the list entry to be present; a response without it
                            // throws inside the listener.
                            val add = data["list"] as ArrayList<Any>
                            for (`object` in add) {
                                // Stops before the token or sync time moves past this page
                                if (isInterrupted) return
                                if (`object` is Hashtable<*, *>) {
                                    ReminderUtils.syncReminderData(cliqUser, `object`)
                                }
                            }
                            val e = sp.edit()
                            // An empty token marks the last page: the sync time is recorded and
                            // the cursor removed, so a later download starts from the first page
                            // again.
                            if (nextSetToken.isEmpty()) {
                                e.putLong("remindersLastSyncTime", ZCUtil.getLong(data["time"]))
                                e.remove("remindersNextSetToken")
                                e.commit()
                            } else {
                                e.putString("remindersNextSetToken", nextSetToken)
                                e.commit()
                                try {
                                    // The next page is requested from inside this listener after
                                    // the pause; an interrupt during the sleep is logged and the
                                    // next page is still requested.
                                    sleep(SLEEP_TIME.toLong())
                                } catch (e: InterruptedException) {
                                    Log.e("ZohoCliq", Log.getStackTraceString(e))
                                }
                                download(cliqUser)
                            }
                        } else {
                            syncStatus = SyncStatus.FAILED
                        }
                    }

                    override fun failed(cliqUser: CliqUser?, response: CliqResponse?) {}
                })
        }

    }

    /**
     * cliqUser is replaced even when the thread is already running, and that thread reads it again
     * on its next preference lookup or download call.
     */
    fun startDownload(cliqUser: CliqUser) {
        this.cliqUser = cliqUser
        if (!thread.isAlive) {
            try {
                // A thread in state NEW is started as it is; only a TERMINATED one is replaced
                // first.
                if (thread.state.toString().equals(("TERMINATED"),true)) {
                    thread = DownloadThread()
                }
                thread.start()
            } catch (e: Exception) {
                Log.e("ZohoCliq", Log.getStackTraceString(e))
            }
        }
    }

    /**
     * The listeners run code of DownloadThread, so their isInterrupted checks see this flag and
     * stop before the token or sync time is written.
     */
    fun interrupt() {
        thread.interrupt()
    }

    /**
     * False only for FAILED; COMPLETED, IN_PROGRESS and null all return true.
     */
    fun isSyncCompleted(): Boolean {
        if (syncStatus === SyncStatus.FAILED) return false
        return true
    }

    companion object {

        /**
         * Created on the first getInstance call and reused afterwards.
         */
        private var instance: DownloadRemindersUtil? = null

        @JvmStatic
        fun getInstance(): DownloadRemindersUtil {
            if (instance == null) {
                instance = DownloadRemindersUtil()
            }
            return instance!!
        }
    }
}
