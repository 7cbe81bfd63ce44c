/*
 * Pairs the chosen summary option with all the options offered.
 */
package com.zoho.cliq.chatclient.ui.conversationSummary

data class ConfigurationDetails(
    val selectedOption: SummaryConfigurationOptions,
    val availableOptions: List<SummaryConfigurationOptions>
)
