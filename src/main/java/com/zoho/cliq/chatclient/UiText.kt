/*
 * Text that is either a literal string or a string or plural resource, resolved later. asString
 * formats resources with the stored arguments inside a composition. asText returns the raw
 * resource text, which can keep styling, and looks it up by id and quantity only.
 */
package com.zoho.cliq.chatclient

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

sealed class UiText {

    class DynamicString(val value: String) : UiText()

    class StringResource(val resId: Int, vararg val args: Any) : UiText()

    class PluralStringResource(val resId : Int, val quantity : Int, vararg val args : Any) : UiText()

    companion object {
        /**
         * Each access builds a new empty DynamicString.
         */
        val nothing : DynamicString
            get() = DynamicString("")
    }

    @Composable
    fun asString() : String {
        // The when is exhaustive over the sealed subclasses, so a new subclass fails compilation
        // until this branch list covers it.
        return when(this) {
            is DynamicString -> {
                value
            }
            is StringResource -> {
                stringResource(resId, *args)
            }
            is PluralStringResource -> {
                pluralResource(resId, quantity, *args)
            }
        }
    }

    @Composable
    fun asText() : CharSequence {
        return when(this) {
            is DynamicString -> {
                value
            }
            is StringResource -> {
                textResource(resId)
            }
            is PluralStringResource -> {
                pluralTextResource(resId, quantity)
            }
        }
    }
}
