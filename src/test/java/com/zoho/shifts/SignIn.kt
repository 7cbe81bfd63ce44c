package com.zoho.shifts

import android.os.Looper
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isEnabled
import androidx.compose.ui.test.SemanticsMatcher.Companion.keyIsDefined
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.junit4.AndroidComposeTestRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.navigation.NavDestination.Companion.hasRoute
import com.zoho.shifts.model.HomeRoute
import com.zoho.shifts.screen.NavControllerDelegate
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Whether the NavHost's current screen is the one of route [T]. */
inline fun <reified T : Any> atRoute(): Boolean {
    // Runs the main looper's due work first: a wait that asks only this would otherwise let no posted navigation run
    shadowOf(Looper.getMainLooper()).idle()
    return NavControllerDelegate.navController?.currentBackStackEntry?.destination?.hasRoute(T::class) == true
}

/** Whether some node shows [text] (whole text, or a part of it with [substring]). */
fun AndroidComposeTestRule<*, *>.shows(text: String, substring: Boolean = false): Boolean =
    onAllNodes(hasText(text, substring = substring), useUnmergedTree = true).fetchSemanticsNodes().isNotEmpty()

/** Whether no loading indicator shows (screens cover themselves with one, which takes every tap, while they load). */
fun AndroidComposeTestRule<*, *>.loaded(): Boolean =
    onAllNodes(keyIsDefined(SemanticsProperties.ProgressBarRangeInfo)).fetchSemanticsNodes().isEmpty()

/**
 * Waits until the screen has loaded and shows a node that [matcher] matches, then clicks the first such node (through
 * its click action: on the small test screen a button pinned over a list can cover a row's centre). Only an enabled node,
 * as a finger can: a disabled one still carries the click action.
 */
fun AndroidComposeTestRule<*, *>.tap(matcher: SemanticsMatcher) {
    waitUntil(60_000) { loaded() && onAllNodes(matcher and hasClickAction() and isEnabled()).fetchSemanticsNodes().isNotEmpty() }
    onAllNodes(matcher and hasClickAction() and isEnabled()).onFirst().performSemanticsAction(SemanticsActions.OnClick)
}

/** [tap] on the node that shows [text]. */
fun AndroidComposeTestRule<*, *>.tap(text: String) = tap(hasText(text))

/** Taps the bottom bar's tab [name] (Home, Schedule, Requests, Messages, More). */
fun AndroidComposeTestRule<*, *>.openTab(name: String) =
    tap(hasText(name) and SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.Tab))

/** Taps the top bar's right-most button that shows an icon only (add, edit). */
fun AndroidComposeTestRule<*, *>.tapTopRightIcon() {
    waitUntil(60_000) { loaded() }
    val iconOnly = hasClickAction() and SemanticsMatcher("shows no text") { it.config.getOrNull(SemanticsProperties.Text).isNullOrEmpty() }
    val nodes = onAllNodes(iconOnly).fetchSemanticsNodes()
    val top = nodes.minOf { it.boundsInRoot.top }
    val target = nodes.filter { it.boundsInRoot.top < top + 8 }.maxBy { it.boundsInRoot.left }
    onAllNodes(iconOnly)[nodes.indexOf(target)].performClick()
}

/**
 * Writes [text] in a request's comment sheet (opened by the row [opener]) and sends it. The sheet offers no send button
 * while the comment is empty.
 */
fun AndroidComposeTestRule<*, *>.addComment(text: String, opener: String = "Add comment") {
    tap(opener)
    waitUntil(60_000) { onAllNodes(hasSetTextAction()).fetchSemanticsNodes().isNotEmpty() }
    val send = hasClickAction() and hasAnyAncestor(hasSetTextAction())
    check(onAllNodes(send).fetchSemanticsNodes().isEmpty()) { "a send button for an empty comment" }
    onNode(hasSetTextAction()).performTextInput(text)
    onNode(send).performSemanticsAction(SemanticsActions.OnClick)
}

/**
 * Signs in as a user does: "Sign in" on the login screen, the organisation when the app asks for one (it picks the
 * default or only one itself), then waits for Home with the organisation's name in its title.
 */
fun signIn(compose: AndroidComposeTestRule<*, MainActivity>) {
    val org = StandIns.shifts.org.getString("name")
    // The chat SDK signs in with the app (the chat stand-in knows the sign-in token) and keeps its data through its content
    // provider, which Android starts with the process; Robolectric only when it is first resolved.
    RuntimeEnvironment.getApplication().contentResolver.acquireContentProviderClient("com.zoho.shifts")!!.close()
    compose.waitUntil(60_000) { compose.shows("Sign in") || atRoute<HomeRoute>() }
    // Through the click action: a toast that an earlier test of the same sandbox left (ToastManager is static) can cover it
    if (!atRoute<HomeRoute>()) compose.tap("Sign in")
    compose.waitUntil(60_000) { atRoute<HomeRoute>() || compose.shows("Continue") }
    if (!atRoute<HomeRoute>()) {
        compose.onNodeWithText(org).performClick()
        compose.onNodeWithText("Continue").performClick()
    }
    compose.waitUntil(60_000) { atRoute<HomeRoute>() && compose.shows(org) && compose.loaded() }
}

/** Scrolls the screen's vertical list until a node that [matcher] matches is composed and shown (lazy lists compose only what fits). */
fun AndroidComposeTestRule<*, *>.scrollTo(matcher: SemanticsMatcher) {
    waitUntil(60_000) { loaded() }
    onNode(hasScrollToIndexAction() and keyIsDefined(SemanticsProperties.VerticalScrollAxisRange)).performScrollToNode(matcher)
}
