/*
 * Encrypts outgoing request data and decrypts incoming response data for one CliqUser, for both
 * HttpsURLConnection and OkHttp callers, by handing payloads to ZIAMCryptLib with that user's
 * crypt config. Most entry points first check the user's sync configuration and the URL exclusion
 * list, and return the input unchanged when encryption is off or the URL is excluded. Encrypting
 * calls pass the library's handshake to ZIAMCryptHandShakeHandler before reading the encrypted
 * result, then attach the Waf-Encryption-Key and Waf-Encryption-Id headers. Decrypting calls read
 * the key from the response header and choose a plain or a gzip path from Waf-Content-Encoding.
 * Library failures are reported to EncryptionErrorHandler and rethrown as PayloadException
 * subtypes.
 */
package com.zoho.cliq.chatclient.security.network.encryption

import android.content.Context
import android.text.TextUtils
import android.util.Base64
import com.google.android.gms.common.util.IOUtils
import com.zoho.cliq.chatclient.CliqSdk
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.clientmanager.ClientSyncManager
import com.zoho.cliq.chatclient.security.network.ZIAMCryptHandler
import com.zoho.cliq.chatclient.security.network.encryption.error.EncryptionErrorHandler
import com.zoho.cliq.chatclient.security.network.encryption.error.PayloadException
import com.zoho.cliq.chatclient.security.network.encryption.handshake.ZIAMCryptHandShakeHandler
import com.zoho.payload.encryptor.EncryptedData
import com.zoho.payload.encryptor.EncryptedDataMap
import com.zoho.payload.encryptor.EncryptedDataMapWithHandshake
import com.zoho.payload.encryptor.EncryptedDataWithHandshake
import com.zoho.payload.encryptor.EncryptedRequestBodyWithParams
import com.zoho.payload.encryptor.EncryptedRequestBodyWithParamsAndHandshake
import com.zoho.payload.encryptor.ZIAMCryptException
import com.zoho.payload.encryptor.ZIAMCryptLib
import java.io.BufferedReader
import java.io.ByteArrayInputStream
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.net.HttpURLConnection
import java.security.InvalidAlgorithmParameterException
import java.security.InvalidKeyException
import java.security.KeyStoreException
import java.security.NoSuchAlgorithmException
import java.security.cert.CertificateException
import java.security.spec.InvalidKeySpecException
import java.util.zip.GZIPInputStream
import javax.crypto.BadPaddingException
import javax.crypto.IllegalBlockSizeException
import javax.crypto.NoSuchPaddingException
import javax.net.ssl.HttpsURLConnection
import kotlin.jvm.JvmStatic
import okhttp3.FormBody
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import okio.Buffer

/**
 * Holds no mutable state, so callers on any thread share only the constants below and the per-user
 * config they look up on each call.
 */
object PayloadEncryptionUtil {

    const val HAS_PAYLOAD_ENCRYPTION = "hasPayloadEncryption"
    const val CONTENT_TYPE = "Content-Type"
    /**
     * The map keys under which query and body go into ZIAMCryptLib.encryptPayload and come back
     * out of encryptedMap, so both directions must use the same names.
     */
    private const val QUERY_STRING = "queryString"
    private const val REQUEST_BODY = "requestBody"
    private const val CONTENT_ENCODING = "Content-Encoding"
    private const val G_ZIP_CONTENT_ENCODE_KEY = "gzip"

    /**
     * Response header whose value, when it contains "gzip", selects the decompressing decryption
     * path. This is a separate layer from the transport Content-Encoding handled in
     * decryptResponseBody.
     */
    private const val WAF_CONTENT_ENCODING = "Waf-Content-Encoding"

    /**
     * Sent as a request header carrying the library's encryption header, and read back from
     * responses as the decryption key.
     */
    private const val WAF_ENCRYPTION_KEY = "Waf-Encryption-Key"
    /**
     * Request header carrying the per-user client encryption id from ZIAMCryptHandler.
     */
    private const val WAF_ENCRYPTION_ID = "Waf-Encryption-Id"
    private const val CONTENT_LENGTH_HEADER = "Content-Length"
    private const val GET_METHOD_TYPE = "GET"


