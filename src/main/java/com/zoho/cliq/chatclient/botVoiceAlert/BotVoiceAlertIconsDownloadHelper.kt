/*
 * Keeps a per-user folder of bot alert icons in step with the icon version from the client sync
 * configuration. initiateIconsDownload compares that version with the one saved in the user's
 * shared preferences. When they differ, it saves the new version first and then has
 * downloadBotAlertIcon write the zip and extractZipFile unpack it. The catch blocks and a
 * non-successful response write the previous version back, so the next call sees a mismatch again
 * and retries. Each stage logs a PNSEvent only when the level-4 flag is set.
 */
package com.zoho.cliq.chatclient.botVoiceAlert

import android.util.Log
import com.zoho.cliq.chatclient.CliqSdk
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.clientmanager.ClientSyncManager
import com.zoho.cliq.chatclient.utils.CommonUtil
import com.zoho.cliq.chatclient.utils.ImageUtils
import com.zoho.cliq.chatclient.utils.log.LogPurposes
import com.zoho.cliq.chatclient.utils.log.LogType
import com.zoho.cliq.chatclient.utils.log.PNSEvent
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.InputStream
import java.util.zip.ZipEntry
import java.util.zip.ZipInputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

object BotVoiceAlertIconsDownloadHelper {
    private const val CLIQ_CUSTOM_ICONS_VERSION = "cliq_icons_version"

    fun initiateIconsDownload(cliqUser: CliqUser, isLogLevel4Enabled : Boolean){
        // Runs on the IO dispatcher of the SDK scope, so the call returns at once and keeps
        // network and file work off the caller's thread.
        CliqSdk.coroutineScope.launch(Dispatchers.IO) {
            val remoteIconsVersion = ClientSyncManager.getInstance(cliqUser).clientSyncConfiguration.serviceConfigs.cliqCustomIconsVersion
            val localIconsVersion = getLocalIconsVersion(cliqUser)

            if (isLogLevel4Enabled) {
                PNSEvent.log(cliqUser, LogType.CONNECT, LogPurposes.buildLogMessage(
                    LogPurposes.BOT_VOICE_ALERT_ICONS, LogPurposes.PART_6))
            }

            // A null local version, as on a first run, never equals the remote one, so the icons
            // are downloaded. Saving the new version before downloading means a call made during
            // this download finds the versions equal and starts no second one.
            if (remoteIconsVersion != localIconsVersion){
                updateIconsVersion(cliqUser, remoteIconsVersion)
                downloadBotAlertIcon(cliqUser, remoteIconsVersion, localIconsVersion, isLogLevel4Enabled)
            }
        }
    }

    internal suspend fun downloadBotAlertIcon(cliqUser: CliqUser,remoteIconsVersion: String, localIconsVersion: String?, isLogLevel4Enabled: Boolean){
        try {
            val repository = BotVoiceAlertRepository()

            if (isLogLevel4Enabled) {
                PNSEvent.log(cliqUser, LogType.CONNECT, LogPurposes.buildLogMessage(
                    LogPurposes.BOT_VOICE_ALERT_ICONS, LogPurposes.PART_1))
            }
            val responseBody = repository.downloadBotVoiceAlertIcons(remoteIconsVersion)

            // A non-successful HTTP status leaves the files alone and restores the old version;
            // only a successful body is written to disk.
            if (responseBody.isSuccessful) {
                responseBody.body()?.let {responseBody ->
                    val path = ImageUtils.fileCache.getFilesDir(cliqUser).toString()+"/bot_Alert_Icons/"
                    val file = File(path)
                    if (file.exists()) {
                        if (file.delete()) {
                            file.mkdirs()
                        }
                    } else {
                        file.mkdirs()
                    }

                    val zipFileName = "cliq-custom-icons-$remoteIconsVersion.zip"
                    val nFile = File(file, zipFileName)
                    nFile.createNewFile()

                    var inputStream: InputStream? = null
                    try {
                        inputStream = responseBody.byteStream()
                        FileOutputStream(path + "/" + zipFileName).use { output ->
                            val buffer = ByteArray(4096)
                            var read: Int
                            // Copies the streamed body in 4096-byte chunks until read returns -1,
                            // so the whole archive is never held in memory.
                            while (inputStream.read(buffer).also { read = it } != -1) {
                                output.write(buffer, 0, read)
                            }
                            output.flush()
                        }

                        if (isLogLevel4Enabled) {
                            PNSEvent.log(cliqUser, LogType.CONNECT, LogPurposes.buildLogMessage(
                                LogPurposes.BOT_VOICE_ALERT_ICONS, LogPurposes.PART_2))
                        }
                    } catch (e: Exception) {
                        // On a copy failure the partial zip is removed and the previous version
                        // restored, so a later call retries.
                        inputStream?.close()
                        nFile.delete()
                        updateIconsVersion(cliqUser, localIconsVersion)

                        if (isLogLevel4Enabled) {
                            PNSEvent.log(cliqUser, LogType.CONNECT, LogPurposes.buildLogMessage(
                                LogPurposes.BOT_VOICE_ALERT_ICONS, LogPurposes.PART_3))
                        }

                        Log.e("ChatClient", Log.getStackTraceString(e))
                    } finally {
                        inputStream?.close()
                        // Extraction runs from finally, so it is also tried after a failed copy.
                        // In that case the zip is already deleted, opening it throws, and
                        // extractZipFile's catch restores the previous version.
                        extractZipFile(zipFileName, path, cliqUser, localIconsVersion, isLogLevel4Enabled)
                    }
                }
            }else updateIconsVersion(cliqUser, localIconsVersion)

        }catch (e: Exception){
            // Catches failures of the request itself, such as network errors, and restores the
            // previous version so the mismatch remains.
            updateIconsVersion(cliqUser, localIconsVersion)
            if (isLogLevel4Enabled) {
                PNSEvent.log(cliqUser, LogType.CONNECT, LogPurposes.buildLogMessage(
                    LogPurposes.BOT_VOICE_ALERT_ICONS, LogPurposes.PART_4))
            }

            Log.e("ChatClient", Log.getStackTraceString(e))
        }
    }

