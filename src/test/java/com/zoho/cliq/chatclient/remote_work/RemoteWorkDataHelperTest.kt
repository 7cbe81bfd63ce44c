/*
 * Records a remote check-in for user 1001 dated an hour back and reads it through
 * observeCheckInData. It expects the stored check-in time, not the time of the call.
 */
package com.zoho.cliq.chatclient.remote_work

import android.app.Application
import com.zoho.cliq.chatclient.api.CliqClient
import com.zoho.cliq.chatclient.api.CliqUser
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RemoteWorkDataHelperTest {

    /** A sync for a user checked in an hour ago keeps that check-in time, not the time of the sync. */
    @Test
    fun aCheckedInUsersCheckInTimeIsKept() {
        CliqClient.Builder(RuntimeEnvironment.getApplication(), "com.zoho.shifts", "ZohoShifts", 101, false).build()
        val user = CliqUser("1001")
        // 3_600_000 ms is one hour. A time this far back cannot equal the current time at the
        // sync, so the assertion shows which one was kept.
        val checkedInAt = System.currentTimeMillis() - 3_600_000L

        RemoteWorkDataHelper.insertOrUpdateRemoteCheckInDetails(user, checkedInAt, 0L, true, "In office", null)

        // value reads the current state that observeCheckInData returns.
        assertEquals(checkedInAt, runBlocking { RemoteWorkDataHelper.observeCheckInData(user).value.checkInTime })
    }
}