    /**
     * Reads the flag from the user's ClientSyncManager on every call, so a config change takes
     * effect on the next request without any caching here.
     */
    fun isPayloadEncryptionEnabled(cliqUser: CliqUser): Boolean {
        return ClientSyncManager.getInstance(cliqUser).clientSyncConfiguration.payloadEncryptionEnabled
    }

    fun isPayloadEncryptionExcludedAPI(url: String): Boolean {
        val excludePaths = listOf(
            "mobileack.api"
        )
        return excludePaths.any { url.contains(it) }
    }

    /**
     * Gives every path the same error for the case where the library returns a handshake but no
     * encrypted data.
     */
    fun getInvalidDataException(): PayloadException {
        return PayloadException.InvalidDataException()
    }

    @JvmStatic
    @Throws(
        PayloadException::class,
        ZIAMCryptException::class,
        IOException::class,
        InterruptedException::class,
        InvalidAlgorithmParameterException::class,
        InvalidKeyException::class,
        KeyStoreException::class,
        NoSuchAlgorithmException::class,
        CertificateException::class,
        InvalidKeySpecException::class,
        BadPaddingException::class,
        IllegalBlockSizeException::class,
        NoSuchPaddingException::class
    )
    /**
     * Does not check isPayloadEncryptionEnabled or the exclusion list, so the caller decides
     * whether to encrypt. Library and crypto exceptions propagate unwrapped, as the Throws list
     * declares, instead of being reported to EncryptionErrorHandler.
     */
    fun getEncryptedPayloadData(cliqUser: CliqUser, plainText: String): EncryptedData {
        val handShakeResponse: EncryptedDataWithHandshake = ZIAMCryptLib.encryptPayload(
            CliqSdk.appContext as Context,
            ZIAMCryptHandler.getZCryptConfig(cliqUser),
            plainText
        )
        // Runs before the null check on encryptedData, so the handshake is processed even when the
        // call then fails with the invalid-data exception.
        ZIAMCryptHandShakeHandler.handleHandShakeResponse(
            cliqUser,
            handShakeResponse.handshake
        )
        val encryptedData: EncryptedData? = handShakeResponse.encryptedData
        if (encryptedData != null) {
            return encryptedData
        } else {
            throw getInvalidDataException()
        }
    }

    @JvmStatic
    @Throws(
        PayloadException::class,
        ZIAMCryptException::class,
        IOException::class,
        InterruptedException::class,
        InvalidAlgorithmParameterException::class,
        InvalidKeyException::class,
        KeyStoreException::class,
        NoSuchAlgorithmException::class,
        CertificateException::class,
        InvalidKeySpecException::class,
        BadPaddingException::class,
        IllegalBlockSizeException::class,
        NoSuchPaddingException::class
    )
    /**
     * Returns (query, body, headers). When encryption is off the inputs come back unchanged, with
     * nulls kept and no headers. When it is on, a missing part comes back as "" rather than null,
     * together with both Waf headers. The URL exclusion list is not consulted here.
     */
    fun getEncryptedPayloadDataMap(
        cliqUser: CliqUser,
        queryString: String?,
        body: String?
    ): Triple<String?, String?, Map<String, String>> {

        if (!isPayloadEncryptionEnabled(cliqUser)) {
            return Triple(queryString, body, emptyMap())
        }

        // Only non-empty parts are added, so an empty query or body is never sent to the library.
        // The map is cast to Map<String, Any> because the library takes non-null values, and the
        // isNullOrEmpty checks guarantee that.
        val params: MutableMap<String, String?> = mutableMapOf()
        if (!queryString.isNullOrEmpty()) {
            params[QUERY_STRING] = queryString
        }
        if (!body.isNullOrEmpty()) {
            params[REQUEST_BODY] = body
        }


        val handShakeResponse: EncryptedDataMapWithHandshake = ZIAMCryptLib.encryptPayload(
            CliqSdk.appContext as Context,
            ZIAMCryptHandler.getZCryptConfig(cliqUser),
            params as Map<String, Any>
        )

        ZIAMCryptHandShakeHandler.handleHandShakeResponse(
            cliqUser,
            handShakeResponse.handshake
        )

        val encryptedData: EncryptedDataMap? = handShakeResponse.encryptedData

        if (encryptedData != null) {
            val map = encryptedData.encryptedMap

            // A key missing from the encrypted map becomes "". For example, a null body with query
            // "a=1" yields (encryptedQuery, "", headers).
            val encryptedQueryString: String = map?.get(QUERY_STRING)?: ""
            val encryptedBody: String = map?.get(REQUEST_BODY)?: ""

            val headers = mutableMapOf<String, String>()
            headers[WAF_ENCRYPTION_KEY] = encryptedData.header?: ""
            headers[WAF_ENCRYPTION_ID] = ZIAMCryptHandler.getClientEncryptionId(cliqUser)

            return Triple(encryptedQueryString, encryptedBody, headers)
        } else {
            throw getInvalidDataException()
        }
    }