    /**
     * Unpacks the zip's top-level file entries into path, overwriting files with the same name,
     * and then deletes the zip.
     */
    private fun extractZipFile(zipFileName: String?, path: String, cliqUser: CliqUser, localIconsVersion: String?, isLogLevel4Enabled: Boolean) {
        if (isLogLevel4Enabled) {
            PNSEvent.log(cliqUser, LogType.CONNECT, LogPurposes.buildLogMessage(
                LogPurposes.BOT_VOICE_ALERT_ICONS, LogPurposes.PART_5))
        }

        try {
            val zipFile = File(path, zipFileName)
            val fis = FileInputStream(zipFile)
            ZipInputStream(fis).use { zipIs ->
                var zEntry: ZipEntry?
                while (zipIs.nextEntry.also { zEntry = it } != null) {
                    // Entries inside sub-folders are skipped
                    if (zEntry?.name?.contains("/") == true) continue
                    if (zEntry!!.isDirectory) {
                        dirCheck(path, zEntry!!.name)
                    } else {
                        FileOutputStream(path + "/" + zEntry!!.name).use { fout ->
                            var c = zipIs.read()
                            while (c != -1) {
                                fout.write(c)
                                c = zipIs.read()
                            }
                            zipIs.closeEntry()
                        }
                    }
                }
            }
            // The zip is removed only after every entry has been extracted without an exception.
            deleteZipFile(zipFile)
        } catch (e: java.lang.Exception) {
            File(path).delete()
            updateIconsVersion(cliqUser, localIconsVersion)

            if (isLogLevel4Enabled) {
                PNSEvent.log(cliqUser, LogType.CONNECT, LogPurposes.buildLogMessage(
                    LogPurposes.BOT_VOICE_ALERT_ICONS, LogPurposes.PART_6))
            }

            Log.e("ChatClient", Log.getStackTraceString(e))
        }
    }

    private fun deleteZipFile(zipFile: File){
        if (zipFile.exists()) {
            zipFile.delete()
        }
    }

    private fun dirCheck(path: String, name: String?) {
        val vFile = File(path + name)
        if (!vFile.isDirectory) vFile.mkdirs()
    }

    /**
     * Returns null when no version has ever been saved for this user, and initiateIconsDownload
     * treats that as out of date.
     */
    internal fun getLocalIconsVersion(cliqUser: CliqUser): String? {
        return CommonUtil.getMySharedPreference(cliqUser.zuid).getString(CLIQ_CUSTOM_ICONS_VERSION, null)
    }

    /**
     * Stored in the zuid's own preferences. apply updates the in-memory value at once and writes
     * to disk in the background, so getLocalIconsVersion sees the new value immediately.
     */
    internal fun updateIconsVersion(cliqUser: CliqUser, remoteIconsVersion: String?){
        CommonUtil.getMySharedPreference(cliqUser.zuid).edit().putString(CLIQ_CUSTOM_ICONS_VERSION, remoteIconsVersion).apply()
    }
}
