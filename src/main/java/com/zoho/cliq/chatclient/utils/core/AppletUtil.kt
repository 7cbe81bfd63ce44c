/*
 * Keeps the local applet table in step with server data and reads single applet fields back.
 * insertApplets maps each server Hashtable to a ZohoApplets row and queues one insert per applet
 * on the disk executor. It stores the sync token in shared preferences only after every queued
 * insert has finished without error. deleteApplets removes rows by id. The getters look an applet
 * up by id synchronously and return null, or a pair of nulls, when it is missing or the lookup
 * throws.
 */
package com.zoho.cliq.chatclient.utils.core

import android.util.Log
import com.zoho.cliq.chatclient.CliqSdk
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.local.AppExecutors
import com.zoho.cliq.chatclient.local.CliqDataBase
import com.zoho.cliq.chatclient.local.entities.ZohoApplets
import com.zoho.cliq.chatclient.utils.CommonUtil
import com.zoho.cliq.chatclient.utils.ZCUtil
import com.zoho.wms.common.HttpDataWraper
import java.util.Hashtable
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger

object AppletUtil {

    /**
     * Each Hashtable describes one applet, and an absent key leaves that field null. Scalars go
     * through ZCUtil, while nested values such as creator, handlers, tabs, extension and teams are
     * stored as HttpDataWraper strings.
     */
    fun insertApplets(
        cliqUser: CliqUser,
        applets: ArrayList<Hashtable<String, *>>?,
        syncToken: String?
    ) {
        try {
            val applets_dao =
                CliqDataBase.getDatabase(CliqSdk.getAppContext(), cliqUser).zohoAppletsDao()
            if (applets != null) {
                // Counts queued tasks still to finish; each decrements it in its finally, so
                // whichever task completes last decides on the token. E.g. three applets: 3, 2, 1,
                // 0, and only the task reaching 0 checks failed.
                val pending = AtomicInteger(applets.size)
                // Set by any task that throws; this keeps the token from being saved, even when
                // the failing task is itself the last.
                val failed = AtomicBoolean(false)
                for (applet in applets) {
                    val permission = if (applet.containsKey("permission")) ZCUtil.getInteger(
                        applet["permission"]
                    )
                    else null
                    val name = if (applet.containsKey("name")) ZCUtil.getString(
                        applet["name"]
                    ) else null
                    val creator = if (applet.containsKey("creator")) applet["creator"] else null
                    val handlers = if (applet.containsKey("handlers")) applet["handlers"] else null
                    val tabs = if (applet.containsKey("tabs")) applet["tabs"] else null
                    val description = if (applet.containsKey("description")) ZCUtil.getString(
                        applet["description"]
                    ) else null
                    val execution_type = if (applet.containsKey("execution_type")) ZCUtil.getString(
                        applet["execution_type"]
                    ) else null
                    // version is read with 1 passed as ZCUtil.getInteger's second argument, unlike
                    // permission; an absent key still gives null.
                    val version = if (applet.containsKey("version")) ZCUtil.getInteger(
                        applet["version"],1
                    ) else null
                    val execution_url = if (applet.containsKey("execution_url")) ZCUtil.getString(
                        applet["execution_url"]
                    ) else null
                    val applet_id = if (applet.containsKey("id")) ZCUtil.getString(
                        applet["id"]
                    ) else null
                    val level = if (applet.containsKey("level")) ZCUtil.getString(
                        applet["level"]
                    ) else null
                    val store_app_id = if (applet.containsKey("store_app_id")) ZCUtil.getString(
                        applet["store_app_id"]
                    ) else null
                    val extension = if (applet.containsKey("extension")) applet["extension"] else null
                    val photo_id = if (applet.containsKey("photo_id")) ZCUtil.getString(
                        applet["photo_id"]
                    ) else null
                    val teams = if (applet.containsKey("teams")) applet["teams"] else null
                    val instance = AppExecutors.getInstance()!!
                    val applet_creator = creator
                    val applet_handlers = handlers
                    val applet_tabs = tabs
                    // Inserts run asynchronously on the disk executor; the token is saved only
                    // after the last insert, and only if none failed. Exceptions inside the task are
                    // not caught by this try.
                    instance.diskIO().execute {
                        try {
                        // Blank or missing ids skip the insert but still count down pending, so
                        // they don't hold back the token save.
                        if (applet_id != null && applet_id.trim { it <= ' ' }
                                .isNotEmpty()
                        ) {
                            applets_dao.insertZohoApplets(
                                ZohoApplets(
                                    applet_id,
                                    name,
                                    description,
                                    HttpDataWraper.getString(applet_creator),
                                    photo_id,
                                    permission,
                                    execution_type,
                                    level,
                                    store_app_id,
                                    HttpDataWraper.getString(extension),
                                    HttpDataWraper.getString(teams),
                                    execution_url,
                                    version,
                                    HttpDataWraper.getString(applet_handlers),
                                    HttpDataWraper.getString(applet_tabs)
                                )
                            )
                        }
                        } catch (e: Exception) {
                            failed.set(true)
                            // Rethrown after marking the failure, so the error leaves the task for
                            // the executor; the finally block still runs first.
                            throw e
                        } finally {
                            if (pending.decrementAndGet() == 0 && !failed.get()) {
                                saveSyncToken(cliqUser, syncToken)
                            }
                        }
                    }
                }
            }
            // With nothing to insert the token is saved here. The token is stored per zuid
            // and only when non-blank; apply() writes it asynchronously.
            if (applets.isNullOrEmpty()) {
                saveSyncToken(cliqUser, syncToken)
            }
        } catch (e: Exception) {
            // Setup errors, such as failing to open the database, end here and are only logged;
            // tasks already queued keep running.
            Log.e("ZohoCliq", android.util.Log.getStackTraceString(e))
        }
    }

