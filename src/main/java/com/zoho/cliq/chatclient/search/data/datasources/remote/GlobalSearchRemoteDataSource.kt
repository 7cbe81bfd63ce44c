/*
 * Sends two kinds of search request, a global search and a filtered message search, through the
 * injected GlobalSearchService and wraps each outcome in an APIResult. Both methods follow the
 * same path on the IO dispatcher. They collect the filters that are present into a HashMap and
 * turn it into a query string with NetworkingUtil. That string is appended to the user's app
 * network URL, and the user's zuid is passed as a separate argument. A successful response yields
 * its body and headers, and a non-success response yields its error body parsed by Gson into an
 * untyped value. Any exception thrown on the way is logged and becomes an error result.
 */
package com.zoho.cliq.chatclient.search.data.datasources.remote

import android.util.Log
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.remote.NetworkingUtil
import com.zoho.cliq.chatclient.remote.constants.URLConstants
import com.zoho.cliq.chatclient.remote.utils.APIResult
import com.zoho.cliq.chatclient.remote.utils.RetrofitBuilder
import com.zoho.cliq.chatclient.search.data.datasources.remote.responses.MessageSearchResponse
import com.zoho.cliq.chatclient.search.data.datasources.remote.services.GlobalSearchService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.ResponseBody
import retrofit2.Response
import java.net.URLEncoder
import java.util.HashMap
import javax.inject.Inject

class GlobalSearchRemoteDataSource @Inject constructor(internal val globalSearchService: GlobalSearchService) {
    /**
     * The limit is always sent. The title is sent only when it is non-null and non-empty. When
     * relevance is true, sortby=relevance is added; when it is false, no sort key is sent at all.
     */
    suspend fun getGlobalSearch(
        cliqUser: CliqUser,
        limit: Int = 10,
        title: String?,
        relevance :Boolean= true
    ): APIResult<ResponseBody?, Any?> {
        // This is declared outside runCatching so that the failure branch can still report the
        // HTTP code of a response that has already arrived. For example, if parsing the error body
        // of a 500 throws, the error carries 500 instead of -1.
        var response: Response<ResponseBody>? = null
        return kotlin.runCatching<APIResult<ResponseBody?, Any?>> {
            withContext(Dispatchers.IO) {
                val queryParams : HashMap<String,String> = HashMap()
                if(title.isNullOrEmpty().not()){
                    queryParams["title"] = title.orEmpty()
                }

                queryParams["limit"] = limit.toString()

                if (relevance) queryParams["sortby"] = "relevance"

                val queryString = NetworkingUtil.getQueryString(queryParams)

                val result = globalSearchService.getGlobalSearch(
                    URLConstants.getAppNetworkUrl(cliqUser)+"/v1/globalsearch"+queryString,
                    cliqUser.zuid,
                )
                response = result
                if (result.isSuccessful) {
                    // The body can still be null on success, which the nullable result type
                    // allows.
                    APIResult.success(result.code(), result.body(), result.headers())
                } else {
                    // The error body is read fully as text and parsed as Any. When there is no
                    // error body, Gson's fromJson receives null and returns null. Malformed JSON
                    // throws, and that exception lands in getOrElse with the status code kept.
                    APIResult.error(
                        result.code(),
                        RetrofitBuilder.gson
                            .fromJson(result.errorBody()?.charStream()?.readText(), Any::class.java),
                        null,
                        result.headers()
                    )
                }
            }
        }.getOrElse {
            // When no response was received, for example when the request itself threw, the code
            // falls back to -1.
            Log.e("ZohoCliq", Log.getStackTraceString(it))
            APIResult.error(
                response?.code() ?: -1,
                null,
                failureCause = it
            )
        }
    }

