/*
 * Puts a signed-in user and org into AppDataManager and takes them out again, so Robolectric
 * view-model tests read settings through the app's own data path. useOrgUser builds a CurrentUser
 * and CurrentOrg from its parameters and stores both with AppDataManager.update. forgetOrgUser
 * removes the entry under appDataKey and reloads; it belongs in an @After, so the next test starts
 * without a user.
 */
package com.zoho.shifts.rules

import androidx.test.core.app.ApplicationProvider
import com.zoho.shifts.manager.AppDataManager
import com.zoho.shifts.manager.ContextManager
import com.zoho.shifts.model.AppDataModel
import com.zoho.shifts.model.CurrentOrg
import com.zoho.shifts.model.CurrentUser
import com.zoho.shifts.model.ScheduleSettings
import com.zoho.shifts.model.TimeClockSettings
import com.zoho.shifts.model.TimeoffSetting
import com.zoho.shifts.model.cliqSettings
import com.zoho.shifts.util.DataStoreUtil
import com.zoho.shifts.util.appDataKey
import kotlinx.coroutines.runBlocking

/** Signs a user of an org with the given settings into the app's data, as sign-in stores it (Robolectric tests). */
fun useOrgUser(
    timeFormat: String = "12_hr", weekStart: Int = 0, timezone: String = "UTC",
    permissions: List<String> = emptyList(), features: List<String> = emptyList(),
    settings: ScheduleSettings = ScheduleSettings(false, false, true, true, true, true, false, false), timeOff: Boolean = true,
) = runBlocking {
    ContextManager.context = ApplicationProvider.getApplicationContext()
    val user = CurrentUser("1", timezone, "e1", permissions, "en", "Pat Lee", null, null, null)
    // Only weekStart, timeFormat, features, timezone, timeOff and settings vary. Every other org
    // and user value is fixed and shared by each test that calls this.
    val org = CurrentOrg(
        "o1", "Org", weekStart, timeFormat, features, timezone, TimeoffSetting(timeOff, "8"), settings, false,
        TimeClockSettings(true, false, false, null, null, null, null, null, null), false,
        cliqSettings(null, null, false), "mm_dd_yyyy", null,
    )
    AppDataManager.update(AppDataModel(user, org, emptyList(), emptyList(), null, null, false))
}

/** Forgets the user again (stored data and AppDataManager.userData). */
fun forgetOrgUser() = runBlocking {
    DataStoreUtil.removeValueForKey(appDataKey)
    AppDataManager.load()
}
