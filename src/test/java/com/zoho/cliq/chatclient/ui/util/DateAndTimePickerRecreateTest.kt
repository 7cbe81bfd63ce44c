/*
 * Signs in, shows the date-and-time picker on a themed FragmentActivity, then recreates that
 * activity. It then checks that the fragment manager no longer holds a fragment under the picker's
 * tag. The main looper is idled after each step so that the pending fragment work and the
 * recreation have run before each lookup.
 */
package com.zoho.cliq.chatclient.ui.util

import android.os.Looper
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.fragment.app.FragmentActivity
import com.zoho.cliq.chatclient.ui.R
import com.zoho.cliq.chatclient.ui.signInToChat
import com.zoho.shifts.MainActivity
import com.zoho.shifts.StandIns
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The date-and-time picker, open while its screen is recreated (as on rotation). */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.zoho.cliq.chatclient.test.datetimepickerrecreate"])
class DateAndTimePickerRecreateTest {
    companion object {
        @BeforeClass @JvmStatic
        fun servers() = StandIns.start()
    }

    @get:Rule
    val compose = createAndroidComposeRule<MainActivity>()

    /** The recreated screen keeps no picker, whose picked date would reach no caller. */
    @Test
    fun aRecreatedScreenKeepsNoPickerWithoutItsCallbacks() {
        val user = signInToChat(compose)
        // CliqAppTheme is set on the activity before setup(), so its views are created with that
        // theme.
        val host = Robolectric.buildActivity(FragmentActivity::class.java).also { it.get().setTheme(R.style.CliqAppTheme) }.setup()
        DateAndTimePickerFragmentDialog.show(user, host.get().supportFragmentManager, null, {}, {})
        // Runs the queued main-thread work. Without this, the fragment transaction behind show()
        // may not have run yet when the first lookup happens.
        shadowOf(Looper.getMainLooper()).idle()
        assertNotNull(host.get().supportFragmentManager.findFragmentByTag("DateAndTimePickerDialog"))

        host.recreate()
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(host.get().supportFragmentManager.findFragmentByTag("DateAndTimePickerDialog"))
    }
}
