/*
 * Keeps one applet's stored details, its widget tab details and applet records in the per-user
 * local database, and fetches the applet's widget layout from the server. The three DAOs are taken
 * from the database once, at construction, so every later call works on that user's data. Inserts
 * are handed to the disk executor and return before they finish. Reads and the cache-id update
 * call their DAO directly, with no executor. Both fetch methods run on the IO dispatcher and
 * reduce every outcome, including thrown errors, to a map or null.
 */
package com.zoho.cliq.chatclient.repository

import android.util.Log

import com.zoho.cliq.chatclient.CliqSdk
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.ktx.getOauthToken
import com.zoho.cliq.chatclient.local.AppExecutors
import com.zoho.cliq.chatclient.local.CliqDataBase
import com.zoho.cliq.chatclient.local.daos.WidgetTabDetailsDao
import com.zoho.cliq.chatclient.local.daos.ZohoAppletDetailsDao
import com.zoho.cliq.chatclient.local.daos.ZohoAppletsDao
import com.zoho.cliq.chatclient.local.entities.WidgetTabDetails
import com.zoho.cliq.chatclient.local.entities.ZohoAppletDetails
import com.zoho.cliq.chatclient.local.entities.ZohoApplets
import com.zoho.cliq.chatclient.remote.constants.URLConstants
import com.zoho.cliq.chatclient.remote.utils.APIResult
import com.zoho.cliq.chatclient.remote.utils.RetrofitBuilder
import com.zoho.cliq.chatclient.utils.ZCUtil

import kotlin.io.readText

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import retrofit2.Response

/**
 * The appletId property is used only by getZohoAppletDetails; the other methods that need an
 * applet id take it as a parameter, which shadows this property.
 */
class ZohoAppletDetailsRepository(
    currentUser: CliqUser?,
    val appletId: String
) {

    private val zohoAppletDetailsDao: ZohoAppletDetailsDao
    private val widgetTabDetailsDao: WidgetTabDetailsDao
    private val zohoAppletsDao: ZohoAppletsDao

    /**
     * The database is picked for currentUser, which is passed through even when null.
     */
    init {
        val cliqDb = CliqDataBase.getDatabase(CliqSdk.getAppContext(), currentUser)
        zohoAppletDetailsDao = cliqDb.zohoAppletDetailsDao()
        widgetTabDetailsDao = cliqDb.widgetTabDetailsDao()
        zohoAppletsDao = cliqDb.zohoAppletsDao()
    }

    fun insertOrUpdateZohoApplets(zohoAppletDetails: ZohoAppletDetails) {
        // If getInstance() or diskIO() yields null, the safe calls skip the write without any
        // error.
        AppExecutors.getInstance()?.diskIO()?.execute {
            zohoAppletDetailsDao.insertZohoAppletDetails(zohoAppletDetails)
        }
    }

    fun insertWidgetTabDetails(widgetTabDetails: WidgetTabDetails){
        AppExecutors.getInstance()?.diskIO()?.execute {
            widgetTabDetailsDao.insertWidgetTabDetails(widgetTabDetails)
        }
    }

    /**
     * Keyed by the constructor's appletId, unlike the lookups below.
     */
    fun getZohoAppletDetails(): ZohoAppletDetails? {
        return zohoAppletDetailsDao.getZohoAppletDetailsById(appletId)
    }

    fun getZohoAppletDataByAppletId(appletId: String): ZohoApplets? {
        return zohoAppletsDao.getZohoAppletByAppletId(appletId)
    }

    fun getWidgetTabDetails(tabId: String, appletId: String): WidgetTabDetails? {
        return widgetTabDetailsDao.getWidgetTabDetailsById(tabId ,appletId)
    }

    suspend fun fetchWidgetLayout(cliqUser: CliqUser?, appletId: String?): Map<*, *>? {
        // Declared outside the try so the catch can report an HTTP code when a response arrived
        // before the failure; if the call itself threw, it stays null and the code becomes -1.
        var response : Response<*>? = null
        val result = try {
            withContext(Dispatchers.IO) {
                val widgetLayoutService = RetrofitBuilder.widgetService
                // appletId fills the %1$s slot of the path.
                val url: String = URLConstants.getResolvedUrl(cliqUser, "api/v2/applets/%1\$s/layout", appletId)
                val token: String? = cliqUser?.getOauthToken()
                // A missing user or token yields an empty string before the header is built.
                val header = ZCUtil.getOAuthTokenForHeader(token = token ?: "")
                response = widgetLayoutService.getWidgetLayout(url, header)
                if (response?.isSuccessful == true) {
                    APIResult.success(response!!.code(), response?.body(), response?.headers())
                } else {
                    // On failure, the error body text is parsed by Gson into a generic object and
                    // passed into the error result.
                    APIResult.error(
                        response!!.code(),
                        RetrofitBuilder.gson.fromJson(response?.errorBody()?.charStream()?.readText(), java.lang.Object::class.java),
                        null,
                        response?.headers()
                    )
                }

            }

        } catch (ex: Throwable) {
            Log.e("ZohoCliq", Log.getStackTraceString(ex))
            APIResult.error(response?.code() ?: -1, null, null, null, ex)
        }.data as? Map<*, *>
        return result
    }

    /**
     * Same flow as fetchWidgetLayout, but it sends a body holding cache_id and search, and both
     * are put in even when null.
     */
    suspend fun fetchWidgetLayoutBySearchKey(cliqUser: CliqUser?, appletId: String?, cacheId: String?, searchKey : String?): Map<*, *>? {
        var response : Response<*>? = null
        val result = try {
            withContext(Dispatchers.IO) {
                val bodyProps = mutableMapOf<String,Any?>()
                bodyProps["cache_id"] = cacheId
                bodyProps["search"] = searchKey

                val widgetLayoutService = RetrofitBuilder.widgetService
                val url: String = URLConstants.getResolvedUrl(cliqUser, "api/v2/applets/%1\$s/layout", appletId)
                val token: String? = cliqUser?.getOauthToken()
                val header = ZCUtil.getOAuthTokenForHeader(token = token ?: "")
                response = widgetLayoutService.getWidgetLayoutBySearchKey(url, bodyProps, header)
                if (response?.isSuccessful == true) {
                     APIResult.success(response!!.code(), response?.body(), response?.headers())
                } else {
                     APIResult.error(
                         response!!.code(),
                         RetrofitBuilder.gson.fromJson(response?.errorBody()?.charStream()?.readText(), java.lang.Object::class.java),
                         null,
                         response?.headers()
                     )
                }

            }

        } catch (ex: Throwable) {
            Log.e("ZohoCliq", Log.getStackTraceString(ex))
            APIResult.error(response?.code() ?: -1, null, null, null, ex)
        }.data as? Map<*, *>
        return result
    }

    /**
     * Suspends without switching dispatcher, so the caller's context decides the thread. It is
     * keyed by the appletId parameter, not the property.
     */
    suspend fun updateCacheId(appletId: String, cacheId: String?) {

        zohoAppletDetailsDao.updateCacheId(appletId, cacheId)
    }
}
