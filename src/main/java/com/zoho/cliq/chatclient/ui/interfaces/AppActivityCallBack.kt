/*
 * Exposes one read-only value giving the activity's AppActivityType.
 */
package com.zoho.cliq.chatclient.ui.interfaces

import com.zoho.cliq.chatclient.AppActivityType

interface AppActivityCallBack {

    val activityType: AppActivityType
}
