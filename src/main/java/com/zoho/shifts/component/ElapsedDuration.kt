/*
 * Holds the hour, minute and second of a duration as strings.
 */
package com.zoho.shifts.component

class ElapsedDuration(val hour: String, val minute: String, val second: String)
