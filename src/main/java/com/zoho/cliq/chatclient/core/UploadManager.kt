/*
 * Queues attachment uploads by key and passes them to a shared thread pool from one background
 * worker. schedule records the upload and starts a Worker when none is running. The Worker holds
 * the same Companion lock, hands entries to the pool in insertion order, removes each one, and
 * exits once the map is empty. interrupt only flags entries not yet handed off, and clear and
 * isEmpty act on the pool's pending queue, not the upload map.
 */
package com.zoho.cliq.chatclient.core

import android.util.Log
import com.zoho.cliq.chatclient.CliqSdk
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.clientmanager.ClientSyncManager
import com.zoho.cliq.chatclient.remote.tasks.AttachmentUpload
import com.zoho.cliq.chatclient.utils.FormAttachmentUpload
import com.zoho.cliq.chatclient.utils.attachment.AttachmentUploadInfo
import com.zoho.cliq.chatclient.utils.attachment.AttachmentUploadUDS
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

class UploadManager {

    /**
     * Clears the executor's pending task queue.
     */
    fun clear() {
        queue.clear()
    }

    /**
     * Checks if the executor's pending task queue is empty.
     * @return `true` if the queue is empty, otherwise `false`.
     */
    fun isEmpty(): Boolean {
        return queue.isEmpty()
    }

    companion object {

        private const val MAX_LIMIT = 10
        private var worker: Worker? = null
        private val queue = LinkedBlockingQueue<Runnable>()
        private val executor =
            ThreadPoolExecutor(5, MAX_LIMIT, 10L, TimeUnit.MINUTES, queue)
        /**
         * The upload map is keyed by pkId, and a LinkedHashMap keeps the hand-off in scheduling
         * order.
         */
        private val uploadQueue = LinkedHashMap<String, AttachmentUploadInfo>()
        private val uploadIds = HashSet<String>()


        @JvmStatic
        @Synchronized
        fun schedule(
            cliqUser: CliqUser, pkId: String,
            uploadInfo: AttachmentUploadInfo
        ) {
            // A duplicate pkId that is still waiting keeps its first info, and once that entry is
            // handed off the same key can be queued again.
            if (!uploadQueue.containsKey(pkId)) {
                uploadQueue[pkId] = uploadInfo
            }
            // The Worker clears isRunning under this same lock before it exits, so a schedule call
            // never relies on a worker that has already decided to stop.
            if (worker == null || !worker!!.isRunning) {
                worker = Worker(cliqUser)
                worker!!.start()
            }
        }

        @JvmStatic
        fun setUploadID(id: String) {
            uploadIds.add(id)
        }

        @JvmStatic
        fun removeUploadID(id: String) {
            interrupt(id)
            uploadIds.remove(id)
        }

        @JvmStatic
        fun containsUploadID(id: String): Boolean {
            return uploadIds.contains(id)
        }

        @JvmStatic
        @Synchronized
        fun interrupt(pkId: String) {
            if (uploadQueue.containsKey(pkId)) {
                // Entries already handed to the executor are gone from the map, so this has no
                // effect on them.
                uploadQueue[pkId]?.setUploadInterrupt(true)
            }
        }
    }

    private class Worker(private val cliqUser: CliqUser) : Thread() {
        /**
         * This flag is volatile because schedule reads it from the calling thread.
         */
        @Volatile var isRunning = true

        override fun run() {
            try {
                isRunning = true
                Log.d(CliqSdk.appShortName, "upload manager: worker status : true")
                while (true) synchronized(UploadManager.Companion) {
                    if (uploadQueue.isEmpty()) { isRunning = false; return }
                    val iterator: MutableIterator<MutableMap.MutableEntry<String, AttachmentUploadInfo>> =
                        uploadQueue.entries.iterator()
                    while (iterator.hasNext()) {
                        // Keeps polling until the executor has a free slot
                        if (executor.activeCount != MAX_LIMIT) {
                            val info = iterator.next().value
                            if (info.form_id != null) {
                                val task = FormAttachmentUpload(cliqUser, info)
                                iterator.remove()
                                executor.execute(task)
                            } else {
                                // UDS is used only for non-scheduled messages that have a file
                                // path when the sync configuration has a UDS upload URL; otherwise
                                // the plain upload task runs.
                                val task = if (!info.isScheduledMessage &&
                                    !ClientSyncManager.getInstance(cliqUser).clientSyncConfiguration.udsUploadUrl.isNullOrEmpty() &&
                                    info.filePath != null
                                ) AttachmentUploadUDS(cliqUser, info) else AttachmentUpload(
                                    cliqUser,
                                    info
                                )
                                iterator.remove()
                                executor.execute(task)
                            }
                        }
                    }
                }
            } catch (e: Exception) {
                Log.e("ZohoCliq", Log.getStackTraceString(e))
            }

            // This line is reached only after an exception ends the loop, so a later schedule call
            // can start a fresh worker.
            isRunning = false
        }
    }
}
