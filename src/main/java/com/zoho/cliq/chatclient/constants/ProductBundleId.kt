/*
 * Two product bundle identifier strings.
 */
package com.zoho.cliq.chatclient.constants

object ProductBundleId {
    const val CLIQ = "cliq"
    const val KALVI = "kalvi"
}
