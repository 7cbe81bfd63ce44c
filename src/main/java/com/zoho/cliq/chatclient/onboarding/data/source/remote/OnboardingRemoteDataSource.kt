/*
 * Wraps the onboarding HTTP endpoints in one singleton, turning each call into an APIResult
 * instead of letting exceptions or raw Retrofit responses escape. Every public function follows
 * the same path: build an absolute URL from the user's network URL or a resolved path, run the
 * Retrofit call on Dispatchers.IO, and map the response to success or error. On success the result
 * carries the status code, body and headers. On a non-2xx status, the error body is run through
 * RetrofitBuilder.gson. Any Throwable is logged and turned into an error result. The functions
 * share no state except the service lookup, so they can be called in any order.
 */
package com.zoho.cliq.chatclient.onboarding.data.source.remote

import android.util.Log
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.onboarding.data.source.remote.service.OnboardingService
import com.zoho.cliq.chatclient.remote.NetworkingUtil
import com.zoho.cliq.chatclient.remote.constants.URLConstants
import com.zoho.cliq.chatclient.remote.utils.APIResult
import com.zoho.cliq.chatclient.remote.utils.RetrofitBuilder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.ResponseBody
import retrofit2.Response
import kotlin.io.readText

/**
 * Stateless object, so every function builds its own URL and response holder per call and
 * concurrent calls do not interfere.
 */
object OnboardingRemoteDataSource{

    /**
     * The custom getter reads RetrofitBuilder.onboardingService on every access rather than
     * caching it once, so each call uses whatever service instance the builder currently exposes.
     */
    private val service :OnboardingService
        get() = RetrofitBuilder.onboardingService

    /**
     * Fetches onboarding details with no query parameters; only the URL and the user's zuid are
     * passed to the service.
     */
    suspend fun getOnboardingDetails(cliqUser: CliqUser
    ): APIResult<ResponseBody, Any> {
        // Declared outside try so the catch block can still report the HTTP status when the
        // request itself completed but a later step threw, for example a 500 whose error body is
        // not valid JSON and makes Gson fail.
        var response : Response<ResponseBody>?=null
        return try{
            // The blocking Retrofit call and the error-body read both run on the IO dispatcher;
            // the try around withContext catches failures thrown inside it.
            withContext(Dispatchers.IO) {
                // The endpoint path is appended directly to the per-user network URL, so that URL
                // is expected to have no trailing query string.
                val url = URLConstants.getAppNetworkUrl(cliqUser = cliqUser)+"/getonboardingdetails.api"
                response = service.getOnboardingDetails(
                    url,
                    cliqUser.zuid)
                // A null response is treated like a failed one, and a missing code falls back to
                // -1. With Gson, a null error-body string parses to null rather than throwing.
                if (response?.isSuccessful == true)
                    return@withContext APIResult.success(
                        response?.code()?:-1,
                        response?.body(),
                        response?.headers()
                    )
                else
                    return@withContext APIResult.error(
                        response?.code()?:-1,
                        // error body is parsed as JSON into a generic object
                        RetrofitBuilder.gson.fromJson(response?.errorBody()?.charStream()?.readText(), Any::class.java),
                        null,
                        response?.headers()
                    )
            }
        } catch(exception : Throwable){
            // Logs the full stack trace before converting the failure. The caller only receives
            // the exception object inside the APIResult.
            Log.e("ZohoCliq",Log.getStackTraceString(exception))
            // The code is -1 when the exception came before the response was assigned, such as a
            // network error. It is the real status when the failure came after, such as a
            // malformed error body.
            APIResult.error(response?.code()?:-1, null, null, null, exception)
        }
    }
    /**
     * Looks up an account id for the workspace that the given teammate email belongs to, sending
     * the email as the teammate_mailid query parameter.
     */
    suspend fun getAppAccountId(cliqUser: CliqUser,
                                teammateMailId:String
    ): APIResult<ResponseBody, Any> {
        var response : Response<ResponseBody>?=null
        return try{
            withContext(Dispatchers.IO) {
                // The single-entry map is turned into a query string by
                // NetworkingUtil.getQueryString and appended right after the .api path.
                val url = URLConstants.getAppNetworkUrl(cliqUser = cliqUser)+"/getappaccountid.api"+NetworkingUtil
                    .getQueryString(mutableMapOf<String,String>().
                    also { it.put("teammate_mailid",teammateMailId) })
                response = service.getAppAccountId(
                    url,
                    cliqUser.zuid)
                if (response?.isSuccessful == true)
                    return@withContext APIResult.success(
                        response?.code()?:-1,
                        response?.body(),
                        response?.headers()
                    )
                else
                    return@withContext APIResult.error(
                        response?.code()?:-1,
                        RetrofitBuilder.gson.fromJson(response?.errorBody()?.charStream()?.readText(), Any::class.java),
                        null,
                        response?.headers()
                    )
            }
        } catch(exception : Throwable){
            Log.e("ZohoCliq",Log.getStackTraceString(exception))
            APIResult.error(response?.code()?:-1, null, null, null, exception)
        }
    }
    /**
     * Creates an account named by dName. requestToJoinPolicy is optional and is only sent when the
     * caller supplies it.
     */
    suspend fun createAppAccount(cliqUser: CliqUser,
                                 dName:String,
                                 requestToJoinPolicy: Boolean? = null
    ): APIResult<ResponseBody, Any> {
        var response : Response<ResponseBody>?=null
        return try{
            withContext(Dispatchers.IO) {
                val url = URLConstants.getAppNetworkUrl(cliqUser = cliqUser)+"/createappaccount.api"+NetworkingUtil
                    .getQueryString(mutableMapOf<String,String>().
                    also { it.put("dname",dName)
                        // Inside let, it still refers to the query map because the lambda
                        // parameter is named isEnabled. true becomes the text "true" and false
                        // becomes "false". With null the parameter is left out entirely, so only
                        // dname is sent.
                        requestToJoinPolicy?.let { isEnabled->
                            it.put("requestToJoinPolicy",isEnabled.toString())
                        }
                    })
                response = service.createAppAccount(
                    url,
                    cliqUser.zuid)
                if (response?.isSuccessful == true)
                    return@withContext APIResult.success(
                        response?.code()?:-1,
                        response?.body(),
                        response?.headers()
                    )
                else
                    return@withContext APIResult.error(
                        response?.code()?:-1,
                        RetrofitBuilder.gson.fromJson(response?.errorBody()?.charStream()?.readText(), Any::class.java),
                        null,
                        response?.headers()
                    )
            }
        } catch(exception : Throwable){
            Log.e("ZohoCliq",Log.getStackTraceString(exception))
            APIResult.error(response?.code()?:-1, null, null, null, exception)
        }
    }

