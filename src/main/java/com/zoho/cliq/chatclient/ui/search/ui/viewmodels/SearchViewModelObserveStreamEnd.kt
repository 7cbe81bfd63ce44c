/*
 * Suspending no-op that takes an end signal and does nothing.
 */
package com.zoho.cliq.chatclient.ui.search.ui.viewmodels

suspend fun searchViewModelObserveStreamEnd(endSignal: Unit) {}