    @JvmStatic
    @Throws(ZIAMCryptException::class, IOException::class, InterruptedException::class)
    fun getPayloadDecompressedDecryptedData(
        cliqUser: CliqUser,
        encryptedString: String,
        encryptedHeader: String
    ): String {
        // A thin pass-through with no enablement check and no handshake handling, for callers that
        // already hold the encrypted text and its key header.
        return ZIAMCryptLib.decryptAndDecompress(
            CliqSdk.appContext as Context,
            ZIAMCryptHandler.getZCryptConfig(cliqUser),
            encryptedString,
            encryptedHeader
        )
    }

    /**
     * Encrypts form-style parameters for an HttpsURLConnection in place. It sets the Waf headers
     * and Content-Length on the connection and returns the string the caller must write as the
     * body, so the length matches.
     */
    @JvmStatic
    @Throws(PayloadException::class)
    fun encryptQueryString(
        cliqUser: CliqUser,
        urlParameters: String,
        urlConnection: HttpsURLConnection
    ): String {
        // Shadows the parameter so that it can be reassigned with the encrypted text.
        var urlParameters = urlParameters
        try {
            if (isPayloadEncryptionEnabled(cliqUser)) {
                val url: String = urlConnection.getURL().toString()
                if (!isPayloadEncryptionExcludedAPI(url) ) {
                    var handShakeResponse: EncryptedDataWithHandshake? = null

                    // Encrypts even when urlParameters is empty, so that the Waf headers still get
                    // a key and id for the response.
                    handShakeResponse = ZIAMCryptLib.encryptPayload(
                        CliqSdk.appContext as Context,
                        ZIAMCryptHandler.getZCryptConfig(cliqUser),
                        urlParameters
                    )
                    ZIAMCryptHandShakeHandler.handleHandShakeResponse(
                        cliqUser,
                        handShakeResponse.handshake
                    )

                    val encryptedData: EncryptedData? = handShakeResponse.encryptedData
                    if (encryptedData != null) {
                        // An empty parameter string is left empty rather than replaced by the
                        // encrypted body, and a null encrypted body also becomes "".
                        if (urlParameters.isNotEmpty()) {
                            urlParameters = encryptedData.body ?: ""
                        }
                        urlConnection.setRequestProperty(WAF_ENCRYPTION_KEY, encryptedData.header)
                        urlConnection.setRequestProperty(
                            WAF_ENCRYPTION_ID,
                            ZIAMCryptHandler.getClientEncryptionId(cliqUser)
                        )
                    } else {
                        throw getInvalidDataException()
                    }
                }
            }
            if (urlParameters.isEmpty()) {
                urlParameters = ""
            }
            // Content-Length counts UTF-8 bytes, not characters. For example, "a=é" is 3
            // characters but 4 bytes, so the header is "4".
            val urlParamsBytes: ByteArray = urlParameters.toByteArray(Charsets.UTF_8)
            urlConnection.setRequestProperty(
                CONTENT_LENGTH_HEADER,
                urlParamsBytes.size.toString()
            )

        } catch (ziamCryptException: ZIAMCryptException) {
            // ZIAMCryptException is caught first so it goes to the crypt-specific reporter. Any
            // other exception thrown in the block is reported as a general error. Both are
            // rethrown as PayloadEncryptionException.
            EncryptionErrorHandler.onEncryptionDecryptionError(ziamCryptException)
            throw PayloadException.PayloadEncryptionException(ziamCryptException)
        } catch (exception: Exception) {
            EncryptionErrorHandler.onOtherEncryptionDecryptionError(exception)
            throw PayloadException.PayloadEncryptionException(exception)
        }
        return urlParameters
    }

