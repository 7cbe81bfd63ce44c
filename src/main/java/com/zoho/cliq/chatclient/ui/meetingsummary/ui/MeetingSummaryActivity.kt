/*
 * Shows a meeting's summary in a single activity that hosts four Compose screens, all sharing one
 * view model. onCreate first loads the current user's theme settings into Compose state. It then
 * reads the intent extras and either initialises the view model from passed details or fetches
 * them by session id. It also registers a local "meeting_summary" receiver, which onDestroy
 * unregisters. That receiver refreshes the details only when a broadcast's chat id matches the
 * loaded meeting. Destinations other than the start screen switch the toolbar and status bar to
 * the secondary surface colour when they are entered.
 */
package com.zoho.cliq.chatclient.ui.meetingsummary.ui

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.safeDrawing
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.navigation.NavType
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import androidx.navigation.navArgument
import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.constants.ColorConstants
import com.zoho.cliq.chatclient.ui.R
import com.zoho.cliq.chatclient.ui.composables.CliqM3Theme
import com.zoho.cliq.chatclient.ui.composables.cliqColors
import com.zoho.cliq.chatclient.ui.compose.HexToJetpackColor
import com.zoho.cliq.chatclient.ui.constants.getAppColor
import com.zoho.cliq.chatclient.ui.ktx.attributeColor
import com.zoho.cliq.chatclient.ui.meetingsummary.RecordingsScreen
import com.zoho.cliq.chatclient.ui.meetingsummary.TranscriptAndSummaryScreen
import com.zoho.cliq.chatclient.ui.meetingsummary.ui.composables.MeetingSummaryInfoScreen
import com.zoho.cliq.chatclient.ui.meetingsummary.ui.composables.ParticipantsScreen
import com.zoho.cliq.chatclient.ui.util.ThemeUtil
import com.zoho.cliq.chatclient.utils.CommonUtil

import dagger.hilt.android.AndroidEntryPoint

import java.util.HashMap

@AndroidEntryPoint
class MeetingSummaryActivity: Hilt_MeetingSummaryActivity() {

    /**
     * Scoped to the activity, so every navigation destination below receives this same instance
     * and sees the same loaded meeting data.
     */
    private val viewModel: MeetingSummaryViewModel by viewModels()

    private var cliqUser: CliqUser? = null
    /**
     * Filled only from the "sessionId" extra; the transcript load and the broadcast refresh
     * dereference it with !!, so they rely on it being set.
     */
    var sessionId: String? = null

    /**
     * Each setting is a mutableStateOf, so replacing its value in onCreate recomposes CliqM3Theme
     * with the user's settings.
     */
    private val themeId = mutableStateOf(1)
    private val isLightTheme = mutableStateOf(true)
    private val useAppFont = mutableStateOf(false)
    /**
     * Starts from getAppColor(1) and is overwritten in onCreate before setContent runs.
     */
    val themeColor = mutableStateOf<Color?>(HexToJetpackColor.getColor(getAppColor(1)))

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        cliqUser = CommonUtil.getCurrentUser()
        themeId.value = ColorConstants.getThemeNo(cliqUser)
        isLightTheme.value = !(ColorConstants.isDarkTheme(cliqUser))
        useAppFont.value = ThemeUtil.isAppFontEnabled(cliqUser)
        // Becomes null when the user has no stored theme, and that null is passed straight to
        // CliqM3Theme as its colour.
        themeColor.value = if (ThemeUtil.isThemeExist(cliqUser)) {
            HexToJetpackColor.getColor(ThemeUtil.getThemeColor(cliqUser))
        } else {
            null
        }

        // With no extras at all, the view model is neither initialised nor fetched, and sessionId
        // stays null.
        intent.extras?.let { extras ->
            this.sessionId = extras.getString("sessionId", null)
            val isLiveEvent = extras.getBoolean("isLiveEvent", false)
            viewModel.isLiveEvent = isLiveEvent
            // Cast unchecked to HashMap; a missing extra yields null and selects the fetch branch
            // below.
            val meetingDetails = extras.getSerializable("meetingDetails") as HashMap<*, *>?
            val duration = extras.getLong("duration")
            // With passed details the view model is filled locally; otherwise it fetches by
            // session id. showFAB is set only on the fetch path and keeps its view-model default
            // on the init path.
            if (meetingDetails != null) {
                // Requires both a current user and a sessionId extra; getLong gives 0 for duration
                // when that extra is absent.
                viewModel.init(cliqUser!!, this.sessionId!!, meetingDetails, duration)
            } else {
                viewModel.showFAB = extras.getBoolean("showFabIcon", false)
                viewModel.fetchMeetingDetails(cliqUser!!, this.sessionId!!)
            }
        }
        // Registered on every onCreate and paired with the unregister in onDestroy, so each
        // receiver instance is removed with its activity.
        LocalBroadcastManager.getInstance(this).registerReceiver(meetingSummaryReceiver , IntentFilter("meeting_summary"))