    private fun saveSyncToken(cliqUser: CliqUser, syncToken: String?) {
        // The trim drops spaces and control characters, so a token made only of them is ignored
        // and the stored one stays.
        if (syncToken != null && syncToken.trim { it <= ' ' }.isNotEmpty()) {
            CommonUtil.getMySharedPreference(cliqUser.zuid).edit().putString(
                "applets_sync_token",
                syncToken
            ).apply()
        }
    }

    /**
     * Runs on the caller's thread, one delete per id; a null list does nothing, and an exception
     * stops the remaining deletions and is only logged.
     */
    fun deleteApplets(cliqUser: CliqUser?, deletedApplets: ArrayList<String>?) {
        try {
            if (deletedApplets != null) {
                val applets_dao =
                    CliqDataBase.getDatabase(CliqSdk.getAppContext(), cliqUser).zohoAppletsDao()
                for (id in deletedApplets) {
                    applets_dao.deleteZohoAppletsByAppletId(id)
                }
            }
        } catch (e: java.lang.Exception) {
            Log.e("ZohoCliq", android.util.Log.getStackTraceString(e))
        }
    }

    @JvmStatic
    fun getAppletPhotoId(currentUser: CliqUser?, appletId: String?): String? {
        try {
            val zohoApplet = CliqDataBase.getDatabase(CliqSdk.getAppContext(), currentUser).zohoAppletsDao()
                .getZohoAppletsById(appletId)
            if (zohoApplet != null) {
                return zohoApplet.photoId
            }
        } catch (ex: Exception) {
            Log.e("ZohoCliq", android.util.Log.getStackTraceString(ex))
        }
        return null
    }

    /**
     * Reads both values from a single lookup; a missing row and a failed query both give
     * Pair(null, null), the same result as a row whose two fields are null.
     */
    @JvmStatic
    fun getAppletPhotoIdAndStoreAppId(currentUser: CliqUser?, appletId: String?): Pair<String?,String?> {
        try {
            val zohoApplet = CliqDataBase.getDatabase(CliqSdk.getAppContext(), currentUser).zohoAppletsDao()
                .getZohoAppletsById(appletId)
            if (zohoApplet != null) {
                return Pair(zohoApplet.photoId, zohoApplet.store_app_id)
            }
        } catch (ex: Exception) {
            Log.e("ZohoCliq", android.util.Log.getStackTraceString(ex))
        }
        return Pair(null, null)
    }

    /**
     * Returns the stored applet name, or null when the row is absent or the query fails.
     */
    @JvmStatic
    fun getWidgetName(currentUser: CliqUser?, appletId: String?): String? {
        try {
            val zohoApplet = CliqDataBase.getDatabase(CliqSdk.getAppContext(), currentUser).zohoAppletsDao()
                .getZohoAppletsById(appletId)
            if (zohoApplet != null) {
                return zohoApplet.name
            }
        } catch (ex: Exception) {
            Log.e("ZohoCliq", android.util.Log.getStackTraceString(ex))
        }
        return null
    }
}
