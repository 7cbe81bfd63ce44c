package com.zoho.cliq.chatclient.ui

import android.os.Looper
import androidx.compose.ui.test.junit4.AndroidComposeTestRule
import com.zoho.cliq.chatclient.CliqSdk
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.shifts.MainActivity
import com.zoho.shifts.StandIns
import com.zoho.shifts.openTab
import com.zoho.shifts.signIn
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Readies the chat stand-in for this machine's user before the app signs in: the SDK's content provider is up, the
 * server takes the sign-in stand-in's current token as its user's, and the user's organisation is a network.
 * Returns the SDK's id of that user in the network ("o-CT-<network>-<zuid>").
 */
fun prepareChatServer(): String {
    val app = RuntimeEnvironment.getApplication()
    // Android starts the SDK's content provider with the process; Robolectric only when it is first resolved.
    app.contentResolver.acquireContentProviderClient("com.zoho.shifts")!!.close()
    val server = StandIns.chat
    server.setTokenVerifier { token ->
        app.getSharedPreferences("iam_standin", 0).takeIf { it.getString("token", null) == token }?.getString("zuid", null)
    }
    val zuid = Integer.toUnsignedString((System.getProperty("user.name") ?: "user").hashCode())
    val network = StandIns.shifts.org.getJSONObject("cliq_settings").getString("cliq_org_id")
    server.addNetwork(network, StandIns.shifts.org.getString("name"), zuid)
    return chatUserId()
}

/** The chat SDK's id of this machine's user in the organisation's network ("o-CT-<network>-<zuid>"), once signed in. */
fun chatUserId(): String {
    val zuid = Integer.toUnsignedString((System.getProperty("user.name") ?: "user").hashCode())
    return "o-CT-" + StandIns.shifts.org.getJSONObject("cliq_settings").getString("cliq_org_id") + "-" + zuid
}

/** Signs in to the app and opens its Messages tab, so the chat SDK signs its user in against the chat stand-in. */
fun signInToChat(compose: AndroidComposeTestRule<*, MainActivity>): CliqUser {
    val chatUser = prepareChatServer()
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
