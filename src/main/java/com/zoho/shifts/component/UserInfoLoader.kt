package com.zoho.shifts.component

import com.zoho.shifts.manager.NetworkManager
import com.zoho.shifts.manager.RequestData
import com.zoho.shifts.model.CurrentUserWrapper

internal suspend fun loadUserInfo(orgId: String?): CurrentUserWrapper {
    // The organization id is already part of the path
    val data = RequestData(path = "$orgId/mobile/currentuser", appendOrgId = false)
    // A plain class token is enough here because the result type is not generic.
    return NetworkManager.make<CurrentUserWrapper>(data, CurrentUserWrapper::class.java)
}
