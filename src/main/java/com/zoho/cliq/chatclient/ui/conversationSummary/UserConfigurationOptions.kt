/*
 * User-scope choices, All or Custom, each keeping its label string.
 */
package com.zoho.cliq.chatclient.ui.conversationSummary

sealed class UserConfigurationOptions(val users:String):SummaryConfigurationOptions(){
    class All:UserConfigurationOptions("All")
    class Custom:UserConfigurationOptions("Custom")
}
