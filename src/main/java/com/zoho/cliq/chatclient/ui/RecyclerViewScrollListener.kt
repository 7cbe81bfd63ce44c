/*
 * Maps RecyclerView scroll steps to up or down callbacks, ignoring small movements.
 */
package com.zoho.cliq.chatclient.ui

import androidx.recyclerview.widget.RecyclerView

class RecyclerViewScrollListener : RecyclerView.OnScrollListener() {

    var onScrollUp : () -> Unit = {}
    var onScrollDown : () -> Unit = {}

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        when {
            // Steps of 6 px or less either way call nothing; for example, dy = -10 calls
            // onScrollUp, and dy = 4 is ignored.
            dy < -6 -> {
                onScrollUp()
            }
            dy > 6 -> {
                onScrollDown()
            }
        }
    }

}
