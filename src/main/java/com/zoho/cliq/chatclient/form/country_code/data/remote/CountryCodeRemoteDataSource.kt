/*
 * Fetches the country-code list for a given version from the user's app server through Retrofit on
 * the IO dispatcher and wraps the outcome in an APIResult. A successful HTTP response is returned
 * with its code, body and headers. An unsuccessful one has its error body read into Error. Any
 * thrown exception is logged and turned into an error result that carries the cause.
 */
package com.zoho.cliq.chatclient.form.country_code.data.remote

import android.util.Log

import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.form.country_code.data.remote.retrofit.response.CountyCodeResponse
import com.zoho.cliq.chatclient.remote.constants.URLConstants
import com.zoho.cliq.chatclient.remote.utils.APIResult
import com.zoho.cliq.chatclient.remote.utils.RetrofitBuilder

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import retrofit2.Response

class CountryCodeRemoteDataSource {

    suspend fun getAllRemoteCountryCodes(
        version : Int,
        cliqUser: CliqUser
    ): APIResult<CountyCodeResponse,Error> {

        // This is declared outside withContext so the catch block can still report the HTTP code
        // when a throw comes after a response has arrived, such as while the error body is read.
        var response: Response<CountyCodeResponse>? = null
        try {
            return withContext(Dispatchers.IO) {

                val result =
                    RetrofitBuilder.countryCodeService.getCountryCodes(
                        URLConstants.getAppUrl(cliqUser) + "/api/v2/countries?version=${version}",
                        cliqUser.zuid
                    )

                response = result

                if (result.isSuccessful) {

                    return@withContext APIResult.success<CountyCodeResponse, Error>(
                        result.code(),
                        result.body(),
                        result.headers()
                    )

                } else {
                    return@withContext APIResult.error<CountyCodeResponse, Error>(
                        result.code(),
                        if (Error::class.java == String::class.java) {
                            result.errorBody()?.charStream()?.readText() as Error
                        } else {
                            // Gson returns null here when the error body is missing or empty.
                            RetrofitBuilder.gson.fromJson(result.errorBody()?.charStream()?.readText(), Error::class.java)
                        },
                        headers = result.headers()
                    )
                }

            }
        } catch (e: Throwable) {
            Log.e("ZohoCliq", Log.getStackTraceString(e))
            // A code of -1 means the call threw before any response was received.
            return APIResult.error<CountyCodeResponse, Error>(response?.code() ?: -1, failureCause = e)
        }
    }



}
