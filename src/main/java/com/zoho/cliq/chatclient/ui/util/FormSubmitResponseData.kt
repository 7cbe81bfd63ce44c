/*
 * Open, empty base type that each form submit result class here extends.
 */
package com.zoho.cliq.chatclient.ui.util

open class FormSubmitResponseData
