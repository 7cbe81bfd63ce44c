/*
 * Copies a CellMeasurement's padding onto all four edges of a view.
 */
package com.zoho.cliq.chatclient.expressions.models

import android.view.View

internal fun CellMeasurement.applyPadding(view: View) {
    return view.setPadding(padding.left, padding.top, padding.right, padding.bottom)
}
