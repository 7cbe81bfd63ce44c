/*
 * Base of both option families; its getters build new lists of three day spans and two user
 * choices on each read.
 */
package com.zoho.cliq.chatclient.ui.conversationSummary

open class SummaryConfigurationOptions {
    val defaultDaysConfiguration:List<DaysConfigurationOptions> get() = listOf(DaysConfigurationOptions.ThreeDays(),DaysConfigurationOptions.SevenDays(),DaysConfigurationOptions.ThirtyDays())
    val defaultUserConfiguration:List<UserConfigurationOptions> get() = listOf(UserConfigurationOptions.All(),UserConfigurationOptions.Custom())
}
