/*
 * Configures Glide so SVG streams decode into drawable pictures, and CliqGlideUrl loads go through
 * an OkHttp client with a custom interceptor. The interceptor strips a private cache-key header
 * and makes contact-image requests conditional using a stored Last-Modified value. After the
 * response arrives, it records per-contact state in CliqImageCachePreference, clears cached images
 * when the server reports no image or denies access, and puts the status code into the response
 * message.
 */
package com.zoho.cliq.chatclient.image

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.PictureDrawable
import android.util.Log
import com.bumptech.glide.Glide
import com.bumptech.glide.GlideBuilder
import com.bumptech.glide.Registry
import com.bumptech.glide.annotation.GlideModule
import com.bumptech.glide.module.AppGlideModule
import com.caverock.androidsvg.SVG
import com.zoho.cliq.chatclient.CliqSdk
import com.zoho.cliq.chatclient.constants.AppUrlConstants
import com.zoho.cliq.chatclient.utils.CommonUtil
import com.zoho.cliq.chatclient.utils.PNSLogUtil
import com.zoho.cliq.chatclient.utils.preferences.CliqImageCachePreference
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response
import java.io.IOException
import java.io.InputStream
import java.net.URL
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

@GlideModule
class CliqAppGlideModule : AppGlideModule() {

    @SuppressLint("CheckResult")
    override fun applyOptions(context: Context, builder: GlideBuilder) {
    }

    override fun registerComponents(context: Context, glide: Glide, registry: Registry) {
        // Builds the chain InputStream to SVG to PictureDrawable, so SVG sources render as
        // drawables.
        registry.register(SVG::class.java, PictureDrawable::class.java, SVGDrawableTranscoder())
                .append(InputStream::class.java, SVG::class.java, SVGDecoder())
        val client: OkHttpClient = OkHttpClient.Builder()
                .addInterceptor(ContactsImageInterceptor())
                .build()
        // replace makes every CliqGlideUrl load use this intercepted client instead of any
        // previously registered loader.
        registry.replace(CliqGlideUrl::class.java, InputStream::class.java, CliqOkHttpUrlLoader.Factory(client))
    }

    class ContactsImageInterceptor : Interceptor {
        @Throws(IOException::class, CloneNotSupportedException::class)
        override fun intercept(chain: Interceptor.Chain): Response {
            val url = chain.request().url
            // The X-Cachekey value is only used locally, and is later saved as the last-modified
            // time on a 403 or 204.
            val timestamp = chain.request().headers["X-Cachekey"]
            val currentUser = CommonUtil.getCurrentUser()


            var newRequest = chain.request()
            if (timestamp != null) {
                // The header is removed before proceeding, so the server never receives it.
                newRequest = newRequest.newBuilder().removeHeader("X-Cachekey").build()
            }

            // Conditional request for contact images using the cached Last-Modified value
            if (currentUser != null && url.toString().startsWith(AppUrlConstants.contact_url)) {
                val lastModified = CliqImageCachePreference.getModifiedKey(currentUser, url.toString())
                if (lastModified != null) {
                    // Matches the HTTP date form, e.g. "Tue, 3 Jun 2008 11:05:30 GMT";
                    // Locale.ENGLISH keeps day and month names parseable whatever the device
                    // locale is.
                    val sdf = SimpleDateFormat("EEE, d MMM yyyy HH:mm:ss z", Locale.ENGLISH)
                    val date: Date?
                    try {
                        date = sdf.parse(lastModified)
                        // If-Modified-Since is sent only when the stored value parses to a
                        // non-epoch date; a parse failure is logged and the request goes out
                        // unconditionally.
                        if (date != null && date.time != 0L) {
                            newRequest = newRequest.newBuilder().addHeader("If-Modified-Since", lastModified).build()
                        }
                    } catch (e: Exception) {
                        Log.e("ZohoCliq", Log.getStackTraceString(e))
                        CliqSdk.setNonFatalException(e)
                    }
                }

            }

            val response = chain.proceed(newRequest)

            // Read from the request actually sent, so it reflects any rewriting done further down
            // the chain.
            val zuid = getZuidFromUrl(response)

            // Only contact images whose ID differs from the signed-in user's zuid get their
            // Last-Modified saved, as a temporary key.
            if (url.toString().startsWith(AppUrlConstants.contact_url)
                    && zuid != currentUser?.zuid) {
                val responseKey = response.headers["Last-Modified"]
                if (responseKey != null && currentUser != null) {
                    try {
                        val sdf = SimpleDateFormat("EEE, d MMM yyyy HH:mm:ss z", Locale.ENGLISH)
                        val date = sdf.parse(responseKey)
                        if (date != null && date.time != 0L) {
                            CliqImageCachePreference.updateTempModifiedKey(currentUser, url.toString(), responseKey)
                        }
                    } catch (e: Exception) {
                        CliqSdk.setNonFatalException(e)
                        Log.e("ZohoCliq", Log.getStackTraceString(e))

                    }
                }
            }

            if (zuid.isNotEmpty() && currentUser != null) {

                if (currentUser.zuid == zuid) {
                    PNSLogUtil.insertConnectLog(currentUser, "Glide interceptor response code - ${response.code}", true)
                }

                // Status is stored twice, once keyed by zuid and once by full URL.
                CliqImageCachePreference.updateStatus(currentUser, zuid, response.code)
                CliqImageCachePreference.updateStatus(currentUser, url.toString(), response.code)
            }
            // No image or access denied: drop the cached entries for this contact
            if ((response.code == 403 || response.code == 204) && zuid.isNotEmpty() && currentUser != null) {
                // Both the plain entry and the "_original" entry for the contact are cleared.
                CliqImageLoader.clear(currentUser, zuid, url.toString())
                CliqImageLoader.clear(currentUser, "${zuid}_original", url.toString())
                if (timestamp != null) {
                    CliqImageCachePreference.updateLastModifiedTime(currentUser, zuid, timestamp)
                }
            }

            // Replaces the message with, for example, "X-ResponseCode=304", so the code travels in
            // the message text.
            return response.newBuilder()
                    .message("X-ResponseCode=" + response.code).build()

        }

        // Returns the value of the "ID" query parameter, or an empty string
        private fun getZuidFromUrl(response: Response): String {
            try {
                val url = URL(response.request.url.toString())
                val query = url.query
                if (query != null) {
                    val params = query.split("&").toTypedArray()
                    for (param in params) {
                        // For query "size=2&ID=123" this returns "123"; the first match wins, a
                        // bare "ID=" is skipped, and a malformed URL yields "".
                        if (param.startsWith("ID=") && param.length > 3) {
                            return param.substring(3)
                        }
                    }
                }
            } catch (e: Exception) {
                CliqSdk.setNonFatalException(e)
            }
            return ""
        }


    }
}
