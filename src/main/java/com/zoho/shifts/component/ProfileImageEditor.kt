/*
 * Shows a change-photo button that opens an action sheet for taking a photo, picking one from the
 * gallery or removing the current one. Captured or picked images are compressed before being
 * passed to onUpload; removal calls onDelete directly. Camera capture first checks the camera
 * permission, and a denial raises a dialog that can open the app's settings page. Two flags decide
 * whether the sheet and the dialog are shown, and a remembered FileProvider Uri to a cache file is
 * both the camera's output target and the source read after capture.
 */
package com.zoho.shifts.component

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Resources
import android.net.Uri
import android.provider.Settings
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import com.zoho.shifts.R
import com.zoho.shifts.manager.ContextManager
import com.zoho.shifts.util.ImageUtil
import java.io.File

/**
 * imageUrl only decides whether the remove option is offered; its value is never displayed here.
 */
@Composable
fun ProfileImageEditor(
    imageUrl: String?,
    onUpload: (Uri?) -> Unit,
    onDelete: () -> Unit) {

    // Set by the change-photo button and cleared by the sheet's dismiss callback.
    var showBottomSheet by remember { mutableStateOf(false) }
    var showCameraPermissionAlert by remember { mutableStateOf(false) }

    val tempFile = createImageFile()
    // The remembered Uri keeps its first value across recompositions, so the Uri given to the
    // camera is the same one read back when the capture result arrives.
    val imageUri = remember {
        mutableStateOf(
            FileProvider.getUriForFile(
                ContextManager.context,
                "${ContextManager.context.packageName}.fileprovider",
                tempFile
            )
        )
    }

    // Picker for selecting from gallery
    val galleryLauncher = rememberLauncherForActivityResult(
        ActivityResultContracts.PickVisualMedia(),
        onResult = { uri -> if (uri != null) onUpload(ImageUtil.compressImage(uri)) }
    )

    // Launcher for capturing a photo with the camera
    val cameraLauncher = rememberLauncherForActivityResult(
        ActivityResultContracts.TakePicture(),
        onResult = { success ->
            if (success) {
                // TakePicture returns only a success flag, so the image is read from the Uri
                // handed to launch, which points to the temp file in the cache.
                onUpload(ImageUtil.compressImage(imageUri.value))
            }
        }
    )

    // Launcher for requesting camera permission
    val permissionLauncher = rememberLauncherForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { isGranted ->
        if (isGranted) {
            // The camera launches only after the permission result arrives, so a first-time grant
            // needs no second tap.
            cameraLauncher.launch(imageUri.value)
        } else {
            // Camera permission denied: Show rationale
            showCameraPermissionAlert = true
        }
    }

    WfmButton(
        modifier = Modifier.padding(
            vertical = 8.dp
        ),
        value = stringResource(R.string.change_photo),
        onClick = {
            showBottomSheet = true
        },
        type = ButtonType.Outlined
    )

    //when the imageUrl is null show only "take photo" and "select from photo library" options
    val profileOptions = listOf(
        BottomSheetButton(
            text = stringResource(R.string.take_photo),
            onClick = {
                if (ContextCompat.checkSelfPermission(ContextManager.context, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    // A missing camera permission is requested first; the result callback above
                    // then starts the camera or raises the settings dialog.
                    permissionLauncher.launch(Manifest.permission.CAMERA)
                }else{
                    cameraLauncher.launch(imageUri.value)
                }
            }
        ),
        BottomSheetButton(
            text = stringResource(R.string.select_from_photo_library),
            onClick = {
                galleryLauncher.launch(PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly))

            }
        ),
        BottomSheetButton(
            text = stringResource(R.string.remove_photo),
            onClick = onDelete,
            contentColor = MaterialTheme.colorScheme.error,
            type = ButtonType.Outlined
        )
    )

    if (showCameraPermissionAlert) {
        AlertDialog(
            onDismissRequest = { showCameraPermissionAlert = false },
            confirmButton = {
                TextButton(onClick = {
                    showCameraPermissionAlert = false
                    openAppSettings()
                }) {
                    // The dialog's labels are read through getResourceFile instead of
                    // stringResource.
                    Text(getResourceFile().getString(R.string.settings))
                }
            },
            dismissButton = {
                TextButton(onClick = { showCameraPermissionAlert = false }) {
                    Text(getResourceFile().getString(R.string.cancel))
                }
            },
            text = { Text(getResourceFile().getString(R.string.camera_permission)) }
        )
    }

    // Without a current image the remove option is dropped: subList(0, 2) of the three options
    // keeps take photo and gallery.
    ActionSheet(
        showBottomSheet,
        if (imageUrl == null) profileOptions.subList(0, 2) else profileOptions,
        onDismiss = { showBottomSheet = false }
    )
}

/**
 * createTempFile adds a generated part between the prefix and the .jpg suffix, so each call
 * creates a new empty file in the cache directory or throws IOException.
 */
private fun createImageFile(): File {
    val file = File.createTempFile("profileImage", ".jpg",ContextManager.context.cacheDir)
    return file
}

/**
 * Opens the system details page for this package, where a denied camera permission can be granted
 * by hand.
 */
fun openAppSettings() {
    val context = ContextManager.context
    Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
        data = Uri.fromParts("package", context.packageName, null)
    }.also { intent ->
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        // FLAG_ACTIVITY_NEW_TASK lets the start succeed when the context held by ContextManager is
        // not an Activity.
        context.startActivity(intent)
    }
}

/**
 * The app's resources in the language chosen for the app, for text read outside a composable's
 * resources.
 */
fun getResourceFile(): Resources = ContextCompat.getContextForLanguage(ContextManager.context).resources
