/*
 * Keeps meeting summaries in a local store and refreshes them from a remote API. Reads come from
 * the local flow, and the fetch methods write remote results into that store, so anyone observing
 * getMeetingSummary sees the updates. fetchMeetingSummaryDetails starts three independent remote
 * requests (participants, recordings, overview) inside one coroutineScope. Failures are logged
 * under the "ZohoCliq" tag, and some are also reported to caller callbacks. Transcripts are
 * requested per recording in parallel and saved together as one list.
 */
package com.zoho.cliq.chatclient.meetingsummary.data.source.repository

import android.util.Log

import com.zoho.cliq.chatclient.CliqSdk
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.ktx.asyncLaunch
import com.zoho.cliq.chatclient.meetingsummary.data.model.AISummaryFeedback
import com.zoho.cliq.chatclient.meetingsummary.data.model.MeetingDetailsResponse
import com.zoho.cliq.chatclient.meetingsummary.data.model.Recordings
import com.zoho.cliq.chatclient.meetingsummary.data.model.toParticipantList
import com.zoho.cliq.chatclient.meetingsummary.data.source.local.MeetingSummaryLocalDataSource
import com.zoho.cliq.chatclient.meetingsummary.data.source.local.entity.MeetingSummaryEntity
import com.zoho.cliq.chatclient.meetingsummary.data.source.remote.MeetingSummaryRemoteDataSource
import com.zoho.cliq.chatclient.remote.utils.APIResult

import javax.inject.Inject

import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.firstOrNull

import okhttp3.ResponseBody

