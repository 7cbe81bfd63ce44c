/*
 * Maps each visibility state to the matching Android View visibility constant.
 */
package com.zoho.cliq.chatclient.guidedConversations.domain

import android.view.View

enum class GCInputCardVisibilityState(val visible: Int) {
    VISIBLE(View.VISIBLE),
    GONE(View.GONE)
}
