package com.zoho.apptics

import android.app.Activity
import android.app.Application
import com.zoho.apptics.analytics.AppticsAnalytics
import com.zoho.apptics.common.Apptics
import com.zoho.apptics.common.AppticsSettings
import com.zoho.apptics.common.AppticsTrackingState
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import standin.apptics.AppticsServer

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, instrumentedPackages = ["com.zoho.apptics.test.tracking"])
class AppticsTrackingTest {
    private val server = AppticsServer().start()

    @After
    fun stop() = server.close()

    @Test
    fun consentReadsBackReachesTheServerAndStopsUsageData() {
        assertEquals(AppticsTrackingState.UNKNOWN, AppticsSettings.getTrackingStatus())
        Apptics.sessionResumeWindowMs = 0
        Apptics.init(RuntimeEnvironment.getApplication())
        // The configuration's default: usage and crashes, without personal data
        assertEquals(AppticsTrackingState.USAGE_AND_CRASH_TRACKING_WITHOUT_PII, AppticsSettings.getTrackingStatus())

        AppticsSettings.setTrackingStatus(AppticsTrackingState.ONLY_CRASH_TRACKING_WITHOUT_PII)
        assertEquals(AppticsTrackingState.ONLY_CRASH_TRACKING_WITHOUT_PII, AppticsSettings.getTrackingStatus())
        Robolectric.buildActivity(Activity::class.java).setup().pause().stop()
        AppticsAnalytics.addEvent("shift_opened", "shifts")
        awaitApptics {
            Apptics.flush()
            server.devices.values.any { it.optString("consent") == "6" }
        }
        assertTrue(server.engagements.isEmpty())
    }
}
