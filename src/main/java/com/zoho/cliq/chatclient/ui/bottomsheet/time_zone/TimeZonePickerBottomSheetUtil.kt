/*
 * Builds and shows a full-screen bottom sheet dialog that holds two Compose trees: a toolbar with
 * a search field and a time-zone list, both driven by the given view model. Theme state is read
 * once from the user and shared by both trees. The sheet starts hidden and is expanded after a
 * short delay. Closing goes through the sheet: the first dismiss call slides the sheet to hidden,
 * the sheet callback then calls dismiss again, and only that second call runs onDismiss and closes
 * the dialog. A private helper sets the system bar icon appearance from the night-mode bits of the
 * configuration.
 */
package com.zoho.cliq.chatclient.ui.bottomsheet.time_zone

import android.app.Activity
import android.app.Dialog
import android.content.res.Configuration
import android.view.View
import android.view.Window
import android.view.WindowManager
import androidx.compose.foundation.layout.height
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.runtime.structuralEqualityPolicy
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.WindowCompat
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.setViewTreeLifecycleOwner
import androidx.savedstate.SavedStateRegistryOwner
import androidx.savedstate.setViewTreeSavedStateRegistryOwner
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.zoho.cliq.chatclient.CliqSdk
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.chats.config.DeviceConfig
import com.zoho.cliq.chatclient.constants.ColorConstants
import com.zoho.cliq.chatclient.ui.R
import com.zoho.cliq.chatclient.ui.compose.HexToJetpackColor
import com.zoho.cliq.chatclient.ui.compose.CliqTheme
import com.zoho.cliq.chatclient.ui.compose.ToolBar
import com.zoho.cliq.chatclient.ui.compose.cliqColors
import com.zoho.cliq.chatclient.ui.compose.searchAction
import com.zoho.cliq.chatclient.ui.composables.CliqM3Theme
import com.zoho.cliq.chatclient.ui.timezone.composables.TimeZoneSelectorScreen
import com.zoho.cliq.chatclient.ui.util.LocakableBottomSheetBehaviour
import com.zoho.cliq.chatclient.ui.util.ThemeUtil
import com.zoho.cliq.chatclient.ui.util.ViewUtil
import com.zoho.cliq.chatclient.ui.viewmodel.TimeZoneViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Utility object for showing a Time Zone Picker bottom sheet dialog.
 */
object TimeZonePickerBottomSheetUtil {

    /**
     * Shows the Time Zone bottom sheet.
     *
     * @param context Activity context used to create the dialog window
     * @param cliqUser Current Cliq user (provides theme configuration)
     * @param timeZoneViewModel ViewModel driving the time-zone list and state
     * @param onDismiss Callback fired when the dialog is dismissed
     */
    @JvmStatic
    fun showTimeZoneBottomSheet(
        context: Activity,
        cliqUser: CliqUser,
        timeZoneViewModel: TimeZoneViewModel,
        onDismiss: () -> Unit
    ) {
        // Theme values shared by the toolbar and the list content
        var showTimeZoneThemeId by mutableIntStateOf(ColorConstants.getThemeNo(cliqUser))
        // These are Compose state holders read inside both setContent blocks, so writing to any of
        // them would recompose the toolbar and the list together.
        var isLightTheme by mutableStateOf(!ColorConstants.isDarkTheme(cliqUser), structuralEqualityPolicy())
        var isAppFontEnabled by mutableStateOf(ThemeUtil.isAppFontEnabled(cliqUser))
        // The value is null when the user has no custom theme, and that null is passed straight
        // through as the theme colour.
        val accentColor = if (ThemeUtil.isThemeExist(cliqUser)) {
            HexToJetpackColor.getColor(ThemeUtil.getThemeColor(cliqUser))
        } else null
        var themeColor by mutableStateOf(accentColor, structuralEqualityPolicy())

        // Inflate bottom sheet layout
        val bottomSheetView =
            context.layoutInflater.inflate(R.layout.time_zone_bottomsheet, null)

        // Each lookup is assigned to a non-null type, so a missing id in the layout throws at that
        // line rather than failing later.
        val coordinatorLayout: CoordinatorLayout =
            bottomSheetView.findViewById(R.id.coordinatorLayout)
        val view: View = bottomSheetView.findViewById(R.id.content_parent)
        val composeView: ComposeView = bottomSheetView.findViewById(R.id.cv_list_view_content)
        val toolBarComposeView: ComposeView = bottomSheetView.findViewById(R.id.tool_bar)

        // BottomSheetBehavior.from throws if the view's layout params are not CoordinatorLayout
        // params carrying a BottomSheetBehavior.
        val behavior = BottomSheetBehavior.from(view)
        // The cast is safe, and every later use of the behaviour is null-safe. A behaviour of
        // another type therefore skips the sheet setup, the delayed expand and the state callback.
        val behaviour = behavior as? LocakableBottomSheetBehaviour<View>

        // Dialog that hides the sheet first and only really dismisses once it is hidden
        lateinit var dialog: Dialog
        val styleRes = R.style.CliqTimeZoneDialog

        dialog = object : Dialog(context, styleRes) {
            // The first call finds the sheet not yet hidden and only starts the hide. The callback
            // at the STATE_HIDDEN transition calls dismiss again, and this branch then fires
            // onDismiss before the real dismiss, so onDismiss runs once per close.
            override fun dismiss() {
                if (behaviour?.state == BottomSheetBehavior.STATE_HIDDEN) {
                    onDismiss.invoke()
                    super.dismiss()
                    return
                }
                // Hideable is set again here so the hide request is honoured even if it was turned
                // off after setup.
                behaviour?.setHideable(true)
                behaviour?.state = BottomSheetBehavior.STATE_HIDDEN
            }
        }

        // The root view gets its own lifecycle and saved-state owners because the ComposeViews
        // live in the dialog's window, not the activity's. If the activity does not implement
        // these interfaces, null is set.
        bottomSheetView.setViewTreeLifecycleOwner(context as? LifecycleOwner)
        bottomSheetView.setViewTreeSavedStateRegistryOwner(context as? SavedStateRegistryOwner)

        // A window feature must be requested before setContentView at 128, so this order is
        // required.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.window?.let { window ->
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
            // Setting the minimum decor height to the device height keeps the window full height.
            // Turning off the window animation and the dim leaves the sheet's slide as the only
            // visible transition.
            window.decorView.minimumHeight = DeviceConfig.deviceHeight
            window.setWindowAnimations(0)
            window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
            ViewUtil.setStatusBarColour(
                window,
                dialog.context,
                cliqUser,
                ViewUtil.getAttributeColor(
                    dialog.context,
                    R.attr.cliq_surface_White2
                )
            )
        }

