package com.zoho.cliq.chatclient.ui.util

import android.os.Looper
import androidx.activity.ComponentActivity
import com.zoho.cliq.chatclient.ui.R
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** Opening a message's chat by its link (no chat sign-in). */
@RunWith(RobolectricTestRunner::class)
class OpenChatMsgTest {
    /** With no user, no loading dialog is left up (it is not cancelable, and nothing would take it down). */
    @Test
    fun noUserLeavesNoLoadingDialogUp() {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).also { it.get().setTheme(R.style.CliqAppTheme) }.setup().get()
        openChatMsg(null, activity, activity, "CT_1", "m1", false)
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(ShadowDialog.getLatestDialog()?.isShowing == true)
    }
}
