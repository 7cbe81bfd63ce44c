/*
 * Buffers PNS log entries from any thread and writes them, one at a time, to per-user text files
 * in a cache "logs" folder. Callers use the static log, which puts the entry on an unlimited
 * channel. One coroutine drains that channel, turns each entry into a single
 * "time=lgp:event,key:value" line and routes it by log type. Push, connect and chat-message lines
 * each go to their own single-thread executor, so writes to one file never overlap and keep
 * channel order. Each file is capped by size: once it is over its limit, the next line replaces
 * the whole file.
 */
package com.zoho.cliq.chatclient.utils.log

import android.util.Log
import com.zoho.cliq.chatclient.CliqSdk
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.utils.ImageUtils
import java.io.File
import java.io.IOException
import java.util.concurrent.Executors
import kotlin.jvm.JvmStatic
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch

/**
 * PNS Logger using Kotlin Coroutines Channel
 *
 * A singleton logger that uses Kotlin's Channel API to buffer log entries
 * and process them asynchronously with a single consumer coroutine.
 */
class PNSLogger private constructor(ioDispatcher: CoroutineDispatcher = Dispatchers.IO) {

    /**
     * SupervisorJob keeps the scope alive if a child coroutine fails; the consumer launched from
     * init is its only child here.
     */
    private val scope = CoroutineScope(SupervisorJob() + ioDispatcher)

    // Channel used as a buffer between producers and consumers
    private val logQueue: Channel<PNSLogEntry> = Channel(Channel.UNLIMITED)

    companion object {

        @Volatile
        private var instance: PNSLogger? = null

        // Double-checked locking: the unlocked read of the volatile field is the fast path once
        // the logger exists, and the second check inside synchronized stops two threads that both
        // saw null from building two loggers, each with its own channel and consumer.
        @JvmStatic
        fun getInstance(): PNSLogger =
            instance ?: synchronized(this) {
                instance ?: PNSLogger().also { instance = it }
            }

        // Static entry point for producers; it returns as soon as the entry is queued, before
        // anything is written.
        @JvmStatic
        fun log(entry: PNSLogEntry) {
            getInstance().enqueueLog(entry)
        }
    }

    /**
     * The consumer must start with the instance, since entries are only ever read by that
     * coroutine; without it the unlimited channel would just keep growing.
     */
    init {
        startLogConsumer()
    }

    /**
     * File size limits
     */
    private val CONNECT_LOG_FILE_SIZE_LIMIT = 10 * 1024 * 1024 // 10 MB
    /**
     * Limits are in bytes and compared with File.length(): 10,485,760 for connect files and
     * 2,097,152 each for push and chat-message files.
     */
    private val PUSH_LOG_FILE_SIZE_LIMIT = 2 * 1024 * 1024     // 2 MB
    private val CHAT_MESSAGE_LOG_FILE_SIZE_LIMIT = 2 * 1024 * 1024  // 2 MB

    /**
     * Enqueue log entry into the buffered channel.
     */
    private fun enqueueLog(entry: PNSLogEntry) {
        // The channel is unlimited, so trySend never blocks the caller and keeps entries in call order.
        logQueue.trySend(entry)
    }

    /**
     * Start the single consumer coroutine
     */
    private fun startLogConsumer() {
        scope.launch {
            // Iterating the channel suspends while it is empty and ends only if the channel is
            // closed, which nothing in this class does.
            for (entry in logQueue) {
                // Entries are handled strictly one after another; file writing is handed to the
                // per-type executors, so disk work does not hold up the channel.
                processLogEntry(entry)
            }
        }
    }

    /**
     * Process each log entry
     */
    private fun processLogEntry(entry: PNSLogEntry) {

        // Formatting runs outside the try, so the catch below covers only the routing and the
        // checks it performs.
        val formatted = toServerFormat(entry)

        try {

            when (entry.logType) {

                LogType.PUSH -> insertPushLog(entry.cliqUser, formatted)

                LogType.CONNECT -> insertConnectLog(entry.cliqUser, formatted)

                LogType.CHAT_MESSAGE -> chatMessageLog(entry.cliqUser, formatted)
            }

        } catch (e: Exception) {
            // The failure is only reported to Logcat; the entry is dropped and the consumer moves
            // on to the next one.
            Log.e("ServerLogger", "Failed to send ${entry.logType} log", e)
        }
    }

