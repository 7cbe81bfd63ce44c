/*
 * Runs two device checks: one reads the build tags and one tries to start su binaries.
 */
package com.zoho.securitysdk.util

import android.os.Build

internal object InternalUtil {
    internal fun checkRootMethod1(): Boolean {
        val buildTags = Build.TAGS
        // Null tags count as false.
        return buildTags != null && buildTags.contains("test-keys")
    }

    internal fun checkRootMethod3(): Boolean {
        return canExecuteCommand("/system/bin/su") ||
                canExecuteCommand("/system/xbin/su") ||
                canExecuteCommand("/sbin/su")
    }

    /**
     * True only if exec starts the process, which is destroyed at once; any exception gives false.
     */
    private fun canExecuteCommand(command: String): Boolean {
        return try {
            Runtime.getRuntime().exec(command).destroy()
            true
        } catch (e: Exception) {
            false
        }
    }
}
