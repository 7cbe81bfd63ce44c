/*
 * Fetches meeting-summary data over HTTP (overview, details, participants, recordings, transcript,
 * recording verification and recording details) and posts AI summary feedback, all through the
 * shared Retrofit service held by RetrofitBuilder. Each method builds an absolute URL from a
 * per-user network base plus a path, passes the user's zuid, and runs the call on Dispatchers.IO.
 * The outcome is then wrapped in APIResult. A 2xx response becomes a success carrying code, body
 * and headers; any other status has its error body parsed with the shared Gson; a thrown Throwable
 * is logged and becomes an error carrying the last known status or -1. No state is shared between
 * calls.
 */
package com.zoho.cliq.chatclient.meetingsummary.data.source.remote

import android.util.Log
import com.google.gson.JsonObject
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.calls.data.remote.entities.ParticipantsResponse
import com.zoho.cliq.chatclient.expressions.ErrorResponse
import com.zoho.cliq.chatclient.meetingsummary.data.model.AISummaryFeedback
import com.zoho.cliq.chatclient.meetingsummary.data.model.MeetingDetailsResponse
import com.zoho.cliq.chatclient.meetingsummary.data.model.OverviewResponse
import com.zoho.cliq.chatclient.meetingsummary.data.model.RecordingsResponse
import com.zoho.cliq.chatclient.meetingsummary.data.model.TranscriptResponse
import com.zoho.cliq.chatclient.meetingsummary.data.model.VerifyMeeting
import com.zoho.cliq.chatclient.meetingsummary.data.source.remote.retrofit.MeetingSummaryEndPoints
import com.zoho.cliq.chatclient.remote.constants.URLConstants
import com.zoho.cliq.chatclient.remote.utils.APIResult
import com.zoho.cliq.chatclient.remote.utils.RetrofitBuilder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.ResponseBody
import retrofit2.Response

/**
 * Holds no fields, so calls are independent of one another and may run concurrently; every method
 * repeats the same request, classify and wrap sequence, differing only in endpoint, arguments and
 * result types.
 */
class MeetingSummaryRemoteDataSourceImpl : MeetingSummaryRemoteDataSource {
    override suspend fun getOverview(
        cliqUser: CliqUser,
        nrsId: String
    ): APIResult<OverviewResponse, Error> {
        // Declared outside the try so the catch block can still report the HTTP status when the
        // exception happens after a response arrived; for example, a 500 whose error body is not
        // valid JSON makes Gson throw, and the result then carries 500 instead of -1.
        var httpResponse: Response<*>? = null
        return try {
            // The try encloses withContext, so anything thrown on the IO dispatcher, whether from
            // the network call or from reading and parsing the body, propagates back here and is
            // turned into an error result instead of escaping to the caller.
            withContext(Dispatchers.IO) {
                // The base from getAppNetworkUrlForCliqAV is concatenated directly with the
                // endpoint path, so the path must fit that base's trailing separator; zuid travels
                // as a separate service argument.
                val response = RetrofitBuilder.meetingSummaryService.getOverview(
                    URLConstants.getAppNetworkUrlForCliqAV(cliqUser) + MeetingSummaryEndPoints.getMeetingsOverview(nrsId),
                    cliqUser.zuid
                )
                // Recorded before any body is read, which is what lets the catch block see this
                // response's code if reading or parsing fails.
                httpResponse = response
                when {
                    // Retrofit treats only codes 200 to 299 as successful; body() can still be
                    // null here, for example on a 204, and is passed through unchanged.
                    response.isSuccessful -> {
                        APIResult.success(response.code(), response.body(), response.headers())
                    }

                    else -> {
                        // Reading charStream consumes the error body, so it can be parsed only
                        // once; when there is no error body the text is null, and Gson returns
                        // null for null input, so the result then carries a null error object.
                        val errorResponse = RetrofitBuilder.gson.fromJson(
                            response.errorBody()?.charStream()?.readText(),
                            Error::class.java,
                        )
                        // The third argument is always null on this path; headers are kept so
                        // callers can inspect server metadata on failures.
                        APIResult.error(
                            response.code(),
                            errorResponse,
                            null,
                            response.headers()
                        )
                    }
                }
            }

        } catch (e: Throwable) {
            // The full stack trace is logged under the app tag before the failure is folded into a
            // result, so nothing is rethrown to the caller.
            Log.e("ZohoCliq", Log.getStackTraceString(e))
            // -1 marks a failure with no HTTP response at all, such as a connection or timeout
            // error raised before httpResponse was assigned.
            APIResult.error(
                httpResponse?.code() ?: -1,
                null,
                null,
                null,
                e
            )
        }
    }

