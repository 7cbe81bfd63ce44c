/*
 * Prepares every outgoing API request: it strips the internal control headers, adds default
 * headers, and attaches an OAuth token for the chosen user unless the request is unauthenticated
 * or already carries Authorization. A token failure never reaches the network; it becomes a
 * locally built response carrying the exception's status code. When the user and URL qualify, the
 * request is encrypted. Only a successfully encrypted request has its response decrypted. A failed
 * encryption falls back to the plain request, and a failed decryption becomes a local 400.
 */
package com.zoho.cliq.chatclient.remote.utils

import com.zoho.cliq.chatclient.CliqSdk
import com.zoho.cliq.chatclient.accounts.data.remote.exception.GeneralIAMTokenException
import com.zoho.cliq.chatclient.accounts.data.remote.exception.PasscodeAccessMissingException
import com.zoho.cliq.chatclient.api.users.CliqGuestUserData
import com.zoho.cliq.chatclient.remote.exception.AuthTokenEmptyException
import com.zoho.cliq.chatclient.remote.exception.AuthTokenException
import com.zoho.cliq.chatclient.remote.exception.AuthTokenFetchFailedException
import com.zoho.cliq.chatclient.remote.exception.AuthTokenPasscodeAccessMissingException
import com.zoho.cliq.chatclient.remote.exception.GeneralAuthTokenException
import com.zoho.cliq.chatclient.security.network.encryption.PayloadEncryptionUtil
import com.zoho.cliq.chatclient.security.network.encryption.error.PayloadException
import com.zoho.cliq.chatclient.utils.CommonUtil
import com.zoho.cliq.chatclient.utils.ZCUtil
import okhttp3.Interceptor
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import java.io.IOException
import java.net.SocketTimeoutException
import java.net.UnknownHostException

internal class CliqProtocolInterceptor() : Interceptor {

    /**
     * Callers steer this interceptor per request through these headers, and all four are removed
     * before the request is sent.
     */
    companion object{
        private const val HEADER_CLIQ_USER_ID_OVERRIDE = "X-Internal-Cliq-Zuid"
        private const val HEADER_UN_AUTHENTICATED = "X-Internal-UnAuthenticated"
        private const val HEADER_PAYLOAD_EXCLUED = "X-Internal-Payload-Excluded"
        private const val HEADER_IGNORE_PASSCODE_LOCK = "X-Internal-Ignore-Passcode-Lock"
    }

