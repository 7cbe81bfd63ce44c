/*
 * Renders RequestsScreen by itself, with its own view model, for an org user whose time off and
 * every ScheduleSettings flag are off. It passes if composition and drawing settle without
 * throwing. The compose rule's plain activity is registered with Robolectric's package manager
 * first, because the app's manifest does not declare it.
 */
package com.zoho.shifts.rules

import android.app.Application
import android.content.ComponentName
import androidx.activity.ComponentActivity
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.test.core.app.ApplicationProvider
import com.zoho.shifts.model.ScheduleSettings
import com.zoho.shifts.screen.requests.RequestsScreen
import com.zoho.shifts.screen.requests.RequestsViewModel
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.rules.ExternalResource
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The Requests screen of an org that uses no kind of request. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class NoRequestTabsTest {
    /**
     * Not a rule by itself: it runs only inside the chain below, after the activity is registered.
     */
    private val compose = createComposeRule()

    // The compose rule starts a plain ComponentActivity, which this app's manifest does not declare.
    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(object : ExternalResource() {
        override fun before() {
            val app = ApplicationProvider.getApplicationContext<Application>()
            // Registers ComponentActivity with Robolectric's package manager only if it is not
            // already present, so running again does not add it twice.
            shadowOf(app.packageManager).addActivityIfNotPresent(ComponentName(app, ComponentActivity::class.java))
        }
    }).around(compose)

    @After
    fun forget() = forgetOrgUser()

    @Test
    fun theScreenOpensWithNoTabs() {
        // All eight ScheduleSettings flags are false and time off is off, so the screen has no
        // request type to show.
        useOrgUser(timeOff = false, settings = ScheduleSettings(false, false, false, false, false, false, false, false))
        // The screen is given a RequestsViewModel built directly, with no activity or navigation
        // around it.
        compose.setContent { RequestsScreen(RequestsViewModel()) }
        // Drawn without an index-out-of-bounds crash
        compose.waitForIdle()
    }
}
