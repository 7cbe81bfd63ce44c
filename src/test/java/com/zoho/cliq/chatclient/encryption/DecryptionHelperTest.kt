package com.zoho.cliq.chatclient.encryption

import android.app.Application
import android.os.Looper
import com.zoho.cliq.chatclient.api.CliqClient
import java.io.File
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DecryptionHelperTest {

    private class Outcome : FileDecryptionCallBack {
        @Volatile var failed = false
        override fun onSuccess() {}
        override fun onFailure() { failed = true }
        override fun onStarted() {}
    }

    /** A copy that a newer copy request cancels still reports its failure, so its caller stops waiting. */
    @Test
    fun aCopyCancelledByANewerOneReportsItsFailure() {
        val app = RuntimeEnvironment.getApplication()
        CliqClient.Builder(app, "com.zoho.shifts", "ZohoShifts", 101, false).build()
        val source = File(app.cacheDir, "voice.enc").apply { writeText("voice note") }
        val first = File(app.cacheDir, "first.m4a")
        val firstCopy = Outcome()
        DecryptionHelper.copyTo(source, first, firstCopy)
        // The first copy has begun: it opens its output file first.
        val begun = System.currentTimeMillis() + 10_000
        while (!first.exists()) { check(System.currentTimeMillis() < begun) { "the first copy never began" }; Thread.sleep(10) }

        DecryptionHelper.copyTo(source, File(app.cacheDir, "second.m4a"), Outcome())
        // The newer copy is closed too (its dialog's cancel), before it reads anything.
        DecryptionHelper.recentDecryptionJob!!.cancel()
        val end = System.currentTimeMillis() + 10_000
        while (!firstCopy.failed && System.currentTimeMillis() < end) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(10) }
        assertTrue(firstCopy.failed)
    }
}