    /**
     * Each list filter is joined with commas and sent only when the list is non-empty.
     * search_in_file, includeallowedchannels and lim are always sent, and pno is sent only when
     * pageNo is given.
     */
    suspend fun getMessages(
        cliqUser: CliqUser,
        fromUserIds:List<String>?=null,
        toUserIds:List<String>?=null,
        inChatIds:List<String>?=null,
        hashTagsIds:List<String>?=null,
        fileObjects:List<String>?=null,
        fromTime:Long? = null,
        toTime:Long? = null,
        fileNameSearchContent: String? = null,
        fileSearchContent: String? = null,
        rawSearchInput:String,
        message:String,
        linkSearchContent: String? = null,
        searchInFile:Boolean = true,
        includeAllowedChannels:Boolean = true,
        limit:Int = 20,
        pageNo: Int? = null
    ): APIResult<MessageSearchResponse?, Any?> {
        var response: Response<MessageSearchResponse>? = null
        return kotlin.runCatching<APIResult<MessageSearchResponse?, Any?>> {
            withContext(Dispatchers.IO) {

                val queryParams = HashMap<String,String>()

                if (fromUserIds.isNullOrEmpty().not()){
                    queryParams["from"] = fromUserIds?.joinToString(",").orEmpty()
                }

                if (toUserIds.isNullOrEmpty().not()){
                    queryParams["to"] = toUserIds?.joinToString(",").orEmpty()
                }

                if (hashTagsIds.isNullOrEmpty().not()){
                    queryParams["tag_id"] = hashTagsIds?.joinToString(",").orEmpty()
                }

                if (inChatIds.isNullOrEmpty().not()) {
                    queryParams["in"] = inChatIds?.joinToString(",").orEmpty()
                }
                if (message.isNotEmpty()) {
                    queryParams["message"] = message
                }

                if (rawSearchInput.isNotEmpty()) {
                    // Only this value is percent-encoded before it goes into the map. All other
                    // values are stored as given.
                    queryParams["raw_search_input"] = URLEncoder.encode(rawSearchInput,"UTF-8")
                }

                if (linkSearchContent.isNullOrEmpty().not()) {
                    queryParams["link"] = linkSearchContent.orEmpty()
                }

                fromTime?.let {
                    queryParams["fromtime"] = it.toString()
                }

                toTime?.let {
                    queryParams["totime"] = it.toString()
                }

                // "*.pdf" becomes filetype=pdf, while "report.pdf" becomes file=report.pdf. "*."
                // on its own has length 2, so it fails the length check and is sent as file=*.
                // instead.
                if (fileNameSearchContent.isNullOrEmpty().not()) {
                    // A "*.ext" pattern searches by file type instead of file name
                    if (fileNameSearchContent.orEmpty().startsWith("*.",false)
                        && fileNameSearchContent.orEmpty().length > 2
                    ) {
                        queryParams["filetype"] = fileNameSearchContent.orEmpty().substring(2)
                    } else {
                        queryParams["file"] = fileNameSearchContent.orEmpty()
                    }
                }

                if (fileSearchContent.isNullOrEmpty().not()) {
                    queryParams["fileHas"] = fileSearchContent.orEmpty()
                }

                if (fileObjects.isNullOrEmpty().not()){
                    // Each entry is lowercased before joining, so ["Image","PDF"] becomes
                    // "image,pdf".
                    queryParams["fileObjectHas"] = fileObjects?.joinToString(","){
                        it.lowercase()
                    }.orEmpty()
                }
                queryParams["search_in_file"] = searchInFile.toString()
                queryParams["includeallowedchannels"] = includeAllowedChannels.toString()
                pageNo?.let {
                    queryParams["pno"] = pageNo.toString()
                }
                // This endpoint takes the limit under the key "lim", whereas the global search
                // uses "limit".
                queryParams["lim"] = limit.toString()

                // The path here is /api/v1/messagesearch, unlike the /v1/globalsearch path used by
                // getGlobalSearch. The query string is built inline from the finished map.
                val result = globalSearchService.getMessages(
                    URLConstants.getAppNetworkUrl(cliqUser)+"/api/v1/messagesearch"+NetworkingUtil.getQueryString(queryParams),
                    cliqUser.zuid,
                )
                response = result
                if (result.isSuccessful) {
                    APIResult.success(result.code(), result.body(), result.headers())
                } else {
                    APIResult.error(
                        result.code(),
                        RetrofitBuilder.gson
                            .fromJson(result.errorBody()?.charStream()?.readText(), Any::class.java),
                        null,
                        result.headers()
                    )
                }
            }
        }.getOrElse {
            // This handles the same three outcomes as getGlobalSearch: the HTTP code when a
            // response exists, otherwise -1, with the thrown exception kept as failureCause.
            Log.e("ZohoCliq", Log.getStackTraceString(it))
            APIResult.error(
                response?.code() ?: -1,
                null,
                failureCause = it
            )
        }
    }
}
