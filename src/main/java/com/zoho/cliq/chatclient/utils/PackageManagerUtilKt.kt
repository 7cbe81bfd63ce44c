/*
 * Picks the package-info call for the running SDK: Tiramisu and later wrap the int flags as
 * PackageInfoFlags, older releases use the deprecated int overload.
 */
@file:JvmName("PackageManagerUtilKt")

package com.zoho.cliq.chatclient.utils

import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.os.Build

@Throws(PackageManager.NameNotFoundException::class)
fun PackageManager.getPackageInfoCompat(packageName: String, flags: Int = 0): PackageInfo {
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        getPackageInfo(packageName, PackageManager.PackageInfoFlags.of(flags.toLong()))
    } else {
        @Suppress("DEPRECATION")
        getPackageInfo(packageName, flags)
    }
}
