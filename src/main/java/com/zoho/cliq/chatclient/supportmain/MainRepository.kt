/*
 * Wraps MainDataSource calls in suspend functions and turns each APIResult into a
 * OneShotResultNetworks, a Result or a nullable string; most of them switch to the IO dispatcher
 * first. Navigation tabs from the server are filtered into NavigationData rows and replace the
 * per-user stored list, and the LHS last-modified times from the client sync configuration are
 * saved into the user's shared preferences at the same point. isNavigationTabsChanged compares
 * those saved times with the current configuration and reports any difference.
 */
package com.zoho.cliq.chatclient.supportmain

import android.content.SharedPreferences

import com.zoho.cliq.chatclient.CliqSdk
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.clientmanager.ClientSyncManager
import com.zoho.cliq.chatclient.local.CliqDataBase
import com.zoho.cliq.chatclient.local.entities.NavigationData
import com.zoho.cliq.chatclient.networkonboarding.OneShotResultNetworks
import com.zoho.cliq.chatclient.remote.utils.APIResult
import com.zoho.cliq.chatclient.supportmain.response.FormViewResponse
import com.zoho.cliq.chatclient.supportmain.response.GetTabResponse
import com.zoho.cliq.chatclient.supportmain.response.TabData
import com.zoho.cliq.chatclient.utils.CommonUtil
import com.zoho.cliq.chatclient.utils.ZCUtil
import com.zoho.wms.common.HttpDataWraper

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import java.io.IOException

object MainRepository  {
    suspend fun getFormViewDetails(
        cliqUser: CliqUser?,
        formId: String,
        paramMap: HashMap<String?, String?>,
    ): OneShotResultNetworks<FormViewResponse?> = withContext(Dispatchers.IO) {
            // SUCCESS becomes SuccessWithResponse carrying the data, which may still be null; any
            // other status becomes Failure with the error code, or a null code when the result has
            // no error.
            val result = MainDataSource.getFormViewDetails(cliqUser, formId, paramMap)
            if(result.status == APIResult.Status.SUCCESS){
                OneShotResultNetworks.SuccessWithResponse(result.data)
            }else{
                OneShotResultNetworks.Failure(errorCode = result.error?.code)
            }

    }

    suspend fun getAllowedTabs(cliqUser: CliqUser?): OneShotResultNetworks<GetTabResponse?> = withContext(Dispatchers.IO){
        val apiResult = MainDataSource.getAllowedTabs(cliqUser)
        if (apiResult.status == APIResult.Status.SUCCESS) {
            OneShotResultNetworks.SuccessWithResponse(apiResult.data)
        }
        else {
            OneShotResultNetworks.Failure(errorCode = apiResult.error?.code)
        }
    }

    suspend fun getNavigationTabs(cliqUser: CliqUser?) :  Result<GetTabResponse?> = withContext(Dispatchers.IO){
        val result = MainDataSource.getNavigationTabs(cliqUser)
        // A non-success status yields a bare Exception, so the server error code is lost and
        // neither the database nor the preferences are touched.
        if (result.status != APIResult.Status.SUCCESS) {
            return@withContext Result.failure(Exception())
        }

        var tabsAvail: Boolean
        val data: List<TabData>? = result.data?.data
        // tabsAvail is true only for a non-null, non-empty list; an empty list still returns
        // success but leaves the stored tabs and saved times as they were.
        when (data.isNullOrEmpty()) {
            true -> tabsAvail = false
            false -> tabsAvail = true
        }
        if (tabsAvail) {
            // A null user throws here once tabs are present; the sync times are saved before the
            // tab rows are replaced.
            updateLHSSyncTime(cliqUser!!)
            insertOrUpdateTabs(cliqUser, data!!)
        }
        return@withContext Result.success(result.data)
    }

