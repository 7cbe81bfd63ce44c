/*
 * Checks how RequestsUtil.getWarningMessage picks an offer's warning from a Conflicts value. With
 * the flag set, it returns the third argument's message over the tenth's; with the flag cleared,
 * it returns null.
 */
package com.zoho.shifts.rules

import com.zoho.shifts.model.Conflict
import com.zoho.shifts.model.Conflicts
import com.zoho.shifts.util.RequestsUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

/** The warning an offer shows for an employee whose schedule the shift conflicts with. */
class OfferConflictTest {
    @Test
    fun theFirstConflictInTheAppsOrderIsShownAndOnlyWhenFlagged() {
        val conflicts = Conflicts(null, null, Conflict("Over 40 hours this week"), null, null, null, null, null, null,
            Conflict("Lacks the skill"), null)
        assertEquals("Over 40 hours this week", RequestsUtil.getWarningMessage(true, conflicts))
        assertNull(RequestsUtil.getWarningMessage(false, conflicts))
        // A Conflict whose message is null yields null even when flagged, so a present conflict
        // without text shows no warning.
        assertNull(RequestsUtil.getWarningMessage(true, Conflicts(Conflict(null), null, null, null, null, null, null, null, null, null, null)))
    }
}