    /**
     * Returns a stream over decrypted bytes when the connection carries an encryption key, and
     * otherwise the connection's own input stream. Any failure, including reading the connection,
     * is reported and wrapped as PayloadDecryptionException.
     */
    @JvmStatic
    @Throws(PayloadException::class)
    fun decryptResponseBody(
        cliqUser: CliqUser,
        urlConnection: HttpsURLConnection
    ): InputStream {
        try {
            if (isPayloadEncryptionEnabled(cliqUser)) {
                val urlEndPoint: String = urlConnection.getURL().toString()
                if (!isPayloadEncryptionExcludedAPI(urlEndPoint)) {
                    var key: String? = null
                    // The key is read only on HTTP 200, so every other status skips decryption and
                    // reaches the raw inputStream return below.
                    if (urlConnection.responseCode == HttpURLConnection.HTTP_OK) {
                        key = urlConnection.getHeaderField(WAF_ENCRYPTION_KEY)
                    }

                    if (!key.isNullOrEmpty()) {
                        val stream: InputStream = urlConnection.inputStream
                        // Reads the whole response into memory, because decryption needs the
                        // complete payload.
                        val byteArray: ByteArray = IOUtils.toByteArray(stream)
                        val encoding: String? = urlConnection.getHeaderField(CONTENT_ENCODING)
                        val decryptData: String
                        // Undoes transport gzip from Content-Encoding first. The result is text
                        // that is still encrypted, and the Waf header below then decides how to
                        // decrypt it.
                        decryptData = if (encoding != null && encoding.contains(G_ZIP_CONTENT_ENCODE_KEY)) {
                            // Decompress the gzip data
                            decompress(byteArray)
                        } else {
                            // No compression
                            String(byteArray, Charsets.UTF_8)
                        }

                        val wafEncoding: String? = urlConnection.getHeaderField(
                            WAF_CONTENT_ENCODING
                        )
                        // The compressed path hands the decoded text to decryptAndDecompress. The
                        // plain path Base64-decodes the decoded text and decrypts those bytes.
                        return if (wafEncoding != null && wafEncoding.contains(
                                G_ZIP_CONTENT_ENCODE_KEY
                            )
                        ) {
                            val decompressedDecryptedData: String? =
                                ZIAMCryptLib.decryptAndDecompress(
                                    CliqSdk.appContext as Context,
                                    ZIAMCryptHandler.getZCryptConfig(cliqUser),
                                    decryptData,
                                    key
                                )
                            // Re-encodes the decrypted text as UTF-8 so the caller gets a stream
                            // like any other response.
                            ByteArrayInputStream(decompressedDecryptedData!!.toByteArray(Charsets.UTF_8))
                        } else {
                            // No compression
                            val decryptedDataBytes: ByteArray? = ZIAMCryptLib.decryptData(
                                CliqSdk.appContext as Context,
                                ZIAMCryptHandler.getZCryptConfig(cliqUser),
                                Base64.decode(decryptData, Base64.DEFAULT),
                                key
                            )

                            ByteArrayInputStream(decryptedDataBytes)
                        }
                    }
                }
            }
            // Reached when encryption is off, the URL is excluded, or no key arrived. The response
            // is then read unchanged.
            return urlConnection.inputStream
        } catch (zCryptException: ZIAMCryptException) {
            EncryptionErrorHandler.onEncryptionDecryptionError(zCryptException)
            throw PayloadException.PayloadDecryptionException(zCryptException)
        } catch (exception: Exception) {
            EncryptionErrorHandler.onOtherEncryptionDecryptionError(exception)
            throw PayloadException.PayloadDecryptionException(exception)
        }
    }

    /**
     * Inflates gzip bytes and reads the result as UTF-8 text. The use block closes the reader
     * chain, including the GZIPInputStream, after reading everything.
     */
    @Throws(IOException::class)
    private fun decompress(byteArray: ByteArray): String {
        val inputStream: ByteArrayInputStream = ByteArrayInputStream(byteArray)
        val gzipStream: GZIPInputStream = GZIPInputStream(inputStream)
        val reader: InputStreamReader = InputStreamReader(gzipStream, Charsets.UTF_8)
        BufferedReader(reader, 8192 /* bufferSize */).use { bufferedReader ->
            return bufferedReader.readText()
        }
    }

