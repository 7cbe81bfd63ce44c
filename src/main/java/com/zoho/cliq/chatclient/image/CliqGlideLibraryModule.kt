/*
 * Registers Glide loaders that use one OkHttp client, whose interceptors run in order:
 * domain-prefix tagging, contact-image cache handling, then the protocol interceptor. Glide
 * fetches CliqGlideUrl models through CliqOkHttpUrlLoader with that client, and reads
 * EncryptedFileContainer models through EncryptedFilesDataLoader. The contact interceptor strips
 * the internal cache-key headers before sending and adds If-Modified-Since from stored
 * Last-Modified values. After the response it records status codes and timestamps in
 * CliqImageCachePreference, and it clears cached images on 204 or 403.
 */
package com.zoho.cliq.chatclient.image

import android.content.Context
import android.util.Log
import com.bumptech.glide.Glide
import com.bumptech.glide.GlideBuilder
import com.bumptech.glide.Registry
import com.bumptech.glide.module.LibraryGlideModule
import com.zoho.cliq.chatclient.CliqSdk
import com.zoho.cliq.chatclient.constants.AppUrlConstants
import com.zoho.cliq.chatclient.encryption.EncryptedFileContainer
import com.zoho.cliq.chatclient.remote.utils.CliqProtocolInterceptor
import com.zoho.cliq.chatclient.utils.CommonUtil
import com.zoho.cliq.chatclient.utils.log.LogPurposes
import com.zoho.cliq.chatclient.utils.log.LogType
import com.zoho.cliq.chatclient.utils.log.PNSEvent
import com.zoho.cliq.chatclient.utils.preferences.CliqImageCachePreference
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response
import java.io.FileInputStream
import java.io.InputStream
import java.net.URL
import java.text.SimpleDateFormat
import java.util.Locale

class CliqGlideLibraryModule : LibraryGlideModule() {
    fun applyOptions(context: Context, builder: GlideBuilder) {
    }

    override fun registerComponents(
        context: Context,
        glide: Glide,
        registry: Registry
    ) {
        // Interceptors run in the order they are added, so the domain header is already set when
        // the contact and protocol interceptors see the request.
        val client = OkHttpClient.Builder()
            .addInterceptor(CliqDomainPayloadCryptoInterceptor())
            .addInterceptor(ContactsImageInterceptor())
            .addInterceptor(CliqProtocolInterceptor())
            .retryOnConnectionFailure(true)
            .build()
        // replace removes any loaders Glide already registered for this model and data pair, so
        // encrypted files are read only through EncryptedFilesDataLoader.
        registry.replace(
            EncryptedFileContainer::class.java,
            FileInputStream::class.java,
            EncryptedFilesDataLoader.Factory()
        )
        registry.replace(
            CliqGlideUrl::class.java,
            InputStream::class.java,
            CliqOkHttpUrlLoader.Factory(client)
        )
    }