        setContent {
            CliqM3Theme(
                color = themeColor.value,
                themeId = themeId.value,
                isLightTheme = isLightTheme.value,
                useAppFont = useAppFont.value
            ) {
                // remember keeps the flag across recompositions, and it starts as true, giving the
                // white1 look on the start screen.
                val isStatusBarViewVisible = remember { mutableStateOf(true) }
                val navController = rememberNavController()
                val context = LocalContext.current

                // For example, the flag true gives surface.white1 and the flag false gives
                // surface.white2.
                val mainBackgroundColor = if (isStatusBarViewVisible.value) MaterialTheme.cliqColors.surface.white1 else MaterialTheme.cliqColors.surface.white2

                // true switches the toolbar and status bar to the secondary surface colour
                fun setCategoryViewColors(isCategoryView: Boolean) {
                    // Inverted: a category view sets the flag false, which selects the white2
                    // background of mainBackgroundColor.
                    isStatusBarViewVisible.value = !isCategoryView
                    // The window's status bar is set from the matching theme attribute, so it
                    // tracks the same white1/white2 choice as the background.
                    window.statusBarColor = this@MeetingSummaryActivity.attributeColor(
                        if (isCategoryView) R.attr.cliq_surface_White2 else R.attr.cliq_surface_White1
                    )
                }

                // background comes before the safe-drawing padding, so the colour also fills the
                // inset area behind the system bars.
                val modifier = Modifier
                    .background(mainBackgroundColor)
                    .windowInsetsPadding(WindowInsets.safeDrawing)
                // Forward navigation slides content to the left and back navigation slides it to
                // the right, each over 300 ms.
                NavHost(
                    navController = navController,
                    startDestination = "MeetingScreen",
                    modifier = modifier,
                    enterTransition = {
                        slideIntoContainer(
                            AnimatedContentTransitionScope.SlideDirection.Left, tween(300)
                        )
                    },
                    exitTransition = {
                        slideOutOfContainer(
                            AnimatedContentTransitionScope.SlideDirection.Left, tween(300)
                        )
                    },
                    popEnterTransition = {
                        slideIntoContainer(
                            AnimatedContentTransitionScope.SlideDirection.Right, tween(300)
                        )
                    },
                    popExitTransition = {
                        slideOutOfContainer(
                            AnimatedContentTransitionScope.SlideDirection.Right, tween(300)
                        )
                    }
                ) {
                    // Start destination; it gets changeToolBarColor so it can switch the colours
                    // itself, and closing it finishes the activity.
                    composable("MeetingScreen") {
                        MeetingSummaryInfoScreen(
                            navController = navController,
                            cliqUser = cliqUser!!,
                            context = context,
                            viewModel = viewModel,
                            navigateBack = {
                                this@MeetingSummaryActivity.finish()
                            },
                            isEnabled = true,
                            changeToolBarColor = { status ->
                                setCategoryViewColors(status)
                            }
                        )
                    }

                    composable("TranscriptAndSummary") {
                        // LaunchedEffect(Unit) runs each time this destination enters composition,
                        // setting secondary colours and requesting the transcript once per entry.
                        LaunchedEffect(Unit) {
                            setCategoryViewColors(true)
                            viewModel.getTranscript(cliqUser, sessionId!!)
                        }
                        TranscriptAndSummaryScreen(
                            navController = navController,
                            activity = this@MeetingSummaryActivity,
                            cliqUser = cliqUser!!,
                            viewModel = viewModel
                        )
                    }

                    // Only switches the colours on entry; recordings come from the shared view
                    // model.
                    composable("RecordingsScreen") {
                        LaunchedEffect(Unit) {
                            setCategoryViewColors(true)
                        }
                        RecordingsScreen(
                            navController = navController,
                            cliqUser = cliqUser!!,
                            viewModel = viewModel
                        )
                    }

                    // The search state travels as a Boolean query argument in the route, such as
                    // ParticipantsScreen?isSearchOpen=true.
                    composable(
                        "ParticipantsScreen?isSearchOpen={isSearchOpen}",
                        arguments = listOf(navArgument("isSearchOpen") { type = NavType.BoolType })
                    ) { backStackEntry ->
                        LaunchedEffect(Unit) {
                            setCategoryViewColors(true)
                        }
                        // Falls back to false when the entry has no arguments bundle.
                        val isSearchOpen = backStackEntry.arguments?.getBoolean("isSearchOpen") ?: false
                        ParticipantsScreen(
                            cliqUser = cliqUser!!,
                            context = context,
                            viewModel = viewModel,
                            isSearchOpen = isSearchOpen,
                            navigateBack = { navController.navigateUp() },
                            isLightTheme = isLightTheme.value
                        )
                    }
                }
            }
        }
    }

    /**
     * Compares the broadcast's "chat_id" with the loaded meeting's chatId. If both are null, for
     * example a broadcast without chat_id arriving before details load, null == null still
     * triggers the refresh.
     */
    private val meetingSummaryReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // Any exception, including one from the !! dereferences, is caught and discarded, so a
            // failing broadcast leaves the screen unchanged.
            try {
                intent.extras?.let { extras ->
                    val chatId = extras.getString("chat_id")
                    if (chatId == viewModel.meetingsInfo.value?.chatId) {
                        viewModel.updateMeetingDetails(cliqUser!!, sessionId!!)
                    }
                }
            }catch (_:Exception){
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removes the receiver registered in onCreate so it stops calling into this activity's
        // view model.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(meetingSummaryReceiver)
    }

    /**
     * Intentionally empty: a theme refresh leaves the theme state from onCreate unchanged.
     */
    override fun refreshTheme(isrecreate: Boolean) {
    }
}
