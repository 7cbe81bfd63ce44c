package com.zoho.shifts.push

import android.Manifest
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.performClick
import com.zoho.cliq.chatclient.ui.chatUserId
import com.zoho.cliq.chatclient.ui.waitWhileRunning
import com.zoho.shifts.MainActivity
import com.zoho.shifts.StandIns
import com.zoho.shifts.atRoute
import com.zoho.shifts.manager.AppDataManager
import com.zoho.shifts.model.LoginRoute
import com.zoho.shifts.signIn
import com.zoho.shifts.tap
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import standin.chat.PushRoutes

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h800dp", instrumentedPackages = ["com.zoho.cliq.chatclient.test.pushregistration"])
class PushRegistrationTest {
    companion object {
        @BeforeClass @JvmStatic
        fun servers() = StandIns.start()
    }

    @get:Rule
    val compose = createAndroidComposeRule<MainActivity>()

    private var chatUser = ""

    /** This device's registration on the Shifts stand-in, by the installation id the app keeps (null: none). */
    private fun shiftsDevice(insId: String?): JSONObject? = synchronized(StandIns.shifts) { StandIns.shifts.devices[insId] }

    /** This device's registration on the chat stand-in, its deviceInfo (null: none). */
    private fun chatDevice(insId: String?): Map<*, *>? = PushRoutes.registrations[chatUser]?.get(insId)

    /**
     * Signs in on a device with Google Play services that allows notifications, waits for both registrations and
     * returns the installation id they were made under.
     */
    private fun signInAndRegister(): String {
        StandIns.prepareDevice()
        chatUser = chatUserId()
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        signIn(compose)
        compose.waitWhileRunning {
            val insId = AppDataManager.userData?.user?.pushInstallationId
            shiftsDevice(insId) != null && chatDevice(insId) != null
        }
        return AppDataManager.userData!!.user.pushInstallationId!!
    }

    @Test
    fun signingInRegistersThisDeviceWithItsTokenOnBothServers() {
        val insId = signInAndRegister()
        val device = shiftsDevice(insId)!!
        val token = device.getString("nf_id")
        // The token the push stand-in issued to this app
        assertTrue(StandIns.push.tokens.filterKeys { it.startsWith("com.zoho.shifts/") }.containsValue(token))
        assertEquals(StandIns.shifts.me, device.getString("employee_id"))
        assertEquals(token, chatDevice(insId)!!["nfid"])
    }

    @Test
    fun signingOutUnregistersThisDeviceFromBothServers() {
        val insId = signInAndRegister()
        compose.onNodeWithContentDescription("Profile").performClick()
        compose.tap("Logout")
        compose.tap("Yes")
        compose.waitWhileRunning { atRoute<LoginRoute>() && shiftsDevice(insId) == null && chatDevice(insId) == null }
    }
}
