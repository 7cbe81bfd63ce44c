/*
 * Shows the time clock map and keeps the caller supplied with the device location while the map is
 * on screen. When first composed it asks for fine and coarse location permission. If both are
 * granted, tracking starts on the view model's task success; on failure the view model gets a
 * resolution launcher. A refused permission or refused resolution raises a dialog that closes this
 * screen by popping the back stack. Tracking stops when the composable leaves composition, and on
 * API 30 and below also follows pause and resume.
 */
package com.zoho.shifts.component

import android.Manifest
import android.app.Activity
import android.os.Build
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import com.google.android.gms.maps.model.LatLng
import com.zoho.shifts.R
import com.zoho.shifts.manager.ContextManager
import com.zoho.shifts.screen.NavControllerDelegate

@Composable
fun TimeClockMap(
    userLatLng: LatLng? = null,
    selectedLatLng: LatLng? = null,
    zoneName: String,
    onLocationUpdate: (LatLng?) -> Unit,
    onPermissionChanged: (Boolean) -> Unit = {},
    timeClockMapViewModel: TimeClockMapViewModel = viewModel(factory = viewModelFactory {
        // Used only when the caller passes no view model, so the view model is scoped to the
        // current owner and survives recomposition.
        initializer { TimeClockMapViewModel() }
    })
) {
    val lifecycleOwner = LocalLifecycleOwner.current

    // --- Sync location ---
    LaunchedEffect(timeClockMapViewModel.userLocation.value) {
        // Keyed on the current location value, so the callback runs again on each new location,
        // and receives null while none is known.
        onLocationUpdate(
            timeClockMapViewModel.userLocation.value?.let { LatLng(it.latitude, it.longitude) }
        )
    }

    // --- Handle resolution launcher ---
    val resolutionLauncher =
        rememberLauncherForActivityResult(
            ActivityResultContracts.StartIntentSenderForResult()
        ) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                // A successful resolution result starts tracking directly instead of asking for
                // permissions again.
                timeClockMapViewModel.startLocationTracking()
            } else {
                // Setting a non-null message is what shows the error dialog further down, which
                // closes the screen when dismissed.
                timeClockMapViewModel.locationErrorMessage.value =
                    ContextManager.getString(R.string.location_service_required_description)
            }
        }

    // --- Permission launcher ---
    val permissionLauncher =
        rememberLauncherForActivityResult(
            ActivityResultContracts.RequestMultiplePermissions()
        ) { permissions ->

            val fine =
                permissions[Manifest.permission.ACCESS_FINE_LOCATION] == true
            val coarse =
                permissions[Manifest.permission.ACCESS_COARSE_LOCATION] == true

            // Both permissions must be granted. If the user grants only approximate location, fine
            // is false and the permission dialog is shown.
            if (fine && coarse) {
                // These listeners are added each time the permission result arrives. A Play
                // Services Task that has already completed still calls a newly added listener.
                timeClockMapViewModel.task.addOnSuccessListener {
                    timeClockMapViewModel.startLocationTracking()
                }
                timeClockMapViewModel.task.addOnFailureListener {
                    // The exception and the launcher go to the view model, and its result comes
                    // back through the resolution launcher above.
                    timeClockMapViewModel.locationEnableAlert(it,resolutionLauncher)
                }
            } else {
                timeClockMapViewModel.showPermissionAlert.value = true
            }
        }

    // --- Launch permission once ---
    LaunchedEffect(Unit) {
        // The Unit key makes this request run once when the composable enters composition, not on
        // every recomposition.
        permissionLauncher.launch(
            arrayOf(
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION
            )
        )
    }

    // --- Lifecycle handling ---
    DisposableEffect(lifecycleOwner) {
        val observer = LifecycleEventObserver { _, event ->

            if (Build.VERSION.SDK_INT <= 30) {
                if (event == Lifecycle.Event.ON_PAUSE) {
                    timeClockMapViewModel.stopLocationTracking()
                }

                if (event == Lifecycle.Event.ON_RESUME) {
                    timeClockMapViewModel.startLocationTracking()
                }
            }
        }

        lifecycleOwner.lifecycle.addObserver(observer)

        onDispose {
            // Runs on every API level, so tracking is always stopped when the map leaves
            // composition or the lifecycle owner changes.
            timeClockMapViewModel.stopLocationTracking()
            lifecycleOwner.lifecycle.removeObserver(observer)
        }
    }

    // --- UI ---
    TimeClockMapContent(
        userLatLng = userLatLng,
        workLocationLatLng = selectedLatLng,
        workLocationName = zoneName,
        onMapTouch = onPermissionChanged
    )

    // --- Permission Alert ---
    if (timeClockMapViewModel.showPermissionAlert.value) {
        // Every way out of this dialog clears the flag and pops the back stack. The settings
        // button also opens the app's settings screen.
        AlertDialog(
            onDismissRequest = {
                timeClockMapViewModel.showPermissionAlert.value = false
                with(NavControllerDelegate) { navController?.popBackStackOrIgnore() }
            },
            confirmButton = {
                TextButton(onClick = {
                    timeClockMapViewModel.showPermissionAlert.value = false
                    with(NavControllerDelegate) { navController?.popBackStackOrIgnore() }
                    timeClockMapViewModel.openAppSettings()
                }) {
                    Text(ContextManager.getString(R.string.settings))
                }
            },
            dismissButton = {
                TextButton(onClick = {
                    timeClockMapViewModel.showPermissionAlert.value = false
                    with(NavControllerDelegate) { navController?.popBackStackOrIgnore() }
                }) {
                    Text(ContextManager.getString(R.string.cancel))
                }
            },
            text = {
                Text(ContextManager.getString(R.string.location_service_required))
            }
        )
    }

    // --- Error Alert ---
    if (timeClockMapViewModel.locationErrorMessage.value != null) {
        // Like the permission dialog, dismissing or confirming clears the message and leaves the
        // screen.
        AlertDialog(
            onDismissRequest = {
                timeClockMapViewModel.locationErrorMessage.value = null
                with(NavControllerDelegate) { navController?.popBackStackOrIgnore() }
            },
            confirmButton = {
                TextButton(onClick = {
                    timeClockMapViewModel.locationErrorMessage.value = null
                    with(NavControllerDelegate) { navController?.popBackStackOrIgnore() }
                }) {
                    Text(ContextManager.getString(R.string.ok))
                }
            },
            text = { Text(timeClockMapViewModel.locationErrorMessage.value ?: "") }
        )
    }
}
