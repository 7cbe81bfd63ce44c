package com.zoho.apptics

import android.app.Activity
import android.app.Application
import android.os.Looper
import java.time.Duration
import com.zoho.apptics.analytics.AppticsAnalytics
import com.zoho.apptics.common.Apptics
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import standin.apptics.AppticsServer

/** Waits for [done], letting the main looper run posted work meanwhile. */
internal fun awaitApptics(timeoutMs: Long = 20_000, done: () -> Boolean) {
    val deadline = System.currentTimeMillis() + timeoutMs
    while (!done()) {
        check(System.currentTimeMillis() < deadline) { "timed out" }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        Thread.sleep(10)
    }
}

// Each test class gets its own sandbox (instrumentedPackages differ): the SDK's graph is a process singleton.
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, instrumentedPackages = ["com.zoho.apptics.test.init"])
class AppticsInitTest {
    private val server = AppticsServer().start()

    @After
    fun stop() = server.close()

    @Test
    fun initRegistersTheDeviceAndAnActivitySessionReachesTheServer() {
        Apptics.sessionResumeWindowMs = 0
        // As MainApplication sets it: a first start counts as a data-centre switch
        Apptics.resetOnDCSwitch = true
        Apptics.init(org.robolectric.RuntimeEnvironment.getApplication())
        val controller = Robolectric.buildActivity(Activity::class.java).setup()
        awaitApptics { server.devices.isNotEmpty() }
        AppticsAnalytics.addEvent("shift_opened", "shifts")
        controller.pause().stop()
        awaitApptics {
            Apptics.flush()
            server.engagementsOf("sessions").isNotEmpty() && server.engagementsOf("events").isNotEmpty()
        }
        assertEquals("shift_opened", server.engagementsOf("events").first().getString("event"))
        assertTrue(server.engagementsOf("screens").any { it.getString("screen") == Activity::class.java.canonicalName })
    }
}
