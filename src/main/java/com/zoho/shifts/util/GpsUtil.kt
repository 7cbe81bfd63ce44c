/*
 * Computes the great-circle distance in whole meters between two map points, using the haversine
 * formula on a sphere of mean radius 6,371 km.
 */
package com.zoho.shifts.util

import com.google.android.gms.maps.model.LatLng

import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.sin
import kotlin.math.sqrt

object GpsUtil {

    private fun deg2rad(deg: Double): Double {
        return Math.toRadians(deg)
    }

    fun calculateDistance(latLng1: LatLng, latLng2: LatLng): Int {
        val earthRadius = 6371000 // meters
        val dLat = deg2rad(latLng2.latitude - latLng1.latitude)
        val dLon = deg2rad(latLng2.longitude - latLng1.longitude)
        val a = sin(dLat / 2) * sin(dLat / 2) +
                cos(deg2rad(latLng1.latitude)) * cos(deg2rad(latLng2.latitude)) *
                sin(dLon / 2) * sin(dLon / 2)
        val c = 2 * atan2(sqrt(a), sqrt(1 - a))
        val d = earthRadius * c // Distance in m

        // Points one degree of latitude apart give about 111194.9 m, which rounds to 111195.
        return Math.rint(d).toInt()
    }
}
