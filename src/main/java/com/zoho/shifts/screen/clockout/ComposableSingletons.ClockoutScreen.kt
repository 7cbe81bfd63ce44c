/*
 * Builds the clock-out screen's top app bar from stored composable lambdas: a title, a back
 * button, and a TopAppBar that combines them. The bar lambda reads the other two fields only when
 * it runs, not when the object is created.
 */
package com.zoho.shifts.screen.clockout

import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.zoho.shifts.R
import com.zoho.shifts.component.NavigationBarBackButton
import com.zoho.shifts.component.NavigationBarTitle
import com.zoho.shifts.screen.NavControllerDelegate

/**
 * 缓存时钟下班页面导航栏相关的可组合 lambda，每个 lambda 仅初始化一次。
 */
object `ComposableSingletons$ClockoutScreenKt` {
  /**
   * The title text is resolved from the clock_out string resource at composition time.
   */
  internal val lambda901204040: @Composable () -> Unit = {
    NavigationBarTitle(title = stringResource(R.string.clock_out))
  }
  /**
   * Pops the back stack only when a nav controller is set; if it is null, the click does nothing.
   */
  internal val lambda233822150: @Composable () -> Unit = {
    NavigationBarBackButton(
      onClick = {
        NavControllerDelegate.navController?.run { NavControllerDelegate.popBackStackOrIgnore(this) }
      },
    )
  }
  /**
   * The back button goes in the navigation icon slot and the title in the title slot.
   */
  internal val lambda1144520972: @Composable () -> Unit = {
    TopAppBar(
      navigationIcon = lambda233822150,
      title = lambda901204040,
    )
  }
}
