/*
 * Shows a bottom-sheet dialog where the user picks a location on a Google map and sends it back to
 * the parent fragment as a fragment result. Setup happens in a fixed order: the view-model's
 * location state is created first, then the theme settings are read from the current user, then
 * the Compose UI is built and reads those settings and the view-model's location. A map tap is
 * passed to the view-model, and the marker and camera follow whatever location the view-model
 * emits. Opening the "nearby places" section makes the view-model look up places near the current
 * location. Pressing the select button reads the view-model's current location and publishes it
 * under `LOCATION_BOTTOM_SHEET_RESULT`.
 */
package com.zoho.cliq.chatclient.ui.bottomsheet.gc_location

import android.app.Dialog
import android.location.Location
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ExpandLess
import androidx.compose.material.icons.filled.ExpandMore
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.fragment.app.viewModels
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.maps.android.compose.GoogleMap
import com.google.maps.android.compose.Marker
import com.google.maps.android.compose.MarkerState
import com.google.maps.android.compose.MapUiSettings
import com.google.maps.android.compose.rememberCameraPositionState
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.constants.ColorConstants
import com.zoho.cliq.chatclient.ui.R
import com.zoho.cliq.chatclient.ui.compose.CliqTheme
import com.zoho.cliq.chatclient.ui.compose.HexToJetpackColor
import com.zoho.cliq.chatclient.ui.compose.cliqColors
import com.zoho.cliq.chatclient.ui.composables.BottomBarActionButton
import com.zoho.cliq.chatclient.ui.constants.getAppColor
import com.zoho.cliq.chatclient.ui.util.ThemeUtil
import com.zoho.cliq.chatclient.ui.viewholder.LocationBottomSheetViewModel
import com.zoho.cliq.chatclient.utils.CommonUtil
import com.zoho.cliq.chatclient.utils.ViewUtil
import dagger.hilt.android.AndroidEntryPoint

/**
 * Hilt injects this fragment through the generated base class, so the `viewModels()` delegate
 * below can build the Hilt-provided view-model.
 */
@AndroidEntryPoint
class SelectLocationBottomSheetFragment : Hilt_SelectLocationBottomSheetFragment() {

    private var originalNavBarColor: Int? = null

    /**
     * These are Compose states, so the `CliqTheme` call inside `setContent` recomposes whenever
     * one of them is written. The starting values only hold until `onCreateView` replaces them
     * with the user's real settings.
     */
    val themeId = mutableStateOf(1)
    val isLightTheme = mutableStateOf(true)
    private val useAppFont = mutableStateOf(false)
    /**
     * Starts from app color 1. `onCreateView` sets it to null when the user has no custom theme,
     * which hands `CliqTheme` a null color.
     */
    val themeColor = mutableStateOf<Color?>(HexToJetpackColor.getColor(getAppColor(1)))
    /**
     * Set once when the fragment instance is created, so every theme lookup and nearby-place
     * search uses the user who was current at that moment.
     */
    val cliqUser: CliqUser = CommonUtil.getCurrentUser()

    private val viewModel: LocationBottomSheetViewModel by viewModels()

