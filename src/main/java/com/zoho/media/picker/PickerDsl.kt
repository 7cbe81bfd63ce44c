/*
 * Declares a DSL marker that stops nested builder scopes from implicitly reaching outer receivers.
 */
package com.zoho.media.picker

@DslMarker
annotation class PickerDsl
