/*
 * App lifecycle states, including separate background pause and resume states.
 */
package com.zoho.apptics.core.lifecycle

enum class AppLifeCycleEvents {
    ON_START, ON_STOP, ON_BG_PAUSE, ON_BG_RESUME
}
