package com.zoho.cliq.chatclient.ui

import android.os.Looper
import androidx.compose.ui.test.junit4.AndroidComposeTestRule
import com.zoho.cliq.chatclient.CliqSdk
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.shifts.MainActivity
import com.zoho.shifts.StandIns
import com.zoho.shifts.openTab
import com.zoho.shifts.signIn
import org.robolectric.Shadows.shadowOf

/** The chat SDK's id of this machine's user in the organisation's network ("o-CT-<network>-<zuid>"), once signed in. */
fun chatUserId(): String {
    val zuid = Integer.toUnsignedString((System.getProperty("user.name") ?: "user").hashCode())
    return "o-CT-" + StandIns.shifts.org.getJSONObject("cliq_settings").getString("cliq_org_id") + "-" + zuid
}

/**
 * Signs in to the app on the device AppStart makes (StandIns.prepareDevice) and opens its Messages tab, so the chat SDK
 * signs its user in against the chat stand-in.
 */
fun signInToChat(compose: AndroidComposeTestRule<*, MainActivity>): CliqUser {
    StandIns.prepareDevice()
    val chatUser = chatUserId()
    signIn(compose)
    compose.openTab("Message")
    // The SDK signs the account in first, then its user in the org's network.
    compose.waitWhileRunning { CliqSdk.getSignedInUser()?.zuid == chatUser }
    return CliqSdk.getSignedInUser()!!
}

/**
 * Waits up to a minute for [condition], running the main looper's due work between checks (a condition that reads
 * no screen would otherwise let none of the app's main-thread callbacks run while it waits).
 */
fun AndroidComposeTestRule<*, *>.waitWhileRunning(condition: () -> Boolean) =
    waitUntil(60_000) { shadowOf(Looper.getMainLooper()).idle(); condition() }