internal class MeetingSummaryRepositoryImpl @Inject constructor(
    private val api: MeetingSummaryRemoteDataSource,
    private val db: MeetingSummaryLocalDataSource
) : MeetingSummaryRepository{

    /**
     * Reads only from the local store and makes no network call; the flow emits null while no
     * summary is stored for nrsId.
     */
    override fun getMeetingSummary(nrsId: String): Flow<MeetingSummaryEntity?> {
        return db.getMeetingSummary(nrsId)
    }

    /**
     * Returns the remote result unchanged and caches nothing locally.
     */
    override suspend fun getMeetingDetails(cliqUser: CliqUser, nrsId: String): APIResult<MeetingDetailsResponse, Error> {
        val response = api.getMeetingsInfo(cliqUser, nrsId)
        return response
    }

    // Groups the text into chunks of up to two sentences, separated by a blank line
    private fun String.processTranscript(): String {
        // The two-sentence alternative is tried first. For example, "A. B. C." matches "A. B. "
        // and then "C.", which gives "A. B. \n\nC." after the suffix is removed. Trailing text
        // with no period is not matched and stays as it is.
        val regex = "(?:[^.]+\\.\\s*[^.]+\\.\\s*|[^.]+\\.\\s*)".toRegex()

        return regex.replace(this) { match ->
            match.value + "\n\n"
        }.removeSuffix("\n\n")
    }

    override suspend fun getMeetingTranscript(cliqUser: CliqUser, nrsId: String, recordings: List<Recordings>){
        // Each request runs on CliqSdk.coroutineScope rather than the caller's scope. awaitAll
        // returns the results in the same order as the input recordings.
        val recordingsWithTranscript = recordings.map { recording ->
            CliqSdk.coroutineScope.async {
                val transcript = api.getTranscript(cliqUser, nrsId, recording.index.toString())
                if (transcript.isSuccessFul){
                    recording.copy(
                        transcriptData = (transcript.data?.data?.text ?: "").processTranscript()
                    )
                }else{
                    Log.e("ZohoCliq",Log.getStackTraceString(transcript.error))
                    // A failed request keeps the recording as it was, so one failure does not drop
                    // the others.
                    recording
                }
            }
        }.awaitAll()
        // The whole list is written once, after every request has finished.
        db.updateRecordings(nrsId, recordingsWithTranscript)
    }

    override suspend fun updateAISummaryFeedback(
        cliqUser: CliqUser,
        feedback: AISummaryFeedback
    ): APIResult<ResponseBody, Error> {
        return api.updateAISummaryFeedback(cliqUser, feedback)
    }

    override suspend fun updateRecordings(
        nrsId: String,
        recordings: List<Recordings>
    ){
        db.updateRecordings(nrsId, recordings)
    }

    /**
     * The return type is inferred from verifyRecordings.
     */
    override suspend fun playRecordings(cliqUser: CliqUser, nrsId: String, index: String) = api.verifyRecordings(cliqUser, nrsId, index)

    override suspend fun fetchMeetingSummaryDetails(
        cliqUser: CliqUser,
        nrsId: String,
        fetchSummary: Boolean,
        isLiveEvent: Boolean,
        recordAccessFailed: (String) -> Unit,
        summaryResult: (Boolean) -> Unit
    ) {
        db.doesMeetingExists(nrsId)

        // Each block checks only its own response and never reads another block's result.
        coroutineScope {
            asyncLaunch {
                val participantsResponse=api.getParticipants(cliqUser, nrsId)
                if(!participantsResponse.isSuccessFul){
                    Log.e("ZohoCliq",Log.getStackTraceString(participantsResponse.error))
                }
                else{
                    val data=participantsResponse.data?.data
                    if(data==null){
                        Log.e("ZohoCliq",Log.getStackTraceString(participantsResponse.error))
                    }
                    else{
                        // The participants are saved only when a successful response carries data.
                        db.updateMeetingParticipantsList(nrsId, data.toParticipantList())
                    }
                }
            }
            asyncLaunch {
                val recordingsResponse = api.getRecordings(cliqUser, nrsId, isLiveEvent)
                if (!recordingsResponse.isSuccessFul){
                    // recordAccessFailed is called only for a non-empty error message; a null
                    // error or message ends without any callback.
                    recordingsResponse.error?.message?.let {
                        if(!it.isNullOrEmpty())
                            recordAccessFailed(it)
                    }
                }else{
                    val recordings = recordingsResponse.data?.data
                    if(recordings == null)
                        // A successful response with null data clears the stored recordings.
                        db.updateRecordings(nrsId, emptyList())
                    else{
                        // Takes the first emission of the stored summary to keep resume times
                        // saved locally. For example, if stored recording "r1" has resumeTime 40,
                        // the fetched "r1" is saved with 40. Recordings with no stored match keep
                        // their fetched values.
                        val recordingActiveTime = db.getMeetingSummary(nrsId).firstOrNull()?.recordings
                            ?.associateBy { it.id } ?: emptyMap()

                        db.updateRecordings(nrsId,recordings.map {
                            val activeTime = recordingActiveTime[it.id]?.resumeTime
                            if(activeTime == null) it
                            else it.copy(resumeTime = activeTime)
                        })
                    }
                }
            }
            asyncLaunch {
                // When fetchSummary is false, no request is made and summaryResult is never
                // called.
                if (fetchSummary) {
                    api.getOverview(cliqUser, nrsId).also { overviewResponse ->
                        if (!overviewResponse.isSuccessFul){
                            summaryResult(false)
                            Log.e("ZohoCliq",Log.getStackTraceString(overviewResponse.error))
                        }
                        else{
                            val overviewData=overviewResponse.data?.data
                            val summary=overviewData?.summary
                            if(overviewData==null || summary == null)  Log.e("ZohoCliq",Log.getStackTraceString(overviewResponse.error))
                            else{
                                // "&amp;" is replaced last so already-escaped text decodes only
                                // once. For example, "&amp;lt;" becomes "&lt;", not "<".
                                db.updateMeetingSummary(nrsId, summary.replace("&lt;","<").replace("&gt;",">")
                                    .replace("&quot;","\"").replace("&apos;","\'")
                                    .replace("&#39;","\'").replace("&amp;","&"),overviewData.follow_up_actions?.orderedSuggestions ?: emptyList())
                            }
                            // Any successful response reports true, including when null data or a
                            // null summary meant nothing was stored.
                            summaryResult(true)
                        }
                    }
                }
            }
        }
    }
}
