/*
 * Lets location logic drive a form's button layout, its location text and its loader, and read
 * back the full address text.
 */
package com.zoho.cliq.chatclient.ui.interfaces

import com.zoho.cliq.chatclient.ui.LocationObject

interface FormLocationCallBack {
    fun handlebuttonlayout(isShow: Boolean)
    fun handleCurrentLocationText(locationObject: LocationObject, isCurrentLocation: Boolean)
    fun handleCurrentLocationLoader(isLoad: Boolean)
    fun getFullAddressText(): String
}
