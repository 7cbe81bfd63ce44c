/*
 * Start and stop states of an activity's lifecycle, as enum constants.
 */
package com.zoho.apptics.core.lifecycle

enum class ActivityLifeCycleEvents {
    ON_START, ON_STOP
}
