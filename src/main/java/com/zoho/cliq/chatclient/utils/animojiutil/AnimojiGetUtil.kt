/*
 * Syncs the animoji catalogue with the server and fills the on-disk image cache. run calls
 * fetchAnimoji only when a user is set. fetchAnimoji sends the locally stored version and hands a
 * successful reply to handleResponse. When the server reports a different version, handleResponse
 * rebuilds the match pattern, evicts outdated cached images and rewrites the "animoji" shared
 * preferences. Whether or not the version changed, it then reads the stored quick-access table
 * back. For each image file not yet on disk, it submits an AnimojiDownloadUtil to pool, and those
 * threads write the files it later checks for.
 */
package com.zoho.cliq.chatclient.utils.animojiutil

import android.content.Context
import android.util.Log
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.api.users.CliqGuestUserData
import com.zoho.cliq.chatclient.remote.CliqHttpClient
import com.zoho.cliq.chatclient.remote.constants.URLConstants
import com.zoho.cliq.chatclient.remote.domain.CliqHttResult
import com.zoho.cliq.chatclient.remote.utils.BlockingLifoQueue
import com.zoho.cliq.chatclient.utils.CommonUtil
import com.zoho.cliq.chatclient.utils.ImageUtils
import com.zoho.cliq.chatclient.utils.ZCUtil
import com.zoho.cliq.chatclient.utils.parser.SmileyParser
import com.zoho.wms.common.HttpDataWraper
import java.io.IOException
import java.util.Hashtable
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

class AnimojiGetUtil(private val cliqUser: CliqUser?) : Thread() {
    /**
     * Runs the AnimojiDownloadUtil threads: 5 core threads, up to 10, with idle extra threads kept
     * for 10 seconds.
     */
    var pool: ThreadPoolExecutor = ThreadPoolExecutor(
        5, 10, 10,
        TimeUnit.SECONDS, BlockingLifoQueue()
    )


    override fun run() {
        if (cliqUser != null) {
            fetchAnimoji()

        }
    }

