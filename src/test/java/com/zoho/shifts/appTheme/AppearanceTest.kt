/*
 * Signs in, opens Appearance from the profile and picks Dark. It then waits until the app is still
 * on the Appearance route, still shows Dark, and Robolectric's shadow of the UiModeManager reports
 * MODE_NIGHT_YES as the application night mode.
 */
package com.zoho.shifts.appTheme

import android.app.UiModeManager
import android.content.Context
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.performClick
import com.zoho.shifts.MainActivity
import com.zoho.shifts.StandIns
import com.zoho.shifts.atRoute
import com.zoho.shifts.model.AppearanceRoute
import com.zoho.shifts.shows
import com.zoho.shifts.signIn
import com.zoho.shifts.tap
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AppearanceTest {
    companion object {
        @BeforeClass @JvmStatic
        fun servers() = StandIns.start()
    }

    @get:Rule
    val compose = createAndroidComposeRule<MainActivity>()

    @Test
    fun choosingDarkAppliesTheNightModeToTheApp() {
        signIn(compose)
        compose.onNodeWithContentDescription("Profile").performClick()
        compose.tap("Appearance")
        compose.tap("Dark")
        // The shadow records the application night mode the app sets, which is the value the wait
        // checks.
        val modes = shadowOf(compose.activity.getSystemService(Context.UI_MODE_SERVICE) as UiModeManager)
        compose.waitUntil(60_000) { atRoute<AppearanceRoute>() && compose.shows("Dark") && modes.applicationNightMode == UiModeManager.MODE_NIGHT_YES }
    }
}