    /**
     * Format log entry into server format
     */
    private fun toServerFormat(entry: PNSLogEntry): String {

        // Each param becomes one or more "key:value" pieces in the given order, and list-valued
        // params expand to one piece per value, e.g. Timestamp(5), Zuid of ["a","b"] and Count(3)
        // give "ts:5,zid:a,zid:b,cnt:3".
        val fields = entry.params.joinToString(",") { param ->
            when (param) {
                is PNSLogParam.Timestamp -> "ts:${param.value}"

                is PNSLogParam.Zuid ->
                    param.values.joinToString(",") { "zid:$it" }

                is PNSLogParam.ChatId ->
                    param.values.joinToString(",") { "cid:$it" }

                is PNSLogParam.CustomId ->
                    param.values.joinToString(",") { "tid:$it" }

                is PNSLogParam.Status -> "has:${param.value}"

                is PNSLogParam.Length -> "len:${param.value}"

                is PNSLogParam.Count -> "cnt:${param.value}"

                is PNSLogParam.MessageId -> "mid:${param.value}"

                is PNSLogParam.FilePath -> "pth:${param.value}"

                is PNSLogParam.Url -> "url:${param.value}"
            }
        }

        // With time 100 and event E, that example becomes "100=lgp:E,ts:5,zid:a,zid:b,cnt:3".
        return "${entry.time}=lgp:${entry.event},$fields"
    }

    /**
     * Insert Connect Log
     */
    private fun insertConnectLog(cliqUser: CliqUser?, msg: String) {

        // A null user writes nothing to disk and is only reported as an error below.
        cliqUser?.let {

            Log.d("ZohoCliq", it.zuid + " -> Connect Log: $msg")

            // When isNicWhiteLabelled is true, the line goes to Logcat only and no file is
            // touched.
            if (!CliqSdk.isNicWhiteLabelled()) {

                // Because let is inline, this return leaves insertConnectLog itself.
                if (msg.isEmpty()) return

                // The block runs as a Runnable on the connect executor's single thread; the
                // Dispatchers.IO argument is passed only as context and does not choose the
                // thread.
                connectLogsDispatcher.dispatch(Dispatchers.IO) {

                    try {

                        val legacyLogfile =
                            File(getLogsDirectory(), "${it.zuid}-connect-android.txt")

                        // When a file with the older "-connect-android" name exists,
                        // PNSEvent.deleteOldConnectLogFile is called for this user; the write
                        // below always targets the newer name.
                        if (legacyLogfile.exists()) {
                            PNSEvent.deleteOldConnectLogFile(it)
                        }

                        val logfile =
                            File(getLogsDirectory(), "${it.zuid}-connect-log-android.txt")

                        try {

                            // The line is appended while the file is at or below 10,485,760 bytes.
                            // A missing file, or one past the limit, is overwritten with just this
                            // line, so a 10,485,761-byte file shrinks to the one new entry. The
                            // size check comes before the append, so a file can end slightly above
                            // the limit.
                            if (logfile.exists() && logfile.length() <= CONNECT_LOG_FILE_SIZE_LIMIT) {
                                logfile.appendText("\n$msg")
                            } else {
                                logfile.writeText(msg)
                            }

                        } catch (e: IOException) {

                            // Any IOException, including one caused by a missing logs folder, is
                            // reported and the line is lost; the outer catch takes every other
                            // Throwable so nothing escapes the Runnable.
                            Log.e("ZohoCliq", "Error writing to connect log file", e)
                        }

                    } catch (t: Throwable) {

                        Log.e("ZohoCliq", Log.getStackTraceString(t))
                    }
                }
            }

        } ?: run {

            Log.e(
                "ZohoCliq",
                "insertConnectLog: Connect Log cliqUser = null with message : $msg"
            )
        }
    }

