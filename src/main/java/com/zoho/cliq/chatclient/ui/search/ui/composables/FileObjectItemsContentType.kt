/*
 * Turns a per-item content-type function into an index-based one by fetching items[index] first.
 */
package com.zoho.cliq.chatclient.ui.search.ui.composables

import kotlin.jvm.functions.Function1

class FileObjectItemsContentType(
   private val contentType: Function1<Any?, Any>,
   private val items: List<Any?>
) : Function1<Int, Any?> {
   override fun invoke(index: Int): Any? {
      return contentType.invoke(items.get(index))
   }
}
