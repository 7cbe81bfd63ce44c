/*
 * Preference key name for the animoji setting.
 */
package com.zoho.cliq.chatclient.constants

object PrefConstants {
    const val ANIMOJI_PREF = "animoji"
}