    /**
     * Same flow as getOverview, against the meeting details endpoint for nrsId, decoding a
     * MeetingDetailsResponse on success.
     */
    override suspend fun getMeetingsInfo(
        cliqUser: CliqUser,
        nrsId: String
    ): APIResult<MeetingDetailsResponse, Error> {
        var httpResponse: Response<*>? = null
        return try {
            withContext(Dispatchers.IO) {
                val response = RetrofitBuilder.meetingSummaryService.getMeetingsDetails(
                    URLConstants.getAppNetworkUrlForCliqAV(cliqUser) + MeetingSummaryEndPoints.getMeetingsDetails(nrsId),
                    cliqUser.zuid
                )
                httpResponse = response
                when {
                    response.isSuccessful -> {
                        APIResult.success(response.code(), response.body(), response.headers())
                    }

                    else -> {
                        val errorResponse = RetrofitBuilder.gson.fromJson(
                            response.errorBody()?.charStream()?.readText(),
                            Error::class.java,
                        )
                        APIResult.error(
                            response.code(),
                            errorResponse,
                            null,
                            response.headers()
                        )
                    }
                }
            }

        } catch (e: Throwable) {
            Log.e("ZohoCliq", Log.getStackTraceString(e))
            APIResult.error(
                httpResponse?.code() ?: -1,
                null,
                null,
                null,
                e
            )
        }
    }

    /**
     * Same flow as getOverview, decoding the shared calls ParticipantsResponse type from the
     * participants endpoint for nrsId.
     */
    override suspend fun getParticipants(
        cliqUser: CliqUser,
        nrsId: String
    ): APIResult<ParticipantsResponse, Error> {
        var httpResponse: Response<*>? = null
        return try {
            withContext(Dispatchers.IO) {
                val response = RetrofitBuilder.meetingSummaryService.getParticipants(
                    URLConstants.getAppNetworkUrlForCliqAV(cliqUser) + MeetingSummaryEndPoints.getMeetingsParticipants(nrsId),
                    cliqUser.zuid
                )
                httpResponse = response
                when {
                    response.isSuccessful -> {
                        APIResult.success(response.code(), response.body(), response.headers())
                    }

                    else -> {
                        val errorResponse = RetrofitBuilder.gson.fromJson(
                            response.errorBody()?.charStream()?.readText(),
                            Error::class.java,
                        )
                        APIResult.error(
                            response.code(),
                            errorResponse,
                            null,
                            response.headers()
                        )
                    }
                }
            }

        } catch (e: Throwable) {
            Log.e("ZohoCliq", Log.getStackTraceString(e))
            APIResult.error(
                httpResponse?.code() ?: -1,
                null,
                null,
                null,
                e
            )
        }

    }

