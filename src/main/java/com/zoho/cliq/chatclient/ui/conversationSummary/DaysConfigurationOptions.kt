/*
 * Fixed day spans for a summary request, each subclass carrying its day count.
 */
package com.zoho.cliq.chatclient.ui.conversationSummary

sealed class DaysConfigurationOptions(val days: Int):SummaryConfigurationOptions(){
    class ThreeDays:DaysConfigurationOptions(3)
    class SevenDays:DaysConfigurationOptions(7)
    class ThirtyDays:DaysConfigurationOptions(30)
}
