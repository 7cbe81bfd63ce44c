/*
 * Exercises ShiftDetailViewModel's action rules under Robolectric. Each test stores an org user
 * through useOrgUser, writes a Shift straight into the view model's shift state, and reads
 * canDrop, canSwap, canOffer, showConfirm, isFourButton or canShowAnyButton. The @After
 * forgetOrgUser clears the stored user, so the next test's features and settings apply.
 */
package com.zoho.shifts.rules

import android.app.Application
import com.zoho.shifts.model.DropRequest
import com.zoho.shifts.model.Shift
import com.zoho.shifts.screen.shiftDetail.ShiftDetailViewModel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.time.ZonedDateTime

/** Which actions a shift's detail offers (drop, swap, offer, confirm): the org's features, its settings, the shift's state. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ShiftActionRulesTest {
    private val all = listOf("shift_drop", "shift_swap", "shift_offer", "shift_confirmation")
    private val start = ZonedDateTime.parse("2019-07-01T09:00:00Z")

    /**
     * The shift is written into the view model's shift value after construction, not fetched by
     * the "s1" id.
     */
    private fun detail(shift: Shift) = ShiftDetailViewModel("s1").apply { this.shift.value = shift }

    @After
    fun forget() = forgetOrgUser()

    @Test
    fun anUnconfirmedShiftOfAFullFeaturedOrgOffersAllFour() {
        useOrgUser(features = all)
        val d = detail(Shift(start, id = "s1", is_confirmed = false))
        assertEquals(listOf(true, true, true, true), listOf(d.canDrop(), d.canSwap(), d.canOffer(), d.showConfirm()))
        assertEquals(true, d.isFourButton())
    }

    @Test
    fun aDroppedOrConfirmedShiftIsNotDroppedOrConfirmedAgain() {
        useOrgUser(features = all)
        // A pending drop request plus is_confirmed true turn off both drop and confirm, and
        // isFourButton then reads false.
        val d = detail(Shift(start, id = "s1", is_confirmed = true,
            drop_requests = listOf(DropRequest(start.minusDays(1), "d1", "pending", null))))
        assertEquals(listOf(false, false), listOf(d.canDrop(), d.showConfirm()))
        assertEquals(false, d.isFourButton())
    }

    @Test
    fun anOrgWithoutTheFeaturesOffersNoneThoughItsSettingsAllowThem() {
        useOrgUser(features = listOf("timesheets"))
        assertEquals(false, detail(Shift(start, id = "s1", is_confirmed = false)).canShowAnyButton())
    }
}
