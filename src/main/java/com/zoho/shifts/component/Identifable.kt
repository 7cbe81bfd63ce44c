/*
 * Requires implementers to expose a String id property.
 */
package com.zoho.shifts.component

interface Identifable {
    val id: String
}