    /**
     * Unlike encryptRequestPayloadAndQueryString, this adds headers to the caller's builder and
     * returns the body separately, so the caller must set the returned body on that builder.
     */
    @JvmStatic
    @Throws(PayloadException::class)
    fun encryptMultiPartBody(
        cliqUser: CliqUser,
        multipartBody: MultipartBody,
        urlBuilder: Request.Builder,
        url: String
    ): RequestBody {
        try {
            if (isPayloadEncryptionEnabled(cliqUser)) {
                if (!isPayloadEncryptionExcludedAPI(url)) {
                    val handShakeResponse: EncryptedRequestBodyWithParamsAndHandshake =
                        ZIAMCryptLib.encryptMultiPartData(
                            CliqSdk.appContext as Context,
                            ZIAMCryptHandler.getZCryptConfig(cliqUser),
                            multipartBody
                        )
                    // Runs before the data check, as in the other encrypting paths.
                    ZIAMCryptHandShakeHandler.handleHandShakeResponse(
                        cliqUser,
                        handShakeResponse.handshake
                    )


                    val encryptedData: EncryptedRequestBodyWithParams? = handShakeResponse.encryptedData
                    if (encryptedData != null) {
                        val header: String = encryptedData.header?: ""
                        // addHeader appends rather than replaces, so calling this twice on one
                        // builder sends each Waf header twice.
                        urlBuilder.addHeader(WAF_ENCRYPTION_KEY, header)
                        urlBuilder.addHeader(WAF_ENCRYPTION_ID, ZIAMCryptHandler.getClientEncryptionId(cliqUser))

                        // Falls back to the original multipart body if the library gives no body,
                        // even though the Waf headers were already added.
                        return encryptedData.body?: multipartBody
                    } else {
                        throw getInvalidDataException()
                    }
                }
            }
            return multipartBody

        } catch (zCryptException: ZIAMCryptException) {
            EncryptionErrorHandler.onEncryptionDecryptionError(zCryptException)
            throw PayloadException.PayloadEncryptionException(zCryptException)
        } catch (exception: java.lang.Exception) {
            EncryptionErrorHandler.onOtherEncryptionDecryptionError(exception)
            throw PayloadException.PayloadEncryptionException(exception)
        }
    }

    /**
     * Decrypts a downloaded body into an in-memory stream. With no key header it returns the raw
     * bytes already read, because bytes() has consumed the response body.
     */
    @JvmStatic
    @Throws(PayloadException::class)
    fun getDecryptedFileStream(cliqUser: CliqUser, response: Response): InputStream {
        try {
            if (isPayloadEncryptionEnabled(cliqUser)) {
                val url: String = response.request.url.toString()
                if (!isPayloadEncryptionExcludedAPI(url)) {
                    // Loads the entire body into memory, so large files are fully buffered before
                    // decryption.
                    val encryptedData = response.body!!.bytes()
                    val key: String? = response.header(WAF_ENCRYPTION_KEY)
                    if (key != null) {
                        val decryptedData: ByteArray?
                        val wafEncoding: String? = response.header(
                            WAF_CONTENT_ENCODING
                        )
                        // Here the gzip path decompresses first, then Base64-decodes the resulting
                        // text and decrypts it. The other path Base64-decodes the raw bytes
                        // directly.
                        if (wafEncoding != null && wafEncoding.contains(
                                G_ZIP_CONTENT_ENCODE_KEY
                            )) {

                            val decompressedDecryptedData: String? =
                                ZIAMCryptLib.decompress(encryptedData)
                            decryptedData = ZIAMCryptLib.decryptData(
                                CliqSdk.appContext as Context,
                                ZIAMCryptHandler.getZCryptConfig(cliqUser),
                                Base64.decode(decompressedDecryptedData, Base64.DEFAULT),
                                key
                            )
                        } else {
                            decryptedData = ZIAMCryptLib.decryptData(
                                CliqSdk.appContext as Context,
                                ZIAMCryptHandler.getZCryptConfig(cliqUser),
                                Base64.decode(encryptedData, Base64.DEFAULT),
                                key
                            )
                        }

                        return ByteArrayInputStream(decryptedData)
                    } else {
                        return ByteArrayInputStream(encryptedData)
                    }
                }
            }
            // The body is untouched on this path, so it is streamed rather than read into memory.
            return response.body!!.byteStream()
        } catch (zCryptException: ZIAMCryptException) {
            EncryptionErrorHandler.onEncryptionDecryptionError(zCryptException)
            throw PayloadException.PayloadDecryptionException(zCryptException)
        } catch (exception: java.lang.Exception) {
            EncryptionErrorHandler.onOtherEncryptionDecryptionError(exception)
            throw PayloadException.PayloadDecryptionException(exception)
        }
    }

