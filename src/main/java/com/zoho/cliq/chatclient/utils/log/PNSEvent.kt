/*
 * Turns a user, log type and purpose into a PNSLogEntry through a builder that callers configure,
 * then hands the built entry to PNSLogger. It also gathers diagnostics, such as reminders lacking
 * type or minutes and per-table row counts. It manages per-user text files, named by zuid, in a
 * logs folder under the internal cache. uploadPushLogs sends up to three of these files in
 * parallel and deletes each one that uploads successfully, holding one mutex for the whole pass.
 */
package com.zoho.cliq.chatclient.utils.log

import android.util.Log
import com.zoho.cliq.chatclient.CliqSdk
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.clientmanager.ClientSyncManager
import com.zoho.cliq.chatclient.common.remote.CommonLocalDataSource
import com.zoho.cliq.chatclient.local.CliqDataBase
import com.zoho.cliq.chatclient.local.provider.CursorUtility
import com.zoho.cliq.chatclient.utils.ImageUtils
import java.io.File
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex

// Forwards log events to PNSLogger and manages the local log files.

object PNSEvent {
    /**
     * Held from the start to the end of each upload pass, so its lock state tells whether a pass
     * is running.
     */
    private val uploadJobMutex by lazy {
        Mutex()
    }

    /**
     * Seeds the builder with user, type and purpose, lets the configurator add fields, then builds
     * the entry and passes it to PNSLogger; the other overloads end here.
     */
    @JvmStatic
    fun log(cliqUser: CliqUser?, type: LogType, logPurpose: String, configurator: PNSEventConfigurator) {

        val builder = PNSLogEntry.builder(cliqUser, type, logPurpose)
        configurator.configure(builder)
        PNSLogger.log(builder.build())
    }

    /**
     * Kotlin form: the builder comes both as receiver and as the lambda's argument, so
     * `{ addCustomId(x) }`, `{ it.addCustomId(x) }` and `{ builder -> builder.addCustomId(x) }` all
     * configure the entry.
     */
    fun log(
        cliqUser: CliqUser?,
        type: LogType,
        msg: String,
        customLogBuilder: PNSLogEntry.Builder.(PNSLogEntry.Builder) -> Unit
    ) {
        // Wraps the extension lambda in a configurator that calls it with the same builder as both
        // receiver and argument.
        log(cliqUser, type, msg, PNSEventConfigurator { builder -> builder.customLogBuilder(builder) })
    }

    @JvmStatic
    fun log(cliqUser: CliqUser?, type: LogType, logPurpose: String) {
        // Passes an empty configuration, so nothing beyond user, type and purpose is added.
        log(cliqUser, type, logPurpose, {})
    }

    @JvmStatic
    fun fetchReminderCrashLog(cliqUser: CliqUser) {
        try {
            // Any exception, including from the database lookup, is caught below and only written
            // to logcat.
            val calendarEventsDao = CliqDataBase.getDatabase(CliqSdk.appContext,cliqUser).calendarEventsDao()
            val crashData =  calendarEventsDao.getEventRemindersWithoutTypeOrMinutes()
            if (crashData.isNotEmpty()){
                // Each row becomes "id ~ reminders"; for example, a row with id 42 gives "42 ~ "
                // followed by its reminders value, and the whole list is added as custom ids.
                val crashValue = crashData.map { data -> "${data.id} ~ ${data.reminders}" }
                log(cliqUser, LogType.CONNECT, LogPurposes.buildLogMessage(LogPurposes.REMINDER_ISSUE_DATA)) {
                    it.addCustomId(crashValue)
                }
            }
        } catch (e: Exception){ Log.e("ZohoCliq", android.util.Log.getStackTraceString(e)) }
    }

    @JvmStatic
    fun deleteOldPushLogFile(cliqUser: CliqUser){
        // Does nothing if the cache directory is unset or missing, or the logs folder or file is
        // absent; unlike getLogsDirectory, it never creates the folder.
        val cacheDir = ImageUtils.fileCache.internalCacheDir
        if (cacheDir != null && cacheDir.exists()){
            val direcTry = File(cacheDir,"logs")
            if (direcTry.exists()) {
                val zuid = cliqUser.zuid
                val file = File(direcTry, "$zuid-android.txt")
                if (file.exists()) {
                    file.delete()
                }
            }
        }
    }

    @JvmStatic
    fun deleteOldConnectLogFile(cliqUser: CliqUser){
        val cacheDir = ImageUtils.fileCache.internalCacheDir
        if (cacheDir != null && cacheDir.exists()){
            val direcTry = File(cacheDir,"logs")
            if (direcTry.exists()) {
                val zuid = cliqUser.zuid
                // Same checks as deleteOldPushLogFile, but for "<zuid>-connect-android.txt".
                val file = File(direcTry, "$zuid-connect-android.txt")
                if (file.exists()) {
                    file.delete()
                }
            }
        }
    }

