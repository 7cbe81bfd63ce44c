/*
 * Uploads a log file as a multipart form to the app's network URL and wraps the outcome in an
 * APIResult. The form carries two fixed text fields plus the file under "files", and is built and
 * sent on the IO dispatcher through the logService endpoint. A completed call maps to success or
 * error by its HTTP status, cancellation is rethrown, and any other throwable becomes an error
 * result.
 */
package com.zoho.cliq.chatclient.common.remote

import android.util.Log
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.attachments.UpdateProgressRequestBody
import com.zoho.cliq.chatclient.ktx.mimeType
import com.zoho.cliq.chatclient.remote.constants.URLConstants
import com.zoho.cliq.chatclient.remote.utils.APIResult
import com.zoho.cliq.chatclient.remote.utils.RetrofitBuilder
import com.zoho.cliq.chatclient.remote.utils.addFormDataPartFromMap
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.MultipartBody
import okhttp3.ResponseBody
import retrofit2.Response
import java.io.File

object CommonLocalDataSource {
    suspend fun uploadLog(
        cliqUser: CliqUser,
        logsFile: File,
        fileName: String
    ): APIResult<ResponseBody, String> {
        // Kept outside withContext so the catch block can still report the HTTP code if something
        // fails after a response arrived; it stays null when the call itself throws.
        var response: Response<ResponseBody>? = null

        return try {
            withContext(Dispatchers.IO) {
                val bodyBuilder = MultipartBody.Builder()

                bodyBuilder.addFormDataPartFromMap(
                    mapOf(
                        "scope" to "InternalAPI",
                        "entity" to "pnslogs"
                    )
                )

                val logsFileRequestBody = UpdateProgressRequestBody(
                    file = logsFile,
                    contentType = logsFile.mimeType,
                    scaleDownValue = 20,
                    coroutineContext = coroutineContext
                )

                bodyBuilder.addFormDataPart("files", fileName, logsFileRequestBody)

                val body = bodyBuilder.build()

                val logsInfoAPIResponse = RetrofitBuilder.logService.uploadLog(
                    url = URLConstants.getAppNetworkUrl(cliqUser) + "/senddebugmail.api",
                    zuid = cliqUser.zuid,
                    body = body
                )

                response = logsInfoAPIResponse

                // Retrofit does not throw for non-2xx statuses, so they become an error result
                // here, carrying the error body text when there is one.
                if(logsInfoAPIResponse.isSuccessful) {
                    APIResult.success(
                        responseCode = logsInfoAPIResponse.code(),
                        data = logsInfoAPIResponse.body(),
                        headers = logsInfoAPIResponse.headers()
                    )
                } else APIResult.error(
                    logsInfoAPIResponse.code(),
                    logsInfoAPIResponse.errorBody()?.charStream()?.readText(),
                    null,
                    logsInfoAPIResponse.headers()
                )
            }
        } catch (e: CancellationException) {
            // Rethrown so coroutine cancellation propagates instead of being reported as an upload
            // failure.
            throw e
        } catch (e: Throwable) {
            // Apart from cancellation, every failure comes back as an error result, so callers
            // only inspect the returned APIResult.
            Log.e("ZohoCliq", Log.getStackTraceString(e))
            // The code is -1 when no response was received, for example when a network error
            // occurs before the server replies.
            APIResult.error(
                response?.code() ?: -1,
                null,
                null,
                null,
                e
            )
        }
    }
}
