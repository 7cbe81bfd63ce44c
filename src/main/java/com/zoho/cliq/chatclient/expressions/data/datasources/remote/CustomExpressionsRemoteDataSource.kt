/*
 * Builds request URLs for the custom sticker and emoji endpoints and runs them through
 * CustomExpressionService. Listing calls turn their optional filters into a query string, and copy
 * calls put a key into the path. Each result comes back as an APIResult from
 * NetworkingUtil.makeApiCallWithErrorType. Every URL starts with the app network base URL for the
 * given CliqUser, and that user's zuid is passed with each service call.
 */
package com.zoho.cliq.chatclient.expressions.data.datasources.remote

import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.expressions.data.datasources.remote.responses.Smiley
import com.zoho.cliq.chatclient.expressions.data.datasources.remote.responses.SmileyData
import com.zoho.cliq.chatclient.expressions.data.datasources.remote.services.CustomExpressionService
import com.zoho.cliq.chatclient.remote.NetworkingUtil
import com.zoho.cliq.chatclient.remote.constants.URLConstants
import com.zoho.cliq.chatclient.remote.utils.APIResult
import java.util.HashMap

class CustomExpressionsRemoteDataSource(
    private val customExpressionService: CustomExpressionService
) {

    /**
     * These paths are relative: each is joined to the network base URL with a leading slash.
     */
    private val customStickerEndPoint = "api/v2/stickers"
    private val customEmojisEndPoint = "api/v2/customemojis"
    private val customEmojiByKey = "api/v2/customemojisbykey"
    private val customStickerByKey = "api/v2/stickersbykey"

    suspend fun getCustomStickers(
        cliqUser: CliqUser,
        nextToken: String? = null,
        scope: String? = null,
        status: String? = null,
        searchKey: String? = null
    ): APIResult<out SmileyData?, out Any?> {

        val queryMap = HashMap<String, String>()

        // Null and empty values are both skipped, so only filters that were actually given reach
        // the query. For example, nextToken "" with scope "org" yields a map holding just scope.
        nextToken?.takeIf { it.isNotEmpty() }?.let {
            queryMap["next_token"] = it
        }

        scope?.takeIf { it.isNotEmpty() }?.let {
            queryMap["scope"] = it
        }

        status?.takeIf { it.isNotEmpty() }?.let {
            queryMap["status"] = it
        }

        searchKey?.takeIf { it.isNotEmpty() }?.let {
            queryMap["search"] = it
        }

        val query = NetworkingUtil.getQueryString(queryMap)

        // The query string is appended straight after the endpoint path, with no separator added
        // here.
        val url = URLConstants.getAppNetworkUrl(cliqUser) + "/${customStickerEndPoint}${query}"
        // On failure the error body is typed as Any, while the copy calls below use Error.
        return NetworkingUtil.makeApiCallWithErrorType<SmileyData, Any> {
            customExpressionService.getStickers(url, cliqUser.zuid)
        }
    }


    suspend fun getCustomEmojis(
        cliqUser: CliqUser,
        nextToken: String? = null,
        scope: String? = null,
        status: String? = null,
        searchKey: String? = null
    ): APIResult<out SmileyData?, out Any?> {

        // Filter handling matches getCustomStickers, so changes to one should be made in both.
        val queryMap = HashMap<String, String>()

        nextToken?.takeIf { it.isNotEmpty() }?.let {
            queryMap["next_token"] = it
        }

        scope?.takeIf { it.isNotEmpty() }?.let {
            queryMap["scope"] = it
        }

        status?.takeIf { it.isNotEmpty() }?.let {
            queryMap["status"] = it
        }

        searchKey?.takeIf { it.isNotEmpty() }?.let {
            queryMap["search"] = it
        }

        val query = NetworkingUtil.getQueryString(queryMap)

        val url = URLConstants.getAppNetworkUrl(cliqUser) + "/${customEmojisEndPoint}${query}"
        return NetworkingUtil.makeApiCallWithErrorType<SmileyData, Any> {
            customExpressionService.getCustomEmojis(url, cliqUser.zuid)
        }
    }

    suspend fun addEmojiToCollections(
        cliqUser: CliqUser,
        key: String,
    ): APIResult<out Smiley?, out Error?> {
        // The key is placed in the path as given. For example, key "smile" gives base +
        // "/api/v2/customemojisbykey/smile/copy".
        val url = URLConstants.getAppNetworkUrl(cliqUser) + "/$customEmojiByKey/$key/copy"
        return NetworkingUtil.makeApiCallWithErrorType<Smiley, Error> {
            customExpressionService.addEmojiToCollections(url, cliqUser.zuid)
        }
    }

    suspend fun addStickerToCollections(
        cliqUser: CliqUser,
        key: String,
    ): APIResult<out Smiley?, out Error?> {
        // Same URL shape as addEmojiToCollections, but on the stickers-by-key endpoint.
        val url = URLConstants.getAppNetworkUrl(cliqUser) + "/$customStickerByKey/$key/copy"
        return NetworkingUtil.makeApiCallWithErrorType<Smiley, Error> {
            customExpressionService.addStickerToCollections(url, cliqUser.zuid)
        }
    }
}
