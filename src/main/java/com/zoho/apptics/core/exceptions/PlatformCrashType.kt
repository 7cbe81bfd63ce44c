/*
 * Crash sources from other runtimes, each paired with a frameworkName string.
 */
package com.zoho.apptics.core.exceptions

enum class PlatformCrashType(
    val frameworkName: String
) {
    NATIVE_CRASH("native_crash"),
    JS_CRASH("js_crash"),
    FLUTTER_CRASH("flutter_crash")
}
