package com.zoho.apptics.core.device

/** The user's tracking consent (usage, crash, with or without personal data). */
internal interface AppticsDeviceTrackingState {
    fun setStateChangeListener(listener: AppticsTrackingStateChangeListener)
    fun setDirty(value: Boolean)
    fun setCurrentTrackingState(value: Int)
    fun getCurrentTrackingState(): Int
    fun isDirty(): Boolean
    fun isAnonymousEnabled(): Boolean
    fun isUsageTrackingEnabled(): Boolean
    fun isCrashTrackingEnabled(): Boolean
    fun isCompleteTrackingDisabled(): Boolean
    suspend fun syncDeviceTrackingState()
}

/** Told when the tracking consent changes. */
internal fun interface AppticsTrackingStateChangeListener {
    fun onStateChange()
}
