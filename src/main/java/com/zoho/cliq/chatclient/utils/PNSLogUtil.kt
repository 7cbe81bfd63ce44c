/*
 * Keeps three per-user text logs (connect, contact and push) in a "logs" folder under the internal
 * cache directory, and can delete or upload them. Each file is named after the user's stored
 * wmsid. Each insert method writes the message to Logcat at once on the caller's thread. It then
 * queues the file write on a single-thread dispatcher owned by that log kind, so the method
 * returns before the entry reaches disk. Files are truncated and restarted once they grow past
 * their size limit. fetchDbCountLogs feeds a table-count summary into the connect log, and
 * uploadPushLogs sends any of the three files that exist.
 */
package com.zoho.cliq.chatclient.utils

import android.util.Log
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.clientmanager.ClientSyncManager
import com.zoho.cliq.chatclient.local.provider.CursorUtility
import com.zoho.cliq.chatclient.utils.core.ChatServiceUtil
import com.zoho.cliq.chatclient.utils.remote.SendPushLog
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.concurrent.Executors
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.asCoroutineDispatcher

object PNSLogUtil {

    /**
     * 10 * 1024 * 1024 = 10,485,760 bytes. The size is checked only before a write, so a file can
     * go past the limit by one entry.
     */
    private const val CONNECT_LOG_FILE_SIZE_LIMIT = 10 * 1024 * 1024

    /**
     * 2 * 1024 * 1024 = 2,097,152 bytes, the same limit as the contact log.
     */
    private const val PUSH_LOG_FILE_SIZE_LIMIT = 2 * 1024 * 1024

    private const val CONTACT_LOG_FILE_SIZE_LIMIT = 2 * 1024 * 1024

    /**
     * Each dispatcher has one thread. Writes to one log kind therefore run one at a time, in call
     * order, while the three kinds can write in parallel. The executors are never shut down.
     */
    private val connectLogsDispatcher = Executors.newSingleThreadExecutor().asCoroutineDispatcher()

    private val contactsLogsDispatcher = Executors.newSingleThreadExecutor().asCoroutineDispatcher()

    private val pushLogsDispatcher = Executors.newSingleThreadExecutor().asCoroutineDispatcher()

    /**
     * Does nothing if the cache dir, the "logs" dir or the file is missing. The file name is built
     * from the stored wmsid, as in insertConnectLog.
     */
    fun deleteConnectLogFile(cliqUser: CliqUser) {
        val filecache = ImageUtils.fileCache;
        val internalCacheDir = filecache.internalCacheDir
        if (internalCacheDir != null && internalCacheDir.exists()) {
            val internalFileManager = File(internalCacheDir, "logs")
            if (internalFileManager.exists()) {
                val wmsid = CommonUtil.getMySharedPreference(cliqUser.zuid)
                    .getString("wmsid", null)
                val log = File(internalFileManager, "$wmsid-connect-android.txt")
                if (log.exists()) {
                    log.delete()
                }
            }
        }
    }

    /**
     * Does nothing unless the cache dir and the "logs" dir already exist. The file removed is
     * "$wmsid-android.txt", the one insertPushLog writes and uploadPushLogs sends first; a missing
     * wmsid gives "null-android.txt".
     */
    fun deletePushLogFile(cliqUser: CliqUser) {
        val filecache = ImageUtils.fileCache;
        val internalCacheDir = filecache.internalCacheDir
        if (internalCacheDir != null && internalCacheDir.exists()) {
            val internalFileManager = File(internalCacheDir, "logs")
            if (internalFileManager.exists()) {
                val wmsid = CommonUtil.getMySharedPreference(cliqUser.zuid)
                    .getString("wmsid", null)
                val pushlog = File(
                    internalFileManager, "$wmsid-android.txt"
                )
                if (pushlog.exists()) {
                    pushlog.delete()
                }
            }
        }
    }

