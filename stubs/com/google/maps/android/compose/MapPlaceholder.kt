// Stand-in for maps-compose's map and the map items the project puts on it (GoogleMap, Marker, MarkerComposable,
// Polyline), whose map is code of the Google Play services app that this device lacks: only the members the project
// calls. The map is a plain placeholder that draws nothing and keeps what the code puts on it: its camera (the
// CameraPositionState), settings, markers and lines. maps-compose's own classes (CameraPositionState, MarkerState,
// MapUiSettings, ...) are the library's.
package com.google.maps.android.compose

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import com.google.android.gms.maps.model.LatLng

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
    modifier: Modifier,
    cameraPositionState: CameraPositionState,
    uiSettings: MapUiSettings,
    onMapClick: ((LatLng) -> Unit)? = null,
    mapColorScheme: ComposeMapColorScheme? = null,
    content: @Composable () -> Unit,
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
fun Marker(state: MarkerState) {
    val map = LocalPlaceholderMap.current
    OnMap(remember(state) { PlaceholderMap.Item(state, null) }, map.markers)
}

/** The marker's content is what the map would draw for it: the placeholder keeps the marker, not its drawing. */
@Composable
fun MarkerComposable(vararg keys: Any, state: MarkerState, title: String?, content: @Composable () -> Unit) {
    val map = LocalPlaceholderMap.current
    OnMap(remember(state, title, *keys) { PlaceholderMap.Item(state, title) }, map.markers)
}

@Composable
fun Polyline(points: List<LatLng>, color: Color) {
    val map = LocalPlaceholderMap.current
    OnMap(remember(points, color) { PlaceholderMap.Line(points, color) }, map.lines)
}
