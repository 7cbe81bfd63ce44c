/*
 * Turns a per-item key function into an index-based one by passing items[index] to it.
 */
package com.zoho.cliq.chatclient.ui.search.ui.composables

import kotlin.jvm.functions.Function1

class FileObjectItemsKey(
   private val key: Function1<Any?, Any>,
   private val items: List<Any?>
) : Function1<Int, Any?> {
   override fun invoke(index: Int): Any? {
      return key.invoke(items.get(index))
   }
}