    /**
     * toMediaTypeOrNull already returns null for bad input, and a null media type makes
     * toRequestBody build a body without a Content-Type.
     */
    private fun getPlainTextMediaType(): MediaType? {
        try {
            val mediaType: MediaType? =
                "text/plain; charset=utf-8".toMediaTypeOrNull()
            return mediaType
        } catch (exception: Exception) {
            return null
        }
    }

    private fun getJsonMediaType(): MediaType? {
        try {
            val mediaType: MediaType? =
                "application/json; charset=utf-8".toMediaTypeOrNull()
            return mediaType
        } catch (exception: Exception) {
            return null
        }
    }

    private fun getFormUrlEncodedMediaType(): MediaType? {
        try {
            val mediaType: MediaType? =
                "application/x-www-form-urlencoded".toMediaTypeOrNull()
            return mediaType
        } catch (exception: Exception) {
            return null
        }
    }

    /**
     * Returns a rebuilt Request whose query and body are replaced with encrypted forms and that
     * carries both Waf headers. Multipart, form and other bodies each take their own branch, and
     * the original request is returned when encryption is off or the URL is excluded.
     */
    @JvmStatic
    @Throws(PayloadException::class)
    fun encryptRequestPayloadAndQueryString(
        cliqUser: CliqUser,
        request: Request
    ): Request {
        try {
            if (isPayloadEncryptionEnabled(cliqUser)) {
                val url: String = request.url.toString()
                if (!isPayloadEncryptionExcludedAPI(url)) {
                    val body: RequestBody? = request.body
                    if (body is MultipartBody) {
                        // Multipart bodies are encrypted together with the raw encoded query in a
                        // single library call.
                        val handShakeResponse: EncryptedRequestBodyWithParamsAndHandshake =
                            ZIAMCryptLib.encryptMultiPartDataWithParams(
                                CliqSdk.appContext as Context,
                                ZIAMCryptHandler.getZCryptConfig(cliqUser),
                                request.url.encodedQuery,
                                body
                            )
                        ZIAMCryptHandShakeHandler.handleHandShakeResponse(
                            cliqUser,
                            handShakeResponse.handshake
                        )
                        val encryptedData: EncryptedRequestBodyWithParams? = handShakeResponse.encryptedData
                        if (encryptedData!=null) {

                            var encryptedParams = ""
                            // The encrypted query is used only when both the original query and
                            // the library's params are non-empty; otherwise the query is set to
                            // "".
                            if (!request.url.encodedQuery.isNullOrEmpty() && !encryptedData.encryptedParams.isNullOrEmpty()) {
                                encryptedParams = encryptedData.encryptedParams?: ""
                            }

                            // Build the new request
                            val updatedRequest = request.newBuilder()
                                .url(
                                    request.url.newBuilder()
                                        .encodedQuery(encryptedParams)
                                        .build()
                                )
                                .header(WAF_ENCRYPTION_KEY, encryptedData.header ?: "")
                                .header(WAF_ENCRYPTION_ID, ZIAMCryptHandler.getClientEncryptionId(cliqUser))
                                .method(request.method, encryptedData.body)
                                .build()

                            return updatedRequest
                        } else {
                            throw getInvalidDataException()
                        }
                    } else if (body is FormBody) {
                        // Serializes the form body into its url-encoded text, because the library
                        // encrypts strings rather than RequestBody objects.
                        val buffer = Buffer()
                        body.writeTo(buffer)
                        val requestBody = buffer.readString(Charsets.UTF_8)
                        // LinkedHashMap keeps the body before the query, in insertion order, when
                        // the map is handed to the library.
                        val params: MutableMap<String?, Any?> = LinkedHashMap()
                        if ((requestBody.isNotEmpty())) {
                            params[REQUEST_BODY] = requestBody
                        }
                        val urlQueryString: String? = request.url.encodedQuery
                        if (!urlQueryString.isNullOrEmpty()) {
                            params[QUERY_STRING] = urlQueryString
                        }

                        val handShakeResponse: EncryptedDataMapWithHandshake =
                            ZIAMCryptLib.encryptPayload(
                                CliqSdk.appContext as Context,
                                ZIAMCryptHandler.getZCryptConfig(cliqUser),
                                params as Map<String, Any>
                            )
                        ZIAMCryptHandShakeHandler.handleHandShakeResponse(
                            cliqUser,
                            handShakeResponse.handshake
                        )

                        val encryptedData: EncryptedDataMap?= handShakeResponse.encryptedData
                        if (encryptedData!=null) {
                            val newRequestBody: Map<String, String>? =
                                encryptedData.encryptedMap

                            // GET gets a null body because OkHttp rejects a GET request that has a
                            // body. The encrypted body is then dropped for GET, and only the query
                            // carries data.
                            val postMethodBody: RequestBody? =
                                if (request.method.equals(GET_METHOD_TYPE, ignoreCase = true)
                                ) {
                                    null
                                } else {
                                    (newRequestBody?.get(REQUEST_BODY)?: "").toRequestBody(
                                        getFormUrlEncodedMediaType()
                                    )
                                }

                            return request.newBuilder()
                                .url(
                                    request.url.newBuilder()
                                        .encodedQuery(newRequestBody?.get(QUERY_STRING))
                                        .build()
                                )
                                .header(WAF_ENCRYPTION_KEY, encryptedData.header?: "")
                                .header(
                                    WAF_ENCRYPTION_ID,
                                    ZIAMCryptHandler.getClientEncryptionId(cliqUser)
                                )
                                .method(request.method, postMethodBody)
                                .build()
                        } else {
                            throw getInvalidDataException()
                        }
                    } else {
                        // Any other body type, such as JSON, is read as UTF-8 text, encrypted, and
                        // resent as text/plain. A null body is simply left out of the map.
                        val params: MutableMap<String?, Any?> = LinkedHashMap()
                        if (body != null) {
                            val buffer = Buffer()
                            body.writeTo(buffer)
                            params[REQUEST_BODY] = buffer.readString(Charsets.UTF_8)
                        }
                        val urlQueryString: String? = request.url.encodedQuery
                        if (!urlQueryString.isNullOrEmpty()) {
                            params[QUERY_STRING] = urlQueryString
                        }

                        val handShakeResponse: EncryptedDataMapWithHandshake =
                            ZIAMCryptLib.encryptPayload(
                                CliqSdk.appContext as Context,
                                ZIAMCryptHandler.getZCryptConfig(cliqUser),
                                params as Map<String, Any>
                            )
                        ZIAMCryptHandShakeHandler.handleHandShakeResponse(
                            cliqUser,
                            handShakeResponse.handshake
                        )

                        val encryptedData: EncryptedDataMap? = handShakeResponse.encryptedData

                        if (encryptedData!=null) {
                            val newRequestBody: Map<String, String>? =
                                encryptedData.encryptedMap
                            val contentType = getPlainTextMediaType()
                            val postBody: RequestBody? =
                                if (request.method.equals(GET_METHOD_TYPE, ignoreCase = true)
                                ) {
                                    null
                                } else {
                                    // A missing encrypted body becomes an empty text/plain body,
                                    // so non-GET requests always keep a body.
                                    newRequestBody?.get(REQUEST_BODY)?.toRequestBody(contentType)?: "".toRequestBody(contentType)
                                }
                            return request.newBuilder()
                                .url(
                                    request.url.newBuilder()
                                        .encodedQuery(newRequestBody?.get(QUERY_STRING))
                                        .build()
                                )
                                .header(WAF_ENCRYPTION_KEY, encryptedData.header?: "")
                                .header(
                                    WAF_ENCRYPTION_ID,
                                    ZIAMCryptHandler.getClientEncryptionId(cliqUser)
                                )
                                .method(request.method, postBody)
                                .build()
                        } else {
                            throw getInvalidDataException()
                        }
                    }
                }
            }
        } catch (zCryptException: ZIAMCryptException) {
            EncryptionErrorHandler.onEncryptionDecryptionError(zCryptException)
            throw PayloadException.PayloadEncryptionException(zCryptException)
        } catch (exception: Exception) {
            EncryptionErrorHandler.onOtherEncryptionDecryptionError(exception)
            throw PayloadException.PayloadEncryptionException(exception)
        }
        // Reached only when encryption is off or the URL is excluded; every encrypting branch
        // returns or throws before this point.
        return request
    }