    override fun intercept(chain: Interceptor.Chain): Response {

        // Change the Request for all api calls.
        val originalRequest = chain.request()

         // If the zuid is received through interceptor header change the current user.
        val userIdOverride = originalRequest.header(HEADER_CLIQ_USER_ID_OVERRIDE)
        // toBooleanStrictOrNull accepts only exact "true" or "false". A missing or other value
        // falls back to the guest-chat state, while "false" forces auth even in guest chat.
        val isUnAuthenticated = originalRequest.header(HEADER_UN_AUTHENTICATED)?.toBooleanStrictOrNull()
            ?: CliqGuestUserData.isGuestChat
        // A value of true opts this request out of payload encryption. A missing or non-strict
        // value counts as false.
        val isInclude = originalRequest.header(HEADER_PAYLOAD_EXCLUED)?.toBooleanStrictOrNull()
            ?: false;
        val ignorePasscodeLock = originalRequest.header(HEADER_IGNORE_PASSCODE_LOCK)
            ?.toBooleanStrictOrNull() ?: false
        // Choose the current user for making the api request.
        val cliqUser = if(!userIdOverride.isNullOrBlank()) CommonUtil.getCurrentUser(CliqSdk.appContext, userIdOverride) else CommonUtil.getCurrentUser()

        // Token failures raised inside the builder arrive here as AuthTokenException and become a
        // response without a network call. Other exceptions propagate.
        val builtRequest = try {
            val request = originalRequest.newBuilder().apply {
                // Remove the internal headers
                removeHeader(HEADER_CLIQ_USER_ID_OVERRIDE)
                removeHeader(HEADER_UN_AUTHENTICATED)
                removeHeader(HEADER_PAYLOAD_EXCLUED)
                removeHeader(HEADER_IGNORE_PASSCODE_LOCK)
                val contentType = originalRequest.header("Content-Type")
                // A Content-Type set by the caller is kept. The JSON default is added only when
                // the header is missing or empty.
                if(contentType.isNullOrEmpty()) {
                    addHeader("Content-Type", "application/json;charset=utf-8")
                }
                addHeader("X-Consents-Version", "1")
                // header() replaces any existing User-Agent, whereas addHeader above appends.
                header("User-Agent", CliqSdk.userAgent)

                ZCUtil.setCustomRequestHeaders(this)

                // Set the fetched auth token when the request carries no Authorization header
                val authHeader = originalRequest.header("Authorization")
                // An Authorization header that is already present is forwarded unchanged, and no
                // token is fetched.
                val shouldSetAuthHeader = authHeader.isNullOrEmpty()
                if(!isUnAuthenticated && shouldSetAuthHeader) {
                    if(cliqUser == null) {
                        throw AuthTokenFetchFailedException("CliqUser is null while auth is required")
                    }

                    val authTokenInfo = try {
                        // With no callback registered, this yields null, which ends in
                        // AuthTokenEmptyException below.
                        CliqSdk.iamTokenCallBack?.getToken(cliqUser, ignorePasscodeLock)
                    }
                    catch (e: Exception) {
                        // Every fetch failure is wrapped as an AuthTokenException subtype so that
                        // the outer catch turns it into a response.
                        throw mapToAuthTokenException(e)
                    }

                    val token = authTokenInfo?.first
                    if(token.isNullOrBlank()) {
                        throw AuthTokenEmptyException()//Auth token not received from auth
                    }

                    header("Authorization", ZCUtil.getOAuthTokenForHeader(token))
                }
            }.build()
            request
        } catch (e: AuthTokenException) {
            return getClientTokenErrorResponse(originalRequest, e)
        }

        // Only a successfully encrypted request expects an encrypted response
        var isPayloadEncrypted = false
        // All four must hold: no opt-out header, a known user, encryption enabled for that user,
        // and a URL that is not excluded.
        val builtRequestWithPayloadEncryption = if(!isInclude && cliqUser!=null && PayloadEncryptionUtil.isPayloadEncryptionEnabled(cliqUser) && !PayloadEncryptionUtil.isPayloadEncryptionExcludedAPI(builtRequest.url.toString())) {
            try {
                // A fresh copy is encrypted, so builtRequest stays intact as the fallback.
                PayloadEncryptionUtil.encryptRequestPayloadAndQueryString(cliqUser, builtRequest.newBuilder().build())
                    .also { isPayloadEncrypted = true }
            }
            catch (e: PayloadException) {
                // The request is sent unencrypted; isPayloadEncrypted stays false, so the response
                // is returned untouched.
                builtRequest
            }
        }
        else {
            builtRequest
        }

        val response = try {
            // An IllegalStateException from further down the chain becomes a local 400, while
            // other exceptions propagate.
            chain.proceed(builtRequestWithPayloadEncryption)
        } catch (e: IllegalStateException) {
            return getErrorResponse(builtRequestWithPayloadEncryption, "Error occurred in chain proceed")
        }

        if(!isPayloadEncrypted) {
            return response
        }

        return try {
            // cliqUser is non-null here because isPayloadEncrypted can only become true inside the
            // branch that checked it.
            PayloadEncryptionUtil.getDecryptedResponse(cliqUser!!, response)

        } catch (e: PayloadException) {
            getErrorResponse(builtRequest, "Error occurred during payload decryption")
        }
        catch (e: Exception) {
            // I/O failures are rethrown so the call fails as a network error. Any other error
            // becomes a 400.
            if(e is UnknownHostException || e is SocketTimeoutException || e is IOException) {
                throw e
            }
            else {
                getErrorResponse(builtRequest, "Error occurred during payload decryption")
            }
        }
    }

    /**
     * Built locally with code 400, an empty body and the reason as the status message.
     */
    private fun getErrorResponse(originalRequest: Request, message: String): Response {
        return Response.Builder()
            .code(400)
            .request(originalRequest)
            .protocol(Protocol.HTTP_1_0)
            .message(message)
            .body("".toResponseBody()).build()
    }

    /**
     * The status code comes from the exception, so each AuthTokenException subtype decides what
     * the caller sees.
     */
    private fun getClientTokenErrorResponse(originalRequest: Request, ex: AuthTokenException): Response {
        return Response.Builder()
            .code(ex.httpStatusCode)
            .request(originalRequest)
            .protocol(Protocol.HTTP_1_0)
            .message(ex.message ?: "")
            .body("".toResponseBody()).build()
    }

    /**
     * A passcode-access failure maps to AuthTokenPasscodeAccessMissingException and a general IAM
     * failure to GeneralAuthTokenException; anything else maps to AuthTokenFetchFailedException,
     * with the original kept as the cause.
     */
    private fun mapToAuthTokenException(e: Exception): AuthTokenException {
        return when(e) {
            is PasscodeAccessMissingException -> {
                AuthTokenPasscodeAccessMissingException(cause = e)
            }

            is GeneralIAMTokenException -> {
                GeneralAuthTokenException(cause = e)
            }

            else -> {
                AuthTokenFetchFailedException(cause = e)
            }
        }
    }
}
