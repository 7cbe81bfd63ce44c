/*
 * Fetches the currency list from the server through the shared Retrofit currency service and
 * returns the outcome as an APIResult with Error as its error type.
 */
package com.zoho.cliq.chatclient.form.currency_type.data.remote

import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.form.currency_type.data.remote.retrofit.response.CurrencyRemoteResponse
import com.zoho.cliq.chatclient.remote.NetworkingUtil
import com.zoho.cliq.chatclient.remote.constants.URLConstants
import com.zoho.cliq.chatclient.remote.utils.APIResult
import com.zoho.cliq.chatclient.remote.utils.RetrofitBuilder

class CurrencyRemoteDataSource {
    /**
     * Suspending call; the caller's version number is sent as a query parameter.
     */
    suspend fun getAllRemoteCurrencies(version: Int, cliqUser: CliqUser): APIResult<CurrencyRemoteResponse, Error> =
        NetworkingUtil.makeApiCallWithErrorType<CurrencyRemoteResponse, Error> {
            // The URL starts from the user's app base URL, and the user's zuid goes alongside it.
            RetrofitBuilder.currencyService.getCurrencies(
                "${URLConstants.getAppUrl(cliqUser)}/api/v2/currencies?version=${version}", cliqUser.zuid
            )
        }
}