    /**
     * Asks to join an account identified by a teammate's email, by zaaid, or by both. Each
     * parameter is optional.
     */
    suspend fun requestToJoinAppAccount(cliqUser: CliqUser,
                                        teammateMailId:String?=null,
                                        zaaid:String?=null
    ): APIResult<ResponseBody, Any> {
        var response : Response<ResponseBody>?=null
        return try{
            withContext(Dispatchers.IO) {
                val url = URLConstants.getAppNetworkUrl(cliqUser = cliqUser)+"/requesttojoinappaccount.api"+NetworkingUtil
                    .getQueryString(mutableMapOf<String,String>().
                    also { if(!teammateMailId.isNullOrEmpty())
                        it.put("teammate_mailid",teammateMailId)
                        // Checked independently of the email, so when both values are present both
                        // parameters are sent.
                        if(!zaaid.isNullOrEmpty())
                            it.put("zaaid",zaaid)
                    })
                response = service.requestToJoinAppAccount(
                    url,
                    cliqUser.zuid)
                if (response?.isSuccessful == true)
                    return@withContext APIResult.success(
                        response?.code()?:-1,
                        response?.body(),
                        response?.headers()
                    )
                else
                    return@withContext APIResult.error(
                        response?.code()?:-1,
                        RetrofitBuilder.gson.fromJson(response?.errorBody()?.charStream()?.readText(), Any::class.java),
                        null,
                        response?.headers()
                    )
            }
        } catch(exception : Throwable){
            Log.e("ZohoCliq",Log.getStackTraceString(exception))
            APIResult.error(response?.code()?:-1, null, null, null, exception)
        }
    }

    /**
     * Cancels a pending join request. Like the other parameterless calls, only the URL and zuid
     * reach the service.
     */
    suspend fun cancelJoinRequest(cliqUser: CliqUser): APIResult<ResponseBody, Any> {
        var response : Response<ResponseBody>?=null
        return try{
            withContext(Dispatchers.IO) {
                val url = URLConstants.getAppNetworkUrl(cliqUser = cliqUser)+"/canceljoinrequest.api"
                response = service.cancelJoinRequest(
                    url,
                    cliqUser.zuid)
                if (response?.isSuccessful == true)
                    return@withContext APIResult.success(
                        response?.code()?:-1,
                        response?.body(),
                        response?.headers()
                    )
                else
                    return@withContext APIResult.error(
                        response?.code()?:-1,
                        RetrofitBuilder.gson.fromJson(response?.errorBody()?.charStream()?.readText(), Any::class.java),
                        null,
                        response?.headers()
                    )
            }
        } catch(exception : Throwable){
            Log.e("ZohoCliq",Log.getStackTraceString(exception))
            APIResult.error(response?.code()?:-1, null, null, null, exception)
        }
    }

