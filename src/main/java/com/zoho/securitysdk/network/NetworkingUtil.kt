/*
 * Sends JSON POST requests through one shared OkHttp client and returns each outcome as a
 * SecuritySDKNetworkResponse instead of throwing. getInstance creates the single instance lazily.
 * On every call with a non-null context it also rebuilds the shared User-agent header. post turns
 * the JSON string into a body, and postWithRequest merges the User-agent into the caller's
 * headers. It then runs the call synchronously on the calling thread and maps the outcome to a
 * SecuritySDKErrorCode.
 */
package com.zoho.securitysdk.network

import android.content.Context
import android.os.Build
import java.io.UnsupportedEncodingException
import java.net.URLEncoder
import java.util.Locale
import javax.net.ssl.SSLException
import okhttp3.Headers
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.logging.HttpLoggingInterceptor
import org.json.JSONObject

class NetworkingUtil(context: Context?) {

    private var client: OkHttpClient? = getNewHttpClient()

    /**
     * Media type given to every body that post builds, so each request is sent as application/json
     * with UTF-8.
     */
    var JSON: MediaType? = "application/json; charset=utf-8".toMediaTypeOrNull()

    companion object{
        // Created once and then reused for the life of the process; the context given to later
        // getInstance calls only refreshes userAgent.
        var networkingUtil: NetworkingUtil? = null
        // Single-entry map holding the User-agent header. It stays null until getInstance receives
        // a non-null context, and while it is null no User-agent is added to requests.
        private var userAgent: HashMap<String, String>? = null
        /**
         * Use this instance to access inbuilt http methods [NetworkingUtil.post]
         * @param context application context
         * @return NetworkingUtil instance
         * */
        @JvmStatic
        @Throws(UnsupportedEncodingException::class)
        fun getInstance(context: Context?): NetworkingUtil?{
            if(networkingUtil == null){
                networkingUtil = NetworkingUtil(context)
            }
            // A null context keeps the header built on an earlier call.
            if (context != null) {
                userAgent = getUserAgent(context)
            }
            return networkingUtil
        }

        @Throws(UnsupportedEncodingException::class)
        private fun getUserAgent(context: Context): HashMap<String, String> {
            var versionCode: String? = null
            val appName = context.packageName
            var lang_country: String? = null
            // If the package lookup throws, versionCode and lang_country stay null and appear as
            // the text null in the header.
            try {
                val pInfo = context.packageManager.getPackageInfo(appName, 0)
                val versionName = pInfo.versionName
                // longVersionCode exists from API 28 (P), and older releases use the int
                // versionCode; for example, code 42 with name 1.2 gives "42(1.2)".
                versionCode = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    pInfo.longVersionCode.toString() + "(" + versionName + ")"
                } else {
                    pInfo.versionCode.toString() + "(" + versionName + ")"
                }
                val lang = Locale.getDefault().language
                val country = Locale.getDefault().country
                // For an English, United States default locale this gives "en-US".
                lang_country = "$lang-$country"
            } catch (e: Exception) {
                //do nothing
            }
            // Manufacturer and model are URL-encoded, so a space in them becomes a plus sign; the
            // release and SDK level are inserted unchanged.
            val userAgent = String.format(
                "ZSSOkit (%s; %s; Android %s (%s); %s) %s/%s",
                URLEncoder.encode(Build.MANUFACTURER, "UTF-8"),
                URLEncoder.encode(Build.MODEL, "UTF-8"),
                Build.VERSION.RELEASE,
                Build.VERSION.SDK_INT,
                lang_country,
                appName, versionCode
            )
            val UserAgentHashMap = HashMap<String, String>()
            UserAgentHashMap["User-agent"] = userAgent
            return UserAgentHashMap
        }
    }

    init {
        client = getNewHttpClient()
    }

    private fun getNewHttpClient(): OkHttpClient {
        val logging = HttpLoggingInterceptor()

        // Only headers are logged, never bodies, and the Authorization value is shown redacted.
        logging.level = HttpLoggingInterceptor.Level.HEADERS
        logging.redactHeader("Authorization")

        val builder = OkHttpClient.Builder()

        builder.followRedirects(true)

        // followSslRedirects lets a redirect switch between http and https.
        builder.addInterceptor(logging).followSslRedirects(true)

        return builder.build()
    }

    /**
     * When the caller passes a map, the User-agent entry is written into that same map, replacing
     * any entry under the exact key User-agent. With no map, a new copy of userAgent is returned.
     * The result is still null if no header has been built yet.
     */
    private fun injectUserAgentInto(requestHeaders: MutableMap<String, String>?):MutableMap<String, String>? {
        var headers: MutableMap<String, String>? = requestHeaders
        if (userAgent != null) {
            if (headers == null) {
                headers = HashMap(userAgent)
            } else {
                headers.putAll(userAgent!!)
            }
        }
        return headers
    }

    /**
     * Both arguments are force-unwrapped, so a null URL or JSON string throws NullPointerException
     * instead of returning an error response.
     */
    fun post(baseUrl: String?,json: String?, requestheaders: MutableMap<String, String>?): SecuritySDKNetworkResponse {

        val body: RequestBody = json!!.toRequestBody(JSON)
        return postWithRequest(baseUrl!!,body, requestheaders)
    }

    private fun postWithRequest(baseUrl: String, formBody: RequestBody, headers: MutableMap<String, String>?): SecuritySDKNetworkResponse {

        val requestHeaders: MutableMap<String, String>? = injectUserAgentInto(headers)

        val headerBuilder = Headers.Builder()

        val securitySdkNetworkResponse = SecuritySDKNetworkResponse()
        if (requestHeaders != null) {
            // Headers.Builder.add rejects header names or values with characters HTTP does not
            // allow. That failure returns general_error before any request is sent.
            try {
                for ((key, value) in requestHeaders) {
                    headerBuilder.add(key, value)
                }
            } catch (e: Exception) {
                securitySdkNetworkResponse.isSuccess = false
                // Enum constants are shared objects, so setting trace here changes it for every
                // holder of general_error.
                val securitySDKErrorCode = SecuritySDKErrorCode.general_error
                securitySDKErrorCode.trace = Exception(e.localizedMessage)
                securitySdkNetworkResponse.securitySDKErrorCode = securitySDKErrorCode
                securitySdkNetworkResponse.exception = e
                return securitySdkNetworkResponse
            }
        }
        val request = Request.Builder()
            .url(baseUrl)
            .headers(headerBuilder.build())
            .post(formBody)
            .build()
        try {
            // execute blocks the current thread until the response arrives or the call fails.
            val okResponse = client?.newCall(request)?.execute()
            val response = okResponse?.body!!.string()
            // A body that is not a JSON object makes JSONObject throw, which lands in the
            // NETWORK_ERROR branch.
            val jsonResponse = JSONObject(response)

            securitySdkNetworkResponse.headers = okResponse.headers

            // The HTTP status code is never checked, so any response whose body parses as a JSON
            // object counts as success, including one with an error status.
            securitySdkNetworkResponse.isSuccess = true
            securitySdkNetworkResponse.response = jsonResponse
            securitySdkNetworkResponse.securitySDKErrorCode = SecuritySDKErrorCode.OK
        } catch (e: SSLException) {
            securitySdkNetworkResponse.isSuccess = false
            securitySdkNetworkResponse.exception = e
            val ssl_error = SecuritySDKErrorCode.SSL_ERROR
            ssl_error.trace = e
            securitySdkNetworkResponse.securitySDKErrorCode = ssl_error
        } catch (e: Exception) {
            securitySdkNetworkResponse.isSuccess = false

            val networkerror = SecuritySDKErrorCode.NETWORK_ERROR
            networkerror.trace = e
            securitySdkNetworkResponse.securitySDKErrorCode = networkerror
            securitySdkNetworkResponse.exception = e
        }
        return securitySdkNetworkResponse
    }
}