    /**
     * An entry is the message, a space, the day, a space and the time, then "\n" only if isNewLine
     * is true. With isNewLine false, the next call continues on the same line.
     */
    fun insertConnectLog(cliqUser: CliqUser, msg: String, isNewLine: Boolean) {
        Log.d("ZohoCliq", cliqUser.zuid + " -> Connect Log: " + msg)
        // The Runnable runs on the single connect-log thread. Dispatchers.IO is passed only as the
        // context argument.
        connectLogsDispatcher.dispatch(Dispatchers.IO) {
            var fos: FileOutputStream? = null
            try {
                val filecache = ImageUtils.fileCache;
                val internalCacheDir = filecache.internalCacheDir
                if (internalCacheDir != null) {
                    val internalFileManager = File(internalCacheDir, "logs")
                    if (!internalFileManager.exists()) {
                        // mkdirs also creates missing parent folders, unlike the delete methods,
                        // which need the cache dir to exist already.
                        internalFileManager.mkdirs()
                    }
                    // Read on every call, so a changed wmsid switches writes to a new file. A
                    // missing value makes the name "null-connect-android.txt".
                    val wmsid = CommonUtil.getMySharedPreference(cliqUser.zuid)
                        .getString("wmsid", null)
                    val connectLogFile = File(internalFileManager, "$wmsid-connect-android.txt")
                    // Start a fresh file once the size limit is exceeded, otherwise append
                    fos = try {
                        if (!connectLogFile.exists()) {
                            connectLogFile.createNewFile()
                            FileOutputStream(connectLogFile)
                        } else {
                            // For example, a 10,485,761-byte file is deleted and reopened without
                            // append, so its old contents are lost. A file of exactly 10,485,760
                            // bytes is appended to.
                            if (connectLogFile.length() > CONNECT_LOG_FILE_SIZE_LIMIT) {
                                connectLogFile.delete()
                                connectLogFile.createNewFile()
                                FileOutputStream(connectLogFile)
                            } else {
                                FileOutputStream(connectLogFile, true)
                            }
                        }
                    } catch (ex: Exception) {
                        Log.e("ZohoCliq", Log.getStackTraceString(ex))
                        // Leaves only this queued block, so nothing is written for this message.
                        // The finally below sees fos as null.
                        return@dispatch
                    }
                    fos.write(msg.toByteArray())
                    val date = ChatServiceUtil.getConnectedDay(System.currentTimeMillis())
                    fos.write(" $date".toByteArray())
                    val time = ChatServiceUtil.getConnectedDate(System.currentTimeMillis())
                    fos.write(" $time".toByteArray())
                    if (isNewLine) {
                        fos.write("\n".toByteArray())
                    }
                    // The second close in finally covers the case where a write throws before this
                    // line.
                    fos.close()
                }
            } catch (e: Exception) {
                Log.e("ZohoCliq", Log.getStackTraceString(e))
            } finally {
                try {
                    fos?.close()
                } catch (e: IOException) {
                    Log.e("ZohoCliq", Log.getStackTraceString(e))
                }
            }
        }
    }