    fun fetchAnimoji() {
        try {
            // The stored version is sent as the "version" query parameter and later compared with
            // the version in the reply.
            val animojiVersion = AnimojiHandler.getInstance()!!.animojiVersion

            val resolvedURL = URLConstants.getResolvedUrl(
                cliqUser,
                if (CliqGuestUserData.isGuestChat) "guestapi/v1/smileys"
                else "api/v1/smileys"
            )

            val queryParams = mapOf("version" to animojiVersion)

            val requestResult = CliqHttpClient.makeGetRequest(
                cliqUser!!, resolvedURL,
                params = queryParams, connectTimeout = 30000, readTimeout = 30000
            )

            // Results other than Success are dropped without logging, and any exception, including
            // from handleResponse, is logged and swallowed.
            if (requestResult is CliqHttResult.Success) {
                val cliqResponse = requestResult.response!!
                handleResponse(cliqResponse, animojiVersion)
                return

            }
        } catch (e: Exception) {
            Log.e("ZohoCliq", Log.getStackTraceString(e))
        }
    }
    fun handleResponse(responseBody : String, version : String) {
        // A blank body skips the catalogue update but still falls through to the pattern rebuild
        // and the download pass below.
        if (responseBody.trim { it <= ' ' }.length > 0) {
            val responseObject = HttpDataWraper.getObject(responseBody)
            val responseHashTable = responseObject as Hashtable<*, *>
            val data = responseHashTable["data"] as Hashtable<*, *>
            val currentVersion = data["version"] as String?
            if (currentVersion != null && currentVersion != version) {
                // The new version is saved first, before the smiley tables are parsed and stored.
                AnimojiHandler.getInstance()?.putAnimojiVersion(currentVersion)
                val smileys = data["smileys"] as Hashtable<*, *>
                val url = data["relativeurl"] as String?
                val baseURL = data["baseurl"] as String?
                val newPatternTable = StringBuilder()
                val newSmileysTable = Hashtable<String?, Hashtable<*, *>>()
                for (category in smileys.entries) {
                    // Each category maps to a list of smiley tables, and every smiley needs a
                    // "key" and may carry a "filename".
                    val newSmileysList = category.value as ArrayList<Hashtable<*, *>>
                    for (smiley in newSmileysList) {
                        val key = smiley["key"] as String?
                        newPatternTable.append(":").append(key).append("!:,")
                        // The table is keyed by smiley key, so a later smiley with the same key
                        // replaces an earlier one.
                        newSmileysTable[key] = smiley
                    }
                }
                val newPattern = newPatternTable.substring(0, newPatternTable.lastIndexOf(","))
                try {
                    val animojiPreference = CommonUtil.getMySharedPreference("animoji")
                    val existingQuickAccessString =
                        animojiPreference.getString("animoji_quick_access", null)
                    if (existingQuickAccessString != null) {
                        val existingQuickAccess =
                            HttpDataWraper.getObject(existingQuickAccessString) as Hashtable<*, *>
                        // Drop cached images of smileys that were removed or whose file changed
                        for ((key, value) in existingQuickAccess) {
                            key as String
                            value as Hashtable<*, *>
                            val prevFileName = value["filename"] as String?
                            if (newSmileysTable.containsKey(key)) {
                                val newSmiley = newSmileysTable[key]!!
                                val newFileName = newSmiley["filename"] as String?
                                if (newFileName != null && newFileName != prevFileName) {
                                    // The file name changed, so the 48 and 72 images and the
                                    // key-named webp are deleted and will be downloaded again
                                    // below.
                                    ImageUtils.fileCache.deleteFiles(null, "smileys/48/$prevFileName")
                                    ImageUtils.fileCache.deleteFiles(null, "smileys/72/$prevFileName")
                                    ImageUtils.fileCache.deleteFiles(null, "smileys/72/$key.webp")
                                }
                            } else {
                                // The smiley no longer exists, so all three of its cached images
                                // are removed.
                                ImageUtils.fileCache.deleteFiles(null, "smileys/48/$prevFileName")
                                ImageUtils.fileCache.deleteFiles(null, "smileys/72/$prevFileName")
                                ImageUtils.fileCache.deleteFiles(null, "smileys/72/$key.webp")
                            }
                        }
                    }
                } catch (e: Exception) {
                    Log.e("ZohoCliq", Log.getStackTraceString(e))
                }
                val animojiEditor = CommonUtil.getMySharedPreference("animoji")
                    .edit()
                animojiEditor.putString("animoji_smileys", smileys.toString())
                animojiEditor.putString("animoji_pattern", newPattern)
                animojiEditor.putString(
                    "animoji_quick_access",
                    newSmileysTable.toString()
                )
                animojiEditor.putInt("animoji_total", newSmileysTable.size)
                val url1 = "$baseURL$url"
                animojiEditor.putString("animoji_url", url1)
                animojiEditor.commit()
                AnimojiHandler.getInstance()?.setAnimojiMap()
            }
        }
        // Runs on every call, even when nothing was updated.
        SmileyParser.getInstance().updateBuildPattern()
        val animojiPreference = CommonUtil.getMySharedPreference("animoji")
        val quickAccessObj = HttpDataWraper.getObject(
            animojiPreference.getString("animoji_quick_access", null)
        ) as Hashtable<*, *>?
        if (quickAccessObj != null) {
            val animojiUrl = animojiPreference.getString("animoji_url", null)
            for (entry in quickAccessObj.entries) {
                val smiley = entry.value as Hashtable<*, *>
                val tempStr = ZCUtil.getString(smiley["key"], null)
                val filename = smiley["filename"] as String?
                val filename72 = if (!tempStr.isNullOrEmpty()) "$tempStr.webp" else null
                val strFileName48 = "smileys/48/$filename"
                val strFileName72 = "smileys/72/$filename"
                val strFileName72agg = if (!tempStr.isNullOrEmpty()) "smileys/72/$filename72" else null
                // Each missing file becomes its own download task, so one smiley can queue up to
                // three downloads.
                if (!ImageUtils.fileCache.isFileExists(null, strFileName48)) {
                    val reqUri = AnimojiDownloadUtil(
                        cliqUser!!,
                        "48",
                        filename!!,
                        animojiUrl!!
                    )
                    pool.submit(reqUri)
                }
                if (!ImageUtils.fileCache.isFileExists(null, strFileName72)) {
                    val reqUri = AnimojiDownloadUtil(
                        cliqUser!!,
                        "72",
                        filename!!,
                        animojiUrl!!
                    )
                    pool.submit(reqUri)
                }
                if (!tempStr.isNullOrEmpty()) {
                    if (!strFileName72agg.isNullOrEmpty() && !ImageUtils.fileCache.isFileExists(null, strFileName72agg)) {
                        val reqUri = AnimojiDownloadUtil(
                            cliqUser!!,
                            "72",
                            filename72!!,
                            animojiUrl!!
                        )
                        pool.submit(reqUri)
                    }
                }
            }
        }
    }

    @Throws(IOException::class)
    fun readJsonFromAssets(context: Context, fileName: String): String {
        val inputStream = context.assets.open(fileName)
        return inputStream.bufferedReader().use { it.readText() }
    }
}
