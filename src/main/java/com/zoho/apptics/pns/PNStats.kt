package com.zoho.apptics.pns

/** One push notification event (table PNStats). */
internal data class PNStats(val deviceRowId: Int, val userRowId: Int, val status: Int, val happensTime: Long) {
    var rowId: Int = 0
    var syncCount: Int = 0
}
