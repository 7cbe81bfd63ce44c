package com.zoho.cliq.chatclient.supportmain

import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.remote.NetworkingUtil
import com.zoho.cliq.chatclient.remote.constants.URLConstants
import com.zoho.cliq.chatclient.remote.utils.RetrofitBuilder
import com.zoho.cliq.chatclient.remote_work.data.datasources.remote.responses.Error
import com.zoho.cliq.chatclient.supportmain.response.FormViewResponse
import com.zoho.cliq.chatclient.supportmain.response.GetTabResponse
import okhttp3.ResponseBody

/**
 * The server calls behind [MainRepository]; a failed call carries the server's [Error].
 */
object MainDataSource {

    suspend fun getFormViewDetails(cliqUser: CliqUser?, formId: String, paramMap: HashMap<String?, String?>) =
        NetworkingUtil.makeApiCallWithErrorType<FormViewResponse, Error> {
            val url = URLConstants.getResolvedUrl(cliqUser, URLConstants.FORM_VIEW, formId)
            if (paramMap.isEmpty()) RetrofitBuilder.mainService.getFormViewDetails(url, cliqUser!!.zuid)
            else RetrofitBuilder.mainService.getFormViewDetailsWithParams(
                url, cliqUser!!.zuid, FormViewParams(paramMap.entries.associate { "${it.key}" to "${it.value}" })
            )
        }

    suspend fun getAllowedTabs(cliqUser: CliqUser?) = getNavigationTabs(cliqUser)

    suspend fun getNavigationTabs(cliqUser: CliqUser?) =
        NetworkingUtil.makeApiCallWithErrorType<GetTabResponse, Error> {
            RetrofitBuilder.mainService.getNavigationTabs(URLConstants.getResolvedUrl(cliqUser, URLConstants.FETCH_TABS), cliqUser!!.zuid)
        }

    suspend fun updateNotification(cliqUser: CliqUser?, insId: String?, body: Map<String, Any>) =
        NetworkingUtil.makeApiCallWithErrorType<ResponseBody, Error> {
            RetrofitBuilder.mainService.updateNotification(
                URLConstants.getResolvedUrl(cliqUser, URLConstants.PUSH_NOTIFICATIONS_DEVICE) + "/$insId",
                cliqUser!!.zuid,
                body.mapValues { "${it.value}" }
            )
        }

    suspend fun getUnreadSummaryByChid(cliqUser: CliqUser?, chid: String?) =
        NetworkingUtil.makeApiCallWithErrorType<ResponseBody, Error> {
            RetrofitBuilder.mainService.getUnreadSummary(URLConstants.getResolvedUrl(cliqUser, "api/v2/chats/%1\$s/unreadsummary", chid), cliqUser!!.zuid)
        }
}
