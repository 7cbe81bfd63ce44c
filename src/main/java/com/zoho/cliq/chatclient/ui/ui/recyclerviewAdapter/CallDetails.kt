/*
 * Mutable set of display values for one call-history row, rebuilt on each bind by fetchCallDetail
 * in the calls adapter.
 */
package com.zoho.cliq.chatclient.ui.ui.recyclerviewAdapter

data class  CallDetails(var profile:String,var callType:String, var callStatus:Int, var callTime:String?, var callIcon:Int
    , var callDay:String?, var calleeId:String?,var audioOrVideo:String,var tintColor:String)
