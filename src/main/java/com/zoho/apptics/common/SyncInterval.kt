package com.zoho.apptics.common

import kotlin.time.Duration

/** How often live tracking sends data (Apptics.setLiveTrackingInterval). */
data class SyncInterval(val duration: Duration)
