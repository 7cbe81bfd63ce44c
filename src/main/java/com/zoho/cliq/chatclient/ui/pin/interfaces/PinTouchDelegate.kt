/*
 * RecyclerView touch hooks: a Boolean-returning move between two positions, plus ViewHolder
 * selected and settled callbacks.
 */
package com.zoho.cliq.chatclient.ui.pin.interfaces

import androidx.recyclerview.widget.RecyclerView

internal interface PinTouchDelegate {
    fun onPinMove(fromPosition: Int, toPosition: Int): Boolean
    fun onPinSelected(viewHolder: RecyclerView.ViewHolder)
    fun onPinSettled(viewHolder: RecyclerView.ViewHolder)
}
