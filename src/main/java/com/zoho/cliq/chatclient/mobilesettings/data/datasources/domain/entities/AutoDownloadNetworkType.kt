/*
 * Maps each auto-download network choice to an int code and back; fromCode looks the code up in a
 * table built from all constants, so any value outside 0..3 throws IllegalArgumentException.
 */
package com.zoho.cliq.chatclient.mobilesettings.data.datasources.domain.entities

// Codes are bit flags: 1 = cellular, 2 = wifi
enum class AutoDownloadNetworkType(val code:Int) {

    Off(0),
    Cellular(1),
    Wifi(2),
    WifiAndCellular(3);

    fun supportsWifi():Boolean{
        return this == Wifi || this == WifiAndCellular
    }

    fun supportsCellular():Boolean{
        return this == Cellular || this == WifiAndCellular
    }

    companion object{
        private val map = AutoDownloadNetworkType.values().associateBy(AutoDownloadNetworkType::code)

        fun fromCode(code: Int): AutoDownloadNetworkType {
            return map[code] ?: throw IllegalArgumentException("Invalid code passed : $code")
        }

    }

}
