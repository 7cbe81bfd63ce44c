// Stand-in for maps-compose's map and the map items the project puts on it (GoogleMap, Marker, MarkerComposable,
// Polyline), whose map is code of the Google Play services app that this device lacks: only the members the project
// calls, each in the library's form with its defaults, so that every call of the project binds to the stand-in (a
// call that left out a parameter the stand-in had no default for bound to maps-compose's own member, which needs the
// real map's applier). The map is a plain placeholder that draws nothing and keeps what the code puts on it: its
// camera (the CameraPositionState), settings, markers and lines; the parameters it has no use for are taken and left.
// maps-compose's own classes (CameraPositionState, MarkerState, MapUiSettings, ...) are the library's.
package com.google.maps.android.compose

import android.location.Location
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import com.google.android.gms.maps.GoogleMapOptions
import com.google.android.gms.maps.LocationSource
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.ButtCap
import com.google.android.gms.maps.model.Cap
import com.google.android.gms.maps.model.JointType
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.PatternItem
import com.google.android.gms.maps.model.PointOfInterest
import com.google.android.gms.maps.model.Polyline

/** What the code puts on a placeholder map. */
private class PlaceholderMap(val cameraPositionState: CameraPositionState) {
    var uiSettings: MapUiSettings = MapUiSettings()
    var mapColorScheme: ComposeMapColorScheme? = null
    var onMapClick: ((LatLng) -> Unit)? = null
    class Item(val state: MarkerState, val title: String?)
    val markers = mutableStateListOf<Item>()
    class Line(val points: List<LatLng>, val color: Color)
    val lines = mutableStateListOf<Line>()
}

private val LocalPlaceholderMap = staticCompositionLocalOf<PlaceholderMap> { error("a map item outside a map") }

@Composable
fun GoogleMap(
    modifier: Modifier = Modifier,
    mergeDescendants: Boolean = false,
    cameraPositionState: CameraPositionState = rememberCameraPositionState(),
    contentDescription: String? = null,
    googleMapOptionsFactory: () -> GoogleMapOptions = { GoogleMapOptions() },
    properties: MapProperties = DefaultMapProperties,
    locationSource: LocationSource? = null,
    uiSettings: MapUiSettings = DefaultMapUiSettings,
    indoorStateChangeListener: IndoorStateChangeListener = DefaultIndoorStateChangeListener,
    onMapClick: ((LatLng) -> Unit)? = null,
    onMapLongClick: ((LatLng) -> Unit)? = null,
    onMapLoaded: (() -> Unit)? = null,
    onMyLocationButtonClick: (() -> Boolean)? = null,
    onMyLocationClick: ((Location) -> Unit)? = null,
    onPOIClick: ((PointOfInterest) -> Unit)? = null,
    contentPadding: PaddingValues = DefaultMapContentPadding,
    mapColorScheme: ComposeMapColorScheme? = null,
    content: @Composable () -> Unit = {},
) {
    val map = remember(cameraPositionState) { PlaceholderMap(cameraPositionState) }
    map.uiSettings = uiSettings
    map.mapColorScheme = mapColorScheme
    map.onMapClick = onMapClick
    Box(modifier) {
        CompositionLocalProvider(LocalPlaceholderMap provides map) { content() }
    }
}

/** Keeps the item on the map while it is composed. */
@Composable
private fun <T> OnMap(item: T, items: MutableList<T>) {
    DisposableEffect(item) {
        items.add(item)
        onDispose { items.remove(item) }
    }
}

@Composable
fun Marker(
    state: MarkerState = rememberMarkerState(),
    contentDescription: String? = "",
    alpha: Float = 1.0f,
    anchor: Offset = Offset(0.5f, 1.0f),
    draggable: Boolean = false,
    flat: Boolean = false,
    icon: BitmapDescriptor? = null,
    infoWindowAnchor: Offset = Offset(0.5f, 0.0f),
    rotation: Float = 0.0f,
    snippet: String? = null,
    tag: Any? = null,
    title: String? = null,
    visible: Boolean = true,
    zIndex: Float = 0.0f,
    onClick: (Marker) -> Boolean = { false },
    onInfoWindowClick: (Marker) -> Unit = {},
    onInfoWindowClose: (Marker) -> Unit = {},
    onInfoWindowLongClick: (Marker) -> Unit = {},
) {
    val map = LocalPlaceholderMap.current
    OnMap(remember(state, title) { PlaceholderMap.Item(state, title) }, map.markers)
}

/** The marker's content is what the map would draw for it: the placeholder keeps the marker, not its drawing. */
@Composable
fun MarkerComposable(
    vararg keys: Any,
    state: MarkerState = rememberMarkerState(),
    contentDescription: String? = "",
    alpha: Float = 1.0f,
    anchor: Offset = Offset(0.5f, 1.0f),
    draggable: Boolean = false,
    flat: Boolean = false,
    infoWindowAnchor: Offset = Offset(0.5f, 0.0f),
    rotation: Float = 0.0f,
    snippet: String? = null,
    tag: Any? = null,
    title: String? = null,
    visible: Boolean = true,
    zIndex: Float = 0.0f,
    onClick: (Marker) -> Boolean = { false },
    onInfoWindowClick: (Marker) -> Unit = {},
    onInfoWindowClose: (Marker) -> Unit = {},
    onInfoWindowLongClick: (Marker) -> Unit = {},
    content: @Composable () -> Unit,
) {
    val map = LocalPlaceholderMap.current
    OnMap(remember(state, title, *keys) { PlaceholderMap.Item(state, title) }, map.markers)
}

@Composable
fun Polyline(
    points: List<LatLng>,
    clickable: Boolean = false,
    color: Color = Color.Black,
    endCap: Cap = ButtCap(),
    geodesic: Boolean = false,
    jointType: Int = JointType.DEFAULT,
    pattern: List<PatternItem>? = null,
    startCap: Cap = ButtCap(),
    tag: Any? = null,
    visible: Boolean = true,
    width: Float = 10f,
    zIndex: Float = 0f,
    onClick: (Polyline) -> Unit = {},
) {
    val map = LocalPlaceholderMap.current
    OnMap(remember(points, color) { PlaceholderMap.Line(points, color) }, map.lines)
}
