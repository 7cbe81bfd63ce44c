/*
 * Per-item function that ignores its argument and always returns null.
 */
package com.zoho.cliq.chatclient.ui.search.ui.composables

import kotlin.jvm.functions.Function1

object FileObjectItemsKeyNull : Function1<Any?, Nothing?> {
   override fun invoke(item: Any?): Nothing? {
      return null
   }
}