    /**
     * Follows the same steps as insertConnectLog, but uses the contact file, the 2 MiB limit and
     * its own thread.
     */
    fun insertContactPushLog(cliqUser: CliqUser, msg: String, isNewLine: Boolean) {
        Log.d("ZohoCliq", cliqUser.zuid + "Contact Log: " + msg)
        contactsLogsDispatcher.dispatch(Dispatchers.IO) {
            var fos: FileOutputStream? = null
            try {
                val filecache = ImageUtils.fileCache;
                val internalCacheDir = filecache.internalCacheDir
                if (internalCacheDir != null) {
                    val internalFileManager = File(internalCacheDir, "logs")
                    if (!internalFileManager.exists()) {
                        internalFileManager.mkdirs()
                    }
                    val wmsid = CommonUtil.getMySharedPreference(cliqUser.zuid)
                        .getString("wmsid", null)
                    val contactLogFile = File(
                        internalFileManager, "$wmsid-contactandroid.txt"
                    )
                    fos =
                        try {
                            if (!contactLogFile.exists()) {
                                contactLogFile.createNewFile()
                                FileOutputStream(contactLogFile)
                            } else {
                                // Over 2,097,152 bytes, the file is deleted and restarted empty
                                // before this entry.
                                if (contactLogFile.length() > CONTACT_LOG_FILE_SIZE_LIMIT) {
                                    contactLogFile.delete()
                                    contactLogFile.createNewFile()
                                    FileOutputStream(contactLogFile)
                                } else {
                                    FileOutputStream(contactLogFile, true)
                                }
                            }
                        } catch (ex: Exception) {
                            Log.e("ZohoCliq", Log.getStackTraceString(ex))
                            return@dispatch
                        }
                    fos.write(msg.toByteArray())
                    val date = ChatServiceUtil.getConnectedDay(System.currentTimeMillis())
                    fos.write(" $date".toByteArray())
                    val time = ChatServiceUtil.getConnectedDate(System.currentTimeMillis())
                    fos.write(" $time".toByteArray())
                    if (isNewLine) {
                        fos.write("\n".toByteArray())
                    }
                    fos.close()
                }
            } catch (e: Exception) {
                Log.e("ZohoCliq", Log.getStackTraceString(e))
            } finally {
                try {
                    fos?.close()
                } catch (e: IOException) {
                    Log.e("ZohoCliq", Log.getStackTraceString(e))
                }
            }
        }
    }

    /**
     * Unlike the other two logs, each message is written with a leading space, and the day, time
     * and newline are added only when isNewLine is true. For example, ("a", false) then ("b",
     * true) gives " a b <day>  <time> \n", where the two spaces come from " $date " followed by "
     * $time ".
     */
    fun insertPushLog(cliqUser: CliqUser, msg: String, isNewLine: Boolean) {
        Log.d("ZohoCliq", cliqUser.zuid + "Push Log: " + msg)
        pushLogsDispatcher.dispatch(Dispatchers.IO) {
            var fos: FileOutputStream? = null
            try {
                val filecache = ImageUtils.fileCache;
                val internalCacheDir = filecache.internalCacheDir
                if (internalCacheDir != null) {
                    val internalFileManager = File(internalCacheDir, "logs")
                    if (!internalFileManager.exists()) {
                        internalFileManager.mkdirs()
                    }
                    val logpath = File(
                        internalFileManager, "pushlog.txt"
                    )
                    // "pushlog.txt" is removed on every call, before the wmsid-named file is
                    // opened.
                    if (logpath.exists()) {
                        logpath.delete()
                    }
                    val wmsid = CommonUtil.getMySharedPreference(cliqUser.zuid)
                        .getString("wmsid", null)
                    val pushLogFile = File(
                        internalFileManager, "$wmsid-android.txt"
                    )
                    fos =
                        try {
                            if (!pushLogFile.exists()) {
                                pushLogFile.createNewFile()
                                FileOutputStream(pushLogFile)
                            } else {
                                // Over 2,097,152 bytes, earlier fragments that had no timestamp
                                // are discarded with the rest of the file.
                                if (pushLogFile.length() > PUSH_LOG_FILE_SIZE_LIMIT) {
                                    pushLogFile.delete()
                                    pushLogFile.createNewFile()
                                    FileOutputStream(pushLogFile)
                                } else {
                                    FileOutputStream(pushLogFile, true)
                                }
                            }
                        } catch (ex: Exception) {
                            Log.e("ZohoCliq", Log.getStackTraceString(ex))
                            return@dispatch
                        }
                    fos.write(" $msg".toByteArray())
                    if (isNewLine) {
                        val date = ChatServiceUtil.getConnectedDay(System.currentTimeMillis())
                        fos.write(" $date ".toByteArray())
                        val time = ChatServiceUtil.getConnectedDate(System.currentTimeMillis())
                        fos.write(" $time ".toByteArray())
                        fos.write("\n".toByteArray())
                    }
                    fos.close()
                }
            } catch (e: Exception) {
                Log.e("ZohoCliq", Log.getStackTraceString(e))
            } finally {
                try {
                    fos?.close()
                } catch (e: IOException) {
                    Log.e("ZohoCliq", Log.getStackTraceString(e))
                }
            }
        }
    }

