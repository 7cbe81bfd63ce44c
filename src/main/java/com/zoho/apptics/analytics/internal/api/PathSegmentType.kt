/*
 * Lists path segment kinds; every kind except STATIC is marked dynamic.
 */
package com.zoho.apptics.analytics.internal.api

internal enum class PathSegmentType(val isDynamic: Boolean) {
    STATIC(false),
    NUMERIC_ID(true),
    UUID(true),
    JWT(true)
}
