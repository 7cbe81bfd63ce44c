/*
 * Renders a 200dp-tall Google Map that shows the user's position, a work location, a line between
 * them and a label with the distance in meters. A LaunchedEffect keyed on both coordinates writes
 * three remembered marker states and moves the camera. It zooms to 17 on the user when only that
 * point is known, or fits both points with 100px padding when both are. The markers only appear
 * when userLatLng is non-null, and the work marker, distance label and polyline also need
 * workLocationLatLng. Touch down and up on the map are passed out through onMapTouch.
 */
package com.zoho.shifts.component

import android.util.Log
import android.view.MotionEvent
import androidx.compose.foundation.background
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.LocationOn
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.motionEventSpy
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.maps.android.compose.ComposeMapColorScheme
import com.google.maps.android.compose.GoogleMap
import com.google.maps.android.compose.MapUiSettings
import com.google.maps.android.compose.MarkerComposable
import com.google.maps.android.compose.MarkerState
import com.google.maps.android.compose.Polyline
import com.google.maps.android.compose.rememberCameraPositionState
import com.zoho.shifts.R
import com.zoho.shifts.ui.theme.emphasized
import com.zoho.shifts.util.GpsUtil

@Composable
fun TimeClockMapContent(
    userLatLng: LatLng? = null,
    workLocationLatLng: LatLng? = null,
    workLocationName: String,
    onMapTouch: (Boolean) -> Unit = {}
) {
    // Zoom 0 shows the whole world until the effect below moves the camera to real coordinates.
    val cameraPositionState = rememberCameraPositionState {
        position = CameraPosition.fromLatLngZoom(LatLng(37.0902, -95.7129), 0f) // Default to USA/ World center
    }
    // These states are remembered so their positions survive recomposition. The effect is their
    // only writer, and the distance label's state gets the midpoint of the two locations.
    val distanceMarkerState = remember { MarkerState() }
    val userLocationMarkerState = remember { MarkerState() }
    val workLocationMarkerState = remember { MarkerState() }

    // Runs again whenever either coordinate changes, cancelling any run still in progress.
    LaunchedEffect(userLatLng, workLocationLatLng) {
        val locationList = mutableListOf<LatLng>()
        if (userLatLng != null) {
            locationList.add(userLatLng)
            userLocationMarkerState.position = userLatLng
        }
        if (workLocationLatLng != null) {
            locationList.add(workLocationLatLng)
            workLocationMarkerState.position = workLocationLatLng
        }
        // With one point, the camera moves only if that point is the user's. If only the work
        // location is known, the camera stays where it was, and no marker is drawn because drawing
        // needs userLatLng.
        if (locationList.size == 1) {
            userLatLng?.let {
                cameraPositionState.position = CameraPosition.fromLatLngZoom(it, 17f)
            }
        }
        // Example: a user at (10, 20) and work at (10, 22) give bounds whose center is (10, 21).
        // The distance label sits there, halfway along the polyline.
        if (locationList.size == 2) {
            val builder = LatLngBounds.builder()
            for (point in locationList) {
                builder.include(point)
            }
            distanceMarkerState.position = builder.build().center
            // A failed bounds move only logs the error and leaves the camera where it was, so the
            // composable keeps running.
            try {
                cameraPositionState.move(
                    CameraUpdateFactory.newLatLngBounds(builder.build(), 100)
                )
            } catch (e: Exception) {
                e.printStackTrace()
                Log.d("Error during setting new LatLng bounds", Unit.toString())
            }
        }
    }
    // Map colours follow the system theme
    val markerColorScheme =
        if (isSystemInDarkTheme()) ComposeMapColorScheme.DARK else ComposeMapColorScheme.LIGHT

    // Reports touch down as true and touch up as false
    val onTouch = remember(onMapTouch) {
        { e: MotionEvent ->
            when (e.action) {
                // Only down and up are reported; every other action is ignored.
                MotionEvent.ACTION_DOWN -> onMapTouch(true)
                MotionEvent.ACTION_UP -> onMapTouch(false)
            }
        }
    }

    // motionEventSpy sees events without consuming them, so the map's own gestures still work.
    GoogleMap(
        modifier = Modifier
            .height(200.dp)
            .motionEventSpy(onTouch),
        cameraPositionState = cameraPositionState,
        uiSettings = MapUiSettings(zoomControlsEnabled = false),
        mapColorScheme = markerColorScheme,
    ) {
        // Without a user location nothing is drawn on the map, even when a work location is given.
        if (userLatLng != null) {
            // The keys make the marker redraw its composed icon when the coordinate changes.
            MarkerComposable(
                keys = arrayOf(userLatLng),
                state = userLocationMarkerState,
                title = stringResource( R.string.your_location),
            ) {
                UserMarker()
            }

            if (workLocationLatLng != null) {
                // Distance calculation in meters
                val distance = GpsUtil.calculateDistance(userLatLng, workLocationLatLng)
                
                // Keyed on both points because the distance text depends on both.
                MarkerComposable(
                    keys = arrayOf(workLocationLatLng, userLatLng),
                    state = distanceMarkerState
                ) {
                    DistanceMarker(distance)
                }

                MarkerComposable(
                    keys = arrayOf(workLocationLatLng),
                    state = workLocationMarkerState,
                    title = workLocationName,
                ) {
                    Icon(
                        imageVector = Icons.Filled.LocationOn,
                        contentDescription = null,
                        tint = MaterialTheme.colorScheme.primary
                    )
                }
                // A straight, half-transparent blue line joins the two points.
                Polyline(
                    points = listOf(userLatLng, workLocationLatLng),
                    color = Color(0, 0, 200, 127)
                )
            }
        }
    }
}

@Composable
private fun UserMarker() {
    // Padding between the two circular clips leaves a 3dp white ring around the icon.
    Box(
        modifier = Modifier
            .clip(CircleShape)
            .background(Color.White)
            .padding(3.dp)
            .clip(
                CircleShape
            )
    ) {
        // Unspecified tint keeps the drawable's own colours.
        Icon(
            painterResource(R.drawable.my_location),
            tint = Color.Unspecified,
            contentDescription = null,
        )
    }
}

/**
 * Draws a filled bubble with the distance and a triangle pointing down under it. For example, 250
 * shows as 250 followed by the short meters string.
 */
@Composable
private fun DistanceMarker(distance: Int) {
    Box(
        modifier = Modifier.wrapContentSize(),
        contentAlignment = Alignment.Center
    ) {
        Column(horizontalAlignment = Alignment.CenterHorizontally) {
            Text(
                text = "$distance ${stringResource(R.string.meters_short)}",
                style = MaterialTheme.typography.bodyMedium.emphasized(),
                modifier = Modifier
                    .clip(RoundedCornerShape(4.dp))
                    .background(MaterialTheme.colorScheme.primary)
                    .padding(6.dp),
                color = MaterialTheme.colorScheme.onPrimary
            )

            // The -6dp offset pulls the triangle up by the bubble's 6dp padding so the two shapes
            // join. fillMaxWidth keeps the triangle centred under the bubble.
            Icon(
                painter = painterResource(R.drawable.inverted_triangle),
                contentDescription = null,
                modifier = Modifier
                    .fillMaxWidth()
                    .offset(x = 0.dp, y = (-6).dp),
                tint = MaterialTheme.colorScheme.primary
            )
        }
    }
}
