/*
 * Start and stop states of a fragment's lifecycle, as enum constants.
 */
package com.zoho.apptics.core.lifecycle

enum class FragmentLifeCycleEvents {
    ON_START, ON_STOP
}
