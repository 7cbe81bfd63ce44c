/*
 * Names the four event property kinds and the type label each one carries.
 */
package com.zoho.apptics.core.engage

enum class EventPropertyTypes(val dataType: String) {
    NUMBER("Number"),
    BOOLEAN("Boolean"),
    STRING("String"),
    OTHER("other")
}
