/*
 * Fetches network join details, organisation departments and designations for a user over
 * Retrofit, with each fetch wrapping its request in makeApiCall. makeApiCall runs the request on
 * the IO dispatcher and turns the HTTP response into an APIResult. A successful response yields
 * its code and body. Any other response yields its code and an error object parsed by Gson from
 * the error body.
 */
package com.zoho.cliq.chatclient.networkonboarding

import android.util.Log

import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.department.data.datasources.remote.responses.DepartmentApiResponse
import com.zoho.cliq.chatclient.networkonboarding.responses.DesignationApiResponse
import com.zoho.cliq.chatclient.networkonboarding.responses.JoinDetailsResponse
import com.zoho.cliq.chatclient.remote.constants.URLConstants
import com.zoho.cliq.chatclient.remote.utils.APIResult
import com.zoho.cliq.chatclient.remote.utils.RetrofitBuilder
import com.zoho.cliq.chatclient.remote_work.data.datasources.remote.responses.Error

import kotlin.io.readText

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import retrofit2.Response

object NetworkOnboardingDataSource {

    suspend fun getNetworkJoinDetails(cliqUser: CliqUser,
        digest: String):
            APIResult<JoinDetailsResponse, Error> {
        return makeApiCall {
            // The digest is appended as-is after the resolved networks base, giving
            // <base>/join?digest=<digest>.
            val url = URLConstants.getResolvedUrl(cliqUser,"api/v2/networks") + "/join?digest=" + digest
            RetrofitBuilder.networkOnboardingService.getJoinDetails(url,cliqUser.zuid)
        }
    }

    suspend fun getDepartmentDetails(cliqUser: CliqUser,networkId: String):
            APIResult<DepartmentApiResponse, Error> {
        return makeApiCall {
            // The resulting path is <organisations base>/<networkId>/departments.
            val url = URLConstants.getResolvedUrl(cliqUser,"api/v2/organisations") + "/$networkId" + "/departments"
            RetrofitBuilder.networkOnboardingService.getDepartmentDetails(url,cliqUser.zuid)
        }
    }


    suspend fun getDesignationDetails(cliqUser: CliqUser):
            APIResult<DesignationApiResponse, Error> {
        return makeApiCall {
            val url = URLConstants.getResolvedUrl(cliqUser,"api/v2/designations")
            RetrofitBuilder.networkOnboardingService.getDesignationDetails(url,cliqUser.zuid)
        }
    }

    /**
     * ErrorType is reified so its class can be handed to Gson when parsing error bodies.
     */
    private suspend inline fun <reified ResultType : Any, reified ErrorType : Any> makeApiCall(
        crossinline block: suspend () -> Response<ResultType>
    ): APIResult<ResultType, ErrorType> {
        return try {
            withContext(Dispatchers.IO) {
                val response = block()
                if (response.isSuccessful) {
                    // A successful response can still have a null body, which is passed on
                    // unchanged.
                    APIResult.success(response.code(), response.body())
                } else {
                    // When there is no error body, Gson receives null and returns null, so the
                    // error object is null.
                    APIResult.error(response.code(), RetrofitBuilder.gson.fromJson(response.errorBody()?.charStream()?.readText(), ErrorType::class.java), null)
                }
            }
        } catch (e: CancellationException) {
            // Cancellation is rethrown before the catch-all so it is not turned into an error
            // result.
            throw e
        } catch (t: Throwable) {
            Log.e("ZohoCliq", Log.getStackTraceString(t))
            // Any other throwable, including a failed request or an error body that cannot be read or
            // parsed, becomes code -1 with no error object, so callers cannot tell these cases
            // apart.
            APIResult.error(-1, null, null)
        }
    }
}
