/*
 * Single-method callback; implementers decide what handleToolBar does.
 */
package com.zoho.cliq.chatclient.ui.interfaces

interface ToolBarCallBack {
    fun handleToolBar()
}