    // this function collects the row count of every table.
    // it runs only when level 5 logs are enabled in the user's sync configuration
    @JvmStatic
    fun fetchDbCountLogs(cliqUser: CliqUser){
        try {
            val clientSyncManager = ClientSyncManager.getInstance(cliqUser)
            if (clientSyncManager.clientSyncConfiguration.isLevel5LogsEnabled() == false){
                return
            }
            // Lists every table in the SQLite schema, then runs one COUNT query per table name.
            val names = "SELECT name FROM sqlite_master WHERE type='table'"
            val maps = StringBuilder()
            val cursor = CursorUtility.executeRawQuery(cliqUser,names)
            while (cursor.moveToNext()){
                val name = cursor.getString(0)
                val countQuery = "SELECT COUNT(*) from $name"
                val cursors = CursorUtility.executeRawQuery(cliqUser,countQuery)
                while (cursors.moveToNext()){
                    val count = cursors.getString(0)
                    // Only the first count gets the prefix; for example, tables a (3 rows) and b
                    // (0 rows) give "db count--->name:a count:3 name:b count:0".
                    if (maps.isEmpty()) {
                        maps.append("db count--->name:").append(name).append(" count:").append(count.toString())
                    } else {
                        maps.append(" name:").append(name).append(" count:").append(count.toString())
                    }
                }
                cursors.close()
            }
            cursor.close()
        } catch (e: Exception){ Log.e("ZohoCliq", android.util.Log.getStackTraceString(e)) }
    }

    fun isUploadInProgress(): Boolean {
        return uploadJobMutex.isLocked
    }

    @JvmStatic
    fun uploadPushLogs(cliqUser: CliqUser){
        CliqSdk.globalScope.launch(Dispatchers.IO) {
            // Suspends rather than blocks when another pass holds the lock, so calls queue and run
            // one after another.
            uploadJobMutex.lock()
            val pushLogFileName = "${cliqUser.zuid}-push-log-android.txt"
            val connectLogFileName = "${cliqUser.zuid}-connect-log-android.txt"
            val chatMessageLogName = "${cliqUser.zuid}-chat-message-log.txt"

            val pushLogFile = getLogFile(pushLogFileName)
            val connectLogFile = getLogFile(connectLogFileName)
            val logMessageFile = getLogFile(chatMessageLogName)

            val uploadJobs = mutableListOf<Deferred<Unit>>()
            
            pushLogFile?.let { file ->
                if (file.exists()) {
                    // Started as a child of this coroutine, so the three uploads run in parallel.
                    uploadJobs.add(async {
                        val apiResult = CommonLocalDataSource.uploadLog(cliqUser, file, pushLogFileName)
                        // A file is deleted only after its upload succeeds, so a failed file stays
                        // for the next pass.
                        if (apiResult.isSuccessFul) {
                            file.delete()
                        }
                    })
                }
            }
            
            connectLogFile?.let { file ->
                if (file.exists()) {
                    uploadJobs.add(async {
                        val apiResult = CommonLocalDataSource.uploadLog(cliqUser, file, connectLogFileName)
                        if (apiResult.isSuccessFul) {
                            file.delete()
                        }
                    })
                }
            }
            
            logMessageFile?.let { file ->
                if (file.exists()) {
                    uploadJobs.add(async {
                        val apiResult = CommonLocalDataSource.uploadLog(cliqUser, file, chatMessageLogName)
                        if (apiResult.isSuccessFul) {
                            file.delete()
                        }
                    })
                }
            }

            // Waits for every started upload before releasing the mutex; with no files, the list
            // is empty and this returns at once.
            uploadJobs.awaitAll()
            uploadJobMutex.unlock()
        }
    }

    /**
     * Returns the file in the logs folder only if it exists, otherwise null.
     */
    private fun getLogFile(name: String): File? {
        val logsDirectory = getLogsDirectory()
        val file = File(logsDirectory, name)
        if (file.exists()){
            return file
        }
        return null
    }

    private fun getLogsDirectory(): File {
        val cacheDir = ImageUtils.fileCache.internalCacheDir
        val parentDirectory = File(cacheDir, "logs")
        // Creates the folder when it is missing, so each lookup leaves the logs folder in place.
        if (!parentDirectory.exists()) {
            parentDirectory.mkdirs()
        }
        return parentDirectory
    }
}
