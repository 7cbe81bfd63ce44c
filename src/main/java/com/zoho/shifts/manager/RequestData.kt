/*
 * Describes one API call and builds its URL and headers when they are needed. url() joins the base
 * URL, /api/v1, the org id and the path, unless isFullPathUrl is set. It then passes the result
 * through the IAM SDK's transformURL and adds the query parameters. headers() fetches an OAuth
 * token on every call.
 */
package com.zoho.shifts.manager

import android.os.Build
import com.zoho.accounts.zohoaccounts.IAMOAuth2SDK
import com.zoho.shifts.util.EnvConfig
import com.zoho.shifts.util.IamUtil
import okhttp3.Headers
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.RequestBody

internal class RequestData(
    val method: HttpMethod = HttpMethod.GET,
    private val path: String,
    val queryParams: Map<String, String?>? = null,
    val appendOrgId: Boolean = true,
    val body: RequestBody? = getDefaultBody(method),
    private val isFullPathUrl: Boolean = false
) {
    fun url(): String {
        // For example, base B, org 7 and path shifts give B/api/v1/7/shifts. With isFullPathUrl,
        // the path is used as it is and appendOrgId is ignored.
        val transformedShiftsUrl = if(isFullPathUrl) path else appendOrgIdToUrl(appendPathToUrl(EnvConfig.shiftsBaseUrl))
        // This throws if transformURL returns null.
        val finalTransformedShiftsUrl = IAMOAuth2SDK.getInstance(ContextManager.context).transformURL(transformedShiftsUrl)!!
        return addQueryParamToUrl(finalTransformedShiftsUrl)
    }

    suspend fun headers(): Headers {
        val token = IamUtil.getToken()
        return Headers.Builder()
            .add(
                "Authorization",
                "${"Zoho-oauthtoken"} $token"
            )
            .add("X-Zohoshifts-Api-Version", "2023-08-09")
            .add(
                "X-ZohoShifts-Client",
                "app_version=1.73,os=android/${Build.VERSION.SDK_INT}"
            )
            .build()
    }

    private fun appendPathToUrl(transformedShiftsUrl: String): String {
        return transformedShiftsUrl + "/api/v1"
    }

    private fun appendOrgIdToUrl(url: String): String {
        if (appendOrgId) {
            // userData must already be set, otherwise the non-null assertion throws.
            return url + "/" + AppDataManager.userData!!.currentOrg.org_id + "/" + this.path
        }
        return url + "/" + this.path
    }

    private fun addQueryParamToUrl(url: String): String {
        if (queryParams == null) {
            return url
        }
        // toHttpUrl throws on a string that is not a valid http or https URL. A null value adds
        // the key with no value.
        val urlBuilder = url.toHttpUrl().newBuilder()
        queryParams.forEach { (key, value) ->
            urlBuilder.addQueryParameter(key, value)
        }
        return urlBuilder.build().toString()
    }
}
