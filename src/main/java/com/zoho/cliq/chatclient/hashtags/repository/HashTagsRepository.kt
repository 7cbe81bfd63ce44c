/*
 * Turns hashtag and attachment-transcript requests into network calls and wraps each outcome in a
 * Kotlin Result. Every method builds an absolute URL with URLConstants.getResolvedUrl and runs the
 * matching HashTagsServices call through NetworkingUtil.makeApiCallWithErrorType. It then maps
 * isSuccessFul onto Result.success or Result.failure. The repository keeps no state between calls,
 * so the methods can be called in any order. getHashTagWithId and fetchTranscript switch to
 * Dispatchers.IO, while the other methods run in the caller's coroutine context.
 */
package com.zoho.cliq.chatclient.hashtags.repository

import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.hashtags.HashTagResponse
import com.zoho.cliq.chatclient.hashtags.HashTagsData
import com.zoho.cliq.chatclient.hashtags.HashTagsResponse
import com.zoho.cliq.chatclient.hashtags.TranscriptData
import com.zoho.cliq.chatclient.hashtags.TranscriptResponse
import com.zoho.cliq.chatclient.hashtags.services.HashTagsServices
import com.zoho.cliq.chatclient.ktx.getOauthToken
import com.zoho.cliq.chatclient.remote.NetworkingUtil
import com.zoho.cliq.chatclient.remote.constants.URLConstants
import com.zoho.cliq.chatclient.utils.ZCUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.net.URLEncoder
import javax.inject.Inject

class HashTagsRepository @Inject constructor(private val hashTagsServices: HashTagsServices) {


    /**
     * Uses the same tags endpoint as getTopRecentTags, adding only the search parameter; a
     * successful reply with no data yields an empty list rather than a failure.
     */
    suspend fun searchTags(cliqUser: CliqUser, query: String): Result<List<HashTagsData>> {

        // The search text is encoded so characters like '#' or '&' stay part of the parameter
        val url = URLConstants.getResolvedUrl(cliqUser, "api/v2/tags")+"?search="+URLEncoder.encode(query, "UTF-8")
        val response = NetworkingUtil.makeApiCallWithErrorType<HashTagsResponse, Any>{
            hashTagsServices.getTagsApi(url = url, zuid = cliqUser.zuid)
        }
        return if(response.isSuccessFul){
            Result.success(response.data?.data ?:listOf())
        }else{
            Result.failure<List<HashTagsData>>(Exception(response.error.toString()))
        }
    }

    /**
     * Unlike searchTags, the failure carries only the text "failed", so the server error is not
     * passed on.
     */
    suspend fun getTopRecentTags(cliqUser: CliqUser):Result<List<HashTagsData>>{
        val url = URLConstants.getResolvedUrl(cliqUser, "api/v2/tags")
        val response= NetworkingUtil.makeApiCallWithErrorType<HashTagsResponse, Any>{
            hashTagsServices.getTagsApi(url = url, zuid = cliqUser.zuid)
        }
        return if(response.isSuccessFul){
            Result.success(response.data?.data ?:listOf())
        }else{
            Result.failure<List<HashTagsData>>(Exception("failed"))
        }

    }

    /**
     * Succeeds only when the call succeeds and the inner data is present; a successful reply
     * without data still becomes a failure built from response.error.
     */
    suspend fun getHashTagWithId(cliqUser: CliqUser, hashId: String): Result<HashTagsData> =
        withContext(Dispatchers.IO) {
            val url = URLConstants.getResolvedUrl(cliqUser, "api/v2/tags")+"/"+hashId
            val response = NetworkingUtil.makeApiCallWithErrorType<HashTagResponse, Any> {
                hashTagsServices.getHashTagWithId(baseUrl = url, zuid = cliqUser.zuid)
            }
            if(response.isSuccessFul && response.data?.data != null) {
                return@withContext  Result.success(response.data!!.data!!)
            }else{
                return@withContext   Result.failure(Exception(response.error.toString()))
            }
        }


    /**
     * isFollow picks the path suffix, so tag "t1" with false posts to .../tags/t1/unfollow; the
     * String body is ignored and success is always reported as true.
     */
    suspend fun followTag(cliqUser: CliqUser, tagId:String, isFollow: Boolean):Result<Boolean>{
        val url = if(isFollow){
            URLConstants.getResolvedUrl(cliqUser, "api/v2/tags")+"/"+tagId+"/follow"
        }else{
            URLConstants.getResolvedUrl(cliqUser, "api/v2/tags")+"/"+tagId+"/unfollow"}
        val response= NetworkingUtil.makeApiCallWithErrorType<String, Any>{
            hashTagsServices.postTagsApi(url = url, zuid = cliqUser.zuid)
        }
        return if(response.isSuccessFul){
            Result.success(true)
        }else{
            Result.failure<Boolean>(Exception("failed"))
        }

    }

    suspend fun fetchTranscript(cliqUser: CliqUser,attachmentId:String,isSummarize: Boolean): Result<TranscriptData> =
        withContext(Dispatchers.IO) {
            val endPoint = if(isSummarize){
                "summary"
            }else{
                "transcript"
            }

            // The positional placeholders take attachmentId then endPoint, so attachment "a1" with
            // isSummarize true resolves to v1/attachments/a1/summary.
            val url = URLConstants.getResolvedUrl(cliqUser, "v1/attachments/%1\$s/%2\$s",attachmentId,endPoint)
            val response = NetworkingUtil.makeApiCallWithErrorType<TranscriptResponse, Any> {
                // This call authenticates with an OAuth header instead of zuid; a null token makes
                // !! throw, and that exception propagates instead of becoming a Result.failure.
                hashTagsServices.getTranscript(url, ZCUtil.getOAuthTokenForHeader(cliqUser.getOauthToken()!!))
            }
            if(response.isSuccessFul && response.data?.data != null) {
                return@withContext  Result.success(response.data!!.data!!)
            }else{
                return@withContext   Result.failure(Exception(response.error.toString()))
            }
        }
}
