/*
 * Holds the map position for a location picker and a list of stored nearby places close to it,
 * both as StateFlows. On creation it starts GPS tracking, which overwrites the position when a fix
 * arrives, and updateSelectedLatLong also overwrites it. findNearByLocations reads the position at
 * call time, then filters and sorts the stored places in a coroutine and publishes a Loading, list
 * or no-result state.
 */
package com.zoho.cliq.chatclient.ui.viewholder

import android.content.Context
import android.location.Location

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.google.android.gms.maps.model.LatLng
import com.zoho.cliq.chatclient.CliqSdk
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.local.queries.NearByPlacesQueries
import com.zoho.cliq.chatclient.ui.attachment.model.Places
import com.zoho.cliq.chatclient.ui.bottomsheet.gc_location.NearByListState
import com.zoho.cliq.chatclient.utils.GPSUtil

import javax.inject.Inject

import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class LocationBottomSheetViewModel @Inject constructor(
    private val savedStateHandle: SavedStateHandle
) : ViewModel() {

    /**
     * Saved "latitude" and "longitude" values restore the start position, and each missing one
     * falls back to 0.1.
     */
    private val _currentLocation: MutableStateFlow<LatLng> =
        MutableStateFlow(
            LatLng(
                savedStateHandle.get<Double>("latitude") ?: 0.1,
                savedStateHandle.get<Double>("longitude") ?: 0.1
            )
        )
    val currentLocation = _currentLocation.asStateFlow()

    private val _nearByLocation: MutableStateFlow<NearByListState> =
        MutableStateFlow(NearByListState.Loading)
    val nearByLocation: StateFlow<NearByListState> = _nearByLocation.asStateFlow()

    init {
        getCurrentLocation(CliqSdk.getAppContext())
    }

    fun updateSelectedLatLong(updatedLatLng: LatLng) {
        _currentLocation.value = updatedLatLng
    }

    fun findNearByLocations(cliqUser: CliqUser) {
        // The position is captured before launch, so later GPS or user updates do not change an
        // ongoing search.
        val lat= _currentLocation.value.latitude
        val long = _currentLocation.value.longitude

        viewModelScope.launch {
            // Each call resets to Loading first. Earlier runs are not cancelled, so overlapping
            // runs each publish their own result.
            _nearByLocation.value= NearByListState.Loading
            val nearByList = ArrayList<Places>()
            val nearbyPlaces = NearByPlacesQueries.getNearByPlacesList(cliqUser)
            // A null cursor makes the loop body never run, which ends in NoResultFound.
            while (nearbyPlaces?.moveToNext() == true) {
                val placeLat =
                    nearbyPlaces.getDouble(nearbyPlaces.getColumnIndexOrThrow("LAT"))
                val placeLong =
                    nearbyPlaces.getDouble(nearbyPlaces.getColumnIndexOrThrow("LNG"))
                val placeName =
                    nearbyPlaces.getString(nearbyPlaces.getColumnIndexOrThrow("NAME"))
                val placeVicinity =
                    nearbyPlaces.getString(nearbyPlaces.getColumnIndexOrThrow("VICINITY"))
                val distance = distFrom(placeLat, placeLong, lat, long)

                // distFrom returns metres, so only places within 500 m are kept. A place with a
                // null name is dropped even when it is close.
                if (distance < 500) {
                    placeName?.let {
                        val placesModel = Places(placeName, placeVicinity, placeLat, placeLong, distance)
                        nearByList.add(placesModel)
                    }
                }
            }
            nearbyPlaces?.close()

            // sortedBy is ascending and stable, so the nearest place comes first and equal
            // distances keep cursor order.
            val sortedList = nearByList.sortedBy { it.distance }

            // an empty list shows the no-result state
            _nearByLocation.value = if(sortedList.isNotEmpty()) NearByListState.NearByLocation(sortedList) else NearByListState.NoResultFound
        }
    }

    /**
     * Flat-plane distance in metres: the longitude difference is scaled by the cosine of the mean
     * latitude, all in radians, then sqrt(x² + y²) is multiplied by the earth's radius. For example,
     * points that differ only by 0.01 degrees in latitude give about 1112 m.
     */
    private fun distFrom(
        lat1: Double,
        lng1: Double,
        lat2: Double,
        lng2: Double
    ): Double {
        val earthRadius = 6371 // in kilometers
        val x: Double = Math.toRadians(lng2 - lng1) * Math.cos(Math.toRadians((lat1 + lat2) / 2))
        val y: Double = Math.toRadians(lat2 - lat1)
        return earthRadius * Math.sqrt(x * x + y * y) * 1000
    }

    fun getCurrentLocation(context: Context) {
        val gpsUtil = GPSUtil()
        gpsUtil.setMyLocationCallback(object : GPSUtil.MyLocationCallback {
            override fun onLocation(location: Location) {
                _currentLocation.value = LatLng(location.latitude, location.longitude)
            }

            override fun onLocationFailed() {

            }
        })
        // The context is set before start.
        gpsUtil.cxt = context
        gpsUtil.start()
    }
}
