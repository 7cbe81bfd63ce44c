/*
 * Gets the device location through Google Play services and turns it into a short "@place,
 * country" string for a user. A caller configures a GPSUtil with setStatus(user, context,
 * callback, flag), optionally sets a MyLocationCallback, then starts the thread. run only connects
 * a GoogleApiClient, and onConnected then asks the fused provider for a fix. Each fix goes to
 * MyLocationCallback and, on a fresh thread, to setStatus(Location), which geocodes it and passes
 * the string to the LDOperationCallback or, failing that, to SetLocationUtil. The companion's
 * liveLocationFlow is separate: it streams updates using the app context and shares none of the
 * instance state.
 */
package com.zoho.cliq.chatclient.utils

import android.Manifest
import android.content.Context
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.location.Address
import android.location.Geocoder
import android.location.Location
import android.location.LocationManager
import android.os.Bundle
import android.os.Looper
import android.util.Log
import androidx.core.app.ActivityCompat
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationAvailability
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.Priority
import com.zoho.cliq.chatclient.CliqSdk
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.constants.ChatConstants
import com.zoho.cliq.chatclient.local.provider.LDOperationCallback
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.launch
import java.util.Locale

class GPSUtil : Thread(),
    GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {

    /**
     * Its zuid selects the shared preferences that setStatus(Location) reads the location type
     * from.
     */
    private var cliqUser: CliqUser? = null
    /**
     * Only matters when callback is null; then a true value makes setStatus(Location) start
     * SetLocationUtil with the "@" string.
     */
    private var isSetStatus = false
    /**
     * When non-null this receives every "onLocationGot" result, and the SetLocationUtil path is
     * skipped.
     */
    private var callback: LDOperationCallback? = null
    /**
     * The JvmName renames the generated setter so it does not clash with the explicit
     * setMyLocationCallback below, which has the same JVM signature.
     */
    @set:JvmName("assignMyLocationCallback")
    var myLocationCallback: MyLocationCallback? = null

    /** Sets the callback that gets the first location fix (or the failure). */
    fun setMyLocationCallback(callback: MyLocationCallback?) {
        myLocationCallback = callback
    }
    /**
     * Must be set before start, because run, onConnected and the geocoder all dereference it with
     * !!.
     */
    var cxt: Context? = null
    /**
     * Built in run, then disconnected after the first fix, a last-location failure or the retry
     * limit.
     */
    var mGoogleApiClient: GoogleApiClient? = null

    companion object {
        /**
         * Number of onLocationAvailability reports after which the repeating request in
         * onConnected is dropped and failure reported.
         */
        private const val MAX_RETRIES = 5

        /**
         * Each collector registers its own high-accuracy request, by default every 2000 ms with
         * updates no closer than 1000 ms, and unregisters it when collection stops.
         */
        fun liveLocationFlow(interval: Long = 2000, fastestInterval: Long = 1000): Flow<Location> = callbackFlow {
            val fusedLocationClient = LocationServices.getFusedLocationProviderClient(CliqSdk.appContext)

            val request = LocationRequest.Builder(
                Priority.PRIORITY_HIGH_ACCURACY,
                interval
            ).setMinUpdateIntervalMillis(fastestInterval).setWaitForAccurateLocation(false).build()

            // At least one of fine or coarse permission is needed; with neither, the flow ends
            // with a SecurityException before any location, so collectors must catch it.
            if (ActivityCompat.checkSelfPermission(
                    CliqSdk.appContext,
                    Manifest.permission.ACCESS_FINE_LOCATION
                ) != PackageManager.PERMISSION_GRANTED &&
                ActivityCompat.checkSelfPermission(
                    CliqSdk.appContext,
                    Manifest.permission.ACCESS_COARSE_LOCATION
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                close(SecurityException("Location permission not granted"))
                return@callbackFlow
            }

            // This callback lives only as long as the collection. trySend never suspends the
            // callback, so a location is dropped rather than blocking when the channel is closed
            // or its buffer is full.
            val callback = object : LocationCallback() {
                override fun onLocationResult(result: LocationResult) {
                    result.lastLocation?.let { trySend(it) }
                }

                override fun onLocationAvailability(availability: LocationAvailability) {

                }
            }

            fusedLocationClient.requestLocationUpdates(
                request,
                callback,
                Looper.getMainLooper()
            )

            // awaitClose keeps the producer open until the collector cancels, and removing updates
            // there stops the provider. callbackFlow throws if the block ends without it.
            awaitClose {
                fusedLocationClient.removeLocationUpdates(callback)
            }
        }
            .distinctUntilChanged { old, new ->
                val latDiff = kotlin.math.abs(old.latitude - new.latitude)
                // The comparison is against the last emitted location. For example, latitudes
                // 12.345670 and 12.345675 differ by 0.000005, so if longitude also moved under
                // 0.00001 the new fix is suppressed.
                val lngDiff = kotlin.math.abs(old.longitude - new.longitude)
                latDiff < 0.00001 && lngDiff < 0.00001
            }
    }

    /**
     * Only stores state and does no work; it must run before start, since run and the callbacks
     * read these fields.
     */
    fun setStatus(cliqUser: CliqUser?, cxt: Context?, callback: LDOperationCallback?, isSetStatus: Boolean) {
        this.cxt = cxt
        this.cliqUser = cliqUser
        this.callback = callback
        this.isSetStatus = isSetStatus
    }

    /**
     * Work continues asynchronously in onConnected or the failure callbacks. An exception here,
     * such as a null cxt, is turned into onLocationFailed.
     */
    override fun run() {
        try {
            mGoogleApiClient =
                GoogleApiClient.Builder(cxt!!).addConnectionCallbacks(this)
                    .addOnConnectionFailedListener(this).addApi(LocationServices.API).build()
            if (mGoogleApiClient != null) {
                mGoogleApiClient?.connect()
            }
        } catch (e: Exception) {
            myLocationCallback?.onLocationFailed()

            Log.e("ZohoCliq", Log.getStackTraceString(e))
        }

    }

    /**
     * Runs on threads started by onConnected, so the blocking geocoder call stays off the main
     * thread. A null loc skips the address work and only reaches the final callback.
     */
    internal fun setStatus(loc: Location?) {
        try {
            if (loc != null) {
                val mSharedPreferences: SharedPreferences =
                    CommonUtil.getMySharedPreference(cliqUser?.zuid)

                // "mentionedloctype" is a one-shot override: it is read here and removed just
                // below, so later calls fall back to ChatConstants.defaultloctype.
                val addrvalue = getAddressFromLocation(
                    loc,
                    mSharedPreferences.getInt(
                        "mentionedloctype",
                        ChatConstants.defaultloctype
                    )
                )

                val editor: SharedPreferences.Editor
                editor = mSharedPreferences.edit()
                editor.remove("mentionedloctype")
                editor.apply()

                // A geocoded "Chennai, India" becomes "@Chennai, India". An empty geocode result
                // still yields "@".
                val mLoc = "@" + addrvalue.toString().trim()
                // The three overloads are tried in turn, each in its own try, so a receiver that
                // rejects one arity still gets the others.
                if (callback != null) {
                    try {
                        callback?.doCallbackOnData(
                            "onLocationGot",
                            mLoc
                        )
                    } catch (e: Exception) {
                        Log.e("ZohoCliq", Log.getStackTraceString(e))
                    }
                    try {
                        callback?.doCallbackOnData(
                            "onLocationGot",
                            mLoc,
                            loc
                        )
                    } catch (e: Exception) {
                        Log.e("ZohoCliq", Log.getStackTraceString(e))
                    }
                    try {
                        callback?.doCallbackOnData(
                            "onLocationGot",
                            mLoc,
                            loc,
                            addrvalue.toString().trim()
                        )
                    } catch (e: Exception) {
                        Log.e("ZohoCliq", Log.getStackTraceString(e))
                    }

                } else {
                    // Without an LDOperationCallback, the string is published through
                    // SetLocationUtil only when the caller asked for it.
                    if (isSetStatus) {
                        try {
                            SetLocationUtil(
                                cliqUser,
                                mLoc,
                                null
                            ).start()
                        } catch (e: Exception) {
                            Log.e("ZohoCliq", Log.getStackTraceString(e))
                        }

                    }
                }

            }

            // Fires for every call, including a null loc, so a receiver with a callback set gets
            // this single-argument form after the three above.
            try {
                callback?.doCallbackOnData("onLocationGot", loc)
            } catch (e: Exception) {
                Log.e("ZohoCliq", Log.getStackTraceString(e))

            }

        } catch (e: Exception) {
            // Failures outside the inner tries, such as reading or editing preferences, are
            // reported as an error instead of "onLocationGot".
            callback?.doCallbackOnError("onStatusUpdateFailure")
        }

    }

    /**
     * Builds "place, country" from the first geocoder match. On any exception, or when there is no
     * match or no country, the result is empty.
     */
    private fun getAddressFromLocation(loc: Location, locType: Int): StringBuilder {

        try {
            val geocoder = Geocoder(cxt!!, Locale.getDefault())
            val address = geocoder.getFromLocation(loc.latitude, loc.longitude, 1)

            val adsb = StringBuilder()
            val addrvalue = StringBuilder()
            val adasAddress: Address
            //code to handle the address from location object
            if (address != null && !address.isEmpty()) {
                if (address[0] != null) {
                    adasAddress = address[0]
                    if (adasAddress != null) {
                        // Type 2 prefers the locality unless it contains "unnamed". Any other type
                        // starts from subAdminArea, and both paths fall back to the address lines.
                        if (adasAddress.locality != null && locType == 2) {
                            if (!adasAddress.locality.lowercase(Locale.getDefault()).contains("unnamed")) {
                                adsb.append(adasAddress.locality.trim())
                            } else if (adasAddress.subAdminArea != null) {
                                adsb.append(adasAddress.subAdminArea.trim())
                            } else if (adasAddress.getAddressLine(0) != null) {
                                // Lines are appended with no separator, skipping blank lines and
                                // lines containing "unnamed".
                                for (i in 0..adasAddress.maxAddressLineIndex) {
                                    if (adasAddress.getAddressLine(i) != null) {
                                        if (adasAddress.getAddressLine(i).trim().isNotEmpty()) {
                                            if (!adasAddress.getAddressLine(i).lowercase(Locale.getDefault())
                                                    .contains("unnamed")
                                            ) {
                                                adsb.append(adasAddress.getAddressLine(i))
                                            }
                                        }
                                    }
                                }
                            }
                        } else if (adasAddress.subAdminArea != null) {
                            adsb.append(adasAddress.subAdminArea.trim())
                        } else if (adasAddress.getAddressLine(0) != null) {
                            var i = 0
                            // maxAddressLineIndex is -1 when the address has no lines, so the loop
                            // then does not run.
                            val maxAddressLine = adasAddress.maxAddressLineIndex + 1
                            while (i < maxAddressLine) {
                                if (adasAddress.getAddressLine(i) != null) {
                                    if (adasAddress.getAddressLine(i).trim().isNotEmpty()) {
                                        if (!adasAddress.getAddressLine(i).lowercase(Locale.getDefault())
                                                .contains("unnamed")
                                        ) {
                                            adsb.append(adasAddress.getAddressLine(i))
                                        }
                                    }
                                }
                                i++
                            }
                        }

                        val country = adasAddress.countryName
                        val postalCode = adasAddress.postalCode
                        // Only the first occurrence of the postal code is cut. For example, "12
                        // Main St 600001" becomes "12 Main St ", and the trim below removes the
                        // trailing space.
                        if (postalCode != null) {
                            if (adsb.toString().contains(postalCode)) {
                                val indexOfPostalCode = adsb.toString().indexOf(postalCode)
                                adsb.replace(
                                    indexOfPostalCode, indexOfPostalCode + postalCode.length, ""
                                )
                            }
                        }
                        // The country is required: without it the result stays empty even if a
                        // place was found. With place "Chennai" and country "India" the result is
                        // "Chennai, India"; with no place it is just "India".
                        if (country != null && !country.isEmpty()) {
                            if (adsb.toString().isNotEmpty()) {
                                addrvalue.append(adsb.toString().trim())
                                addrvalue.append(", ")
                            }
                            addrvalue.append(country)
                        }

                    }
                }
            }
            return addrvalue

        } catch (e: Exception) {
            Log.e("ZohoCliq", Log.getStackTraceString(e))
            // An empty builder here leads setStatus(Location) to send just "@".
            return StringBuilder()
        }
    }

    /**
     * The instance has two exits: a one-shot last-location lookup, or a repeating request that
     * stops at the first fix or after MAX_RETRIES availability reports.
     */
    override fun onConnected(bundle: Bundle?) {
        Log.d("ZohoCliq", "GPSUtil | onConnected")
        val mFusedLocationClient: FusedLocationProviderClient =
            LocationServices.getFusedLocationProviderClient(cxt!!)
        // Up to 5 updates, roughly one per second and no faster than every 500 ms. The callback
        // below usually removes the request after the first fix.
        val locationRequest = LocationRequest.create()
            .setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)
            .setInterval(1000)
            .setFastestInterval(500)
            .setNumUpdates(5)

        if (ActivityCompat.checkSelfPermission(
                cxt!!,
                Manifest.permission.ACCESS_FINE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(
                cxt!!, Manifest.permission.ACCESS_COARSE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            // This reports to MyLocationCallback, then calls setStatus on a new thread even when
            // location is null, then disconnects the client.
            mFusedLocationClient.lastLocation.addOnSuccessListener { location: Location? ->
                if (location != null) myLocationCallback?.onLocation(location) else myLocationCallback?.onLocationFailed()
                Thread {
                    setStatus(location)
                }.start()
                mGoogleApiClient?.disconnect()
            }.addOnFailureListener { ex ->
                mGoogleApiClient?.disconnect()
                myLocationCallback?.onLocationFailed()
                Log.e("ZohoCliq", Log.getStackTraceString(ex))
                // The failure is also recorded as a non-fatal exception through the SDK.
                CliqSdk.setNonFatalException(ex)
            }
        } else {
            mFusedLocationClient.requestLocationUpdates(
                locationRequest,
                object : LocationCallback() {
                    // Per-request counter of availability reports, kept across callbacks because
                    // the same callback object receives every report.
                    private var retryCount = 0

                    override fun onLocationResult(locationResult: LocationResult) {
                        val locationCallback: LocationCallback = this
                        // Updates are delivered on the main looper, so this normally picks Main.
                        // IO is only a guard for delivery on another thread.
                        val dispatcher = if (Looper.getMainLooper().isCurrentThread) {
                            Dispatchers.Main
                        } else {
                            Dispatchers.IO
                        }
                        CliqSdk.globalScope.launch(dispatcher) {
                            Log.d("ZohoCliq", "GPSUtil | |locationCallback | onLocationResult : $locationResult")
                            val locationGot = locationResult.lastLocation
                            // Failure is reported when the result has no last location or no
                            // MyLocationCallback is registered.
                            var sentUpdate = false

                            locationGot?.let {
                                if (myLocationCallback != null) {
                                    myLocationCallback?.onLocation(it)
                                    sentUpdate = true
                                }
                                Thread {
                                    setStatus(locationGot)
                                }.start()
                                // The request is removed after the first usable fix, so at most
                                // one fix per instance reaches setStatus on this path.
                                mFusedLocationClient.removeLocationUpdates(locationCallback)
                                mGoogleApiClient?.disconnect()
                            }


                            // A null lastLocation leaves the request registered, so later results
                            // or the retry limit can still finish it.
                            if (!sentUpdate) {
                                myLocationCallback?.onLocationFailed()
                            }
                        }
                    }

                    override fun onLocationAvailability(locationAvailability: LocationAvailability) {
                        val locationCallback: LocationCallback = this
                        val dispatcher = if (Looper.getMainLooper().isCurrentThread) {
                            Dispatchers.Main
                        } else {
                            Dispatchers.IO
                        }
                        CliqSdk.globalScope.launch(dispatcher) {
                            Log.d("ZohoCliq", "GPSUtil | |locationCallback | onLocationAvailability : ${locationAvailability.isLocationAvailable}")
                            // When the provider says location is unavailable, the platform's last
                            // GPS fix, if any, goes to setStatus only. MyLocationCallback is not
                            // told about it.
                            if (!locationAvailability.isLocationAvailable) {
                                val lml = cxt!!.getSystemService(Context.LOCATION_SERVICE) as LocationManager
                                if (ActivityCompat.checkSelfPermission(
                                        cxt!!,
                                        Manifest.permission.ACCESS_FINE_LOCATION
                                    ) != PackageManager.PERMISSION_GRANTED &&
                                    ActivityCompat.checkSelfPermission(
                                        cxt!!,
                                        Manifest.permission.ACCESS_COARSE_LOCATION
                                    ) != PackageManager.PERMISSION_GRANTED
                                ) {
                                    myLocationCallback?.onLocationFailed()
                                    return@launch
                                }

                                val loc = lml.getLastKnownLocation(LocationManager.GPS_PROVIDER)
                                loc?.let {
                                    Thread {
                                        setStatus(it)
                                    }.start()
                                }
                            }
                            // Every report counts, available or not. On the fifth the request is
                            // removed, the client disconnected and failure reported.
                            retryCount++
                            if (retryCount >= MAX_RETRIES) {
                                mFusedLocationClient.removeLocationUpdates(locationCallback)
                                mGoogleApiClient?.disconnect()
                                myLocationCallback?.onLocationFailed()
                            }
                        }
                    }
                },
                Looper.getMainLooper()
            )
        }
    }

    /**
     * The client is not reconnected, so the caller only learns of the failure.
     */
    override fun onConnectionSuspended(i: Int) {
        myLocationCallback?.onLocationFailed()
    }

    override fun onConnectionFailed(connectionResult: ConnectionResult) {
        myLocationCallback?.onLocationFailed()
    }

    /**
     * onLocationFailed may be called more than once for one run, for example after a null result
     * and again at the retry limit, so implementations should tolerate repeats.
     */
    interface MyLocationCallback {
        fun onLocation(location: Location)
        fun onLocationFailed()
    }
}
