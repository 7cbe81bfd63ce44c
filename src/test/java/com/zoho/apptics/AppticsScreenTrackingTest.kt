package com.zoho.apptics

import android.app.Activity
import android.app.Application
import com.zoho.apptics.analytics.AppticsAnalytics
import com.zoho.apptics.common.Apptics
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import standin.apptics.AppticsServer

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, instrumentedPackages = ["com.zoho.apptics.test.screens"])
class AppticsScreenTrackingTest {
    private val server = AppticsServer().start()

    @After
    fun stop() = server.close()

    @Test
    fun activitiesAreNoScreensWhenTheAppTurnsAutomaticTrackingOff() {
        Apptics.sessionResumeWindowMs = 0
        Apptics.init(RuntimeEnvironment.getApplication())
        AppticsAnalytics.setAutomaticActivityTrackingStatus(false)
        Robolectric.buildActivity(Activity::class.java).setup().pause().stop()
        awaitApptics {
            Apptics.flush()
            server.engagementsOf("sessions").isNotEmpty()
        }
        assertTrue(server.engagementsOf("screens").isEmpty())
    }
}
