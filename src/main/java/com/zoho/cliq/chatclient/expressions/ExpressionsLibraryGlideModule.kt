/*
 * Registers with Glide a loader for ExpressionsGlideUrl models. It fetches images through a copy
 * of the shared OkHttp client that adds two interceptors. The inner interceptor looks at 400, 401
 * and 403 responses for an invalid custom-emoji key, checking the error header first and then the
 * body. When it finds the key, it returns the response with an added deleted-expression header. An
 * IllegalStateException during the request is reported as non-fatal and turned into an empty 400
 * response.
 */
package com.zoho.cliq.chatclient.expressions

import android.content.Context
import android.util.Log

import com.bumptech.glide.Glide
import com.bumptech.glide.Registry
import com.bumptech.glide.annotation.GlideModule
import com.bumptech.glide.module.LibraryGlideModule
import com.zoho.cliq.chatclient.CliqSdk
import com.zoho.cliq.chatclient.image.CliqOkHttpUrlLoader
import com.zoho.cliq.chatclient.remote.utils.CliqProtocolInterceptor
import com.zoho.cliq.chatclient.remote.utils.RetrofitBuilder

import java.io.InputStream

import okhttp3.Interceptor
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody

@GlideModule
class ExpressionsLibraryGlideModule : LibraryGlideModule() {

    override fun registerComponents(context: Context, glide: Glide, registry: Registry) {
        super.registerComponents(context, glide, registry)
        // Prepend puts this factory ahead of loaders registered earlier for ExpressionsGlideUrl.
        // newBuilder keeps the shared client's settings while adding the interceptors only to this
        // copy.
        registry.prepend(
            ExpressionsGlideUrl::class.java,
            InputStream::class.java,
            CliqOkHttpUrlLoader.Factory(RetrofitBuilder.okHttpClient.newBuilder()
                .addInterceptor(CliqProtocolInterceptor())
                .addInterceptor(ExpressionsInterceptor()).build())
        )
    }

    internal inner class ExpressionsInterceptor : Interceptor {
        override fun intercept(chain: Interceptor.Chain): Response {
            val request: Request = chain.request()
            return try {
                Log.d("PayloadDebug","ExpressionsInterceptor is called| url: ${request.url}")
                val response = chain.proceed(request)
                val statusCode = response.code
                // Only these client error codes are inspected; every other response, including
                // successes, passes through unchanged.
                if (statusCode == 403 || statusCode == 401 || statusCode == 400) {
                    var isCustomThumbError = false
                    // The header is checked first, so the body is read only when the header does
                    // not carry the key.
                    val errorFromUDSHeader =
                        getUDSHeaderErrorResponse(response.header("x-error"))
                    if (errorFromUDSHeader != null) {
                        if (errorFromUDSHeader.errorKey == "custom_emoji_invalid_key") isCustomThumbError =
                            true
                    }
                    if (!isCustomThumbError) {
                        // string() consumes the body, so the response returned afterward cannot
                        // have its body read again.
                        val errorFromThumbBody = getErrorResponse(response.body!!.string())
                        errorFromThumbBody?.let {
                            isCustomThumbError = it.code == "custom_emoji_invalid_key"
                        }
                    }
                    if (isCustomThumbError) {
                        // Flags the response so the loader can treat the expression as deleted
                        return response.newBuilder()
                            .addHeader("x-expression-deleted","true")
                            .build()
                    }
                }
                response
            } catch (e : IllegalStateException){
                chain.toString()
                CliqSdk.setNonFatalException(e)
                // Example: if proceeding throws IllegalStateException, Glide receives a 400
                // carrying the exception message and an empty body. Other exceptions, such as
                // IOException, still propagate.
                Response.Builder()
                    .code(400)
                    .request(request)
                    .protocol(Protocol.HTTP_1_0)
                    .message(e.message ?: "")
                    .body("".toResponseBody())
                    .build()
            }
        }
    }

}
