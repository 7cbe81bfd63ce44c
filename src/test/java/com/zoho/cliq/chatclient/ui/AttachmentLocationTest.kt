package com.zoho.cliq.chatclient.ui

import android.Manifest
import android.location.Address
import android.location.Geocoder
import android.location.Location
import android.location.LocationManager
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import com.zoho.cliq.chatclient.ui.attachment.fragments.LocationFragment
import com.zoho.shifts.StandIns
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import java.util.Locale

/** The attachment sheet's location page (see [AttachmentSheetTest]): the device's position, from its LocationManager. */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.zoho.cliq.chatclient.test.attachsheet.location"], shadows = [AttachmentLocationTest.DeviceGeocoder::class])
class AttachmentLocationTest : AttachmentSheetTest() {
    /** The device's geocoder: the places it knows, by their coordinates. */
    @Implements(Geocoder::class)
    class DeviceGeocoder {
        companion object {
            val places = mutableMapOf<Pair<Double, Double>, Address>()
        }

        @Implementation
        protected fun getFromLocation(latitude: Double, longitude: Double, maxResults: Int): List<Address> =
            listOfNotNull(places[latitude to longitude]).take(maxResults)
    }

    @Test
    fun theDevicesPositionIsSharedWithItsPlace() {
        val app = RuntimeEnvironment.getApplication()
        val position = Location(LocationManager.GPS_PROVIDER).apply {
            latitude = 51.5033
            longitude = -0.1196
            time = System.currentTimeMillis()
        }
        shadowOf(app.getSystemService(LocationManager::class.java)).simulateLocation(position)
        DeviceGeocoder.places[position.latitude to position.longitude] =
            Address(Locale.UK).apply { locality = "Westminster"; subAdminArea = "Westminster"; countryName = "United Kingdom" }
        grant(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        val window = openChat("Site visit")

        val page = window.openPage(3, LocationFragment::class.java)
        waitFor("the device's position on the page") { page.fetchedLocation != null }
        // A finger on the Share button: a touch at its centre, through the window's views.
        val button = page.requireView().findViewById<View>(R.id.sharelocationbutton)!!
        val at = IntArray(2).also { button.getLocationInWindow(it) }
        val (x, y) = at[0] + button.width / 2f to at[1] + button.height / 2f
        val now = SystemClock.uptimeMillis()
        window.detail.window.decorView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0))
        window.detail.window.decorView.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0))

        waitFor("the location on the server") { StandIns.chat.messages(window.chid).isNotEmpty() }
        val sent = StandIns.chat.messages(window.chid).single()
        assertEquals(listOf(window.me, "location"), listOf(sent["sender"], sent["mode"]))
        val location = sent["msg"] as Map<*, *>
        assertEquals(
            listOf(51.5033, -0.1196, "Westminster, United Kingdom"),
            listOf(location["lat"].toString().toDouble(), location["lng"].toString().toDouble(), location["name"])
        )
        waitFor("the place in the window's row") { window.fragment.view?.findText("Westminster, United Kingdom") != null }
    }
}