    /**
     * Triggers the onboarding support mail. The response is passed through unchanged as a
     * ResponseBody for the caller to parse.
     */
    suspend fun sendOnboardingSupportMail(cliqUser: CliqUser
    ): APIResult<ResponseBody, Any> {
        var response : Response<ResponseBody>?=null
        return try{
            withContext(Dispatchers.IO) {
                val url = URLConstants.getAppNetworkUrl(cliqUser = cliqUser)+"/sendonboardingsupportmail.api"
                response = service.sendOnboardingSupportMail(
                    url,
                    cliqUser.zuid)
                if (response?.isSuccessful == true)
                    return@withContext APIResult.success(
                        response?.code()?:-1,
                        response?.body(),
                        response?.headers()
                    )
                else
                    return@withContext APIResult.error(
                        response?.code()?:-1,
                        RetrofitBuilder.gson.fromJson(response?.errorBody()?.charStream()?.readText(), Any::class.java),
                        null,
                        response?.headers()
                    )
            }
        } catch(exception : Throwable){
            Log.e("ZohoCliq",Log.getStackTraceString(exception))
            APIResult.error(response?.code()?:-1, null, null, null, exception)
        }
    }

    /**
     * Despite its name, this calls the sendregisterrequestmail.api endpoint.
     */
    suspend fun requestAdmin(cliqUser: CliqUser
    ): APIResult<ResponseBody, Any> {
        var response : Response<ResponseBody>?=null
        return try{
            withContext(Dispatchers.IO) {
                val url = URLConstants.getAppNetworkUrl(cliqUser = cliqUser)+"/sendregisterrequestmail.api"
                response = service.requestAdmin(
                    url,
                    cliqUser.zuid)
                if (response?.isSuccessful == true)
                    return@withContext APIResult.success(
                        response?.code()?:-1,
                        response?.body(),
                        response?.headers()
                    )
                else
                    return@withContext APIResult.error(
                        response?.code()?:-1,
                        RetrofitBuilder.gson.fromJson(response?.errorBody()?.charStream()?.readText(), Any::class.java),
                        null,
                        response?.headers()
                    )
            }
        } catch(exception : Throwable){
            Log.e("ZohoCliq",Log.getStackTraceString(exception))
            APIResult.error(response?.code()?:-1, null, null, null, exception)
        }
    }

    /**
     * Sends the invite list as a single pre-serialised JSON array string. No validation is done
     * here, so a malformed string is only detected by the server and surfaces as an error result.
     */
    suspend fun inviteUsers(cliqUser: CliqUser,
                            usersListJsonArrayString:String
    ): APIResult<ResponseBody, Any> {
        var response : Response<ResponseBody>?=null
        return try{
            withContext(Dispatchers.IO) {
                val url = URLConstants.getAppNetworkUrl(cliqUser = cliqUser)+"/inviteuserstoorg.api"
                // Unlike the other calls, this one passes a third argument carrying the users
                // payload alongside the URL and zuid.
                response = service.inviteUsers(
                    url,
                    cliqUser.zuid,
                    usersListJsonArrayString)
                if (response?.isSuccessful == true)
                    return@withContext APIResult.success(
                        response?.code()?:-1,
                        response?.body(),
                        response?.headers()
                    )
                else
                    return@withContext APIResult.error(
                        response?.code()?:-1,
                        RetrofitBuilder.gson.fromJson(response?.errorBody()?.charStream()?.readText(), Any::class.java),
                        null,
                        response?.headers()
                    )
            }
        } catch(exception : Throwable){
            Log.e("ZohoCliq",Log.getStackTraceString(exception))
            APIResult.error(response?.code()?:-1, null, null, null, exception)
        }
    }

    /**
     * Resends the invite mail using the same result mapping as the other calls, but it builds its
     * URL differently.
     */
    suspend fun resendInviteMail(cliqUser: CliqUser
    ): APIResult<ResponseBody, Any> {
        var response : Response<ResponseBody>?=null
        return try{
            withContext(Dispatchers.IO) {
                // Built with getResolvedUrl from a path pattern with one positional placeholder
                // and the literal argument "11", rather than by appending a .api path to
                // getAppNetworkUrl.
                val url = URLConstants
                    .getResolvedUrl(cliqUser,
                                    "api/v1/onboarding/%1\$s/mail","11")
                response = service.resendInviteMail(
                    url,
                    cliqUser.zuid)
                if (response?.isSuccessful == true)
                    return@withContext APIResult.success(
                        response?.code()?:-1,
                        response?.body(),
                        response?.headers()
                    )
                else
                    return@withContext APIResult.error(
                        response?.code()?:-1,
                        RetrofitBuilder.gson.fromJson(response?.errorBody()?.charStream()?.readText(), Any::class.java),
                        null,
                        response?.headers()
                    )
            }
        } catch(exception : Throwable){
            Log.e("ZohoCliq",Log.getStackTraceString(exception))
            APIResult.error(response?.code()?:-1, null, null, null, exception)
        }
    }

}
