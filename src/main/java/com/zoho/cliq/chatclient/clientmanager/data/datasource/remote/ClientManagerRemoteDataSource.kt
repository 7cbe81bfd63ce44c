/*
 * Calls the client sync and external-policy endpoints for one user through the injected service,
 * and turns each HTTP response into an APIResult. Each URL is the user's network base URL plus a
 * fixed path and a query string, and each call passes the user's zuid. A success result carries
 * the code, body and headers, and an error result carries the code and the decoded error body.
 * Four methods run on Dispatchers.IO and catch any Throwable, logging it and returning an error
 * with the last seen code or -1. stateSupportedCheckSum instead runs on the caller's dispatcher,
 * lets exceptions reach the caller, and reports 304 as an error carrying false.
 */
package com.zoho.cliq.chatclient.clientmanager.data.datasource.remote

import android.util.Log
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.clientmanager.data.datasource.remote.services.ClientManagerService
import com.zoho.cliq.chatclient.remote.NetworkingUtil
import com.zoho.cliq.chatclient.remote.constants.URLConstants
import com.zoho.cliq.chatclient.remote.utils.APIResult
import com.zoho.cliq.chatclient.remote.utils.RetrofitBuilder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.io.readText
import okhttp3.ResponseBody
import retrofit2.Response

/**
 * Despite its name, the constructor property is the service, and every method sends its request
 * through it.
 */
class ClientManagerRemoteDataSource(val clientManagerRemoteDataSource: ClientManagerService){

    /**
     * The default of 0 asks for a full sync, and only a positive time adds lastsynctime. For
     * example, 0 or -5 yields only client_type=android, while 1700 also adds lastsynctime=1700.
     */
    suspend fun getClientSync(cliqUser: CliqUser, lastModifiedTime : Long = 0) : APIResult<String, String> {
        // This stays null if the service call throws before returning, so the catch block then
        // reports -1 as the code.
        var failedResponse : Response<*>? = null
        try {
            return withContext(Dispatchers.IO) {
                val response = clientManagerRemoteDataSource.getClientSync(
                    URLConstants.getAppNetworkUrl(cliqUser) + "/api/v2/clientsync" + NetworkingUtil.getQueryString(
                        hashMapOf<String, String>().apply {
                            put("client_type", "android")
                            if (lastModifiedTime>0){
                                put("lastsynctime", lastModifiedTime.toString())
                            }
                        }
                    ),
                    cliqUser.zuid
                )
                // The response is recorded before its error body is read, so a failure while
                // reading it is still reported with the real HTTP code instead of -1.
                failedResponse = response
                if (response.isSuccessful) {
                    APIResult.success(response.code(), response.body(), response.headers())
                } else {
                    // The error payload is the raw error body text, or null when the response has
                    // none.
                    APIResult.error(
                        response.code(), response.errorBody()?.charStream()?.readText(),
                        headers = response.headers()
                    )
                }
            }
        }
        catch (t : Throwable){
            Log.e("ZohoCliq",Log.getStackTraceString(t))
            return APIResult.error(failedResponse?.code()?:-1, failureCause = t)
        }
    }

    /**
     * A null flag is left out of the request map, so only the policies given are sent. When both
     * flags are null, an empty map is sent.
     */
    suspend fun updateExternalPolicy(cliqUser: CliqUser,regionInviteAndChatEnabled : Boolean?,internationalInviteAndChatEnabled : Boolean?) : APIResult<ResponseBody, Any> {
        var failedResponse : Response<*>? = null
        try {
            return withContext(Dispatchers.IO) {
                val properties = mutableMapOf<String,Boolean>()
                regionInviteAndChatEnabled?.let {
                    properties["chat_with_non_org_users_in_ext_channel_same_DC"] = it
                }
                internationalInviteAndChatEnabled?.let {
                    properties["chat_with_non_org_users_globally"] = it
                }
                val response = clientManagerRemoteDataSource.updateExternalPolicy(
                    URLConstants.getAppNetworkUrl(cliqUser) + "/api/v2/policies/external",
                    cliqUser.zuid,
                    properties
                )
                failedResponse = response
                if (response.isSuccessful) {
                    APIResult.success(response.code(), response.body(), response.headers())
                } else {
                    // Gson parses the error text into an untyped value, such as a map for a JSON
                    // object. A null body gives null. A parse exception falls to the catch block,
                    // which still has the response code.
                    APIResult.error(
                        response.code(),
                        RetrofitBuilder.gson.fromJson((response.errorBody()?.charStream()?.readText()),Any::class.java),
                        headers = response.headers()
                    )
                }
            }
        }
        catch (t : Throwable){
            Log.e("ZohoCliq",Log.getStackTraceString(t))
            return APIResult.error(failedResponse?.code()?:-1, failureCause = t)
        }
    }


