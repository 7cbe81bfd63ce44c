/*
 * Tests that FolderListingAdapter reports the rows it changes to RecyclerView observers. Each test
 * registers an AdapterDataObserver that records insert, remove or change notifications, then calls
 * updateList with successive folder lists. Row counts include a header row at position 0, so
 * folders start at position 1.
 */
package com.zoho.cliq.chatclient.ui

import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.recyclerview.widget.RecyclerView
import com.zoho.cliq.chatclient.local.entities.pin.PinFolder
import com.zoho.cliq.chatclient.ui.pin.ui.adapter.FolderListingAdapter
import com.zoho.shifts.MainActivity
import com.zoho.shifts.StandIns
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The chat list's pinned folders (a header row, then a row per folder): the rows it tells its list of are the rows it has. */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.zoho.cliq.chatclient.test.folderlisting"])
class FolderListingTest {
    companion object {
        @BeforeClass @JvmStatic
        fun servers() = StandIns.start()
    }

    @get:Rule
    val compose = createAndroidComposeRule<MainActivity>()

    @Test
    fun foldersAreToldAtTheirRowsUnderTheHeader() {
        // The two empty lambdas are callbacks this test never triggers.
        val adapter = FolderListingAdapter(signInToChat(compose), {}, {})
        var rows = 0
        val insertedAt = mutableListOf<Int>()
        adapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            // rows holds the net count of rows the adapter reports, and insertedAt holds where
            // each insert starts.
            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) { rows += itemCount; insertedAt += positionStart }
            override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) { rows -= itemCount }
        })
        val rota = PinFolder("F_rota", "Rota", 1)
        adapter.updateList(listOf(rota))
        // One folder gives two rows: the header plus the folder.
        assertEquals(2, rows)
        // Clearing here keeps only the next update's insert positions.
        insertedAt.clear()
        adapter.updateList(listOf(rota, PinFolder("F_handover", "Handover", 1)))
        // The new folder is inserted at position 2, after the header at 0 and Rota at 1, so the
        // kept folder is not inserted again.
        assertEquals(listOf(2), insertedAt)
        adapter.updateList(emptyList())
        // Emptying the list removes the header too, bringing the net count back to 0.
        assertEquals(0, rows)
    }

    @Test
    fun aRenamedFolderIsToldAsChanged() {
        val adapter = FolderListingAdapter(signInToChat(compose), {}, {})
        val changedAt = mutableListOf<Int>()
        adapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onItemRangeChanged(positionStart: Int, itemCount: Int) { changedAt += positionStart }
        })
        val rota = PinFolder("F_rota", "Rota", 1)
        adapter.updateList(listOf(rota))
        // copy keeps the id "F_rota", so the adapter treats it as the same folder changed, not as
        // a removal plus an insert.
        adapter.updateList(listOf(rota.copy(folderTitle = "Weekend rota")))
        // Position 1 is the folder's row under the header at 0.
        assertEquals(listOf(1), changedAt)
    }
}
