package com.zoho.cliq.chatclient.ui.constants

/**
 * Read-only fields; all except isHeader and type are nullable.
 */
class ProfileObject(val isHeader:Boolean,val headerLabel:String?,val tag:String?,val title:String?,val desc:String?,val desc2:String?,val type:String,val id:String?)
