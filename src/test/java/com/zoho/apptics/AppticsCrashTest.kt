package com.zoho.apptics

import android.app.Activity
import android.app.Application
import com.zoho.apptics.common.Apptics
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
@Config(application = Application::class, instrumentedPackages = ["com.zoho.apptics.test.crash"])
class AppticsCrashTest {
    private val server = AppticsServer().start()
    private val jvmHandler = Thread.getDefaultUncaughtExceptionHandler()

    @After
    fun stop() {
        server.close()
        // The JVM's handler: test classes run after this one get back the handler they had, not this sandbox's
        Thread.setDefaultUncaughtExceptionHandler(jvmHandler)
    }

    @Test
    fun anUncaughtCrashIsStoredThenSentAtTheNextStart() {
        val passedOn = mutableListOf<Throwable>()
        Thread.setDefaultUncaughtExceptionHandler { _, e -> passedOn.add(e) }
        Apptics.init(RuntimeEnvironment.getApplication())
        val crash = IllegalStateException("shift list crashed")
        Thread.getDefaultUncaughtExceptionHandler()!!.uncaughtException(Thread.currentThread(), crash)
        // The app's own handler still gets the crash; nothing was sent yet
        assertEquals(listOf<Throwable>(crash), passedOn)
        assertTrue(server.exceptions.isEmpty())

        Robolectric.buildActivity(Activity::class.java).setup()
        awaitApptics { server.exceptions.isNotEmpty() }
        val (type, batch) = server.exceptions.first()
        assertEquals("fatal", type)
        assertEquals("shift list crashed", batch.getJSONArray("exceptiondetails").getJSONObject(0).getString("issuename"))
    }
}
