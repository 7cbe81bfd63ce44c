package com.zoho.apptics.core.config

/**
 * Parsed value of the `quartz` block of the SDK config JSON.
 *
 * @property enabled whether Quartz (screen recording) is enabled.
 * @property workspace workspace id.
 * @property department department id.
 * @property domain the domain to track.
 */
data class QuartzConfig(
    val enabled: Boolean,
    val workspace: String,
    val department: String,
    val domain: String
)
