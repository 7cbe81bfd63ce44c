/*
 * Fetches the department list for a user's organisation or network over HTTP and wraps the outcome
 * in an APIResult. The request runs on the IO dispatcher, using a URL built from the app network
 * URL, an organisation or network id, and an optional search query string. A successful response
 * yields its code, body and headers. A failed response yields its error body, parsed with Gson
 * into an untyped value. Any thrown exception is logged and becomes an error result.
 */
package com.zoho.cliq.chatclient.department.data.datasources.remote.service

import android.util.Log
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.department.data.datasources.remote.responses.DepartmentApiResponse
import com.zoho.cliq.chatclient.remote.NetworkingUtil
import com.zoho.cliq.chatclient.remote.constants.URLConstants
import com.zoho.cliq.chatclient.remote.utils.APIResult
import com.zoho.cliq.chatclient.remote.utils.RetrofitBuilder
import com.zoho.cliq.chatclient.utils.NetworkUtil
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import retrofit2.Response

class DepartmentRemoteDataSource @Inject constructor(
    private val departmentService: DepartmentService
) {
    suspend fun getDepartments(cliqUser: CliqUser, search: String?): APIResult<DepartmentApiResponse, Any?> {
        // Declared outside the try so the catch block can still report the HTTP code when the
        // failure comes after the call returned.
        var response: Response<DepartmentApiResponse>? = null

        try {
            return withContext(Dispatchers.IO) {
                // Query Parameters
                val parameters = hashMapOf<String, String>().apply {
                    // A null or empty search adds no parameter, so the query string is built from
                    // an empty map.
                    if (!search.isNullOrEmpty()) {
                        put("search", search)
                    }
                }

                // When the zuid is a network user id, the path uses the network id in place of the
                // orgid.
                val url = URLConstants.getAppNetworkUrl(cliqUser) +  "/api/v2/organisations/${
                    if (NetworkUtil.isNetworkUserId(cliqUser.zuid)) NetworkUtil.getNetworkId(
                        cliqUser
                    ) else cliqUser.orgid
                }/departments${NetworkingUtil.getQueryString(parameters)}"

                response = departmentService.getDepartments(url, cliqUser.zuid)

                response!!.run {
                    if (isSuccessful) {
                        APIResult.success(code(), body(), headers())
                    } else {
                        // A malformed error body makes fromJson throw, which falls into the catch
                        // below.
                        APIResult.error(
                            code(),
                            RetrofitBuilder.gson.fromJson(errorBody()?.charStream()?.readText(), Any::class.java),
                            null,
                            headers()
                        )
                    }
                }
            }
        } catch (t: Throwable) {
            Log.e("ZohoCliq", Log.getStackTraceString(t))
            // Reports -1 as the code when no response was received before the exception.
            return APIResult.error(response?.code() ?: -1, null, null, null, t)
        }
    }
}