    /**
     * Unlike the other methods, failures here are parsed into ErrorResponse rather than Error, so
     * callers must handle that error type.
     */
    override suspend fun getRecordings(
        cliqUser: CliqUser,
        nrsId: String,
        isLiveEvent: Boolean
    ): APIResult<RecordingsResponse, ErrorResponse> {
        var httpResponse: Response<*>? = null
        return try {
            withContext(Dispatchers.IO) {
                // isLiveEvent is only forwarded to the endpoint builder, which picks the path for
                // the recording lookup; the request is otherwise identical.
                val response = RetrofitBuilder.meetingSummaryService.getRecordings(
                    URLConstants.getAppNetworkUrlForCliqAV(cliqUser) + MeetingSummaryEndPoints.getMeetingsRecording(
                        nrsId,
                        isLiveEvent
                    ),
                    cliqUser.zuid
                )
                httpResponse = response
                when {
                    response.isSuccessful -> {
                        APIResult.success(response.code(), response.body(), response.headers())
                    }

                    else -> {
                        // The error body is decoded into ErrorResponse here, matching the declared
                        // error type of this method's result.
                        val errorResponse = RetrofitBuilder.gson.fromJson(
                            response.errorBody()?.charStream()?.readText(),
                            ErrorResponse::class.java,
                        )
                        APIResult.error(
                            response.code(),
                            errorResponse,
                            null,
                            response.headers()
                        )
                    }
                }
            }

        } catch (e: Throwable) {
            Log.e("ZohoCliq", Log.getStackTraceString(e))
            APIResult.error(
                httpResponse?.code() ?: -1,
                null,
                null,
                null,
                e
            )
        }
    }

    /**
     * index is forwarded with nrsId to the transcript endpoint builder, so one meeting can expose
     * several transcripts addressed by index.
     */
    override suspend fun getTranscript(
        cliqUser: CliqUser,
        nrsId: String,
        index: String
    ): APIResult<TranscriptResponse, Error> {
        var httpResponse: Response<*>? = null
        return try {
            withContext(Dispatchers.IO) {
                val response = RetrofitBuilder.meetingSummaryService.getTranscript(
                    URLConstants.getAppNetworkUrlForCliqAV(cliqUser) + MeetingSummaryEndPoints.getMeetingsTranscript(
                        nrsId,
                        index
                    ),
                    cliqUser.zuid
                )
                httpResponse = response
                when {
                    response.isSuccessful -> {
                        APIResult.success(response.code(), response.body(), response.headers())
                    }

                    else -> {
                        val errorResponse = RetrofitBuilder.gson.fromJson(
                            response.errorBody()?.charStream()?.readText(),
                            Error::class.java,
                        )
                        APIResult.error(
                            response.code(),
                            errorResponse,
                            null,
                            response.headers()
                        )
                    }
                }
            }

        } catch (e: Throwable) {
            Log.e("ZohoCliq", Log.getStackTraceString(e))
            APIResult.error(
                httpResponse?.code() ?: -1,
                null,
                null,
                null,
                e
            )
        }
    }

    /**
     * Calls the verify endpoint for the nrsId and index pair and decodes a VerifyMeeting body;
     * failures follow the same Error parsing as the other methods.
     */
    override suspend fun verifyRecordings(
        cliqUser: CliqUser,
        nrsId: String,
        index: String
    ): APIResult<VerifyMeeting, Error> {
        var httpResponse: Response<*>? = null
        return try {
            withContext(Dispatchers.IO) {
                val response = RetrofitBuilder.meetingSummaryService.verifyRecording(
                    URLConstants.getAppNetworkUrlForCliqAV(cliqUser) + MeetingSummaryEndPoints.verifyRecording(
                        nrsId,
                        index
                    ),
                    cliqUser.zuid
                )
                httpResponse = response
                when {
                    response.isSuccessful -> {
                        APIResult.success(response.code(), response.body(), response.headers())
                    }

                    else -> {
                        val errorResponse = RetrofitBuilder.gson.fromJson(
                            response.errorBody()?.charStream()?.readText(),
                            Error::class.java,
                        )
                        APIResult.error(
                            response.code(),
                            errorResponse,
                            null,
                            response.headers()
                        )
                    }
                }
            }

        } catch (e: Throwable) {
            Log.e("ZohoCliq", Log.getStackTraceString(e))
            APIResult.error(
                httpResponse?.code() ?: -1,
                null,
                null,
                null,
                e
            )
        }
    }

