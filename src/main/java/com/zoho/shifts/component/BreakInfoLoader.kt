/*
 * Requests an organization's break settings through NetworkManager, using a path that embeds the
 * given id.
 */
package com.zoho.shifts.component

import com.zoho.shifts.manager.NetworkManager
import com.zoho.shifts.manager.RequestData
import com.zoho.shifts.model.SettingsBreak
import java.lang.reflect.ParameterizedType

internal suspend fun loadBreakInfo(orgId: String?,breaksList: ParameterizedType?): List<SettingsBreak> {
    // The organization id is already part of the path
    val data = RequestData(path = "$orgId/settings/breaks", appendOrgId = false)
    // breaksList must be non-null, because the !! throws a NullPointerException before
    // NetworkManager.make is ever called.
    var breaks = NetworkManager.make<List<SettingsBreak>>(data,breaksList!!)
    return breaks

}