    /**
     * Runs both queries on the caller's thread and does nothing unless level-5 logs are enabled.
     * For tables users (3 rows) and msgs (10 rows), in sqlite_master order, it queues "db
     * count--->name:users count:3 name:msgs count:10" as one connect-log line. Any exception drops
     * the whole entry.
     */
    fun fetchDbCountLogs(cliqUser: CliqUser) {
        try {
            if (ClientSyncManager.getInstance(cliqUser).clientSyncConfiguration.isLevel5LogsEnabled) {
                val sb = StringBuilder()
                val cursor =
                    CursorUtility.executeRawQuery(
                        cliqUser, "SELECT name FROM sqlite_master WHERE type='table'"
                    )
                try {
                    while (cursor.moveToNext()) {
                        val name = cursor.getString(0)
                        // The table name goes into the SQL exactly as sqlite_master returns it.
                        val countCursor =
                            CursorUtility.executeRawQuery(cliqUser, "SELECT COUNT(*) from $name")
                        try {
                            while (countCursor.moveToNext()) {
                                val count = countCursor.getString(0)
                                // Only the first table gets the "db count--->" prefix, since sb is
                                // empty only then.
                                if (sb.isEmpty()) {
                                    sb.append("db count--->name:").append(name).append(" count:")
                                        .append(count)
                                } else {
                                    sb.append(" name:").append(name).append(" count:").append(count)
                                }
                            }
                        } finally {
                            // Each count cursor is closed before the next table's cursor is
                            // opened.
                            countCursor.close()
                        }
                    }
                } finally {
                    cursor.close()
                }
                // Writes even when no table matched, in which case the line is empty apart from
                // the timestamp.
                insertConnectLog(cliqUser, sb.toString(), true)
            }
        } catch (e: Exception) {
            Log.e("ZohoCliq", Log.getStackTraceString(e))
        }
    }

    /**
     * File names come from the wmsId argument, not the stored preference, so it must match the
     * wmsid in use when the logs were written. The files are not deleted here.
     */
    fun uploadPushLogs(cliqUser: CliqUser, wmsId: String?) {
        try {
            val filecache = ImageUtils.fileCache;
            val internalCacheDir = filecache.internalCacheDir
            if (internalCacheDir != null && internalCacheDir.exists()) {
                val internalFileManager = File(internalCacheDir, "logs")
                if (internalFileManager.exists()) {
                    // Files are handled in order push, contact, connect, each with its own
                    // SendPushLog, on which execute is called and then start.
                    var log = File(internalFileManager, "$wmsId-android.txt")
                    if (log.exists()) {
                        val sendPushLog = SendPushLog()
                        sendPushLog.execute(
                            cliqUser, "$wmsId-android.txt", log
                        )
                        sendPushLog.start()
                    }
                    log = File(internalFileManager, "$wmsId-contactandroid.txt")
                    if (log.exists()) {
                        val sendPushLog = SendPushLog()
                        sendPushLog.execute(cliqUser, "$wmsId-contactandroid.txt", log)
                        sendPushLog.start()
                    }
                    log = File(internalFileManager, "$wmsId-connect-android.txt")
                    if (log.exists()) {
                        val sendPushLog = SendPushLog()
                        sendPushLog.execute(cliqUser, "$wmsId-connect-android.txt", log)
                        sendPushLog.start()
                    }
                }
            }
        } catch (e: Exception) {
            Log.e("ZohoCliq", Log.getStackTraceString(e))
        }
    }
}
