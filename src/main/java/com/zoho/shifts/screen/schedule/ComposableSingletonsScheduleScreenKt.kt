package com.zoho.shifts.screen.schedule

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.zoho.shifts.R
import com.zoho.shifts.component.BottomBar
import com.zoho.shifts.model.ScheduleRoute

/**
 * Each composable lambda is kept here as one shared instance, so every use passes the same object.
 */
internal object ComposableSingletonsScheduleScreenKt {
  internal val lambda_64441851: @Composable () -> Unit = {
    BottomBar(currentRoute = ScheduleRoute)
  }

  /**
   * The RowScope receiver lets this be passed as row content. The icon draws the button's word (MENU), so it has no
   * contentDescription.
   */
  internal val lambda_391174172: @Composable RowScope.() -> Unit = {
    Icon(painter = painterResource(id = R.drawable.label_menu), contentDescription = null,
        modifier = Modifier.size(24.dp), tint = MaterialTheme.colorScheme.onSurfaceVariant)
  }

  // Intentionally draws nothing
  internal val lambda_1727438349: @Composable () -> Unit = {
  }

  internal val lambda_855083247: @Composable () -> Unit = {
    Icon(painter = painterResource(id = R.drawable.check), contentDescription = "Check")
  }
}
