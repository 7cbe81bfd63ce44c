/*
 * Wraps GPSUtil callbacks to get a device location, and turns locations into status tables,
 * serialized strings and readable addresses. getLocationInfoForMessage checks the fine-location
 * permission, then the GPS provider, and only then suspends on getGPSLocation, which bridges
 * GPSUtil's callback into a coroutine. getGPSLocationOrNull offers the same lookup through a plain
 * callback instead. Status values are "granted", "denied" and "prompt", or "failed" in
 * getLocationInfoByLocation. getAddressFromLocation reverse-geocodes with the platform Geocoder,
 * apart from the other methods.
 */
package com.zoho.cliq.chatclient.utils

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.location.Address
import android.location.Geocoder
import android.location.Location
import android.location.LocationManager
import android.util.Log
import androidx.core.app.ActivityCompat
import com.zoho.cliq.chatclient.CliqSdk
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.wms.common.HttpDataWraper
import java.util.Hashtable
import java.util.Locale
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

object LocationUtil {
    /**
     * Suspends until GPSUtil reports either a location or a failure; a failure resumes with null
     * rather than throwing, so callers only need a null check.
     */
    suspend fun getGPSLocation(cliqUser: CliqUser ,context: Context): Location? =
            suspendCancellableCoroutine { continuation ->
        GPSUtil().apply {
            this.setStatus(cliqUser ,context,null,false)
            setMyLocationCallback(object : GPSUtil.MyLocationCallback {
                override fun onLocation(location: Location) {
                    continuation.resume(location)
                    continuation.cancel()
                }

                override fun onLocationFailed() {
                    continuation.resume(null)
                }
            })
            start()
        }
    }

    suspend fun getLocationInfoForMessage(context: Context = CliqSdk.getAppContext(), cliqUser: CliqUser): Hashtable<String, String> {

        var locTable = Hashtable<String, String>()

        val isLocationPermissionsGranted = ActivityCompat.checkSelfPermission(
                context,
                Manifest.permission.ACCESS_FINE_LOCATION
        ) == PackageManager.PERMISSION_GRANTED

        // Without permission no lookup is attempted: a permission recorded as blocked through
        // ManifestPermissionUtil gives "denied", and anything else gives "prompt" so the caller
        // may ask again.
        if (!isLocationPermissionsGranted) {
            if (ManifestPermissionUtil
                            .containsBlockPermission(Manifest.permission.ACCESS_FINE_LOCATION)
            ) {
                locTable["status"] = "denied"
            } else {
                locTable["status"] = "prompt"
            }
        }else{
            // App has location permissions, check if the location is enabled
            val locationManager =
                context.getSystemService(Context.LOCATION_SERVICE) as LocationManager

            // With GPS switched off the lookup is skipped, and the early return gives a table
            // holding only status "prompt".
            if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                locTable["status"] = "prompt"
                return locTable
            }
            val location =getGPSLocation( cliqUser,context)
            if (location != null) {
                locTable["status"] = "granted"
                locTable["latitude"] = location.latitude.toString()
                locTable["longitude"] = location.longitude.toString()
                locTable["altitude"] = location.altitude.toString()
            } else {
                // A failed fix is also reported as "prompt", not as an error, and the table then
                // carries no coordinates.
                locTable["status"] = "prompt"
            }
        }
        return locTable
    }

    /**
     * Unlike getGPSLocation, this does not call setStatus and sets cxt directly; the lambda
     * receives null when GPSUtil reports failure.
     */
    fun getGPSLocationOrNull(context: Context, currentLocation: (Location?) -> Unit) {
        GPSUtil().apply {
            setMyLocationCallback(object : GPSUtil.MyLocationCallback {
                override fun onLocation(location: Location) {
                    return currentLocation(location)
                }

                override fun onLocationFailed() {
                    return currentLocation(null)
                }
            })
            cxt = context
            start()
        }
    }

    /**
     * Returns the geocoder's first address line unchanged when it exists; otherwise builds a name
     * from sublocality (or sub-admin area), locality and country. Any exception, including
     * indexing an empty result list at 0, is logged and yields an empty builder.
     */
    fun getAddressFromLocation(loc: Location): StringBuilder {
        try {
            /** Reverse Geo Coding **/
            val geoCoder = Geocoder(CliqSdk.getAppContext(), Locale.getDefault())
            var adressList: List<Address>?

            adressList = geoCoder.getFromLocation(
                    loc.latitude,
                    loc.longitude,
                    1
            )

            val address = StringBuilder()
            val details = StringBuilder()
            var addressLine: Address? = null

            if (adressList != null) {
                addressLine = adressList[0]
            }

            if (addressLine != null) {
                if (addressLine.getAddressLine(0) != null) {
                    address.append(addressLine.getAddressLine(0))
                    return address
                }

                if (addressLine.subLocality != null) {
                    address.append(addressLine.subLocality)
                } else if (addressLine.subAdminArea != null) {
                    address.append(addressLine.subAdminArea)
                }
                // A locality containing "unnamed", in any case, is skipped; for example,
                // subLocality "Northside" with locality "Rivertown" gives "Northside, Rivertown".
                if (addressLine.locality != null && !addressLine.locality.lowercase(Locale.getDefault()).contains("unnamed")) {
                    val s = adressList!![0].locality
                    if (address.isNotEmpty()) address.append(", ")
                    address.append(s.trim { it <= ' ' })
                }
                val country = addressLine.countryName
                val postalCode = addressLine.postalCode

                // Only the first occurrence of the postal code is cut out of the built name.
                if (postalCode != null) {
                    if (address.toString().contains(postalCode)) {
                        address.replace(
                                address.toString().indexOf(postalCode),
                                address.toString().indexOf(postalCode) + postalCode.length,
                                ""
                        )
                    }
                }
                // The result is assembled only in details, so a null country returns an empty
                // builder even when a name was built; with country "Freedonia" the example becomes
                // "Northside, Rivertown, Freedonia".
                if (country != null) {
                    val addr = address.toString()
                    if (addr.isNotEmpty()) {
                        details.append(address.toString().trim { it <= ' ' }).append(", ")
                    }
                    details.append(country)
                }
            }

            return details
        } catch (e: Exception) {
            Log.e("ZohoCliq", Log.getStackTraceString(e))
            return StringBuilder("")
        }

    }

    /**
     * Serializes a status table through HttpDataWraper; a null location yields only status
     * "failed", unlike the "prompt" used by getLocationInfoForMessage.
     */
    fun getLocationInfoByLocation(location: Location?): String {
        val locTable = Hashtable<String, String>()
        if (location != null) {
            locTable["latitude"] = location.latitude.toString()
            locTable["longitude"] = location.longitude.toString()
            locTable["status"] = "granted"
            locTable["altitude"] = location.altitude.toString()
        } else {
            locTable["status"] = "failed"
        }
        return HttpDataWraper.getString(locTable)
    }
}