    /**
     * This uses the same request and result mapping as getClientSync, but on the state-supported
     * path and without a sync time.
     */
    suspend fun getStateSupportedClientSync(cliqUser: CliqUser) : APIResult<String, String> {
        var failedResponse : Response<*>? = null
        try {
            return withContext(Dispatchers.IO) {
                val response = clientManagerRemoteDataSource.getClientSync(
                    URLConstants.getAppNetworkUrl(cliqUser) + "/api/v2/clientsync/state-supported" + NetworkingUtil.getQueryString(
                        hashMapOf<String, String>().apply {
                            put("client_type", "android")
                        }),
                    cliqUser.zuid
                )
                failedResponse = response
                if (response.isSuccessful) {
                    APIResult.success(response.code(),response.body(),response.headers())
                } else {
                    APIResult.error(
                        response.code(), response.errorBody()?.charStream()?.readText(),
                        headers = response.headers()
                    )
                }
            }
        }
        catch (t : Throwable){
            Log.e("ZohoCliq",Log.getStackTraceString(t))
            return APIResult.error(failedResponse?.code()?:-1, failureCause = t)
        }
    }


    /**
     * This uses the same flow as getStateSupportedClientSync, but targets the non-state-supported
     * path.
     */
    suspend fun getNonStateSupportedClientSync(cliqUser: CliqUser) : APIResult<String, String> {
        var failedResponse : Response<*>? = null
        try {
            return withContext(Dispatchers.IO) {
                val response = clientManagerRemoteDataSource.getClientSync(
                    URLConstants.getAppNetworkUrl(cliqUser) + "/api/v2/clientsync/non-state-supported" + NetworkingUtil.getQueryString(
                        hashMapOf<String, String>().apply {
                            put("client_type", "android")
                        }),
                    cliqUser.zuid
                )
                failedResponse = response
                if (response.isSuccessful) {
                    APIResult.success(response.code(),response.body(),response.headers())
                } else {
                    APIResult.error(
                        response.code(), response.errorBody()?.charStream()?.readText(),
                        headers = response.headers()
                    )
                }
            }
        }
        catch (t : Throwable){
            Log.e("ZohoCliq",Log.getStackTraceString(t))
            return APIResult.error(failedResponse?.code()?:-1, failureCause = t)
        }
    }

    /**
     * There is no withContext or try here, so the request runs on the caller's dispatcher and any
     * exception reaches the caller.
     */
    suspend fun stateSupportedCheckSum(cliqUser: CliqUser,checkSum : String) : APIResult<String, Boolean> {
        val response = clientManagerRemoteDataSource.getClientSync(
            URLConstants.getAppNetworkUrl(cliqUser) + "/api/v2/clientsync/state-supported" + NetworkingUtil.getQueryString(
                hashMapOf<String, String>().apply {
                    put("client_type", "android")
                    // An empty checksum is left out of the query, so the server receives only
                    // client_type.
                    checkSum.apply {
                        if (length>0) {
                            put("checksum", this)
                        }
                    }
                }),
            cliqUser.zuid
        )
        Log.d("stateSupportedClientSync","stateSupportedCheckSum response "+response)
        // 304: the client sync data is unchanged for the given checksum
        if(response.code() == 304) {
            return APIResult.error(304,false)
        }
        // A failed response is returned with its code and headers only, and its error body is
        // never read.
        if (!response.isSuccessful) {
            return APIResult.error(response.code(), headers = response.headers())
        }
        // Any other successful code is returned as success 200, with an empty string when the body
        // is null.
        return APIResult.success(200,response.body() as String?:"")
    }
}
