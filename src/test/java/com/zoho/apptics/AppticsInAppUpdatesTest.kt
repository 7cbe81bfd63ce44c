package com.zoho.apptics

import android.app.Application
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import com.zoho.apptics.appupdates.AppticsInAppUpdates
import com.zoho.apptics.common.Apptics
import org.junit.After
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import standin.apptics.AppticsServer

/** Apptics.init with an AppCompat activity started, as MainActivity is. */
internal fun startedAppCompatActivity(): AppCompatActivity {
    Apptics.init(RuntimeEnvironment.getApplication())
    val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
    controller.get().setTheme(com.google.android.material.R.style.Theme_MaterialComponents_Light)
    return controller.setup().get()
}

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, instrumentedPackages = ["com.zoho.apptics.test.updates"])
class AppticsInAppUpdatesTest {
    private val server = AppticsServer().start()

    @After
    fun stop() = server.close()

    @Test
    fun theAlertShowsWhenTheServerOffersANewerVersion() {
        server.offerUpdate("99.0")
        val activity = startedAppCompatActivity()
        AppticsInAppUpdates.checkAndShowVersionAlert(activity)
        awaitApptics { activity.supportFragmentManager.findFragmentByTag("appUpdateAlert") != null }
    }
}

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, instrumentedPackages = ["com.zoho.apptics.test.noupdate"])
class AppticsNoUpdateTest {
    private val server = AppticsServer().start()

    @After
    fun stop() = server.close()

    @Test
    fun nothingShowsWhenTheServerOffersNoUpdate() {
        val activity = startedAppCompatActivity()
        var done = false
        AppticsInAppUpdates.checkAndShowVersionAlert(activity) { done = true }
        awaitApptics { done }
        assertNull(activity.supportFragmentManager.findFragmentByTag("appUpdateAlert"))
    }
}

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, instrumentedPackages = ["com.zoho.apptics.test.forcedupdate"])
class AppticsForcedUpdateTest {
    private val server = AppticsServer().start()

    @After
    fun stop() = server.close()

    @Test
    fun backLeavesAForcedUpdateAlertOnScreen() {
        server.offerUpdate("99.0", option = "3")
        val activity = startedAppCompatActivity()
        AppticsInAppUpdates.checkAndShowVersionAlert(activity)
        awaitApptics { activity.supportFragmentManager.findFragmentByTag("appUpdateAlert") != null }
        val alert = activity.supportFragmentManager.findFragmentByTag("appUpdateAlert") as DialogFragment
        shadowOf(Looper.getMainLooper()).idle()
        alert.requireDialog().onBackPressed()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(alert.dialog?.isShowing == true)
    }
}

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, instrumentedPackages = ["com.zoho.apptics.test.finishingupdate"])
class AppticsUpdateOnFinishingActivityTest {
    private val server = AppticsServer().start()

    @After
    fun stop() = server.close()

    @Test
    fun onCompleteRunsWhenTheActivityFinishesBeforeTheAnswer() {
        server.offerUpdate("99.0")
        val activity = startedAppCompatActivity()
        activity.finish()
        var done = false
        AppticsInAppUpdates.checkAndShowVersionAlert(activity) { done = true }
        awaitApptics { done }
        assertNull(activity.supportFragmentManager.findFragmentByTag("appUpdateAlert"))
    }
}
