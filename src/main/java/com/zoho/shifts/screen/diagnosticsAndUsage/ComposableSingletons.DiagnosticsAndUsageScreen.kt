/*
 * Builds the diagnostics and usage screen's top app bar from stored composable lambdas: a title, a
 * back button, and a TopAppBar that combines them. The bar lambda reads the other two fields only
 * when it runs, not when the object is created.
 */
package com.zoho.shifts.screen.diagnosticsAndUsage

import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.zoho.shifts.R
import com.zoho.shifts.component.NavigationBarBackButton
import com.zoho.shifts.component.NavigationBarTitle
import com.zoho.shifts.screen.NavControllerDelegate

/**
 * 缓存诊断与使用情况页面导航栏相关的可组合 lambda，每个 lambda 仅初始化一次。
 */
object `ComposableSingletons$DiagnosticsAndUsageScreenKt` {
  /**
   * The title text is resolved from the diagnostics_and_usage string resource at composition time.
   */
  internal val lambda1706208934: @Composable () -> Unit = {
    NavigationBarTitle(title = stringResource(R.string.diagnostics_and_usage))
  }
  /**
   * Safe-call on navController: with no controller set, the tap is ignored; otherwise it pops the
   * back stack.
   */
  internal val lambda1686667812: @Composable () -> Unit = {
    NavigationBarBackButton(
      onClick = {
        NavControllerDelegate.navController?.run { NavControllerDelegate.popBackStackOrIgnore(this) }
      },
    )
  }
  /**
   * Fills the bar's navigationIcon and title slots with the two lambdas above.
   */
  internal val lambda1305567082: @Composable () -> Unit = {
    TopAppBar(
      navigationIcon = lambda1686667812,
      title = lambda1706208934,
    )
  }
}