    companion object {
        // Key for both posting and listening on `parentFragmentManager`. A listener must be
        // registered with this exact string to receive the picked coordinates.
        const val LOCATION_BOTTOM_SHEET_RESULT = "location_bottom_sheet_result"

        // The coordinates are stored as two doubles instead of the `Location` object itself. When
        // `location` is null, neither key is written, so only `message_uid` ends up in the bundle.
        fun newInstance(messageUId: String?, location: Location?): SelectLocationBottomSheetFragment {
            val fragment = SelectLocationBottomSheetFragment()
            val args = Bundle().apply {
                putString("message_uid", messageUId)
                location?.let {
                    putDouble("latitude", it.latitude)
                    putDouble("longitude", it.longitude)
                }
            }
            fragment.arguments = args
            return fragment

        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {

        // Colors the dialog's own navigation bar so it matches the sheet's `white3` surface.
        // `onDestroyView` later writes `white2` to the activity window.
        dialog?.window?.let {
            it.navigationBarColor =  ViewUtil.getAttributeColor(requireContext(),R.attr.cliq_surface_White3)
        }

        val composeView = ComposeView(requireContext())
        // Keep parents from intercepting touches so the map receives its gestures
         composeView.setOnTouchListener { v: View, event: MotionEvent ->
            v.parent.requestDisallowInterceptTouchEvent(true)
            // Returning false means the touch is not consumed, so the `ComposeView` and the map
            // inside it still handle the event.
            false
        }

        // The theme values must be read before `setContent` so that the first composition already
        // uses the user's theme id, dark/light mode and font choice.
        themeId.value = ColorConstants.getThemeNo(cliqUser)
        isLightTheme.value = ColorConstants.isDarkTheme(cliqUser).not()
        useAppFont.value = ThemeUtil.isAppFontEnabled(cliqUser)
        // Gives a color only when the user has a theme of their own; otherwise the value is null.
        themeColor.value = if (ThemeUtil.isThemeExist(
                cliqUser = cliqUser
            )
        ) HexToJetpackColor.getColor(
            ThemeUtil.getThemeColor(
                cliqUser
            )
        ) else null

        composeView.setContent {

            CliqTheme(color = themeColor.value, themeId = themeId.value
                , isLightTheme = isLightTheme.value, useAppFont = useAppFont.value) {
                // The select button triggers this lambda. It reads the view-model's location at
                // click time, so it returns the latest tapped point, not the one captured when the
                // UI was built.
                LocationBottomSheet (
                     onDismiss = {
                        returnSelectedLocation(viewModel.currentLocation.value)
                        dismiss()
                    }
                )
            }
        }

        return composeView
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog

        // The bottom-sheet container view only exists once the dialog is shown, so the sheet
        // behavior is configured in the show listener.
        dialog.setOnShowListener { d ->

            val bottomSheetDialog = d as BottomSheetDialog

            val bottomSheetInternal =
                bottomSheetDialog.findViewById<FrameLayout>(com.google.android.material.R.id.design_bottom_sheet)

            // The sheet opens fully expanded and cannot be dragged, collapsed or hidden. Because
            // of that, vertical pans on the map move the map, not the sheet. The sheet closes only
            // through `dismiss()`.
            bottomSheetInternal?.let { sheet ->
                val behavior = BottomSheetBehavior.from(sheet)

                behavior.state = BottomSheetBehavior.STATE_EXPANDED
                behavior.isDraggable = false
                behavior.skipCollapsed = true
                behavior.isHideable = false
            }
        }

        return dialog
    }

    /**
     * Writes the `white2` surface color back to the host activity's navigation bar. The `activity`
     * null check skips this when the fragment is already detached, where `requireContext()` would
     * throw.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        if (activity!=null){
            activity?.window?.let {
                it.navigationBarColor = ViewUtil.getAttributeColor(requireContext(),R.attr.cliq_surface_White2)
            }
        }

    }

    /**
     * Sends the result under the keys "lat" and "lng". For example, a point at 12.97, 80.22
     * arrives as `getDouble("lat") == 12.97` and `getDouble("lng") == 80.22`.
     */
    private fun returnSelectedLocation(latlng: LatLng) {
        val resultBundle = Bundle().apply {
            putDouble("lat", latlng.latitude)
            putDouble("lng", latlng.longitude)
        }
        // The result goes to `parentFragmentManager`, so only listeners registered on that manager
        // with this key receive it.
        parentFragmentManager.setFragmentResult(LOCATION_BOTTOM_SHEET_RESULT, resultBundle)
        dismiss()
    }

    /**
     * Builds the sheet from top to bottom: drag handle, map, nearby-places toggle, the animated
     * nearby list, and the select button. The map marker and camera track the view-model's
     * location state.
     */
    @Composable
    fun LocationBottomSheet(
         onDismiss: () -> Unit,
    ) {
        // Top padding equal to the status bar height keeps the content below the status bar when
        // the expanded sheet reaches the top of the screen.
        val statusBarHeight = WindowInsets.statusBars.asPaddingValues().calculateTopPadding()

        val backgroundColor = MaterialTheme.cliqColors.surface.white3

        // Using `collectAsState()` with no initial value requires a `StateFlow`. It makes this
        // function recompose each time the view-model emits a new location.
        val currentLocation = viewModel.currentLocation.collectAsState().value

        val isNearLocation = remember { mutableStateOf(false) }

        // The initializer runs only on the first composition. Later location changes reach the
        // camera through the `LaunchedEffect` at the end of this function, not through this block.
        val state = rememberCameraPositionState {
            position = CameraPosition.fromLatLngZoom(currentLocation, 15f)
        }

        SideEffect {
             }

        val startPadding = 16.dp
        val endPadding = startPadding


        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = statusBarHeight)
                .wrapContentHeight(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(backgroundColor),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {

                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .wrapContentHeight(),
                    horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Draws the drag handle, a 52×4 dp rounded bar. It is only visual, since
                    // dragging is turned off in `onCreateDialog`.
                    Box(
                        modifier = Modifier
                            .padding(10.dp)
                            .height(4.dp)
                            .width(52.dp)
                            .clip(
                                shape = RoundedCornerShape(30.dp)
                            ).background(color = MaterialTheme.cliqColors.surface.slateGrey)
                    )
                }


                // Zoom buttons are hidden. Tapping the map passes the tapped coordinates to
                // `updateSelectedLatLong`, and the marker moves only once the view-model's
                // location state changes.
                GoogleMap(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(246.dp),
                    uiSettings = MapUiSettings(
                        zoomControlsEnabled = false
                    ),
                    onMapClick = { latlong ->
                        viewModel.updateSelectedLatLong(latlong)
                    },
                    cameraPositionState = state,
                )
                {
                    // A new `MarkerState` is created on every recomposition, so the marker always
                    // sits at the latest collected location.
                    Marker(
                        state = MarkerState(
                            position = currentLocation
                        )
                    )
                }

                // Passing this interaction source with `indication = null` makes the toggle row
                // clickable without a ripple.
                val interactionSource =  remember { MutableInteractionSource() }
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .wrapContentHeight()
                        .clickable(interactionSource = interactionSource, indication = null) {
                            isNearLocation.value = !isNearLocation.value
                        }
                        .padding(
                            start = startPadding,
                            end = endPadding
                        ),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Text(
                        text = stringResource(id = R.string.nearby_places),
                        modifier = Modifier.padding(
                            top = 11.dp,
                            bottom = 11.dp,
                            end = 16.dp
                        ),
                        color = MaterialTheme.cliqColors.text.tertiary,
                        fontSize = 14.sp,
                    )

                    Icon(
                        modifier = Modifier
                            .padding(8.dp)
                            .size(24.dp),
                       imageVector =  if (isNearLocation.value) (Icons.Default.ExpandLess) else (Icons.Default.ExpandMore),
                        contentDescription = "near_by_location",
                        tint = MaterialTheme.cliqColors.text.tertiary
                    )
                }

                LazyColumn {

                    item {
                        // The list expands downward from its top edge and fades in from alpha 0.3.
                        // It only shrinks when hidden, with no fade-out.
                        AnimatedVisibility(
                            modifier = Modifier
                                .fillMaxWidth()
                                .wrapContentHeight(),
                            visible = isNearLocation.value,
                            enter = expandVertically (
                                expandFrom = Alignment.Top
                            ) + fadeIn(
                                initialAlpha = 0.3f),
                            exit = shrinkVertically()
                        ) {
                            // The callback collapses the section by setting the toggle back to
                            // false, which also stops the nearby-place fetch below from running.
                            NearByLocationsListView(viewModel, isLightTheme.value) {
                                isNearLocation.value = false
                            }
                        }
                    }

                    item {
                        // This sits in the same lazy list as the nearby section, so an expanded
                        // list pushes the button further down.
                        BottomBarActionButton(
                            modifier = Modifier
                                .fillMaxWidth()
                                .background(backgroundColor)
                                .padding(horizontal = 16.dp, vertical = 12.dp),
                            text = stringResource(id = R.string.select_location),
                            backgroundColor = MaterialTheme.cliqColors.themeColor,
                            cornerRadius = 0.dp,
                            textSize = 16.sp,
                            textColor = MaterialTheme.cliqColors.text.primaryWhite,
                            buttonHeight = 44.dp,
                            contentPadding = PaddingValues(
                                horizontal = 16.dp,
                                vertical = 18.dp
                            ),
                            onClick = onDismiss
                        )
                    }

                }
            }
        }

        // Runs on the first composition and again whenever the location changes. Each run cancels
        // any camera animation still in progress and starts a new one.
        LaunchedEffect(currentLocation) {

            // Zoom is 15, matching the initial camera position, and tilt and bearing are 0, so any
            // tilt or rotation the user applied is reset on each move.
            val cameraPosition = CameraPosition(currentLocation, 15f,0f,0f)

            val cameraUpdate = CameraUpdateFactory.newCameraPosition(cameraPosition)
            // The move takes 1000 ms.
            state.animate(cameraUpdate, 1000)
        }

        // Re-runs when either the toggle or the location changes, but only fetches while the
        // section is open. Opening it fetches once, moving the marker while it is open fetches
        // again, and closing it does nothing.
        LaunchedEffect(isNearLocation.value, currentLocation) {
            if(isNearLocation.value){
                viewModel.findNearByLocations(cliqUser = cliqUser)
            }
        }
    }
}