    /**
     * Returns a copy of the response whose body is decrypted, or returns the response as-is when
     * encryption is off or the URL is excluded.
     */
    @JvmStatic
    @Throws(PayloadException::class)
    fun getDecryptedResponse(cliqUser: CliqUser, response: Response): Response {
        try {
            if (isPayloadEncryptionEnabled(cliqUser)) {
                val url: String = response.request.url.toString()
                if (!isPayloadEncryptionExcludedAPI(url)) {
                    // bytes() consumes the one-shot response body, so every branch below must set
                    // a new body on the builder before build().
                    val bodyString = response.body!!.bytes()
                    val encryptedData = String(bodyString, Charsets.UTF_8)
                    var contentType: String? = response.header(CONTENT_TYPE)

                    // Without a Content-Type header, the rebuilt body is labelled as UTF-8 JSON.
                    if (contentType == null || TextUtils.isEmpty(contentType)) {
                        contentType = "application/json; charset=utf-8"
                    }

                    val builder = response.newBuilder()
                    val decryptedJson: String?
                    val key: String? = response.header(WAF_ENCRYPTION_KEY)

                    // A missing or empty key means the server sent plain data, which is passed
                    // through as text.
                    if (!key.isNullOrEmpty()) {
                        // An empty body with a key is not sent for decryption; it becomes an empty
                        // body with the same media type.
                        if (bodyString.isNotEmpty()) {
                            val decryptedDataBytes: ByteArray?
                            val wafEncoding: String? =
                                response.header(WAF_CONTENT_ENCODING)
                            // The compressed path decrypts the UTF-8 text, while the plain path
                            // Base64-decodes the raw bytes first.
                            if (wafEncoding != null && wafEncoding.contains(
                                    G_ZIP_CONTENT_ENCODE_KEY
                                )
                            ) {
                                // The gzip path hands the body as UTF-8 text to
                                // decryptAndDecompress.
                                decryptedJson =
                                    ZIAMCryptLib.decryptAndDecompress(
                                        CliqSdk.appContext as Context,
                                        ZIAMCryptHandler.getZCryptConfig(cliqUser),
                                        encryptedData,
                                        key
                                    )

                                builder.body(
                                    decryptedJson!!.toResponseBody(contentType.toMediaTypeOrNull())
                                )
                            } else {

                                // The plain path Base64-decodes the raw bytes and returns
                                // decrypted bytes, so non-text content stays intact.
                                decryptedDataBytes =
                                    ZIAMCryptLib.decryptData(
                                        CliqSdk.appContext as Context,
                                        ZIAMCryptHandler.getZCryptConfig(cliqUser),
                                        Base64.decode(bodyString, Base64.DEFAULT),
                                        key
                                    )

                                builder.body(decryptedDataBytes.toResponseBody(contentType.toMediaTypeOrNull()))
                            }
                        } else {
                            decryptedJson = ""
                            builder.body(decryptedJson.toResponseBody(contentType.toMediaTypeOrNull()))
                        }
                    } else {
                        // Reuses the already-read text because the original body can no longer be
                        // read.
                        decryptedJson = encryptedData
                        builder.body(decryptedJson.toResponseBody(contentType.toMediaTypeOrNull()))
                    }
                    return builder.build()
                }
            }
            return response
        } catch (zCryptException: ZIAMCryptException) {
            // As in the encrypting paths, library errors and other errors go to separate
            // reporters, and both are then wrapped as PayloadDecryptionException.
            EncryptionErrorHandler.onEncryptionDecryptionError(zCryptException)
            throw PayloadException.PayloadDecryptionException(zCryptException)
        } catch (exception: Exception) {
            EncryptionErrorHandler.onOtherEncryptionDecryptionError(exception)
            throw PayloadException.PayloadDecryptionException(exception)
        }
    }
}
