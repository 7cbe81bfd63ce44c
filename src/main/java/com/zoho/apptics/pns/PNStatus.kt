package com.zoho.apptics.pns

/**
 * This class [PNStatus] will describe the possible status of PN
 * */
enum class PNStatus(val status : Int) {
    /**
     * The code lives in status, not the ordinal: RECEIVED has ordinal 0 but status 4.
     */
    RECEIVED(4),
    OPENED(5),
    CONVERSION(6)
}
