/*
 * A MatrixCursor subclass that adds nothing, so rows go through inherited methods.
 */
package com.zoho.cliq.chatclient.local.provider

import android.database.MatrixCursor

class CustomMatrixCursor(columnNames: Array<out String>) : MatrixCursor(columnNames) {
}
