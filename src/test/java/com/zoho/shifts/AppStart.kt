package com.zoho.shifts

import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.printToString
import com.zoho.cliq.chatclient.ui.deviceThen
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The app's start (README: `mvn -B test -Dtest=AppStart`): MainApplication, then MainActivity, with the stand-in
 * servers of stubs/ up on this machine (StandIns), on a phone-sized device ([StandIns.prepareDevice]); prints what the
 * screen shows. Not a test of its own: the name keeps it out of `mvn test`.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h800dp")
class AppStart {
    companion object {
        @BeforeClass @JvmStatic
        fun servers() = StandIns.start()
    }

    val compose = createAndroidComposeRule<MainActivity>()

    // A device online, with Google Play services whose token service is the push stand-in, made before the activity
    // starts, as Android starts the app's providers (the process lifecycle's among them) before its activity.
    @get:Rule
    val device = deviceThen(compose)

    @Test
    fun start() {
        compose.waitForIdle()
        println(compose.onRoot(useUnmergedTree = true).printToString(maxDepth = Int.MAX_VALUE))
    }
}
