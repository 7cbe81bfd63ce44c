package com.zoho.cliq.chatclient.ui

import android.view.View.MeasureSpec
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.lifecycle.SavedStateHandle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zoho.cliq.chatclient.local.entities.pin.PinItem
import com.zoho.cliq.chatclient.ui.pin.ui.PinViewModel
import com.zoho.cliq.chatclient.ui.pin.ui.adapter.EditPinsAdapter
import com.zoho.shifts.MainActivity
import com.zoho.shifts.StandIns
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * Edit pins in selection mode: a folder's header that a new folder above it has moved down selects its own folder
 * when tapped, not the one now at the place it was first shown.
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.zoho.cliq.chatclient.test.editpinsheader"])
class EditPinsHeaderTest {
    companion object {
        @BeforeClass @JvmStatic
        fun servers() = StandIns.start()
    }

    @get:Rule
    val compose = createAndroidComposeRule<MainActivity>()

    @Test
    fun aMovedFolderHeaderSelectsItsOwnFolder() {
        val user = signInToChat(compose)
        val model = PinViewModel(SavedStateHandle())
        val adapter = EditPinsAdapter(user, compose.activity, model)
        val list = RecyclerView(compose.activity).apply { layoutManager = LinearLayoutManager(context); this.adapter = adapter }
        fun layOut() {
            list.measure(MeasureSpec.makeMeasureSpec(1080, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(1920, MeasureSpec.EXACTLY))
            list.layout(0, 0, 1080, 1920)
        }
        val rota = PinItem.Header("Rota", "F_rota", 1f)
        adapter.updateItemList(listOf(rota))
        adapter.setPinSelection(true)
        layOut()
        adapter.updateItemList(listOf(PinItem.Header("Handover", "F_handover", 0f), rota))
        layOut()

        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        assertEquals(listOf("F_rota"), model.selectedFolderIDList.value)
    }
}
