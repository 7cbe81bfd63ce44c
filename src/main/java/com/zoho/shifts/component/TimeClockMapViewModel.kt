/*
 * Tracks the device's location for a time-clock map and exposes the results as Compose state:
 * userLocation, locationErrorMessage and showPermissionAlert. When the view model is built it
 * starts a location-settings check, exposed as task. locationEnableAlert turns an exception into
 * either the system dialog for enabling location or an error message. startLocationTracking
 * registers the shared callback, and both stopLocationTracking and the mock-detection branch
 * remove that same callback. A mocked fix clears userLocation, sets an error and stops updates.
 */
package com.zoho.shifts.component

import android.Manifest
import android.content.Intent
import android.content.Intent.FLAG_ACTIVITY_NEW_TASK
import android.content.IntentSender
import android.content.pm.PackageManager
import android.location.Location
import android.net.Uri
import android.os.Looper
import android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.ActivityResult
import androidx.activity.result.IntentSenderRequest
import androidx.compose.runtime.mutableStateOf
import androidx.core.content.ContextCompat
import androidx.core.location.LocationCompat
import androidx.lifecycle.ViewModel
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.gms.location.Priority
import com.zoho.shifts.R
import com.zoho.shifts.manager.ContextManager

class TimeClockMapViewModel : ViewModel() {
    val showPermissionAlert = mutableStateOf(false)
    val locationErrorMessage = mutableStateOf<String?>(null)
    val userLocation = mutableStateOf<Location?>(null)
    private val fusedLocaitonClient =
        LocationServices.getFusedLocationProviderClient(ContextManager.context)
    /**
     * Asks for high-accuracy fixes about every 2000 ms, delivered only after the device has moved
     * at least 1 metre.
     */
    private val locationRequest =
        LocationRequest.Builder(Priority.PRIORITY_HIGH_ACCURACY, 2000)
            .setMinUpdateDistanceMeters(1f)
            .build()
    private val builder = LocationSettingsRequest.Builder().addLocationRequest(locationRequest)
    private val client = LocationServices.getSettingsClient(ContextManager.context)
    /**
     * The check begins as soon as the view model is created, and callers observe the returned task
     * for its outcome.
     */
    val task = client.checkLocationSettings(builder.build())
    private var locationCallback = object : LocationCallback() {
        override fun onLocationResult(result: LocationResult) {
            // An empty result gives null, which isLocationMocked treats as not mocked, so the else
            // branch then sets userLocation to null.
            if (result.locations.getOrNull(0).isLocationMocked()) {
                userLocation.value = null
                locationErrorMessage.value = ContextManager.getString(R.string.location_mock_detected_description)
                // Tracking stays stopped until startLocationTracking is called again.
                stopLocationTracking()
            } else {
                userLocation.value = result.locations.getOrNull(0)
            }
        }
    }

    /**
     * Null-safe, so a missing location counts as not mocked instead of throwing.
     */
    private fun Location?.isLocationMocked(): Boolean = this != null && LocationCompat.isMock(this)

    fun startLocationTracking() {
        // Proceeds if either fine or coarse permission is granted and silently does nothing if
        // neither is.
        if (ContextCompat.checkSelfPermission(
                ContextManager.context, Manifest.permission.ACCESS_FINE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(
                ContextManager.context, Manifest.permission.ACCESS_COARSE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED
        ) return

        // Results arrive on the main looper, so the callback can write Compose state directly.
        fusedLocaitonClient.requestLocationUpdates(
            locationRequest, locationCallback, Looper.getMainLooper()
        )
    }

    fun locationEnableAlert(
        exception: Exception,
        locationEnableRequest: ManagedActivityResultLauncher<IntentSenderRequest, ActivityResult>
    ) {
        when (val exception = exception) {
            is ResolvableApiException -> {
                try {
                    // Wraps the resolution PendingIntent in an IntentSenderRequest so the launcher
                    // can show the system prompt to turn location on.
                    exception.resolution.let {
                        val request = IntentSenderRequest.Builder(it).build()
                        locationEnableRequest.launch(request)
                    }
                } catch (e: IntentSender.SendIntentException) {
                    locationErrorMessage.value =
                        ContextManager.getString(R.string.location_service_required_description)
                }
            }

            else -> {
                locationErrorMessage.value =
                    ContextManager.getString(R.string.location_service_required_description)
            }
        }
    }

    fun stopLocationTracking() {
        fusedLocaitonClient.removeLocationUpdates(locationCallback)
    }

    /**
     * Opens this app's details page in system settings so the user can grant location permission
     * by hand.
     */
    fun openAppSettings() {
        ContextManager.context.let {
            Intent(ACTION_APPLICATION_DETAILS_SETTINGS).also { intent ->
                intent.data = Uri.fromParts("package", it.packageName, null)
                // FLAG_ACTIVITY_NEW_TASK is required when the context used to start the activity
                // is not an Activity.
                it.startActivity(intent.addFlags(FLAG_ACTIVITY_NEW_TASK))
            }
        }
    }
}
