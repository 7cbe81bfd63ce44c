/*
 * List of preference items whose remove-by-index is exposed to Java as removeItem.
 */
package com.zoho.cliq.chatclient.utils

class MobilePreferences : ArrayList<MobilePreferencesItem>(){
      @JvmName("removeItem")
      fun remove(i: Int): MobilePreferencesItem? {

            return removeAt(i)
      }
}