    class ContactsImageInterceptor : Interceptor {
        override fun intercept(chain: Interceptor.Chain): Response {
            val url = chain.request().url
            val CACHE_KEY = "X-Cachekey"
            val CACHE_KEY_OLD = "X-Cachekey-Old"
            // The cache-key headers carry the caller's current and previous keys. They are read
            // before the request is rewritten so they are still available after the response
            // arrives.
            val cacheKey: String? = chain.request().headers[CACHE_KEY]
            val oldCacheKey: String? = chain.request().headers[CACHE_KEY_OLD]
            val currentUser = CommonUtil.getCurrentUser()
            var modifiedRequest = chain.request()
            // Both headers are removed only when X-Cachekey is present, so an X-Cachekey-Old sent
            // on its own stays on the outgoing request.
            if (cacheKey != null) {
                modifiedRequest.headers
                modifiedRequest = modifiedRequest.newBuilder()
                    .removeHeader(CACHE_KEY)
                    .removeHeader(CACHE_KEY_OLD)
                    .build()
            }
            // Conditional requests apply only to contact image URLs for a signed-in user. A stored
            // value that fails to parse, or parses to epoch 0, is not sent, and parse errors are
            // logged and reported instead of thrown.
            if (currentUser != null && url.toString().startsWith(AppUrlConstants.contact_url)) {
                val existingLastModifiedTime =
                    CliqImageCachePreference.getModifiedKey(currentUser, url.toString())
                if (existingLastModifiedTime != null) {
                    val formatter = SimpleDateFormat("EEE, d MMM yyyy HH:mm:ss z", Locale.ENGLISH)
                    try {
                        val formatted = formatter.parse(existingLastModifiedTime)
                        if (formatted != null && formatted.time != 0L) {
                            modifiedRequest = modifiedRequest.newBuilder()
                                .addHeader("If-Modified-Since", existingLastModifiedTime).build()
                        }
                    } catch (e: Exception) {
                        Log.e("ZohoCliq", Log.getStackTraceString(e))
                        CliqSdk.setNonFatalException(e)
                    }
                }
            }
            val response = chain.proceed(modifiedRequest)
            // The zuid is read from the ID query parameter of the request attached to the
            // response.
            val zuidFromUrl = getZuidFromUrl(response)
            // For a contact URL that does not belong to the current user, a parseable non-zero
            // Last-Modified value is stored as a temporary modified key. The user's own image is
            // not recorded here.
            if (url.toString()
                    .startsWith(AppUrlConstants.contact_url) && zuidFromUrl != currentUser?.zuid
            ) {
                val lastModifiedTime = response.headers["Last-Modified"]
                if (lastModifiedTime != null && currentUser != null) {
                    try {
                        val formatter = SimpleDateFormat("EEE, d MMM yyyy HH:mm:ss z", Locale.ENGLISH)
                        val formatted = formatter.parse(lastModifiedTime)
                        if (formatted != null && formatted.time != 0L) {
                            CliqImageCachePreference.updateTempModifiedKey(
                                currentUser,
                                url.toString(),
                                lastModifiedTime
                            )
                        }
                    } catch (e: Exception) {
                        CliqSdk.setNonFatalException(e)
                        Log.e("ZohoCliq", Log.getStackTraceString(e))
                    }
                }
            }
            // Status codes are recorded under both the zuid and the full URL. A connect-log count
            // is added only when the image belongs to the current user.
            if (zuidFromUrl.isNotEmpty() && currentUser != null) {
                if (currentUser.zuid == zuidFromUrl) {
                    PNSEvent.log(
                        currentUser,
                        LogType.CONNECT,
                        LogPurposes.buildLogMessage(LogPurposes.GLIDE_INTERCEPTOR, LogPurposes.RESPONSE_CODE)
                    ) {
                        it.addCount(response.code)
                    }
                }
                CliqImageCachePreference.updateStatus(currentUser, zuidFromUrl, response.code)
                CliqImageCachePreference.updateStatus(
                    currentUser,
                    url.toString(),
                    response.code
                )
            }
            // A 204 or 403 drops both the plain and the "_original" cached images for that zuid.
            // It then stores the sent cache key, if there was one, as the last-modified time.
            if (response.code == 204 || response.code == 403) {
                if (zuidFromUrl.isNotEmpty() && currentUser != null) {
                    CliqImageLoader.clear(currentUser, zuidFromUrl, url.toString())
                    CliqImageLoader.clear(currentUser, "${zuidFromUrl}_original", url.toString())
                    if (cacheKey != null)
                        CliqImageCachePreference.updateLastModifiedTime(
                            currentUser,
                            zuidFromUrl,
                            cacheKey
                        )
                }
            }
            // A 304 means the image is unchanged, so the previous cache key is written back as the
            // last-modified time.
            if (response.code == 304 && oldCacheKey != null && currentUser != null && zuidFromUrl.isNotEmpty()) {
                CliqImageCachePreference.updateLastModifiedTime(currentUser, zuidFromUrl, oldCacheKey)
            }
            // The status code is copied into the response message, so a 304 carries the message
            // "X-ResponseCode=304" and the code can be read from the message text.
            return response.newBuilder()
                .message("X-ResponseCode=${response.code}")
                .build()
        }

        // Reads the value of the "ID" query parameter of the request URL, or "" if absent
        private fun getZuidFromUrl(response: Response): String {
            try {
                val queryString =
                    URL(response.request.url.toString()).query
                queryString?.split("&")?.forEach {
                    // The length check skips an empty "ID=", so the next pair is checked. For
                    // example, "?ID=123&s=1" gives "123". A malformed URL is reported and yields
                    // "".
                    if (it.startsWith("ID=") && it.length > 3) {
                        return it.substring(3)
                    }
                }
            } catch (e: Exception) {
                CliqSdk.setNonFatalException(e)
            }
            return ""
        }

    }

    /**
     * Acts only when a domain prefix is configured; with no prefix, every request passes through
     * unchanged.
     */
    class CliqDomainPayloadCryptoInterceptor : Interceptor {
        override fun intercept(chain: Interceptor.Chain): Response {
            val request = chain.request()
            val host = request.url.host
            val orgPrefix = CliqSdk.domainPrefix?.trim()?.lowercase(Locale.US)
            if (!orgPrefix.isNullOrEmpty()) {
                val normalizedRequestHost = host.lowercase(Locale.US)
                // Matching is case-insensitive and uses the prefix plus a dot. With prefix "org",
                // "org.example.com" counts as internal and "orgx.example.com" does not.
                val isInternalHost = normalizedRequestHost.startsWith("$orgPrefix.")
                // Hosts outside the org domain are marked to skip payload encryption
                val nextRequest = if (!isInternalHost) {
                    request.newBuilder().header("X-Internal-Payload-Excluded", "true").build()
                } else {
                    request
                }
                return chain.proceed(nextRequest)
            }
            return chain.proceed(request)
        }
    }
}
