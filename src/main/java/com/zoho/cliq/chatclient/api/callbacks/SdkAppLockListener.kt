/*
 * Single hook that clears everything held for the given CliqUser.
 */
package com.zoho.cliq.chatclient.api.callbacks

import com.zoho.cliq.chatclient.api.CliqUser

 interface SdkAppLockListener {
     fun clearAll(cliqUser: CliqUser)

}
