/*
 * Wraps each calls-related REST request for one user in NetworkingUtil.makeApiCallWithErrorType,
 * so callers get an APIResult holding either the parsed response or an APIErrorResponse instead of
 * a thrown error. Every method resolves its endpoint URL for the given user, passes that user's
 * zuid, and makes one call on RetrofitBuilder.callsService. The class has no fields, so its
 * methods can be called in any order. Paging through call history is left to the caller through
 * the to and from bounds of getCalls.
 */
package com.zoho.cliq.chatclient.calls.data.remote

import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.calls.data.remote.entities.ApiCallType
import com.zoho.cliq.chatclient.calls.data.remote.entities.CallsResponse
import com.zoho.cliq.chatclient.calls.data.remote.entities.MissedCallCountResponse
import com.zoho.cliq.chatclient.calls.data.remote.entities.OngoingCallsResponse
import com.zoho.cliq.chatclient.calls.data.remote.entities.ParticipantsResponse
import com.zoho.cliq.chatclient.calls.domain.entities.CallTabType
import com.zoho.cliq.chatclient.remote.NetworkingUtil
import com.zoho.cliq.chatclient.remote.constants.URLConstants
import com.zoho.cliq.chatclient.remote.utils.APIResult
import com.zoho.cliq.chatclient.remote.utils.RetrofitBuilder
import com.zoho.cliq.chatclient.utils.APIErrorResponse

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody

import org.json.JSONObject

class CallsRemoteSource {

    suspend fun getCalls(
        cliqUser: CliqUser,
        callTabType: CallTabType,
        to: Long? = null,
        from: Long? = null
    ): APIResult<out CallsResponse?, out APIErrorResponse?> {

        return NetworkingUtil.makeApiCallWithErrorType {
            // Maps the tab the user is viewing to the type string the server expects. Because this
            // when is used as a value, it must cover every CallTabType, so a new tab needs a
            // branch here before the code compiles.
            val type = when (callTabType) {
                CallTabType.All -> ApiCallType.All.type
                CallTabType.MissedCall -> ApiCallType.MissedCall.type
                CallTabType.Events -> ApiCallType.Event.type
                CallTabType.LiveEvents -> ApiCallType.LiveEvent.type
            }

            // Only the missed-call tab sends a filter. For All, Events and LiveEvents the filter
            // is null, so the server gets just the type.
            val callTabFilter: String? =
                if (callTabType == CallTabType.MissedCall) ApiCallType.MissedCallFilter.type else null

            // The caller's `to` is sent as to and `from` as last_modified. Both default to null,
            // and each page asks for up to 100 entries.
            RetrofitBuilder.callsService.getCalls(
                url = URLConstants.getResolvedUrlForAV(
                    cliqUser,
                    "api/v2/mediasessions"
                ),
                zuid = cliqUser.zuid,
                type = type,
                limit = "100",
                to = to,
                filter = callTabFilter,
                lastModifiedTime = from
            )
        }
    }

    /**
     * Substitutes nrsId into the %1$s slot of the participants path, for example
     * "api/v2/mediasessions/abc/participants" for the id "abc". It passes the same fixed 50 that
     * getLiveEventParticipants does.
     */
    suspend fun getParticipants(
        cliqUser: CliqUser,
        nrsId: String
    ): APIResult<out ParticipantsResponse?, out APIErrorResponse?> {
        return NetworkingUtil.makeApiCallWithErrorType {
            RetrofitBuilder.callsService.getParticipants(
                URLConstants.getResolvedUrlForAV(
                    cliqUser,
                    "api/v2/mediasessions/%1\$s/participants",
                    nrsId
                ),
                cliqUser.zuid,
                50
            )
        }
    }

    /**
     * Sends exactly the same request as getParticipants. Only the name of the id parameter
     * differs, so any change to one method should be made to both.
     */
    suspend fun getLiveEventParticipants(
        cliqUser: CliqUser,
        sessionId: String,
    ): APIResult<out ParticipantsResponse?, out APIErrorResponse?> {
        return NetworkingUtil.makeApiCallWithErrorType {
            RetrofitBuilder.callsService.getParticipants(
                URLConstants.getResolvedUrlForAV(
                    cliqUser,
                    "api/v2/mediasessions/%1\$s/participants",
                    sessionId
                ),
                cliqUser.zuid,
                50
            )
        }
    }

    /**
     * Uses the same mediasessions path as getCalls but sends no type, limit or time bounds. Which
     * sessions come back is set by callsService.getOngoingCalls, not by any argument here.
     */
    suspend fun getOngoingCalls(cliqUser: CliqUser): APIResult<out OngoingCallsResponse?, out APIErrorResponse?> {
        return NetworkingUtil.makeApiCallWithErrorType {
            RetrofitBuilder.callsService.getOngoingCalls(
                url = URLConstants.getResolvedUrlForAV(
                    cliqUser,
                    "api/v2/mediasessions"
                ),
                zuid = cliqUser.zuid
            )
        }
    }

    suspend fun getMissedCallsCount(cliqUser: CliqUser): APIResult<out MissedCallCountResponse?, out APIErrorResponse?> {
        return NetworkingUtil.makeApiCallWithErrorType {
            RetrofitBuilder.callsService.getMissedCallCount(
                url = URLConstants.getResolvedUrlForAV(
                    cliqUser,
                    "api/v2/mediasessions/summary"
                ),
                zuid = cliqUser.zuid,
            )
        }
    }

    /**
     * Unlike the other methods, this one resolves its URL with getResolvedUrl instead of
     * getResolvedUrlForAV. It posts the JSON body {"clear_missed_121_calls":true} as UTF-8 JSON to
     * the calls settings endpoint, and a success carries no data.
     */
    suspend fun updateMissedCallStatusAsRead(cliqUser: CliqUser): APIResult<out Unit?, out APIErrorResponse?> {
        return NetworkingUtil.makeApiCallWithErrorType {
            val json = JSONObject()
            json.put("clear_missed_121_calls", true)
            val body = json.toString().toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())

            RetrofitBuilder.callsService.clearMissedCallCount(
                url = URLConstants.getResolvedUrl(
                    cliqUser,
                    "api/v2/settings/calls",
                ),
                zuid = cliqUser.zuid,
                body = body
            )
        }
    }

}
