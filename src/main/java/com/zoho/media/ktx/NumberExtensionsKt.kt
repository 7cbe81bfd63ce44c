/*
 * Lets any number be wrapped as Dp or Sp through a property.
 */
package com.zoho.media.ktx

public val Number.dp: Dp get() = Dp(this)

public val Number.sp: Sp get() = Sp(this)
