/*
 * Holds cell width, height and padding, with -1 as the default size.
 */
package com.zoho.cliq.chatclient.expressions.models

internal class CellMeasurement(
    val width: Int = -1,
    val height: Int = -1,
    val padding: Padding = Padding()
) {

}