    // Tabs without an id, module id or lock state are skipped; the stored list is replaced entirely.
    suspend fun insertOrUpdateTabs(cliqUser: CliqUser?, tabs: List<TabData>) {
            val modifiedNavigationData: MutableList<NavigationData> = mutableListOf()
            for (tabData in tabs) {
                // The locked flag is stored as the row's locked value despite the variable name.
                val isVisible = tabData.locked
                val tabType: String? = tabData.module
                val tabId: String? = tabData.moduleId
                val isSystemLocked = ZCUtil.getBoolean(tabData.systemLocked)
                val entityData: String? = tabData.id
                var sourceData : String?  = null


                // Only widget tabs keep their entity, serialized through HttpDataWraper.getString;
                // every other type stores a null entity.
                if (tabType == "widget") sourceData =
                    HttpDataWraper.getString(tabData.entity as Map<String, String>?)
                if (entityData != null && tabId != null && isVisible != null ) {
                    // A null module falls back to an empty type, isDefault is true only for the
                    // module "default", and every stored row is enabled.
                    val navigationData = NavigationData(
                        navigationId = entityData,
                        type = tabType ?: "",
                        isDefault = tabType == "default",
                        moduleId = tabId,
                        isEnabled = true,
                        locked = isVisible,
                        systemLocked = isSystemLocked,
                        entity = sourceData
                    )
                    modifiedNavigationData.add(navigationData)
                }
            }
            // Unlike the functions above, this runs in the caller's coroutine context rather than
            // switching to the IO dispatcher.
            CliqDataBase.getDatabase(CliqSdk.appContext, cliqUser).navigationDataDao().clearAndInsertNavigationDataList(modifiedNavigationData)
        }


    @JvmStatic
    fun updateLHSSyncTime(cliqUser: CliqUser){
        // Each time is written only when non-empty, so a null or empty value leaves the previously
        // saved one in place; apply writes asynchronously.
        val csConfig = ClientSyncManager.getInstance(cliqUser).clientSyncConfiguration
        val lmtimeMobile: String? = csConfig.lhsLmTimeMobile
        val orgLastmodifiedTime: String? = csConfig.lhsOrgLmTimeMobile
        val prefs: SharedPreferences = CommonUtil.getMySharedPreference(cliqUser.zuid)!!
        val editor = prefs.edit()
        if (!lmtimeMobile.isNullOrEmpty()) editor.putString("lhs_lmtime_mobile", lmtimeMobile)
        if (!orgLastmodifiedTime.isNullOrEmpty()) editor.putString("lhs_org_lmtime_mobile", orgLastmodifiedTime)
        editor.apply()
    }

    @JvmStatic
    fun isNavigationTabsChanged(cliqUser: CliqUser) : Boolean {
        val csConfig = ClientSyncManager.getInstance(cliqUser).clientSyncConfiguration
        val lmtimeMobile = csConfig.lhsLmTimeMobile
        val prefs: SharedPreferences = CommonUtil.getMySharedPreference(cliqUser.zuid)
        val lmTimeEmpty: String? = prefs.getString(
            "lhs_lmtime_mobile",
            null
        )
        // Changed when nothing was saved or the saved value differs: saved "100" with config "100"
        // gives false, while config null gives true; an empty config value is never saved, so it
        // keeps reporting a change.
        val lmTimeChanged = lmTimeEmpty == null || lmTimeEmpty != lmtimeMobile

        val orgLastmodifiedTime = csConfig.lhsOrgLmTimeMobile
        val orgLmTimeEmpty: String? = prefs.getString(
            "lhs_org_lmtime_mobile",
            null
        )
        val orgLmTimeChanged = orgLmTimeEmpty == null || orgLmTimeEmpty != orgLastmodifiedTime
        // Either time differing is enough to report a change.
        return lmTimeChanged || orgLmTimeChanged
    }

    suspend fun updateNotification(cliqUser: CliqUser?, insId: String?, body: Map<String, Any>?): OneShotResultNetworks<String?> = withContext(Dispatchers.IO){
        // A null body throws here; success returns an empty string, not the server's data.
        val result = MainDataSource.updateNotification(cliqUser, insId, body!!)
        if (result.status == APIResult.Status.SUCCESS) {
            OneShotResultNetworks.SuccessWithResponse("")
        } else {
            OneShotResultNetworks.Failure(errorCode = result.error?.code)
        }
    }

    @Throws(IOException::class)
    suspend fun getUnreadSummaryByChidFromServer(
        cliqUser: CliqUser?,
        chid: String?
    ): String? {
        // Returns the response body as text, or null when the call failed or had no body; reading
        // the body can throw the declared IOException.
        val response = MainDataSource.getUnreadSummaryByChid(cliqUser,chid)
        if(response.isSuccessFul) {
            response.data?.let {
                return it.string()
            }?: return null
        }else{
            return null
        }
    }
}
