/*
 * Predicate that accepts only UserSearch instances; null and every other type give false.
 */
package com.zoho.cliq.chatclient.ui.search.ui.composables

import com.zoho.cliq.chatclient.contacts.domain.entities.UserSearch

import kotlin.jvm.functions.Function1

object UserSearchFilter : Function1<Any?, Boolean> {
   override fun invoke(item: Any?): Boolean {
      return item is UserSearch
   }
}
