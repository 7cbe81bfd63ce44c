package com.zoho.cliq.chatclient.remote.domain

/**
 * Date-only runtime input.
 *
 * @property date The date string
 */
open class InvokeFunctionInputDataDate(val date: String): InvokeFunctionInputData()
