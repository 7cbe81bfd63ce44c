/*
 * Extends Identifable with a name property that may be null.
 */
package com.zoho.shifts.component

interface Pickable : Identifable {
    val name: String?
}
