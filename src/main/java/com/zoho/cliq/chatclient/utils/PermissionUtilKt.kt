/*
 * Reports which storage read permissions the app needs and whether they are held, by SDK level:
 * Tiramisu and later use the per-media READ_MEDIA permissions, older releases
 * READ_EXTERNAL_STORAGE. Every check goes through checkPermission, which requires all listed
 * permissions, while isPermissionOk judges result codes returned from a permission request.
 */
@file:JvmName("PermissionUtilKt")

package com.zoho.cliq.chatclient.utils

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build

import androidx.core.content.ContextCompat

    /***
     * Returns an array of permissions required for an APP based on the current SDK version
     *
     */
    val readStoragePermission get() =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // The same three permissions that hasReadStoragePermission checks on these SDK levels.
            arrayOf(
                Manifest.permission.READ_MEDIA_VIDEO,
                Manifest.permission.READ_MEDIA_IMAGES,
                Manifest.permission.READ_MEDIA_AUDIO,
            )
        } else {
            arrayOf(
                Manifest.permission.READ_EXTERNAL_STORAGE,
            )
        }

    /***
     * Returns state of permission required for an APP based on the current SDK version
     *
     */
    fun hasReadStoragePermission(context: Context): Boolean {
        // Granted only when all three media permissions are held; partial photo access alone does
        // not pass here.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            checkPermission(
                context,
                Manifest.permission.READ_MEDIA_VIDEO,
                Manifest.permission.READ_MEDIA_IMAGES,
                Manifest.permission.READ_MEDIA_AUDIO,
            )
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                checkPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE)
            } else {
                checkPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE)
            }
        }
    }

    fun hasVideoImageReadStoragePermission(context: Context): Boolean {
        // Audio is not required here, unlike hasReadStoragePermission.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            // Partial access to user-selected photos and videos also counts as granted
            checkPermission(
                context,
                Manifest.permission.READ_MEDIA_VIDEO,
                Manifest.permission.READ_MEDIA_IMAGES,
            ) ||
                checkPermission(context, Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED)
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // Between Tiramisu and UPSIDE_DOWN_CAKE both video and images must be granted.
            checkPermission(
                context,
                Manifest.permission.READ_MEDIA_VIDEO,
                Manifest.permission.READ_MEDIA_IMAGES,
            )
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                checkPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE)
            } else {
                checkPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE)
            }
        }
    }

    /**
     * From Q on this returns true without any check; below Q it needs WRITE_EXTERNAL_STORAGE.
     */
    fun hasPublicWritePermission(context: Context): Boolean {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            return true
        }
        return (
            ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
            ) == PackageManager.PERMISSION_GRANTED
            )
    }

    private fun checkPermission(context: Context, vararg permissions: String): Boolean {
        // Stops at the first denied permission, so video granted and images denied returns false
        // without checking audio; with no permissions passed the loop never runs and the result is
        // false.
        var isGranted = false
        for (permission in permissions) {
            isGranted = ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED
            if (!isGranted) {
                break
            }
        }
        return isGranted
    }

    /***
     * Receives an array of integers and returns true if they are all granted
     *
     */
    fun isPermissionOk(vararg results: Int): Boolean = results.isNotEmpty() && results.all { it == PackageManager.PERMISSION_GRANTED }