    /**
     * Returns the raw ResponseBody without model conversion, leaving the caller to read and
     * interpret the recording details payload.
     */
    override suspend fun getRecordingDetails(
        cliqUser: CliqUser,
        nrsId: String,
        index: String
    ): APIResult<ResponseBody, Error> {
        var httpResponse: Response<*>? = null
        return try {
            withContext(Dispatchers.IO) {
                // The fixed string "details" is passed as an extra service argument alongside
                // zuid, so this call always requests the details form of the recording.
                val response = RetrofitBuilder.meetingSummaryService.recordingDetails(
                    URLConstants.getAppNetworkUrlForCliqAV(cliqUser) + MeetingSummaryEndPoints.getRecordingDetails(
                        nrsId,
                        index
                    ),
                    cliqUser.zuid,
                    "details"
                )
                httpResponse = response
                when {
                    response.isSuccessful -> {
                        APIResult.success(response.code(), response.body(), response.headers())
                    }

                    else -> {
                        val errorResponse = RetrofitBuilder.gson.fromJson(
                            response.errorBody()?.charStream()?.readText(),
                            Error::class.java,
                        )
                        APIResult.error(
                            response.code(),
                            errorResponse,
                            null,
                            response.headers()
                        )
                    }
                }
            }

        } catch (e: Throwable) {
            Log.e("ZohoCliq", Log.getStackTraceString(e))
            APIResult.error(
                httpResponse?.code() ?: -1,
                null,
                null,
                null,
                e
            )
        }
    }

    /**
     * Differs from the other methods: it posts to a general log endpoint rather than a
     * meeting-specific one, and its success value is the raw ResponseBody.
     */
    override suspend fun updateAISummaryFeedback(
        cliqUser: CliqUser,
        feedback: AISummaryFeedback
    ): APIResult<ResponseBody, Error> {
        var httpResponse: Response<*>? = null
        return try {
            withContext(Dispatchers.IO) {
                // Uses getAppNetworkUrl instead of the AV base, with the fixed path api/v1/log;
                // the two constant strings FEEDBACK and AI_FEEDBACK are passed as separate service
                // arguments.
                val response = RetrofitBuilder.meetingSummaryService
                    .updateAISummaryFeedback(
                        URLConstants.getAppNetworkUrl(cliqUser) + "api/v1/log",
                        cliqUser.zuid,
                        "FEEDBACK",
                        "AI_FEEDBACK",
                        JsonObject().apply {
                            // The four feedback fields are copied into a fresh JsonObject and
                            // serialized to a string, so the payload is sent as JSON text rather
                            // than as an object converted by Retrofit.
                            addProperty("id", feedback.id)
                            addProperty("service", feedback.service)
                            addProperty("feedback", feedback.feedback)
                            addProperty("feature", feedback.feature)
                        }.toString()
                    )
                // Set only after the POST returns, so a failure while building the JSON or sending
                // the request yields -1 in the catch block.
                httpResponse = response
                when {
                    response.isSuccessful -> {
                        APIResult.success(response.code(), response.body(), response.headers())
                    }

                    else -> {
                        val errorResponse = RetrofitBuilder.gson.fromJson(
                            response.errorBody()?.charStream()?.readText(),
                            Error::class.java,
                        )
                        APIResult.error(
                            response.code(),
                            errorResponse,
                            null,
                            response.headers()
                        )
                    }
                }
            }

        } catch (e: Throwable) {
            // Feedback submission failures are logged and returned as an error result like the
            // fetch methods, so the caller decides whether to retry or ignore them.
            Log.e("ZohoCliq", Log.getStackTraceString(e))
            APIResult.error(
                httpResponse?.code() ?: -1,
                null,
                null,
                null,
                e
            )
        }

    }
}