    /**
     * Insert Push Log
     */
    private fun insertPushLog(cliqUser: CliqUser?, msg: String) {

        Log.d("ZohoCliq", cliqUser?.zuid + "Push Log: $msg")

        // Unlike connect logs, a null user is skipped here without an error, and there is no
        // empty-message check.
        if (cliqUser != null && !CliqSdk.isNicWhiteLabelled()) {

            pushLogsDispatcher.dispatch(Dispatchers.IO) {

                try {

                    // This is the same older-name check as for connect logs, using the
                    // "-android.txt" name and PNSEvent.deleteOldPushLogFile.
                    val legacyLogfile =
                        File(getLogsDirectory(), "${cliqUser.zuid}-android.txt")

                    if (legacyLogfile.exists()) {
                        PNSEvent.deleteOldPushLogFile(cliqUser)
                    }

                    val logfile =
                        File(getLogsDirectory(), "${cliqUser.zuid}-push-log-android.txt")

                    try {

                        // The same append-or-replace rule applies, with the 2,097,152-byte push
                        // limit.
                        if (logfile.exists() && logfile.length() <= PUSH_LOG_FILE_SIZE_LIMIT) {
                            logfile.appendText("\n$msg")
                        } else {
                            logfile.writeText(msg)
                        }

                    } catch (e: IOException) {

                        Log.e("ZohoCliq", "Error writing to log file", e)
                    }

                } catch (t: Throwable) {

                    Log.e("ZohoCliq", Log.getStackTraceString(t))
                }
            }
        }
    }

    /**
     * Write a log entry to the chatMessageLog for message upload operations.
     */
    private fun chatMessageLog(cliqUser: CliqUser?, msg: String) {

        // Every chat-message line reaches Logcat before any check, even when no file is written.
        Log.d(MESSAGE_SEND_DEBUG_TAG, "${cliqUser?.zuid} | $msg ")

        // Lines reach disk only when LogLevel.L2.isEnabled holds for the user, on top of the
        // null-user and white-label checks; this file has no older-name check.
        if (cliqUser != null && !CliqSdk.isNicWhiteLabelled() && LogLevel.L2.isEnabled(cliqUser)) {

            messageUploadLogsDispatcher.dispatch(Dispatchers.IO) {

                try {
                    val logfile = File(getLogsDirectory(), "${cliqUser.zuid}-chat-message-log.txt")

                    try {
                        // The same append-or-replace rule applies, with the 2,097,152-byte
                        // chat-message limit.
                        if (logfile.exists() && logfile.length() <= CHAT_MESSAGE_LOG_FILE_SIZE_LIMIT) {
                            logfile.appendText("\n$msg")
                        } else {
                            logfile.writeText(msg)
                        }

                    } catch (e: IOException) {
                        Log.e("ZohoCliq", "Error writing to chat message log file", e)
                    }

                } catch (t: Throwable) {
                    Log.e("ZohoCliq", Log.getStackTraceString(t))
                }
            }
        }
    }


    /**
     * Logs Directory generator
     */
    private fun getLogsDirectory(): File {
        // The directory is resolved on every write, so it is recreated if it is removed between
        // writes; if creating it fails, the later file write throws and is caught by that writer.
        val internalCacheDir = ImageUtils.fileCache.internalCacheDir
        val file = File(internalCacheDir, "logs")
        if (!file.exists()) {
            file.mkdirs()
        }
        return file
    }


    /**
     * Connect Log Dispatcher
     */
    private val connectLogsDispatcher = Executors.newSingleThreadExecutor().asCoroutineDispatcher()

    /**
     * Push Log Dispatcher
     */
    private val pushLogsDispatcher = Executors.newSingleThreadExecutor().asCoroutineDispatcher()

    /**
     * Message Upload Log Dispatcher
     */
    private val messageUploadLogsDispatcher = Executors.newSingleThreadExecutor().asCoroutineDispatcher()

    /**
     * Logcat tag used only by chatMessageLog.
     */
    private val MESSAGE_SEND_DEBUG_TAG = "message_send"
}
