/*
 * A marker annotation kept at runtime so reflection can detect it.
 */
package com.zoho.shifts.manager

import kotlin.annotation.AnnotationRetention

@Retention(AnnotationRetention.RUNTIME)
annotation class SerializeNulls()
