package com.zoho.cliq.chatclient.ui.ktx

import android.app.Activity
import android.view.KeyEvent
import com.zoho.cliq.chatclient.api.CliqUser
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The permission rationale dialog, shown on its own (no chat sign-in). */
@RunWith(RobolectricTestRunner::class)
class RationaleDialogTest {
    /** A back press (its key's press and release) declines once and closes the dialog. */
    @Test
    fun theBackKeyDeclinesOnceAndClosesTheDialog() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        var declined = 0
        val dialog = activity.displayRationalePermissionAlertDialog(CliqUser("1001"), "Allow the camera", "Settings", "Not now", {}, { declined++ })
        dialog.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
        dialog.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK))
        assertEquals(1, declined)
        assertFalse(dialog.isShowing)
    }
}
