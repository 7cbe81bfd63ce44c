/*
 * Wraps any Number in Dp or Sp so its pixel size can be read, as in 16.dp.intPx.
 */
package com.zoho.cliq.chatclient.ktx

val Number.dp: Dp
    get() = Dp(this)

val Number.sp: Sp
    get() = Sp(this)
