/*
 * Pairs one group of log lines with whether it is last.
 */
package com.zoho.cliq.chatclient.ui.applogger.adapter

data class LogListObject(val list: List<String>,
val isLastIndex: Boolean){}
