/*
 * Switches the app to another organization: user info and break settings for orgId load
 * concurrently while push and chat sessions end, then the app data is replaced, old stored data is
 * cleared, and the user is sent to the login screen.
 */
package com.zoho.shifts.component

import androidx.compose.runtime.MutableState
import com.squareup.moshi.Types
import com.zoho.shifts.PushNotificationUtil
import com.zoho.shifts.manager.AppDataManager
import com.zoho.shifts.manager.ContextManager
import com.zoho.shifts.model.AppDataModel
import com.zoho.shifts.model.SettingsBreak
import com.zoho.shifts.screen.NavControllerDelegate
import com.zoho.shifts.screen.messages.ChatManager
import com.zoho.shifts.util.DataBaseHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

internal suspend fun CoroutineScope.selectOrg(isLoading: MutableState<Boolean>, errorMessage: MutableState<String?>, onDismiss: () -> Unit, orgId: String) {
    isLoading.value = true
    errorMessage.value = null
    // Moshi type for List<SettingsBreak>, passed to loadBreakInfo.
    val type = Types.newParameterizedType(List::class.java, SettingsBreak::class.java)
    // Both requests run concurrently while the push and chat sessions are torn down
    val userInfo = async {
        return@async loadUserInfo(orgId)
    }
    val breakInfo = async {
        return@async loadBreakInfo(orgId, type)
    }
    PushNotificationUtil.unregisterPush()
    // Checks the organization being left, so it must run before the update below.
    if (AppDataManager.userData?.currentOrg?.cliq_settings?.is_chat_enabled == true) {
        ChatManager.logOutUser()
    }
    // Repeated await on one Deferred returns the same result; if either load throws, the steps
    // below are skipped and isLoading stays true.
    AppDataManager.update(AppDataModel(userInfo.await().current_user, userInfo.await().current_org, userInfo.await().organizations, breakInfo.await(), null, null, false))
    DataBaseHelper(ContextManager.context).clearOldAppData()
    isLoading.value = false
    onDismiss()
    NavControllerDelegate.popToLogin()
}
