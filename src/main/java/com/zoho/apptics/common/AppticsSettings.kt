package com.zoho.apptics.common

import com.zoho.apptics.DebugLogger
import com.zoho.apptics.core.di.AppticsCoreGraph

/** The user's tracking consent, as the app reads and sets it. */
object AppticsSettings {

    /** UNKNOWN before Apptics.init or while no state was chosen yet. */
    @JvmStatic
    fun getTrackingStatus(): AppticsTrackingState {
        if (!AppticsCoreGraph.isInitialized()) return AppticsTrackingState.UNKNOWN
        val value = AppticsCoreGraph.appticsDeviceTrackingState.getCurrentTrackingState()
        return AppticsTrackingState.values().firstOrNull { it.value == value } ?: AppticsTrackingState.UNKNOWN
    }

    /** Stores the state; it reaches the server with the next sync. UNKNOWN is not a state to set. */
    @JvmStatic
    fun setTrackingStatus(state: AppticsTrackingState) {
        if (!AppticsCoreGraph.isInitialized()) {
            DebugLogger.error("Apptics - setTrackingStatus called before init(). Ignoring.")
            return
        }
        if (state == AppticsTrackingState.UNKNOWN) return
        AppticsCoreGraph.appticsDeviceTrackingState.setCurrentTrackingState(state.value)
    }
}