        dialog.setContentView(bottomSheetView)
        behaviour?.let {
            it.isDraggable = false
            it.setHideable(true)
            it.skipCollapsed = true
            it.isFitToContents = false
            // The sheet starts hidden, and the coroutine below moves it to expanded. Because
            // isFitToContents is false, expanded means the sheet takes the parent's full height.
            it.state = BottomSheetBehavior.STATE_HIDDEN
        }

        // Slight delay before expanding the sheet
        CliqSdk.globalScope.launch(Dispatchers.Main) {
            // The 300 ms wait lets the dialog attach and lay out first, so the change to expanded
            // animates as a slide-in.
            delay(300L)
            behaviour?.state = BottomSheetBehavior.STATE_EXPANDED
        }

        // Compute toolbar height and offset it upward
        val mActionBarSize = ViewUtil.getAttributeHeight(
            context,
            android.R.attr.actionBarSize
        )
        (toolBarComposeView.layoutParams as CoordinatorLayout.LayoutParams).apply {
            val toolBarTopMargin =
                DeviceConfig.getToolBarHeight() + DeviceConfig.statusBarHeight
            // The toolbar is moved up by the toolbar height plus the status bar height. For
            // example, 56 and 24 give a top margin of -80.
            topMargin = -toolBarTopMargin
            toolBarComposeView.layoutParams = this
        }

        // Toolbar with search action
        toolBarComposeView.setContent {
            // The toolbar uses the Material 2 based CliqTheme because ToolBar reads
            // MaterialTheme.cliqColors, while the list below uses the M3 variant with isMaterial3
            // set to true.
            CliqTheme(themeColor, showTimeZoneThemeId, isLightTheme, isAppFontEnabled) {
                // mActionBarSize is an Int pixel value. Density.toDp converts it so the toolbar
                // height matches the platform action bar on any screen density.
                val actionBarSize = with(LocalDensity.current) { mActionBarSize.toDp() }
                ToolBar(
                    modifier = Modifier.height(actionBarSize),
                    title = stringResource(R.string.time_zone),
                    titleColor = MaterialTheme.cliqColors.text.primary1,
                    navigationIcon = painterResource(R.drawable.cliq_ic_baseline_close_24),
                    navigationIconTint = MaterialTheme.cliqColors.text.primary1,
                    backgroundColor = MaterialTheme.cliqColors.surface.white2,
                    dividerColor = MaterialTheme.cliqColors.surface.lineGrey,
                    showDivider = true,
                    elevation = 0.dp,
                    actions = {
                        searchAction(
                            placeholder = context.getString(R.string.chat_search_widget_hint),
                            onQueryChange = { query ->
                                timeZoneViewModel.searchTimeZone(query)
                            }
                        )
                    },
                    onNavigateBack = {
                        dialog.dismiss()
                    }
                )
            }
        }

        // Main content — the time zone list
        composeView.setContent {
            CliqM3Theme(themeColor, showTimeZoneThemeId, isLightTheme, isAppFontEnabled) {
                // Picking a zone, or tapping the list's own navigation icon, closes the sheet
                // through the same two-step dismiss.
                TimeZoneSelectorScreen(
                    model = timeZoneViewModel,
                    isMaterial3 = true,
                    isDarkTheme = !isLightTheme,
                    useSafeDrawing = false,
                    onNavigationIconClicked = { dialog.dismiss() },
                    onSelected = {
                        dialog.dismiss()
                    }
                )
            }
        }

        // This callback is the second half of the dismiss handshake. Reaching STATE_HIDDEN calls
        // dismiss again, which now takes the branch that actually closes the dialog.
        behaviour?.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                    dialog.dismiss()
                }
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {}
        })

        // The dialog is shown only after the content, behaviour and callback are all in place, so
        // the first state change is already observed.
        dialog.show()
    }

    private fun applySystemBarTheme(dialog: Dialog) {
        // The night bits are masked out of uiMode and compared with UI_MODE_NIGHT_YES, so an
        // undefined night mode counts as not dark.
        val isDarkMode = (dialog.context.resources.configuration.uiMode and
                Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES

        // The non-null assertions throw if the dialog has no window.
        val windowInsetsController =
            WindowCompat.getInsetsController(dialog.window!!, dialog.window!!.decorView)

        // Both the status bar and the navigation bar get the same flag value, set directly from
        // the night-mode result.
        if (isDarkMode) {
            windowInsetsController.isAppearanceLightStatusBars = true
            windowInsetsController.isAppearanceLightNavigationBars = true
        } else {
            windowInsetsController.isAppearanceLightStatusBars = false
            windowInsetsController.isAppearanceLightNavigationBars = false
        }
    }
}
