/*
 * Device form factors, each paired with its display label.
 */
package com.zoho.apptics.core.device

internal enum class DeviceType(val value: String) {
    PHONE("phone"), TAB("tablet"), TV("Android TV"), CHROMEBOOK("Chromebook"), FOLDABLE("Foldables")
}
